/*
 * One day's visibility as maximum, minimum and average, keyed by date.
 */
package com.lorrira.weather.weather_library.data.response.weather;

/** Caiyun daily visibility of one day. */
public class DailyVisibilityBean {
    public String date;
    public double max;
    public double min;
    public double avg;
}
