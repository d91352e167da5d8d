/*
 * Stores the gift style titles, as tabname and ptype pairs, in the giftstyle_title table,
 * replacing the whole set on each save. save opens a transaction, calls deleteAll inside it, then
 * inserts each entry in list order. getInitConfList reads them all back through getEntity.
 */
package com.telletro.showvide.db.service;

import android.database.Cursor;

import com.telletro.showvide.db.MyDbHelper;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.http.entity.GiftStyleTitleEntity;

import java.util.ArrayList;

/**
 * 礼物样式标题
 */
public class GiftStyleTitlesSevice {

	/**
	 * Captured from DB_CommonData at construction; when null, save and deleteAll return false and
	 * getInitConfList returns null.
	 */
	private MyDbHelper myDB = DB_CommonData.myDB;

	/**
	 * 保存
	 */
	public boolean save(ArrayList<GiftStyleTitleEntity> list) {
		boolean isSaveSuccess = false;
		if (myDB == null || myDB.getMdb() == null) {
			return isSaveSuccess;
		}
		myDB.getMdb().beginTransaction();
		try {
			// deleteAll opens a nested transaction, so the clearing commits only if this outer
			// transaction is marked successful. An empty list clears the titles; a null list
			// skips clearing and still returns true.
			if (list != null) {
				// 保存前先清空表
				deleteAll();
				int len = list.size();
				if (len > 0) {
					for (int i = 0; i < len; i++) {
						GiftStyleTitleEntity entity = list.get(i);
						myDB.execSQL("insert into giftstyle_title(tabname,ptype) values(?,?)",
								new String[] { entity.tabname, entity.ptype });

					}
				}
				myDB.getMdb().setTransactionSuccessful();
			}
			isSaveSuccess = true;
		} catch (Exception e) {

		} finally {
			// If the success mark above was not reached, ending here rolls back both the clearing
			// and any inserts, so an exception leaves the previous titles in place and returns
			// false.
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
			// Called alone this commits at once; called from save it runs inside save's
			// transaction.
			myDB.execSQL("delete from giftstyle_title");
			myDB.getMdb().setTransactionSuccessful();
			isDeleteSuccess = true;
		} catch (Exception e) {

		} finally {
			myDB.getMdb().endTransaction();
		}
		return isDeleteSuccess;
	}

	/**
	 * 获取配置信息
	 */
	public ArrayList<GiftStyleTitleEntity> getInitConfList() {
		ArrayList<GiftStyleTitleEntity> list = null;
		Cursor cursor = null;
		try {
			if (myDB == null) {
				return list;
			}
			list = new ArrayList<GiftStyleTitleEntity>();
			// An empty table gives an empty list; a row whose columns cannot be read is printed
			// and left out.
			cursor = myDB.rawQuery("select _id,tabname,ptype from giftstyle_title", null);
			while (cursor.moveToNext()) {
				try {
					GiftStyleTitleEntity mGiftStyleTitleEntity = getEntity(cursor);
					list.add(mGiftStyleTitleEntity);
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

	/**
	 * Maps columns by name, so the query must include tabname and ptype.
	 */
	public GiftStyleTitleEntity getEntity(Cursor cursor) throws Exception {
		GiftStyleTitleEntity entity = new GiftStyleTitleEntity();
		entity.tabname = cursor.getString(cursor.getColumnIndex("tabname"));
		entity.ptype = cursor.getString(cursor.getColumnIndex("ptype"));
		return entity;
	}

}
