/*
 * Stores the saved accounts for one-tap login in accountmanage, with one row per userid kept by
 * code and not by a unique constraint. Writes go through saveOrUpdateLoginInfo, which checks for
 * an existing row with getAccountManageEntity and then updates or inserts; reads map rows with
 * getEntity. Switching the current account takes two calls in this order: updateLoginStatu to
 * clear every islogin flag, then a save with islogin "1".
 */
package com.telletro.showvide.db.service;

import android.database.Cursor;

import com.telletro.showvide.db.MyDbHelper;
import com.telletro.showvide.db.entity.AccountManageEntity;
import com.telletro.showvide.db.util.DB_CommonData;

import java.util.ArrayList;

/**
 * 一键登录的账号列表（accountmanage 表），每个 userid 一行。
 */
public class AccountManageService {

	/**
	 * The helper is read once, when this service is constructed; every method does nothing or
	 * returns its empty default if it was null then.
	 */
	private MyDbHelper myDB = DB_CommonData.myDB;

	/**
	 * 已有这个 userid 时整行改写，否则插入。
	 */
	public void saveOrUpdateLoginInfo(AccountManageEntity entity) {
		if (myDB == null || entity == null) {
			return;
		}
		// Eighteen values in the column order used by both the insert and the update; their
		// positions must match both statements.
		String[] values = new String[] { entity.userid, entity.password, entity.username, entity.headiconurl,
				entity.role, entity.talentlevel, entity.richeslevel, entity.groupid, entity.aglevel, entity.agname,
				entity.agtype, entity.agshortname, entity.agvaluelevel, entity.shinelevel, entity.pagratio,
				entity.pagupneed, entity.prettycode, entity.islogin };
		if (getAccountManageEntity(entity.userid) != null) {
			// The update needs one more value than the insert: userid again, for where userid=?.
			// With 18 values, the key goes at index 18.
			String[] withKey = new String[values.length + 1];
			System.arraycopy(values, 0, withKey, 0, values.length);
			withKey[values.length] = entity.userid;
			myDB.execSQL("update accountmanage set userid=?,password=?,username=?,headiconurl=?,role=?,talentlevel=?,"
					+ "richeslevel=?,groupid=?,aglevel=?,agname=?,agtype=?,agshortname=?,agvaluelevel=?,shinelevel=?,"
					+ "pagratio=?,pagupneed=?,prettycode=?,islogin=? where userid=?", withKey);
		} else {
			myDB.execSQL("insert into accountmanage(userid,password,username,headiconurl,role,talentlevel,richeslevel,"
					+ "groupid,aglevel,agname,agtype,agshortname,agvaluelevel,shinelevel,pagratio,pagupneed,prettycode,"
					+ "islogin) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", values);
		}
	}

	/**
	 * 没有这个 userid 时返回 null
	 */
	public AccountManageEntity getAccountManageEntity(String userid) {
		AccountManageEntity entity = null;
		Cursor c = null;
		try {
			if (myDB != null) {
				// If several rows share the userid, only the first one returned is mapped.
				c = myDB.rawQuery("select _id,userid,password,username,headiconurl,role,talentlevel,richeslevel,groupid,"
						+ "aglevel,agname,agtype,agshortname,agvaluelevel,shinelevel,pagratio,pagupneed,prettycode,"
						+ "islogin from accountmanage where userid=?", new String[] { String.valueOf(userid) });
				if (c.moveToNext()) {
					try {
						entity = getEntity(c);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return entity;
	}

	/**
	 * 全部账号，最后加入的在前；没有数据库时返回 null。
	 */
	public ArrayList<AccountManageEntity> getAccountManageList() {
		// Stays null when there is no database; an empty list means no saved accounts.
		ArrayList<AccountManageEntity> list = null;
		Cursor c = null;
		try {
			if (myDB != null) {
				list = new ArrayList<AccountManageEntity>();
				c = myDB.rawQuery("select _id,userid,password,username,headiconurl,role,talentlevel,richeslevel,groupid,"
						+ "aglevel,agname,agtype,agshortname,agvaluelevel,shinelevel,pagratio,pagupneed,prettycode,"
						+ "islogin from accountmanage order by _id desc", null);
				while (c.moveToNext()) {
					try {
						list.add(getEntity(c));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return list;
	}

	/**
	 * 所有账号标为未登录，之后由调用方把新登录的账号存为 islogin "1"。
	 */
	public void updateLoginStatu() {
		if (myDB != null) {
			// No where clause: every saved account is set to "0".
			myDB.execSQL("update accountmanage set islogin=?", new String[] { "0" });
		}
	}

	/**
	 * Deletes every row with that userid; String.valueOf binds a null id as the text null.
	 */
	public void deleteById(String userid) {
		if (myDB != null) {
			myDB.execSQL("delete from accountmanage where userid=?", new String[] { String.valueOf(userid) });
		}
	}

	public void deleteAll() {
		if (myDB != null) {
			myDB.execSQL("delete from accountmanage");
		}
	}

	/**
	 * Maps by column name, so column order in the select does not matter. A missing column throws,
	 * and each caller catches the exception per row.
	 */
	public AccountManageEntity getEntity(Cursor c) throws Exception {
		AccountManageEntity entity = new AccountManageEntity();
		entity.userid = c.getString(c.getColumnIndex("userid"));
		entity.password = c.getString(c.getColumnIndex("password"));
		entity.username = c.getString(c.getColumnIndex("username"));
		entity.headiconurl = c.getString(c.getColumnIndex("headiconurl"));
		entity.role = c.getString(c.getColumnIndex("role"));
		entity.talentlevel = c.getString(c.getColumnIndex("talentlevel"));
		entity.richeslevel = c.getString(c.getColumnIndex("richeslevel"));
		entity.groupid = c.getString(c.getColumnIndex("groupid"));
		entity.aglevel = c.getString(c.getColumnIndex("aglevel"));
		entity.agname = c.getString(c.getColumnIndex("agname"));
		entity.agtype = c.getString(c.getColumnIndex("agtype"));
		entity.agshortname = c.getString(c.getColumnIndex("agshortname"));
		entity.agvaluelevel = c.getString(c.getColumnIndex("agvaluelevel"));
		entity.shinelevel = c.getString(c.getColumnIndex("shinelevel"));
		entity.pagratio = c.getString(c.getColumnIndex("pagratio"));
		entity.pagupneed = c.getString(c.getColumnIndex("pagupneed"));
		entity.prettycode = c.getString(c.getColumnIndex("prettycode"));
		entity.islogin = c.getString(c.getColumnIndex("islogin"));
		return entity;
	}
}
