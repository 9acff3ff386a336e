/*
 * Daytime sky condition for one date, as a code string.
 */
package com.lorrira.weather.weather_library.data.response.weather;

/** Caiyun daily sky condition code for 08h-20h. */
public class DailySkycon08h20hBean {
    public String date;
    public String value;
}
