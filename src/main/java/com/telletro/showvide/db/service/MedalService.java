/*
 * Keeps the medal table as a local copy of a medal list: callers replace it by calling deleteAll
 * and then save, and read it back with getMedalList. Each write runs in its own transaction on the
 * database that getMdb returns, so a failed call leaves the table as it was before that call. A
 * failed save after a successful deleteAll therefore leaves the table empty. Every method gives up
 * early when the shared helper was missing at construction.
 */
package com.telletro.showvide.db.service;

import android.database.Cursor;

import com.telletro.showvide.db.MyDbHelper;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.http.entity.MedalEntity;

import java.util.ArrayList;

/**
 * 勋章（medal 表）
 */
public class MedalService {

	/**
	 * The helper is read once, when this service is constructed; every method returns early if it
	 * was null then.
	 */
	private MyDbHelper myDB = DB_CommonData.myDB;

	/**
	 * Appends the whole list in one transaction; callers clear the table with deleteAll first.
	 * Any exception rolls back every insert and returns false.
	 */
	public boolean save(ArrayList<MedalEntity> list) {
		boolean isSaveSuccess = false;
		// Returning before beginTransaction matters, because endTransaction in the finally block
		// must only run for a transaction that was opened.
		if (myDB == null || myDB.getMdb() == null) {
			return isSaveSuccess;
		}
		myDB.getMdb().beginTransaction();
		try {
			// A null list commits an empty transaction and still reports success.
			if (list != null) {
				for (int i = 0, len = list.size(); i < len; i++) {
					MedalEntity entity = list.get(i);
					// A null entry throws here and skips setTransactionSuccessful, so
					// endTransaction rolls back the rows already inserted in this call.
					myDB.execSQL("insert into medal(medalid,medalurl) values(?,?)",
							new String[] { entity.medalid, entity.medalurl });
				}
			}
			myDB.getMdb().setTransactionSuccessful();
			isSaveSuccess = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			myDB.getMdb().endTransaction();
		}
		return isSaveSuccess;
	}

	public boolean deleteAll() {
		boolean isDeleteSuccess = false;
		if (myDB == null || myDB.getMdb() == null) {
			return isDeleteSuccess;
		}
		myDB.getMdb().beginTransaction();
		try {
			myDB.execSQL("delete from medal");
			myDB.getMdb().setTransactionSuccessful();
			isDeleteSuccess = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			myDB.getMdb().endTransaction();
		}
		return isDeleteSuccess;
	}

	/**
	 * Returns null only when the helper is missing and an empty list when no medal is stored.
	 */
	public ArrayList<MedalEntity> getMedalList() {
		ArrayList<MedalEntity> list = null;
		Cursor cursor = null;
		try {
			if (myDB == null) {
				return list;
			}
			list = new ArrayList<MedalEntity>();
			// _id is selected but never read; only medalid and medalurl are copied into each
			// entity.
			cursor = myDB.rawQuery("select _id,medalid,medalurl from medal", null);
			while (cursor.moveToNext()) {
				try {
					MedalEntity entity = new MedalEntity();
					entity.medalid = cursor.getString(cursor.getColumnIndex("medalid"));
					entity.medalurl = cursor.getString(cursor.getColumnIndex("medalurl"));
					list.add(entity);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return list;
	}
}
