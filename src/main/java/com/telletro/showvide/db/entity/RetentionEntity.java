/*
 * One retention row; every column apart from the integer _id is text.
 */
package com.telletro.showvide.db.entity;

/**
 * 留存埋点，对应 retention 表。
 */
public class RetentionEntity {
	public int _id;
	public String uid;
	public String rlevel;
	public String rid;
	public String tlevel;
	public String type;
	public String isreg;
}
