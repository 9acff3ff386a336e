/*
 * Envelope for a general log request, holding appid, timestamp and signature next to the
 * ZMTGeneralLogDataRequest payload. All four are set by the constructor and can be replaced
 * through setters.
 */
package com.obmevia.zmtfeeds.model.request;

import java.io.Serializable;

@SuppressWarnings("serial")
public class ZMTGeneralLogRequest implements Serializable {

	public String appid;// appid,string
	public long timestamp;// timestamp,long
	public String signature;// signature,string,签名值
	public ZMTGeneralLogDataRequest data;// data,object,请求数据

	/**
	 * Stores each argument as passed; no value is computed or validated here.
	 */
	public ZMTGeneralLogRequest(String appid, long timestamp, String signature, ZMTGeneralLogDataRequest data) {
		this.appid = appid;
		this.timestamp = timestamp;
		this.signature = signature;
		this.data = data;
	}

	public String getAppid() {
		return appid;
	}

	public ZMTGeneralLogDataRequest getData() {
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

	public void setData(ZMTGeneralLogDataRequest data) {
		this.data = data;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}


}
