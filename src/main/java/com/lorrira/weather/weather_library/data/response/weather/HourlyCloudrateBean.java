/*
 * Cloud rate at one hour: a datetime string and a number.
 */
package com.lorrira.weather.weather_library.data.response.weather;

/** Caiyun hourly cloud rate at one hour. */
public class HourlyCloudrateBean {
    public String datetime;
    public double value;
}
