/*
 * Keeps private chat rows in chatrecord, each tied to a conversation by the pair friend_id and
 * my_id. Reads and counts filter on that pair, with issend giving the direction and read the state
 * listed on ChatRecordEntity. Lists are ordered by _id, so insertion order stands for message
 * order. Each read opens a cursor through the helper and closes it in finally.
 */
package com.telletro.showvide.db.service;

import android.database.Cursor;
import android.text.TextUtils;

import com.telletro.showvide.db.MyDbHelper;
import com.telletro.showvide.db.entity.ChatRecordEntity;
import com.telletro.showvide.db.util.DB_CommonData;

import java.util.ArrayList;

/**
 * 私信记录（chatrecord 表）。friend_id 是对方，my_id 是当前用户。
 */
public class ChatRecordService {

	/**
	 * The helper is read once, when this service is constructed; every method does nothing or
	 * returns its empty default if it was null then.
	 */
	private MyDbHelper myDB = DB_CommonData.myDB;

	/**
	 * 插入一条记录。systime 为空时存入当前时间。
	 */
	public void save(ChatRecordEntity entity) {
		if (myDB != null) {
			// Example: an entity whose systime is null or "" is stored with the current
			// millisecond count as text; updateChatRecord later finds the row by this value.
			String systime = TextUtils.isEmpty(entity.systime) ? String.valueOf(System.currentTimeMillis())
					: entity.systime;
			// The Object[] overload lets type, issend and read go in as integers for the integer
			// columns.
			myDB.execSQL("insert into chatrecord(friend_id,my_id,chatrecord,chattime,systime,distance,type,issend,read)"
					+ " values(?,?,?,?,?,?,?,?,?)",
					new Object[] { entity.friend_id, entity.my_id, entity.chatrecord, entity.chattime, systime,
							entity.distance, entity.type, entity.issend, entity.read });
		}
	}

	/**
	 * 把与这个好友之间、方向为 issend 的记录标为 read。发送失败的记录（read -1）保持不变，以便重发。
	 * 例如 (0, 1) 把收到的消息标为已读，(1, 1) 把发出的消息标为对方已读。
	 */
	public void updateRead(String friendId, String myId, int issend, int read) {
		if (myDB != null) {
			myDB.execSQL("update chatrecord set read=? where friend_id=? and my_id=? and issend=? and read<>-1",
					new Object[] { read, friendId, myId, issend });
		}
	}

	/**
	 * 按 systime 找到记录并改写 read（重发成功后由 -1 改为 0）。
	 */
	public void updateChatRecord(String read, String systime) {
		if (myDB != null) {
			// read arrives as a string such as "0"; the column's integer affinity stores it as the
			// number 0, so later tests like read=2 or read<>-1 still compare as numbers.
			myDB.execSQL("update chatrecord set read=? where systime=?", new String[] { read, systime });
		}
	}

	/**
	 * 收到而未读（read 2）的条数
	 */
	public long getUnreadCount(String friendId, String myId) {
		Cursor c = null;
		long count = 0;
		try {
			if (myDB != null) {
				// issend=0 and read=2 are fixed in the SQL, and only the two ids are bound.
				// count(*) always returns one row.
				c = myDB.rawQuery("select count(*) from chatrecord where friend_id=? and my_id=? and issend=0 and read=2",
						new String[] { String.valueOf(friendId), String.valueOf(myId) });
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
	 * 每个好友的最后一条记录，最新的会话在前；没有数据库时返回 null。
	 */
	public ArrayList<ChatRecordEntity> getListChatAnnal(String myId) {
		ArrayList<ChatRecordEntity> list = null;
		Cursor c = null;
		try {
			if (myDB != null) {
				list = new ArrayList<ChatRecordEntity>();
				// The subquery keeps the highest _id per friend_id for this user, which is the row
				// inserted last. Example: rows 3 and 7 for friend A and row 5 for friend B give
				// rows 7, then 5.
				c = myDB.rawQuery("select _id,friend_id,my_id,chatrecord,chattime,systime,distance,type,issend,read"
						+ " from chatrecord where _id in (select max(_id) from chatrecord where my_id=? group by friend_id)"
						+ " order by _id desc", new String[] { String.valueOf(myId) });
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
	 * 与这个好友的记录分页读取，最新的在前：第 page 页（从 1 开始）跳过前 (page - 1) * limit 条。
	 * 页由 page 决定，不读 systime：chattime 有两种写法（发出的是格式化的日期，收到的是时间戳），不能用来排序。
	 */
	public ArrayList<ChatRecordEntity> getListByFriendIdAnnal(String friendId, int page, int limit, String myId,
			String systime) {
		ArrayList<ChatRecordEntity> list = null;
		Cursor c = null;
		try {
			if (myDB != null) {
				list = new ArrayList<ChatRecordEntity>();
				// Example: page 3 with limit 20 binds offset 40 and returns the 41st to 60th
				// newest rows; page 1 gives offset 0.
				c = myDB.rawQuery("select _id,friend_id,my_id,chatrecord,chattime,systime,distance,type,issend,read"
						+ " from chatrecord where friend_id=? and my_id=? order by _id desc limit ? offset ?",
						new String[] { String.valueOf(friendId), String.valueOf(myId), String.valueOf(limit),
								String.valueOf((page - 1) * limit) });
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

	public void deleteByID(String friendId, String myId, String _id) {
		if (myDB != null) {
			// All three values must match, so an _id from another conversation deletes nothing.
			myDB.execSQL("delete from chatrecord where friend_id=? and my_id=? and _id=?",
					new String[] { friendId, myId, _id });
		}
	}

	/**
	 * 删除与这个好友的全部记录
	 */
	public void delete(String friendId, String myId) {
		if (myDB != null) {
			myDB.execSQL("delete from chatrecord where friend_id=? and my_id=?",
					new String[] { String.valueOf(friendId), String.valueOf(myId) });
		}
	}

	public void deleteAll() {
		if (myDB != null) {
			// No filter: removes every conversation for every local user.
			myDB.execSQL("delete from chatrecord");
		}
	}

	/**
	 * Looks columns up by name, so it needs each select list above to name every column read here.
	 */
	public ChatRecordEntity getEntity(Cursor c) throws Exception {
		ChatRecordEntity entity = new ChatRecordEntity();
		entity._id = c.getInt(c.getColumnIndex("_id"));
		entity.friend_id = c.getString(c.getColumnIndex("friend_id"));
		entity.my_id = c.getString(c.getColumnIndex("my_id"));
		entity.chatrecord = c.getString(c.getColumnIndex("chatrecord"));
		entity.chattime = c.getString(c.getColumnIndex("chattime"));
		entity.systime = c.getString(c.getColumnIndex("systime"));
		entity.distance = c.getString(c.getColumnIndex("distance"));
		entity.type = c.getInt(c.getColumnIndex("type"));
		entity.issend = c.getInt(c.getColumnIndex("issend"));
		entity.read = c.getInt(c.getColumnIndex("read"));
		return entity;
	}
}
