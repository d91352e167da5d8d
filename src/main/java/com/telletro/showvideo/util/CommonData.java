/*
 * Singleton helper that holds a shared chatting flag and a broad set of utilities used across the
 * app. One group copies fields between the server-response, login, friend, chatroom and account
 * entities, and some of these set fields that have no source to empty strings. Another group
 * formats and compares timestamps, picking a display pattern from how far back a time lies
 * relative to now. Others validate and reshape strings, decode a dash-separated server mark into
 * feature switches, and handle files, views, broadcast registration and web links. Logout runs
 * through exitLogin, which leaves the chat room, wipes the local tables and then drops the XMPP
 * connection. Helpers are a mix of static methods and instance methods reached through
 * getInstance.
 */
package com.telletro.showvideo.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.bumptech.glide.disklrucache.DiskLruCache;
import com.bumptech.glide.signature.EmptySignature;
import com.ta.utdid2.android.utils.Base64;
import com.telletro.showvide.db.entity.AccountManageEntity;
import com.telletro.showvide.db.entity.FriendInfoEntity;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.AccountManageService;
import com.telletro.showvide.db.service.ChatRecordService;
import com.telletro.showvide.db.service.FriendInfoService;
import com.telletro.showvide.db.service.LoginService;
import com.telletro.showvide.db.service.MessageService;
import com.telletro.showvideo.activity.MyApplicationProxy;
import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.function.logic.AgChatRoomListenerLogic;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.PushInfoEntity;
import com.telletro.showvideo.http.entity.RoomUserInfoRsEntity;
import com.telletro.showvideo.http.entity.UserInfoRsEntity;
import com.telletro.showvideo.http.util.KOStringUtil;
import com.telletro.showvideo.xmpp.core.XmppManager;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @desc 公共数据
 * @class CommonData
 *
 */
public class CommonData {
	/**
	 * Positions, counted from 1, of the flags in the dash-separated server mark read by
	 * getServerMarkStatus and getAnchorAuthenState; field N sits at array index N-1, so this
	 * seventh field is index 6.
	 */
	public static final int KEY_ANCHORAUTHENTICATE = 7;
	public static final int KEY_SERVERMARK_INDIALNA = 5;
	public static final int KEY_SERVERMARK_INTEGRALINCOME = 3;
	public static final int KEY_SERVERMARK_LOCATCHAT = 1;
	public static final int KEY_SERVERMARK_OTHERCHAT = 2;
	public static final int KEY_SERVERMARK_PLAYVIDEO = 4;
	public static final int KEY_SHOWPRETTYCODE = 6;

	/**
	 * Shared instance, created by getInstance the first time it is asked for; nothing in this
	 * class ever resets it.
	 */
	private static CommonData instance = null;

	/**
	 * Chat-in-progress flag kept on the shared instance, so every caller that goes through
	 * getInstance sees the same value; it starts false.
	 */
	private boolean isChatting = false;

	public boolean isChatting() {
		return isChatting;
	}

	public void setChatting(boolean isChatting) {
		this.isChatting = isChatting;
	}

	public static CommonData getInstance() {
		if (instance == null) {
			instance = new CommonData();
		}
		return instance;
	}

	/********************* 用户信息转换数据 **********************/

	/**
	 * login2ChatroomRsTransform(登录后的数据转换成进入房间的数据)
	 */
	public ChatroomRsEntity login2ChatroomRsTransform(LoginEntity loginEntity) {
		// 登录进入聊天室数据保存
		ChatroomRsEntity mChatroomRsEntity = new ChatroomRsEntity();
		// Room fields carry straight over. userid is filled from roomid rather than from the
		// login's own userid, so the resulting entity's user id and room id are equal.
		mChatroomRsEntity.roomid = loginEntity.roomid;
		mChatroomRsEntity.roomimage = loginEntity.roomimage;
		mChatroomRsEntity.roomisonline = loginEntity.roomisonline;
		mChatroomRsEntity.roomVedioLink = loginEntity.roomVedioLink;
		mChatroomRsEntity.useralbums = loginEntity.useralbumrq;
		mChatroomRsEntity.userid = loginEntity.roomid;
		mChatroomRsEntity.useridentity = loginEntity.roomrole;
		mChatroomRsEntity.userimage = loginEntity.roomheadiconurl;
		mChatroomRsEntity.username = loginEntity.roomname;
		// Online time and popularity have no source in the login record, so they are set to empty
		// strings.
		mChatroomRsEntity.useronlinetime = "";
		mChatroomRsEntity.userpopular = "";
		mChatroomRsEntity.usertalentlevel = loginEntity.roomtalentlevel;
		mChatroomRsEntity.userwealthlever = loginEntity.roomricheslevel;		
		return mChatroomRsEntity;
	}

	/**
	 * userInfoRsTransform(用户详情数据转换成进入房间的数据)
	 */
	public ChatroomRsEntity userInfoRsTransform(UserInfoRsEntity userInfoRs) {
		// 进入聊天室数据保存
		ChatroomRsEntity mChatroomRsEntity = new ChatroomRsEntity();
		// Same mapping as login2ChatroomRsTransform, but this source also supplies popularity,
		// address, group, medal, rank and room type; online time and count are set to empty
		// strings.
		mChatroomRsEntity.roomid = userInfoRs.roomid;
		mChatroomRsEntity.roomimage = userInfoRs.roomimage;
		mChatroomRsEntity.roomisonline = userInfoRs.roomisonline;
		mChatroomRsEntity.roomVedioLink = userInfoRs.roomVedioLink;
		mChatroomRsEntity.useralbums = userInfoRs.useralbumrq;
		// As in the login mapping, userid takes the room id.
		mChatroomRsEntity.userid = userInfoRs.roomid;
		mChatroomRsEntity.useridentity = userInfoRs.roomrole;
		mChatroomRsEntity.userimage = userInfoRs.roomheadiconurl;
		mChatroomRsEntity.username = userInfoRs.roomname;
		mChatroomRsEntity.useronlinetime = "";
		mChatroomRsEntity.userpopular = userInfoRs.userpopular;
		mChatroomRsEntity.usertalentlevel = userInfoRs.roomtalentlevel;
		mChatroomRsEntity.userwealthlever = userInfoRs.roomricheslevel;
		mChatroomRsEntity.address = userInfoRs.address;
		mChatroomRsEntity.agshortname = userInfoRs.agshortname;
		mChatroomRsEntity.count = "";
		mChatroomRsEntity.groupid = userInfoRs.groupid;
		mChatroomRsEntity.medalmark = userInfoRs.medalmark;
		mChatroomRsEntity.rankmark = userInfoRs.rankmark;
		mChatroomRsEntity.roomtype = userInfoRs.roomtype;
		return mChatroomRsEntity;
	}

	/**
	 * 推送数据
	 */
	public static ChatroomRsEntity changeToChatroomRsEntity(
			PushInfoEntity pushInfoEntity, LoginEntity mLoginEntity) {
		// Builds a chatroom entity for a push. Identity, room and badge fields come from the
		// logged-in user; popularity, count, group, short name and the four s_ title, content,
		// image and url fields come from the push; every remaining field is set to an empty
		// string.
		ChatroomRsEntity mChatroomRsEntity = new ChatroomRsEntity();
		mChatroomRsEntity.roomname = mLoginEntity.roomname;
		mChatroomRsEntity.roombg_url = "";
		mChatroomRsEntity.roomtype_url = "";
		mChatroomRsEntity.game_url = "";
		mChatroomRsEntity.max_count = "";
		mChatroomRsEntity.cur_count = "";
		mChatroomRsEntity.roomid = mLoginEntity.roomid;
		mChatroomRsEntity.roomimage = mLoginEntity.roomimage;
		mChatroomRsEntity.roomVedioLink = mLoginEntity.roomVedioLink;
		mChatroomRsEntity.roomisonline = "";
		mChatroomRsEntity.userid = mLoginEntity.userid;
		mChatroomRsEntity.username = mLoginEntity.username;
		mChatroomRsEntity.usertalentlevel = "";
		mChatroomRsEntity.userwealthlever = "";
		mChatroomRsEntity.userpopular = pushInfoEntity.userpopular;
		mChatroomRsEntity.useralbums = "";
		mChatroomRsEntity.useronlinetime = "";
		mChatroomRsEntity.userimage = "";
		mChatroomRsEntity.useridentity = "";
		mChatroomRsEntity.count = pushInfoEntity.count;
		mChatroomRsEntity.address = mLoginEntity.address;
		mChatroomRsEntity.rankmark = mLoginEntity.rankmark;
		mChatroomRsEntity.groupid = pushInfoEntity.groupid;
		mChatroomRsEntity.agshortname = pushInfoEntity.agshortname;
		mChatroomRsEntity.videotype = "";
		mChatroomRsEntity.friendid = "";
		mChatroomRsEntity.friendurl = "";
		mChatroomRsEntity.tcount = "";
		mChatroomRsEntity.medalmark = mLoginEntity.medalmark;
		mChatroomRsEntity.iscache = "";
		mChatroomRsEntity.s_title = pushInfoEntity.s_title;
		mChatroomRsEntity.s_content = pushInfoEntity.s_content;
		mChatroomRsEntity.s_image = pushInfoEntity.s_image;
		mChatroomRsEntity.s_url = pushInfoEntity.s_url;
		mChatroomRsEntity.distance = "";
		mChatroomRsEntity.roomdes = "";
		mChatroomRsEntity.roomdes_bg = "";
		mChatroomRsEntity.f_roomVedioLink = "";
		mChatroomRsEntity.isvballoon = "";
		return mChatroomRsEntity;
	}

	/**
	 * friendinfo2ChatroomRsTransform(好友信息数据转换)
	 */
	public ChatroomRsEntity friendinfo2ChatroomRsTransform(
			FriendInfoEntity friendInfoEntity) {

		// 进入聊天室数据保存
		ChatroomRsEntity mChatroomRsEntity = new ChatroomRsEntity();
		// Mirrors login2ChatroomRsTransform field for field, with the friend's room type added;
		// userid again takes the room id.
		mChatroomRsEntity.roomid = friendInfoEntity.roomid;
		mChatroomRsEntity.roomimage = friendInfoEntity.roomimage;
		mChatroomRsEntity.roomisonline = friendInfoEntity.roomisonline;
		mChatroomRsEntity.roomVedioLink = friendInfoEntity.roomVedioLink;
		mChatroomRsEntity.useralbums = friendInfoEntity.useralbumrq;
		mChatroomRsEntity.userid = friendInfoEntity.roomid;
		mChatroomRsEntity.useridentity = friendInfoEntity.roomrole;
		mChatroomRsEntity.userimage = friendInfoEntity.roomheadiconurl;
		mChatroomRsEntity.username = friendInfoEntity.roomname;
		mChatroomRsEntity.useronlinetime = "";
		mChatroomRsEntity.userpopular = "";
		mChatroomRsEntity.usertalentlevel = friendInfoEntity.roomtalentlevel;
		mChatroomRsEntity.userwealthlever = friendInfoEntity.roomricheslevel;
		mChatroomRsEntity.roomtype = friendInfoEntity.roomtype;
		return mChatroomRsEntity;
	}

	/********************** 用户信息转换数据 ************************/

	/**
	 * userTransform(用户数据转换)
	 */
	public LoginEntity userTransform(UserInfoRsEntity userInfoRs,
			String uid, String pwd) {

		// Copies the server's profile into a login record; only uid and pwd come from the caller
		// instead of the response, so the stored userid is whatever the caller passes.
		LoginEntity mLoginEntity = new LoginEntity();
		mLoginEntity.address = userInfoRs.address;
		mLoginEntity.age = userInfoRs.age;
		mLoginEntity.getgift = userInfoRs.getgift;
		mLoginEntity.isbangemail = userInfoRs.isbangemail;
		mLoginEntity.oldphone = userInfoRs.oldphone;
		mLoginEntity.role = userInfoRs.role;
		mLoginEntity.myGold = userInfoRs.myGold;
		mLoginEntity.myIntegral = userInfoRs.myIntegral;
		mLoginEntity.myGameBean = userInfoRs.myGameBean;
		mLoginEntity.myfriend = userInfoRs.myfriend;
		// The password is not part of the response and is taken from the argument as given; a null
		// argument stores null.
		mLoginEntity.password = pwd;
		mLoginEntity.roomid = userInfoRs.roomid;
		mLoginEntity.roomisonline = userInfoRs.roomisonline;
		mLoginEntity.roomVedioLink = userInfoRs.roomVedioLink;
		mLoginEntity.sex = userInfoRs.sex;
		mLoginEntity.useralbumrq = userInfoRs.useralbumrq;
		mLoginEntity.userid = uid;
		mLoginEntity.headiconurl = userInfoRs.headiconurl;
		mLoginEntity.username = userInfoRs.username;
		mLoginEntity.talentlevel = userInfoRs.talentlevel;
		mLoginEntity.richeslevel = userInfoRs.richeslevel;
		mLoginEntity.richlever = userInfoRs.richlever;
		mLoginEntity.consumeGold = userInfoRs.consumeGold;
		mLoginEntity.consumeIntegral = userInfoRs.consumeIntegral;
		mLoginEntity.nextRiches = userInfoRs.nextRiches;
		mLoginEntity.nextRicheslevel = userInfoRs.nextRicheslevel;
		mLoginEntity.nextTalent = userInfoRs.nextTalent;
		mLoginEntity.nextTalentlevel = userInfoRs.nextTalentlevel;
		mLoginEntity.experiencelevel = userInfoRs.experiencelevel;
		mLoginEntity.currentexperience = userInfoRs.currentexperience;
		mLoginEntity.nextexperiencelevel = userInfoRs.nextexperiencelevel;
		mLoginEntity.nextexperience = userInfoRs.nextexperience;
		mLoginEntity.attentioncount = userInfoRs.attentioncount;
		mLoginEntity.fanscount = userInfoRs.fanscount;
		mLoginEntity.groupid = userInfoRs.groupid;
		mLoginEntity.aglevel = userInfoRs.aglevel;
		mLoginEntity.agname = userInfoRs.agname;
		mLoginEntity.agvalue = userInfoRs.agvalue;
		mLoginEntity.examinecount = userInfoRs.examinecount;

		mLoginEntity.mypositon = userInfoRs.mypositon;
		mLoginEntity.mypositonname = userInfoRs.mypositonname;
		mLoginEntity.isreceive = userInfoRs.isreceive;
		mLoginEntity.agtype = userInfoRs.agtype;
		mLoginEntity.agshortname = userInfoRs.agshortname;
		mLoginEntity.agheadiconurl = userInfoRs.agheadiconurl;
		mLoginEntity.agtotalvalue = userInfoRs.agtotalvalue;
		mLoginEntity.rankmark = userInfoRs.rankmark;
		mLoginEntity.totalvalue = userInfoRs.totalvalue;
		mLoginEntity.cargrowvalue = userInfoRs.cargrowvalue;
		mLoginEntity.carname = userInfoRs.carname;
		mLoginEntity.carimage = userInfoRs.carimage;
		mLoginEntity.carid = userInfoRs.carid;
		mLoginEntity.isonstealth = userInfoRs.isonstealth;
		mLoginEntity.stealthname = userInfoRs.stealthname;

		mLoginEntity.medalmark = userInfoRs.medalmark;
		mLoginEntity.nexttalent_value = userInfoRs.nexttalent_value;
		mLoginEntity.nextriches_value = userInfoRs.nextriches_value;
		mLoginEntity.nextexperience_value = userInfoRs.nextexperience_value;
		mLoginEntity.prettycode = userInfoRs.prettycode;
		mLoginEntity.roomname = userInfoRs.roomname;
		mLoginEntity.roomricheslevel = userInfoRs.roomricheslevel;
		mLoginEntity.roomtalentlevel = userInfoRs.roomtalentlevel;
		mLoginEntity.roomheadiconurl = userInfoRs.roomheadiconurl;
		mLoginEntity.roomrole = userInfoRs.roomrole;
		mLoginEntity.ischeckbday = userInfoRs.ischeckbday;
		mLoginEntity.randombday = userInfoRs.randombday;
		mLoginEntity.isFCharge = userInfoRs.isFCharge;
		mLoginEntity.FCharge_url = userInfoRs.FCharge_url;
		mLoginEntity.shinelevel = userInfoRs.shinelevel;
		mLoginEntity.agvaluelevel = userInfoRs.agvaluelevel;
		mLoginEntity.tlevelratio = userInfoRs.tlevelratio;
		mLoginEntity.rlevelratio = userInfoRs.rlevelratio;
		mLoginEntity.elevelratio = userInfoRs.elevelratio;
		mLoginEntity.pagratio = userInfoRs.pagratio;
		mLoginEntity.pagupneed = userInfoRs.pagupneed;
		mLoginEntity.shineleveldes = userInfoRs.shineleveldes;
		mLoginEntity.allmedalmark = userInfoRs.allmedalmark;
		mLoginEntity.bhiconurl = userInfoRs.bhiconurl;
		mLoginEntity.roomimage = userInfoRs.roomimage;
		mLoginEntity.logintype = userInfoRs.logintype;
		mLoginEntity.nextshine_value = userInfoRs.nextshine_value;
		mLoginEntity.shinelevelratio = userInfoRs.shinelevelratio;
		mLoginEntity.medalcount = userInfoRs.medalcount;
		mLoginEntity.giftcount = userInfoRs.giftcount;
		mLoginEntity.ischecksex = userInfoRs.ischecksex;
		mLoginEntity.rlevelurl = userInfoRs.rlevelurl;
		mLoginEntity.tlevelurl = userInfoRs.tlevelurl;
		mLoginEntity.elevelurl = userInfoRs.elevelurl;
		mLoginEntity.slevelurl = userInfoRs.slevelurl;
		mLoginEntity.plevelurl = userInfoRs.plevelurl;
		mLoginEntity.isindiana = userInfoRs.isindiana;
		mLoginEntity.servermark = userInfoRs.servermark;
		mLoginEntity.dlist = userInfoRs.dlist;
		return mLoginEntity;
	}

	/**
	 * 用户信息转换
	 */
	public FriendInfoEntity friendInfoTransform(
			UserInfoRsEntity userInfoRs, String my_id) {
		// Builds a friend record from a full profile. my_id is stored as given, and both userid
		// and friend_id take the profile's userid.
		FriendInfoEntity mFriendInfoEntity = new FriendInfoEntity();
		mFriendInfoEntity.address = userInfoRs.address;
		mFriendInfoEntity.age = userInfoRs.age;
		mFriendInfoEntity.getgift = userInfoRs.getgift;
		mFriendInfoEntity.role = userInfoRs.role;

		mFriendInfoEntity.roomid = userInfoRs.roomid;
		mFriendInfoEntity.roomisonline = userInfoRs.roomisonline;
		mFriendInfoEntity.roomVedioLink = userInfoRs.roomVedioLink;

		mFriendInfoEntity.sex = userInfoRs.sex;
		mFriendInfoEntity.useralbumrq = userInfoRs.useralbumrq;
		mFriendInfoEntity.userid = userInfoRs.userid;
		mFriendInfoEntity.headiconurl = userInfoRs.headiconurl;
		mFriendInfoEntity.username = userInfoRs.username;
		mFriendInfoEntity.talentlevel = userInfoRs.talentlevel;
		mFriendInfoEntity.richeslevel = userInfoRs.richeslevel;
		mFriendInfoEntity.richlever = userInfoRs.richlever;
		mFriendInfoEntity.my_id = my_id;
		mFriendInfoEntity.friend_id = userInfoRs.userid;
		mFriendInfoEntity.consumeGold = userInfoRs.consumeGold;
		mFriendInfoEntity.consumeIntegral = userInfoRs.consumeIntegral;
		mFriendInfoEntity.nextRiches = userInfoRs.nextRiches;
		mFriendInfoEntity.nextRicheslevel = userInfoRs.nextRicheslevel;
		mFriendInfoEntity.nextTalent = userInfoRs.nextTalent;
		mFriendInfoEntity.nextTalentlevel = userInfoRs.nextTalentlevel;
		mFriendInfoEntity.experiencelevel = userInfoRs.experiencelevel;
		mFriendInfoEntity.nextexperience = userInfoRs.nextexperience;
		mFriendInfoEntity.nextexperiencelevel = userInfoRs.nextexperiencelevel;
		mFriendInfoEntity.currentexperience = userInfoRs.currentexperience;
		mFriendInfoEntity.attentioncount = userInfoRs.attentioncount;
		mFriendInfoEntity.fanscount = userInfoRs.fanscount;
		mFriendInfoEntity.groupid = userInfoRs.groupid;

		mFriendInfoEntity.aglevel = userInfoRs.aglevel;
		mFriendInfoEntity.agname = userInfoRs.agname;
		mFriendInfoEntity.agvalue = userInfoRs.agvalue;
		mFriendInfoEntity.examinecount = userInfoRs.examinecount;

		mFriendInfoEntity.mypositon = userInfoRs.mypositon;
		mFriendInfoEntity.mypositonname = userInfoRs.mypositonname;
		mFriendInfoEntity.isreceive = userInfoRs.isreceive;
		mFriendInfoEntity.agtype = userInfoRs.agtype;
		mFriendInfoEntity.agshortname = userInfoRs.agshortname;
		mFriendInfoEntity.agheadiconurl = userInfoRs.agheadiconurl;
		mFriendInfoEntity.agtotalvalue = userInfoRs.agtotalvalue;
		mFriendInfoEntity.rankmark = userInfoRs.rankmark;
		mFriendInfoEntity.cargrowvalue = userInfoRs.cargrowvalue;
		mFriendInfoEntity.carname = userInfoRs.carname;
		mFriendInfoEntity.carimage = userInfoRs.carimage;
		mFriendInfoEntity.carid = userInfoRs.carid;

		mFriendInfoEntity.medalmark = userInfoRs.medalmark;
		mFriendInfoEntity.nexttalent_value = userInfoRs.nexttalent_value;
		mFriendInfoEntity.nextriches_value = userInfoRs.nextriches_value;
		mFriendInfoEntity.nextexperience_value = userInfoRs.nextexperience_value;
		mFriendInfoEntity.prettycode = userInfoRs.prettycode;
		mFriendInfoEntity.roomname = userInfoRs.roomname;
		mFriendInfoEntity.roomricheslevel = userInfoRs.roomricheslevel;
		mFriendInfoEntity.roomtalentlevel = userInfoRs.roomtalentlevel;
		mFriendInfoEntity.roomheadiconurl = userInfoRs.roomheadiconurl;
		mFriendInfoEntity.roomrole = userInfoRs.roomrole;
		mFriendInfoEntity.shinelevel = userInfoRs.shinelevel;
		mFriendInfoEntity.pagratio = userInfoRs.pagratio;
		mFriendInfoEntity.pagupneed = userInfoRs.pagupneed;
		mFriendInfoEntity.agvaluelevel = userInfoRs.agvaluelevel;
		mFriendInfoEntity.rlevelratio = userInfoRs.rlevelratio;
		mFriendInfoEntity.tlevelratio = userInfoRs.tlevelratio;
		mFriendInfoEntity.elevelratio = userInfoRs.elevelratio;
		mFriendInfoEntity.allmedalmark = userInfoRs.allmedalmark;
		mFriendInfoEntity.bhiconurl = userInfoRs.bhiconurl;
		mFriendInfoEntity.roomimage = userInfoRs.roomimage;
		mFriendInfoEntity.nextshine_value = userInfoRs.nextshine_value;
		mFriendInfoEntity.shinelevelratio = userInfoRs.shinelevelratio;
		mFriendInfoEntity.medalcount = userInfoRs.medalcount;
		mFriendInfoEntity.giftcount = userInfoRs.giftcount;
		mFriendInfoEntity.rlevelurl = userInfoRs.rlevelurl;
		mFriendInfoEntity.tlevelurl = userInfoRs.tlevelurl;
		mFriendInfoEntity.elevelurl = userInfoRs.elevelurl;
		mFriendInfoEntity.slevelurl = userInfoRs.slevelurl;
		mFriendInfoEntity.plevelurl = userInfoRs.plevelurl;

		// isattention is split across two fields: the value "3" goes only into isInBlack and
		// leaves relation unset, while any other value, null included, goes into relation and
		// leaves isInBlack unset. For example "1" sets relation to "1".
		if (!"3".equals(userInfoRs.isattention))
			mFriendInfoEntity.relation = userInfoRs.isattention;
		else if ("3".equals(userInfoRs.isattention))
			mFriendInfoEntity.isInBlack = userInfoRs.isattention;

		mFriendInfoEntity.roomtype = userInfoRs.roomtype;
		mFriendInfoEntity.dlist = userInfoRs.dlist;

		return mFriendInfoEntity;
	}

	/**
	 * 房间用户信息转换成好友信息
	 */
	public FriendInfoEntity roomUserInfoTransform(
			RoomUserInfoRsEntity mRsEntity, String my_id) {
		// Converts a room member's profile into a friend record; it carries fewer fields than the
		// UserInfoRsEntity overload of friendInfoTransform, with no room, album,
		// experience-progress or car fields.
		FriendInfoEntity mFriendInfoEntity = new FriendInfoEntity();
		mFriendInfoEntity.address = mRsEntity.address;
		mFriendInfoEntity.age = mRsEntity.age;
		mFriendInfoEntity.getgift = mRsEntity.getgift;
		mFriendInfoEntity.role = mRsEntity.role;
		mFriendInfoEntity.sex = mRsEntity.sex;
		mFriendInfoEntity.userid = mRsEntity.userid;
		mFriendInfoEntity.headiconurl = mRsEntity.headiconurl;
		mFriendInfoEntity.username = mRsEntity.username;
		mFriendInfoEntity.talentlevel = mRsEntity.talentlevel;
		mFriendInfoEntity.richeslevel = mRsEntity.richeslevel;
		mFriendInfoEntity.richlever = mRsEntity.richlever;
		mFriendInfoEntity.my_id = my_id;
		mFriendInfoEntity.friend_id = mRsEntity.userid;
		mFriendInfoEntity.experiencelevel = mRsEntity.experiencelevel;
		mFriendInfoEntity.aglevel = mRsEntity.aglevel;
		mFriendInfoEntity.agname = mRsEntity.agname;
		mFriendInfoEntity.agvalue = mRsEntity.agvalue;

		mFriendInfoEntity.agtype = mRsEntity.agtype;
		mFriendInfoEntity.agshortname = mRsEntity.agshortname;
		mFriendInfoEntity.agheadiconurl = mRsEntity.agheadiconurl;
		mFriendInfoEntity.agtotalvalue = mRsEntity.agtotalvalue;
		mFriendInfoEntity.medalmark = mRsEntity.medalmark;
		mFriendInfoEntity.prettycode = mRsEntity.prettycode;

		mFriendInfoEntity.shinelevel = mRsEntity.shinelevel;
		mFriendInfoEntity.agvaluelevel = mRsEntity.agvaluelevel;
		// Same attention rule as friendInfoTransform: "3" lands in isInBlack, everything else in
		// relation.
		if (!"3".equals(mRsEntity.isattention))
			mFriendInfoEntity.relation = mRsEntity.isattention;
		else if ("3".equals(mRsEntity.isattention))
			mFriendInfoEntity.isInBlack = mRsEntity.isattention;
		return mFriendInfoEntity;
	}

	/**
	 * friendInfoTransform(房间信息转化成好友信息)
	 */
	public FriendInfoEntity friendInfoTransform(
			ChatroomRsEntity chatroomRsEntity, String my_id) {
		// Maps chatroom naming onto friend naming: useridentity becomes role, userimage becomes
		// headiconurl, usertalentlevel becomes talentlevel, and userwealthlever feeds both
		// richeslevel and richlever.
		FriendInfoEntity mFriendInfoEntity = new FriendInfoEntity();
		mFriendInfoEntity.role = chatroomRsEntity.useridentity;

		mFriendInfoEntity.roomid = chatroomRsEntity.roomid;
		mFriendInfoEntity.roomisonline = chatroomRsEntity.roomisonline;
		mFriendInfoEntity.roomVedioLink = chatroomRsEntity.roomVedioLink;

		mFriendInfoEntity.userid = chatroomRsEntity.userid;
		mFriendInfoEntity.headiconurl = chatroomRsEntity.userimage;
		mFriendInfoEntity.username = chatroomRsEntity.username;
		mFriendInfoEntity.talentlevel = chatroomRsEntity.usertalentlevel;
		mFriendInfoEntity.richeslevel = chatroomRsEntity.userwealthlever;
		mFriendInfoEntity.richlever = chatroomRsEntity.userwealthlever;
		mFriendInfoEntity.my_id = my_id;
		mFriendInfoEntity.friend_id = chatroomRsEntity.userid;

		mFriendInfoEntity.roomimage = chatroomRsEntity.roomimage;

		mFriendInfoEntity.roomtype = chatroomRsEntity.roomtype;
		return mFriendInfoEntity;
	}

	/**
	 * 房间用户消息转化为聊天用户消息
	 */
	public FriendInfoEntity friendInfoTransform(
			RoomUserInfoRsEntity roomUserInfoRsEntity, String my_id) {
		// 用户资料部分返回数据
		FriendInfoEntity mFriendInfoEntity = new FriendInfoEntity();
		// roomUserInfoTransform takes the same argument types, but this overload ignores my_id and
		// sets neither friend_id nor relation nor isInBlack, and it copies only the display and
		// level fields below.
		mFriendInfoEntity.userid = roomUserInfoRsEntity.userid;
		mFriendInfoEntity.username = roomUserInfoRsEntity.username;
		mFriendInfoEntity.talentlevel = roomUserInfoRsEntity.talentlevel;
		mFriendInfoEntity.richeslevel = roomUserInfoRsEntity.richeslevel;
		mFriendInfoEntity.experiencelevel = roomUserInfoRsEntity.experiencelevel;
		mFriendInfoEntity.role = roomUserInfoRsEntity.role;
		mFriendInfoEntity.headiconurl = roomUserInfoRsEntity.headiconurl;
		mFriendInfoEntity.aglevel = roomUserInfoRsEntity.aglevel;
		mFriendInfoEntity.agshortname = roomUserInfoRsEntity.agshortname;
		mFriendInfoEntity.medalmark = roomUserInfoRsEntity.medalmark;
		mFriendInfoEntity.prettycode = roomUserInfoRsEntity.prettycode;
		mFriendInfoEntity.shinelevel = roomUserInfoRsEntity.shinelevel;
		mFriendInfoEntity.agvaluelevel = roomUserInfoRsEntity.agvaluelevel;

		return mFriendInfoEntity;
	}

	/**
	 * 好友信息转换成用户详情
	 */
	public UserInfoRsEntity userInfoRsTransform(
			FriendInfoEntity userInfoRs) {

		// Reverse of friendInfoTransform(UserInfoRsEntity, String): profile fields are copied
		// back, while my_id, friend_id, relation and isInBlack have no counterpart here and are
		// dropped. It shares its name with the UserInfoRsEntity overload, which returns a
		// ChatroomRsEntity instead; the argument type picks which one runs.
		UserInfoRsEntity mRsEntity = new UserInfoRsEntity();

		mRsEntity.address = userInfoRs.address;
		mRsEntity.age = userInfoRs.age;
		mRsEntity.getgift = userInfoRs.getgift;
		mRsEntity.role = userInfoRs.role;
		mRsEntity.roomid = userInfoRs.roomid;
		mRsEntity.roomisonline = userInfoRs.roomisonline;
		mRsEntity.roomVedioLink = userInfoRs.roomVedioLink;
		mRsEntity.sex = userInfoRs.sex;
		mRsEntity.useralbumrq = userInfoRs.useralbumrq;
		mRsEntity.userid = userInfoRs.userid;
		mRsEntity.headiconurl = userInfoRs.headiconurl;
		mRsEntity.username = userInfoRs.username;
		mRsEntity.talentlevel = userInfoRs.talentlevel;
		mRsEntity.richeslevel = userInfoRs.richeslevel;
		mRsEntity.richlever = userInfoRs.richlever;
		mRsEntity.consumeGold = userInfoRs.consumeGold;
		mRsEntity.consumeIntegral = userInfoRs.consumeIntegral;
		mRsEntity.nextRiches = userInfoRs.nextRiches;
		mRsEntity.nextRicheslevel = userInfoRs.nextRicheslevel;
		mRsEntity.nextTalent = userInfoRs.nextTalent;
		mRsEntity.nextTalentlevel = userInfoRs.nextTalentlevel;
		mRsEntity.experiencelevel = userInfoRs.experiencelevel;
		mRsEntity.currentexperience = userInfoRs.currentexperience;
		mRsEntity.nextexperiencelevel = userInfoRs.nextexperiencelevel;
		mRsEntity.nextexperience = userInfoRs.nextexperience;
		mRsEntity.currentexperience = userInfoRs.currentexperience;
		mRsEntity.attentioncount = userInfoRs.attentioncount;
		mRsEntity.fanscount = userInfoRs.fanscount;
		mRsEntity.groupid = userInfoRs.groupid;
		mRsEntity.aglevel = userInfoRs.aglevel;
		mRsEntity.agname = userInfoRs.agname;
		mRsEntity.agvalue = userInfoRs.agvalue;
		mRsEntity.examinecount = userInfoRs.examinecount;

		mRsEntity.mypositon = userInfoRs.mypositon;
		mRsEntity.mypositonname = userInfoRs.mypositonname;
		mRsEntity.isreceive = userInfoRs.isreceive;
		mRsEntity.agtype = userInfoRs.agtype;
		mRsEntity.agshortname = userInfoRs.agshortname;
		mRsEntity.agheadiconurl = userInfoRs.agheadiconurl;
		mRsEntity.agtotalvalue = userInfoRs.agtotalvalue;
		mRsEntity.rankmark = userInfoRs.rankmark;
		mRsEntity.cargrowvalue = userInfoRs.cargrowvalue;
		mRsEntity.carname = userInfoRs.carname;
		mRsEntity.carimage = userInfoRs.carimage;
		mRsEntity.carid = userInfoRs.carid;

		mRsEntity.medalmark = userInfoRs.medalmark;
		mRsEntity.nexttalent_value = userInfoRs.nexttalent_value;
		mRsEntity.nextriches_value = userInfoRs.nextriches_value;
		mRsEntity.nextexperience_value = userInfoRs.nextexperience_value;
		mRsEntity.prettycode = userInfoRs.prettycode;

		mRsEntity.shinelevel = userInfoRs.shinelevel;
		mRsEntity.pagupneed = userInfoRs.pagupneed;
		mRsEntity.pagratio = userInfoRs.pagratio;
		mRsEntity.agvaluelevel = userInfoRs.agvaluelevel;
		mRsEntity.rlevelratio = userInfoRs.rlevelratio;
		mRsEntity.tlevelratio = userInfoRs.tlevelratio;
		mRsEntity.elevelratio = userInfoRs.elevelratio;
		mRsEntity.allmedalmark = userInfoRs.allmedalmark;
		mRsEntity.bhiconurl = userInfoRs.bhiconurl;
		mRsEntity.roomimage = userInfoRs.roomimage;

		mRsEntity.rlevelurl = userInfoRs.rlevelurl;
		mRsEntity.tlevelurl = userInfoRs.tlevelurl;
		mRsEntity.elevelurl = userInfoRs.elevelurl;
		mRsEntity.slevelurl = userInfoRs.slevelurl;
		mRsEntity.plevelurl = userInfoRs.plevelurl;
		mRsEntity.roomtype = userInfoRs.roomtype;
		return mRsEntity;
	}

	/**
	 * getChatroomRsEntity(进入房间消息数据转换)
	 */
	public ChatroomRsEntity getChatroomRsEntity(String[] bodys) {
		// 消息数据转换为ChatroomRsEntity
		ChatroomRsEntity mChatroomRsEntity = new ChatroomRsEntity();
		// Fields are read by position from bodys[1] through bodys[15]; bodys[0] is not used, and
		// an array shorter than 16 elements throws ArrayIndexOutOfBoundsException before anything
		// is returned. This order has to match the order in which the message body was split.
		mChatroomRsEntity.roomid = bodys[1];
		mChatroomRsEntity.roomimage = bodys[2];
		mChatroomRsEntity.roomVedioLink = bodys[3];
		mChatroomRsEntity.roomisonline = bodys[4];
		mChatroomRsEntity.userid = bodys[5];
		mChatroomRsEntity.username = bodys[6];
		mChatroomRsEntity.usertalentlevel = bodys[7];
		mChatroomRsEntity.userwealthlever = bodys[8];
		mChatroomRsEntity.userpopular = bodys[9];
		mChatroomRsEntity.useralbums = bodys[10];
		mChatroomRsEntity.useronlinetime = bodys[11];
		mChatroomRsEntity.userimage = bodys[12];
		mChatroomRsEntity.count = bodys[13];
		mChatroomRsEntity.useridentity = bodys[14];
		mChatroomRsEntity.address = bodys[15];
		return mChatroomRsEntity;
	}

	/**
	 * Builds the saved-account row: uid and pwd come from the caller, islogin is stored exactly as
	 * passed, and only the display, level, group and prettycode fields are copied from the
	 * profile.
	 */
	public static AccountManageEntity getAccountManageEntity(
			UserInfoRsEntity userInfoRsEntity, String uid, String pwd,
			String islogin) {
		AccountManageEntity mAccountManageEntity = new AccountManageEntity();
		mAccountManageEntity.userid = uid;
		mAccountManageEntity.password = pwd;
		mAccountManageEntity.username = userInfoRsEntity.username;
		mAccountManageEntity.talentlevel = userInfoRsEntity.talentlevel;
		mAccountManageEntity.richeslevel = userInfoRsEntity.richeslevel;
		mAccountManageEntity.role = userInfoRsEntity.role;
		mAccountManageEntity.headiconurl = userInfoRsEntity.headiconurl;
		mAccountManageEntity.groupid = userInfoRsEntity.groupid;
		mAccountManageEntity.aglevel = userInfoRsEntity.aglevel;
		mAccountManageEntity.agname = userInfoRsEntity.agname;
		mAccountManageEntity.agtype = userInfoRsEntity.agtype;
		mAccountManageEntity.agshortname = userInfoRsEntity.agshortname;
		mAccountManageEntity.islogin = islogin;

		mAccountManageEntity.shinelevel = userInfoRsEntity.shinelevel;
		mAccountManageEntity.pagratio = userInfoRsEntity.pagratio;
		mAccountManageEntity.pagupneed = userInfoRsEntity.pagupneed;
		mAccountManageEntity.agvaluelevel = userInfoRsEntity.agvaluelevel;
		mAccountManageEntity.prettycode = userInfoRsEntity.prettycode;
		return mAccountManageEntity;
	}

	/********************* 功能函数工具 ************************/

	/**
	 * 判断是否有网络
	 */
	public boolean isNetwork(Context ctx) {
		// Returns true as soon as any listed network reports connected, whatever its type; a
		// missing ConnectivityManager or a null network array gives false.
		boolean result = false;
		ConnectivityManager cm = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo netinfo[] = cm.getAllNetworkInfo();
			if (netinfo == null) {
				return result;
			}
			for (int i = 0; i < netinfo.length; i++) {
				if (netinfo[i].isConnected()) {
					result = true;
					break;
				}
			}
		}
		return result;

	}

	/**
	 * Whole years between birthDay and now: the year difference drops by one when this year's
	 * birthday has not yet come. For example, in the same month with today on day 10 and the
	 * birthday on day 20, the day test is true and the count drops by one. Any exception ends in
	 * 0.
	 */
	public int getAge(Date birthDay) {
		int age = 0;
		try {
			Calendar cal = Calendar.getInstance();
			if (cal.before(birthDay)) { // 出生日期晚于当前时间,无法计算
				throw new IllegalArgumentException(
						"The birthDay is before Now.It's unbelievable!");
			}
			int yearNow = cal.get(Calendar.YEAR); // 当前年份
			int monthNow = cal.get(Calendar.MONTH); // 当前月份
			int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH); // 当前日期
			cal.setTime(birthDay);
			int yearBirth = cal.get(Calendar.YEAR);
			int monthBirth = cal.get(Calendar.MONTH);
			int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);
			age = yearNow - yearBirth; // 计算整岁数
			// Both months come from Calendar.MONTH on the same zero-based scale, so comparing them
			// directly is consistent.
			if (monthNow <= monthBirth) {
				if (monthNow == monthBirth) {
					if (dayOfMonthNow < dayOfMonthBirth) {
						age--;
					}// 当前日期在生日之前，年龄减一
				} else {
					age--;
				}// 当前月份在生日之前，年龄减一
			}
			// A birth year after the current year leaves age negative; throwing here routes it to
			// the catch, which sets 0.
			if (age < 0) {
				throw new Exception();
			}
		} catch (Exception e) {
			age = 0;
		}
		return age;
	}

	/**
	 * Parses yyyy-MM-dd HH:mm:ss in the device's default time zone into epoch milliseconds; text
	 * that does not fit the pattern yields 0.
	 */
	public static long getLongTime(String time) {
		long longTime = 0;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date newtime;
		try {
			newtime = sdf.parse(time);
			longTime = newtime.getTime();
		} catch (ParseException e) {

		}
		return longTime;
	}

	/**
	 * 格式化日期
	 */
	public String getDayTime(Object time) {
		// DateFormat.format(Object) accepts a Date or a Number of epoch milliseconds; any other
		// type throws IllegalArgumentException.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String times = sdf.format(time);
		return times;
	}

	/**
	 * 格式化消息时间
	 * 
	 * @param time
	 * @return
	 */
	public String getSystemMessageTime(Object time) {
		// HH:mm:ss
		SimpleDateFormat df = new SimpleDateFormat("(HH:mm:ss)");
		// Wraps the time of day in parentheses, so a time of 09:05:30 renders as "(09:05:30)".
		String strTime = df.format(time);
		return strTime;
	}

	public String getMsgTime(Object time) {
		// Uses the same pattern that getLongTime parses, so its output converts back through
		// getLongTime to the second.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String strTime = df.format(time);
		return strTime;
	}

	/**
	 * 获取日期字符串
	 * @param millis
	 * @return xxxx年xx月xx日
	 */
	@SuppressWarnings("deprecation")
	public static String getDateStr(long millis) {

		// All three %1$t conversions read the same Calendar argument; the year, month and day
		// characters are literal text, and month and day are zero-padded, so month 3 day 7 prints
		// as 03 and 07.
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(millis);

		Formatter ft = new Formatter(Locale.CHINA);
		return ft.format("%1$tY年%1$tm月%1$td日", cal).toString();
	}

	/**
	 * 
	 * 功能描述：时间显示。如果是当天，则显示今天+时分秒，否则显示 xxxx年xx月xx日 时分秒
	 * @param timeMillis
	 * @return 
	 */
	public static String getDateTime(long timeMillis) {
		// Built on isYeaterday, so "today" means at or after midnight of the current day, future
		// times included; yesterday and anything older both take the full-date branch.
		String strDateTime = "";
		Date oldDate = new Date(timeMillis);
		Date newDate = new Date(System.currentTimeMillis());
		int yeaterday = isYeaterday(oldDate, newDate); // -1 今天，0 昨天，1 更早
		if (yeaterday == -1) {

			SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(
					"HH:mm:ss");
			strDateTime = "今天" + " " + mSimpleDateFormat.format(oldDate);

		} else {
			SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(
					"yyyy年MM月dd日 HH:mm:ss");
			strDateTime = mSimpleDateFormat.format(oldDate);

		}

		return strDateTime;
	}

	/**
	 * 将字符串转为日期
	 * 
	 * @param str
	 * @return
	 */
	public static Date StrToDate(String str) {

		// Returns null when the text is not yyyy-MM-dd, so callers must check the result before
		// using it.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date date = null;
		try {
			date = format.parse(str);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * 根据保存日期比较当前日期
	 * 
	 * @return 相差的天数
	 */
	@SuppressWarnings("deprecation")
	public long getDayDifferent(String saveDay) {
		// Formatting now and parsing it back drops the milliseconds, so both sides have second
		// precision. The difference is divided by a day's milliseconds and truncated toward zero:
		// a saved time 36 hours back gives 1, one 20 hours back gives 0, and a future time gives a
		// negative count. Unparseable text returns 0.
		long days = 0;
		try {
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date nowDays = df.parse(df.format(new Date()));
			Date saveDays = df.parse(saveDay);
			days = (nowDays.getTime() - saveDays.getTime()) / (1000 * 60 * 60 * 24);
		} catch (Exception e) {
		}
		return days;

	}

	/**
	 * Substrings that isSpecialCharacters looks for, with ASCII and full-width forms of several
	 * marks. Braces and square brackets are listed only as the pairs "{}" and "[]", so they match
	 * only when adjacent.
	 */
	String[] specialChar = { "~", "!", "@", "#", "$", "%", "^", "&", "*", "(", ")", "<", ">", "?", 
			"！","·","……","（","）","《","》","？","，",",",".","，",":",";","....","()","(())","{}","[]","¥","≈", "\"", "“", "”", "'","‘"};

	/**
	 * 特殊字符判断
	 * 
	 * @param nickname
	 * @return
	 */
	public boolean isSpecialCharacters(String nickname) {
		// Null or empty text is never flagged; otherwise the first listed substring found returns
		// true. For example "a(b" is flagged by "(", but "a{b" is not, because braces appear only
		// as the pair "{}".
		boolean flag = false;
		if (!TextUtils.isEmpty(nickname)) {
			for (int pos = 0; pos < specialChar.length; pos++) {
				if (nickname.contains(specialChar[pos])) {
					return true;
				}
			}
		}
		return flag;
	}

	/**
	 * 去掉特殊字符
	 * 
	 * @param reslut
	 * @return
	 */
	public String getFilterSpecialCharacters(String reslut) {
		if (!TextUtils.isEmpty(reslut)) {
			// Each character inside the brackets is removed wherever it occurs, then outer
			// whitespace is trimmed; for example " a!b（c） " becomes "abc". The doubled "……" and
			// "——" only list those characters again.
			String regEx = "[¥≈`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
			Pattern p = Pattern.compile(regEx);
			reslut = p.matcher(reslut).replaceAll("").trim();
		}
		return reslut;
	}

	/**
	 * getTime(获取时间).
	 * 
	 * @param time
	 * @return 距离所传时间经过的分钟数
	 */
	public long getTime(String time) {
		// time must be epoch milliseconds as decimal text; the result is whole minutes elapsed,
		// truncated, so 150000 ms ago gives 2. Non-numeric input is logged and gives 0.
		long currenttime = 0;
		try {
			Long longtime = Long.parseLong(time);
			Long currentTimestamp = new Date().getTime();
			currenttime = (currentTimestamp - longtime) / 60000;

		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		return currenttime;
	}

	// 显示用
	public String checkAddTime(String chattime) {
		// Falls back to "00:00" for empty input or anything that fails to parse, since every
		// exception is caught here. The pattern follows isYeaterdayMethod: -1 shows HH:mm, 0 shows
		// month and day, and 1, a time from an earlier year, shows the full date.
		String mChattime = "00:00";
		try {
			if (!TextUtils.isEmpty(chattime)) {
				Date oldDate = new Date(Long.parseLong(chattime));
				Date newDate = new Date(System.currentTimeMillis());
				int yeaterday = isYeaterdayMethod(oldDate, newDate);
				// 1、往年的，xxxx年xx月xx日
				// 0、今年内更早的，xx月xx日
				// -1、今天的，时分
				if (yeaterday == -1) { // 今天

					SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(
							"HH:mm");
					mChattime = mSimpleDateFormat.format(oldDate);

				} else if (yeaterday == 0) { // 今年内更早

					SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(
							"MM月dd日");
					mChattime = mSimpleDateFormat.format(oldDate);

				} else if (yeaterday == 1) { // 往年
					SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(
							"yyyy年MM月dd日");
					mChattime = mSimpleDateFormat.format(oldDate);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mChattime;
	}

	/**
	 * 判断是否是昨天：今天返回-1，昨天返回0，更早返回1.
	 * 
	 * @param oldTime
	 * @param newTime
	 * @return
	 */
	public static int isYeaterday(Date oldTime, Date newTime) {
		// Compares oldTime with midnight of newTime's day, found by formatting newTime as
		// yyyy-MM-dd and parsing it back. At or after that midnight gives -1; up to 24 hours
		// before it gives 0; anything earlier stays 1. For example, with now at 10:00, a time at
		// 23:00 the previous evening is one hour before midnight and gives 0.
		int temp = 1;
		// A null newTime means now.
		if (newTime == null) {
			newTime = new Date();
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String nowDate = sdf.format(newTime);// 当前时间的具体时间
		Date dateNow = null;
		try {
			dateNow = sdf.parse(nowDate);
			if (dateNow.getTime() - oldTime.getTime() > 0
					&& dateNow.getTime() - oldTime.getTime() <= 24 * 60 * 60 * 1000) {
				temp = 0; // 昨天
			} else if (dateNow.getTime() - oldTime.getTime() <= 0) {
				temp = -1;// 时分秒
			}
		} catch (ParseException e) {
			// A parse failure reports 0, the same value as yesterday.
			return 0;
		}
		return temp;
	}

	/**
	 * 比较日期：同一天返回-1，不早于今年的其他日期返回0，往年返回1.
	 * 
	 * @param oldTime
	 * @param newTime
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public static int isYeaterdayMethod(Date oldTime, Date newTime) {
		// Returns 1 only when newTime falls in a later calendar year than oldTime. Otherwise it
		// returns -1 when month and day of month both match, and 0 for any other month or day,
		// including times later than newTime.
		int temp = 1;
		if (newTime == null) {
			newTime = new Date();
		}
		Calendar ca1 = Calendar.getInstance();
		ca1.setTime(oldTime);
		Calendar ca2 = Calendar.getInstance();
		ca2.setTime(newTime);
		if (ca2.get(Calendar.YEAR) <= ca1.get(Calendar.YEAR)) {
			if (ca2.get(Calendar.MONTH) > ca1.get(Calendar.MONTH)) { // 前面的月份
				temp = 0; // xx月xx日
			} else if (ca2.get(Calendar.MONTH) == ca1.get(Calendar.MONTH)) { // 同一个月
				if (ca2.get(Calendar.DATE) > ca1.get(Calendar.DATE)) {
					temp = 0; // xx月xx日
				} else if (ca2.get(Calendar.DATE) == ca1.get(Calendar.DATE)) {
					temp = -1; // 时分秒
				} else {
					temp = 0;
				}

			} else {
				temp = 0;
			}
		}

		return temp;
	}

	/**
	 * Static variant of checkAddTime that also appends HH:mm to the month-day and full-date forms;
	 * empty or unparseable input still yields "00:00".
	 */
	public static String checkAddTimeWhole(String chattime) {
		String mChattime = "00:00";
		try {
			if (!TextUtils.isEmpty(chattime)) {
				Date oldDate = new Date(Long.parseLong(chattime));
				Date newDate = new Date(System.currentTimeMillis());
				int time_status = isYeaterdayMethod(oldDate, newDate);
				// 1、往年的，xxxx年xx月xx日 时分
				// 0、今年内更早的，xx月xx日 时分
				// -1、今天的，时分
				if (time_status == -1) { // 今天

					SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(
							"HH:mm");
					mChattime = mSimpleDateFormat.format(oldDate);

				} else if (time_status == 0) { // 今年内更早

					SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(
							"MM月dd日 HH:mm");
					mChattime = mSimpleDateFormat.format(oldDate);

				} else if (time_status == 1) { // 往年
					SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(
							"yyyy年MM月dd日 HH:mm");
					mChattime = mSimpleDateFormat.format(oldDate);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mChattime;
	}

	/**
	 * 将格式化的时间字符串转为时间戳字符串
	 * 
	 * @param dateString
	 * @param pattern
	 * @return
	 */
	public static String formativeTimeToTimestamp(String dateString,
			String pattern) {
		// date starts as the current time, so when parsing fails the returned string is the
		// current epoch milliseconds rather than an error value.
		SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
		Date date = new Date();
		try {
			date = dateFormat.parse(dateString);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		long nTime = date.getTime();
		return String.valueOf(nTime);
	}

	/**
	 * 获取格式化后的万字显示.
	 * @param mContext
	 * @param data
	 * @return
	 */
	public static String getStringFormat(Context mContext, String data) {
		// Values below 10000 are returned exactly as given, including text that fails to parse and
		// so counts as 0. Larger values are divided by 10000 and printed with one decimal place
		// before the R.string.userinfo_res_myriad suffix; for example "123456" becomes 12.3456,
		// printed as "12.3" plus the suffix.
		double mData = 0;
		try {
			mData = Double.parseDouble(data);
		} catch (NumberFormatException e) {
		}

		if (mData < 10000) {
		} else {
			DecimalFormat df2 = new DecimalFormat("###.0");
			mData = mData / 10000;
			data = df2.format(mData) + mContext.getString(R.string.userinfo_res_myriad);
		}

		return data;
	}

	/**
	 * Lines are joined with no separator because readLine strips line endings, so "a\nb" comes
	 * back as "ab"; bytes are decoded with the platform default charset. The stream is closed in
	 * finally even when reading fails, and text read before a failure is still returned.
	 */
	public String convertStreamToString(InputStream is) {
		// 将InputStream转换为String
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

	/**
	 * 判断是不是一个数字.
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isNumeric(String str) {
		// Accepts only ASCII digits, with no sign, point or spaces. Null, empty and the literal
		// text "null" are rejected before the regex, which on its own would accept the empty
		// string.
		boolean result = false;
		if (str != null && !"".equals(str) && !"null".equals(str)) {
			Pattern pattern = Pattern.compile("[0-9]*");
			Matcher isNum = pattern.matcher(str);
			if (isNum.matches()) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * 判断是不是一个浮点数.
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isFloatNumeric(String str) {
		// Optional leading minus, at least one digit, then an optional point and more digits:
		// "-3.5" and "12." match, while ".5", "+1" and "1e3" do not.
		boolean result = false;
		if (str != null && !"".equals(str) && !"null".equals(str)) {
			Pattern pattern = Pattern.compile("-?[0-9]+\\.?[0-9]*");
			Matcher isNum = pattern.matcher(str);
			if (isNum.matches()) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * 判断是不是一个网络地址
	 * 
	 * @param url
	 * @return
	 */
	public static boolean isNetUrl(String url) {
		boolean result = false;
		if (url != null && !"".equals(url) && !"null".equals(url)) {
			if (url.startsWith("http://") || url.startsWith("https://")) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Registers a receiver for the app's own and the system's broadcasts; from Android 13 on, other
	 * apps can't send to it.
	 */
	public static Intent registerAppReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
		// RECEIVER_NOT_EXPORTED exists from API 33; older releases use the two-argument form.
		// Either way the return value is the current sticky broadcast matching the filter, or
		// null.
		if (Build.VERSION.SDK_INT >= 33) {
			return context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		}
		return context.registerReceiver(receiver, filter);
	}

	/**
	 * Whether url is on the same host as page (both web addresses).
	 */
	public static boolean isSameHost(String page, String url) {
		// Only the host parts are compared, ignoring case; scheme, port and path play no part. A
		// null page or url, or a page with no host, gives false.
		String host = page == null ? null : Uri.parse(page).getHost();
		return host != null && url != null && host.equalsIgnoreCase(Uri.parse(url).getHost());
	}

	/**
	 * Loads a link in the view, which carries the app's script bridge, only when it stays on the host
	 * of page, the address the app opened there; any other address opens outside the app.
	 */
	public static void loadLink(WebView view, String page, String url) {
		if (isSameHost(page, url)) {
			view.loadUrl(url);
			return;
		}
		try {
			view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException e) {
			// no app on the device opens this address
		}
	}

	/**
	 * 退出登录
	 */
	public void exitLogin() {
		// Leaves the chat room first, then empties every local table including saved accounts, and
		// only then disconnects XMPP.
		AgChatRoomListenerLogic.getInstant().leaveChatroom();

		// 清空数据库数据
		clearDB(true);

		// 断开连接
		disConnectXMPP();

	}

	/**
	 * 清空所有DB数据
	 * 
	 * @param isDAccount
	 */
	public void clearDB(boolean isDAccount) {

		// Login, friend, chat-record and message tables are always emptied; the saved-account
		// table is emptied only when isDAccount is true, so passing false keeps the stored
		// accounts.
		LoginService loginService = new LoginService();
		loginService.deleteAll();

		FriendInfoService friendInfoService = new FriendInfoService();
		friendInfoService.deleteAll();

		ChatRecordService chatRecordService = new ChatRecordService();
		chatRecordService.deleteAll();

		if (isDAccount) {
			// 同时清空账号表
			AccountManageService mAccountManageService = new AccountManageService();
			mAccountManageService.deleteAll();
		}

		// 聊天消息表清空
		MessageService messageService = new MessageService();
		messageService.deleteAll();
	}

	/**
	 * 断开xmpp
	 */
	public void disConnectXMPP() {
		// The null check makes this do nothing when no connection has been made.
		if (XmppManager.getInstance().getConnection() != null) {
			XmppManager.getInstance().getConnection().disconnect();
		}

	}

	/**
	 * 
	 * 功能描述：应用程序退出
	 * @param activity
	 */
	public static void exitApp(Activity activity) {
		// 回主屏
		Intent intent = new Intent(Intent.ACTION_MAIN);
		// Brings the home screen to the front before killing this process; nothing after
		// killProcess runs.
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // 〈-- 注意这个标记位
		activity.startActivity(intent);
		// 结束进程
		android.os.Process.killProcess(android.os.Process.myPid());

	}

	/**
	 * 获取文件名
	 * 
	 * @param url
	 * @return
	 */
	public static final String getFileName(String url) {
		// Takes the text after the last '/' and cuts it at the first dot, so "media/clip.v2.mp4"
		// gives "clip". With no '/' lastIndexOf returns -1 and the whole string is used; a name
		// starting with a dot gives an empty string.
		String lastSegment = url.substring(url.lastIndexOf('/') + 1);
		String[] nameParts = lastSegment.split("\\.", -1);
		return nameParts[0];
	}

	/**
	 * getExternalFilesDir(资源文件夹路径).
	 * 
	 * @return
	 */
	public static String getExternalFilesDir() {

		// Creates LocalInformation.KEY_RESOURCE_PATH and any missing parents on first use; the
		// path string is returned whether or not mkdirs succeeded.
		File mFile = new File(LocalInformation.KEY_RESOURCE_PATH);
		if (!mFile.exists()) { // 是否存在文件夹
			mFile.mkdirs();
		}
		String mDirPath = LocalInformation.KEY_RESOURCE_PATH;
		return mDirPath;
	}

	/**
	 * 计算时间差
	 * 
	 * @param ttime 秒数
	 * @return 时间格式为：[mm:ss]
	 */
	public static String getPKTimeCalculate(long ttime) {
		String mTimeCalculate = "";

		// Splits ttime seconds into days, hours, minutes and seconds, but prints only minutes
		// within the hour and seconds. For example 3725 seconds gives 1 hour, 62 - 60 = 2 minutes
		// and 5 seconds, so the output is "02:05" and the hour is not shown.
		long days = Math.round(ttime) / 86400; // 转换为天 把小数进行四舍五入

		long hours = Math.round(ttime) / 3600 - 24 * days; // 转换为小时

		long minutes = Math.round(ttime) / 60 - 24 * 60 * days - 60
				* hours; // 转换为分钟

		// Seconds come straight from the remainder, so the day and hour subtractions do not affect
		// them.
		long seconds = Math.round(ttime) % 60; // 转换为是秒

		mTimeCalculate = String.format("%02d", minutes) + ":"
				+ String.format("%02d", seconds);

		return mTimeCalculate;
	}

	/**
	 * 获取一个随机数 范围：smallistNum <= x <= BiggestNum
	 * @param smallistNum
	 * @param BiggestNum
	 * @return
	 */
	public static int getRandomInterval(int smallistNum, int BiggestNum) {
		// Both ends are included: for 3 and 7 the range size is 7 - 3 + 1 = 5, the remainder falls
		// in 0..4, and adding 3 gives 3..7. A new Random is created on every call.
		Random re = new Random();
		return Math.abs(re.nextInt()) % (BiggestNum - smallistNum + 1)
				+ smallistNum;
	}

	/**
	 * 功能描述：解析返回的uid
	 * @param baseid
	 * @return
	 */
	public static String getUidFromBase64(String baseid) {
		// Decodes baseid with flags 0 through the imported Base64 class and turns the bytes into
		// text with the platform default charset; null or empty input returns an empty string.
		String uid = "";
		if (!TextUtils.isEmpty(baseid)) {
			if (!TextUtils.isEmpty(baseid)) {
				byte[] resultbyte = Base64.decode(baseid.getBytes(), 0);
				uid = new String(resultbyte);
			}
		}
		return uid;
	}

	/**
	 * 获取n位的随机字符串
	 * @param numberFlag 为true时只含数字，否则只含字母
	 * @param length
	 * @return
	 */
	public static String createRandom(boolean numberFlag, int length) {
		// Each index is Math.random() scaled to 0..len-1 and rounded, so every table position can
		// come up; with the 10-digit table a draw of 0.95 gives round(8.55) = 9, the character
		// '0'. A length of 0 or less returns an empty string.
		String strTable = numberFlag ? "1234567890"
				: "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
		StringBuffer sb = new StringBuffer();
		int len = strTable.length();
		for (int i = 0; i < length; i++) {
			sb.append(strTable.charAt((int) Math.round(Math.random() * (len - 1))));
		}
		return sb.toString();
	}

	/**
	 * 数字千分位格式
	 * @param money
	 * @return
	 */
	public static String getformatMoney(String money) {
		// Groups digits by threes, so "1234567" becomes "1,234,567"; input that is not all digits
		// returns null. BigDecimal keeps digit strings longer than a long exact.
		String ss = null;
		if (isNumeric(money)) {
			DecimalFormat df = new DecimalFormat(",###,###");

			ss = df.format(new BigDecimal(money));

		}
		return ss;
	}

	/**
	 * 判断当前roomID是否为客服.
	 * @param roomId
	 * @return
	 */
	public static boolean isCustomServiceRoom(String roomId) {
		// Matches only these two exact room ids; a null roomId gives false.
		return "10000".equals(roomId) || "100000".equals(roomId);
	}

	/**
	 * 获取服务标记状态
	 * @param serverMark 以"-"分隔的标记
	 * @param type 标记位（1-7）
	 */
	public static boolean getServerMarkStatus(String serverMark, int type) {
		// The mark is split on '-' keeping empty fields, and type N reads field N-1 only when at
		// least N fields exist. For example "1-0-1" with type 3 reads "1" and returns true, while
		// type 4 finds only three fields and returns false. An unknown type, a missing field or a
		// mark that KOStringUtil reports as null gives false.
		boolean result = false;

		if (!KOStringUtil.getInstance().isNull(serverMark)) {
			String[] mServerMarks = serverMark.split("-", -1);

			switch (type) {
			case KEY_SERVERMARK_LOCATCHAT:
				// For types 1 to 6 only "1" turns the result on; "0", an empty field or any other
				// text leaves it false.
				if (mServerMarks.length >= KEY_SERVERMARK_LOCATCHAT) {
					if ("0".equals(mServerMarks[0])) {
						result = false;
					} else if ("1".equals(mServerMarks[0])) {
						result = true;
					}
				}
				break;

			case KEY_SERVERMARK_OTHERCHAT:
				if (mServerMarks.length >= KEY_SERVERMARK_OTHERCHAT) {
					if ("0".equals(mServerMarks[1])) {
						result = false;
					} else if ("1".equals(mServerMarks[1])) {
						result = true;
					}
				}
				break;

			case KEY_SERVERMARK_INTEGRALINCOME:
				if (mServerMarks.length >= KEY_SERVERMARK_INTEGRALINCOME) {
					if ("0".equals(mServerMarks[2])) {
						result = false;
					} else if ("1".equals(mServerMarks[2])) {
						result = true;
					}
				}
				break;

			case KEY_SERVERMARK_PLAYVIDEO:
				if (mServerMarks.length >= KEY_SERVERMARK_PLAYVIDEO) {
					if ("0".equals(mServerMarks[3])) {
						result = false;
					} else if ("1".equals(mServerMarks[3])) {
						result = true;
					}
				}
				break;

			case KEY_SERVERMARK_INDIALNA:
				if (mServerMarks.length >= KEY_SERVERMARK_INDIALNA) {
					if ("0".equals(mServerMarks[4])) {
						result = false;
					} else if ("1".equals(mServerMarks[4])) {
						result = true;
					}
				}
				break;

			case KEY_SHOWPRETTYCODE:
				if (mServerMarks.length >= KEY_SHOWPRETTYCODE) {
					if ("0".equals(mServerMarks[5])) {
						result = false;
					} else if ("1".equals(mServerMarks[5])) {
						result = true;
					}
				}
				break;

			case KEY_ANCHORAUTHENTICATE:
				// The anchor field works the other way round: anything except "0", an empty field
				// included, counts as on.
				if (mServerMarks.length >= KEY_ANCHORAUTHENTICATE) {
					if ("0".equals(mServerMarks[6])) {
						result = false;
					} else {
						result = true;
					}
				}
				break;
			default:
				break;
			}
		}

		return result;
	}

	/**
	 * 主播认证状态 （服务标记）.
	 * @param serverMark
	 * @return
	 */
	public static String getAnchorAuthenState(String serverMark) {
		// Returns the seventh field as raw text, whatever it holds, when the mark has at least
		// seven fields; otherwise "0", the same off value getServerMarkStatus tests for.
		if (!KOStringUtil.getInstance().isNull(serverMark)) {
			String[] mServerMarks = serverMark.split("-", -1);
			if (mServerMarks != null
					&& mServerMarks.length >= KEY_ANCHORAUTHENTICATE) {
				return mServerMarks[6];
			}
		}
		return "0";
	}

	/**
	 * 获取所有安装的软件包名
	 * 
	 * @return
	 */
	public static String getAllPackageName() {
		// Serialises every package the PackageManager reports into a JSON array of objects with a
		// single "name" key; an empty list gives "[]". From Android 11 the list is limited by the
		// app's declared package visibility.
		List<PackageInfo> packageInfo = MyApplicationProxy.getInstance()
				.getApplication().getPackageManager()
				.getInstalledPackages(0);
		JSONArray packagenamelists = new JSONArray();
		if (packageInfo != null && packageInfo.size() > 0) {
			for (PackageInfo pInfo : packageInfo) {
				JSONObject packageName = new JSONObject();
				try {
					packageName.put("name", pInfo.packageName);
					packagenamelists.put(packageName);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return packagenamelists.toString();
	}

	/**
	 * copy文件
	 * 
	 * @exception IOException
	 */
	public static void getAssetsFile(File file, String filenamel)
			throws IOException {
		// Opening the asset can throw IOException straight to the caller; once it is open, copy
		// errors are only logged, and the asset stream is closed either way. Any existing content
		// of file is replaced.
		InputStream abpath = MyApplicationProxy
				.getInstance()
				.getApplication().getResources()
				.getAssets().open(filenamel);
		try {

			writeBytesToFile(abpath, file);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (abpath != null) {
				abpath.close();
			}

		}

	}

	/**
	 * InputStream转byte数组
	 * 
	 * @param is
	 * @return
	 * @throws IOException
	 */
	public byte[] InputStreamToByte(InputStream is) throws IOException {
		// Reads one byte per call until end of stream; is stays owned by the caller and is not
		// closed here.
		ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
		int ch;
		while ((ch = is.read()) != -1) {
			bytestream.write(ch);
		}
		byte imgdata[] = bytestream.toByteArray();
		bytestream.close();
		return imgdata;
	}

	/**
	 * 写文件
	 * 
	 * @param is
	 * @param file
	 * @throws IOException
	 */
	public static void writeBytesToFile(InputStream is, File file)
			throws IOException {
		// Copies in 2048-byte chunks, replacing any existing content. Exceptions while opening or
		// copying are caught and dropped, so a normal return does not show that the whole stream
		// was written; only a failure closing the output reaches the caller. The input stream is
		// left open.
		FileOutputStream fos = null;
		try {
			byte[] data = new byte[2048];
			int nbread = 0;
			fos = new FileOutputStream(file);
			while ((nbread = is.read(data)) > -1) {
				fos.write(data, 0, nbread);
			}
		} catch (Exception ex) {
		} finally {
			if (fos != null) {
				fos.close();
			}
		}
	}

	/**
	 * 
	 * 功能描述：view是否包含该点
	 */
	public static boolean isTouchPointInView(View view, int x, int y) {
		// x and y must be raw screen coordinates, since the bounds come from getLocationOnScreen;
		// edges count as inside and a null view never matches. Measured size is used, so a view
		// that has not been measured has zero width and height.
		if (view != null) {
			int[] location = new int[2];
			view.getLocationOnScreen(location);
			int left = location[0];
			int top = location[1];
			int right = left + view.getMeasuredWidth();
			int bottom = top + view.getMeasuredHeight();
			if (y >= top && y <= bottom && x >= left && x <= right) {
				return true;
			}
		}
		return false;
	}

	/**
	 * convertViewToBitmap(view to bitmap)
	 */
	public static Bitmap convertViewToBitmap(View view) {
		// Measures with UNSPECIFIED in both directions so the view takes its own preferred size,
		// lays it out at the origin with that size, renders the drawing cache and passes it to
		// Bitmap.createBitmap. Any layout the parent gave the view is replaced, and the drawing
		// cache stays enabled afterwards.
		view.setDrawingCacheEnabled(true);
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		view.buildDrawingCache();
		Bitmap cacheBitmap = view.getDrawingCache();
		Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);
		return bitmap;
	}

	public static int getPrettyCodeBgByType(String prettycodetype) {
		// Maps types "0" to "3" to background drawables; any other value, null included, returns
		// -1, which is not a resource id, so callers must check before using it.
		int res = -1;
		if ("0".equals(prettycodetype))// 普通靓号
			res = R.drawable.basic_prettycode;
		else if ("1".equals(prettycodetype))// 1.靓号
			res = R.drawable.pretty_code_bg;
		else if ("2".equals(prettycodetype))// 2.守护靓号
			res = R.drawable.guard_prettycode;
		else if ("3".equals(prettycodetype))// 3.守护靓号(定制)
			res = R.drawable.army_prettycode;
		return res;
	}

	public static int getPrettyCodeColorByType(String prettycodetype) {
		// Always yields a colour: unknown types fall back to R.color.ue_myinfo_address_color, and
		// the chosen resource id is resolved to a colour value through the application's
		// resources.
		int res;
		if ("0".equals(prettycodetype))// 普通靓号
			res = R.color.uyi_basic_prettycode;
		else if ("1".equals(prettycodetype))// 1.靓号
			res = R.color.uyi_pretty_bg;
		else if ("2".equals(prettycodetype))// 2.守护靓号
			res = R.color.uyi_guard_prettycode;
		else if ("3".equals(prettycodetype))// 3.守护靓号(定制)
			res = R.color.uyi_army_prettycode;
		else
			res = R.color.ue_myinfo_address_color;
		return MyApplicationProxy.getInstance().getApplication()
				.getResources().getColor(res);
	}

	/**
	 * 数字千分位格式
	 * @param num
	 * @return
	 */
	public static String getThousandSeparate(String num) {
		// Same grouping as getformatMoney, but input that is not all digits comes back unchanged
		// instead of null, so "12.5" is returned as "12.5".
		String ss = null;
		if (isNumeric(num)) {
			DecimalFormat df = new DecimalFormat(",###,###");

			ss = df.format(new BigDecimal(num));

		}
		return (ss != null) ? ss : num;
	}

	/**
	 * @Description: 去除文本所有空白符号,包括空格、制表、换行
	 */
	public static String replaceBlank(String src) {
		// \s already covers tab, carriage return and newline, and the empty matches of \s* remove
		// nothing, so every whitespace character is deleted: " a b\n" becomes "ab". null becomes
		// an empty string.
		String dest = "";
		if (src != null) {
			Pattern p = Pattern.compile("\t|\r|\n|\\s*");
			Matcher m = p.matcher(src);
			dest = m.replaceAll("");
		}
		return dest;
	}

	/**
	 * 获取图片cache.
	 * @param imageCode
	 * @param appContext
	 * @return
	 */
	public static File getCacheFile(String imageCode, Context appContext) {
		// Looks up the file the Glide disk cache holds for imageCode. The key is an OriginalKey
		// with an EmptySignature turned into text by SafeKeyGenerator, and the cache is opened in
		// the image_manager_disk_cache folder with app version 1, one value per entry and a
		// 262144000-byte limit, which is 250 MiB. DiskLruCache starts over when the version or
		// value count differs from the journal, so these must match the cache's writer. A miss, an
		// empty code or an IOException gives null.
		File cacheFile = null;
		if (!TextUtils.isEmpty(imageCode)) {
			try {
				OriginalKey originalKey = new OriginalKey(imageCode,
						EmptySignature.obtain());
				SafeKeyGenerator sGenerator = new SafeKeyGenerator();
				String strKey = sGenerator.getSafeKey(originalKey);

				DiskLruCache mLruCache = DiskLruCache.open(new File(
						appContext.getCacheDir(), "image_manager_disk_cache"),
						1, 1, 262144000L);
				DiskLruCache.Value mValue;
				try {
					// Closing in finally releases the cache even when get throws; the Value
					// fetched before closing still names the file path.
					mValue = mLruCache.get(strKey);
				} finally {
					mLruCache.close();
				}

				if (mValue != null) {
					cacheFile = mValue.getFile(0);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return cacheFile;
	}

	/**
	 * Runs two reflective steps, each in its own try so a failure in the first does not stop the
	 * second. It makes the String constructor of PackageParser$Package accessible, then fetches
	 * the current ActivityThread and sets its mHiddenApiWarningShown field to true. Any failure is
	 * only logged.
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public static void closeAndroidPDialog() {
		try {
			Class aClass = Class.forName("android.content.pm.PackageParser$Package");
			Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
			declaredConstructor.setAccessible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			Class cls = Class.forName("android.app.ActivityThread");
			Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
			declaredMethod.setAccessible(true);
			Object activityThread = declaredMethod.invoke(null);
			Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
			mHiddenApiWarningShown.setAccessible(true);
			mHiddenApiWarningShown.setBoolean(activityThread, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
