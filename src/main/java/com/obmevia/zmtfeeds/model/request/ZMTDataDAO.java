/*
 * Stores strings by key in a separate private preferences file, "zmtfeedssdk_data". Like
 * ZMTUserDAO, it caches one instance and one editor and commits on every write. Because it uses
 * its own file, clear() empties it without affecting ZMTUserDAO's settings.
 */
package com.obmevia.zmtfeeds.model.request;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class ZMTDataDAO {
	
	public SharedPreferences preference;

	public SharedPreferences.Editor editor;

	public static ZMTDataDAO mInstance;

	@SuppressLint("CommitPrefEdits")
	public ZMTDataDAO(Context context) {
		preference = context.getSharedPreferences("zmtfeedssdk_data", Context.MODE_PRIVATE);
		editor = preference.edit();
	}

	/**
	 * Only the first call builds the instance; its context opens the file.
	 */
	public static ZMTDataDAO getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new ZMTDataDAO(context);
		}
		return mInstance;
	}
	
	/**
	 * Removes every key in this file and commits at once.
	 */
	public void clear() {
		editor.clear();
		editor.commit();
	}

	public void setObject(String objectType, String objectContent) {
		editor.putString(objectType, objectContent);
		editor.commit();
	}
	
	public String getObject(String objectType) {
		return preference.getString(objectType, "");
	}
	
}
