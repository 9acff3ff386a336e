/*
 * Payload of a feed list request: paging and channel parameters together with device, network,
 * location and ad parameter parts. ZMTDataListRequest wraps it as data, next to appid, timestamp
 * and signature. The device, network and location parts are the same types that
 * ZMTConfigDataRequest uses.
 */
package com.obmevia.zmtfeeds.model.request;

import java.io.Serializable;

@SuppressWarnings("serial")
public class ZMTDataListDataRequest implements Serializable {

	public ZMTContentParamsRequest contentParams;// contentParams,object,新闻流参数
	public ZMTDeviceRequest device;// device,object,设备信息
	public ZMTNetworkRequest network;// network,object,网络信息
	public ZMTGpsRequest gps;// gps,object,地理位置信息
	public ZMTAdParamsRequest adParams;// adParams,object,广告参数

	/**
	 * All five parts are stored by reference as given; any may be null.
	 */
	public ZMTDataListDataRequest(ZMTContentParamsRequest contentParams, ZMTDeviceRequest device, ZMTNetworkRequest network, ZMTGpsRequest gps, ZMTAdParamsRequest adParams) {
		this.contentParams = contentParams;
		this.device = device;
		this.network = network;
		this.gps = gps;
		this.adParams = adParams;
	}

	public ZMTContentParamsRequest getContentParams() {
		return contentParams;
	}

	public ZMTDeviceRequest getDevice() {
		return device;
	}

	public ZMTGpsRequest getGps() {
		return gps;
	}

	public ZMTNetworkRequest getNetwork() {
		return network;
	}
	
	/**
	 * Returns the adParams field. This accessor and its setter are named after the type rather
	 * than the field, so bean-style tools see a property called ZMTAdParamsRequest instead of
	 * adParams.
	 */
	public ZMTAdParamsRequest getZMTAdParamsRequest() {
		return adParams;
	}

	public void setContentParams(ZMTContentParamsRequest contentParams) {
		this.contentParams = contentParams;
	}

	public void setDevice(ZMTDeviceRequest device) {
		this.device = device;
	}

	public void setGps(ZMTGpsRequest gps) {
		this.gps = gps;
	}

	public void setNetwork(ZMTNetworkRequest network) {
		this.network = network;
	}

	public void setZMTAdParamsRequest(ZMTAdParamsRequest adParamsRequest) {
		this.adParams = adParamsRequest;
	}
}
