/*
 * Serves the single actions table in the SQLite file zmtfeeds.db to content resolver calls.
 * onCreate builds a DBHelper, which registers the actions URI with the matcher and opens the
 * writable database kept in db; insert, query, update, delete and bulkInsert depend on that having
 * run. The four single-row methods act only when the matcher recognises the URI, and bulkInsert
 * groups repeated insert calls in one transaction.
 */
package com.obmevia.zmtfeeds.dao;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

public class ZMTProvider extends ContentProvider {

	public final int URI_TABLE_ACTIONS = 0;

	public final String DB_NAME = "zmtfeeds.db";

	public final int DB_VERSION = 1;

	public UriMatcher mUriMatcher;

	public SQLiteDatabase db;

	public ZMTProvider() {
		mUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	}

	public class DBHelper extends SQLiteOpenHelper {

		public DBHelper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
			// Registered here because the package name needs a Context; until this runs, match
			// returns NO_MATCH for every URI and nothing is read or written.
			mUriMatcher.addURI(context.getPackageName() + "."
					+ BaseDAO.AUTHORITIES, BaseDAO.TABLE_ACTIONS,
					URI_TABLE_ACTIONS);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL((new ActionsDao(getContext())).createTableString());
		}

		@Override
		public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			db.execSQL("DROP TABLE IF EXISTS " + BaseDAO.TABLE_ACTIONS + ";");
			onCreate(db);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Coming from version 1 changes nothing; any other old version reruns onCreate, whose
			// CREATE TABLE IF NOT EXISTS leaves an existing table alone.
			if (oldVersion == 1) {
			} else {
				onCreate(db);
			}
		}
	}

	/**
	 * Returns the number of values passed in, not a count of rows written; an empty array commits
	 * an empty transaction and returns 0.
	 */
	@Override
	public int bulkInsert(Uri uri, ContentValues[] values) {
		int num = 0;
		db.beginTransaction();
		try {
			num = values.length;
			for (int i = 0; i < num; i++) {
				insert(uri, values[i]);
			}
			db.setTransactionSuccessful();
		} finally {
			// If any insert throws, setTransactionSuccessful is skipped and endTransaction rolls
			// back every row of the batch.
			db.endTransaction();
		}
		return num;
	}

	@Override
	public String getType(Uri uri) {
		return uri.toString();
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		switch (mUriMatcher.match(uri)) {
		case URI_TABLE_ACTIONS:
			db.insert(BaseDAO.TABLE_ACTIONS, null, values);
			break;
		}

		return null;
	}

	@Override
	public boolean onCreate() {
		DBHelper dbHelper = new DBHelper(getContext());
		db = dbHelper.getWritableDatabase();
		return false;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		Cursor cursor = null;
		switch (mUriMatcher.match(uri)) {
		case URI_TABLE_ACTIONS:
			cursor = db.query(BaseDAO.TABLE_ACTIONS, null, selection,
					selectionArgs, null, null, null);
			break;
		}
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		switch (mUriMatcher.match(uri)) {
		case URI_TABLE_ACTIONS:
			db.update(BaseDAO.TABLE_ACTIONS, values, selection, selectionArgs);
			break;
		}
		return 0;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		switch (mUriMatcher.match(uri)) {
		case URI_TABLE_ACTIONS:
			db.delete(BaseDAO.TABLE_ACTIONS, selection, selectionArgs);
			break;
		}
		return 0;
	}

}
