/*
 * Records when a user last entered a room, keeping one recentlyread row per userid and roomid
 * pair. It looks the pair up first and then either updates that row's time or inserts a new row.
 */
package com.telletro.showvide.db.service;

import android.database.Cursor;

import com.telletro.showvide.db.MyDbHelper;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;

/**
 * 最近看过的房间（recentlyread 表），每个用户每个房间一行。
 */
public class RecentlyReadService {

	private MyDbHelper myDB = DB_CommonData.myDB;

	/**
	 * 记下 userid（未登录为 "-1"）进入这个房间的时间：已有这一行时只改写时间，否则插入。
	 */
	public void save(ChatroomRsEntity entity, String userid) {
		if (myDB == null || entity == null) {
			return;
		}
		// The time is milliseconds since the epoch, stored as a string.
		String systemtime = String.valueOf(System.currentTimeMillis());
		Cursor c = null;
		try {
			c = myDB.rawQuery("select _id from recentlyread where userid=? and roomid=?",
					new String[] { String.valueOf(userid), String.valueOf(entity.roomid) });
			if (c.moveToNext()) {
				myDB.execSQL("update recentlyread set systemtime=? where userid=? and roomid=?",
						new String[] { systemtime, String.valueOf(userid), String.valueOf(entity.roomid) });
			} else {
				myDB.execSQL("insert into recentlyread(userid,roomid,systemtime) values(?,?,?)",
						new String[] { String.valueOf(userid), String.valueOf(entity.roomid), systemtime });
			}
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}
}
