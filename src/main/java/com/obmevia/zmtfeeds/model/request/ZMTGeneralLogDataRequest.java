/*
 * Payload of a general log request that pairs a udid part with view counts and stay times for the
 * list page and the detail page. ZMTGeneralLogRequest wraps it as data.
 */
package com.obmevia.zmtfeeds.model.request;

import java.io.Serializable;

@SuppressWarnings("serial")
public class ZMTGeneralLogDataRequest implements Serializable {

	public ZMTUdidRequest udid;// udid,object,设备信息
	public ZMTGeneralLogListPageRequest listPage;// listPage,object,列表页用户行为
	public ZMTGeneralLogDetailPageRequest detailPage;// detailPage,object,详情页用户行为

	/**
	 * Any of the three parts may be null; they are stored by reference as given.
	 */
	public ZMTGeneralLogDataRequest(ZMTUdidRequest udid, ZMTGeneralLogListPageRequest listPage, ZMTGeneralLogDetailPageRequest detailPage) {
		this.udid = udid;
		this.listPage = listPage;
		this.detailPage = detailPage;
	}

	public ZMTGeneralLogDetailPageRequest getDetailPage() {
		return detailPage;
	}

	public ZMTGeneralLogListPageRequest getListPage() {
		return listPage;
	}

	public ZMTUdidRequest getUdid() {
		return udid;
	}

	public void setDetailPage(ZMTGeneralLogDetailPageRequest detailPage) {
		this.detailPage = detailPage;
	}

	public void setListPage(ZMTGeneralLogListPageRequest listPage) {
		this.listPage = listPage;
	}

	public void setUdid(ZMTUdidRequest udid) {
		this.udid = udid;
	}

}
