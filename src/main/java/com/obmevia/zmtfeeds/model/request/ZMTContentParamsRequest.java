/*
 * Paging and channel selection for a feed list request; ZMTDataListDataRequest holds it as
 * contentParams.
 */
package com.obmevia.zmtfeeds.model.request;

import java.io.Serializable;
import java.util.ArrayList;

@SuppressWarnings("serial")
public class ZMTContentParamsRequest implements Serializable {

	public int pageSize;// pageSize,int输入,每页记录数
	public int pageIndex;// pageIndex,int,当前页面
	public ArrayList<String> catIds;// catIds,String,输入,频道id列表

	/**
	 * Values are stored unchecked, so zero or negative page values and a null catIds pass through
	 * unchanged.
	 */
	public ZMTContentParamsRequest(int pageSize, int pageIndex, ArrayList<String> catIds) {
		this.pageSize = pageSize;
		this.pageIndex = pageIndex;
		this.catIds = catIds;
	}

	public ArrayList<String> getCatIds() {
		return catIds;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setCatIds(ArrayList<String> catIds) {
		this.catIds = catIds;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

}
