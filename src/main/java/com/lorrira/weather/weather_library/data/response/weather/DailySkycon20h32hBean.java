/*
 * Night sky condition for one date, as a code string.
 */
package com.lorrira.weather.weather_library.data.response.weather;

/** Caiyun daily sky condition code for 20h-32h (the night). */
public class DailySkycon20h32hBean {
    public String date;
    public String value;
}
