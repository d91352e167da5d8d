/*
 * Caches gift animation records in the giftanim table, keyed by gid. The records go through the
 * MyDbHelper captured when the service is built. save upserts a batch in one transaction: it
 * queries each gid, sends existing rows to updateGiftAnimInfo and inserts new ones.
 * updateAllGiftAnimInfo re-reads every row and stamps a new gversion on each. The readers rebuild
 * entities through getEntity.
 */
package com.telletro.showvide.db.service;

import android.database.Cursor;

import com.telletro.showvide.db.MyDbHelper;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.http.entity.GiftAnimEntity;

import java.util.ArrayList;

/**
 * 礼物动画
 */
public class GiftAnimService {

	/**
	 * Read once when the service is constructed, so a database set on DB_CommonData later is not
	 * seen by this instance; when null, save and deleteAll return false and the readers return
	 * null.
	 */
	private MyDbHelper myDB = DB_CommonData.myDB;

	/**
	 * 保存
	 */
	public boolean save(String gversion, ArrayList<GiftAnimEntity> list) {
		boolean isSaveSuccess = false;
		if (myDB == null || myDB.getMdb() == null) {
			return isSaveSuccess;
		}
		// All upserts share this transaction: an exception skips the commit, so none of the batch
		// is kept, and false is returned.
		myDB.getMdb().beginTransaction();
		Cursor cursor = null;
		try {
			if (list != null) {
				int len = list.size();
				if (len > 0) {
					for (int i = 0; i < len; i++) {
						GiftAnimEntity entity = list.get(i);

						// The previous iteration's cursor is closed before a new query replaces
						// it; the last one is closed in finally.
						if (cursor != null)
							cursor.close();
						cursor = myDB.rawQuery("select gid from giftanim where gid=?", new String[] { entity.gid });
						// A stored row for this gid means update, otherwise insert; e.g. a batch
						// with gids A and B where only A is stored updates A and inserts B.
						if (cursor.moveToNext()) {
							updateGiftAnimInfo(gversion, entity);
						} else {
							myDB.execSQL("insert into giftanim(gid,gtime,gcoordinate,gversion) values(?,?,?,?)",
									new String[] { entity.gid, entity.gtime, entity.gcoordinate, gversion });
						}
					}
					// Only a non-empty list commits; a null or empty list writes nothing yet still
					// returns true.
					myDB.getMdb().setTransactionSuccessful();
				}
			}
			isSaveSuccess = true;
		} catch (Exception e) {

		} finally {
			if (cursor != null)
				cursor.close();
			myDB.getMdb().endTransaction();
		}
		return isSaveSuccess;
	}

	/**
	 * 更新蒙板动画的版本号
	 */
	public void updateAllGiftAnimInfo(String gversion) {
		// With no database, getGiftAnimList returns null and nothing is updated.
		ArrayList<GiftAnimEntity> list = getGiftAnimList();
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				updateGiftAnimInfo(gversion, list.get(i));
			}
		}
	}

	/**
	 * 更新蒙板动画信息
	 */
	private void updateGiftAnimInfo(String gversion, GiftAnimEntity entity) {
		if (myDB != null) {
			// Rewrites every row with this gid, leaving gid unchanged and overwriting gtime and
			// gcoordinate along with the new version.
			myDB.execSQL("update giftanim set gid=?,gtime=?,gcoordinate=?,gversion=? where gid=?",
					new String[] { entity.gid, entity.gtime, entity.gcoordinate, gversion, entity.gid });
		}
	}

	/**
	 * 获取蒙板动画信息
	 */
	public ArrayList<GiftAnimEntity> getGiftAnimList() {
		ArrayList<GiftAnimEntity> list = null;
		Cursor cursor = null;
		try {
			if (myDB == null) {
				return list;
			}
			list = new ArrayList<GiftAnimEntity>();
			// An empty table gives an empty list; rows that throw in getEntity are printed and
			// skipped.
			cursor = myDB.rawQuery("select _id,gid,gtime,gcoordinate,gversion from giftanim", null);
			while (cursor.moveToNext()) {
				try {
					GiftAnimEntity mGiftAnimEntity = getEntity(cursor);
					list.add(mGiftAnimEntity);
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
	 * 获取礼物动画信息
	 */
	public GiftAnimEntity getGiftAnimEntity(String gid) {
		Cursor cursor = null;
		GiftAnimEntity mGiftAnimEntity = null;
		try {
			if (myDB == null) {
				return mGiftAnimEntity;
			}
			cursor = myDB.rawQuery("select _id,gid,gtime,gcoordinate,gversion from giftanim where gid=?",
					new String[] { gid });
			// If several rows share the gid, the last one read wins; no match leaves the result
			// null.
			while (cursor.moveToNext()) {
				try {
					mGiftAnimEntity = getEntity(cursor);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return mGiftAnimEntity;
	}

	/**
	 * Columns are looked up by name, so each query must select gid, gtime, gcoordinate and
	 * gversion; _id is selected but not mapped.
	 */
	public GiftAnimEntity getEntity(Cursor cursor) throws Exception {
		GiftAnimEntity entity = new GiftAnimEntity();
		entity.gid = cursor.getString(cursor.getColumnIndex("gid")); // gid
		entity.gtime = cursor.getString(cursor.getColumnIndex("gtime")); // 存活时间
		entity.gcoordinate = cursor.getString(cursor.getColumnIndex("gcoordinate")); // 坐标
		entity.gversion = cursor.getString(cursor.getColumnIndex("gversion")); // 版本
		return entity;
	}

	public boolean deleteAll() {
		boolean isDeleteSuccess = false;
		if (myDB == null || myDB.getMdb() == null) {
			return false;
		}
		// Runs in its own transaction; true only after the delete is marked successful, false when
		// it throws.
		myDB.getMdb().beginTransaction();
		try {
			myDB.execSQL("delete from giftanim");
			myDB.getMdb().setTransactionSuccessful();
			isDeleteSuccess = true;
		} catch (Exception e) {
			isDeleteSuccess = false;
		} finally {
			myDB.getMdb().endTransaction();
		}
		return isDeleteSuccess;
	}

}
