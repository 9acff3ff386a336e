/*
 * Any exception from the telephony lookup, including a denied permission or a missing service,
 * becomes "", so callers never see null or an exception.
 */
package com.obmevia.zmtfeeds.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

/** The phone's device id, "" when it can't be read (no permission, or API 29+). */
public class ImeiUtil {
	@SuppressLint({"MissingPermission", "HardwareIds"})
	public static String getImei(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = tm.getDeviceId();
			return imei == null ? "" : imei;
		} catch (Exception e) {
			return "";
		}
	}
}
