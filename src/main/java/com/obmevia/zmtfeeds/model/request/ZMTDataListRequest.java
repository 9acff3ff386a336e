/*
 * Envelope for a feed list request, holding appid, timestamp and signature next to the
 * ZMTDataListDataRequest payload. All four are set by the constructor and can be replaced through
 * setters.
 */
package com.obmevia.zmtfeeds.model.request;

import java.io.Serializable;

@SuppressWarnings("serial")
public class ZMTDataListRequest implements Serializable {

	public String appid;// appid,string
	public long timestamp;// timestamp,long
	public String signature;// signature,string,签名值
	public ZMTDataListDataRequest data;// data,object,请求数据

	/**
	 * Stores each argument as passed; no value is computed or validated here.
	 */
	public ZMTDataListRequest(String appid, long timestamp, String signature, ZMTDataListDataRequest data) {
		this.appid = appid;
		this.timestamp = timestamp;
		this.signature = signature;
		this.data = data;
	}

	public String getAppid() {
		return appid;
	}

	public ZMTDataListDataRequest getData() {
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

	public void setData(ZMTDataListDataRequest data) {
		this.data = data;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}


}
