/*
 * Holds one action record in memory, one field per ActionsDao column except the SQLite-assigned
 * logId.
 */
package com.obmevia.zmtfeeds.dao;

public class ActionsEntity extends BaseEntity {

	/**
	 * Fields are public, so callers can set them without the setters.
	 */
	public String requestId;
	public int itemType;
	public String itemId;
	public int action;
	public int actionTime;
	public String winnotice;
	public int logStatus;
	public int isLocked;

	{
		requestId = "";
		itemType = 0;
		itemId = "";
		action = 0;
		actionTime = 0;
		winnotice = "";
		logStatus = 0;
		isLocked = 0;
	}

	public int getAction() {
		return action;
	}

	public int getActionTime() {
		return actionTime;
	}

	public int getIsLocked() {
		return isLocked;
	}

	public String getItemId() {
		return itemId;
	}

	public int getItemType() {
		return itemType;
	}

	public int getLogStatus() {
		return logStatus;
	}

	public String getRequestId() {
		return requestId;
	}

	public String getWinnotice() {
		return winnotice;
	}

	public void setAction(int action) {
		this.action = action;
	}

	public void setActionTime(int actionTime) {
		this.actionTime = actionTime;
	}

	public void setIsLocked(int isLocked) {
		this.isLocked = isLocked;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public void setItemType(int itemType) {
		this.itemType = itemType;
	}

	public void setLogStatus(int logStatus) {
		this.logStatus = logStatus;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public void setWinnotice(String winnotice) {
		this.winnotice = winnotice;
	}

}
