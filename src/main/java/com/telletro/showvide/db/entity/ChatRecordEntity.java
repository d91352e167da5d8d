/*
 * One chatrecord row; type, issend and read are ints because they are the table's only integer
 * columns besides _id.
 */
package com.telletro.showvide.db.entity;

/**
 * 私信记录，对应 chatrecord 表。
 * issend：1 我发出的，0 收到的；read：发出的 0 已发送、-1 发送失败、1 对方已读，收到的 2 未读、1 已读。
 */
public class ChatRecordEntity {
	public int _id;
	public String friend_id;
	public String my_id;
	public String chatrecord;
	public String chattime;
	public String systime;
	public String distance;
	public int type;
	public int issend;
	public int read;
}
