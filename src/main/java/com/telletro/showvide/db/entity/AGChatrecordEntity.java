/*
 * Holds one agchatrecord row. Every column is kept as text apart from the integer _id.
 */
package com.telletro.showvide.db.entity;

import java.io.Serializable;

/**
 * 军团（群组）聊天记录，对应 agchatrecord 表，经 Intent 传递所以可序列化。
 * read："0" 未读，"1" 已读，"-1" 发送失败；issucess："1" 成功，"0" 发送失败。
 */
public class AGChatrecordEntity implements Serializable {
	/**
	 * Fixed value, so serialized instances stay readable after compatible changes to the class.
	 */
	private static final long serialVersionUID = 1L;
	public int _id;
	public String groupid;
	public String userid;
	public String username;
	public String positonname;
	public String headiconurl;
	public String agcontent;
	public String chatrecord;
	public String time;
	public String systemtime;
	public String read;
	public String issucess;
	public String agname;
	public String agheadiconurl;
}
