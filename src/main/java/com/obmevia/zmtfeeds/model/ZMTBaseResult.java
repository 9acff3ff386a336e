/*
 * Generic holder for a single payload of any type in its public data field.
 */
package com.obmevia.zmtfeeds.model;

public class ZMTBaseResult<T> {
	public T data;
}
