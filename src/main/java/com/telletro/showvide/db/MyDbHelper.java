/*
 * Keeps one process-wide SQLiteOpenHelper for app_data.db, creates every table the first time the
 * file is made, and sends all SQL through one writable SQLiteDatabase held in mdb. getInstance
 * builds the helper once, and open() must then run before rawQuery or either execSQL overload,
 * because they all go through mdb. The service classes hold this helper and write their own SQL
 * against the tables defined in onCreate, so every column they name must exist there. All columns
 * are text except _id and chatrecord's type, issend and read, which are integer.
 */
package com.telletro.showvide.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地数据库：建表，并把查询和执行交给打开的 SQLiteDatabase。
 * 整个应用共用一个实例，LoadingActivity 取得后调用 open()，再放进 DB_CommonData.myDB。
 */
public class MyDbHelper extends SQLiteOpenHelper {

	/**
	 * File name in the app's private database directory; a different name opens a separate, empty
	 * database and the old file is left in place.
	 */
	private static final String DB_NAME = "app_data.db";
	/**
	 * Schema version stored in the file; on open, SQLiteOpenHelper compares it with the stored one
	 * to decide between onCreate, onUpgrade or neither.
	 */
	private static final int DB_VERSION = 1;

	/**
	 * Shared helper, created lazily under the class lock in getInstance.
	 */
	private static MyDbHelper instance = null;

	/**
	 * The one connection that every service statement runs on; only open() assigns it.
	 */
	private SQLiteDatabase mdb;

	private MyDbHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	/**
	 * The first caller's context decides the instance, and later context arguments are ignored.
	 * Only the application context is kept, so this long-lived singleton never holds on to an
	 * Activity.
	 */
	public static synchronized MyDbHelper getInstance(Context context) {
		if (instance == null) {
			instance = new MyDbHelper(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * 打开（或重新打开）可写数据库，失败时抛出 SQLiteException。
	 */
	public synchronized void open() {
		// An open connection is reused; a null or closed one is replaced. On the first call for a
		// new file, getWritableDatabase runs onCreate before it returns.
		if (mdb == null || !mdb.isOpen()) {
			mdb = getWritableDatabase();
		}
	}

	/**
	 * open() 之前为 null。
	 */
	public SQLiteDatabase getMdb() {
		return mdb;
	}

	/**
	 * Needs open() first: while mdb is null this call throws NullPointerException. The caller owns
	 * the returned Cursor and must close it.
	 */
	public Cursor rawQuery(String sql, String[] selectionArgs) {
		return mdb.rawQuery(sql, selectionArgs);
	}

	/**
	 * Same precondition as rawQuery; used for statements without parameters, such as the
	 * whole-table deletes in the services.
	 */
	public void execSQL(String sql) {
		mdb.execSQL(sql);
	}

	/**
	 * Binds bindArgs to the ? placeholders by position, so values reach SQLite as parameters and
	 * are never pasted into the statement text.
	 */
	public void execSQL(String sql, Object[] bindArgs) {
		mdb.execSQL(sql, bindArgs);
	}

	/**
	 * SQLiteOpenHelper runs this once, inside a transaction, when the file is first created; it
	 * never runs for an existing file, so a table or column added here reaches only fresh
	 * installs. Because of the if not exists clauses, each statement does nothing if its table
	 * already exists.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// 当前登录用户，只存一行（LoginService）
		db.execSQL("create table if not exists login ("
				+ "_id integer primary key autoincrement,userid text,password text,servermark text,"
				+ "logintype text,username text,headiconurl text,sex text,age text,address text,role text,"
				+ "myGold text,myIntegral text,myGameBean text,myfriend text,oldphone text,isbangemail text,"
				+ "getgift text,roomid text,roomisonline text,roomVedioLink text,roomname text,"
				+ "roomimage text,roomheadiconurl text,roomrole text,roomricheslevel text,"
				+ "roomtalentlevel text,useralbumrq text,talentlevel text,richeslevel text,richlever text,"
				+ "consumeGold text,consumeIntegral text,nextTalent text,nextTalentlevel text,"
				+ "nextRiches text,nextRicheslevel text,experiencelevel text,currentexperience text,"
				+ "nextexperiencelevel text,nextexperience text,attentioncount text,fanscount text,"
				+ "groupid text,aglevel text,agname text,agvalue text,examinecount text,mypositon text,"
				+ "mypositonname text,isreceive text,agtype text,agshortname text,agheadiconurl text,"
				+ "agtotalvalue text,rankmark text,totalvalue text,cargrowvalue text,carname text,"
				+ "carimage text,carid text,isonstealth text,stealthname text,medalmark text,"
				+ "nexttalent_value text,nextriches_value text,nextexperience_value text,prettycode text,"
				+ "ischeckbday text,randombday text,isFCharge text,FCharge_url text,shinelevel text,"
				+ "agvaluelevel text,tlevelratio text,rlevelratio text,elevelratio text,pagratio text,"
				+ "pagupneed text,shineleveldes text,allmedalmark text,bhiconurl text,nextshine_value text,"
				+ "shinelevelratio text,medalcount text,giftcount text,ischecksex text,rlevelurl text,"
				+ "tlevelurl text,elevelurl text,slevelurl text,plevelurl text,isindiana text,tploginid text"
				+ ")");
		// 一键登录的账号列表（AccountManageService）
		db.execSQL("create table if not exists accountmanage ("
				+ "_id integer primary key autoincrement,userid text,password text,username text,"
				+ "headiconurl text,role text,talentlevel text,richeslevel text,groupid text,aglevel text,"
				+ "agname text,agtype text,agshortname text,agvaluelevel text,shinelevel text,pagratio text,"
				+ "pagupneed text,prettycode text,islogin text"
				+ ")");
		// 好友信息（FriendInfoService）
		db.execSQL("create table if not exists friendinfo ("
				+ "_id integer primary key autoincrement,userid text,roomid text,roomVedioLink text,"
				+ "roomisonline text,username text,talentlevel text,richeslevel text,role text,"
				+ "headiconurl text,useralbumrq text,sex text,age text,address text,getgift text,"
				+ "consumeGold text,consumeIntegral text,nextTalentlevel text,nextRicheslevel text,"
				+ "nextTalent text,nextRiches text,time text,relation text,friend_id text,my_id text,"
				+ "systemtime text,experiencelevel text,currentexperience text,nextexperiencelevel text,"
				+ "nextexperience text,groupid text,aglevel text,agname text,agvalue text,examinecount text,"
				+ "mypositon text,mypositonname text,isreceive text,agtype text,agshortname text,"
				+ "agheadiconurl text,tploginid text,agtotalvalue text,rankmark text,carname text,"
				+ "cargrowvalue text,carimage text,carid text,medalmark text,nexttalent_value text,"
				+ "nextriches_value text,nextexperience_value text,prettycode text,shinelevel text,"
				+ "pagratio text,pagupneed text,agvaluelevel text,rlevelratio text,tlevelratio text,"
				+ "elevelratio text,allmedalmark text,bhiconurl text,nextshine_value text,"
				+ "shinelevelratio text,isInBlack text,roomtype text"
				+ ")");
		// 私信记录（ChatRecordService）
		db.execSQL("create table if not exists chatrecord ("
				+ "_id integer primary key autoincrement,friend_id text,my_id text,chatrecord text,"
				+ "chattime text,systime text,distance text,type integer,issend integer,read integer"
				+ ")");
		// 军团聊天记录（AGChatrecordService）
		db.execSQL("create table if not exists agchatrecord ("
				+ "_id integer primary key autoincrement,groupid text,userid text,username text,"
				+ "positonname text,headiconurl text,agcontent text,chatrecord text,time text,"
				+ "systemtime text,read text,issucess text,agname text,agheadiconurl text"
				+ ")");
		// 留存埋点（RetentionDBManager）
		db.execSQL("create table if not exists retention ("
				+ "_id integer primary key autoincrement,uid text,rlevel text,rid text,tlevel text,type text,"
				+ "isreg text"
				+ ")");
		// 礼物动画（GiftAnimService）
		db.execSQL("create table if not exists giftanim ("
				+ "_id integer primary key autoincrement,gid text,gtime text,gcoordinate text,gversion text"
				+ ")");
		// 礼物样式标题（GiftStyleTitlesSevice）
		db.execSQL("create table if not exists giftstyle_title ("
				+ "_id integer primary key autoincrement,tabname text,ptype text"
				+ ")");
		// 礼物列表（GoodsListService）
		db.execSQL("create table if not exists goodslist ("
				+ "_id integer primary key autoincrement,productid text,pname text,pvalue text,purl text,"
				+ "ptype text,pdes text,pcommission text,sgifttype text,pvaluedes text,ispactivity text,"
				+ "pgintegral text,ganimurl text,gmusicurl text,returntype text,svgaurl text,frameurl text,"
				+ "count text,ganimlistjson text,issend text,issenddes text,pburl text"
				+ ")");
		// 直播tab（RoomListTabsSevice）
		db.execSQL("create table if not exists roomlive_tabs ("
				+ "_id integer primary key autoincrement,tname text,type text"
				+ ")");
		// 勋章（MedalService）
		db.execSQL("create table if not exists medal ("
				+ "_id integer primary key autoincrement,medalid text,medalurl text"
				+ ")");
		// 最近看过的房间（RecentlyReadService），每个用户每个房间一行
		db.execSQL("create table if not exists recentlyread ("
				+ "_id integer primary key autoincrement,userid text,roomid text,systemtime text"
				+ ")");
		// 聊天消息表：应用里只有 MessageService.deleteAll 清空它，没有写入
		db.execSQL("create table if not exists message ("
				+ "_id integer primary key autoincrement"
				+ ")");
	}

	/**
	 * SQLiteOpenHelper calls this only when DB_VERSION is higher than the version stored in an
	 * existing file; while the version stays at 1, no existing file triggers it.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
