/*
 * Offers only getters; callers compare getCode() with 200 before trusting the rest of the reply.
 */
package com.obmevia.zmtfeeds.model;

import java.io.Serializable;

/** The "baseResponse" part of every reply: code (200 = ok) and message. */
public class ZMTBaseResponseInfo implements Serializable {
	public int code;
	public String msg;

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}
}
