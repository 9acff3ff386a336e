/*
 * Wraps the source name in the object shape the server sends.
 */
package com.obmevia.zmtfeeds.model;

import java.io.Serializable;

/** The source of an item ({name: ...}). */
public class Source implements Serializable {
	public String name;
}
