/*
 * Wraps a single picture address in the object shape the server sends.
 */
package com.obmevia.zmtfeeds.model;

import java.io.Serializable;

/** One picture of a picture-set item ({imageUrl: ...}). */
public class ImageUrl implements Serializable {
	public String imageUrl;
}
