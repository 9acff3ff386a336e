/*
 * Serializable record of one installed application: its name, package name, flags, install path
 * and uid. All five values are set by the constructor and exposed both as public fields and
 * through getters and setters. ZMTAppsRequest holds one of these as its applicationInfo part.
 */
package com.obmevia.zmtfeeds.model.request;

import java.io.Serializable;

@SuppressWarnings("serial")
public class ZMTApplicationInfoRequest implements Serializable {

	public String appName;// appName,string,软件名称
	public String packageName;// packageName,string,软件包名
	public int flags;// flags,int,标志位
	public String sourceDir;// sourceDir,string,安装路径
	public int uid;// uid,int,软件uid

	/**
	 * Stores the arguments exactly as given; null strings stay null and the ints are not checked.
	 */
	public ZMTApplicationInfoRequest(String appName, String packageName, int flags, String sourceDir, int uid) {
		this.appName = appName;
		this.packageName = packageName;
		this.flags = flags;
		this.sourceDir = sourceDir;
		this.uid = uid;
	}

	public String getAppName() {
		return appName;
	}

	public int getFlags() {
		return flags;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getSourceDir() {
		return sourceDir;
	}

	public int getUid() {
		return uid;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setFlags(int flags) {
		this.flags = flags;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setSourceDir(String sourceDir) {
		this.sourceDir = sourceDir;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

}
