/*
 * Serializable pair of a script string and an integer version number, held in public fields with
 * plain accessors.
 */
package com.obmevia.zmtfeeds.model;

import java.io.Serializable;

public class ZMTConfigJsInDetailPage implements Serializable {

	public String js;
	public int ver;

	public String getJs() {
		return js;
	}

	public int getVer() {
		return ver;
	}

	public void setJs(String js) {
		this.js = js;
	}

	public void setVer(int ver) {
		this.ver = ver;
	}

}
