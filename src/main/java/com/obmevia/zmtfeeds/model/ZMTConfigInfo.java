/*
 * Serializable configuration bundle grouping three sections: the ZMTBizLogBean settings, a
 * ZMTNetwork and a ZMTUi. Each is stored as given through public fields or plain accessors, and
 * any section left unset is null.
 */
package com.obmevia.zmtfeeds.model;

import com.obmevia.zmtfeeds.model.request.ZMTNetwork;
import com.obmevia.zmtfeeds.model.request.ZMTUi;

import java.io.Serializable;

public class ZMTConfigInfo implements Serializable {
	public ZMTBizLogBean bizLog;
	public ZMTNetwork network;
	public ZMTUi ui;

	public ZMTBizLogBean getBizLog() {
		return bizLog;
	}

	public ZMTNetwork getNetwork() {
		return network;
	}

	public ZMTUi getUi() {
		return ui;
	}

	public void setBizLog(ZMTBizLogBean bizLog) {
		this.bizLog = bizLog;
	}

	public void setNetwork(ZMTNetwork network) {
		this.network = network;
	}

	public void setUi(ZMTUi ui) {
		this.ui = ui;
	}

}
