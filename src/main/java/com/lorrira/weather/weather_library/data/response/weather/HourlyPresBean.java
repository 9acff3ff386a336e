/*
 * Pressure at one hour: a datetime string and a number.
 */
package com.lorrira.weather.weather_library.data.response.weather;

/** Caiyun hourly pressure at one hour. */
public class HourlyPresBean {
    public String datetime;
    public double value;
}
