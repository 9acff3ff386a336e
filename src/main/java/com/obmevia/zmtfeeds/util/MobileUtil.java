/*
 * Turns the active connection and the SIM's operator into the small int codes listed on each
 * method. GetNetworkType reads ConnectivityManager's active network and, for cellular, its
 * subtype. getMobileName matches the SIM operator string against fixed lists. Anything
 * unrecognised gives 0.
 */
package com.obmevia.zmtfeeds.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/** Connection and operator codes of the request's "network" part. */
public class MobileUtil {

	/** 0 = unknown, 1 = wifi, 2 = 2G, 3 = 3G, 4 = 4G, 5 = 5G. */
	public static int GetNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// No active network, or one that is not connected, counts as unknown (0) rather than as an
		// error.
		if (info == null || !info.isConnected()) return 0;
		if (info.getType() == ConnectivityManager.TYPE_WIFI) return 1;
		// Any type that is neither Wi-Fi nor cellular, such as Ethernet, also gives 0.
		if (info.getType() != ConnectivityManager.TYPE_MOBILE) return 0;
		switch (info.getSubtype()) {
			case TelephonyManager.NETWORK_TYPE_GPRS:
			case TelephonyManager.NETWORK_TYPE_EDGE:
			case TelephonyManager.NETWORK_TYPE_CDMA:
			case TelephonyManager.NETWORK_TYPE_1xRTT:
			case TelephonyManager.NETWORK_TYPE_IDEN:
				return 2;
			case TelephonyManager.NETWORK_TYPE_LTE:
				return 4;
			case TelephonyManager.NETWORK_TYPE_NR:
				return 5;
			// Every cellular subtype not listed above, unknown ones included, is reported as 3.
			default:
				return 3;
		}
	}

	/** 0 = unknown, 1 = China Mobile, 2 = China Unicom, 3 = China Telecom (by MCC+MNC). */
	public static int getMobileName(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String op = tm.getSimOperator();
			// A null operator or an unlisted code gives 0, and a missing telephony service throws
			// and is caught below, also giving 0.
			if (op == null) return 0;
			switch (op) {
				case "46000": case "46002": case "46004": case "46007": case "46008":
					return 1;
				case "46001": case "46006": case "46009":
					return 2;
				case "46003": case "46005": case "46011":
					return 3;
				default:
					return 0;
			}
		} catch (Exception e) {
			return 0;
		}
	}
}
