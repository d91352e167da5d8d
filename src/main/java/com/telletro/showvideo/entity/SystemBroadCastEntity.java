package com.telletro.showvideo.entity;

/**
 * Field names follow the keys in the broadcast JSON sample below and keep its string values.
 * rtlevel, id and rVedioLink do not appear in that sample.
 */
public class SystemBroadCastEntity {
	// --------------------------
	// 主播上线
	/*	{
	    "type":"6",
	    "tlevel":"0",
	    "role":"0",
	    "guardiantype":"1",
	    "content":"1",
	    "rname":"1",
	    "rlevel":"1",
	    "rrole":"1",
	    "rrlevel":"1",
	    "url":"1",
	    "rrole":"1",
	    "rid":"1",
	    "name":"1",
	    "rimage":"1",
	    "risonline":"1",
	    "rtype":"1",
	    "isenterroom":"1",
	}*/
	public String type;// 上线还是下线
	public String rname;// 主播呢称
	public String rid;// 主播ID
	public String name;
	public String role;//用户身份
	public String rrole;//是否是系统管理员
	public String rtype;
	public String content;
	public String guardiantype;
	public String tlevel;//通天等级
	public String rlevel;//主播等级
	public String rrlevel;//职位等级
	public String isenterroom;//进入房间
	public String risonline;//是否上线
	public String rtlevel;//主播通天等级
	public String id;
	public String rimage;
	
	public String rVedioLink;//主播喜欢的视频地址链接
	public String url;

	public SystemBroadCastEntity() {
	}
}
