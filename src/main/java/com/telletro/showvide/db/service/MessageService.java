/*
 * Clears every row of the message table in one statement, and does nothing when the shared helper
 * was missing at construction.
 */
package com.telletro.showvide.db.service;

import com.telletro.showvide.db.MyDbHelper;
import com.telletro.showvide.db.util.DB_CommonData;

/**
 * 聊天消息表（message 表）：清空账号数据时一并清空。
 */
public class MessageService {

	private MyDbHelper myDB = DB_CommonData.myDB;

	public void deleteAll() {
		if (myDB != null) {
			myDB.execSQL("delete from message");
		}
	}
}
