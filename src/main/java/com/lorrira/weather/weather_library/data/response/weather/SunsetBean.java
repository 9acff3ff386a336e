/*
 * Holds one sunset time as a string, with a non-null preset value.
 */
package com.lorrira.weather.weather_library.data.response.weather;

public class SunsetBean {
    public String time = "-null";
}
