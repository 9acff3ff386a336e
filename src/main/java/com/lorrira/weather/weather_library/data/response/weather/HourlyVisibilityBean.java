/*
 * Visibility at one hour: a datetime string and a number.
 */
package com.lorrira.weather.weather_library.data.response.weather;

/** Caiyun hourly visibility at one hour. */
public class HourlyVisibilityBean {
    public String datetime;
    public double value;
}
