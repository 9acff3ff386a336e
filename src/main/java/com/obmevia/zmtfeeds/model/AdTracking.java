/*
 * Serializable holder pairing an event type with its list of tracking URLs; the getters and
 * setters simply read and write the public fields.
 */
package com.obmevia.zmtfeeds.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 类描述：列表广告监测链接实体类
 */

public class AdTracking implements Serializable {
	public int eventType;
	public ArrayList<String> urls;

	public int getEventType() {
		return eventType;
	}

	public void setEventType(int eventType) {
		this.eventType = eventType;
	}

	public ArrayList<String> getUrls() {
		return urls;
	}

	public void setUrls(ArrayList<String> urls) {
		this.urls = urls;
	}
}
