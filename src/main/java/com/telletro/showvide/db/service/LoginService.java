/*
 * Stores the logged-in user's profile in the login table and reads it back as a LoginEntity.
 * saveOrUpdateLoginInfo rewrites every existing row when any exists and inserts only into an empty
 * table, so it never adds a second row. updateLoginInfo changes only the row whose userid matches
 * and never inserts. Both writes take their bind values from getValues, whose order must follow
 * the column lists of the insert and both updates, and findLoginInfo maps the first row back with
 * getEntity. A new column must be added to each of those lists, to getValues, to getEntity and to
 * the create statement in MyDbHelper.
 */
package com.telletro.showvide.db.service;

import android.database.Cursor;

import com.telletro.showvide.db.MyDbHelper;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;

/**
 * 当前登录用户（login 表）。表中只存一行：登录另一个账号时这一行被覆盖。
 * dlist 不入库。
 */
public class LoginService {

	/**
	 * The helper is read once, when this service is constructed; every method does nothing or
	 * returns null if it was null then.
	 */
	private MyDbHelper myDB = DB_CommonData.myDB;

	/**
	 * 保存登录信息：表中已有一行时整行改写为这个用户（不论 userid 是否相同），否则插入。
	 */
	public void saveOrUpdateLoginInfo(LoginEntity entity) {
		// getMdb() is checked too because the transaction calls below use the SQLiteDatabase
		// directly; before MyDbHelper.open() it is null, and the method returns without saving.
		if (myDB == null || myDB.getMdb() == null || entity == null) {
			return;
		}
		// The existence check and the write share one transaction: endTransaction in finally
		// commits only if setTransactionSuccessful was reached, so a failed insert or update
		// leaves nothing behind.
		myDB.getMdb().beginTransaction();
		// Declared outside the try so finally can close it on every path.
		Cursor c = null;
		try {
			// Only whether a row exists matters here; the id itself is not read.
			c = myDB.rawQuery("select _id from login", null);
			if (c.moveToNext()) {
				// This update has no where clause, so it rewrites every row with the new user's
				// values and the row count stays the same. Example: user A is stored and user B
				// logs in; the single row now holds B's values under A's old _id.
				myDB.execSQL(
						"update login set userid=?,password=?,servermark=?,logintype=?,username=?,headiconurl=?,sex=?,age=?,address=?,"
						+ "role=?,myGold=?,myIntegral=?,myGameBean=?,myfriend=?,oldphone=?,isbangemail=?,getgift=?,roomid=?,"
						+ "roomisonline=?,roomVedioLink=?,roomname=?,roomimage=?,roomheadiconurl=?,roomrole=?,"
						+ "roomricheslevel=?,roomtalentlevel=?,useralbumrq=?,talentlevel=?,richeslevel=?,richlever=?,"
						+ "consumeGold=?,consumeIntegral=?,nextTalent=?,nextTalentlevel=?,nextRiches=?,nextRicheslevel=?,"
						+ "experiencelevel=?,currentexperience=?,nextexperiencelevel=?,nextexperience=?,attentioncount=?,"
						+ "fanscount=?,groupid=?,aglevel=?,agname=?,agvalue=?,examinecount=?,mypositon=?,mypositonname=?,"
						+ "isreceive=?,agtype=?,agshortname=?,agheadiconurl=?,agtotalvalue=?,rankmark=?,totalvalue=?,"
						+ "cargrowvalue=?,carname=?,carimage=?,carid=?,isonstealth=?,stealthname=?,medalmark=?,"
						+ "nexttalent_value=?,nextriches_value=?,nextexperience_value=?,prettycode=?,ischeckbday=?,"
						+ "randombday=?,isFCharge=?,FCharge_url=?,shinelevel=?,agvaluelevel=?,tlevelratio=?,rlevelratio=?,"
						+ "elevelratio=?,pagratio=?,pagupneed=?,shineleveldes=?,allmedalmark=?,bhiconurl=?,"
						+ "nextshine_value=?,shinelevelratio=?,medalcount=?,giftcount=?,ischecksex=?,rlevelurl=?,"
						+ "tlevelurl=?,elevelurl=?,slevelurl=?,plevelurl=?,isindiana=?,tploginid=?",
						getValues(entity, null));
			} else {
				// Reached only when the select found no row. The number of placeholders must equal
				// both the column count and the length of getValues(entity, null); on a mismatch
				// the statement throws, the exception is caught below, and the transaction rolls
				// back.
				myDB.execSQL(
						"insert into login(userid,password,servermark,logintype,username,headiconurl,sex,age,address,role,myGold,myIntegral,"
						+ "myGameBean,myfriend,oldphone,isbangemail,getgift,roomid,roomisonline,roomVedioLink,roomname,"
						+ "roomimage,roomheadiconurl,roomrole,roomricheslevel,roomtalentlevel,useralbumrq,talentlevel,"
						+ "richeslevel,richlever,consumeGold,consumeIntegral,nextTalent,nextTalentlevel,nextRiches,"
						+ "nextRicheslevel,experiencelevel,currentexperience,nextexperiencelevel,nextexperience,"
						+ "attentioncount,fanscount,groupid,aglevel,agname,agvalue,examinecount,mypositon,mypositonname,"
						+ "isreceive,agtype,agshortname,agheadiconurl,agtotalvalue,rankmark,totalvalue,cargrowvalue,carname,"
						+ "carimage,carid,isonstealth,stealthname,medalmark,nexttalent_value,nextriches_value,"
						+ "nextexperience_value,prettycode,ischeckbday,randombday,isFCharge,FCharge_url,shinelevel,"
						+ "agvaluelevel,tlevelratio,rlevelratio,elevelratio,pagratio,pagupneed,shineleveldes,allmedalmark,"
						+ "bhiconurl,nextshine_value,shinelevelratio,medalcount,giftcount,ischecksex,rlevelurl,tlevelurl,"
						+ "elevelurl,slevelurl,plevelurl,isindiana,tploginid)"
						+ " values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
						getValues(entity, null));
			}
			// Marks the transaction for commit; not reached if either statement throws, so the
			// table stays as it was.
			myDB.getMdb().setTransactionSuccessful();
		} catch (Exception e) {
			// The exception is only logged, so callers get no sign that the save failed.
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
			// Runs on every path after the cursor is closed, ending the transaction begun above;
			// without it the connection would stay inside an open transaction.
			myDB.getMdb().endTransaction();
		}
	}

	/**
	 * 只改写 userid 相同的那一行；没有这个用户时什么也不做。
	 */
	public void updateLoginInfo(LoginEntity entity) {
		// Compared with saveOrUpdateLoginInfo there is no transaction, no getMdb() check and no
		// insert. getValues appends entity.userid as the last value for where userid=?, so a row
		// holding a different user is left alone. A null userid binds null, and userid=null
		// matches no row.
		if (myDB != null && entity != null) {
			myDB.execSQL(
					"update login set userid=?,password=?,servermark=?,logintype=?,username=?,headiconurl=?,sex=?,age=?,address=?,"
					+ "role=?,myGold=?,myIntegral=?,myGameBean=?,myfriend=?,oldphone=?,isbangemail=?,getgift=?,roomid=?,"
					+ "roomisonline=?,roomVedioLink=?,roomname=?,roomimage=?,roomheadiconurl=?,roomrole=?,"
					+ "roomricheslevel=?,roomtalentlevel=?,useralbumrq=?,talentlevel=?,richeslevel=?,richlever=?,"
					+ "consumeGold=?,consumeIntegral=?,nextTalent=?,nextTalentlevel=?,nextRiches=?,nextRicheslevel=?,"
					+ "experiencelevel=?,currentexperience=?,nextexperiencelevel=?,nextexperience=?,attentioncount=?,"
					+ "fanscount=?,groupid=?,aglevel=?,agname=?,agvalue=?,examinecount=?,mypositon=?,mypositonname=?,"
					+ "isreceive=?,agtype=?,agshortname=?,agheadiconurl=?,agtotalvalue=?,rankmark=?,totalvalue=?,"
					+ "cargrowvalue=?,carname=?,carimage=?,carid=?,isonstealth=?,stealthname=?,medalmark=?,"
					+ "nexttalent_value=?,nextriches_value=?,nextexperience_value=?,prettycode=?,ischeckbday=?,"
					+ "randombday=?,isFCharge=?,FCharge_url=?,shinelevel=?,agvaluelevel=?,tlevelratio=?,rlevelratio=?,"
					+ "elevelratio=?,pagratio=?,pagupneed=?,shineleveldes=?,allmedalmark=?,bhiconurl=?,"
					+ "nextshine_value=?,shinelevelratio=?,medalcount=?,giftcount=?,ischecksex=?,rlevelurl=?,"
					+ "tlevelurl=?,elevelurl=?,slevelurl=?,plevelurl=?,isindiana=?,tploginid=? where userid=?",
					getValues(entity, entity.userid));
		}
	}

	/**
	 * 获取登录信息，没有登录时返回 null
	 */
	public LoginEntity findLoginInfo() {
		// Stays null when there is no database, when the table is empty, or when the row fails to
		// map; callers cannot tell these cases apart.
		LoginEntity entity = null;
		Cursor c = null;
		try {
			if (myDB != null) {
				// Selects every column by name for getEntity, which also looks them up by name;
				// _id is selected but not mapped.
				c = myDB.rawQuery(
						"select _id,userid,password,servermark,logintype,username,headiconurl,sex,age,address,role,myGold,myIntegral,"
						+ "myGameBean,myfriend,oldphone,isbangemail,getgift,roomid,roomisonline,roomVedioLink,roomname,"
						+ "roomimage,roomheadiconurl,roomrole,roomricheslevel,roomtalentlevel,useralbumrq,talentlevel,"
						+ "richeslevel,richlever,consumeGold,consumeIntegral,nextTalent,nextTalentlevel,nextRiches,"
						+ "nextRicheslevel,experiencelevel,currentexperience,nextexperiencelevel,nextexperience,"
						+ "attentioncount,fanscount,groupid,aglevel,agname,agvalue,examinecount,mypositon,mypositonname,"
						+ "isreceive,agtype,agshortname,agheadiconurl,agtotalvalue,rankmark,totalvalue,cargrowvalue,carname,"
						+ "carimage,carid,isonstealth,stealthname,medalmark,nexttalent_value,nextriches_value,"
						+ "nextexperience_value,prettycode,ischeckbday,randombday,isFCharge,FCharge_url,shinelevel,"
						+ "agvaluelevel,tlevelratio,rlevelratio,elevelratio,pagratio,pagupneed,shineleveldes,allmedalmark,"
						+ "bhiconurl,nextshine_value,shinelevelratio,medalcount,giftcount,ischecksex,rlevelurl,tlevelurl,"
						+ "elevelurl,slevelurl,plevelurl,isindiana,tploginid from login",
						null);
				// Only the first row is read; because saveOrUpdateLoginInfo never adds a second
				// row, that is the stored user. A row that fails to map leaves the result null,
				// the same as an empty table.
				if (c.moveToNext()) {
					try {
						entity = getEntity(c);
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
		return entity;
	}

	public void deleteAll() {
		// Clears the stored user: findLoginInfo then returns null, and the next
		// saveOrUpdateLoginInfo inserts a new row.
		if (myDB != null) {
			myDB.execSQL("delete from login");
		}
	}

	/**
	 * The values follow the column list of the insert and update statements; a non-null key is
	 * appended last for the where clause.
	 */
	private String[] getValues(LoginEntity entity, String key) {
		// Position matters here, not name: element k binds the k-th ? of whichever statement uses
		// the array. The order runs from userid to tploginid, the same order as the insert, both
		// updates and the select. Every column is text and nothing checks types, so one entry out
		// of place stores values in the wrong columns without any error.
		String[] values = new String[] {
				entity.userid,
				entity.password,
				entity.servermark,
				entity.logintype,
				entity.username,
				entity.headiconurl,
				entity.sex,
				entity.age,
				entity.address,
				entity.role,
				entity.myGold,
				entity.myIntegral,
				entity.myGameBean,
				entity.myfriend,
				entity.oldphone,
				entity.isbangemail,
				entity.getgift,
				entity.roomid,
				entity.roomisonline,
				entity.roomVedioLink,
				entity.roomname,
				entity.roomimage,
				entity.roomheadiconurl,
				entity.roomrole,
				entity.roomricheslevel,
				entity.roomtalentlevel,
				entity.useralbumrq,
				entity.talentlevel,
				entity.richeslevel,
				entity.richlever,
				entity.consumeGold,
				entity.consumeIntegral,
				entity.nextTalent,
				entity.nextTalentlevel,
				entity.nextRiches,
				entity.nextRicheslevel,
				entity.experiencelevel,
				entity.currentexperience,
				entity.nextexperiencelevel,
				entity.nextexperience,
				entity.attentioncount,
				entity.fanscount,
				entity.groupid,
				entity.aglevel,
				entity.agname,
				entity.agvalue,
				entity.examinecount,
				entity.mypositon,
				entity.mypositonname,
				entity.isreceive,
				entity.agtype,
				entity.agshortname,
				entity.agheadiconurl,
				entity.agtotalvalue,
				entity.rankmark,
				entity.totalvalue,
				entity.cargrowvalue,
				entity.carname,
				entity.carimage,
				entity.carid,
				entity.isonstealth,
				entity.stealthname,
				entity.medalmark,
				entity.nexttalent_value,
				entity.nextriches_value,
				entity.nextexperience_value,
				entity.prettycode,
				entity.ischeckbday,
				entity.randombday,
				entity.isFCharge,
				entity.FCharge_url,
				entity.shinelevel,
				entity.agvaluelevel,
				entity.tlevelratio,
				entity.rlevelratio,
				entity.elevelratio,
				entity.pagratio,
				entity.pagupneed,
				entity.shineleveldes,
				entity.allmedalmark,
				entity.bhiconurl,
				entity.nextshine_value,
				entity.shinelevelratio,
				entity.medalcount,
				entity.giftcount,
				entity.ischecksex,
				entity.rlevelurl,
				entity.tlevelurl,
				entity.elevelurl,
				entity.slevelurl,
				entity.plevelurl,
				entity.isindiana,
				entity.tploginid
		};
		// Both calls in saveOrUpdateLoginInfo pass null and take this branch; only updateLoginInfo
		// passes a key.
		if (key == null) {
			return values;
		}
		// Example: with n column values the result has n + 1 entries and the key is at index n,
		// matching the where userid=? placeholder that follows the n set clauses.
		String[] withKey = new String[values.length + 1];
		System.arraycopy(values, 0, withKey, 0, values.length);
		withKey[values.length] = key;
		return withKey;
	}

	/**
	 * Fills each field from the column with the same name. A column absent from the cursor makes
	 * getColumnIndex return -1 and the read throw; findLoginInfo catches the exception and returns
	 * null.
	 */
	public LoginEntity getEntity(Cursor c) throws Exception {
		LoginEntity entity = new LoginEntity();
		entity.userid = c.getString(c.getColumnIndex("userid"));
		entity.password = c.getString(c.getColumnIndex("password"));
		entity.servermark = c.getString(c.getColumnIndex("servermark"));
		entity.logintype = c.getString(c.getColumnIndex("logintype"));
		entity.username = c.getString(c.getColumnIndex("username"));
		entity.headiconurl = c.getString(c.getColumnIndex("headiconurl"));
		entity.sex = c.getString(c.getColumnIndex("sex"));
		entity.age = c.getString(c.getColumnIndex("age"));
		entity.address = c.getString(c.getColumnIndex("address"));
		entity.role = c.getString(c.getColumnIndex("role"));
		entity.myGold = c.getString(c.getColumnIndex("myGold"));
		entity.myIntegral = c.getString(c.getColumnIndex("myIntegral"));
		entity.myGameBean = c.getString(c.getColumnIndex("myGameBean"));
		entity.myfriend = c.getString(c.getColumnIndex("myfriend"));
		entity.oldphone = c.getString(c.getColumnIndex("oldphone"));
		entity.isbangemail = c.getString(c.getColumnIndex("isbangemail"));
		entity.getgift = c.getString(c.getColumnIndex("getgift"));
		entity.roomid = c.getString(c.getColumnIndex("roomid"));
		entity.roomisonline = c.getString(c.getColumnIndex("roomisonline"));
		entity.roomVedioLink = c.getString(c.getColumnIndex("roomVedioLink"));
		entity.roomname = c.getString(c.getColumnIndex("roomname"));
		entity.roomimage = c.getString(c.getColumnIndex("roomimage"));
		entity.roomheadiconurl = c.getString(c.getColumnIndex("roomheadiconurl"));
		entity.roomrole = c.getString(c.getColumnIndex("roomrole"));
		entity.roomricheslevel = c.getString(c.getColumnIndex("roomricheslevel"));
		entity.roomtalentlevel = c.getString(c.getColumnIndex("roomtalentlevel"));
		entity.useralbumrq = c.getString(c.getColumnIndex("useralbumrq"));
		entity.talentlevel = c.getString(c.getColumnIndex("talentlevel"));
		entity.richeslevel = c.getString(c.getColumnIndex("richeslevel"));
		entity.richlever = c.getString(c.getColumnIndex("richlever"));
		entity.consumeGold = c.getString(c.getColumnIndex("consumeGold"));
		entity.consumeIntegral = c.getString(c.getColumnIndex("consumeIntegral"));
		entity.nextTalent = c.getString(c.getColumnIndex("nextTalent"));
		entity.nextTalentlevel = c.getString(c.getColumnIndex("nextTalentlevel"));
		entity.nextRiches = c.getString(c.getColumnIndex("nextRiches"));
		entity.nextRicheslevel = c.getString(c.getColumnIndex("nextRicheslevel"));
		entity.experiencelevel = c.getString(c.getColumnIndex("experiencelevel"));
		entity.currentexperience = c.getString(c.getColumnIndex("currentexperience"));
		entity.nextexperiencelevel = c.getString(c.getColumnIndex("nextexperiencelevel"));
		entity.nextexperience = c.getString(c.getColumnIndex("nextexperience"));
		entity.attentioncount = c.getString(c.getColumnIndex("attentioncount"));
		entity.fanscount = c.getString(c.getColumnIndex("fanscount"));
		entity.groupid = c.getString(c.getColumnIndex("groupid"));
		entity.aglevel = c.getString(c.getColumnIndex("aglevel"));
		entity.agname = c.getString(c.getColumnIndex("agname"));
		entity.agvalue = c.getString(c.getColumnIndex("agvalue"));
		entity.examinecount = c.getString(c.getColumnIndex("examinecount"));
		entity.mypositon = c.getString(c.getColumnIndex("mypositon"));
		entity.mypositonname = c.getString(c.getColumnIndex("mypositonname"));
		entity.isreceive = c.getString(c.getColumnIndex("isreceive"));
		entity.agtype = c.getString(c.getColumnIndex("agtype"));
		entity.agshortname = c.getString(c.getColumnIndex("agshortname"));
		entity.agheadiconurl = c.getString(c.getColumnIndex("agheadiconurl"));
		entity.agtotalvalue = c.getString(c.getColumnIndex("agtotalvalue"));
		entity.rankmark = c.getString(c.getColumnIndex("rankmark"));
		entity.totalvalue = c.getString(c.getColumnIndex("totalvalue"));
		entity.cargrowvalue = c.getString(c.getColumnIndex("cargrowvalue"));
		entity.carname = c.getString(c.getColumnIndex("carname"));
		entity.carimage = c.getString(c.getColumnIndex("carimage"));
		entity.carid = c.getString(c.getColumnIndex("carid"));
		entity.isonstealth = c.getString(c.getColumnIndex("isonstealth"));
		entity.stealthname = c.getString(c.getColumnIndex("stealthname"));
		entity.medalmark = c.getString(c.getColumnIndex("medalmark"));
		entity.nexttalent_value = c.getString(c.getColumnIndex("nexttalent_value"));
		entity.nextriches_value = c.getString(c.getColumnIndex("nextriches_value"));
		entity.nextexperience_value = c.getString(c.getColumnIndex("nextexperience_value"));
		entity.prettycode = c.getString(c.getColumnIndex("prettycode"));
		entity.ischeckbday = c.getString(c.getColumnIndex("ischeckbday"));
		entity.randombday = c.getString(c.getColumnIndex("randombday"));
		entity.isFCharge = c.getString(c.getColumnIndex("isFCharge"));
		entity.FCharge_url = c.getString(c.getColumnIndex("FCharge_url"));
		entity.shinelevel = c.getString(c.getColumnIndex("shinelevel"));
		entity.agvaluelevel = c.getString(c.getColumnIndex("agvaluelevel"));
		entity.tlevelratio = c.getString(c.getColumnIndex("tlevelratio"));
		entity.rlevelratio = c.getString(c.getColumnIndex("rlevelratio"));
		entity.elevelratio = c.getString(c.getColumnIndex("elevelratio"));
		entity.pagratio = c.getString(c.getColumnIndex("pagratio"));
		entity.pagupneed = c.getString(c.getColumnIndex("pagupneed"));
		entity.shineleveldes = c.getString(c.getColumnIndex("shineleveldes"));
		entity.allmedalmark = c.getString(c.getColumnIndex("allmedalmark"));
		entity.bhiconurl = c.getString(c.getColumnIndex("bhiconurl"));
		entity.nextshine_value = c.getString(c.getColumnIndex("nextshine_value"));
		entity.shinelevelratio = c.getString(c.getColumnIndex("shinelevelratio"));
		entity.medalcount = c.getString(c.getColumnIndex("medalcount"));
		entity.giftcount = c.getString(c.getColumnIndex("giftcount"));
		entity.ischecksex = c.getString(c.getColumnIndex("ischecksex"));
		entity.rlevelurl = c.getString(c.getColumnIndex("rlevelurl"));
		entity.tlevelurl = c.getString(c.getColumnIndex("tlevelurl"));
		entity.elevelurl = c.getString(c.getColumnIndex("elevelurl"));
		entity.slevelurl = c.getString(c.getColumnIndex("slevelurl"));
		entity.plevelurl = c.getString(c.getColumnIndex("plevelurl"));
		entity.isindiana = c.getString(c.getColumnIndex("isindiana"));
		entity.tploginid = c.getString(c.getColumnIndex("tploginid"));
		return entity;
	}
}
