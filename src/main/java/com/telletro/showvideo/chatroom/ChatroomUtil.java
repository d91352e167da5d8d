/*
 * Combines two roles for a chatroom screen. The instance part sends server requests (room entry
 * check, kick or mute, stealth switch, follow and unfollow) and handles their replies on one
 * main-looper Handler, keyed by the request codes 1024, 1025 and 10083. The static part builds the
 * chat-line markup strings ("1<chatcommon_img .../>" and similar) by splitting user strings on
 * "@userid" and role strings on "@@", then "@yy", then "@xx". The instance state is shared across
 * these steps: mLoginEntity, the dialog helper (set by message 1, which the constructor posts
 * first so it runs before any reply), the stored entry callback and the mute countdown timer.
 * Guardian entrance animations read the same role strings to find the image URL and the room
 * owner.
 */
package com.telletro.showvideo.chatroom;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.telletro.showvide.db.entity.FriendInfoEntity;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.FriendInfoService;
import com.telletro.showvide.db.service.GoodsListService;
import com.telletro.showvide.db.service.LoginService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.ChatroomActivity;
import com.telletro.showvideo.activity.ChatroomSeparateActivity;
import com.telletro.showvideo.activity.MyApplicationProxy;
import com.telletro.showvideo.callback.UyiChatroomAttentionCallback;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.callback.UyiIsEnterChatroomCallBack;
import com.telletro.showvideo.chatroom.separate.ChatroomSeparateService;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.entity.ChatroomSeparateEntity;
import com.telletro.showvideo.function.logic.AnimManageLogic;
import com.telletro.showvideo.function.logic.ArmyGroupUtil;
import com.telletro.showvideo.function.logic.SaveBaseInfoToDB;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.function.logic.UserComparator;
import com.telletro.showvideo.function.logic.UyiAORoomLogic;
import com.telletro.showvideo.function.logic.UyiAttentionManageLogic;
import com.telletro.showvideo.gift.UyiRequestGiftList;
import com.telletro.showvideo.http.entity.AnimTrailEntity;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.FriendAttendEntity;
import com.telletro.showvideo.http.entity.GoodsListRsEntity;
import com.telletro.showvideo.http.entity.IsEnterChatroomEntity;
import com.telletro.showvideo.http.entity.IsEnterChatroomRq;
import com.telletro.showvideo.http.entity.IsEnterChatroomRs;
import com.telletro.showvideo.http.entity.IsKickBanChatRq;
import com.telletro.showvideo.http.entity.IsKickBanChatRs;
import com.telletro.showvideo.http.entity.MedalEntity;
import com.telletro.showvideo.http.entity.StealthEntity;
import com.telletro.showvideo.http.entity.StealthSwitchRq;
import com.telletro.showvideo.http.entity.StealthSwitchRs;
import com.telletro.showvideo.http.entity.UserLimitEntity;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.http.util.KOStringUtil;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.ConstantUtil;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.util.SharePreferenceSave;
import com.telletro.showvideo.xmpp.util.SensitiveWordsUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 聊天室工具类
 */
public class ChatroomUtil {

	/** 礼物数量 */
	public static int[] mGiftCount = { 1, 2, 3, 4, 5, 10, 20, 30, 40, 50, 70,
			90, 99, 100, 150, 200, 250, 300, 400, 500, 520, 600, 700, 800, 888,
			900, 1100, 1300, 1314, 1500, 2000, 2500, 3000, 3344, 4000, 5000,
			6000, 7000, 8000, 9000, 9999 };
	/** 主播身份标识 */
	public static String ANCHOR_MARK = "1200";
	/** dialog窗口 */
	private MyDialog mMyDialog = null;
	/** 守护图片尺寸 */
	private int mGuardianImageSize = 0;
//	聊天室实体
	public ChatroomRsEntity mChatroomRs;
//	保存首选项
	private SharePreferenceSave save;
	/**
	 * Context for string resources, preferences, dialogs and starting activities;
	 * requestMStealthName replaces it with the activity it is given.
	 */
	private Activity mActivity;
//	好友信息
	private FriendInfoEntity mFriendInfoEntity;
	/**
	 * Local friend store: the source for getFriendInfoEntity and the target of the relation
	 * updates made after follow and unfollow succeed.
	 */
	private FriendInfoService mFriendInfoService;
//	处理消息任务队列
	private Handler mHandler;
	/**
	 * Set by requestIsEnterChatroom and read by the 1024 reply branch, including the delayed
	 * retry, which passes the same callback in again.
	 */
	private UyiIsEnterChatroomCallBack mCallback;
//	商品列表
	private GoodsListService mGoodsListService;
	/**
	 * Logged-in user read from DB_CommonData in the constructor, refreshed by httpRequest,
	 * replaced by requestMStealthName and reloaded from the database after a successful stealth
	 * switch.
	 */
	private LoginEntity mLoginEntity;
	/**
	 * Repeating countdown that lowers the stored BANCHATTIME value; cancelled by onDestroy and at
	 * the start of each 1024 reply, so only one timer is ever running.
	 */
	private Timer mTimer;
	/**
	 * Set by showKickBanChatDialog and called with true when a kick or mute reply reports "1".
	 */
	private UyiCommonCallBack mKickBanChatCallback;
	/**
	 * Listener given to requestMStealthName and told about a successful stealth switch in the
	 * 10083 branch.
	 */
	private UyiLiveInterface.IRelieveCloaking iRelieveCloaking;
	
	/**
	 * Value set by setType and sent both in the entry request and as the "type" extra of the
	 * chatroom intents.
	 */
	private String type;
	/**
	 * Busy flag so that only one follow or unfollow request runs at a time; a second call is
	 * ignored until the first result callback clears it.
	 */
	private boolean isAddFriend = false;

	/**
	 * 构造函数
	 * 
	 * @param at
	 *            当前调用此工具类的类对象
	 * @param chatroomRs
	 *            聊天室实体对象
	 */
	public ChatroomUtil(Activity at, ChatroomRsEntity chatroomRs) {
		// The activity and room entity given here are used by the entry request, resetList and the
		// guardian animations; mChatroomRs.roomid must be set before requestIsEnterChatroom is
		// called.
		this.mActivity = at;
		this.mChatroomRs = chatroomRs;
		/** 获取系统参数 */
		if (save == null) {
			// These null checks run on freshly constructed fields, so each service is created once
			// per ChatroomUtil instance.
			save = SharePreferenceSave.getInstance(at);
		}
		/** 好友信息 */
		if (mFriendInfoService == null) {
			mFriendInfoService = new FriendInfoService();
		}
		/** 商品列表 */
		if (mGoodsListService == null) {
			mGoodsListService = new GoodsListService();
		}
		/** 处理消息任务队列 */
		mHandler = new Handler(mActivity.getMainLooper(),
				new Handler.Callback() {
					// Runs on the activity's main looper, so replies can touch views and dialogs
					// directly. Codes 1 to 3 are posted by this class; 1024, 1025 and 10083 are
					// the codes handed to HttpMessage and come back as message.what.
					@Override
					public boolean handleMessage(Message msg) {
						// Unmatched codes fall through the switch and are ignored.
						switch (msg.what) {
							// Fetches the shared dialog helper. The constructor posts this message
							// before any request can be made, so later branches that use mMyDialog
							// run after it on the same queue.
							case 1:
								if (mMyDialog == null) {
									mMyDialog = MyDialog.getInstance();
								}
								break;
							case 2:
								// Shows a progress dialog. Posted before kick/mute and stealth
								// requests; the matching reply branches close it with
								// "CLOSE_DIALOG".
								mMyDialog.getProgressDialog(mActivity, null);
								break;
							case 3:
								// Posted by requestIsKickBanChat when no user is logged in.
								mMyDialog
										.getToast(
												mActivity,
												mActivity.getString(com.telletro.showvideo.activity.R.string.chatroom_res_operator_fail));
								break;
							case 1024: // 是否可进入聊天室
								// Stops any countdown left from an earlier reply, so a retried or
								// repeated entry check does not leave two timers lowering
								// BANCHATTIME.
								if (mTimer != null) {
									mTimer.cancel();
								}
								// The parsed reply is stored in the message bundle under "result";
								// it is null when the request or the parsing failed.
								IsEnterChatroomRs isEnterChatroomRs = msg.getData().getParcelable("result");
								// Only "1" is success. "0" shows the server message. Any other
								// result, including a null reply, sends the same request again
								// with the stored callback, two seconds later.
								if (isEnterChatroomRs != null && "1".equals(isEnterChatroomRs.result)) {
									// On success the entity under key drives both the kick
									// decision and the mute countdown.
									IsEnterChatroomEntity isEnterChatroomEntity = isEnterChatroomRs.key;
									// r_auth arrives as a JSON string next to key; it is parsed
									// into a UserLimitEntity and set on the entity before the
									// callback receives it.
									if(isEnterChatroomEntity != null && !KOStringUtil.getInstance().isNull(isEnterChatroomRs.r_auth)){
										isEnterChatroomEntity.r_auth = new Gson().fromJson(isEnterChatroomRs.r_auth, UserLimitEntity.class);
									}
									if (isEnterChatroomEntity != null) {
										// A positive kicktime means entry is refused: the callback
										// gets true and a message with kicktime divided by 60
										// using integer division, e.g. "150" gives 2. A
										// non-numeric kicktime throws from parseInt.
										if (Integer.parseInt(isEnterChatroomEntity.kicktime) > 0) {
											mCallback.isEnterCallback(
													true,
													String.format(
															mActivity
																	.getString(com.telletro.showvideo.activity.R.string.chatroom_res_kickchatroom_time),
															String.valueOf(Integer
																	.parseInt(isEnterChatroomEntity.kicktime) / 60)),
												isEnterChatroomEntity);
										}
										else {
											// Not kicked: the callback gets false with "1" and the
											// entity, and the caller goes on entering the room.
											mCallback.isEnterCallback(false,
												"1",
												isEnterChatroomEntity);
										}
										
										// A positive banchattime is saved under BANCHATTIME, and a
										// timer lowers it by 2 every 2 seconds. Starting at 9 the
										// stored values go 7, 5, 3, 1, -1, and after that the time
										// > 0 check stops further changes.
										if (Integer.parseInt(isEnterChatroomEntity.banchattime) > 0) {
											SharePreferenceSave.getInstance(
													mActivity).saveOnlyParameters(
														"BANCHATTIME",isEnterChatroomEntity.banchattime);
											// A new Timer is created per reply; the cancel at the
											// top of this branch and onDestroy are what stop it.
											mTimer = new Timer();
											mTimer.schedule(new TimerTask() {
												@Override
												public void run() {
													// The check runs on the Timer's own thread. When the
													// activity is finishing the timer is cancelled, but
													// the current tick still runs the decrement below.
													if (mActivity
															.isFinishing()) {
														if (mTimer != null) {
															mTimer.cancel();
														}
													}
													// Reading from preferences each time, rather than
													// keeping a local counter, lets other code read or
													// change the remaining mute time.
													String banchatTime = SharePreferenceSave.getInstance(mActivity)
															.getParameterSharePreference("BANCHATTIME");
													
													// The stored value can be empty or the literal text
													// "null", and both are skipped before parseInt.
													if(!TextUtils.isEmpty(banchatTime) && !"null".equals(banchatTime)){
														int time = Integer.parseInt(banchatTime);
														
														if (time > 0) {
															time = time - 2;
															SharePreferenceSave.getInstance(mActivity)
																.saveOnlyParameters(
																	"BANCHATTIME", String.valueOf(time));
														}
													}	
												}
											}, 2000L, 2000L);
										}
									}
								}
								else if(isEnterChatroomRs != null && "0".equals(isEnterChatroomRs.result)){
									// "0" means the server refused; its message is shown and no
									// retry is scheduled.
									mMyDialog.getToast(mActivity,isEnterChatroomRs.msg);
								}
								else {
									// Any other outcome, including a null reply, retries after 2
									// seconds with the stored mCallback. There is no retry limit,
									// so this repeats until a "0" or "1" reply arrives or
									// mChatroomRs is null.
									if (mChatroomRs != null) {
										mHandler.postDelayed(new Runnable() {
											@Override
											public void run() {
												requestIsEnterChatroom(mCallback);
											}
										}, 2000L);
									}
								}
								break;
							/** 踢出聊天室、禁言 */
							case 1025:
								// isNetWork is false when the request could not reach the network;
								// both paths end by closing the progress dialog opened by message
								// 2.
								boolean b = msg.getData().getBoolean("isNetWork");
								if (b) {
									IsKickBanChatRs isKickBanChatRs = msg.getData().getParcelable("result");
									// A null result means the reply could not be read, so the same
									// network error toast as the offline path is shown.
									if (isKickBanChatRs == null) {
										mMyDialog.getToast(
												mActivity,
												mActivity.getString(com.telletro.showvideo.activity.R.string.error_network));
									}
									else if ("0".equals(isKickBanChatRs.result)) {
										mMyDialog.getToast(mActivity, isKickBanChatRs.msg);
									}
									else if ("1".equals(isKickBanChatRs.result)) {
										// On "1" the stored callback runs first, then the server
										// message is shown only when it is non-empty.
										if (mKickBanChatCallback != null) {
											mKickBanChatCallback.commonCallback(true, null, null);
										}
										if(!TextUtils.isEmpty(isKickBanChatRs.msg)){
											mMyDialog.getToast(mActivity,isKickBanChatRs.msg);
										}
									}
									// Closes the progress dialog for the null, "0" and "1" cases
									// alike.
									mMyDialog.closeProgressDialog("CLOSE_DIALOG");
								}
								else {
									mMyDialog
											.getToast(
													mActivity,
													mActivity.getString(com.telletro.showvideo.activity.R.string.error_network));
									mMyDialog.closeProgressDialog("CLOSE_DIALOG");
								}
								break;
							/** 隐身模式开关 */
							case 10083:
								// Reply to requestMStealthName. The branches for null and "0"
								// close the progress dialog with a toast; any other result value
								// leaves it open.
								StealthSwitchRs mStealthSwitchRs = msg.getData()
										.getParcelable("result");
								if (mStealthSwitchRs == null) {
									mMyDialog
											.getToast(
													mActivity,
													mActivity.getString(com.telletro.showvideo.activity.R.string.system_setting_res_serverrequestfail));
									mMyDialog.closeProgressDialog("CLOSE_DIALOG");
								}
								else if ("0".equals(mStealthSwitchRs.result)) {
									mMyDialog.getToast(mActivity,
											mStealthSwitchRs.msg);
									mMyDialog.closeProgressDialog("CLOSE_DIALOG");
								}
								else if ("1".equals(mStealthSwitchRs.result)) {
									// The new stealth flag and name are copied into mLoginEntity,
									// saved, and the entity is then reloaded from DB_CommonData so
									// the field holds the stored copy.
									StealthEntity entity = mStealthSwitchRs.key;
									if(entity != null){
										mLoginEntity.isonstealth = entity.isonstealth;
										mLoginEntity.stealthname = entity.stealthname;
										new LoginService()
												.saveOrUpdateLoginInfo(mLoginEntity);
										mLoginEntity = DB_CommonData
												.getLoginInfo(mActivity);
									}									
									// The listener is told even when the reply has no key entity.
									if (iRelieveCloaking != null) {
										iRelieveCloaking.changeStealthToOnline();
									}
									mMyDialog.closeProgressDialog("CLOSE_DIALOG");
								}
								break;
						}
						// Returning false lets Handler.handleMessage run after this callback as
						// well; for a plain Handler that method does nothing.
						return false;
					}
				});
		/** 发送初始化消息 */
		mHandler.sendEmptyMessage(1);
		// The login is read after the handler is built; requests made before this line would see a
		// null mLoginEntity and fall back to guest values.
		mLoginEntity = DB_CommonData.getLoginInfo(mActivity);
	}

	/**
	 * Call when the owning activity is destroyed, so the mute countdown does not keep writing
	 * preferences.
	 */
	public void onDestroy() {
		if (mTimer != null) {
			mTimer.cancel();
		}
	}

	/**
	 * Returns this so it can be chained, e.g. getInstance(at, room).setType(t), before the type is
	 * used by requestIsEnterChatroom or enterChatroom.
	 */
	public ChatroomUtil setType(String type) {
		this.type = type;
		return this;
	}

	/**
	 * 申请进入聊天室
	 * 
	 * @param callback
	 *            回调
	 */
	public void requestIsEnterChatroom(UyiIsEnterChatroomCallBack callback) {
		// Kept so that both the reply branch and the delayed retry can reach the same callback.
		mCallback = callback;
		IsEnterChatroomRq isEnterChatroomRq = new IsEnterChatroomRq();
		// A logged-in user sends real id, level, role and stealth flag; otherwise every one of
		// these fields is sent as "-1".
		if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)) {
			isEnterChatroomRq.userid = mLoginEntity.userid;
			isEnterChatroomRq.richeslevel = mLoginEntity.richeslevel;
			isEnterChatroomRq.role = mLoginEntity.role;
			isEnterChatroomRq.isonstealth = mLoginEntity.isonstealth;
		}
		else {
			isEnterChatroomRq.userid = "-1";
			isEnterChatroomRq.richeslevel = "-1";
			isEnterChatroomRq.role = "-1";
			isEnterChatroomRq.isonstealth = "-1";
		}
		isEnterChatroomRq.deviceid = LocalInformation.getUdid(mActivity);
		// Dereferences mChatroomRs, which must be non-null here even though the retry path checks
		// it.
		isEnterChatroomRq.roomid = mChatroomRs.roomid;
		isEnterChatroomRq.type = type;
		isEnterChatroomRq.version = UpdataVersionLogic.mCurrentVersion;
		// HttpMessage takes the handler and code 1024; its reply comes back to the 1024 branch of
		// the handler above.
		new HttpMessage(mHandler, 1024, isEnterChatroomRq);
	}

	/**
	 * 踢出聊天室、禁言请求
	 * 
	 * @param entity
	 *            聊天室实体
	 * @param friendid
	 *            需要禁言或踢出的用户id
	 * @param type
	 *            0:踢出聊天室; 1:禁言
	 */
	public void requestIsKickBanChat(ChatroomRsEntity entity,
			String friendid, String type) {
		// Only a logged-in user can kick or mute; otherwise message 3 shows an operation-failed
		// toast and no progress dialog is opened.
		if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)) {
			// Progress is shown before the request; the 1025 branch closes it.
			mHandler.sendEmptyMessage(2);
			IsKickBanChatRq isKickBanChatRq = new IsKickBanChatRq();
			isKickBanChatRq.userid = mLoginEntity.userid;
			isKickBanChatRq.friendid = friendid;
			isKickBanChatRq.roomid = entity.roomid;
			isKickBanChatRq.type = type;
			isKickBanChatRq.version = UpdataVersionLogic.mCurrentVersion;
			isKickBanChatRq.channelID = LocalInformation.getChannelId(mActivity);
			// The reply is handled in the 1025 branch, which calls mKickBanChatCallback on
			// success.
			new HttpMessage(mHandler, 1025,isKickBanChatRq);
		}
		else {
			mHandler.sendEmptyMessage(3);
		}
	}

	/**
	 * 切换用户的隐身状态
	 */
	public void requestMStealthName(Activity mActivity, String roomid, LoginEntity loginEntity,
			UyiLiveInterface.IRelieveCloaking iRelieveCloaking) {
		// These overwrite the fields that the 10083 branch later reads, so the reply updates this
		// loginEntity and notifies this listener.
		this.mActivity = mActivity;
		this.mLoginEntity = loginEntity;
		this.iRelieveCloaking = iRelieveCloaking;
		mHandler.sendEmptyMessage(2);
		StealthSwitchRq mStealthSwitchRq = new StealthSwitchRq();
		if (loginEntity != null && !TextUtils.isEmpty(loginEntity.userid)) {
			mStealthSwitchRq.userid = loginEntity.userid;
		}
		else {
			mStealthSwitchRq.userid = "-1";
		}
		
		// Asks for the opposite of the current flag: "0" requests "1" (turn stealth on), any other
		// value requests "0". loginEntity is dereferenced here regardless of the earlier null
		// check.
		if ("0".equals(loginEntity.isonstealth)) {
			mStealthSwitchRq.type = "1";
		}
		else {
			mStealthSwitchRq.type = "0";
		}
		// An empty room id is sent as "-1", e.g. when switching outside a room.
		if (!TextUtils.isEmpty(roomid)) {
			mStealthSwitchRq.roomid = roomid;
		}
		else {
			mStealthSwitchRq.roomid = "-1";
		}
		mStealthSwitchRq.version = UpdataVersionLogic.mCurrentVersion;
		mStealthSwitchRq.channelID = LocalInformation.getChannelId(mActivity);
		// The reply goes to the 10083 branch, which updates, saves and reloads the login entity.
		new HttpMessage(mHandler, 10083,mStealthSwitchRq);
	}

	/**
	 * 保存好友信息：关注时保存到数据库，取消关注时更新数据库
	 * 
	 * @param entity
	 *            当前用户实体对象
	 * @param isattention
	 *            1:关注; 2:取消关注
	 */
	public FriendInfoEntity saveFriendInfo(ChatroomRsEntity entity,
			String isattention) {
		// Looks the friend up in the database first and falls back to converting the room entity,
		// so the returned entity can be null when neither works.
		mFriendInfoEntity = getFriendInfoEntity(entity);
		/** 是否关注 */
		if (mFriendInfoEntity != null && !TextUtils.isEmpty(isattention)) {
			/** 关注 */
			if ("1".equals(isattention)) {
				mFriendInfoEntity.relation = "1";
				mFriendInfoService.saveSingleFriendInfo(mFriendInfoEntity);
			}
			/** 取消关注 */
			else if ("2".equals(isattention)) {
				mFriendInfoEntity.relation = "2";
				mFriendInfoService.update(mFriendInfoEntity);
			}
		}
		return mFriendInfoEntity;
	}

	/**
	 * 获取好友信息实体
	 * 
	 * @param entity
	 *            聊天室实体信息
	 * @return 好友信息实体
	 */
	public FriendInfoEntity getFriendInfoEntity(ChatroomRsEntity entity) {
		// Reads the login fresh from the database into a local variable that hides the field; it
		// is only used to convert the room entity when no stored friend exists.
		LoginEntity mLoginEntity = DB_CommonData.getLoginInfo(mActivity);
		/** 获取好友实体 */
		mFriendInfoEntity = mFriendInfoService.getFriendInfo(entity.userid);// 从数据库获取好友信息
		if (mFriendInfoEntity == null) {// 不在数据库时由聊天室信息转换
			if (mLoginEntity != null) {
				mFriendInfoEntity = CommonData.getInstance().friendInfoTransform(entity, mLoginEntity.userid);
			}
		}
		return mFriendInfoEntity;
	}
	
	/**
	 * 网络请求
	 * 
	 * @param requestCode
	 * @param userid
	 * @param friendid
	 * @param roomid
	 * @param callback
	 */
	 public void httpRequest(int requestCode, ChatroomRsEntity entity,
                            String userid, String friendid, String roomid,
                            final UyiChatroomAttentionCallback callback) {
		 // Refreshes the login before the request so the attention logic gets the current user.
		 mLoginEntity = DB_CommonData.getLoginInfo(mActivity);
		/** 获取好友信息实体 */
		mFriendInfoEntity = getFriendInfoEntity(entity);
		switch (requestCode) {
			case 1010: // 添加关注
				mHandler.sendEmptyMessage(5);
				// Ignores a second follow or unfollow while one is still in flight; the flag is
				// shared between both request codes.
				if (!isAddFriend) {
					isAddFriend = true;
					UyiAttentionManageLogic.getIntance(mActivity).httpRequest(new UyiAttentionManageLogic.UyiAttentionCallback() {
						
						@Override
						public void addAttentionResult(boolean isSuccess,
								FriendAttendEntity friendAttendEntity) {
							// The local relation is saved only when the caller passed a callback;
							// a null callback still shows the toast.
							if(isSuccess){
								if(callback != null){
									mFriendInfoEntity.relation = "1";
									mFriendInfoService.saveSingleFriendInfo(mFriendInfoEntity);
									callback.addAttentionResult(isSuccess,"1",friendAttendEntity);
								}
								mMyDialog.getToast(mActivity,mActivity.getString(com.telletro.showvideo.activity.R.string.userinfo_res_attention_success));
							}
							else {
								mMyDialog.getToast(mActivity,mActivity.getString(com.telletro.showvideo.activity.R.string.userinfo_res_attention_fail));
							}
							// Cleared on success and on failure, so a failed request does not
							// block the next one.
							isAddFriend = false;
						}
					}
					, requestCode,userid,friendid,roomid);
				}
				break;
			case 1011: // 取消关注
				mHandler.sendEmptyMessage(4);
				if (!isAddFriend) {
					isAddFriend = true;
					UyiAttentionManageLogic.getIntance(mActivity).httpRequest(new UyiAttentionManageLogic.UyiAttentionCallback() {
						
						@Override
						public void addAttentionResult(boolean isSuccess,
								FriendAttendEntity friendAttendEntity) {
							// Unfollow mirrors the follow branch but updates the existing row with
							// relation "2" rather than saving a new one.
							if(isSuccess){
								if(callback != null){
									mFriendInfoEntity.relation = "2";
									mFriendInfoService.update(mFriendInfoEntity);
									callback.addAttentionResult(isSuccess,"2",friendAttendEntity);
								}
								mMyDialog.getToast(mActivity,mActivity.getString(com.telletro.showvideo.activity.R.string.userinfo_res_cancelattention_success));
							}
							else {
								mMyDialog.getToast(mActivity,mActivity.getString(com.telletro.showvideo.activity.R.string.userinfo_res_cancelattention_fail));
							}
							// Same reset as in the follow branch, letting the next request
							// through.
							isAddFriend = false;
						}
					}
					, requestCode,userid,friendid,roomid);
				}
				break;
		}
	}

	/**
	 * 踢出聊天室、禁言
	 * 
	 * @param entity
	 *            聊天室实体
	 * @param friendNickName
	 *            用户昵称信息
	 * @param type
	 *            0:踢出聊天室; 1:禁言
	 */
	public void showKickBanChatDialog(final ChatroomRsEntity entity,
			final String friendNickName, final String type,
			UyiCommonCallBack callback) {
		// friendNickName is an "@userid"-joined user string; index 0 is the display name used in
		// the confirmation text.
		if (!TextUtils.isEmpty(friendNickName)) {
			// Stored before the dialog opens; the 1025 reply branch calls it after a successful
			// kick or mute.
			mKickBanChatCallback = callback;
			String typeName = "";
			String mTitle = "";
			String[] friendNickNames = friendNickName.split("@userid",
					-1);

			// type "0" is kick and "1" is mute; any other value leaves the title and message
			// template empty.
			if ("0".equals(type)) { // 踢出聊天室
				typeName = mActivity
						.getString(com.telletro.showvideo.activity.R.string.chatroom_res_kickchatroom_confirm);
				mTitle = mActivity.getString(com.telletro.showvideo.activity.R.string.chatroom_res_tichuchatroom);
			}
			else if ("1".equals(type)) { // 禁言
				typeName = mActivity
						.getString(com.telletro.showvideo.activity.R.string.chatroom_res_banchat_confirm);
				mTitle = mActivity.getString(com.telletro.showvideo.activity.R.string.chatroom_res_banchat);
			}
			// The request is sent only after the user confirms in this alert dialog.
			MyDialog.getInstance().getAlertDialog(
					mActivity,
					mTitle,
					String.format(typeName, friendNickNames[0]),
					null,
					true,
					new UyiCommonCallBack() {
						// 回调处理
						@Override
						public void commonCallback(boolean isSuccess, String successDes, String failReason) {
							if (isSuccess) {
								// Runs on a new thread; requestIsKickBanChat only posts to the
								// handler and creates an HttpMessage. getRealUserid turns a
								// stealth user string into the real user id before sending.
								new Thread() {
									public void run() {
										requestIsKickBanChat(entity, getRealUserid(friendNickName), type);
									}
								}.start();
							}
						}
					});
		}
		else {
			// An empty user string fails right away, before any dialog.
			mMyDialog.getToast(mActivity,
					mActivity.getString(com.telletro.showvideo.activity.R.string.chatroom_res_operator_fail));
		}
	}

	/**
	 * 创建实例
	 * 
	 * @param at
	 * @param chatroomRs
	 * @return
	 */
	public static ChatroomUtil getInstance(Activity at, ChatroomRsEntity chatroomRs) {
		// Returns a new object on each call, so handler state, timer and callbacks are not shared
		// between callers.
		return new ChatroomUtil(at, chatroomRs);
	}
	
	/**
	 * 角色等级是否通知房间内/公屏消息
	 * @return true 通知 false 不通知
	 */
	public boolean isNotifyLevelRole(){
		// Reads the static DB_CommonData.loginInfo. Stealth users never notify. Otherwise
		// notification needs richeslevel >= 1, a car name, or role >= 2. A non-numeric level or
		// role throws NumberFormatException, which is caught and leaves false; e.g. richeslevel
		// "abc" gives false.
		boolean isNotify = false;
		LoginEntity loginInfo = DB_CommonData.loginInfo;
		try {
			if(loginInfo != null){
				if("1".equals(DB_CommonData.loginInfo.isonstealth)){
					isNotify = false;
				} else {
					int richeslevel = Integer.parseInt(DB_CommonData.loginInfo.richeslevel);
					if(richeslevel >= 1){
						isNotify = true;
					} else if(!TextUtils.isEmpty(DB_CommonData.loginInfo.carname)){
						isNotify = true;
					} else if(Integer.parseInt(DB_CommonData.loginInfo.role) >= 2){
						isNotify = true;
					}
				}
			}
		} catch (NumberFormatException e) {
		}
		return isNotify;
	}

	public static String addLevelImage(ChatroomRsEntity entity, String userid,
                                       String talentLevel, String userLevel, String role,
                                       String headerImage) {
		// When userid is the room owner (entity.userid) only the talent level image is produced.
		// Otherwise the pieces are joined in this order: pretty code, team level, medals, guardian
		// badge, noble C, noble B, VIP, then either the stealth image or the user level.
		String result = "";
		if (entity != null && !TextUtils.isEmpty(entity.userid)
				&& entity.userid.equals(userid)) {
			result = result + getTalentLevel(talentLevel, true);
		}
		else {
			/** 靓号代码 */
			String[] mPrettyCodes = getPrettyCode(role);
			// The pretty code needs three "-" parts: index 2 picks the background and colour
			// style, index 1 is the shown value.
			if(mPrettyCodes != null && mPrettyCodes.length > 2){
				result = result + "1<pretty_code_bg src='"
					+ CommonData.getPrettyCodeBgByType(mPrettyCodes[2])
					+ "'value='" + mPrettyCodes[1]
				+ "'color_style='"+mPrettyCodes[2]
					+ "'/>" + "&nbsp;";	
			}
			/** 战队等级 */
			result += ArmyGroupUtil.getPublicAGLevelImg(entity, role);
			/** 勋章 */
			result = result + getMedalMarkImg(role);
			/** 骑士守护勋章 */
			result = result + getProtectIdentity(entity, role);
			/** 添加贵族C等级 */
			String mD_CLevelStr = getLevelImageByType("1", role);
			// A separator is added only after a non-empty level, so a missing noble level leaves
			// no stray space.
			if (!TextUtils.isEmpty(mD_CLevelStr)) {
				mD_CLevelStr += "&nbsp;";
			}
			result += mD_CLevelStr;
			/** 添加贵族B等级 */
			String mD_BLevelStr = getLevelImageByType("2", role);
			if (!TextUtils.isEmpty(mD_BLevelStr)) {
				mD_BLevelStr += "&nbsp;";
			}
			result += mD_BLevelStr;
			/** 系统VIP */
			result = result + getVIPIdentity(role);
			/** 隐身用户 ? 固定图片 : 等级 */
			String[] headerImages = headerImage.split("@@", -1);
			if (headerImages != null && headerImages.length > 2 && "1".equals(headerImages[1])) {
				result += "1<chatcommon_img src='2130838857'/>";
			}
			else {
				/** 用户等级 */
				String shineStr = getChatShineLevel(userLevel, role, true);
				// The level image can be empty (for example level 1), so the separator is added
				// only when it is not.
				if (!TextUtils.isEmpty(shineStr)) {
					result = result+shineStr+"&nbsp;";
				}
			}
		}
		return result;
	}

	/**
	 * 进出提示显示对应等级
	 */
	public static String addCarryLevelImage(ChatroomRsEntity entity,
			String userid, String talentLevel, String userLevel, String role,
			String headerImage) {
		// Same as addLevelImage but without the pretty code and team level. Here the separator
		// after the user level is appended even when the level image is empty.
		String result = "";
		if (entity != null && !TextUtils.isEmpty(entity.userid)
				&& entity.userid.equals(userid)) {
			result = result + getTalentLevel(talentLevel, true);
		}
		else {
			/** 勋章 */
			result = result + getMedalMarkImg(role);
			/** 骑士守护勋章 */
			result = result + getProtectIdentity(entity, role);
			/** 添加贵族C等级 */
			String mD_CLevelStr = getLevelImageByType("1", role);
			if (!TextUtils.isEmpty(mD_CLevelStr)) {
				mD_CLevelStr += "&nbsp;";
			}
			result += mD_CLevelStr;
			/** 添加贵族B等级 */
			String mD_BLevelStr = getLevelImageByType("2", role);
			if (!TextUtils.isEmpty(mD_BLevelStr)) {
				mD_BLevelStr += "&nbsp;";
			}
			result += mD_BLevelStr;
			/** 系统VIP */
			result = result + getVIPIdentity(role);
			/** 隐身用户 ? 固定图片 : 等级 */
			String[] headerImages = headerImage.split("@@", -1);
			if (headerImages != null && headerImages.length > 2 && "1".equals(headerImages[1])) {
				result += "1<chatcommon_img src='2130838857'/>";
			}
			else {
				/** 用户等级 */
				result = result + getChatShineLevel(userLevel, role, true)+"&nbsp;";
			}
		}
		return result;
	}
	
	public static String[] getPrettyCode(String userinfo){
		// The seventh "@@" field holds the pretty code split on "-", e.g.
		// "a@@b@@c@@d@@e@@f@@1-888-2" gives ["1","888","2"]. Fewer than seven fields returns null.
		String[] userIdentityInfo = userinfo.split("@@",-1);
		String[] mPrettyCodes = null;
		if(userIdentityInfo != null && userIdentityInfo.length >= 7){
			mPrettyCodes = userIdentityInfo[6].split("-", -1);
			if(mPrettyCodes !=null && mPrettyCodes.length > 3){
			}
		}
		return mPrettyCodes;
	}

	/**
	 * 添加等级
	 * 
	 * @param type
	 *            1:贵族C等级 2:贵族B等级
	 */
	public static String getLevelImageByType(String type, String role) {
		// split without a limit drops trailing empty fields, so an empty noble field at the end
		// shortens the array and yields no image. Noble C is field 10 and noble B is field 11,
		// matching the order built by getUserRole.
		String result = "";
		String[] roles = role.split("@@");
		if ("1".equals(type)) {
			if (roles != null && roles.length >= 11) {
				String d_clevel = roles[10];
				result = getDLevelDrawable(type, d_clevel);
			}
		}
		else if ("2".equals(type)) {
			if (roles != null && roles.length >= 12) {
				String d_blevel = roles[11];
				result = getDLevelDrawable(type, d_blevel);
			}
		}
		return result;
	}

	/**
	 * 获取贵族等级对应的级别
	 * 
	 * @param type
	 *            1:贵族C等级 2:贵族B等级
	 * @param level
	 *            等级
	 */
	public static String getDLevelDrawable(String type, String level) {
		// C levels start at 2 (level 2 uses index 0) and B levels start at 1 (level 1 uses index
		// 0). Both are capped at the last drawable. If D_ClevelDrawable had 5 entries, C level 9
		// would be capped to 6 and use index 4. Lower or non-numeric levels give "".
		String result = "";
		if (CommonData.isNumeric(level)) {
			int ilevel = Integer.parseInt(level);
			if ("1".equals(type)) {
				if (ilevel >= 2) {
					if (ilevel > SaveBaseInfoToDB.D_ClevelDrawable.length + 1) {
						ilevel = SaveBaseInfoToDB.D_ClevelDrawable.length + 1;
					}
					result = "1<chatcommon_img size='1' src='"
							+ SaveBaseInfoToDB.D_ClevelDrawable[ilevel - 2]
							+ "'/>";
				}
			}
			else if ("2".equals(type)) {
				if (ilevel >= 1) {
					if (ilevel > SaveBaseInfoToDB.D_BlevelDrawable.length) {
						ilevel = SaveBaseInfoToDB.D_BlevelDrawable.length;
					}
					result = "1<chatcommon_img size='1' src='"
							+ SaveBaseInfoToDB.D_BlevelDrawable[ilevel - 1]
							+ "'/>";
				}
			}
		}
		return result;
	}

	/**
	 * 获取贵族C等级对应的图片
	 * 
	 * @param level
	 *            等级
	 */
	public static int getClevelDrawable(String level) {
		// Same C-level mapping as getDLevelDrawable but returns the drawable id, or -1 below level
		// 2 or when the level is not numeric.
		if (CommonData.isNumeric(level)) {
			int ilevel = Integer.parseInt(level);
			if (ilevel >= 2) {
				if (ilevel > SaveBaseInfoToDB.D_ClevelDrawable.length + 1) {
					ilevel = SaveBaseInfoToDB.D_ClevelDrawable.length + 1;
				}
				return SaveBaseInfoToDB.D_ClevelDrawable[ilevel
						- 2];
			}
		}
		return -1;
	}

	/**
	 * 获取贵族B等级对应的图片
	 * 
	 * @param level
	 *            等级
	 */
	public static int getBlevelDrawable(String level) {
		// B-level mapping: level 1 uses index 0, higher levels are capped at the last entry, and
		// -1 is returned when nothing matches.
		if (CommonData.isNumeric(level)) {
			int ilevel = Integer.parseInt(level);
			if (ilevel >= 1) {
				if (ilevel > SaveBaseInfoToDB.D_BlevelDrawable.length) {
					ilevel = SaveBaseInfoToDB.D_BlevelDrawable.length;
				}
				return SaveBaseInfoToDB.D_BlevelDrawable[ilevel
						- 1];
			}
		}
		return -1;
	}

	/**
	 * 聊天用户等级
	 * 
	 * @param userLevel
	 *            用户等级
	 * @param role
	 *            角色信息，包含闪光等级
	 * @param remark
	 *            备注
	 * @return
	 */
	public static String getChatShineLevel(String userLevel, String role,
										   boolean remark) {
		String result = "";
		// Field 7 of the role is the shine level. A known shine level turns into a drawable id,
		// passed as text to getUserLevel, which then produces an animated gif_img tag instead of a
		// static image.
		String[] mUserIdentityInfos = role.split("@@", -1);
		if (mUserIdentityInfos.length >= 8) {
			int mShineLevelDrawableID = getShineLevelDrawableID(mUserIdentityInfos[7]);
			
			if (mShineLevelDrawableID != -1) {
				result += getUserLevel(userLevel, mShineLevelDrawableID + "", remark);
			}
			else {
				result += getUserLevel(userLevel, null, remark);
			}
		}
		else {
			result += getUserLevel(userLevel, null, remark);
		}
		return result;
	}

	/**
	 * 用户身份等级
	 * 
	 * @param identity
	 * @return 身份等级图片
	 */
	public static String getRoleIdentity(String identity) {
		String result = "";
		/** 角色等级 */
		String mRoleIdentity = getUserRoleIdentity(identity,"1", null);
		if (!"-1".equals(mRoleIdentity)) {
			result = "1<chatcommon_img src='" + mRoleIdentity
					+ "'/>";
		}
		return result;
	}

	/**
	 * 用户勋章标识，显示在聊天记录与进出提示中的图片
	 * 
	 * @param role
	 *            角色
	 * @return 勋章标识
	 */
	private static String getMedalMarkImg(String role) {
		String result = "";
		// Field 5 lists medal keys separated by "-"; each key is looked up in the downloaded medal
		// map. Unknown keys and medals without a URL are skipped, and an empty map gives "".
		String[] userIdentityInfo = role.split("@@", -1);
		if(userIdentityInfo.length>= 6){
			String[] mMedalMarks = userIdentityInfo[5].split("-",-1);
			if(mMedalMarks !=null && mMedalMarks.length > 0){
				HashMap<String, MedalEntity> mMedalMap = UyiRequestGiftList.getMedalList();
				if(mMedalMap != null && mMedalMap.size() > 0){
					for(int i=0; i<mMedalMarks.length; i++){
						MedalEntity mMedalEntity = mMedalMap.get(mMedalMarks[i]);
						if(mMedalEntity != null && !TextUtils.isEmpty(mMedalEntity.medalurl)){
							result += "1<chatcommon_img src='" + mMedalEntity.medalurl+ "'/>";
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * 骑士守护勋章
	 * 
	 * @param entity
	 *            聊天室实体
	 * @param identity
	 *            用户身份
	 * @return 骑士守护图片
	 */
	private static String getProtectIdentity(ChatroomRsEntity entity,
			String identity) {
		String result = "";
		// Type "4" returns the room id itself when a guardian entry matches it, so the badge is
		// added only when entity.userid equals that room id.
		String mProtectUserId = getUserRoleIdentity(identity, "4", entity != null ? entity.roomid : null);
		if (entity != null && !TextUtils.isEmpty(entity.userid)
				&& entity.userid.equals(mProtectUserId)) {
			String mProtectIdentity = getUserRoleIdentity(identity, "3", entity.roomid);
			if (!"-1".equals(mProtectIdentity)) {
				result = "1<chatcommon_img src='" + mProtectIdentity
						+ "'/>" + "&nbsp;";
			}
		}
		return result;
	}

	/**
	 * 系统VIP
	 * 
	 * @param identity
	 *            用户身份
	 * @return 系统VIP身份图片
	 */
	private static String getVIPIdentity(String identity) {
		String result = "";
		/** 系统VIP */
		String mVIPIdentity = getUserRoleIdentity(identity, "2", null);
		if (!"-1".equals(mVIPIdentity)) {
			result = "1<chatcommon_img src='" + mVIPIdentity
					+ "'/>";
		}
		return result;
	}
	
	/**
	 * 获取用户身份标识对应的身份图片
	 * 
	 * @param identity
	 *            用户身份标识
	 * @return 身份图片
	 */
	public static int getIdentityDrawableID(String identity) {
		// Only identities "3" and "4" have drawables; "2", empty and any other value return -1.
		int result = -1;
		if (!KOStringUtil.getInstance().isNull(identity)) {
			if("2".equals(identity)){
				// 身份2没有对应图片
			}
			else if("3".equals(identity)){
				result = com.telletro.showvideo.activity.R.drawable.sell_identity;
			}
			else if("4".equals(identity)){
				result = com.telletro.showvideo.activity.R.drawable.mrg_identity;
			}
		}
		return result;
	}
	
	/**
	 * 设置礼物数量对应的图片
	 * 
	 * @param count 数量
	 * @param productDrawable 商品图片 
	 * @param pattern 模式：1单人送礼 0团队送礼（图片按数量累积） 其它为单张图片
	 */
	public static String setGiftDrawableSource(int count,String productDrawable,String pattern){
		// Pattern "1" and any value other than "0" give one 16x16 image. Team pattern "0" repeats
		// the image by count bracket, e.g. 100 falls in 99..299 and gives 20 images, 9999 and
		// above give 60, and a count of 0 or less gives none.
		String result = "";
		/** 单人送礼模式 */
		if("1".equals(pattern)){
			result += "1<rimg src='"
				+ productDrawable
				+ "' width='16' height='16'/>";
		}
		/** 团队送礼模式 */
		else if("0".equals(pattern)){
			int mImageCount = 0;
			if(count >= 1
					&& count < 10){
				mImageCount = 1;
			}
			else if(count >= 10
					&& count < 50){
				mImageCount = 10;
			}
			else if(count >= 50
					&& count < 99){
				mImageCount = 15;
			}
			else if(count >= 99
					&& count < 300){
				mImageCount = 20;
			}
			else if(count >= 300
					&& count < 520){
				mImageCount = 25;
			}
			else if(count >= 520
					&& count < 888){
				mImageCount = 30;
			}
			else if(count >= 888
					&& count < 1314){
				mImageCount = 35;
			}
			else if(count >= 1314
					&& count < 3344){
				mImageCount = 40;
			}
			else if(count >= 3344
					&& count < 9999){
				mImageCount = 50;
			}
			else if(count >= 9999){
				mImageCount = 60;
			}
			/** 设置N张图片 */
			if(mImageCount > 0){
				for (int i = 0; i < mImageCount; i++) {
					result += "1<rimg src='"
						+ productDrawable
						+ "' width='16' height='16'/>";
				}		
			}
		}
		/** 其它模式 */
		else {
			result += "1<rimg src='"
				+ productDrawable
				+ "' width='16' height='16'/>";
		}
		return result;
	}
	
	/**
	 * 设置特殊礼物类型对应的图片
	 * 
	 * @param cxt 上下文
	 * @param sgifttype 礼物类型 14 或 15
	 */
	public static String setSGiftDrawableSource(Context cxt,String sgifttype){
		// Walks the cached gift list in its insertion order: type "14" collects non-activity goods
		// with ptype "1", type "15" those with ptype "2", and any other type returns "".
		String result = "";
		/** 商品列表 */	
		LinkedHashMap<String, GoodsListRsEntity> mGoodsMap = UyiRequestGiftList.getGiftList();
		if (mGoodsMap != null && mGoodsMap.size() > 0) {
			Iterator<Map.Entry<String, GoodsListRsEntity>> iter = mGoodsMap.entrySet().iterator();
			while (iter.hasNext()) {
			    Map.Entry<String, GoodsListRsEntity> entry = iter.next();
			    GoodsListRsEntity entity = entry.getValue();
			    /* 座驾礼物   */
			    if("14".equals(sgifttype)){
			    	if("1".equals(entity.ptype) && "0".equals(entity.ispactivity)){
			    		result += "1<rimg src='"
						+ entity.purl
						+ "' width='16' height='16'/>";
			    	}
			    }
			    /* 卡包 */
			    else if("15".equals(sgifttype)){
			    	if("2".equals(entity.ptype) && "0".equals(entity.ispactivity)){
			    		result += "1<rimg src='"
						+ entity.purl
						+ "' width='16' height='16'/>";
			    	}
			    }
			}
		}
		return result;
	}

	/**
	 * 获取用户等级对应的图标
	 * 
	 * @param userLevel
	 *            用户等级
	 * @return 等级图标
	 */
	public static int getUserLevelDrawableID(String userLevel) {
		// Level n uses index n-1, e.g. "3" uses index 2. Empty, null, zero or out-of-range levels
		// keep the index 0 default.
		int result = SaveBaseInfoToDB.mUserLevelsDrawable[0];
		int[] mUserLevelsDrawable = SaveBaseInfoToDB.mUserLevelsDrawable;
		if (!KOStringUtil.getInstance().isNull(userLevel)) {
			for (int i = 0; i < mUserLevelsDrawable.length; i++) {
				if (userLevel.equals(String.valueOf(i + 1))) {
					result = mUserLevelsDrawable[i];
				}

			}
		}
		else {
			result = mUserLevelsDrawable[0];
		}
		return result;
	}

	/**
	 * 获取用户等级对应的图片
	 * 
	 * @param userLevel
	 *            用户等级
	 * @param shineLevel
	 *            闪光等级图片
	 * @param isMark
	 *            true需要图标标识
	 * @return 用户等级
	 */
	public static String getUserLevel(String userLevel, String shineLevel,
                                      boolean isMark) {
		String result = "";
		// A numeric level of 1 or lower shows no image at all. A null or empty level falls back to
		// index 0. A level that matches no index (too high or not numeric) leaves the result "".
		if (!KOStringUtil.getInstance().isNull(userLevel) && CommonData.isNumeric(userLevel) && Integer.valueOf(userLevel)<= 1) {
			result = "";
		} else {
		/** 获取用户等级图标 */
		int[] mUserLevelsDrawable = SaveBaseInfoToDB.mUserLevelsDrawable;
		if (!KOStringUtil.getInstance().isNull(userLevel)) {
			for (int i = 0; i < mUserLevelsDrawable.length; i++) {
				if (userLevel.equals(String.valueOf(i + 1))) {
					// With a shine level the tag is gif_img and its src joins the level drawable
					// id and the shine id with "##", e.g. "1<gif_img
					// src='<levelId>##<shineId>'/>".
					if (!TextUtils.isEmpty(shineLevel)) {
						result = "1<gif_img src='"
								+ mUserLevelsDrawable[i]
										+ "##" + shineLevel
										+ "'/>";
						break;
					}
					else {
						result = "1<chatcommon_img src='"
								+ mUserLevelsDrawable[i]
										+ "'/>";
						break;
					}
				}
			}
		} else if (!TextUtils.isEmpty(shineLevel)) {
			result = "1<gif_img src='"
					+ mUserLevelsDrawable[0]
							+ "##" + shineLevel
							+ "'/>";
		}
		else {
			result = "1<chatcommon_img src='"
					+ mUserLevelsDrawable[0]
							+ "'/>";
		}
		}
		return result;
	}

	/**
	 * 闪光等级对应的图片
	 * @param shinelevel 闪光等级
	 * @return
	 */
	public static int getShineLevelDrawableID(String shinelevel) {
		// Only "1" to "10" have shine drawables; anything else returns -1, which getChatShineLevel
		// treats as no shine.
		int result = -1;
		if ("1".equals(shinelevel)) {
			result = com.telletro.showvideo.activity.R.drawable.shine_level_list_1;
		}
		else if ("2".equals(shinelevel)) {
			result = com.telletro.showvideo.activity.R.drawable.shine_level_list_2;
		}
		else if ("3".equals(shinelevel)) {
			result = com.telletro.showvideo.activity.R.drawable.shine_level_list_3;
		}
		else if ("4".equals(shinelevel)) {
			result = com.telletro.showvideo.activity.R.drawable.shine_level_list_4;
		}
		else if ("5".equals(shinelevel)) {
			result = com.telletro.showvideo.activity.R.drawable.shine_level_list_5;
		}
		else if ("6".equals(shinelevel)) {
			result = com.telletro.showvideo.activity.R.drawable.shine_level_list_6;
		}
		else if ("7".equals(shinelevel)) {
			result = com.telletro.showvideo.activity.R.drawable.shine_level_list_7;
		}
		else if ("8".equals(shinelevel)) {
			result = com.telletro.showvideo.activity.R.drawable.shine_level_list_8;
		}
		else if ("9".equals(shinelevel)) {
			result = com.telletro.showvideo.activity.R.drawable.shine_level_list_9;
		}
		else if ("10".equals(shinelevel)) {
			result = com.telletro.showvideo.activity.R.drawable.shine_level_list_10;
		}
		return result;
	}

	/**
	 * 获取才华等级对应的图标
	 * 
	 * @param talentLevel
	 *            才华等级
	 * @return 等级图标
	 */
	public static int getTalentLevelDrawableID(String talentLevel) {
		// Unlike user levels, talent level n uses index n directly ("0" uses index 0). Values that
		// match nothing keep the index 0 default.
		int result = SaveBaseInfoToDB.mTalentLevelsDrawable[0];
		int[] talentLevelsDrawable = SaveBaseInfoToDB.mTalentLevelsDrawable;
		if (!TextUtils.isEmpty(talentLevel)) {
			for (int i = 0; i < talentLevelsDrawable.length; i++) {
				if (talentLevel.equals(String.valueOf(i))) {
					result = talentLevelsDrawable[i];
				}
			}
		}
		else {
			result = talentLevelsDrawable[0];
		}
		return result;
	}
	
	/**
	 * 获取成就等级对应的图标
	 * 
	 * @param experienceLevel
	 *            成就等级
	 * @return 等级图标
	 */
	public static int getExperienceLevelDrawableID(String experienceLevel) {
		// Experience levels use the same direct index as talent levels, with index 0 for empty or
		// unmatched values.
		int result = SaveBaseInfoToDB.EXPERIENCELEVELIMAGE[0];
		int[] talentLevelsDrawable = SaveBaseInfoToDB.EXPERIENCELEVELIMAGE;
		if (!TextUtils.isEmpty(experienceLevel)) {
			for (int i = 0; i < talentLevelsDrawable.length; i++) {
				if (experienceLevel.equals(String.valueOf(i))) {
					result = talentLevelsDrawable[i];
				}
			}
		}
		else {
			result = talentLevelsDrawable[0];
		}
		return result;
	}

	/**
	 * 获取才华等级对应的图片
	 * 
	 * @param talentLevel
	 *            才华等级
	 * @param isMark
	 *            true需要图标标识
	 * @return 才华等级
	 */
	public static String getTalentLevel(String talentLevel, boolean isMark) {
		// A non-empty level that matches no index leaves tempStr empty, so nothing is returned;
		// only a null or empty level falls back to index 0.
		String result = "";
		String tempStr = "";
		int[] talentLevelsDrawable = SaveBaseInfoToDB.mTalentLevelsDrawable;
		if (!KOStringUtil.getInstance().isNull(talentLevel)) {
			for (int i = 0; i < talentLevelsDrawable.length; i++) {
				if (talentLevel.equals(String.valueOf(i))) {
					tempStr = "" + talentLevelsDrawable[i];
				}
			}
		}
		else {
			tempStr = "" + talentLevelsDrawable[0];
		}
		if (!TextUtils.isEmpty(tempStr)) {
			result = "1<chatcommon_img src='" + tempStr
					+ "'/>";
		}
		return result;
	}
	
	/**
	 * 获取成就等级对应的图片
	 * 
	 * @param experienceLevel
	 *            成就等级
	 * @return 成就等级
	 */
	public static String getExperienceLevel(String experienceLevel) {
		// Produces a plain <img> tag without the "1" prefix that the chat tags use; unmatched
		// levels give "".
		String result = "";
		int[] experienceLevelDrawable = SaveBaseInfoToDB.EXPERIENCELEVELIMAGE;
		if (!KOStringUtil.getInstance().isNull(experienceLevel)) {
			for (int i = 0; i < experienceLevelDrawable.length; i++) {
				if (experienceLevel.equals(String.valueOf(i))) {
					result = "<img src='" + experienceLevelDrawable[i] + "'/>";
				}
			}
		}
		else {
			result = "<img src='" + experienceLevelDrawable[0] + "'/>";
		}
		return result;
	}

	/**
	 * Cuts to the first three characters plus "...", e.g. "abcdef" becomes "abc..."; strings of
	 * three characters or fewer are returned as they are.
	 */
	public String charFilter(String result) {
		if (!KOStringUtil.getInstance().isNull(result) && result.length() > 3) {

			result = result.substring(0, 3) + "...";

		}
		return result;
	}

	/**
	 * 将集合拷贝为新的集合,过程中不影响原集合遍历
	 * 
	 * @param strList
	 * @return
	 */
	public synchronized ArrayList<String> resetList(Activity at,
			LinkedBlockingQueue<String> strList, ChatroomRsEntity mChatroomRs) {
		// Copies the queue so sorting does not change it; the method is synchronized on this
		// instance. The result holds the sorted users with the room owner in front and a visitor
		// entry at the end, so n users give n+2 entries.
		ArrayList<String> newlist = new ArrayList<String>();
		newlist.addAll(strList);

		/** 排序 */
		Collections.sort(newlist, new UserComparator(mChatroomRs.roomid));

		/** 在首位添加一个房主 */
		newlist.add(0, mChatroomRs.username
				+ "@userid"
				+ mChatroomRs.userid
				+ "@userid"
				+ mChatroomRs.usertalentlevel
				+ "@userid"
				+ mChatroomRs.userwealthlever
				+ "@userid"
				+ mChatroomRs.useridentity
				+ "@userid"
				+ mChatroomRs.userimage);

		/** 在末位添加一个游客 */
		newlist.add(mActivity
				.getString(com.telletro.showvideo.activity.R.string.chatroom_res_visitor)
				+ "@userid"
				+ mActivity
						.getString(com.telletro.showvideo.activity.R.string.chatroom_res_visitor)
				+ "@userid"
				+ "0@userid1@userid0@userid1");
		// The owner and visitor entries use the same "@userid" field layout as other user strings,
		// so isExistAudienceList and getRealUserid can read them.
		return newlist;
	}

	/**
	 * 
	 * 是否不含非法字符判断
	 * 
	 * @param message
	 * @return
	 */
	public static boolean isIllegalCharacter(String message) {
		// Despite the name, returns true when the text has no '<' or '>' (normal text); null or
		// empty text also returns true.
		boolean isNormal = true;
		if (!TextUtils.isEmpty(message)
				&& (message.contains("<") || message.contains(">"))) {
			isNormal = false;
		}
		return isNormal;
	}

	/**
	 * 随机产生数据
	 * 
	 * @param randomUser
	 *            随机数范围
	 * @param baseData
	 *            基础数据
	 * @return 生成的数据
	 */
	public static int randomFakeUser(int randomUser, int baseData) {
		// Truncates the scaled random value, so (100, 50) gives a number from 50 to 149.
		return (int) (Math.random() * randomUser + baseData);
	}

	/**
	 * 踢出聊天室记录下来，主要存放了RoomID
	 * 
	 * @param chatroomRs
	 * @param isSave
	 *            true:记录ID false:去除ID
	 */
	public void tichuChatroom(ChatroomRsEntity chatroomRs, boolean isSave) {
		// The kicked-room list is a comma-joined string in preferences. Adding appends ",roomid"
		// unless the text already contains the id, and the first id is stored without a comma.
		// Removing deletes every occurrence of the id text with replaceAll, so the id is treated
		// as a regular expression.
		String tichuRoom = SharePreferenceSave.getInstance(mActivity).getParameterSharePreference("TICHUCHATROOM");
		if (isSave) { // 添加
			if (!TextUtils.isEmpty(tichuRoom) && !"null".equals(tichuRoom)) {
				if (!tichuRoom.contains(chatroomRs.roomid)) {
					SharePreferenceSave.getInstance(mActivity)
							.saveOnlyParameters("TICHUCHATROOM", tichuRoom + "," + chatroomRs.roomid);
				}
			}
			else {
				SharePreferenceSave.getInstance(mActivity)
					.saveOnlyParameters("TICHUCHATROOM", chatroomRs.roomid);
			}
		}
		else { // 去除
			if (!TextUtils.isEmpty(tichuRoom) && !"null".equals(tichuRoom)
					&& tichuRoom.contains(chatroomRs.roomid)) {

				SharePreferenceSave.getInstance(mActivity)
						.saveOnlyParameters("TICHUCHATROOM", tichuRoom.replaceAll(chatroomRs.roomid, ""));
				
			}
		}
	}

	/**
	 * 获取自己在该房间的角色信息
	 * 
	 * @return 以@@分隔的角色信息
	 */
	public static String getUserRole(String roomid, LoginEntity loginEntity,
									 String d_clevel, String d_blevel) {
		// Builds thirteen "@@" fields whose positions the readers rely on: 0 guardian-filtered
		// role, 5 medals (getMedalMarkImg), 6 pretty code (getPrettyCode), 7 shine level
		// (getChatShineLevel), 10 and 11 noble C and B (getLevelImageByType), then a random tail.
		// Empty noble levels become "0".
		String s =  TextUtils.isEmpty(d_clevel)?"0":d_clevel;
		String s1 =  TextUtils.isEmpty(d_blevel)?"0":d_blevel;
		String result = selectGuardian(roomid, loginEntity.role) + "@@"
				+ loginEntity.aglevel + "@@"
				+ loginEntity.agtype + "@@"
				+ loginEntity.agshortname + "@@"
				+ loginEntity.rankmark + "@@"
				+ loginEntity.medalmark + "@@"
				+ loginEntity.prettycode + "@@"
				+ loginEntity.shinelevel + "@@" // 闪光等级
				+ loginEntity.agvaluelevel + "@@"
				+ loginEntity.groupid + "@@" + s + "@@" + s1 + "@@" 
				+ CommonData.createRandom(false, 7);
		return result;
	}

	/**
	 * 剔除不属于该房间的守护标识
	 * 
	 * @param roomuserid
	 *            房间主人ID
	 * @param role
	 *            守护用户的角色
	 * @return 剔除后的role
	 */
	public static String selectGuardian(String roomuserid, String role) {
		// Splits the role on "@yy". Guardian entries (first "@xx" part "3") are kept only if their
		// text contains roomuserid, while all other entries are kept. Each kept entry ends with
		// "@yy". E.g. "1@xx1200@yy3@xx1000@xxR9" with id "R5" gives "1@xx1200@yy". An empty role
		// or id returns the role unchanged.
		String newRole;
		if (TextUtils.isEmpty(role) || TextUtils.isEmpty(roomuserid)) {
			newRole = role;
		}
		else {
			newRole = new String();
			String[] idefends = role.split("@yy");
			if (idefends != null && idefends.length > 0) {

				/** 分类 */
				for (int i = 0; i < idefends.length; i++) {
					String[] mRoles = idefends[i].split("@xx");

					if (mRoles != null && "3".equals(mRoles[0])) {
						/** 只保留该房间的守护 */
						if (idefends[i].contains(roomuserid)) {
							newRole += idefends[i] + "@yy";
						}
					}
					else {
						newRole += idefends[i] + "@yy";
					}
				}
			}
		}
		return newRole;
	}

	/**
	 * 消息list是否已经存在与观众列表中
	 * 
	 * @param mUrlName
	 *            消息
	 * @param audienceLists
	 *            观众列表
	 * @return true,已经存在
	 */
	public static boolean isExistAudienceList(String mUrlName,
			ArrayList<String> audienceLists, String roomid) {
		// Compares field 1 (the user id) of "@userid" strings. The room owner's id also counts as
		// present. A malformed string throws inside the try and yields false.
		boolean flag = false;
		try {
			if (!TextUtils.isEmpty(mUrlName)) {

				String[] mUserid = mUrlName.split("@userid", -1);
				if (audienceLists != null && audienceLists.size() > 0) {
					for (int i = 0; i < audienceLists.size(); i++) {
						String[] compareUserid = audienceLists.get(i).split(
								"@userid", -1);
						if (mUserid[1].equals(compareUserid[1])) {
							flag = true;
							break;
						}
					}
				}
				if (mUserid[1].equals(roomid)) {
					flag = true;
				}
			}
		} catch (Exception e) {
			flag = false;
		}
		return flag;
	}

	/**
	 * 获取真实用户id
	 * 
	 * @param mUrlName
	 */
	public static String getRealUserid(String mUrlName) {
		String mRealUserid = "";
		try {
			String[] mUrlNames = mUrlName.split("@userid", -1);
			// Reads the layout made by getStealthNickName: field 4 "0" and field 5 starting
			// "realId@@1@@..." mean a stealth user, so the real id from field 5 is returned;
			// otherwise field 1. Any index error leaves "".
			if ("0".equals(mUrlNames[4])) {
				String[] mUserInfo = mUrlNames[5].split("@@", -1);
				if ("1".equals(mUserInfo[1])) { // 赋值为真实用户id
					mRealUserid = mUserInfo[0];
				}
				else {
					mRealUserid = mUrlNames[1];
				}
			}
			else {
				mRealUserid = mUrlNames[1];
			}

		} catch (Exception e) {
		}
		return mRealUserid;
	}

	/**
	 * 是否是隐身用户
	 * 
	 * @param mUrlName
	 */
	public static boolean isStealthUser(String mUrlName) {
		// Same field 4 and field 5 check as getRealUserid. The split runs before the try, so a
		// null argument throws instead of returning false.
		boolean isStealth = false;
		String[] mUrlNames = mUrlName.split("@userid", -1);
		try {
			if ("0".equals(mUrlNames[4])) {
				String[] mUserInfo = mUrlNames[5].split("@@", -1);
				if ("1".equals(mUserInfo[1])) { // 隐身用户
					isStealth = true;
				}
			}
		} catch (Exception e) {
		}
		return isStealth;
	}
	
	/**
	 * 是否自己的真实用户
	 * 
	 * @param stealthName 隐身用户信息
	 * @param userid 真实用户id
	 */
	public static boolean isRealUserToStealth(String stealthName,String userid) {
		// Compares the first "@@" part of a stealth string (the real user id in
		// getStealthNickName's layout) with userid; an empty string gives false.
		boolean isRealMe = false;
		String[] ss = stealthName.split("@@", -1);
		try {
			if (ss[0].equals(userid)) {
				isRealMe = true;
			}
		} catch (Exception e) {
		}
		return isRealMe;
	}

	/**
	 * 开启隐身模式获取隐身用户信息
	 * 
	 * @param mLoginEntity
	 */
	public static String getStealthNickName(LoginEntity mLoginEntity) {
		// Produces
		// "filteredName@userid00000@userid0@userid1@userid0@useriduserid@@isonstealth@@talent@@riches@@random",
		// with sensitive words in the stealth name replaced by "*". Defaults are talent "0" and
		// riches "1".
		String talentlevel = "0";
		String richeslevel = "1";
		String result;
		if (!TextUtils.isEmpty(mLoginEntity.talentlevel)) {
			talentlevel = mLoginEntity.talentlevel;
		}
		if (!TextUtils.isEmpty(mLoginEntity.richeslevel)) {
			richeslevel = mLoginEntity.richeslevel;
		}
		result = SensitiveWordsUtils.getInstant(
				MyApplicationProxy.getInstance().getApplication())
				.filterSensitiveWord(mLoginEntity.stealthname, "*")
				+ "@userid00000@userid0@userid1@userid0@userid"
				+ mLoginEntity.userid
				+ "@@"
				+ mLoginEntity.isonstealth
				+ "@@"
				+ talentlevel
				+ "@@"
				+ richeslevel
				+ "@@"
				+ CommonData.createRandom(false, 7);
		return result;
	}
	
	/**
	 * 判断当前是否低调用户
	 * 
	 * @return true为低调用户
	 */
	public static boolean isJuniorStealth(LoginEntity mLoginEntity) {
		// A stealth user counts as junior when the wealth level is 20 or lower; an unparsable
		// level stays at 1, so any such stealth user is junior.
		boolean isJuniorStealth = false;
		if (mLoginEntity != null) {
			int richLevel = 1;
			try {
				richLevel = Integer.parseInt(mLoginEntity.richeslevel);
			} catch (Exception e) {
			}
			if (richLevel <= 20
					&& "1".equals(mLoginEntity.isonstealth)) {
				isJuniorStealth = true;
			}
		}
		return isJuniorStealth;
	}

	/**
	 * 用户角色
	 * 
	 * @param role
	 *            角色
	 * @param mIdentityType
	 *            身份类型  1：角色等级，赋值为对应的图片,没有则是"-1"
	 *			 2：系统VIP
	 *			 3：骑士守护类型对应的图片
	 *			 4：查看是否对应该房间
	 *			 5、7：该房间的守护信息
	 *			 6：守护等级
	 *			 8：全部守护信息
	 * @param roomid
	 *            聊天室标记
	 * @return
	 */
	public static String getUserRoleIdentity(String role, String mIdentityType,
			String roomid) {
		// Uses the first "@@" field, splits it into "@yy" entries and each entry into "@xx" parts
		// ([0] kind, [1] tier, [2] room id, [5] image URL for guardians). Every entry is checked,
		// so a later match overwrites an earlier one, except type "8", which collects entries. Any
		// exception, such as a missing part, returns whatever was found so far.
		String result = "-1";
		try {
			if (!TextUtils.isEmpty(role)) {
				/** 用户身份 */
				String mUserIdentity = role.split("@@")[0];
				String[] mMultipleIdentities = mUserIdentity.split("@yy");

				if (mMultipleIdentities != null
						&& mMultipleIdentities.length > 0) {
					for (int i = 0; i < mMultipleIdentities.length; i++) {
						String[] mIdentities = mMultipleIdentities[i]
								.split("@xx");
						/** 角色等级 */
						if ("1".equals(mIdentities[0]) && "1".equals(mIdentityType)) {
							// Role tier "1000" maps to "-1" on purpose, meaning no image.
							if ("1000"
									.equals(mIdentities[1])) {
								result = "-1";
							}
							else if ("1100"
									.equals(mIdentities[1])) {
								result = "2130838411";
							}
							else if ("1200"
									.equals(mIdentities[1])) {
								result = "2130837862";
							}
							else if ("1300"
									.equals(mIdentities[1])) {
								result = "2130838405";
							}
							else if ("1400"
									.equals(mIdentities[1])) {
								result = "2130838590";
							}
						} // 系统VIP
						else if ("2".equals(mIdentities[0])
								&& "2".equals(mIdentityType)) {
							result = "-1";
						} // 守护类型图片
						else if ("3".equals(mIdentities[0]) && "3".equals(mIdentityType)) {
							// Guardian images are returned only for entries whose room id equals
							// roomid, with one value per tier.
							if (!TextUtils.isEmpty(roomid) && roomid.equals(mIdentities[2])) {
								if ("1000"
										.equals(mIdentities[1])) { // 骑士守护
									result = "2130837772";
								}
								else if ("1100"
										.equals(mIdentities[1])) { // 贵族守护
									result = "2130838788";
								}
								else if ("1200"
										.equals(mIdentities[1])) { // 皇族守护
									result = "2130838296";
								}
							}
						} // 查看是否对应
						else if ("3".equals(mIdentities[0])
								&& "4".equals(mIdentityType)) {
							// Types "4", "5" and "7" match on the entry's room id; "4" returns
							// that id and "5"/"7" return the whole entry text.
							if (!TextUtils.isEmpty(roomid)) {
								if (roomid.equals(mIdentities[2])) {
									result = mIdentities[2];
								}
							}
						} // 该房间的守护信息
						else if ("3".equals(mIdentities[0])
								&& ("5".equals(mIdentityType) || "7"
										.equals(mIdentityType))) {
							if (!TextUtils.isEmpty(roomid)) {
								if (roomid.equals(mIdentities[2])) {
									result = mMultipleIdentities[i];
								}
							}
						} // 守护等级
						else if ("3".equals(mIdentities[0])
								&& "6".equals(mIdentityType)) {
							// Type "6" does not filter by room; the last guardian entry decides
							// the tier 1, 2 or 3.
							if ("1000"
									.equals(mIdentities[1])) { // 骑士守护
								result = "1";
							}
							else if ("1100"
									.equals(mIdentities[1])) { // 贵族守护
								result = "2";
							}
							else if ("1200"
									.equals(mIdentities[1])) { // 皇族守护
								result = "3";
							}
						} // 守护信息
						else if ("3".equals(mIdentities[0])
								&& "8".equals(mIdentityType)) {
							// The "-1" default is replaced before the first append, so the result
							// is either "-1" or a list of entries each ending in "@yy".
							if ("-1".equals(result)) {
								result = "";
							}
							result = result + mMultipleIdentities[i] + "@yy";
						}
					}
				}
			}
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 用户角色是否匹配
	 * 
	 * @param role
	 *            角色
	 * @param mIdentityType
	 *            身份类型
	 * @return
	 */
	public static boolean isAnchor(String role, String mIdentityType) {
		// Only the last role-kind ("1") entry decides, because each such entry overwrites the
		// result; a null or unsplittable role gives false.
		boolean result = false;
		try {
			if (!TextUtils.isEmpty(role)) {
				/** 用户身份 */
				String mUserIdentity = role.split("@@")[0];
				String[] mMultipleIdentities = mUserIdentity.split("@yy");

				if (mMultipleIdentities != null
						&& mMultipleIdentities.length > 0) {
					for (int i = 0; i < mMultipleIdentities.length; i++) {
						String[] mIdentities = mMultipleIdentities[i]
								.split("@xx");
						/** 角色等级 */
						if ("1".equals(mIdentities[0])) {
							if (mIdentityType.equals(mIdentities[1])) { // 匹配
								result = true;
							}
							else {
								result = false;
							}
						}
					}
				}
			}
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 守护取颜色
	 * @param role 守护身份
	 * @param headerImage 用户头像
	 * @param roomid 直播间ID
	 * @return 守护用户名称字体颜色
	 */
	public static String setGuardianNickNameColor(String role, String headerImage, String roomid) {
		// Stealth users (second "@@" field of headerImage is "1") are grey, guardians of this room
		// are red, everyone else is green. The stealth check comes first.
		String result = "<font color='#29cc96'>";
		String[] headerImages = headerImage.split("@@", -1);
		if (headerImages != null && headerImages.length > 2 && "1".equals(headerImages[1])) {
			result = "<font color='#999999'>";
			//隐身用户选择灰色
		}
		else if (isLocalChatroomGuardian(role, roomid)) {
			result = "<font color='#ff5533'>";
			//守护选择红色
		}
		return result;
	}
	
	/**
	 * 判断是否是当前房间的守护并获取守护等级
	 * @param role 守护身份信息
	 * @param roomid 对应的直播间ID
	 * @return 守护等级标识，不是守护则为"-1"
	 */
	public static String compareGuardianType(String role, String roomid) {
		// Returns "1", "2" or "3" for a guardian of this room, and "-1" otherwise.
		String flag = "-1";
		if(isLocalChatroomGuardian(role, roomid)){
			/** 守护对应守护等级标识  1：骑士守护 2：贵族守护 3：皇族守护*/
			flag = getUserRoleIdentity(role, "6", roomid);
		}
		return flag;
	}
	
	/**
	 * 是否是当前房间的守护
	 * @param role 守护身份信息
	 * @param roomid 对应的直播间ID
	 * @return true 是 false 不是
	 */
	public static boolean isLocalChatroomGuardian(String role, String roomid){
		// Type "7" returns this room's guardian entry, so any value other than empty or "-1" means
		// the user guards roomid.
		boolean flag = false;
		if (!TextUtils.isEmpty(role)) {
			String mGuardianInfo = getUserRoleIdentity(role, "7", roomid);
			/** type@xx@roomid@xx */
			if (!TextUtils.isEmpty(mGuardianInfo) && !"-1".equals(mGuardianInfo)) {
				flag = true;
			}
		}
		return flag;
	}
	
	/**
	 * 通过房间ID获取房间信息实体
	 * @param userid 房间ID
	 * @return 房间信息实体
	 */
	public static ChatroomRsEntity getPlayChatroom(String userid){
		// The parameter is compared with each roomid in the shared room list; the first match is
		// returned, and null if none matches or the id is empty.
		ChatroomRsEntity entity;
		if(!TextUtils.isEmpty(userid)){
			if(UyiAORoomLogic.mAllChatroomRsList.size() > 0){
				for(int i = 0;i<UyiAORoomLogic.mAllChatroomRsList.size();i++){
					entity = UyiAORoomLogic.mAllChatroomRsList.get(i);
					if(userid.equals(entity.roomid)){
						return entity;
					}
				}
			}
			entity =  null;
		}
		else {
			entity =  null;
		}
		return entity;
	}
	
	/**
	 * 设置进入房间提示名称
	 * 
	 * @param roomid
	 *            房间聊天室RoomID
	 * @param mLoginEntity 用户登陆属性
	 * @param d_clevel 贵族等级 C
	 * @param d_blevel 贵族等级B
	 * @return
	 */
	public static String setEnterRoomName(String roomid,LoginEntity mLoginEntity, String d_clevel, String d_blevel) {
		// Changes the given login entity by setting an empty username to the userid. Stealth users
		// get the getStealthNickName string, others get "name@userid id@userid talent@userid
		// riches@userid role@userid headIcon", which isNickNamePattern checks.
		String talentlevel = "0";
		String richeslevel = "1";


		if (!TextUtils.isEmpty(mLoginEntity.talentlevel)) {
			talentlevel = mLoginEntity.talentlevel;
		}
		if (!TextUtils.isEmpty(mLoginEntity.richeslevel)) {
			richeslevel = mLoginEntity.richeslevel;
		}
		if(TextUtils.isEmpty(mLoginEntity.username)){
			mLoginEntity.username = mLoginEntity.userid;
		}

		if (TextUtils.isEmpty(d_clevel))
			d_clevel = "0";
		if (TextUtils.isEmpty(d_blevel))
			d_blevel = "0";
		String myNickName;
		if ("1".equals(mLoginEntity.isonstealth)) {
			myNickName = getStealthNickName(mLoginEntity);
		}
		else {
			/** 获取用户角色 */
			String role = getUserRole(roomid, mLoginEntity, d_clevel,d_blevel);
			myNickName = mLoginEntity.username
					+ "@userid" + mLoginEntity.userid
					+ "@userid" + talentlevel 
					+ "@userid" + richeslevel
					+ "@userid" + role
					+ "@userid" + mLoginEntity.headiconurl;
		}
		return myNickName;
	}
	
	/**
	 * 进出提示格式判断
	 * @param nickName 进入房间名字
	 * @return true:格式正确 false:不正确
	 */
	public static boolean isNickNamePattern(String nickName){
		 // Needs a 2 to 11 character name, a 3 to 11 character id, two level fields of at most two
		 // digits and two non-empty tail fields. find() accepts a match anywhere in the text; e.g.
		 // "ab@userid123@userid5@userid12@useridx@useridy" passes.
		 Pattern p = Pattern.compile(".{2,11}@userid.{3,11}@userid[0-9]{0,1}[0-9]{0,1}@userid[0-9]{0,1}[0-9]{0,1}@userid.+@userid.+");
		 Matcher m = p.matcher(nickName);
		 return m.find();
	}
	
	public void enterChatroom(Activity mActivity,ChatroomRsEntity chatroomRs,boolean isRun){
		// An anchor who is currently pushing a live stream is stopped with a toast and no room
		// switch happens.
		if (mLoginEntity != null) {
			boolean isAnchor = isAnchor(mLoginEntity.role, ANCHOR_MARK);
			if (isAnchor
					&& ConstantUtil.ISPUSHING) {
				if (mMyDialog != null) {
					if (mActivity != null) {
						mMyDialog.getToast(mActivity,mActivity.getString(com.telletro.showvideo.activity.R.string.pushlive_skip_tip));
					}
				}
				return;
			}
		}
	    // isRun closes the current chatroom activity before the new one is opened.
	    if(isRun){
	        /** 退出当前聊天室 */
	    	MyApplicationProxy.getInstance().finishChatroomActivity();
	    }
		/**判断是否已经是后台播放服务，如果在后台播放，就停止服务*/
		ChatroomSeparateEntity entity =	MyApplicationProxy.getInstance().getmChatroom2ServiceEntity();
	    // If the background service is already playing this room, the service is stopped and the
	    // separate activity opens without a room extra; otherwise ChatroomActivity gets the room.
	    // chatroomRs.roomid must be non-null here.
	    if(entity != null && entity.mChatroomRs != null && chatroomRs.roomid.equals(entity.mChatroomRs.roomid)){
	    	Intent serviceIntent = new Intent(MyApplicationProxy.getInstance().getApplication(),ChatroomSeparateService.class);
	    	MyApplicationProxy.getInstance().getApplication().stopService(serviceIntent);
	    	Intent intent = new Intent(mActivity, ChatroomSeparateActivity.class);
			intent.putExtra("type", type);
	    	mActivity.startActivity(intent);
	    }
	    else {
	    	Intent intent = new Intent(mActivity, ChatroomActivity.class);
			intent.putExtra("chatroomRs", chatroomRs);
			intent.putExtra("type", type);
			mActivity.startActivity(intent);	
	    }
	}
	
	/**
	 * 播放守护进场动画
	 * 
	 * @param activity
	 *            当前Activity
	 * @param entity
	 *            聊天室实体
	 */
	public void playGuardianAnmi(final Activity activity,
			final ChatroomRsEntity entity, String role,
			final ImageLoader imageLoader,final DisplayImageOptions options) {
		if (!TextUtils.isEmpty(role)) {
			/** type@xx@roomid@xx */
			String mGuardianInfo = getUserRoleIdentity(role, "7", entity.roomid);
			if (!TextUtils.isEmpty(mGuardianInfo) && !"-1".equals(mGuardianInfo)) {
				try {
					String[] mGuardianInfos = mGuardianInfo.split("@xx", -1);
					if (mChatroomRs.userid.equals(mGuardianInfos[2])) {
						final RelativeLayout chatroom_layout = (RelativeLayout) activity.findViewById(com.telletro.showvideo.activity.R.id.chatroom_layout);
						PhoneInformationUtil mUtils = PhoneInformationUtil.getInstance(activity);
						final int width = mUtils.getScreenW();
						final int high = mUtils.getScreenH();
						// The image is a square as wide as the screen in portrait, or as high as
						// the screen in landscape.
						if(activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
							mGuardianImageSize = width;
						}
						else {
							mGuardianImageSize = high;
						}
						RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(mGuardianImageSize,mGuardianImageSize);						
						final ImageView pImageView = new ImageView(activity);
						pImageView.setLayoutParams(mParams);
						chatroom_layout.addView(pImageView);
						
						imageLoader.displayImage(mGuardianInfos[5], pImageView, options, new ImageLoadingListener() {
							
							@Override
							public void onLoadingStarted(String imageUri, View view) {
							}
							
							@Override
							public void onLoadingFailed(String imageUri, View view,
									FailReason failReason) {	
							}
							
							@SuppressLint("NewApi")
							@Override
							public void onLoadingComplete(String imageUri, View view,
									Bitmap loadedImage) {
								// Drops any bitmap on the view and uses the loaded bitmap as its
								// background, which the animations below move, scale and fade.
								pImageView.setImageBitmap(null);
								pImageView.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), loadedImage));
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
									int mXStart;
									int mXEnd;
									int mYStart;
									int mYEnd;
									/** 骑士的起点x 终点x 起点y 终点y */									
									if(activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
										// Portrait example with a 1080x1920 screen and a 1080
										// image: x goes from -540 to 0 and y from -540 to
										// (1920-1080)/2 = 420, so the image ends vertically
										// centred.
										mXStart = - (width / 2);
										mXEnd = 0;
										mYStart = - (width / 2);
										mYEnd = (high - mGuardianImageSize) / 2;
									}
									else {
										mXStart  = - (high / 2);
										mXEnd = (width - mGuardianImageSize) / 2;
										mYStart = - (high / 2);
										mYEnd = 0;
									}
									// 起点x到终点x
									ObjectAnimator anim = ObjectAnimator.ofFloat(
											pImageView, "translationX", mXStart, mXEnd);
									anim.setDuration(3000L);
									// 起点y到终点y
									ObjectAnimator anim1 = ObjectAnimator.ofFloat(
											pImageView, "translationY", mYStart, mYEnd);
									anim1.setDuration(3000L);
									// 停留在终点x
									ObjectAnimator anim2 = ObjectAnimator.ofFloat(
											pImageView, "translationX", mXEnd, mXEnd);
									anim2.setDuration(1000L);
									// 停留在终点y
									ObjectAnimator anim3 = ObjectAnimator.ofFloat(
											pImageView, "translationY", mYEnd, mYEnd);
									anim3.setDuration(1000L);
									/** 淡出 */
									ObjectAnimator anim4 = ObjectAnimator.ofFloat(
											pImageView, "alpha", 1f, 0f);
									anim4.setDuration(1000L);
									// 起点scaleX到终点scaleX
									ObjectAnimator anim5 = ObjectAnimator.ofFloat(
											pImageView, "scaleX", 0.0f, 1.0f);
									anim5.setDuration(3000L);
									// 起点scaleY到终点scaleY
									ObjectAnimator anim6 = ObjectAnimator.ofFloat(
											pImageView, "scaleY", 0.0f, 1.0f);
									anim6.setDuration(3000L);
									
									/** 动画执行 */									
									AnimatorSet set3 = new AnimatorSet();
									// Order: move in on both axes while scaling from 0 to full
									// size (3 s), then hold in place (1 s), then fade out (1 s),
									// about 5 s in all.
									set3.play(anim5).with(anim6);
									AnimatorSet set2 = new AnimatorSet();
									set2.play(anim4);
									AnimatorSet set1 = new AnimatorSet();
									set1.play(anim2).with(anim3).before(set2);
									AnimatorSet set = new AnimatorSet();
									set.play(anim).with(anim1).with(set3).before(set1);
									set.addListener(new Animator.AnimatorListener() {
										
										@Override
										public void onAnimationStart(Animator arg0) {
											
										}
										
										@Override
										public void onAnimationRepeat(Animator arg0) {
											
										}
										
										@Override
										public void onAnimationEnd(Animator arg0) {
											// The listener is on the outer set, whose end comes
											// after the nested hold and fade, so the view is
											// removed from the layout when the whole sequence
											// finishes.
											chatroom_layout.removeView(pImageView);
										}
										
										@Override
										public void onAnimationCancel(Animator arg0) {
											
										}
									});
									set.start();
								}
								else {
									// Older platforms without property animators place the image
									// centred and fade it with an XML animation instead.
									RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(mGuardianImageSize,mGuardianImageSize);
									mParams.addRule(RelativeLayout.CENTER_IN_PARENT);
									pImageView.setLayoutParams(mParams);
									new Thread(){
										public void run() {
											try {
												// Sleeps on a worker thread so the image stays on
												// screen for a second without blocking the UI
												// thread; the animation is then started on the UI
												// thread.
												Thread.sleep(1000L);
											} catch (InterruptedException e) {
												e.printStackTrace();
											}
											activity.runOnUiThread(new Runnable(){
												@Override
												public void run() {
													/** 守护淡出动画 */
													final Animation mUserAnim = AnimationUtils.loadAnimation(activity, com.telletro.showvideo.activity.R.anim.guardian_alpha);
													mUserAnim.setAnimationListener(new Animation.AnimationListener() {
														
														@Override
														public void onAnimationStart(Animation arg0) {
															
														}
														
														@Override
														public void onAnimationRepeat(Animation arg0) {
															
														}
														
														@Override
														public void onAnimationEnd(Animation arg0) {
															// The added ImageView is removed when the fade ends,
															// matching the path above.
															chatroom_layout.removeView(pImageView);
														}
													});
													
													mUserAnim.start();
													mUserAnim.setRepeatCount(0);
													pImageView.setAnimation(mUserAnim);
												}
											});
										};
									}.start();
								}																																																			
							}
							
							@Override
							public void onLoadingCancelled(String imageUri, View view) {
							}
						});					
					}
				} catch (Exception e) {
				}
			}
		}
	}
	
	/**
	 * 按轨迹播放守护进场动画
	 * 
	 * @param area_view
	 *            动画区域
	 * @param animal_view
	 *            动画图片
	 * @param role
	 *            用户角色
	 * @param animPathjson
	 *            动画轨迹
	 */
	public void playGuardianAnmi(View area_view,ImageView animal_view,String role,String animPathjson) {
		// All four arguments must be present. The same guardian and owner checks as the other
		// overload apply, but the path comes from JSON and motion is handed to AnimManageLogic.
		if (null != area_view && null != animal_view && !TextUtils.isEmpty(role) && !TextUtils.isEmpty(animPathjson)) {
			/** type@xx@roomid@xx */
			String mGuardianInfo = getUserRoleIdentity(role, "7", mChatroomRs.roomid);
			if (!TextUtils.isEmpty(mGuardianInfo) && !"-1".equals(mGuardianInfo)) {
				try {
					String[] mGuardianInfos = mGuardianInfo.split("@xx", -1);
					if (mChatroomRs.userid
							.equals(mGuardianInfos[2])) {
						// The path is parsed before the image request; bad JSON throws and is
						// caught, so nothing is loaded.
						ArrayList<AnimTrailEntity> animPathList  = new Gson().fromJson(animPathjson,new TypeToken<ArrayList<AnimTrailEntity>>(){}.getType());
						Glide.with(MyApplicationProxy.getInstance().getApplication()).load(mGuardianInfos[5]).into(new SimpleTarget<GlideDrawable>() {
							@Override
							public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
								// Runs once Glide has the image; the view gets it as its
								// background and AnimManageLogic then moves it along the parsed
								// path inside area_view.
								animal_view.setBackgroundDrawable(resource);
								AnimManageLogic animManageLogic = new AnimManageLogic(mActivity,2,"3");
								animManageLogic.startAnim(area_view,animal_view,animPathList);
							}
						});
					}
				} catch (Exception e) {
				}
			}
		}
	}
	
	/**
	 * 根据role判断当前用户是否守护
	 * @param role 用户角色
	 * @return 守护图片地址
	 */
	public String getGuardianPlayImage(String role){
		// Returns part 5 of this room's guardian entry when part 2 equals the owner id; otherwise
		// null.
		String playImage = null;
		if (!TextUtils.isEmpty(role)) {
			/** type@xx@roomid@xx */
			String mGuardianInfo = getUserRoleIdentity(role, "7", mChatroomRs.roomid);
			if (!TextUtils.isEmpty(mGuardianInfo) && !"-1".equals(mGuardianInfo)) {
				try {
					String[] mGuardianInfos = mGuardianInfo.split("@xx", -1);
					if (mChatroomRs.userid
							.equals(mGuardianInfos[2])) {
						playImage = mGuardianInfos[5];
					}
				} catch (Exception e) {
				}
			}
		}
		return playImage;
	}
	
	/**
	 * 是否可私聊
	 * @param entity 用户信息
	 * @return 是否可私聊
	 */
	public boolean isPrivateChatroom(LoginEntity entity){
		// Defaults are wealth 1, talent 0 and experience 0 for empty, "null" or unparsable values.
		// Private chat is allowed when wealth > 1, talent > 0 or experience > 1; e.g. levels 1, 0,
		// 2 allow it, while 1, 0, 1 do not.
		boolean isPrivateChat = false;
		if(entity != null && !TextUtils.isEmpty(entity.userid)){
			
			int richeslevel = 1;
			if(!TextUtils.isEmpty(entity.richeslevel) && !"null".equals(entity.richeslevel)){
				try {
					richeslevel = Integer.parseInt(entity.richeslevel); 
				} catch (NumberFormatException e) {
				}
			}
			
			int talentlevel = 0;
			if(!TextUtils.isEmpty(entity.talentlevel) && !"null".equals(entity.talentlevel)){
				try {
					talentlevel = Integer.parseInt(entity.talentlevel); 
				} catch (NumberFormatException e) {
				}
			}
			
			int experiencelevel = 0;
			if(!TextUtils.isEmpty(entity.experiencelevel) && !"null".equals(entity.experiencelevel)){
				try {
					experiencelevel = Integer.parseInt(entity.experiencelevel); 
				} catch (NumberFormatException e) {
				}
			}
			
			if(richeslevel > 1 || talentlevel > 0 || experiencelevel > 1){
				isPrivateChat = true;
			}
		}
		return isPrivateChat;
	}
	
	/**
	 * 限制发布聊天内容长度
	 * 
	 * @param entity 用户信息
	 * @param send_msg 编辑框EditText（组件）
	 */
	public void limitChatContent(LoginEntity entity,EditText send_msg){
		// Users who may not chat privately are limited to 10 characters, all others to 30; the
		// filter list is replaced, not added to.
		if(!isPrivateChatroom(entity)){
			send_msg.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });
		}
		else {
			send_msg.setFilters(new InputFilter[] { new InputFilter.LengthFilter(30) });
		}
	}
	
	/**
     * 获取EditText设置的最大长度
     * @param send_msg
     * @return
     */
    public static int getMaxLength(EditText send_msg) {
        // Reads the private mMax field of each InputFilter.LengthFilter by reflection. The last
        // such filter wins, no LengthFilter gives 0, and reflection failures are printed while the
        // value read so far is returned.
        int length = 0;
        try {
	        //首先获得EditText的所有过滤器
	        InputFilter[] inputFilters = send_msg.getFilters();
	        //遍历过滤器
	        for(InputFilter filter : inputFilters) {
	            //通过反射获得过滤器的类型，判断该类型是否为LengthFilter类型
	            Class<?> c = filter.getClass();
	            if(c.getName().equals("android.text.InputFilter$LengthFilter")) {
	                //获取该过滤器中的所有字段，即mMax
	                Field[] f = c.getDeclaredFields();
	                for(Field field : f) {
	                    
	                    //如果字段的名称为mMax，则将其设置为可访问，因为它的修饰符为private
	                    if(field.getName().equals("mMax")) {
	                        field.setAccessible(true);
	                        //获取value的值，即EditText设置的最大长度
	                        length = (Integer) field.get(filter);
	                    }
	                }
	            }
	        }
        } catch (Exception e) {
        	e.printStackTrace();
        }
        return length;
    }
}
