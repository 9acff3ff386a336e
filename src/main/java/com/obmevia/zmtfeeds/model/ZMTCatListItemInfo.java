/*
 * Raw id and name of a channel as the server returns them.
 */
package com.obmevia.zmtfeeds.model;

import java.io.Serializable;

/** One channel of the v1/cat/list reply. */
public class ZMTCatListItemInfo implements Serializable {
	public String id;
	public String name;
}
