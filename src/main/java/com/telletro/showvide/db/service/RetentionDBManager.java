/*
 * Stores retention tracking records in the retention table through the shared helper
 * DB_CommonData.myDB. Every query goes through rawQuery, maps rows to RetentionEntity with
 * getEntity and closes its cursor in a finally block. sava is the deduplicating entry point: it
 * looks up the record by rid and type with getRetentionEntity and calls insertRetention only when
 * none exists. When the helper is null, the guarded methods return 0, null or an empty list, or do
 * nothing.
 */
package com.telletro.showvide.db.service;

import android.database.Cursor;

import com.telletro.showvide.db.MyDbHelper;
import com.telletro.showvide.db.entity.RetentionEntity;
import com.telletro.showvide.db.util.DB_CommonData;

import java.util.ArrayList;
import java.util.List;

/**
 * 留存埋点数据库操作类
 */

public class RetentionDBManager {

	/**
	 * Copied once when the manager is constructed, so a manager built before DB_CommonData.myDB is
	 * assigned keeps null and its guarded methods stay no-ops.
	 */
	private MyDbHelper myDB = DB_CommonData.myDB;
	
	public void sava(RetentionEntity entity) {
		if (myDB != null) {
			// When a row with the same rid and type already exists, the new entity is dropped and
			// the stored row is left unchanged.
			RetentionEntity e = getRetentionEntity(entity.rid, entity.type);
			if (null == e) {
				insertRetention(entity);
			}
		}
	}
	
	public int getAllRetentionCount()
	{
		Cursor c = null;
		int count = 0;
		try {
			if (myDB != null) {
				c = myDB.rawQuery("select count(*) from retention", null);
				// count(*) yields exactly one row even for an empty table, so moveToFirst succeeds
				// and the result is 0 rather than an error.
				c.moveToFirst();
				count = (int) c.getLong(0);
			}
		} finally {
			if (c != null) {c.close();}
		}
		return count;
	}
	public RetentionEntity getRetentionById(int _id) {
		Cursor c = null;
		RetentionEntity entity = null;
		try {
			if (myDB != null) {
				c = myDB.rawQuery("select * from retention where _id = ?",
						new String[] { "" + _id });
				// The break keeps only the first matching row; if mapping it throws, the error is
				// printed and null is returned.
				while (c.moveToNext()) {
					try {
						entity = getEntity(c);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				}
			}
		} finally {
			if (c != null) {c.close();}
		}
		return entity;
	}

	public void deleteRetentionById(int _id) {
		if (myDB != null) {
			myDB.execSQL("delete from retention where _id = " + _id);
		}
	}
	public void deleteAll() {
		if (myDB != null) {
            myDB.execSQL("delete from retention");
		}
	}
	public List<RetentionEntity> getAllRetentionList() {
		List<RetentionEntity> list = new ArrayList<>();
		Cursor c = null;
		try {
			if (myDB != null) {
				c = myDB.rawQuery("select * from retention", null);
				// Rows whose mapping throws are skipped, so the list can be shorter than
				// getAllRetentionCount.
				while (c.moveToNext()) {
					try {
						RetentionEntity entity = getEntity(c);
						list.add(entity);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

		} finally {
			if (c != null) {c.close();}
		}
		return list;
	}

	public RetentionEntity getRetentionEntity(String rid, String type) {
		Cursor c = null;
		RetentionEntity entity = null;
		try {
			if (myDB != null) {
				// String.valueOf turns a null argument into the text "null", so a null rid or type
				// matches rows holding that text, not rows with SQL NULL.
				c = myDB.rawQuery("select * from retention where rid = ? and type = ?",
						new String[] { String.valueOf(rid), String.valueOf(type) });
				while (c.moveToNext()) {
					try {
						entity = getEntity(c);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				}
			}
		} finally {
			if (c != null) {c.close();}
		}
		return entity;
	}
	public void insertRetention(RetentionEntity retentionEntity) {
		myDB.execSQL("insert into retention(uid,rlevel,rid,tlevel,type,isreg) values(?,?,?,?,?,?)",
				new String[]{retentionEntity.uid,retentionEntity.rlevel,retentionEntity.rid,retentionEntity.tlevel,retentionEntity.type, retentionEntity.isreg});
	}
	public void updateRetention(RetentionEntity retentionEntity) {
	}

	private RetentionEntity getEntity(Cursor c) throws Exception {
		RetentionEntity entity = new RetentionEntity();
		entity._id = c.getInt(c.getColumnIndex("_id"));
		entity.uid = c.getString(c.getColumnIndex("uid"));
		entity.rlevel = c.getString(c.getColumnIndex("rlevel"));
		entity.rid = c.getString(c.getColumnIndex("rid"));
		entity.tlevel = c.getString(c.getColumnIndex("tlevel"));
		entity.type = c.getString(c.getColumnIndex("type"));
		entity.isreg = c.getString(c.getColumnIndex("isreg"));
		return entity;
	}
}
