/*
 * Defines the contract for table access objects that work through a content provider, and builds
 * the content URI they use. Subclasses supply schema SQL and the insert, query, update and delete
 * operations; getNewLocalId and getOne rest only on the subclass's query.
 */
package com.obmevia.zmtfeeds.dao;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;

public abstract class BaseDAO {
	public final String DROP_TABLE = "DROP TABLE IF EXISTS ";
	public final static char CHARACTER_SLASH = '/';
	public final static String AUTHORITIES = "ZMTCommonAuthorities";
	public final static String TABLE_ACTIONS = "TABLE_ACTIONS";

	public abstract String createTableString();

	public abstract String dropTable();

	public abstract <T extends BaseEntity> void insert(T t);

	public abstract <T extends BaseEntity> void insert(ArrayList<T> t);

	public static Uri getUri(Context context) {
		StringBuffer sb = new StringBuffer();
		sb.append("content://").append(
				context.getPackageName() + "." + AUTHORITIES);
		sb.append(CHARACTER_SLASH).append(TABLE_ACTIONS);
		return Uri.parse(sb.toString());
	}

	public abstract ArrayList<? extends BaseEntity> query(String[] columns,
			String selection, String[] selectionArgs, String sortOrder);

	public abstract <T extends BaseEntity> void update(T t, String selection,
			String[] selectionArgs);

	public abstract void delete(String selection, String[] selectionArgs);

	/**
	 * 获得一个本地的id,格式为local_xxx
	 * 
	 * @return local_xxx
	 */
	public String getNewLocalId() {
		// Retries with a new random number until the query finds no row for it; Math.round over
		// random()*1000000 gives 0 to 1000000, e.g. 0.4567891 becomes 456789 and the id
		// local_456789.
		while (true) {
			long id = Math.round(Math.random() * 1000000);
			ArrayList<? extends BaseEntity> query = query(null, "id = ?",
					new String[] { "local_" + id }, null);
			if (query.size() == 0) {
				return "local_" + id;
			}
		}
	}

	/**
	 * 获取第一个数据
	 */
	public BaseEntity getOne(String[] columns, String selection,
			String[] selectionArgs) {
		ArrayList<? extends BaseEntity> result = query(columns, selection,
				selectionArgs, null);
		// An empty result gives null, so callers must check before using it.
		if (result.size() == 0) {
			return null;
		} else {
			return result.get(0);
		}
	}
}
