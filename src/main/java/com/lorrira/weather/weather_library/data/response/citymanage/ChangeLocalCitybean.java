/*
 * Holds an errcode and a single string as data.
 */
package com.lorrira.weather.weather_library.data.response.citymanage;

/** Reply whose data is a city picture URL. */
public class ChangeLocalCitybean {
    public int errcode;
    public String data;
}
