/*
 * Null-or-empty checks overloaded for Bitmap, String, Collection and arrays, plus a generic
 * fallback that dispatches on the runtime type.
 */
package com.obmevia.zmtfeeds.util;

import android.graphics.Bitmap;

import java.util.Collection;

/**
 * 工具类
 */
public class Utility {
	/**
	 * A recycled bitmap counts as empty.
	 */
	public static boolean isNullOrEmpty(Bitmap item) {
		return item == null || item.isRecycled();
	}

	public static boolean isNullOrEmpty(String item) {
		return item == null || item.length() == 0;
	}

	public static <T> boolean isNullOrEmpty(Collection<T> collection) {
		return collection == null || collection.size() == 0;
	}

	public static <T> boolean isNullOrEmpty(T[] collection) {
		return collection == null || collection.length == 0;
	}

	/**
	 * Chosen when no other overload matches the static type. Types other than Bitmap, String and
	 * Collection report true only for null, so an empty array held as Object gives false.
	 */
	@SuppressWarnings("unchecked")
	public static <T> boolean isNullOrEmpty(T item) {
		boolean result = false;
		if (item != null) {
			if (item instanceof Bitmap) {
				result = isNullOrEmpty((Bitmap) item);
			} else if (item instanceof String) {
				result = isNullOrEmpty((String) item);
			} else if (item instanceof Collection) {
				result = isNullOrEmpty((Collection<T>) item);
			}
			return result;
		}
		return true;
	}
}
