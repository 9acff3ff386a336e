/*
 * Holds one day's sunrise and sunset, each wrapped in its own bean with a time string, keyed by a
 * date string.
 */
package com.lorrira.weather.weather_library.data.response.weather;

public class AstroBean {

    /**
     * date : 2018-08-21
     * sunrise : {"time":"05:59"}
     * sunset : {"time":"18:25"}
     */

    public String date = "-null";
    /**
     * sunrise and sunset start as null, unlike date, which starts as the literal "-null" text, so
     * a missing sunrise must be checked for null rather than for that text.
     */
    public SunriseBean sunrise;
    public SunsetBean sunset;

    public void setDate(String date) {
        this.date = date;
    }

    public void setSunrise(SunriseBean sunrise) {
        this.sunrise = sunrise;
    }

    public void setSunset(SunsetBean sunset) {
        this.sunset = sunset;
    }

    public String getDate() {
        return date;
    }

    public SunriseBean getSunrise() {
        return sunrise;
    }

    public SunsetBean getSunset() {
        return sunset;
    }
}
