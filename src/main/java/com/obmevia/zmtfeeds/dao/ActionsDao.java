/*
 * Stores and reads action records through the app's content provider, always addressing the URI
 * from BaseDAO.getUri. The string fields double as column names: they build the schema, key the
 * ContentValues in insert and update, and locate cursor columns in query, so they must stay in
 * step. Entities passed in must be ActionsEntity, as insert and update cast them.
 */
package com.obmevia.zmtfeeds.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

public class ActionsDao extends BaseDAO {

	/**
	 * Must equal BaseDAO.TABLE_ACTIONS, since the provider creates, reads and writes the table
	 * under that constant while this class builds its schema under this name.
	 */
	private final String TABLE_NAME = "TABLE_ACTIONS";

	public Context context;

	public String requestId = "requestId";
	public String itemType = "itemType";
	public String itemId = "itemId";
	public String action = "action";
	public String actionTime = "actionTime";
	public String winnotice = "winnotice";
	public String logStatus = "logStatus";
	public String isLocked = "isLocked";

	public ActionsDao(Context context) {
		this.context = context;
	}

	/**
	 * Builds SQL such as CREATE TABLE IF NOT EXISTS TABLE_ACTIONS(logId integer primary key
	 * AUTOINCREMENT,requestId text,...,isLocked integer); logId is filled by SQLite and has no
	 * field in ActionsEntity.
	 */
	@Override
	public String createTableString() {
		StringBuffer sql = new StringBuffer();
		sql.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_NAME).append("(").append("logId integer primary key AUTOINCREMENT,");
		sql.append(requestId).append(" text,");
		sql.append(itemType).append(" integer,");
		sql.append(itemId).append(" text,");
		sql.append(action).append(" integer,");
		sql.append(actionTime).append(" integer,");
		sql.append(winnotice).append(" text,");
		sql.append(logStatus).append(" integer,");
		sql.append(isLocked).append(" integer");
		sql.append(");");
		return sql.toString();
	}

	@Override
	public String dropTable() {
		return new StringBuffer().append(DROP_TABLE).append(TABLE_NAME).toString();
	}

	/**
	 * Writes all eight columns from the entity as one new row, leaving logId for SQLite to assign;
	 * a non-ActionsEntity argument throws ClassCastException at the cast.
	 */
	@Override
	public <T extends BaseEntity> void insert(T t) {
		ActionsEntity actionsEntity = (ActionsEntity) t;
		ContentResolver cr = context.getContentResolver();
		ContentValues cv = new ContentValues();

		cv.put(requestId, actionsEntity.getRequestId());
		cv.put(itemType, actionsEntity.getItemType());
		cv.put(itemId, actionsEntity.getItemId());
		cv.put(action, actionsEntity.getAction());
		cv.put(actionTime, actionsEntity.getActionTime());
		cv.put(winnotice, actionsEntity.getWinnotice());
		cv.put(logStatus, actionsEntity.getLogStatus());
		cv.put(isLocked, actionsEntity.getIsLocked());

		cr.insert(BaseDAO.getUri(context), cv);
	}

	/**
	 * Returns an empty list, never null, when the resolver gives no cursor or no rows, closing the
	 * cursor in the second case; otherwise it builds one entity per row from the first until
	 * moveToNext returns false.
	 */
	@Override
	public ArrayList<ActionsEntity> query(String columns[], String selection, String[] selectionArgs, String sortOrder) {
		ContentResolver cr = context.getContentResolver();
		Cursor query = cr.query(BaseDAO.getUri(context), columns, selection, selectionArgs, null);
		ArrayList<ActionsEntity> actionsEntitys = new ArrayList<ActionsEntity>();
		if (query == null) {
			return actionsEntitys;
		}
		if (query.getCount() < 1) {
			query.close();
			return actionsEntitys;
		}
		if (query.getCount() > 0) {
			query.moveToFirst();
		}
		Loop: while (true) {
			ActionsEntity actionsEntity = new ActionsEntity();

			// The provider's query passes null columns to SQLite, so every column comes back and
			// each getColumnIndex lookup finds its column.
			actionsEntity.setRequestId(query.getString(query.getColumnIndex(requestId)));
			actionsEntity.setItemType(query.getInt(query.getColumnIndex(itemType)));
			actionsEntity.setItemId(query.getString(query.getColumnIndex(itemId)));
			actionsEntity.setAction(query.getInt(query.getColumnIndex(action)));
			actionsEntity.setActionTime(query.getInt(query.getColumnIndex(actionTime)));
			actionsEntity.setWinnotice(query.getString(query.getColumnIndex(winnotice)));
			actionsEntity.setLogStatus(query.getInt(query.getColumnIndex(logStatus)));
			actionsEntity.setIsLocked(query.getInt(query.getColumnIndex(isLocked)));

			actionsEntitys.add(actionsEntity);

			if (query.moveToNext()) {
				continue Loop;
			} else {
				break;
			}
		}
		query.close();
		return actionsEntitys;
	}

	/**
	 * Each item goes through the single-entity insert, so each is a separate provider call rather
	 * than one bulkInsert transaction.
	 */
	@Override
	public <T extends BaseEntity> void insert(ArrayList<T> t) {
		for (T ListT : t) {
			insert(ListT);
		}
	}

	/**
	 * Overwrites all eight columns of every row matching selection with the entity's values; a
	 * null selection matches every row.
	 */
	@Override
	public <T extends BaseEntity> void update(T t, String selection, String[] selectionArgs) {
		ActionsEntity actionsEntity = (ActionsEntity) t;
		ContentResolver cr = context.getContentResolver();
		ContentValues cv = new ContentValues();

		cv.put(requestId, actionsEntity.getRequestId());
		cv.put(itemType, actionsEntity.getItemType());
		cv.put(itemId, actionsEntity.getItemId());
		cv.put(action, actionsEntity.getAction());
		cv.put(actionTime, actionsEntity.getActionTime());
		cv.put(winnotice, actionsEntity.getWinnotice());
		cv.put(logStatus, actionsEntity.getLogStatus());
		cv.put(isLocked, actionsEntity.getIsLocked());

		cr.update(BaseDAO.getUri(context), cv, selection, selectionArgs);
	}

	@Override
	public void delete(String selection, String[] selectionArgs) {
		ContentResolver cr = context.getContentResolver();
		cr.delete(BaseDAO.getUri(context), selection, selectionArgs);
	}

	/**
	 * Same as BaseDAO.getOne but typed as ActionsEntity: the first queried row, or null when
	 * nothing matches.
	 */
	@Override
	public ActionsEntity getOne(String[] columns, String selection, String[] selectionArgs) {
		ArrayList<ActionsEntity> result = query(columns, selection, selectionArgs, null);
		if (result.size() == 0) {
			return null;
		} else {
			return result.get(0);
		}
	}
}
