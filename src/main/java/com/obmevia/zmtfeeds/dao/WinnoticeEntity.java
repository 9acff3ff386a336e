/*
 * Built with its URL and first code; afterwards only the code can change through setCode, as the
 * URL has no setter.
 */
package com.obmevia.zmtfeeds.dao;

/** A win-notice (tracking) URL of an ad action and the HTTP code it answered; 0 = no answer yet. */
public class WinnoticeEntity {
	public String url;
	public int code;

	public WinnoticeEntity(String url, int code) {
		this.url = url;
		this.code = code;
	}

	public String getUrl() {
		return url;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}
}
