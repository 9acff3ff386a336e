/*
 * Wraps a ZMTLogReturnDataRequest payload in an outer envelope that also carries a channel id, a
 * timestamp and a signature. The constructor sets all four values, and setters can replace each
 * one afterwards. Nothing here computes or verifies the signature or the timestamp; they are kept
 * exactly as given.
 */
package com.obmevia.zmtfeeds.model.request;

import java.io.Serializable;

/**
 * ClassName：该类为参数appId,timestamp,signature,data
 */
public class ZMTLogReturnRequest implements Serializable{
    public String appid;//渠道号
    public long timestamp;//时间戳
    public String signature;//签名
    public ZMTLogReturnDataRequest data;//数据集合

    /**
     * Values are stored without validation, and the data object is held by reference, so changes
     * made to it after construction are visible through this request.
     */
    public ZMTLogReturnRequest(String appid, long timestamp, String signature, ZMTLogReturnDataRequest data) {
        this.appid = appid;
        this.timestamp = timestamp;
        this.signature = signature;
        this.data = data;
    }

    public String getAppid() {
        return appid;
    }

    public ZMTLogReturnDataRequest getData() {
        return data;
    }

    public String getSignature() {
        return signature;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setData(ZMTLogReturnDataRequest data) {
        this.data = data;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
