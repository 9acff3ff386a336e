/*
 * One day's temperature as maximum, minimum and average, keyed by date.
 */
package com.lorrira.weather.weather_library.data.response.weather;

/** Caiyun daily temperature of one day. */
public class DailyTemperatureBean {
    public String date;
    public double max;
    public double min;
    public double avg;
}
