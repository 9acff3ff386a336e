/*
 * Sky condition at one hour; unlike the other hourly beans, its value is a string.
 */
package com.lorrira.weather.weather_library.data.response.weather;

/** Caiyun hourly sky condition code at one hour. */
public class HourlySkyconBean {
    public String datetime;
    public String value;
}
