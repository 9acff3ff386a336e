/*
 * Describes the device's network state for a request. It holds an IPv4 string, numeric connection
 * and carrier codes, a cell id, a cookie string, one access-point object and a further string, ua.
 * All values arrive through the constructor and can be swapped later through setters. Nothing is
 * converted or checked, so callers must map platform readings to the codes listed in the field
 * comments themselves.
 */
package com.obmevia.zmtfeeds.model.request;

import java.io.Serializable;

/**
 * ClassName：该类为network参数
 */
public class ZMTNetworkRequest implements Serializable{
    public String ipv4;//IPv4地址 "10.0.0.100"
    /**
     * A plain int, so codes outside the listed 0–5 are stored without complaint.
     */
    public int connectionType;//连接类型0 = Unkonw，1= wifi，2 = 2G，3 = 3G，4 = 4G，5 = 5G
    public int operatorType;//网络运营商0=Unkonw，1=中国移动，2=中国联通，3=中国电信
    public String cellularId;//基站id，未获取到为空
    public String cookie;//cookies
    /**
     * Holds one access-point object rather than a collection; it is null when the caller passes no
     * Wi-Fi data.
     */
    public ZMTWifiApsRequest wifiAps;//wifiAps  wifi热点
    public String ua;

    /**
     * connectionType and operatorType are adjacent int parameters, so passing them in swapped
     * order compiles silently and stores the wrong codes.
     */
    public ZMTNetworkRequest(String ipv4, int connectionType, int operatorType, String cellularId,
                             String cookie, ZMTWifiApsRequest wifiAps, String ua) {
        this.ipv4 = ipv4;
        this.connectionType = connectionType;
        this.operatorType = operatorType;
        this.cellularId = cellularId;
        this.cookie = cookie;
        this.wifiAps = wifiAps;
        this.ua = ua;
    }

    public String getCellularId() {
        return cellularId;
    }

    public int getConnectionType() {
        return connectionType;
    }

    public String getCookie() {
        return cookie;
    }

    public String getIpv4() {
        return ipv4;
    }

    public int getOperatorType() {
        return operatorType;
    }

    public String getUa() {
        return ua;
    }

    public ZMTWifiApsRequest getWifiAps() {
        return wifiAps;
    }

    public void setCellularId(String cellularId) {
        this.cellularId = cellularId;
    }

    public void setConnectionType(int connectionType) {
        this.connectionType = connectionType;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public void setIpv4(String ipv4) {
        this.ipv4 = ipv4;
    }

    public void setOperatorType(int operatorType) {
        this.operatorType = operatorType;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }

    public void setWifiAps(ZMTWifiApsRequest wifiAps) {
        this.wifiAps = wifiAps;
    }
}
