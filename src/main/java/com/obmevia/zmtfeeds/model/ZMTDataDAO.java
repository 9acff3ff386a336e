/*
 * Process-wide wrapper over one private SharedPreferences file that stores string values by key,
 * with a dedicated key for the SDK version. Every write commits at once through one shared editor.
 * Reads return an empty string for a missing key.
 */
package com.obmevia.zmtfeeds.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class ZMTDataDAO {
	public String SDK_VERSION="SDK_VERSION";
	public SharedPreferences preference;
	public SharedPreferences.Editor editor;
	public static ZMTDataDAO mInstance;
	
	@SuppressLint("CommitPrefEdits") 
	public ZMTDataDAO(Context context) {
		preference = context.getSharedPreferences("zmtfeedssdk_zmtdatadao", Context.MODE_PRIVATE);
		editor = preference.edit();
	}

	/**
	 * Only the first call's Context builds the instance; later calls return that same instance
	 * whatever context they pass.
	 */
	public static ZMTDataDAO getInstance(Context context) {
		if (mInstance == null) {
			synchronized (ZMTDataDAO.class) {
				if (mInstance == null) {
					mInstance = new ZMTDataDAO(context);
				}
			}
		}
		return mInstance;
	}
	
	/**
	 * 删除全部
	 */
	public void clear(){
		// Removes every key in the file, the SDK version included.
		editor.clear();
		editor.commit();
	}

	
	public String getObject(String key) {
		return preference.getString(key, "");
	}

	
	public String getSdk_version() {
		return preference.getString(SDK_VERSION, "");
	}

	public void setObject(String key, String value) {
		editor.putString(key, value);
		editor.commit();
	}

	
	public void setSdk_version(String sdk_version) {
		editor.putString(SDK_VERSION, sdk_version);
		editor.commit();
	}

	

	
}
