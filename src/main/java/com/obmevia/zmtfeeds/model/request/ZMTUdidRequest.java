/*
 * Set once by the constructor in the order imei, imeiMd5, mac, androidId, with no setters; all
 * four are strings passed through unchanged.
 */
package com.obmevia.zmtfeeds.model.request;

import java.io.Serializable;

/** Device identifiers. */
public class ZMTUdidRequest implements Serializable {
    public String imei;
    public String imeiMd5;
    public String mac;
    public String androidId;

    public ZMTUdidRequest(String imei, String imeiMd5, String mac, String androidId) {
        this.imei = imei;
        this.imeiMd5 = imeiMd5;
        this.mac = mac;
        this.androidId = androidId;
    }
}
