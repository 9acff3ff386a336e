/*
 * There is no constructor or setter, so the fields are assigned directly.
 */
package com.obmevia.zmtfeeds.model.request;

import java.io.Serializable;

/** Package part of an installed-app entry. */
public class ZMTPackageInfoRequest implements Serializable {
	public String packageName;
	public String versionName;
	public int versionCode;
}
