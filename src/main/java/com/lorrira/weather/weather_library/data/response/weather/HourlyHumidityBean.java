/*
 * Humidity at one hour: a datetime string and a number.
 */
package com.lorrira.weather.weather_library.data.response.weather;

/** Caiyun hourly humidity at one hour. */
public class HourlyHumidityBean {
    public String datetime;
    public double value;
}
