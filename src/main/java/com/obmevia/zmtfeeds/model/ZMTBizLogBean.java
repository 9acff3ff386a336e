/*
 * Serializable set of client settings. It holds flags for which kinds of device data to upload and
 * whether to drop cached feeds, limits for cache lifetime and upload retries, an upload interval,
 * and two URL prefixes, one for image sets and one for video. Every field is public and also
 * reachable through plain getters and setters that do no checks. The flags start false, the
 * numeric values start at zero, and both prefixes start as https:.
 */
package com.obmevia.zmtfeeds.model;

import java.io.Serializable;

public class ZMTBizLogBean implements Serializable {
	public boolean shouldClearCachedFeeds=false;  //是否删除缓存 缓存中的feeds数据是否删除
	  public boolean shouldUploadDevice=false;  //	设备信息是否上传到服务器
	  public boolean shouldUploadNetwork=false;  //	网络信息是否上传到服务器
	  /**
	   * Zero until assigned, and no unit is fixed by this class.
	   */
	  public long maxKeepInterval;  //	客户端缓存的feeds数据有效期， 超过这个时间 ，缓存数据作废
	  public boolean shouldUploadGps=false;  //	GPS
	  public boolean shouldUploadAppList=false;  //	安装应用列表是否上传到服务器
	  /**
	   * Zero until assigned, so a bean that never receives a value allows no retries if this count
	   * is read as a limit.
	   */
	  public int maxRetryTimes;  //	上传业务数据失败最大重试次数
	  public int uploadTimer;  //	定时上传业务数据间隔
	  public String imageURLPrefixOfImageSet = "https:";  //	图集图片URL的前缀
	  /**
	   * Video counterpart of the image-set prefix, with the same default.
	   */
	  public String imageURLPrefixOfVideo = "https:";
	  
	  
	public String getImageURLPrefixOfImageSet() {
		return imageURLPrefixOfImageSet;
	}
	public String getImageURLPrefixOfVideo() {
		return imageURLPrefixOfVideo;
	}
	
	public long getMaxKeepInterval() {
		return maxKeepInterval;
	}
	public int getMaxRetryTimes() {
		return maxRetryTimes;
	}
	public boolean getShouldClearCachedFeeds() {
		return shouldClearCachedFeeds;
	}
	public boolean getShouldUploadAppList() {
		return shouldUploadAppList;
	}
	public boolean getShouldUploadDevice() {
		return shouldUploadDevice;
	}
	public boolean getShouldUploadGps() {
		return shouldUploadGps;
	}
	public boolean getShouldUploadNetwork() {
		return shouldUploadNetwork;
	}
	public int getUploadTimer() {
		return uploadTimer;
	}
	public void setImageURLPrefixOfImageSet(String imageURLPrefixOfImageSet) {
		this.imageURLPrefixOfImageSet = imageURLPrefixOfImageSet;
	}
	public void setImageURLPrefixOfVideo(String imageURLPrefixOfVideo) {
		this.imageURLPrefixOfVideo = imageURLPrefixOfVideo;
	}
	public void setMaxKeepInterval(long maxKeepInterval) {
		this.maxKeepInterval = maxKeepInterval;
	}
	public void setMaxRetryTimes(int maxRetryTimes) {
		this.maxRetryTimes = maxRetryTimes;
	}
	public void setShouldClearCachedFeeds(boolean shouldClearCachedFeeds) {
		this.shouldClearCachedFeeds = shouldClearCachedFeeds;
	}
	public void setShouldUploadAppList(boolean shouldUploadAppList) {
		this.shouldUploadAppList = shouldUploadAppList;
	}
	public void setShouldUploadDevice(boolean shouldUploadDevice) {
		this.shouldUploadDevice = shouldUploadDevice;
	}
	public void setShouldUploadGps(boolean shouldUploadGps) {
		this.shouldUploadGps = shouldUploadGps;
	}
	public void setShouldUploadNetwork(boolean shouldUploadNetwork) {
		this.shouldUploadNetwork = shouldUploadNetwork;
	}
	public void setUploadTimer(int uploadTimer) {
		this.uploadTimer = uploadTimer;
	}
	
	
}
