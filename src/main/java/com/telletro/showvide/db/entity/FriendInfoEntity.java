/*
 * Plain data holder for a friend. The first block of fields matches the friendinfo columns in the
 * same order, and the fields after it carry extra display data held only in memory. Every stored
 * value is text except _id.
 */
package com.telletro.showvide.db.entity;

import com.telletro.showvideo.http.entity.FansDevoteEntity;
import java.util.ArrayList;

/**
 * 好友信息，对应 friendinfo 表（friend_id 为好友，my_id 为当前用户）。
 * _id 到 roomtype 是表中的列，其后的字段只在内存中使用，不入库。
 */
public class FriendInfoEntity {
	/**
	 * Row id from autoincrement; stays 0 on an instance that was never read from the table.
	 */
	public int _id;
	public String userid;
	public String roomid;
	public String roomVedioLink;
	public String roomisonline;
	public String username;
	public String talentlevel;
	public String richeslevel;
	public String role;
	public String headiconurl;
	public String useralbumrq;
	public String sex;
	public String age;
	public String address;
	public String getgift;
	public String consumeGold;
	public String consumeIntegral;
	public String nextTalentlevel;
	public String nextRicheslevel;
	public String nextTalent;
	public String nextRiches;
	public String time;
	public String relation;
	public String friend_id;
	public String my_id;
	public String systemtime;
	public String experiencelevel;
	public String currentexperience;
	public String nextexperiencelevel;
	public String nextexperience;
	public String groupid;
	public String aglevel;
	public String agname;
	public String agvalue;
	public String examinecount;
	public String mypositon;
	public String mypositonname;
	public String isreceive;
	public String agtype;
	public String agshortname;
	public String agheadiconurl;
	public String tploginid;
	public String agtotalvalue;
	public String rankmark;
	public String carname;
	public String cargrowvalue;
	public String carimage;
	public String carid;
	public String medalmark;
	public String nexttalent_value;
	public String nextriches_value;
	public String nextexperience_value;
	public String prettycode;
	public String shinelevel;
	public String pagratio;
	public String pagupneed;
	public String agvaluelevel;
	public String rlevelratio;
	public String tlevelratio;
	public String elevelratio;
	public String allmedalmark;
	public String bhiconurl;
	public String nextshine_value;
	public String shinelevelratio;
	public String isInBlack;
	public String roomtype;
	// 以下字段不入库
	public String richlever;
	/**
	 * Like richlever above, every name from here down to plevelurl is also a column of the login
	 * table, while friendinfo has none of them.
	 */
	public String attentioncount;
	public String fanscount;
	public String medalcount;
	public String giftcount;
	public String roomname;
	public String roomimage;
	public String roomheadiconurl;
	public String roomrole;
	public String roomricheslevel;
	public String roomtalentlevel;
	public String rlevelurl;
	public String tlevelurl;
	public String elevelurl;
	public String slevelurl;
	public String plevelurl;
	/**
	 * The only list-typed field. No column holds it, so it stays null unless it is set in memory.
	 */
	public ArrayList<FansDevoteEntity> dlist;
}
