/*
 * Two plain doubles that read 0.0 until set; nothing here limits their range.
 */
package com.lorrira.weather.weather_library.data.response.weather;

/** Wind speed (km/h) and direction (degrees). */
public class WindBean {
    public double speed;
    public double direction;
}
