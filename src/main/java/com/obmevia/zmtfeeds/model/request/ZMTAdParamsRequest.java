/*
 * Serializable request part that has no fields and only a no-argument constructor.
 */
package com.obmevia.zmtfeeds.model.request;

import java.io.Serializable;

@SuppressWarnings("serial")
public class ZMTAdParamsRequest implements Serializable {

	public ZMTAdParamsRequest() {
	}

}
