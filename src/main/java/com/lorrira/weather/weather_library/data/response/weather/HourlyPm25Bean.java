/*
 * PM2.5 at one hour: a datetime string and a numeric value.
 */
package com.lorrira.weather.weather_library.data.response.weather;

/** Caiyun hourly PM2.5 at one hour. */
public class HourlyPm25Bean {
    public String datetime;
    public double value;
}
