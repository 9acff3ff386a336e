/*
 * One day's short-wave radiation as maximum, minimum and average values.
 */
package com.lorrira.weather.weather_library.data.response.weather;

/** Caiyun daily short-wave radiation of one day. */
public class DswrfBean {
    public String date;
    public double max;
    public double min;
    public double avg;
}
