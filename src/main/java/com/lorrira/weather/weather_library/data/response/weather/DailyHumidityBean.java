/*
 * One day's humidity as maximum, minimum and average, keyed by date.
 */
package com.lorrira.weather.weather_library.data.response.weather;

/** Caiyun daily humidity of one day. */
public class DailyHumidityBean {
    public String date;
    public double max;
    public double min;
    public double avg;
}
