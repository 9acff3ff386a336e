/*
 * One day's precipitation as maximum, minimum and average, keyed by date.
 */
package com.lorrira.weather.weather_library.data.response.weather;

/** Caiyun daily precipitation of one day. */
public class PrecipitationBean {
    public String date;
    public double max;
    public double min;
    public double avg;
}
