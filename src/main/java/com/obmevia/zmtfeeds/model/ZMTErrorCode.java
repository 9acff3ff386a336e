/*
 * Response codes compared against server results. CODE_OK is an alias for 200, so both names match
 * the same value.
 */
package com.obmevia.zmtfeeds.model;

public interface ZMTErrorCode {
	// 返回码
	public static final int CODE_OK_200 = 200; // 正常，返回码200，且含有newsList内容（或者result结果）
	public static final int CODE_OK_600 = 600; // 正常的空数据
	public static final int CODE_OK = CODE_OK_200;
	public static final int CODE_OK_0 = 0; // 正常但是没有数据
	public static final int CODE_OK_401 = 401; // 服务器需要更新
	public static final int CODE_OK_400 = 400; // mCopy中请求内容出错
	public static final int CODE_OK_599 = 599;  // 服务故障
}
