/*
 * One day's pressure as maximum, minimum and average, keyed by date.
 */
package com.lorrira.weather.weather_library.data.response.weather;

/** Caiyun daily pressure of one day. */
public class DailyPresBean {
    public String date;
    public double max;
    public double min;
    public double avg;
}
