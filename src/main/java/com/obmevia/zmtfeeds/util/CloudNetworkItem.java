/*
 * Plain mutable holder for one network interface's addresses, filled in by IPUtil; every field is
 * public and is also reachable through a getter and setter pair.
 */
package com.obmevia.zmtfeeds.util;

public class CloudNetworkItem {
	public int type;
	public int signal;
	public String ipv4;
	public String ipv6;
	public String mac;
	public boolean isEnable;

	public String getIpv4() {
		return ipv4;
	}

	public String getIpv6() {
		return ipv6;
	}

	public String getMac() {
		return mac;
	}

	public int getSignal() {
		return signal;
	}

	/**
	 * Reports the isEnable flag; the accessor pair for it is named getStatus and setStatus rather
	 * than after the field.
	 */
	public boolean getStatus() {
		return isEnable;
	}

	public int getType() {
		return type;
	}

	public void setIpv4(String v) {
		this.ipv4 = v;
	}

	public void setIpv6(String v) {
		this.ipv6 = v;
	}

	public void setMac(String v) {
		this.mac = v;
	}

	public void setSignal(int v) {
		this.signal = v;
	}

	public void setStatus(boolean v) {
		this.isEnable = v;
	}

	public void setType(int v) {
		this.type = v;
	}

}
