/*
 * Serializable result of a category list request, holding a base response object and the list of
 * category items in public fields with plain accessors. items stays null until set.
 */
package com.obmevia.zmtfeeds.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ZMTCatListInfo implements Serializable {
	public  ZMTBaseResponseInfo baseResponse ;
	public ArrayList<ZMTCatListItemInfo> items;

	public ZMTBaseResponseInfo getBaseResponse() {
		return baseResponse;
	}

	public ArrayList<ZMTCatListItemInfo> getItems() {
		return items;
	}

	public void setBaseResponse(ZMTBaseResponseInfo baseResponse) {
		this.baseResponse = baseResponse;
	}

	public void setItems(ArrayList<ZMTCatListItemInfo> items) {
		this.items = items;
	}

}
