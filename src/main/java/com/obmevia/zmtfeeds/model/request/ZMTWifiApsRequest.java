/*
 * Describes one Wi-Fi access point: its MAC string, signal strength, name, and whether the device
 * is connected to it. Values come from the constructor and can be replaced through setters, with
 * no validation.
 */
package com.obmevia.zmtfeeds.model.request;

import java.io.Serializable;

/**
 * ClassName：该类为wifiAps参数
 */
public class ZMTWifiApsRequest implements Serializable{
    public String apMac;//热点mac
    public int rssi;//信号强度未获取为0
    public String apName;//热点名称未获取为空
    public boolean isConnected;//是否连接上了wifi

    /**
     * The arguments are stored unchanged. An rssi of 0 is therefore kept as is, and by the field's
     * own convention it means no reading was obtained.
     */
    public ZMTWifiApsRequest(String apMac, int rssi, String apName, boolean isConnected) {
        this.apMac = apMac;
        this.rssi = rssi;
        this.apName = apName;
        this.isConnected = isConnected;
    }

    public String getApMac() {
        return apMac;
    }

    public String getApName() {
        return apName;
    }

    /**
     * The boolean accessors are named getIsConnected and setIsConnected, not isConnected, so code
     * that looks up accessors by name must use these exact names.
     */
    public boolean getIsConnected() {
        return isConnected;
    }

    public int getRssi() {
        return rssi;
    }

    public void setApMac(String apMac) {
        this.apMac = apMac;
    }

    public void setApName(String apName) {
        this.apName = apName;
    }

    public void setIsConnected(boolean isConnected) {
        this.isConnected = isConnected;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }
}
