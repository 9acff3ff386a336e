/*
 * Holds one tower's ids; only cellId has a getter, and the other fields are written through
 * setters and read directly. Network and country codes are strings while cellId and
 * locationAreaCode are ints, so a network code such as "01" keeps its leading zero.
 */
package com.obmevia.zmtfeeds.util;

/** A cell tower seen by the phone. */
public class CellInfo {
	public int cellId;
	public int locationAreaCode;
	public String mobileNetworkCode;
	public String mobileCountryCode;
	public String radioType;

	public int getCellId() {
		return cellId;
	}

	public void setCellId(int cellId) {
		this.cellId = cellId;
	}

	public void setLocationAreaCode(int locationAreaCode) {
		this.locationAreaCode = locationAreaCode;
	}

	public void setMobileNetworkCode(String mobileNetworkCode) {
		this.mobileNetworkCode = mobileNetworkCode;
	}

	public void setMobileCountryCode(String mobileCountryCode) {
		this.mobileCountryCode = mobileCountryCode;
	}

	public void setRadioType(String radioType) {
		this.radioType = radioType;
	}
}
