/*
 * View count and stay time for the list page, carried inside ZMTGeneralLogDataRequest as listPage.
 */
package com.obmevia.zmtfeeds.model.request;

import java.io.Serializable;

@SuppressWarnings("serial")
public class ZMTGeneralLogListPageRequest implements Serializable {

	public int pv;// pv,int,新闻列表页PV
	public long stay;// stay,long,新闻列表页停留时长,单位为毫秒(ms)

	/**
	 * Both values are stored unchecked; negative values pass through.
	 */
	public ZMTGeneralLogListPageRequest(int pv, long stay) {
		this.pv = pv;
		this.stay = stay;
	}

	public int getPv() {
		return pv;
	}

	public long getStay() {
		return stay;
	}

	public void setPv(int pv) {
		this.pv = pv;
	}

	public void setStay(long stay) {
		this.stay = stay;
	}

}
