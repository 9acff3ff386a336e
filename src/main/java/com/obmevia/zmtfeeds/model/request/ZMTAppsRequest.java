/*
 * Bundles three descriptions of one installed application, namely application info, package info
 * and usage stats, into one serializable entry. ZMTConfigDataRequest carries a list of these
 * entries as its apps field.
 */
package com.obmevia.zmtfeeds.model.request;

import java.io.Serializable;

@SuppressWarnings("serial")
public class ZMTAppsRequest implements Serializable {

	public ZMTApplicationInfoRequest applicationInfo;// applicationInfo,object,应用程序信息
	public ZMTPackageInfoRequest packageInfo;// packageInfo,object,应用程序包信息
	public ZMTUsageStatsRequest usageStats;// usageStats,object,应用程序使用情况

	

	/**
	 * Any part may be null. The references are stored without copying, so later changes to the
	 * passed objects show up here.
	 */
	public ZMTAppsRequest(ZMTApplicationInfoRequest applicationInfo, ZMTPackageInfoRequest packageInfo, ZMTUsageStatsRequest usageStats) {
		this.applicationInfo = applicationInfo;
		this.packageInfo = packageInfo;
		this.usageStats = usageStats;
	}

	public ZMTApplicationInfoRequest getApplicationInfo() {
		return applicationInfo;
	}

	public ZMTPackageInfoRequest getPackageInfo() {
		return packageInfo;
	}

	public ZMTUsageStatsRequest getUsageStats() {
		return usageStats;
	}

	public void setApplicationInfo(ZMTApplicationInfoRequest applicationInfo) {
		this.applicationInfo = applicationInfo;
	}

	public void setPackageInfo(ZMTPackageInfoRequest packageInfo) {
		this.packageInfo = packageInfo;
	}

	public void setUsageStats(ZMTUsageStatsRequest usageStats) {
		this.usageStats = usageStats;
	}
}
