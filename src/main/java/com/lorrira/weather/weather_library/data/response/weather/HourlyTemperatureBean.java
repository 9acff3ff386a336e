/*
 * Temperature at one hour: a datetime string and a number.
 */
package com.lorrira.weather.weather_library.data.response.weather;

/** Caiyun hourly temperature at one hour. */
public class HourlyTemperatureBean {
    public String datetime;
    public double value;
}
