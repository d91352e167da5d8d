/*
 * Shows a user profile screen, either the signed-in user's own profile or another user's, and lets
 * the viewer follow, block, message or open related pages from it. On every resume it reloads the
 * cached login record, works out from the launch extras whose profile is shown, and sets the
 * layout for logged-out, own or other. It then fills the views from the local database cache and
 * sends a user-info request whose reply arrives in the Handler. The Handler saves the fresh data
 * back to the database and redraws through the same fill methods. Follow and block actions update
 * the screen first, then store the server's answer in the friend cache or undo the screen change.
 */
package com.telletro.showvideo.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telletro.showvide.db.entity.AccountManageEntity;
import com.telletro.showvide.db.entity.FriendInfoEntity;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.AccountManageService;
import com.telletro.showvide.db.service.FriendInfoService;
import com.telletro.showvide.db.service.LoginService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.R;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.entity.FansDevoteTarget;
import com.telletro.showvideo.entity.PhotoData;
import com.telletro.showvideo.function.logic.RankingTypeLogic;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.function.logic.UyiAttentionManageLogic;
import com.telletro.showvideo.http.entity.AddChatBlackRq;
import com.telletro.showvideo.http.entity.AddChatBlackRs;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.FansDevoteEntity;
import com.telletro.showvideo.http.entity.FriendAttendEntity;
import com.telletro.showvideo.http.entity.GetUserInfoRq;
import com.telletro.showvideo.http.entity.GetUserInfoRs;
import com.telletro.showvideo.http.entity.UserInfoRsEntity;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.http.util.KOStringUtil;
import com.telletro.showvideo.popwindow.UserinfoTopRightPopLogic;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.ConstantUtil;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.util.ShowGifUtil;
import com.telletro.showvideo.view.CircleImageView;
import com.telletro.showvideo.view.RankingHorizontalScrollView;

import java.util.ArrayList;

/**
 * 我的－>我的会员
 *
 */
@SuppressLint("NewApi")
public class MainMyInfoActivity extends MyAcitvity {
	/**
	 * Local database access for the signed-in user's record; fresh server data is written back
	 * through it so other screens read the same values.
	 */
	private LoginService loginService;
	/**
	 * Local cache of other users' profiles, read before the network reply arrives and updated
	 * after follow, unfollow and block changes.
	 */
	private FriendInfoService friendInfoService;
	/**
	 * The signed-in user, reloaded from the database on every resume; null means nobody is logged
	 * in, and many click branches check it.
	 */
	private LoginEntity mLoginEntity;
	/**
	 * Profile of the other user being viewed; stays null when the screen shows the viewer's own
	 * profile, so every friend-only action checks it first.
	 */
	private FriendInfoEntity friendInfoEntity;
	/**
	 * Holds every view reference; filled once in initWidget, and all later methods read views
	 * through it.
	 */
	private UserInfoHolder userInfoHolder;
	/** 是否是个人信息 */
	private boolean isPersonalInfo = false;
	/** 1=自己(普通用户) 2=自己(主播) 3=他人(非主播) 4=他人(主播) */
	private String mPersonalStatus = "";
	/**
	 * Id of the user whose profile is shown, rebuilt on every resume by isPersonalInfoMethod; it
	 * is also passed to the fans, follow, medal and gift screens.
	 */
	private String friendid = "";
	/**
	 * Raw screen coordinates of the last touch-down on the head photo, used to tell a tap from a
	 * drag.
	 */
	private int downX;
	private int downY;
	/**
	 * Shared dialog helper used for toasts, the confirm dialog and closing the progress dialog.
	 */
	private MyDialog myDialog;
	/**
	 * Created on first use by dealWithTopRightButton and then reused for later taps.
	 */
	private UserinfoTopRightPopLogic userinfoTopRightPopLogic;

	/**
	 * Order matters: initWidget must fill the holder before initListener and initWidgetInfo read
	 * its views. Data loading is left to onResume so it reruns when the user returns.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myinfo);
		loginService = new LoginService();
		MyApplicationProxy.getInstance().setActivity(this);
		myDialog = MyDialog.getInstance();
		friendInfoService = new FriendInfoService();
		initWidget();
		initListener();
		initWidgetInfo();
	}

	/**
	 * Looks up each view once and stores it in the holder; the holder is only created if missing,
	 * so a repeat call rebinds the same holder.
	 */
	@SuppressLint("NewApi")
	private void initWidget() {
		if (userInfoHolder == null) {
			userInfoHolder = new UserInfoHolder();
		}
		userInfoHolder.leftBtn = (Button) findViewById(R.id.myinfo_leftBtn);
		userInfoHolder.rightBtn = (Button) findViewById(R.id.myinfo_rightBtn);
		userInfoHolder.userinfo_layout = (RelativeLayout) findViewById(R.id.userinfo_layout);
		userInfoHolder.myinfo_head_layout = (RelativeLayout) findViewById(R.id.myinfo_head_layout);
		userInfoHolder.user_login = (Button) findViewById(R.id.user_login);
		userInfoHolder.headphoto_iv = (ImageView) findViewById(R.id.headphoto_iv);
		userInfoHolder.userid_tv = (TextView) findViewById(R.id.userid_tv);
		userInfoHolder.rankingtype_layout = (RankingHorizontalScrollView) findViewById(R.id.rankingtype_layout);
		userInfoHolder.playstate_tv = (TextView) findViewById(R.id.playstate_tv);
		userInfoHolder.userinfo_name_textview = (TextView) findViewById(R.id.userinfo_name_textview);
		userInfoHolder.sex_iv = (ImageView) findViewById(R.id.sex_iv);
		userInfoHolder.editinfo_iv = (ImageView) findViewById(R.id.editinfo_iv);
		userInfoHolder.area_view = findViewById(R.id.area_view);
		userInfoHolder.userinfo_address_textview = (TextView) findViewById(R.id.userinfo_address_textview);
		userInfoHolder.fanscount_textview = (TextView) findViewById(R.id.fanscount_textview);
		userInfoHolder.attentioncount_textview = (TextView) findViewById(R.id.attentioncount_textview);
		userInfoHolder.privilege_layout = (LinearLayout) findViewById(R.id.privilege_layout);
		userInfoHolder.userwealthlever_view = findViewById(R.id.userwealthlever_view);
		userInfoHolder.usertalentlevel_view = findViewById(R.id.usertalentlevel_view);
		userInfoHolder.userexperience_view = findViewById(R.id.userexperience_view);
		userInfoHolder.usershine_view = findViewById(R.id.usershine_view);
		userInfoHolder.userwealthlever_imageview = (ImageView) findViewById(R.id.userwealthlever_imageview);
		userInfoHolder.usertalentlevel_imageview = (ImageView) findViewById(R.id.usertalentlevel_imageview);
		userInfoHolder.userexperience_imageview = (ImageView) findViewById(R.id.userexperience_imageview);
		userInfoHolder.myinfo_shine_img = (ImageView) findViewById(R.id.myinfo_shine_img);
		userInfoHolder.userinfo_buycar_imageview = (ImageView) findViewById(R.id.userinfo_buycar_imageview);
		userInfoHolder.myinfo_account_layout = (LinearLayout) findViewById(R.id.myinfo_account_layout);
		userInfoHolder.mygoldcorn_layout = (RelativeLayout) findViewById(R.id.mygoldcorn_layout);
		userInfoHolder.userinfo_myxiubi_textview = (TextView) findViewById(R.id.userinfo_myxiubi_textview);
		userInfoHolder.userinfo_myxiudou_textview = (TextView) findViewById(R.id.userinfo_myxiudou_textview);
		userInfoHolder.task_and_devote_layout = (LinearLayout) findViewById(R.id.task_and_devote_layout);
		userInfoHolder.playrecord_tv = (TextView) findViewById(R.id.playrecord_tv);
		userInfoHolder.daily_layout = (RelativeLayout) findViewById(R.id.daily_layout);
		userInfoHolder.integral_to_iv = (ImageView) findViewById(R.id.integral_to_iv);
		userInfoHolder.attention_layout = (LinearLayout) findViewById(R.id.attention_layout);
		userInfoHolder.fans_layout = (LinearLayout) findViewById(R.id.fans_layout);
		userInfoHolder.myinfo_ag_all_layout = (LinearLayout) findViewById(R.id.myinfo_ag_all_layout);
		userInfoHolder.myinfo_armygroup_layout = (RelativeLayout) findViewById(R.id.myinfo_armygroup_layout);
		userInfoHolder.armygroup_agtextview = (TextView) findViewById(R.id.armygroup_agtextview);
		userInfoHolder.personal_power_rl = (RelativeLayout) findViewById(R.id.personal_power_rl);
		userInfoHolder.power_value_tv = (TextView) findViewById(R.id.power_value_tv);
		userInfoHolder.armyname_tv = (TextView) findViewById(R.id.armyname_tv);
		userInfoHolder.pretty_layout = (LinearLayout) findViewById(R.id.pretty_layout);
		userInfoHolder.prettyid_textview = (TextView) findViewById(R.id.prettyid_textview);
		userInfoHolder.teasure_rank_layout = (RelativeLayout) findViewById(R.id.teasure_rank_layout);
		userInfoHolder.medalcount_textview = (TextView) findViewById(R.id.medalcount_textview);
		userInfoHolder.gift_layout = (RelativeLayout) findViewById(R.id.gift_layout);
		userInfoHolder.giftcount_textview = (TextView) findViewById(R.id.giftcount_textview);
		userInfoHolder.goodsnum_layout = (RelativeLayout) findViewById(R.id.goodsnum_layout);
		userInfoHolder.cars_layout = (RelativeLayout) findViewById(R.id.cars_layout);
		userInfoHolder.headimages_rl = (RelativeLayout) findViewById(R.id.headimages_rl);
		userInfoHolder.playrecord_layout = (RelativeLayout) findViewById(R.id.playrecord_layout);
		userInfoHolder.atten_chat_layout = (LinearLayout) findViewById(R.id.atten_chat_layout);
		userInfoHolder.leftstatus_layout = (LinearLayout) findViewById(R.id.leftstatus_layout);
		userInfoHolder.leftstatus_textview = (TextView) findViewById(R.id.leftstatus_textview);
		userInfoHolder.rightstatus_textview = (TextView) findViewById(R.id.rightstatus_textview);
		userInfoHolder.task_red_dit_tv = (TextView) findViewById(R.id.task_red_dit_tv);
	}

	/**
	 * 头部布局宽度填充父窗体，高度为屏幕宽度的3/4
	 * 
	 * @return void
	 */
	private void initWidgetInfo() {
		// Example: on a screen 1080 px wide the header becomes 810 px tall (1080 * 3 / 4, integer
		// division).
		userInfoHolder.myinfo_head_layout
				.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, PhoneInformationUtil
								.getInstance(this).getScreenW() * 3 / 4));
	}

	/**
	 * Every clickable view routes to this activity's onClick, which picks the action by view id.
	 */
	private void initListener() {
		userInfoHolder.leftBtn.setOnClickListener(this);
		userInfoHolder.rightBtn.setOnClickListener(this);
		userInfoHolder.user_login.setOnClickListener(this);
		userInfoHolder.headphoto_iv.setOnClickListener(this);
		userInfoHolder.mygoldcorn_layout.setOnClickListener(this);
		userInfoHolder.daily_layout.setOnClickListener(this);
		userInfoHolder.attention_layout.setOnClickListener(this);
		userInfoHolder.fans_layout.setOnClickListener(this);
		userInfoHolder.myinfo_armygroup_layout.setOnClickListener(this);
		userInfoHolder.personal_power_rl.setOnClickListener(this);
		userInfoHolder.gift_layout.setOnClickListener(this);
		userInfoHolder.teasure_rank_layout.setOnClickListener(this);
		userInfoHolder.goodsnum_layout.setOnClickListener(this);
		userInfoHolder.cars_layout.setOnClickListener(this);
		userInfoHolder.playstate_tv.setOnClickListener(this);
		userInfoHolder.userwealthlever_view.setOnClickListener(this);
		userInfoHolder.usertalentlevel_view.setOnClickListener(this);
		userInfoHolder.userexperience_view.setOnClickListener(this);
		userInfoHolder.usershine_view.setOnClickListener(this);
		userInfoHolder.leftstatus_layout.setOnClickListener(this);
		userInfoHolder.rightstatus_textview.setOnClickListener(this);
	}

	/**
	 * Data is reloaded here rather than in onCreate, so changes made on screens opened from this
	 * one (login, edit, follow) appear on return.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		ConstantUtil.ISPUSHING = false;
		// Must come before isPersonalInfoMethod, which compares the requested id against this
		// record.
		mLoginEntity = DB_CommonData.getLoginInfo(this);
		isPersonalInfo = isPersonalInfoMethod();
		// initState sets which parts are visible and initInfoData then fills them; the fill
		// methods expect the visibility set here.
		initState();
		initInfoData();
	}

	/**
	 * Three layouts: logged out with no target shows the login button and blanks every value so
	 * nothing from an earlier session stays; logged out with a target shows the profile with a
	 * back button; logged in shows the profile, and for someone else's profile also the back, menu
	 * and message buttons.
	 */
	private void initState() {
		if (mLoginEntity == null) {
			if (TextUtils.isEmpty(friendid)) {
				userInfoHolder.user_login.setVisibility(View.VISIBLE);
				userInfoHolder.userinfo_layout.setVisibility(View.GONE);
				// Removes the medal marks drawn by RankingTypeLogic for the previous user.
				userInfoHolder.rankingtype_layout.removeAllViews();
				Glide.with(MyApplicationProxy.getInstance().getApplication())
						.load(R.drawable.unlogin_header_bg)
						.into(userInfoHolder.headphoto_iv);
				userInfoHolder.playstate_tv.setVisibility(View.GONE);
				userInfoHolder.privilege_layout.setVisibility(View.VISIBLE);
				userInfoHolder.userwealthlever_imageview.setImageBitmap(null);
				userInfoHolder.usertalentlevel_imageview.setImageBitmap(null);
				userInfoHolder.userexperience_imageview.setImageBitmap(null);
				userInfoHolder.myinfo_shine_img.setImageBitmap(null);
				userInfoHolder.myinfo_account_layout.setVisibility(View.VISIBLE);
				userInfoHolder.userinfo_myxiubi_textview.setText("");
				userInfoHolder.mygoldcorn_layout.setVisibility(View.VISIBLE);
				userInfoHolder.userinfo_myxiudou_textview.setText("");
				userInfoHolder.task_red_dit_tv.setVisibility(View.GONE);
				userInfoHolder.mygoldcorn_layout.setVisibility(View.VISIBLE);
				userInfoHolder.task_and_devote_layout.setVisibility(View.GONE);
				userInfoHolder.playrecord_tv.setText("");
				userInfoHolder.teasure_rank_layout.setVisibility(View.VISIBLE);
				userInfoHolder.medalcount_textview.setText("");
				userInfoHolder.gift_layout.setVisibility(View.VISIBLE);
				userInfoHolder.giftcount_textview.setText("");
				userInfoHolder.goodsnum_layout.setVisibility(View.VISIBLE);
				userInfoHolder.pretty_layout.setBackground(null);
				userInfoHolder.prettyid_textview.setText("");
				userInfoHolder.cars_layout.setVisibility(View.VISIBLE);
				userInfoHolder.userinfo_buycar_imageview.setImageBitmap(null);
				userInfoHolder.myinfo_ag_all_layout
						.setVisibility(View.VISIBLE);
				userInfoHolder.myinfo_armygroup_layout
						.setVisibility(View.VISIBLE);
				userInfoHolder.armyname_tv.setText("");
				userInfoHolder.personal_power_rl.setVisibility(View.VISIBLE);
				userInfoHolder.power_value_tv.setText("");
			} else {
				userInfoHolder.user_login.setVisibility(View.GONE);
				userInfoHolder.leftBtn.setVisibility(View.VISIBLE);
				userInfoHolder.userinfo_layout.setVisibility(View.VISIBLE);
			}

		} else {
			userInfoHolder.userinfo_layout.setVisibility(View.VISIBLE);
			userInfoHolder.user_login.setVisibility(View.GONE);
			// On one's own profile the back button is hidden; the right button and message label
			// are only turned on for other users.
			if (isPersonalInfo) {
				userInfoHolder.leftBtn.setVisibility(View.GONE);
			} else {
				userInfoHolder.leftBtn.setVisibility(View.VISIBLE);
				userInfoHolder.rightBtn.setVisibility(View.VISIBLE);
				userInfoHolder.rightstatus_textview.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Does nothing without a target id, which by isPersonalInfoMethod means logged out with no
	 * friendid extra. Otherwise it draws the cached data at once, then always asks the server for
	 * fresh data.
	 */
	private void initInfoData() {
		if (!TextUtils.isEmpty(friendid)) {
			if (isPersonalInfo) {
				if (mLoginEntity != null
						&& !KOStringUtil.getInstance().isNull(
								mLoginEntity.userid)) {
					// The second argument is null because no server reply exists yet; the play
					// record and daily task text are then blanked or hidden.
					initLoginEntityData(mLoginEntity, null);
				}
			} else {
				if (!KOStringUtil.getInstance().isNull(friendid)) {
					friendInfoEntity = friendInfoService
							.getFriendInfo(friendid);
					if (friendInfoEntity != null) {
						// Medal count, car and pretty number are cleared from the cached copy
						// before drawing, so for another user those rows start hidden (see
						// setMedalAndGiftCount and setLoginEntityPrivilege) until the server reply
						// fills them.
						friendInfoEntity.medalcount = "0";
						friendInfoEntity.carimage = null;
						friendInfoEntity.prettycode = null;
						initFriendInfoData(friendInfoEntity);
					}
				}
			}
			getUserinfo();
		}
	}

	/**
	 * Decides whether the profile is the viewer's own and sets friendid as a side effect. Cases: a
	 * friendid extra equal to the logged-in id gives true; a different id, or any id while logged
	 * out, gives false; extras present but friendid blank while logged in, or no extras while
	 * logged in, use the login id and give true; no extras and not logged in give "" and false.
	 */
	private boolean isPersonalInfoMethod() {
		boolean flag = false;
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			friendid = bundle.getString("friendid");
			if (!KOStringUtil.getInstance().isNull(friendid)) {
				if (mLoginEntity != null
						&& !KOStringUtil.getInstance().isNull(
								mLoginEntity.userid)) {
					if (friendid.equals(mLoginEntity.userid)) {
						flag = true;
					} else
						flag = false;
				} else
					flag = false;
			} else if (mLoginEntity != null) {
				friendid = mLoginEntity.userid;
				flag = true;
			}
		} else if (mLoginEntity != null) {
			friendid = mLoginEntity.userid;
			flag = true;
		} else {
			friendid = "";
			flag = false;
		}
		return flag;
	}

	/**
	 * Fills the screen for the signed-in user. userInfoRsEntity is null when drawing from the
	 * cache and set when drawing from a server reply; it only supplies the play record text and
	 * the daily task line.
	 */
	private void initLoginEntityData(LoginEntity loginEntity,
			UserInfoRsEntity userInfoRsEntity) {
		// Draws the user's medal marks into the horizontal strip at a height of 30 dp converted to
		// pixels.
		RankingTypeLogic.getInstance(
				MyApplicationProxy.getInstance().getApplication()).getRankingMark(userInfoHolder.rankingtype_layout,
				loginEntity.allmedalmark, DipUtils.dip2px(this, 30));
		// Reads mLoginEntity rather than the parameter; both callers pass the same object (the
		// Handler assigns mLoginEntity before calling), so they agree.
		if (ChatroomUtil.isAnchor(mLoginEntity.role,
				ChatroomUtil.ANCHOR_MARK)) {
			userInfoHolder.playstate_tv.setVisibility(View.VISIBLE);
			userInfoHolder.playrecord_layout.setVisibility(View.VISIBLE);
			// An anchor whose authentication state is not "2" gets the identity prompt; an
			// authenticated one gets the start-push label only when bit 4 of the server mark is
			// set, otherwise the label text is left as is.
			if (!"2".equals(CommonData
					.getAnchorAuthenState(mLoginEntity.servermark))) {
				userInfoHolder.playstate_tv
						.setText(getString(R.string.anchor_identity));
			} else if (CommonData.getServerMarkStatus(
					mLoginEntity.servermark, 4)) {
				userInfoHolder.playstate_tv
						.setText(getString(R.string.startpush));
			}
			if (userInfoRsEntity != null && !TextUtils.isEmpty(userInfoRsEntity.precorddes))
				userInfoHolder.playrecord_tv.setText(userInfoRsEntity.precorddes);
			else
				userInfoHolder.playrecord_tv.setText("");
			// Status "2" (own, anchor) lets a tap on playstate_tv open authentication or live push
			// in onClick; "1" marks an ordinary own profile.
			mPersonalStatus = "2";
		} else {
			userInfoHolder.playstate_tv.setVisibility(View.GONE);
			mPersonalStatus = "1";
		}
	    userInfoHolder.userid_tv.setText(getString(R.string.userinfo_userid) + loginEntity.userid);
	    userInfoHolder.userinfo_name_textview.setText(loginEntity.username);
		userInfoHolder.editinfo_iv.setVisibility(View.VISIBLE);
		setHeaderImageView(loginEntity.bhiconurl, loginEntity.sex);
		// Uses the large head icon URL; the touch listener reads the current entity fields again
		// when tapped.
		setHeadImgListener(mLoginEntity.bhiconurl);
		setAgeBg(loginEntity.sex);
        setUserAddress(loginEntity.address);
		// Only changes the follow label if a friend record is still held from earlier; on one's
		// own profile friendInfoEntity is normally null.
		addAttentionHandler();
		if (!TextUtils.isEmpty(loginEntity.attentioncount))
			userInfoHolder.attentioncount_textview.setText(loginEntity.attentioncount);
		if (!TextUtils.isEmpty(loginEntity.fanscount))
			userInfoHolder.fanscount_textview.setText(loginEntity.fanscount);
		setLevelInfoData(loginEntity.shinelevel, loginEntity.richeslevel,
				loginEntity.talentlevel, loginEntity.experiencelevel);
		// 个人账户显示
		userInfoHolder.myinfo_account_layout.setVisibility(View.VISIBLE);
		// Four branches cover every mix of missing values; each missing value is shown as a
		// literal 0. Example: myGold "100" with no myIntegral gives the formatted 100, the
		// treasure label, " / 0" and the gain label.
		if (!KOStringUtil.getInstance().isNull(loginEntity.myGold)
				&& !KOStringUtil.getInstance().isNull(loginEntity.myIntegral)) {
			userInfoHolder.userinfo_myxiubi_textview.setText(CommonData
					.getformatMoney(loginEntity.myGold)
					+ getString(R.string.userinfo_res_treasure)
					+ " / "
					+ CommonData.getformatMoney(loginEntity.myIntegral)
					+ getString(R.string.userinfo_res_mygain));
		} else if (KOStringUtil.getInstance().isNull(loginEntity.myGold)
				&& !KOStringUtil.getInstance().isNull(loginEntity.myIntegral)) {
			userInfoHolder.userinfo_myxiubi_textview.setText(0
					+ getString(R.string.userinfo_res_treasure)
					+ " / "
					+ CommonData.getformatMoney(loginEntity.myIntegral)
					+ getString(R.string.userinfo_res_mygain));
		} else if (!KOStringUtil.getInstance().isNull(loginEntity.myGold)
				&& KOStringUtil.getInstance().isNull(loginEntity.myIntegral)) {
			userInfoHolder.userinfo_myxiubi_textview.setText(CommonData
					.getformatMoney(loginEntity.myGold)
					+ getString(R.string.userinfo_res_treasure)
					+ " / "
					+ 0
					+ getString(R.string.userinfo_res_mygain));
		} else {
			userInfoHolder.userinfo_myxiubi_textview.setText(0
					+ getString(R.string.userinfo_res_treasure)
					+ " / "
					+ 0
					+ getString(R.string.userinfo_res_mygain));
		}
		// The task line comes only from a server reply; "1" in iscomplete shows the red dot, and
		// without a reply the dot is hidden.
		if (userInfoRsEntity != null && userInfoRsEntity.taskkey != null) {
			if (!KOStringUtil.getInstance().isNull(
					userInfoRsEntity.taskkey.tdes))
				userInfoHolder.userinfo_myxiudou_textview
						.setText(userInfoRsEntity.taskkey.tdes);
			else
				userInfoHolder.userinfo_myxiudou_textview.setText("");
			if ("1".equals(userInfoRsEntity.taskkey.iscomplete))
				userInfoHolder.task_red_dit_tv.setVisibility(View.VISIBLE);
			else
				userInfoHolder.task_red_dit_tv.setVisibility(View.GONE);
		} else {
			userInfoHolder.task_red_dit_tv.setVisibility(View.GONE);
		}	
		// The medal, gift, car and pretty number rows must be set before showPrivilegeView, which
		// hides the whole privilege block only when all four end up GONE.
		setMedalAndGiftCount(loginEntity.medalcount, loginEntity.giftcount);
		setLoginEntityPrivilege(loginEntity.carimage, loginEntity.prettycode);
		handlerLoginEntityAGInfo(loginEntity);
		showPrivilegeView();
		serFansDevoteUser(mLoginEntity.role, mLoginEntity.dlist);
		// Follow and message buttons never show on one's own profile.
		userInfoHolder.atten_chat_layout.setVisibility(View.GONE);
	}

	/**
	 * Fills the screen for another user. Account, edit and balance views are hidden; the follow
	 * area depends on block and relation state, and mPersonalStatus ends as "4" for an anchor or
	 * "3" otherwise.
	 */
	private void initFriendInfoData(FriendInfoEntity friendInfoEntity) {
		RankingTypeLogic.getInstance(
				this).getRankingMark(userInfoHolder.rankingtype_layout,
				friendInfoEntity.allmedalmark,DipUtils.dip2px(this, 30));
		// Sets the live-state label from roomisonline; the same field later decides whether a tap
		// on that label enters a room.
		isOnline(friendInfoEntity.roomisonline);
		userInfoHolder.editinfo_iv.setVisibility(View.GONE);
		userInfoHolder.myinfo_account_layout.setVisibility(View.GONE);
		userInfoHolder.userid_tv.setText(getString(R.string.userinfo_userid) + friendInfoEntity.userid);
		userInfoHolder.userinfo_name_textview.setText(friendInfoEntity.username);
		userInfoHolder.rightstatus_textview.setVisibility(View.GONE);
		setHeaderImageView(friendInfoEntity.bhiconurl, friendInfoEntity.sex);
		setHeadImgListener(friendInfoEntity.bhiconurl);
		setAgeBg(friendInfoEntity.sex);
		setUserAddress(friendInfoEntity.address);
		if (!TextUtils.isEmpty(friendInfoEntity.attentioncount))
			userInfoHolder.attentioncount_textview
					.setText(friendInfoEntity.attentioncount);
		if (!TextUtils.isEmpty(friendInfoEntity.fanscount))
			userInfoHolder.fanscount_textview
					.setText(friendInfoEntity.fanscount);
		setMedalAndGiftCount(friendInfoEntity.medalcount,
				friendInfoEntity.giftcount);
		setLoginEntityPrivilege(friendInfoEntity.carimage,
				friendInfoEntity.prettycode);
		handlerFriendInfoAGInfo(friendInfoEntity);
		setLevelInfoData(friendInfoEntity.shinelevel,
				friendInfoEntity.richeslevel, friendInfoEntity.talentlevel,
				friendInfoEntity.experiencelevel);
		// "3" in isInBlack means the viewer has blocked this user, so follow and message are
		// hidden; otherwise relation "1" shows the already-following label and "2" the follow
		// label. Any other relation leaves the area as it was.
		if ("3".equals(friendInfoEntity.isInBlack)) {
			userInfoHolder.atten_chat_layout.setVisibility(View.GONE);
		} else if ("1".equals(friendInfoEntity.relation)) {
			userInfoHolder.atten_chat_layout.setVisibility(View.VISIBLE);
			userInfoHolder.leftstatus_textview
					.setText(getString(R.string.userinfo_res_areadyattention));
			userInfoHolder.leftstatus_textview.setTextColor(getResources().getColor(R.color.ue_liveroom_reg_unfocus));
		} else if ("2".equals(friendInfoEntity.relation)) {
			userInfoHolder.atten_chat_layout.setVisibility(View.VISIBLE);
			userInfoHolder.leftstatus_textview
					.setText(getString(R.string.userinfo_res_addattention));
			userInfoHolder.leftstatus_textview.setTextColor(getResources().getColor(R.color.ue_main_bg));
		}
		// The message button is shown for every other user, even when the blocked branch above hid
		// its container.
		userInfoHolder.rightstatus_textview.setVisibility(View.VISIBLE);
		userInfoHolder.rightstatus_textview
				.setText(getString(R.string.userinfo_res_sendmessage));
		showPrivilegeView();
		serFansDevoteUser(friendInfoEntity.role,
				friendInfoEntity.dlist);
		if (ChatroomUtil.isAnchor(
				friendInfoEntity.role,
				ChatroomUtil.ANCHOR_MARK)) {
			mPersonalStatus = "4";
		} else {
			mPersonalStatus = "3";
		}
	}

	/**
	 * 获取个人信息
	 */
	public void getUserinfo() {
		GetUserInfoRq userInfoRq = new GetUserInfoRq();
		if (!isPersonalInfo) {
			if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid))
				userInfoRq.userid = mLoginEntity.userid;
			else
				userInfoRq.userid = "-1";
			if (!TextUtils.isEmpty(friendid))
				userInfoRq.friendid = friendid;
			else
				userInfoRq.friendid = "-1";
			userInfoRq.type = "2";
			userInfoRq.version = UpdataVersionLogic.mCurrentVersion;
			userInfoRq.channelID = LocalInformation.getChannelId(this);
			new HttpMessage(handler, 10097, userInfoRq);
		} else {
			if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid))
				userInfoRq.userid = mLoginEntity.userid;
			else
				userInfoRq.userid = "-1";
			if (!TextUtils.isEmpty(friendid))
				userInfoRq.friendid = friendid;
			else
				userInfoRq.friendid = "-1";
			userInfoRq.type = "1";
			userInfoRq.version = UpdataVersionLogic.mCurrentVersion;
			userInfoRq.channelID = LocalInformation.getChannelId(this);
			if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)) {
				new HttpMessage(handler, 10097, userInfoRq);
			}
		}
	}

	/**
	 * 发送Http请求
	 * 
	 * @param requestCode
	 *            请求类型
	 */
	private void httpRequest(int requestCode) {
		switch (requestCode) {
		case 1010: // 添加关注
			setCancelAttentionStatus();
			UyiAttentionManageLogic.getIntance(this)
					.httpRequest(new UyiAttentionManageLogic.UyiAttentionCallback() {

						@Override
						public void addAttentionResult(
								boolean isSuccess,
								FriendAttendEntity friendAttendEntity) {
							if (isSuccess) {
								// On success the cached record is set to relation "1" so the next
								// cached draw and the popup menu see the user as followed.
								friendInfoEntity.relation = "1";
								friendInfoService
										.saveSingleFriendInfo(friendInfoEntity);
							} else {
								setAddAttentionStatus();
								myDialog.getToast(
										MainMyInfoActivity.this,
										getString(R.string.userinfo_res_attention_fail));
							}
						}
					}, 1010,
							friendInfoEntity.my_id,
							friendInfoEntity.friend_id, "-1");
			break;
		case 1011: // 取消关注
			setAddAttentionStatus();
			UyiAttentionManageLogic.getIntance(this)
					.httpRequest(new UyiAttentionManageLogic.UyiAttentionCallback() {

						@Override
						public void addAttentionResult(
								boolean isSuccess,
								FriendAttendEntity friendAttendEntity) {
							if (isSuccess) {
								// On success relation becomes "2", the value the rest of the
								// screen reads as not followed.
								friendInfoEntity.relation = "2";
								friendInfoService
										.update(friendInfoEntity);
							} else {
								setCancelAttentionStatus();
								myDialog.getToast(
										MainMyInfoActivity.this,
										getString(R.string.userinfo_res_cancelattention_fail));
							}
						}
					}, 1011,
							friendInfoEntity.my_id,
							friendInfoEntity.friend_id, "-1");
			break;
		default:
			break;
		}

	}

	/**
	 * 添加关注按钮状态
	 */
	private void addAttentionHandler() {
		if (friendInfoEntity != null) {
			if ("1".equals(friendInfoEntity.relation)) {
				setCancelAttentionStatus();
			} else if ("2".equals(friendInfoEntity.relation)) {
				setAddAttentionStatus();
			}
		}
	}

	/**
	 * 设置添加关注的状态
	 */
	private void setAddAttentionStatus() {
		userInfoHolder.leftstatus_textview.setText(getString(R.string.userinfo_res_addattention));
	    userInfoHolder.leftstatus_textview.setTextColor(getResources().getColor(R.color.ue_main_bg));
	}

	/**
	 * 设置取消关注的状态
	 */
	private void setCancelAttentionStatus() {
		userInfoHolder.leftstatus_textview.setText(getString(R.string.userinfo_res_areadyattention));
	    userInfoHolder.leftstatus_textview.setTextColor(getResources().getColor(R.color.ue_liveroom_reg_unfocus));
	}

	/**
	 * 是否显示粉丝贡献
	 * 
	 * @return void
	 */
	private void serFansDevoteUser(String role,
			ArrayList<FansDevoteEntity> dlist) {
		if (ChatroomUtil.isAnchor(role, ChatroomUtil.ANCHOR_MARK)) {
			userInfoHolder.task_and_devote_layout.setVisibility(View.VISIBLE);
			fansContributeInfo(dlist);
		} else {
			userInfoHolder.task_and_devote_layout.setVisibility(View.GONE);
		}
	}

	/**
	 * 是否在线
	 */
	private void isOnline(String roomisonline) {
		if (!TextUtils.isEmpty(roomisonline)) {
			if (roomisonline.equals("1")) {
				userInfoHolder.playstate_tv.setVisibility(View.VISIBLE);
				userInfoHolder.playstate_tv
						.setText(getString(R.string.userinfo_res_onlineing));
			} else if ("2".equals(roomisonline)) {
				userInfoHolder.playstate_tv.setVisibility(View.VISIBLE);
				userInfoHolder.playstate_tv
						.setText(getString(R.string.userinfo_res_tailafter));
			} else {
				userInfoHolder.playstate_tv.setVisibility(View.GONE);
				userInfoHolder.playstate_tv.setText("");
			}
		} else {
			userInfoHolder.playstate_tv.setVisibility(View.GONE);
			userInfoHolder.playstate_tv.setText("");
		}
	}

	// 奖牌数和礼物数
	private void setMedalAndGiftCount(String medalCount, String giftCount) {
		if (!TextUtils.isEmpty(medalCount) && !medalCount.equals("0")&&!"0个".equals(medalCount)) {
			userInfoHolder.medalcount_textview.setText(medalCount);
			userInfoHolder.teasure_rank_layout.setVisibility(View.VISIBLE);
			// gift_view is looked up by id each time because it is not kept in the holder; it
			// follows the medal row's visibility.
			findViewById(R.id.gift_view).setVisibility(View.VISIBLE);
		} else {
			if (isPersonalInfo) {
				userInfoHolder.teasure_rank_layout.setVisibility(View.VISIBLE);
				userInfoHolder.medalcount_textview.setText("");
				findViewById(R.id.gift_view).setVisibility(View.VISIBLE);
			} else {
				userInfoHolder.teasure_rank_layout.setVisibility(View.GONE);
				userInfoHolder.medalcount_textview.setText("");
				findViewById(R.id.gift_view).setVisibility(View.GONE);
			}
		}
		if (isPersonalInfo) {
			if (!TextUtils.isEmpty(giftCount) && !giftCount.equals("0")&&!"0个".equals(giftCount)) {
				userInfoHolder.giftcount_textview.setText(giftCount);
				userInfoHolder.gift_layout.setVisibility(View.VISIBLE);
			} else {
				userInfoHolder.gift_layout.setVisibility(View.VISIBLE);
				userInfoHolder.giftcount_textview.setText("");
			}
		} else {
			userInfoHolder.gift_layout.setVisibility(View.GONE);
			userInfoHolder.giftcount_textview.setText("");
		}
	}

	/**
	 * 设置特权
	 * 
	 * @param carurl
	 *            座驾url
	 * @param prettycode
	 *            靓号code
	 * @return void
	 */
	private void setLoginEntityPrivilege(String carurl, String prettycode) {
		// The car image is loaded from its URL when present; with none, one's own profile shows an
		// empty row and another user's hides it.
		if (!TextUtils.isEmpty(carurl)) {
			Glide.with(
					MyApplicationProxy.getInstance().getApplication())
					.load(carurl)
					.into(userInfoHolder.userinfo_buycar_imageview);
			userInfoHolder.cars_layout.setVisibility(View.VISIBLE);
		} else {
			if (isPersonalInfo) {
				userInfoHolder.userinfo_buycar_imageview.setImageBitmap(null);
				userInfoHolder.cars_layout.setVisibility(View.VISIBLE);
			} else {
				userInfoHolder.userinfo_buycar_imageview.setImageBitmap(null);
				userInfoHolder.cars_layout.setVisibility(View.GONE);
			}
		}
		if (!TextUtils.isEmpty(prettycode)) {
			// The limit of -1 keeps trailing empty parts. At least three parts are needed: part 1
			// is shown as the number and part 2 picks background and text color. Example:
			// "a-12345-3" shows "12345" styled by "3". With fewer parts the row is still shown but
			// its text and style stay as they were.
			String[] mPrettyCodes = prettycode.split("-", -1);
			if (mPrettyCodes.length > 2) {
				userInfoHolder.prettyid_textview.setText(mPrettyCodes[1]);
				userInfoHolder.pretty_layout
						.setBackgroundResource(CommonData
								.getPrettyCodeBgByType(mPrettyCodes[2]));
				userInfoHolder.prettyid_textview.setTextColor(CommonData
						.getPrettyCodeColorByType(mPrettyCodes[2]));
			}
			userInfoHolder.goodsnum_layout.setVisibility(View.VISIBLE);
		} else {
			// Without a pretty number the style is reset through the "" type; the row stays
			// visible only on one's own profile.
			if (isPersonalInfo) {
				userInfoHolder.pretty_layout.setBackground(null);
				userInfoHolder.prettyid_textview.setText("");
				userInfoHolder.prettyid_textview
						.setTextColor(CommonData
								.getPrettyCodeColorByType(""));
				userInfoHolder.goodsnum_layout.setVisibility(View.VISIBLE);
			} else {
				userInfoHolder.pretty_layout.setBackground(null);
				userInfoHolder.prettyid_textview.setText("");
				userInfoHolder.prettyid_textview
						.setTextColor(CommonData
								.getPrettyCodeColorByType(""));
				userInfoHolder.goodsnum_layout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Must run after the four row setters, since it only reads the visibility they leave.
	 */
	private void showPrivilegeView() {
		if (userInfoHolder.teasure_rank_layout.getVisibility() == View.GONE
				&& userInfoHolder.gift_layout.getVisibility() == View.GONE
				&& userInfoHolder.goodsnum_layout.getVisibility() == View.GONE
				&& userInfoHolder.cars_layout.getVisibility() == View.GONE) {
			userInfoHolder.privilege_layout.setVisibility(View.GONE);
		} else {
			userInfoHolder.privilege_layout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The three level icons are always replaced by drawables chosen from the level strings; the
	 * animated shine badge is only redrawn for a non-empty level, so an empty level keeps the
	 * previous badge.
	 */
	private void setLevelInfoData(String shinelevel, String richeslevel,
			String talentlevel, String experiencelevel) {
		userInfoHolder.userwealthlever_imageview.setImageResource(ChatroomUtil
				.getUserLevelDrawableID(richeslevel));
		userInfoHolder.usertalentlevel_imageview.setImageResource(ChatroomUtil
				.getTalentLevelDrawableID(talentlevel));
		userInfoHolder.userexperience_imageview
				.setImageResource(ChatroomUtil
						.getExperienceLevelDrawableID(experiencelevel));
		if (!TextUtils.isEmpty(shinelevel))
			ShowGifUtil.getInstance(this).showShineLevel(shinelevel,
					userInfoHolder.myinfo_shine_img);
	}

	/**
	 * 当前登录用户的军团信息
	 * 
	 * @return void
	 */
	private void handlerLoginEntityAGInfo(LoginEntity loginEntity) {
		if (!TextUtils.isEmpty(loginEntity.groupid)) {
			userInfoHolder.myinfo_ag_all_layout.setVisibility(View.VISIBLE);
			userInfoHolder.personal_power_rl.setVisibility(View.VISIBLE);
			userInfoHolder.armygroup_agtextview
					.setText(getString(R.string.armygroup_res_myarmygroup));
			handlerAgInfo(loginEntity.agshortname, loginEntity.aglevel,
					loginEntity.agname, loginEntity.agvaluelevel);
		} else {
			userInfoHolder.myinfo_ag_all_layout.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(loginEntity.role)) {
			boolean isAnchor = ChatroomUtil.isAnchor(loginEntity.role,
					ChatroomUtil.ANCHOR_MARK);
			if (isAnchor) {
				setAnchorAg(loginEntity.agname, loginEntity.agshortname,
						loginEntity.agvaluelevel);
			}
		}
	}

	/**
	 * 其他用户军团信息
	 * 
	 * @return void
	 */
	private void handlerFriendInfoAGInfo(FriendInfoEntity friendInfoEntity) {
		if (!TextUtils.isEmpty(friendInfoEntity.role)) {
			boolean isAnchor = ChatroomUtil.isAnchor(
					friendInfoEntity.role, ChatroomUtil.ANCHOR_MARK);
			if (isAnchor) {// 主播
				setAnchorAg(friendInfoEntity.agname,
						friendInfoEntity.agshortname,
						friendInfoEntity.agvaluelevel);
			} else {// 普通用户
				if (!TextUtils.isEmpty(friendInfoEntity.groupid)) {
					userInfoHolder.myinfo_ag_all_layout
							.setVisibility(View.VISIBLE);
					userInfoHolder.armygroup_agtextview
							.setText(getString(R.string.armygroup_res_himarmygroup));
					handlerAgInfo(friendInfoEntity.agshortname,
							friendInfoEntity.aglevel,
							friendInfoEntity.agname,
							friendInfoEntity.agvaluelevel);
				} else {
					userInfoHolder.myinfo_ag_all_layout
							.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * The name is only replaced when non-empty, so an empty name keeps the earlier text. The power
	 * level is always redrawn as stars.
	 */
	private void handlerAgInfo(String agshortname, String aglevel,
			String agname, String agvaluelevel) {
		if (!TextUtils.isEmpty(agname)) {
			userInfoHolder.armyname_tv
					.setTextColor(getResources().getColor(R.color.ue_color_999999));
			userInfoHolder.armyname_tv.setText(agname);
		}
		agLevel(userInfoHolder.power_value_tv, agvaluelevel);
	}

	/**
	 * Shows the group an anchor holds. The check uses the short name but the full name is what is
	 * displayed. Without a short name the whole block is hidden, though the label is still set to
	 * the not-held text and grey color.
	 */
	private void setAnchorAg(String fullname, String agShortName,
			String agvaluelevel) {
		userInfoHolder.myinfo_ag_all_layout.setVisibility(View.VISIBLE);
		userInfoHolder.personal_power_rl.setVisibility(View.GONE);
		userInfoHolder.armygroup_agtextview.setText(getResources().getString(
				R.string.armygroup_res_occupy_armygroup));
		if (!TextUtils.isEmpty(agShortName)) {
			userInfoHolder.armyname_tv
					.setTextColor(getResources().getColor(R.color.ue_color_999999));
			userInfoHolder.armyname_tv.setText(fullname);
		} else {
			userInfoHolder.myinfo_ag_all_layout.setVisibility(View.GONE);
			userInfoHolder.armyname_tv.setTextColor(getResources().getColor(R.color.ue_liveroom_reg_unfocus));
			userInfoHolder.armyname_tv.setText(getResources().getString(
					R.string.armygroup_res_unoccag));
		}
	}

	/**
	 * Loads the head image into the photo view through the application context, with the same
	 * default drawable shown while loading and on error.
	 */
	@SuppressLint("NewApi")
	private void setHeaderImageView(final String headiconurl, String sex) {
		Glide.with(MyApplicationProxy.getInstance().getApplication())
				.load(headiconurl)
				.placeholder(R.drawable.liveroom_default_bg)
				.error(R.drawable.liveroom_default_bg)
				.into(userInfoHolder.headphoto_iv);
	}

	/**
	 * 个人军团等级显示
	 * 
	 * @param textView
	 * @param agLevel
	 */
	private void agLevel(TextView textView, String agLevel) {
		textView.setTextColor(MyApplicationProxy
						.getInstance().getApplication().getResources()
						.getColor(R.color.uyi_agvalue_bg));
		textView.setTextSize(14f);
		int level = 0;
		try {
			level = Integer.parseInt(agLevel);
		} catch (Exception e) {
		}
		
		switch (level) {
		case 1:
			textView.setText("☆");
			break;
		case 2:
			textView.setText("★");
			break;
		case 3:
			textView.setText("★☆");
			break;
		case 4:
			textView.setText("★★");
			break;
		case 5:
			textView.setText("★★☆");
			break;
		case 6:
			textView.setText("★★★");
			break;
		case 7:
			textView.setText("★★★☆");
			break;
		case 8:
			textView.setText("★★★★");
			break;
		case 9:
			textView.setText("★★★★☆");
			break;
		case 10:
			textView.setText("★★★★★");
			break;
		default:
			textView.setText("☆");
			break;
		}
	}

	// 性别显示
	private void setAgeBg(String sex) {
		if (!TextUtils.isEmpty(sex)) {
			if ("1".equals(sex)) {
				userInfoHolder.sex_iv.setImageBitmap(BitmapFactory
						.decodeResource(getResources(),
								R.drawable.userinfo_woman));
			} else if ("0".equals(sex)) {
				userInfoHolder.sex_iv.setImageBitmap(BitmapFactory
						.decodeResource(getResources(),
								R.drawable.userinfo_man));
			}
		}
	}

	// 设置用户所在地
	private void setUserAddress(String address) {
		if (!TextUtils.isEmpty(address)
				&& !getString(R.string.userinfo_res_unwrite).equals(address)) {
			userInfoHolder.userinfo_address_textview.setVisibility(View.VISIBLE);
			userInfoHolder.area_view.setVisibility(View.VISIBLE);
			String[] addresses = address.split(" ");
			if (addresses.length > 1)
				userInfoHolder.userinfo_address_textview
						.setText(addresses[1]);
			else {
				userInfoHolder.userinfo_address_textview
						.setText(addresses[0]);
			}
		} else {
			userInfoHolder.userinfo_address_textview.setVisibility(View.GONE);
			userInfoHolder.area_view.setVisibility(View.GONE);
		}
	}

	private void setDefaultHeaderIcon(String sex, ImageView view) {
		if ("1".equals(sex)) {
			view.setImageBitmap(BitmapFactory.decodeResource(
					MyApplicationProxy.getInstance().getApplication()
							.getResources(), R.drawable.default_wenmen));
		} else if ("0".equals(sex)) {
			view.setImageBitmap(BitmapFactory.decodeResource(
					MyApplicationProxy.getInstance().getApplication()
							.getResources(), R.drawable.default_men));
		} else {
			view.setImageBitmap(BitmapFactory.decodeResource(
					MyApplicationProxy.getInstance().getApplication()
							.getResources(), R.drawable.default_showimage));
		}
	}

	/**
	 * Listens to raw touches on the head photo and opens the full-size preview on a tap. It
	 * returns false so the view's own click handling still receives the events.
	 */
	private void setHeadImgListener(String headUrl) {
		userInfoHolder.headphoto_iv.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Ignores touches until some profile data is loaded, because the preview reads
				// fields from one of the two entities.
				if (mLoginEntity != null || friendInfoEntity != null) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						downX = (int) event.getRawX();
						downY = (int) event.getRawY();
						break;
					case MotionEvent.ACTION_UP:
						int banlanceX = Math.abs(downX - (int) event.getRawX());
						int banlanceY = Math.abs(downY - (int) event.getRawY());
						// Counts as a drag only when both axes moved more than 5 px; a gesture
						// within 5 px on either axis is treated as a tap.
						if (banlanceX > 5 && banlanceY > 5) {
							break;
						} else { // 确认是点击事件
							String mBHeadUrl;
							String mHeadUrl;
							// Reads the URLs at tap time from the entity for the current mode, so
							// a refresh after the listener was set is still reflected.
							if (isPersonalInfo) {
								mBHeadUrl = mLoginEntity.bhiconurl;
								mHeadUrl = mLoginEntity.headiconurl;
							} else {
								mBHeadUrl = friendInfoEntity.bhiconurl;
								mHeadUrl = friendInfoEntity.headiconurl;
							}
							// The preview opens only when a large image URL exists; the small URL
							// goes along with it.
							if(!TextUtils.isEmpty(mBHeadUrl)){
								PhotoData photoData = new PhotoData();
								
								photoData.s_Url = mHeadUrl;
								photoData.b_Url = mBHeadUrl;
								ImageView view = userInfoHolder.headphoto_iv;
								// Screen position, size and scale type are passed so the preview
								// can start from where the photo sits; the data is handed over
								// through a static setter on HeadImgActivity, with the intent
								// carrying only position 0.
								int[] locationOnScreen = new int[2];
								view.getLocationOnScreen(locationOnScreen);
								photoData.locOnScreen = locationOnScreen;
								photoData.width = view.getWidth();
								photoData.height = view.getHeight();
								photoData.scaleType = view.getScaleType();
								HeadImgActivity.setPhotoDataList(photoData);
								Intent intent = new Intent(MainMyInfoActivity.this,
										HeadImgActivity.class);
								intent.putExtra("position", 0);
								startActivity(intent);
								overridePendingTransition(R.anim.anim_preview_fade_in,R.anim.anim_preview_fade_out);
							}
							// Clears the stored touch start so the next gesture begins from zero.
							downY = 0;
							downX = 0;
						}
						break;
					default:
						break;
					}
				}
				return false;
			}
		});
	}

	/**
	 * Receives replies for the network requests sent from this screen: 1026 for block and unblock,
	 * 10097 for user info. It returns false for every message.
	 */
	private Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1026: // 添加到黑名单 或者取消黑名单
				AddChatBlackRs addChatBlackRs = msg.getData().getParcelable(
						"result");
				// A null reply is treated as a failure; result "0" shows the server's message;
				// result "1" applies the change by type.
				if (addChatBlackRs == null) {
					myDialog.getToast(MainMyInfoActivity.this,
							getString(R.string.message_res_addblack_fail));
				} else {
					if ("0".equals(addChatBlackRs.result)) {
						myDialog.getToast(
								MainMyInfoActivity.this,
								addChatBlackRs.msg);
					} else if ("1".equals(addChatBlackRs.result)) {
						// Type "1" is a block: the cache gets isInBlack "3" and the follow and
						// message area is hidden, matching what initFriendInfoData shows for "3".
						if ("1".equals(addChatBlackRs.type)) {
							friendInfoEntity.isInBlack = "3";
							friendInfoService
									.saveSingleFriendInfo(friendInfoEntity);
							myDialog.getToast(
									MainMyInfoActivity.this,
									getString(R.string.message_res_addblack_success));
							userInfoHolder.atten_chat_layout
									.setVisibility(View.GONE);
						} else if ("2".equals(addChatBlackRs.type)) {
							if (addChatBlackRs.key != null) {
								friendInfoEntity.relation = addChatBlackRs.key.isattention;
							}
							friendInfoEntity.isInBlack = "";
							friendInfoService.updateSingleFriendStatus(
									friendInfoEntity.userid,
									friendInfoEntity.relation, "");
							myDialog.getToast(
									MainMyInfoActivity.this,
									getString(R.string.message_res_removelack_success));
							addAttentionHandler();
							userInfoHolder.atten_chat_layout
									.setVisibility(View.VISIBLE);
							userInfoHolder.rightstatus_textview
									.setVisibility(View.VISIBLE);
						}
					}
				}
				break;
			case 10097: // 获取用户信息
				GetUserInfoRs userInfoRs = msg.getData().getParcelable("result");
				if (userInfoRs != null) {
					if ("1".equals(userInfoRs.result)) {
						// Only the first entry in the reply list is used; an empty or missing list
						// leaves the entity null.
						ArrayList<UserInfoRsEntity> userInfoRsEntityList = userInfoRs.list;
						UserInfoRsEntity userInfoRsEntity = null;
						if (userInfoRsEntityList != null
								&& userInfoRsEntityList.size() > 0) {
							userInfoRsEntity = userInfoRsEntityList.get(0);
						}
						// A reply for the logged-in user's own id refreshes the account record and
						// the login record and redraws through initLoginEntityData; any other
						// reply is treated as another user's profile.
						if (mLoginEntity != null
								&& userInfoRsEntity != null
								&& userInfoRsEntity.userid
										.equals(mLoginEntity.userid)) {
							String userid = "";
							String password = "";
							if (mLoginEntity != null
									&& !KOStringUtil.getInstance().isNull(
											mLoginEntity.userid)) {
								userid = mLoginEntity.userid;
								password = mLoginEntity.password;
							}
							// The stored password is carried into the rebuilt records so saving
							// the server data does not lose it.
							AccountManageEntity accountManageEntity = CommonData
									.getAccountManageEntity(userInfoRsEntity,
											userid, password, "1");
							if (accountManageEntity != null)
								new AccountManageService()
										.saveOrUpdateLoginInfo(accountManageEntity);
							LoginEntity loginEntity = CommonData
									.getInstance().userTransform(
											userInfoRsEntity, userid,
											password);
							mLoginEntity = loginEntity;
							loginService.saveOrUpdateLoginInfo(loginEntity);
							initLoginEntityData(loginEntity, userInfoRsEntity);
							// Sets a flag on the shared application object once the own profile
							// has been refreshed from the server.
							MyApplicationProxy.getInstance()
									.setGetUserInfo(true);
						} else {
							String loginUserid = "";
							if (mLoginEntity != null)
								loginUserid = mLoginEntity.userid;
							friendInfoEntity = CommonData
									.getInstance().friendInfoTransform(
											userInfoRsEntity, loginUserid);
							if (friendInfoEntity != null) {
								// Another user's profile is written to the local cache only when
								// someone is logged in, but it is drawn either way.
								if (!TextUtils.isEmpty(loginUserid))
									friendInfoService.save(friendInfoEntity);
								initFriendInfoData(friendInfoEntity);
							}
						}
						myDialog.closeProgressDialog("CLOSE_DIALOG");
					} else if ("0".equals(userInfoRs.result)) {
						// A result of "0" or a missing reply closes the screen with a toast only
						// when viewing another user; on one's own profile the cached data stays on
						// screen.
						if (!isPersonalInfo) {
							myDialog.getToast(
									MainMyInfoActivity.this,
									getString(R.string.userinfo_error_state));
							myDialog.closeProgressDialog("CLOSE_DIALOG");
							finish();
						}
					}
				} else {
					if (!isPersonalInfo) {
						myDialog.getToast(MainMyInfoActivity.this,
								getString(R.string.error_network));
						myDialog.closeProgressDialog("CLOSE_DIALOG");
						finish();
					}
				}
				break;
			}
			return false;
		}
	});

	/**
	 * 右上角弹窗：拉黑/取消拉黑、关注/取消关注
	 */
	private void dealWithTopRightButton() {
		if (friendInfoEntity == null) {
			return;
		}
		if (userinfoTopRightPopLogic == null) {
			userinfoTopRightPopLogic = UserinfoTopRightPopLogic
					.getInstance(this);
		}
		userinfoTopRightPopLogic.showPopupWindow(friendInfoEntity.isInBlack,
				new UserinfoTopRightPopLogic.CallBack() {

					@Override
					public void callWhistleBlowing() {
						
					}

					@Override
					public void callToblack() {
						// 未拉黑时先确认再拉黑，已拉黑时直接取消拉黑
						if (!"3".equals(friendInfoEntity.isInBlack)) {
							String toastStr = String
									.format(getString(R.string.message_res_addblacklist_content),
											friendInfoEntity.username);
							myDialog.getAlertDialog(
									MainMyInfoActivity.this,
									getString(R.string.message_res_addblacklist),
									toastStr, null, true,
									new UyiCommonCallBack() {

										@Override
										public void commonCallback(
												boolean isSuccess,
												String successDes,
												String failReason) {
											if (isSuccess) {
												AddChatBlackRq addChatBlackRq = new AddChatBlackRq();
												addChatBlackRq.userid = DB_CommonData
														.getLoginInfo(MainMyInfoActivity.this).userid;
												addChatBlackRq.friendid = friendInfoEntity.friend_id;
												addChatBlackRq.type = "1";
												addChatBlackRq.version = UpdataVersionLogic.mCurrentVersion;
												new HttpMessage(
														handler,
														1026,
														addChatBlackRq);
											}
										}
									});
						} else {
							AddChatBlackRq addChatBlackRq = new AddChatBlackRq();
							addChatBlackRq.userid = DB_CommonData
									.getLoginInfo(MainMyInfoActivity.this).userid;
							addChatBlackRq.friendid = friendInfoEntity.friend_id;
							addChatBlackRq.type = "2";
							addChatBlackRq.version = UpdataVersionLogic.mCurrentVersion;
							new HttpMessage(handler,
									1026,
									addChatBlackRq);
						}
					}

					@Override
					public void callAboutAtention(String isattention) {
						// Relation "1" unfollows and "2" follows; any other value sends nothing.
						// Logged-out viewers only get a toast.
						if (mLoginEntity != null) {
							if ("1".equals(friendInfoEntity.relation)) {
								httpRequest(1011);
							} else if ("2".equals(friendInfoEntity.relation)) {
								httpRequest(1010);
							}
						} else {
							myDialog.getToast(MainMyInfoActivity.this,
									getString(R.string.userinfo_res_unlogin));
						}
					}

					@Override
					public void onDestory() {

					}

				});

	}

	/**
	 * Dispatches each click by view id. Most targets check that some profile data is loaded; where
	 * own and other data differ, isPersonalInfo picks the login record and otherwise the friend
	 * record supplies the URL or id.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.userwealthlever_view:
			if (mLoginEntity != null || friendInfoEntity != null) {
				Intent mIntent = new Intent(MainMyInfoActivity.this,
						UyiWebPageActivity.class);
				// The level pages take their URL from the record for the current mode; if neither
				// applies the page opens without a URL extra.
				if (isPersonalInfo && mLoginEntity != null) {
					mIntent.putExtra("url", mLoginEntity.rlevelurl);
				} else if (friendInfoEntity != null) {
					mIntent.putExtra("url", friendInfoEntity.rlevelurl);
				}
				mIntent.putExtra("title",
						getString(R.string.userinfo_res_userwealthlever));
				startActivity(mIntent);
			}
			break;
		case R.id.usertalentlevel_view:
			if (mLoginEntity != null || friendInfoEntity != null) {
				Intent talentIntent = new Intent(MainMyInfoActivity.this,
						UyiWebPageActivity.class);
				if (isPersonalInfo && mLoginEntity != null) {
					talentIntent.putExtra("url", mLoginEntity.tlevelurl);
				} else if (friendInfoEntity != null) {
					talentIntent.putExtra("url", friendInfoEntity.tlevelurl);
				}
				talentIntent.putExtra("title",
						getString(R.string.userinfo_res_usertalentlevel));
				startActivity(talentIntent);
			}
			break;
		case R.id.userexperience_view:
			if (mLoginEntity != null || friendInfoEntity != null) {
				Intent experienceIntent = new Intent(MainMyInfoActivity.this,
						UyiWebPageActivity.class);
				if (isPersonalInfo && mLoginEntity != null) {
					experienceIntent.putExtra("url", mLoginEntity.elevelurl);
				} else if (friendInfoEntity != null) {
					experienceIntent.putExtra("url", friendInfoEntity.elevelurl);
				}
				experienceIntent.putExtra("title",
						getString(R.string.userinfo_res_experiencelevel));
				startActivity(experienceIntent);
			}
			break;
		case R.id.usershine_view:
			if (mLoginEntity != null || friendInfoEntity != null) {
				Intent shineIntent = new Intent(MainMyInfoActivity.this,
						UyiWebPageActivity.class);
				if (isPersonalInfo && mLoginEntity != null) {
					shineIntent.putExtra("url", mLoginEntity.slevelurl);
				} else if (friendInfoEntity != null) {
					shineIntent.putExtra("url", friendInfoEntity.slevelurl);
				}
				shineIntent.putExtra("title",
						getString(R.string.userinfo_res_shine_lv));
				startActivity(shineIntent);
			}
			break;
		case R.id.editinfo_iv:
			// Only own profiles, status "1" or "2", open the edit screen.
			if ("1".equals(mPersonalStatus) || "2".equals(mPersonalStatus)) {
				startActivity(new Intent(this, UserinfoModifyActivity.class));
			}
			break;
		// Fans and following lists share one screen; type "0" requests fans and "1" requests
		// followed users, both for friendid.
		case R.id.fans_layout:
			if (mLoginEntity != null || friendInfoEntity != null) {
				Intent fansIntent = new Intent(MainMyInfoActivity.this,
						UserListActivity.class);
				fansIntent.putExtra("friendid", friendid);
				fansIntent.putExtra("type", "0");
				startActivity(fansIntent);
			}
			break;
		case R.id.attention_layout:
			if (mLoginEntity != null || friendInfoEntity != null) {
				Intent attentionIntent = new Intent(MainMyInfoActivity.this,
						UserListActivity.class);
				attentionIntent.putExtra("friendid", friendid);
				attentionIntent.putExtra("type", "1");
				startActivity(attentionIntent);
			}
			break;
		case R.id.playstate_tv:
			// Own anchor (status "2"): an unauthenticated account opens authentication, and an
			// authenticated one with server-mark bit 4 set opens live push. Another user opens
			// their room only when roomisonline matches the label shown: "1" for an anchor (status
			// "4"), "2" for a non-anchor (status "3").
			if ("2".equals(mPersonalStatus)) {
				if (!"2".equals(CommonData
						.getAnchorAuthenState(mLoginEntity.servermark))) {// 未认证
					startActivity(new Intent(MainMyInfoActivity.this,
							AuthenticateActivity.class));
				} else if (CommonData.getServerMarkStatus(
						mLoginEntity.servermark, 4)) {// 认证通过
					startActivity(new Intent(MainMyInfoActivity.this,
							LivePushActivity.class));
				}
			} else if ("4".equals(mPersonalStatus)) {// 他人 状态为主播
				if (friendInfoEntity != null) {
					if ("1".equals(friendInfoEntity.roomisonline)) {
						skipToChatRoomActivity();
					}
				}
			} else if ("3".equals(mPersonalStatus)) {
				if (friendInfoEntity != null) {
					if ("2".equals(friendInfoEntity.roomisonline)) {
						skipToChatRoomActivity();
					}
				}
			}
			break;
		case R.id.user_login:
			Intent loginIntent = new Intent(getApplicationContext(),
					LoginActivity.class);
			startActivity(loginIntent);
			break;
		case R.id.mygoldcorn_layout:
			if (mLoginEntity != null) {
				startActivity(new Intent(MainMyInfoActivity.this,
						GoldAccountActivity.class));
			}
			break;
		case R.id.daily_layout:
			if (mLoginEntity != null) {
				startActivity(new Intent(MainMyInfoActivity.this,
						DailyTaskActivity.class));
			}
			break;
		case R.id.fansdevote_layout:
			if (mLoginEntity != null || friendInfoEntity != null) {
				startActivity(new Intent(MainMyInfoActivity.this,
						FansDevoteActivity.class).putExtra("friendid", friendid));
			}
			break;
		case R.id.playrecord_layout:
			startActivity(new Intent(MainMyInfoActivity.this,
					PlayRecordActivity.class));
			break;
		// The private items screen is shared; type "1" medals, "2" gifts, "3" pretty numbers, "4"
		// cars, each with its title, the own-profile flag and friendid.
		case R.id.teasure_rank_layout:
			if (mLoginEntity != null || friendInfoEntity != null) {
				Intent medelIntent = new Intent(MainMyInfoActivity.this,
						MyPrivateActivity.class);
				medelIntent.putExtra("type", "1");
				medelIntent.putExtra("title", MyApplicationProxy.getInstance()
						.getApplication()
						.getString(R.string.userinfo_medal));
				medelIntent.putExtra("isself", isPersonalInfo);
				medelIntent.putExtra("userid", friendid);
				startActivity(medelIntent);
			}
			break;
		case R.id.gift_layout:
			if (mLoginEntity != null || friendInfoEntity != null) {
				Intent giftIntent = new Intent(MainMyInfoActivity.this,
						MyPrivateActivity.class);
				giftIntent.putExtra("type", "2");
				giftIntent.putExtra("title", MyApplicationProxy.getInstance()
						.getApplication()
						.getString(R.string.userinfo_gift));
				giftIntent.putExtra("isself", isPersonalInfo);
				giftIntent.putExtra("userid", friendid);
				startActivity(giftIntent);
			}
			break;
		case R.id.goodsnum_layout:
			if (mLoginEntity != null || friendInfoEntity != null) {
				Intent goodsnumIntent = new Intent(MainMyInfoActivity.this,
						MyPrivateActivity.class);
				goodsnumIntent.putExtra("type", "3");
				goodsnumIntent.putExtra("title", MyApplicationProxy.getInstance()
						.getApplication()
						.getString(R.string.userinfo_prettycode));
				goodsnumIntent.putExtra("isself", isPersonalInfo);
				goodsnumIntent.putExtra("userid", friendid);
				startActivity(goodsnumIntent);
			}
			break;
		case R.id.cars_layout:
			if (mLoginEntity != null || friendInfoEntity != null) {
				Intent carsIntent = new Intent(MainMyInfoActivity.this,
						MyPrivateActivity.class);
				carsIntent.putExtra("type", "4");
				carsIntent.putExtra("title", MyApplicationProxy.getInstance()
						.getApplication()
						.getString(R.string.userinfo_mycar));
				carsIntent.putExtra("isself", isPersonalInfo);
				carsIntent.putExtra("userid", friendid);
				startActivity(carsIntent);
			}
			break;
		case R.id.myinfo_armygroup_layout:
			// Own profile: with a group the group detail opens, without one the list of popular
			// groups. For another user only an existing group opens; no group does nothing.
			if (isPersonalInfo && mLoginEntity != null) {
				if (!TextUtils.isEmpty(mLoginEntity.groupid)) {
					Intent agInfoIntent = new Intent(MainMyInfoActivity.this,
							UyiAGInfoActivity.class);
					agInfoIntent.putExtra("groupid", mLoginEntity.groupid);
					startActivity(agInfoIntent);
				} else {
					startActivity(new Intent(MainMyInfoActivity.this,
							UyiHotAGActivity.class));
				}
			} else if (friendInfoEntity != null) {
				if (!TextUtils.isEmpty(friendInfoEntity.groupid)) {
					Intent agInfoIntent = new Intent(MainMyInfoActivity.this,
							UyiAGInfoActivity.class);
					agInfoIntent.putExtra("groupid", friendInfoEntity.groupid);
					startActivity(agInfoIntent);
				}
			}
			break;
		case R.id.personal_power_rl:
			if (mLoginEntity != null || friendInfoEntity != null) {
				Intent agIntent = new Intent(MainMyInfoActivity.this,
						UyiWebPageActivity.class);
				agIntent.putExtra("title",
						getString(R.string.armygroup_res_personagvaluelevel));
				if (isPersonalInfo && mLoginEntity != null) {
					agIntent.putExtra("url", mLoginEntity.plevelurl);
					startActivity(agIntent);
				} else if (friendInfoEntity != null) {
					agIntent.putExtra("url", friendInfoEntity.plevelurl);
					startActivity(agIntent);
				}
			}
			break;
		case R.id.myinfo_leftBtn:
			finish();
			break;
		case R.id.myinfo_rightBtn:
			dealWithTopRightButton();
			break;
		// Follow toggle for other users only. Relation "1" unfollows and any other value follows,
		// unlike the popup menu, which needs "2" to follow. Both the login and the friend record
		// are required.
		case R.id.leftstatus_layout:
			if ("3".equals(mPersonalStatus) || "4".equals(mPersonalStatus)) {
				if (mLoginEntity != null && friendInfoEntity != null) {
					if ("1".equals(friendInfoEntity.relation)) {
						httpRequest(1011);
					} else {
						httpRequest(1010);
					}
				} else {
					myDialog.getToast(this,
							getString(R.string.userinfo_res_unlogin));
				}
			}
			break;
		// Opens a private message with the viewed user; logged-out viewers get a toast.
		case R.id.rightstatus_textview:
			if ("3".equals(mPersonalStatus) || "4".equals(mPersonalStatus)) {
				if (mLoginEntity != null) {
					if (friendInfoEntity != null) {
						Intent sendMsgIntent = new Intent(this,
								PLetterMessageActivity.class);
						sendMsgIntent
								.putExtra("friendid", friendInfoEntity.userid);
						startActivity(sendMsgIntent);
					}
				} else {
					myDialog.getToast(this,
							getString(R.string.userinfo_res_unlogin));
				}
			}
			break;
		}
	}

	/**
	 * Builds room entry data from the friend's room fields; the room id also serves as the user
	 * id. Room type "2" opens the live player directly, while any other type goes through the chat
	 * room entry helper.
	 */
	private void skipToChatRoomActivity() {
		if (friendInfoEntity != null) {
			ChatroomRsEntity mChatroomRsEntity = new ChatroomRsEntity();
			mChatroomRsEntity.roomid = friendInfoEntity.roomid;
			mChatroomRsEntity.roomVedioLink = friendInfoEntity.roomVedioLink;
			mChatroomRsEntity.roomisonline = friendInfoEntity.roomisonline;
			mChatroomRsEntity.userid = friendInfoEntity.roomid;
			mChatroomRsEntity.useridentity = friendInfoEntity.roomrole;
			mChatroomRsEntity.userimage = friendInfoEntity.roomheadiconurl;
			mChatroomRsEntity.username = friendInfoEntity.roomname;
			mChatroomRsEntity.usertalentlevel = friendInfoEntity.roomtalentlevel;
			mChatroomRsEntity.userwealthlever = friendInfoEntity.roomricheslevel;
			mChatroomRsEntity.roomimage = friendInfoEntity.roomimage;
			mChatroomRsEntity.roomtype = friendInfoEntity.roomtype;
			if ("2".equals(friendInfoEntity.roomtype)) {
				Intent intent = new Intent(this, LivePlayActivity.class);
				intent.putExtra("chatroomRs", mChatroomRsEntity);
				startActivity(intent);
			} else {
				ChatroomUtil.getInstance(this,
						mChatroomRsEntity).enterChatroom(this,
						mChatroomRsEntity, true);
			}
		}
	}

	/**
	 * 是否带 friendid 参数跳转到本页面
	 */
	public boolean isSkipToHere() {
		return getIntent() != null
				&& getIntent().getExtras() != null
				&& getIntent().getExtras().containsKey("friendid");
	}

	// 贡献粉丝
	public void fansContributeInfo(ArrayList<FansDevoteEntity> fansDevoteEntities) {
		if (fansDevoteEntities != null && fansDevoteEntities.size() > 0) {
			userInfoHolder.headimages_rl.removeAllViews();
			int width = DipUtils.dip2px(this, 36);
			int hight = width;
			int marginRight = DipUtils.dip2px(this, 29);
			int size = fansDevoteEntities.size();

			// 从后面往前排列，靠右对齐依次错开
			for (int i = size - 1; i >= 0; i--) {
				final FansDevoteEntity fansDevoteEntity = fansDevoteEntities
						.get(i);
				View view = LayoutInflater.from(this).inflate(
						R.layout.layout_mainfind_toplevel, null);
				CircleImageView imageView = (CircleImageView) view
						.findViewById(R.id.head_iv);
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						width, hight);
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				layoutParams.setMargins(0, 0, (size - 1 - i) * marginRight, 0);
				Glide.with(
						MyApplicationProxy.getInstance().getApplication())
						.load(fansDevoteEntity.headiconurl)
						.asBitmap()
						.into(new FansDevoteTarget(imageView, fansDevoteEntity));
				userInfoHolder.headimages_rl.addView(view, layoutParams);
			}
		}
	}

	/**
	 * The first back key-down finishes the screen and returns false; repeated back events and all
	 * other keys go to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			flag = false;
		} else
			flag = super.onKeyDown(keyCode, event);
		return flag;
	}

	/**
	 * Plain holder for the views looked up in initWidget, so every method reads views from fields
	 * instead of searching the layout again.
	 */
	class UserInfoHolder {
		Button leftBtn;
		Button rightBtn;
		RelativeLayout userinfo_layout;
		RelativeLayout myinfo_head_layout;
		Button user_login;
		ImageView headphoto_iv;
		TextView userid_tv;
		RankingHorizontalScrollView rankingtype_layout;
		TextView playstate_tv;
		TextView userinfo_name_textview;
		ImageView sex_iv;
		ImageView editinfo_iv;
		View area_view;
		TextView userinfo_address_textview;
		TextView fanscount_textview;
		TextView attentioncount_textview;

		LinearLayout privilege_layout;
		View userwealthlever_view;
		View usertalentlevel_view;
		View userexperience_view;
		View usershine_view;
		ImageView userwealthlever_imageview;
		ImageView usertalentlevel_imageview;
		ImageView userexperience_imageview;
		ImageView myinfo_shine_img;
		ImageView userinfo_buycar_imageview;
		LinearLayout myinfo_account_layout;
		RelativeLayout mygoldcorn_layout;
		TextView userinfo_myxiubi_textview;
		TextView userinfo_myxiudou_textview;
		LinearLayout task_and_devote_layout;
		TextView playrecord_tv;
		RelativeLayout daily_layout;
		ImageView integral_to_iv;
		LinearLayout attention_layout;
		LinearLayout fans_layout;
		LinearLayout myinfo_ag_all_layout;
		RelativeLayout myinfo_armygroup_layout;
		TextView armygroup_agtextview;
		RelativeLayout personal_power_rl;
		TextView power_value_tv;
		TextView armyname_tv;
		LinearLayout pretty_layout;
		TextView prettyid_textview;
		RelativeLayout teasure_rank_layout;
		TextView medalcount_textview;
		RelativeLayout gift_layout;
		TextView giftcount_textview;
		RelativeLayout goodsnum_layout;
		RelativeLayout cars_layout;
		RelativeLayout headimages_rl;
		RelativeLayout playrecord_layout;
		TextView task_red_dit_tv;
		LinearLayout atten_chat_layout;
		LinearLayout leftstatus_layout;
		TextView leftstatus_textview;
		TextView rightstatus_textview;
	}

}
