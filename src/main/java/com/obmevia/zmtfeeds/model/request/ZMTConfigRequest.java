/*
 * Top-level config request envelope holding appid, timestamp, signature and the
 * ZMTConfigDataRequest payload. All four are set by the constructor and reachable through public
 * fields and accessors.
 */
package com.obmevia.zmtfeeds.model.request;

import java.io.Serializable;

@SuppressWarnings("serial")
public class ZMTConfigRequest implements Serializable {

	public String appid;// appid,string,平台提供的appid
	public long timestamp;// timestamp,long,UNIX启始时到现在的秒数
	public String signature;// signature,string,签名值
	public ZMTConfigDataRequest data;// data,object,请求数据

	/**
	 * Stores the signature as passed; nothing here computes it or checks it against the other
	 * fields.
	 */
	public ZMTConfigRequest(String appid, long timestamp, String signature, ZMTConfigDataRequest data) {
		this.appid = appid;
		this.timestamp = timestamp;
		this.signature = signature;
		this.data = data;
	}

	public String getAppid() {
		return appid;
	}

	public ZMTConfigDataRequest getData() {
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

	public void setData(ZMTConfigDataRequest data) {
		this.data = data;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

}
