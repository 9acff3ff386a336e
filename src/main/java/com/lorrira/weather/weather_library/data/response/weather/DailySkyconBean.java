/*
 * Whole-day sky condition for one date, as a code string.
 */
package com.lorrira.weather.weather_library.data.response.weather;

/** Caiyun daily sky condition code. */
public class DailySkyconBean {
    public String date;
    public String value;
}
