/*
 * Payload of a config request that bundles device, network, location and installed-app
 * descriptions. ZMTConfigRequest wraps it as data, next to appid, timestamp and signature.
 */
package com.obmevia.zmtfeeds.model.request;

import java.io.Serializable;
import java.util.ArrayList;

@SuppressWarnings("serial")
public class ZMTConfigDataRequest implements Serializable {

	public ZMTDeviceRequest device;// device,object,设备信息
	public ZMTNetworkRequest network;// network,object,网络信息
	public ZMTGpsRequest gps;// gps,object,地理位置信息
	public ArrayList<ZMTAppsRequest> apps;// apps,array,应用程序信息

	/**
	 * apps keeps the caller's list reference, so items added to that list later are part of this
	 * request.
	 */
	public ZMTConfigDataRequest(ZMTDeviceRequest device, ZMTNetworkRequest network, ZMTGpsRequest gps, ArrayList<ZMTAppsRequest> apps) {
		this.device = device;
		this.network = network;
		this.gps = gps;
		this.apps = apps;
	}

	public ArrayList<ZMTAppsRequest> getApps() {
		return apps;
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

	public void setApps(ArrayList<ZMTAppsRequest> apps) {
		this.apps = apps;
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

}
