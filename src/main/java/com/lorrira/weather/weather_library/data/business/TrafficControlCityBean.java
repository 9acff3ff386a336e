/*
 * Two strings per entry, cityname and city, both kept as given.
 */
package com.lorrira.weather.weather_library.data.business;

/** An entry of the asset traffic_control_city.json: city name and its restriction code. */
public class TrafficControlCityBean {
    public String cityname;
    public String city;
}
