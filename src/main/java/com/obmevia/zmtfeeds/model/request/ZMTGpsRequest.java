/*
 * The constructor order is type, lon, lat, timestamp, longitude before latitude, so swapped
 * arguments silently move the point elsewhere.
 */
package com.obmevia.zmtfeeds.model.request;

import java.io.Serializable;

/** The "gps" part of a request; timestamp in seconds. */
public class ZMTGpsRequest implements Serializable {
    public int type;
    public double lon;
    public double lat;
    public long timestamp;

    public ZMTGpsRequest(int type, double lon, double lat, long timestamp) {
        this.type = type;
        this.lon = lon;
        this.lat = lat;
        this.timestamp = timestamp;
    }
}
