/*
 * One day's PM2.5 as maximum, minimum and average values.
 */
package com.lorrira.weather.weather_library.data.response.weather;

/** Caiyun daily PM2.5 of one day. */
public class DailyPm25Bean {
    public String date;
    public double max;
    public double min;
    public double avg;
}
