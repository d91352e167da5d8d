/*
 * Holds one accountmanage row as public text fields. The table's _id column has no field here, so
 * code can only tell rows apart by userid.
 */
package com.telletro.showvide.db.entity;

/**
 * 已保存的账号（一键登录列表），对应 accountmanage 表，以 userid 区分。
 * islogin 为 "1" 的是当前登录的账号。
 */
public class AccountManageEntity {
	public String userid;
	public String password;
	public String username;
	public String headiconurl;
	public String role;
	public String talentlevel;
	public String richeslevel;
	public String groupid;
	public String aglevel;
	public String agname;
	public String agtype;
	public String agshortname;
	public String agvaluelevel;
	public String shinelevel;
	public String pagratio;
	public String pagupneed;
	public String prettycode;
	public String islogin;
}
