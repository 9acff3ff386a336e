/*
 * Status code plus one TrafficControlBean as data.
 */
package com.lorrira.weather.weather_library.data.response.traffic_control;

/** Plate-number restriction of one city and day. */
public class TrafficControlResponse {
    public int errcode;
    public TrafficControlBean data;
}
