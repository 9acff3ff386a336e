/*
 * One day's cloud rate as maximum, minimum and average, keyed by date.
 */
package com.lorrira.weather.weather_library.data.response.weather;

/** Caiyun daily cloud rate of one day. */
public class DailyCloudrateBean {
    public String date;
    public double max;
    public double min;
    public double avg;
}
