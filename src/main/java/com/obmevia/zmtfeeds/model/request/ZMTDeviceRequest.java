/*
 * Groups the device description of a request; every field is set once in the constructor and there
 * are no setters. deviceType and osType are strings, so their codes serialize as "1" rather than
 * 1, and screenSize and udid nest their own objects.
 */
package com.obmevia.zmtfeeds.model.request;

import java.io.Serializable;

/** The "device" part of a request: type (1 = phone), OS (1 = Android), version, maker, model. */
public class ZMTDeviceRequest implements Serializable {
    public String deviceType;
    public String osType;
    public String osVersion;
    public String vendor;
    public String model;
    public ZMTScreenSizeRequest screenSize;
    public ZMTUdidRequest udid;

    public ZMTDeviceRequest(String deviceType, String osType, String osVersion, String vendor, String model,
                            ZMTScreenSizeRequest screenSize, ZMTUdidRequest udid) {
        this.deviceType = deviceType;
        this.osType = osType;
        this.osVersion = osVersion;
        this.vendor = vendor;
        this.model = model;
        this.screenSize = screenSize;
        this.udid = udid;
    }
}
