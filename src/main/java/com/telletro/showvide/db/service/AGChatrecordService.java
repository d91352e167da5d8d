/*
 * Reads and writes group chat rows in agchatrecord through the helper taken from DB_CommonData.
 * Every list query goes through getList, which maps each row with getEntity and closes the cursor,
 * while each write is a single parameterized statement. Every ordering casts the text time column
 * to an integer, so numeric timestamps sort by value. Methods that take a groupid bind
 * String.valueOf(groupid), so a null id is matched as the text null.
 */
package com.telletro.showvide.db.service;

import android.database.Cursor;
import android.text.TextUtils;

import com.telletro.showvide.db.MyDbHelper;
import com.telletro.showvide.db.entity.AGChatrecordEntity;
import com.telletro.showvide.db.util.DB_CommonData;

import java.util.ArrayList;

/**
 * 军团（群组）聊天记录（agchatrecord 表）。time 是消息的时间戳（毫秒），按它排序，最新的在前。
 */
public class AGChatrecordService {

	/**
	 * The helper is read once, when this service is constructed; every method does nothing or
	 * returns its empty default if it was null then.
	 */
	private MyDbHelper myDB = DB_CommonData.myDB;

	/**
	 * Binds the thirteen values in column order, and _id comes from autoincrement. time should
	 * hold a numeric timestamp, because every read sorts and pages by cast(time as integer).
	 */
	public void save(AGChatrecordEntity entity) {
		if (myDB != null) {
			myDB.execSQL("insert into agchatrecord(groupid,userid,username,positonname,headiconurl,agcontent,chatrecord,"
					+ "time,systemtime,read,issucess,agname,agheadiconurl) values(?,?,?,?,?,?,?,?,?,?,?,?,?)",
					new String[] { entity.groupid, entity.userid, entity.username, entity.positonname,
							entity.headiconurl, entity.agcontent, entity.chatrecord, entity.time, entity.systemtime,
							entity.read, entity.issucess, entity.agname, entity.agheadiconurl });
		}
	}

	/**
	 * 群组的未读记录（read "0"）标为已读；发送失败的（read "-1"）不变。
	 */
	public void updateRead(String groupid) {
		if (myDB != null) {
			// Example: a group whose read values are 0, 0, -1, 1 ends as 1, 1, -1, 1.
			myDB.execSQL("update agchatrecord set read=? where groupid=? and read=?",
					new String[] { "1", String.valueOf(groupid), "0" });
		}
	}

	/**
	 * 按消息时间改写发送状态（重发成功后由失败改为成功）。
	 */
	public void updataChatingStateBytime(String time, String read, String issucess) {
		if (myDB != null) {
			// Matches on time alone, across every group, so two rows with the same timestamp are
			// both rewritten.
			myDB.execSQL("update agchatrecord set read=?,issucess=? where time=?",
					new String[] { read, issucess, time });
		}
	}

	public long getUnreadCount(String groupid) {
		Cursor c = null;
		long count = 0;
		try {
			if (myDB != null) {
				// count(*) always yields exactly one row, so moveToFirst and getLong(0) need no
				// empty check.
				c = myDB.rawQuery("select count(*) from agchatrecord where groupid=? and read=?",
						new String[] { String.valueOf(groupid), "0" });
				c.moveToFirst();
				count = c.getLong(0);
			}
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return count;
	}

	/**
	 * 群组的全部记录，最新的在前；没有数据库时返回 null。
	 */
	public ArrayList<AGChatrecordEntity> getListAGChat(String groupid) {
		// The cast is needed: as text, "999" sorts above "1000" in descending order; as integers,
		// 1000 comes first.
		return getList("select * from agchatrecord where groupid=? order by cast(time as integer) desc",
				new String[] { String.valueOf(groupid) });
	}

	/**
	 * 本地已存的群组记录（最新的在前），用来剔除服务器重复发来的历史消息。
	 */
	public ArrayList<AGChatrecordEntity> getLastAGChatList(String groupid) {
		return getListAGChat(groupid);
	}

	/**
	 * 最新的一条，没有时返回 null
	 */
	public AGChatrecordEntity getLastAGChatrecordEntity(String groupid) {
		// limit 1 returns only the newest row; a null list (no database) and an empty list both
		// lead to null.
		ArrayList<AGChatrecordEntity> list = getList(
				"select * from agchatrecord where groupid=? order by cast(time as integer) desc limit 1",
				new String[] { String.valueOf(groupid) });
		if (list != null && list.size() > 0) {
			return list.get(0);
		}
		return null;
	}

	/**
	 * 发送失败（issucess "0"）的记录
	 */
	public ArrayList<AGChatrecordEntity> getSendFailMessagelist(String groupid) {
		return getList("select * from agchatrecord where groupid=? and issucess=? order by cast(time as integer) desc",
				new String[] { String.valueOf(groupid), "0" });
	}

	/**
	 * 分页读取，最新的在前，每页 limit 条。systemtime 是上一页最后（最早）一条的 time：
	 * 第 1 页或 systemtime 为空时从最新的读起，否则只读比它早的记录。
	 */
	public ArrayList<AGChatrecordEntity> getPageListAGChatbytime(int page, String groupid, int limit,
			String systemtime) {
		// Example with limit 20: page 1 returns the 20 newest rows. Page 2 with systemtime "5000"
		// returns up to 20 rows whose time is below 5000, newest first; rows whose time equals
		// 5000 are excluded.
		if (page <= 1 || TextUtils.isEmpty(systemtime)) {
			return getList("select * from agchatrecord where groupid=? order by cast(time as integer) desc limit ?",
					new String[] { String.valueOf(groupid), String.valueOf(limit) });
		}
		return getList("select * from agchatrecord where groupid=? and cast(time as integer) < cast(? as integer)"
				+ " order by cast(time as integer) desc limit ?",
				new String[] { String.valueOf(groupid), systemtime, String.valueOf(limit) });
	}

	public void deleteGroupChatRecord(String groupid) {
		if (myDB != null) {
			myDB.execSQL("delete from agchatrecord where groupid=?", new String[] { String.valueOf(groupid) });
		}
	}

	public void deleteCertainChatRecord(String _id) {
		if (myDB != null) {
			myDB.execSQL("delete from agchatrecord where _id=?", new String[] { _id });
		}
	}

	/**
	 * A row that fails to read is skipped.
	 */
	private ArrayList<AGChatrecordEntity> getList(String sql, String[] args) {
		// Stays null when there is no database, so null means "no database" and an empty list
		// means "no matching rows".
		ArrayList<AGChatrecordEntity> list = null;
		Cursor c = null;
		try {
			if (myDB != null) {
				list = new ArrayList<AGChatrecordEntity>();
				c = myDB.rawQuery(sql, args);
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
	 * Columns are looked up by name, so select * and any column order work. A column missing from
	 * the result gives index -1, the read throws, and getList catches the exception.
	 */
	public AGChatrecordEntity getEntity(Cursor c) throws Exception {
		AGChatrecordEntity entity = new AGChatrecordEntity();
		entity._id = c.getInt(c.getColumnIndex("_id"));
		entity.groupid = c.getString(c.getColumnIndex("groupid"));
		entity.userid = c.getString(c.getColumnIndex("userid"));
		entity.username = c.getString(c.getColumnIndex("username"));
		entity.positonname = c.getString(c.getColumnIndex("positonname"));
		entity.headiconurl = c.getString(c.getColumnIndex("headiconurl"));
		entity.agcontent = c.getString(c.getColumnIndex("agcontent"));
		entity.chatrecord = c.getString(c.getColumnIndex("chatrecord"));
		entity.time = c.getString(c.getColumnIndex("time"));
		entity.systemtime = c.getString(c.getColumnIndex("systemtime"));
		entity.read = c.getString(c.getColumnIndex("read"));
		entity.issucess = c.getString(c.getColumnIndex("issucess"));
		entity.agname = c.getString(c.getColumnIndex("agname"));
		entity.agheadiconurl = c.getString(c.getColumnIndex("agheadiconurl"));
		return entity;
	}
}
