/*
 * Stateless static helpers.
 */
package com.obmevia.zmtfeeds.util;

import android.content.Context;

/** String and size helpers of the feeds SDK. */
public class CodeUtil {

	/** Null, empty or the text "null" count as empty. */
	public static boolean isEmpty(String str) {
		// The trim applies to the blank check only, so "null" is empty while " null " is not.
		return str == null || str.trim().length() == 0 || "null".equals(str);
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5, so
		// 28 px.
		return (int) (dpValue * scale + 0.5f);
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
