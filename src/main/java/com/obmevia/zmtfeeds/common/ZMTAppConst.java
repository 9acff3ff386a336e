/*
 * Holds shared constants as implicit public static final interface fields: log status and lock
 * codes, device and OS type codes, item type, action and style codes, and plain numbers.
 */
package com.obmevia.zmtfeeds.common;

public interface ZMTAppConst {

	/**
	 * Status codes run -1, 0, 1 to 5 and 999; ActionsEntity's default logStatus of 0 equals
	 * LOG_STATUS_WAIT.
	 */
	int LOG_STATUS_NONE = -1;
	int LOG_STATUS_WAIT = 0;
	int LOG_STATUS_1 = 1;
	int LOG_STATUS_2 = 2;
	int LOG_STATUS_3 = 3;
	int LOG_STATUS_4 = 4;
	int LOG_STATUS_5 = 5;
	int LOG_STATUS_SENT = 999;

	int LOG_LOCKED = 1;
	int LOG_UN_LOCKED = 0;

	/**
	 * Device and OS types are strings, while action, item type and style codes are ints.
	 */
	String DEVICE_TYPE_TABLET = "2";
	String DEVICE_TYPE_PHONE = "1";

	String OS_TYPE_IOS = "2";
	String OS_TYPE_ANDROID = "1";

	int ACTION_SHOW = 1;
	int ACTION_CLICK = 2;

	String TAG = "ZMTFeedsSdk";

	String TYPE_NEWS = "news";
	String TYPE_IMAGE = "image";
	String TYPE_VIDEO = "video";
	String TYPE_AD = "ad";

	String TAG_LABEL_COLOR = "DE5464";

	int TYPE_NEWS_INT = 1;
	int TYPE_AD_INT = 2;

	int STYLE_COMMON = 0;
	int STYLE_RED = 1;

	int ZMTNFNewsType_News = 1;
	int ZMTNFNewsType_Image = 2;
	int ZMTNFNewsType_Video = 3;
	int ZMTNFNewsType_Ad = 4;
	
	/**
	 * NO_END and NO_ERROR share the value -1, so a value alone cannot tell them apart.
	 */
	int NO_END = -1;
	int NO_ERROR = -1;
	int NO_0 = 0;
	int NO_1 = 1;
	int NO_2 = 2;
	int NO_3 = 3;
	int NO_4 = 4;
	int NO_5 = 5;
	int NO_6 = 6;
	int NO_7 = 7;
	int NO_8 = 8;
	int NO_9 = 9;
	int NO_10 = 10;

	int NO_WAP_50 = 50;
	int NO_WAP_30 = 30;
}
