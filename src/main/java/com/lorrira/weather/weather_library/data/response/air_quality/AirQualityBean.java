/*
 * City, province and a numeric AQI value for one ranking row.
 */
package com.lorrira.weather.weather_library.data.response.air_quality;

/** One city of the AQI ranking. */
public class AirQualityBean {
    public String city;
    public String province;
    public double aqi;
}
