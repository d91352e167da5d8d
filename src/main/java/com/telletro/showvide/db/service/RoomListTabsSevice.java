/*
 * Caches the live-room tab list in the roomlive_tabs table. save replaces the whole table with the
 * given tabs in one transaction on getMdb(), calling deleteAll first, and getInitConfList reads
 * the tabs back as name and type pairs through getEntity. Both write methods return false when the
 * helper or its database is missing.
 */
package com.telletro.showvide.db.service;

import android.database.Cursor;

import com.telletro.showvide.db.MyDbHelper;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.http.entity.RoomListTabsEntity;

import java.util.ArrayList;

/**
 * 直播tab
 * 
 */
public class RoomListTabsSevice {
	private MyDbHelper myDB = DB_CommonData.myDB;

	public boolean save(ArrayList<RoomListTabsEntity> list) {
		if (myDB == null || myDB.getMdb() == null)
			return false;
		boolean flag = false;
		myDB.getMdb().beginTransaction();
		try {
			// A null list deletes nothing and never marks the transaction successful, yet still
			// returns true; an empty list clears the table and commits.
			if (list != null) {
				// deleteAll opens its own transaction nested in this one, so the clear and the
				// inserts take effect or roll back together.
				deleteAll();
				if (list.size() > 0) {
					for (int i = 0, len = list.size(); i < len; i++) {
						RoomListTabsEntity entity = list.get(i);
						myDB.execSQL(
								"insert into roomlive_tabs(tname,type) values(?,?)",
								new String[] { entity.tname, entity.type });
					}
				}
				myDB.getMdb().setTransactionSuccessful();
			}
			flag = true;
		} catch (Exception e) {
			flag = false;
		} finally {
			myDB.getMdb().endTransaction();
		}
		return flag;
	}

	public boolean deleteAll() {
		if (myDB == null || myDB.getMdb() == null)
			return false;
		boolean flag = false;
		myDB.getMdb().beginTransaction();
		try {
			myDB.execSQL("delete from roomlive_tabs");
			myDB.getMdb().setTransactionSuccessful();
			flag = true;
		} catch (Exception e) {
			flag = false;
		} finally {
			myDB.getMdb().endTransaction();
		}
		return flag;

	}

	public ArrayList<RoomListTabsEntity> getInitConfList() {
		ArrayList<RoomListTabsEntity> list = null;
		Cursor c = null;
		try {
			if (myDB != null) {
				// The list stays null only when the helper is null; an empty table gives an empty
				// list.
				list = new ArrayList<RoomListTabsEntity>();
				c = myDB.rawQuery(
						"select _id,tname,type from roomlive_tabs", null);
				while (c.moveToNext()) {
					try {
						RoomListTabsEntity entity = getEntity(c);
						list.add(entity);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

		} finally {
			if (c != null)
				c.close();
		}
		return list;
	}

	public RoomListTabsEntity getEntity(Cursor c) throws Exception {
		RoomListTabsEntity entity = new RoomListTabsEntity();
		entity.tname = c.getString(c.getColumnIndex("tname"));
		entity.type = c.getString(c.getColumnIndex("type"));
		return entity;
	}
}
