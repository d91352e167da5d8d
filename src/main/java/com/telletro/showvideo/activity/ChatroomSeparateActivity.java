/*
 * Shows one live room and keeps it joined to its XMPP multi-user chat. onCreate takes the room
 * from the "chatroomRs" extra or from the entity the separate service handed back, restores saved
 * message lists and balloon counters, and starts a suspended worker; the entry request then stores
 * limits and levels and starts the join on a background thread. Packets are masked and queued by
 * chatroomMessageListener, then drained by the worker into handlerChatroomMessage, which routes
 * each body by its first "@userid" field into the public and private queues that ChatroomTabsLogic
 * shows, and posts view work to RefreshHandler by what code. Chat, gifts, balloons and level
 * changes are sent through muc and also fed back locally through the same listener, tagged
 * LOCALMESSAGE, so own messages are listed from that copy. Moving to another room or to the
 * separate service, and onDestroy, stop the threads, receiver and player and leave the chat.
 */
package com.telletro.showvideo.activity;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.GoodsListService;
import com.telletro.showvide.db.service.LoginService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.adapter.FaceListAdapter;
import com.telletro.showvideo.callback.ChatroomAudienceCallBack;
import com.telletro.showvideo.callback.ChatroomCaromCallBack;
import com.telletro.showvideo.callback.CollectURLNameCallBack;
import com.telletro.showvideo.callback.PopularLovelCallBack;
import com.telletro.showvideo.callback.UyiChatroomAttentionCallback;
import com.telletro.showvideo.callback.UyiChatroomFloatCallBack;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.callback.UyiIsEnterChatroomCallBack;
import com.telletro.showvideo.chatroom.CarPositionPopLogic;
import com.telletro.showvideo.chatroom.ChatroomCaromLogic;
import com.telletro.showvideo.chatroom.ChatroomGiftAnmiLogic;
import com.telletro.showvideo.chatroom.ChatroomMessageManager;
import com.telletro.showvideo.chatroom.ChatroomShareLogic;
import com.telletro.showvideo.chatroom.ChatroomTabsLogic;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.chatroom.ChatroomVideoViewLogic;
import com.telletro.showvideo.chatroom.KeyboardChangeListener;
import com.telletro.showvideo.chatroom.SendBroadcastPopLogic;
import com.telletro.showvideo.chatroom.SendRedEnvelopesPopLogic;
import com.telletro.showvideo.chatroom.UyiChatroomGameViewListPopLogic;
import com.telletro.showvideo.chatroom.UyiDropGameViewPopLogic;
import com.telletro.showvideo.chatroom.UyiGuardianPopLogic;
import com.telletro.showvideo.chatroom.separate.ChatroomSeparateService;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.emoji.EmojiSpecies;
import com.telletro.showvideo.emoji.SwitcheSpan;
import com.telletro.showvideo.entity.ChatroomAnimTrailEntity;
import com.telletro.showvideo.entity.ChatroomCaromEntity;
import com.telletro.showvideo.entity.ChatroomSeparateEntity;
import com.telletro.showvideo.entity.ChatroomVideoViewEntity;
import com.telletro.showvideo.entity.RoomLinkStyleChangeEntity;
import com.telletro.showvideo.fragment.UyiDevoteFragment;
import com.telletro.showvideo.function.logic.AnimManageLogic;
import com.telletro.showvideo.function.logic.LimitByUnPhoneLogic;
import com.telletro.showvideo.function.logic.PopularLoveLogic;
import com.telletro.showvideo.function.logic.RqLogic;
import com.telletro.showvideo.function.logic.UyiChatroomFloatLogic;
import com.telletro.showvideo.function.logic.WebJSNativeInvoke;
import com.telletro.showvideo.gift.GoodsListCallBack;
import com.telletro.showvideo.gift.SendGiftPopView;
import com.telletro.showvideo.gift.UyiRequestGiftList;
import com.telletro.showvideo.http.entity.ActivityEntiry;
import com.telletro.showvideo.http.entity.AnimTrailEntity;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.FriendAttendEntity;
import com.telletro.showvideo.http.entity.GoodsListRsEntity;
import com.telletro.showvideo.http.entity.IsEnterChatroomEntity;
import com.telletro.showvideo.http.entity.SelectGuardianListEntity;
import com.telletro.showvideo.http.entity.SendGiftByTypeRs;
import com.telletro.showvideo.http.entity.SendGiftByTypeRsEntity;
import com.telletro.showvideo.http.entity.UserLimitEntity;
import com.telletro.showvideo.pic.UyiImageCacheHandler;
import com.telletro.showvideo.popwindow.UyiChatroomUserInfoPopLogic;
import com.telletro.showvideo.popwindow.UyiRedEnvelopePopLogic;
import com.telletro.showvideo.popwindow.UyiRoomUrlPopLogic;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.ConstantUtil;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.util.SharePreferenceSave;
import com.telletro.showvideo.util.SystemControllerUtil;
import com.telletro.showvideo.view.BackEditText;
import com.telletro.showvideo.view.ChildViewPagerView;
import com.telletro.showvideo.view.GestueGiftView;
import com.telletro.showvideo.view.UnregloginView;
import com.telletro.showvideo.viewholders.ChatroomActivityHolder;
import com.telletro.showvideo.xmpp.core.XmppManager;
import com.telletro.showvideo.xmpp.service.ChatMessageService;
import com.telletro.showvideo.http.util.KOStringUtil;
import com.telletro.showvideo.xmpp.util.SensitiveWordsUtils;
import com.umeng.socialize.UMShareAPI;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.LinkedBlockingQueue;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.example.widget.media.VideoViewListener;

/**
 * 直播间
 * Chat room screen that joins the XMPP multi-user chat for mChatroomRsEntity and routes broadcast
 * and red-envelope messages into the chat tabs.
 * Chatroom screen that sorts incoming XMPP chat messages into the public and private message lists
 * and reacts to type-specific events such as gifts, kicks, level changes and permission updates.
 * Chatroom screen that routes its button clicks and also receives guardian-popup and
 * relieve-cloaking callbacks.
 * Chat room screen; it receives guardian-opening results through IUyiGuardianPopLogic and
 * implements IRelieveCloaking.
 * 房间内页
 *
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ChatroomSeparateActivity extends MyMainAcitvity implements UyiGuardianPopLogic.IUyiGuardianPopLogic,UyiLiveInterface.IRelieveCloaking{

	/**
	 * Dialog helper taken from MyDialog.getInstance in onCreate; the toasts and alerts of this
	 * screen go through it, so it is set before any callback can fire.
	 */
	public MyDialog mMyDialog;
	/**
	 * Taken from the "type" extra when the launching intent has one, empty when the extras lack
	 * the key, and left null when there are no extras; isEnterRoomHandler passes it to
	 * ChatroomUtil.setType before the entry request.
	 */
	private String type;
	/**
	 * 包名
	 */
	public static final String KEY_PACKAGENAME = "com.telletro.showvideo.activity.ChatroomActivity";
	/**
	 * Static, so it outlives each instance. While the starting value "networkName" is still in
	 * place, the receiver only records the first network type name it sees and does not treat that
	 * broadcast as a network switch.
	 */
	private static String lastActiveNetworkName = "networkName";
	/**
	 * A RefreshHandler created in onCreate on the main thread; the worker thread, the join thread
	 * and the gift thread reach the views by posting numbered what codes to it, and
	 * ChatroomMessageManager is given it as well.
	 */
	private Handler mHandler;
	/**
	 * 公聊信息队列
	 */
	private LinkedBlockingQueue<String> mPublicMessageList = new LinkedBlockingQueue<String>();
	/**
	 * 私聊信息队列
	 */
	private LinkedBlockingQueue<String> mPrivateMessageList = new LinkedBlockingQueue<String>();
    // 私聊对象信息
	private String privateUserInfo = "";
	
	
	/**
	 * 用户登录信息
	 */
	private LoginEntity mLoginEntity;
	/**
	 * Shared manager that appends numbered system notices to a message list; this class calls it
	 * with codes 100001 to 100003 and then pushes the list to the tabs.
	 */
	private ChatroomMessageManager mMessageManager;

    /**
     * True while the keyboard side is active; false while the face or multifunction panel replaces
     * it.
     */
    // 判断键盘表情是否显示着
	private boolean isHeaderPage = true;

    /**
     * 是否唤醒cpu
     */
	private PowerManager.WakeLock mWakeLock;
	/**
	 * Kept only to create mWakeLock in onCreate.
	 */
	private PowerManager mPowerManager;
    // 是否已按过一次返回键准备退出
	private boolean isRunExit = false;
	/**
	 * Preferences helper created in onCreate; the gift display settings are read through it, while
	 * the ban countdown under "BANCHATTIME" is mostly read through
	 * SharePreferenceSave.getInstance.
	 */
	private SharePreferenceSave mSave;

	/**
	 * Shares its place with the send button: the text watcher on send_msg shows this button while
	 * the input is empty and the send button once text is typed.
	 */
	private Button chatroom_gift_btn;
    //public messge刷屏逻辑开启
    // 关闭消息
	private boolean isRunShowChatMessage = true;
    /**
     * Static and mutable: the value is shared by every instance of this activity in the process.
     */
    //房间虚拟礼物特效
	/**
	 * 房间礼物
	 */
	public static String KEY_ROOMGIFTSPECIAL = "1";
    //进入房间之后的mEnterroomEntity
	/**
	 * 进入房间请求接口
	 */
	private IsEnterChatroomEntity mIsEnterChatroomEntity;
	/**
	 * Room being shown. onCreate finishes the activity when it cannot get one, so most code after
	 * onCreate reads it without a null check; setIsEnterChatroomInfo and the "17" message
	 * overwrite its count, groupid and agshortname.
	 */
	private ChatroomRsEntity mChatroomRsEntity;
    // 已经分开主播与观众页面
    // 是否切后台
	private boolean isRoomSeparate = false;

	/**
	 * Last gift popup opened by sendgiftshowPopwindow; the gesture listener writes drawn gift
	 * counts back into it.
	 */
	private SendGiftPopView sendGiftPopView;
	/**
	 * Starts true; the first successful join leaves the room and joins again, then sets this to
	 * false so later joins keep their membership.
	 */
	private boolean isFirstEnterRoom = true;
	/**
	 * Set back to true by handler message 26.
	 */
	private boolean isSendMessageTimeOut=true;
	/**
	 * Both levels stay "0" until entry info supplies d_clevel and d_blevel.
	 */
    // 等级
	private String mD_CLevel = "0";
	private String mD_BLevel = "0";

	/**
	 * 调用该类，获取数据库商品信息数据
	 */
	private GoodsListService mGoodsListService = new GoodsListService();

	/**
	 * Rebuilt with the current login on each onResume; its isLimitActivity check and its
	 * setHandlerMessage(1) prompt gate broadcasts, balloon sending and chat input for accounts it
	 * restricts.
	 */
	private LimitByUnPhoneLogic mLimitByUnPhoneLogic;
	/**
	 * Holds the body of the most recent "0"/"990" public message, so an identical body arriving
	 * right after it is not listed twice.
	 */
	// 记录上一条消息
	private String lastPublicMessage = "";
    //重复聊天信息处理 上次  记录在私聊中
	// 记录上一条消息
	private String lastPrivateMessage = "";
    // 发送消息线程
	private ChatroomMessageThread mMessageThread;
    // 在线成员线程
	private ChatroomMessageThread mPresenceThread;
	/**
	 * Plays trail animations whose entity has isTopAnim set, which are the gift trails built in
	 * handlerGiftImageCacheLogic, in the top animation area; handler message 28 chooses between it
	 * and mBottomAnimManageLogic.
	 */
	private AnimManageLogic mTopAnimManageLogic = null;
	/**
	 * Plays the other trail animations (car and guardian) in the bottom area, and only while the
	 * public tab is selected; switching to the private tab closes it.
	 */
	private AnimManageLogic mBottomAnimManageLogic = null;

	/**
	 * Built on the same layout id as mChatroomGiftAnmiLogic; it plays the drawn-gift animation
	 * started by startGestureGiftAnim with the drawn points, while the other instance plays the
	 * gid-based gift animation.
	 */
	private ChatroomGiftAnmiLogic gestureGiftAnimalLLogic;
	/**
	 * Per-room instance; its requestParOrleave("-1", "2") is called when the video completes and
	 * on destroy unless the room moves to the separate service.
	 */
	private CarPositionPopLogic mCarPositionPopLogic;
	private ChatroomActivityHolder mChatroomActivityHolder;
	private ChatroomCaromLogic mChatroomCaromLogic;
	private ChatroomGiftAnmiLogic mChatroomGiftAnmiLogic;
	private ChatroomShareLogic mChatroomShareLogic;
	private ChatroomTabsLogic mChatroomTabsLogic;
	private ChatroomVideoViewLogic mChatroomVideoViewLogic;
	private FaceListAdapter mFaceListAdapter;
	// 超人气
	private PopularLoveLogic mPopularLoveLogic;
	/**
	 * Created at the end of onCreate; createShareData refills it before each share popup.
	 */
	private ChatroomShareLogic.ShartHolder mShartHolder;
    //定时器监听
	private Timer mTimer;
	/**
	 * Created on the first successful join in createMultiUserChat and reused afterwards; until
	 * then it is null, which is also the value getChatroomVideoViewEntity copies during init.
	 */
	private UyiChatroomFloatLogic mUyiChatroomFloatLogic;
	private UyiChatroomGameViewListPopLogic mUyiChatroomGameViewListPopLogic;
	private UyiDropGameViewPopLogic mUyiGameViewPopLogic;
	private UyiGuardianPopLogic mUyiGuardianPopLogic;
	/**
	 * Player for the guardian sound started by a "27" message; it releases itself on completion,
	 * and onDestroy releases it too.
	 */
	private MediaPlayer mediaPlayer;
	/**
	 * Red-envelope body passed in the "message" extra when this room was entered from a
	 * red-envelope link; shown once after the join, then cleared so a rejoin does not show it
	 * again.
	 */
	private String redEnvelopesMessage;

	/**
	 * Parsed from mLoginEntity.experiencelevel on each balloon send, falling back to 0 when
	 * parsing fails; it sets the send limit and is written into the "15" balloon message.
	 */
	private int experiencelevel = 0;
    // java下对xmpp协议聊天室的模型
	private MultiUserChat muc;
    /**
     * 本人的昵称
     */
    // 聊天室昵称
	private String myNickName;

	// 过滤敏感词后放入消息队列，并唤醒消息线程
	PacketListener chatroomMessageListener = new PacketListener() {
		// Runs on the XMPP listener thread for room packets, and synchronously on the caller's
		// thread when sendLocalMsgToChatroom feeds it a local copy. It only masks and queues, so
		// it returns quickly; routing happens later on the worker thread.
		@Override
		public void processPacket(Packet packet) {
			// The room listener and sendLocalMsgToChatroom both supply Message objects, so the
			// cast holds for every caller in this class.
			Message message = (Message) packet;
			// Sensitive words are masked with "*" before the body is queued, so every list, dedupe
			// check and field split below sees the masked text.
			message.setBody(SensitiveWordsUtils.getInstant(ChatroomSeparateActivity.this).filterSensitiveWord(message.getBody(), "*"));
			chatroomMessageQueue.add(message);
			// The thread exists only when onCreate found chatroom data in the service entity or
			// the intent; otherwise packets just accumulate in the queue.
			if( mMessageThread != null ){
			    mMessageThread.resume();
	        }
		}
	};
	
	/**
	 * Guard for handlerMulitChatroomMessage; while a batch is being processed, any further call
	 * returns at once.
	 */
	private boolean isChatroomMessageRun = false;
	/**
	 * Unbounded queue between the listener (producer) and the worker thread (consumer); drainTo
	 * empties it in arrival order.
	 */
	private LinkedBlockingQueue<Message> chatroomMessageQueue = new LinkedBlockingQueue<Message>();
	
	/**
	 * 是否开启守护动画
	 */
	private boolean isPlayGuardian = false;
	/**
	 * Created by registerNetChange; onDestroy unregisters it only when it was created, which
	 * covers an onCreate that finished early without registering.
	 */
	private NetConnectivityChangeReceiver netConnectivityChangeReceiver = null;
    //网络好不好
	private boolean isNetConnection = true;

	/**
	 * Setup order matters: mHandler must exist before ChatroomMessageManager and the worker, both
	 * animation managers before init, and init before isEnterRoomHandler, whose callback uses
	 * mChatroomTabsLogic and the view holder.
	 */
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_chatroom);
		if (getIntent() != null && getIntent().getExtras() != null) {
			Bundle bundle = getIntent().getExtras();
			type = bundle.containsKey("type") ? bundle.getString("type") : "";
		}
		// Registers this instance as the current activity with the application proxy.
		MyApplicationProxy.getInstance().setActivity(this);
		mMyDialog = MyDialog.getInstance();
		mHandler = new RefreshHandler();
		mLoginEntity = DB_CommonData.getLoginInfo(getApplicationContext());
		// The manager is given mHandler, which is why the handler is created first.
		mMessageManager = ChatroomMessageManager.getInstance(this, mHandler);
		mSave = new SharePreferenceSave(this);
		mPowerManager = (PowerManager) getSystemService(POWER_SERVICE);
		// FULL_WAKE_LOCK keeps the screen and CPU on while the room is shown; onResume acquires it
		// and onDestroy releases it.
		mWakeLock = mPowerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");
		mWakeLock.setReferenceCounted(false);

		// Both managers use identical constructor arguments; they differ only in the layout and
		// image views handler message 28 gives to startAnim.
		mTopAnimManageLogic = new AnimManageLogic(this, 2, "3");
		mBottomAnimManageLogic = new AnimManageLogic(this, 2, "3");
		
		// Default source is the entity the separate service handed back through the application
		// proxy, which can carry the message lists, the new-message flag and the balloon counters
		// of a room that was running in the background.
		ChatroomSeparateEntity mChatroomSeparateEntity = MyApplicationProxy.getInstance().getmService2ChatroomEntity();
		if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().get("chatroomRs") instanceof ChatroomRsEntity) {
			// A room passed in the intent replaces the service entity with a fresh one, so on that
			// path the lists start empty and all four balloon counters are zero.
			mChatroomSeparateEntity = new ChatroomSeparateEntity();
			mChatroomSeparateEntity.mChatroomRs = (ChatroomRsEntity) getIntent().getExtras().get("chatroomRs");
			redEnvelopesMessage = getIntent().getStringExtra("message");
		}
		// All setup below runs only when the service or the intent handed over chatroom data;
		// without it (as after the process was restarted) there is no room to show, and the
		// activity closes.
		if (null!=mChatroomSeparateEntity&&null!=mChatroomSeparateEntity.mChatroomRs) {
			mChatroomRsEntity = mChatroomSeparateEntity.mChatroomRs;
			// Restored messages wait in these queues and reach the tabs only after a successful
			// join, when createMultiUserChat hands both lists to ChatroomTabsLogic.
			if(null!=mChatroomSeparateEntity.publicMessageList)
			mPublicMessageList.addAll(mChatroomSeparateEntity.publicMessageList);
			if(null!=mChatroomSeparateEntity.privateMessageList)
			mPrivateMessageList.addAll(mChatroomSeparateEntity.privateMessageList);
			
			mPopularLoveLogic = PopularLoveLogic.getInstance(this,mChatroomRsEntity);
			// Balloon state is restored only when at least one counter is positive; for a room
			// opened from an intent all four are zero and PopularLoveLogic keeps its own state.
			if (mChatroomSeparateEntity.mBalloonFrameCount>0||mChatroomSeparateEntity.mHasBalloonCount>0||mChatroomSeparateEntity.mCount>0||mChatroomSeparateEntity.mEachTime>0) {
				mPopularLoveLogic.setBalloonInfo(mChatroomSeparateEntity.mHasBalloonCount, mChatroomSeparateEntity.mBalloonFrameCount, mChatroomSeparateEntity.mCount, mChatroomSeparateEntity.mEachTime);
			}
			mCarPositionPopLogic = CarPositionPopLogic.getInstance(this,mChatroomRsEntity);
	        // The worker starts and is suspended at once; a pass it makes before suspend takes
	        // effect finds an empty queue and lists nothing. From then on it waits until the
	        // listener resumes it for a new packet.
	        mMessageThread = new ChatroomMessageThread("1");
	        mMessageThread.start();
	        mMessageThread.suspend();
			// init must come before isEnterRoomHandler and the new-message check below, since both
			// use the tabs logic and views it creates.
			init();
			// Clears any ban countdown left from another room; the send, input and face buttons
			// treat a positive value as an active ban.
			mSave.saveOnlyParameters("BANCHATTIME", "0");
			// Gift display mode for this room: handlerGiftFoldLogic folds gift messages when the
			// stored value is "0" and floods them for "1" or any other value, including a missing
			// preference.
			KEY_ROOMGIFTSPECIAL = mSave.getParameterSharePreference("roomgiftspecial");
			// Starts the entry request; the XMPP join happens only from its callback.
			isEnterRoomHandler();
			// The receiver rejoins on network switches and keep-alive broadcasts, and moves the
			// room to the separate service on request.
			registerNetChange();						
			// Flag from the service entity; it is passed to the tabs logic with code 1, the same
			// code setPrivateMessageLogic sends after adding a private message.
			if (mChatroomSeparateEntity!=null&&mChatroomSeparateEntity.isNewMessage) {
				mChatroomTabsLogic.setHandlerMessage(1, null, 0L);
			}
			mShartHolder = new ChatroomShareLogic.ShartHolder();
		} else {
			finish();
		}
	}
	/**
	 * 分享内容填充
	 */
	private void createShareData() {
		// Entry-response share fields come first and the room's own fields only fill those left
		// empty. For example, with an entry title but no entry URL, the popup uses the entry title
		// and the room's s_url.
		if (mIsEnterChatroomEntity != null) {
			mShartHolder.title = mIsEnterChatroomEntity.s_title;
			mShartHolder.content = mIsEnterChatroomEntity.s_content;
			mShartHolder.htmUrl = mIsEnterChatroomEntity.s_url;
			mShartHolder.imgUrl = mIsEnterChatroomEntity.s_image;
		}

		if (mChatroomRsEntity != null) {
			mShartHolder.title = !TextUtils.isEmpty(mShartHolder.title) ? mShartHolder.title : mChatroomRsEntity.s_title;
			mShartHolder.content = !TextUtils.isEmpty(mShartHolder.content) ? mShartHolder.content : mChatroomRsEntity.s_content;
			mShartHolder.htmUrl = !TextUtils.isEmpty(mShartHolder.htmUrl) ? mShartHolder.htmUrl : mChatroomRsEntity.s_url;
			mShartHolder.imgUrl = !TextUtils.isEmpty(mShartHolder.imgUrl) ? mShartHolder.imgUrl : mChatroomRsEntity.s_image;
		}
	}
	/**
	 * Runs on each return to the screen and also whenever handler message 24 calls it directly
	 * after gifts, balloons and level changes, so each step here must tolerate repeated calls: it
	 * reloads the login, redraws login-dependent views, acquires the wake lock and may rejoin the
	 * room.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// The login is read again because the user may have logged in or out on another screen; a
		// changed login is what makes the nickname check below rejoin the chat.
		mLoginEntity = DB_CommonData.getLoginInfo(getApplicationContext());
		isShowUnRegLogin(true);
		isRunShowChatMessage=true;

		// Marks that the user is on this screen; navigation clicks set it to false before starting
		// another activity, and onPause hands the value to the video logic.
		ChatroomActivity.isPressEnter = true;
		
		if (mPopularLoveLogic.isHideBalloon()) {
			mPopularLoveLogic.hideBalloon(true);
		}
		
		if (null!=mLoginEntity) {
			mChatroomActivityHolder.mUnreglogin.setVisibility(View.GONE);
		}else{
			mChatroomActivityHolder.mUnreglogin.setVisibility(View.VISIBLE);
		}
		// The video logic holds the login it received in init, so the reloaded one is passed in
		// before playback restarts.
		if (null!=mChatroomVideoViewLogic) {
			mChatroomVideoViewLogic.updataLoginState(mLoginEntity);
			mChatroomVideoViewLogic.resetStartPlayVideo();
			mChatroomVideoViewLogic.setIsAttention();
			mChatroomVideoViewLogic.setBalloonImageview();
		}
		
		// A login with isFCharge "1" gets the chatroom_isfcharge icon; any other value, an empty
		// value or no login falls back to chatroom_recharge.
		if (null!=mLoginEntity&&!TextUtils.isEmpty(mLoginEntity.isFCharge)) {
			if ("1".equals(mLoginEntity.isFCharge)){
				mChatroomActivityHolder.chatroom_recharge_imageview.setBackgroundResource(R.drawable.chatroom_isfcharge);
			}else{
				mChatroomActivityHolder.chatroom_recharge_imageview.setBackgroundResource(R.drawable.chatroom_recharge);
			}
		}else{
			mChatroomActivityHolder.chatroom_recharge_imageview.setBackgroundResource(R.drawable.chatroom_recharge);
		}
		// This runs on every resume; the lock is not reference-counted, so one release undoes
		// any number of acquires.
		mWakeLock.acquire();
		
		// 登录用户与聊天室昵称中的用户不一致时重新加入聊天室
		if (!TextUtils.isEmpty(myNickName)) {
			// The nickname is "@userid"-joined, with the user id, or for a visitor the connection
			// id, in the second field. Example: the visitor nickname
			// "V@useridc1@userid0@userid1@userid0@userid0" splits into six parts; after logging in
			// as user 42, "42" differs from "c1" and the chat is rejoined under the logged-in
			// name.
			String[] mNickNames=myNickName.split("@userid");
			if (mNickNames.length>2) {
				if (null!=mLoginEntity&&!mLoginEntity.userid.equals(mNickNames[1])) {
					resetMultiUserChat();
				}
			}
		}
		
		// Rebuilt so its checks use the login just read.
		mLimitByUnPhoneLogic = new LimitByUnPhoneLogic(this, mLoginEntity);

		if (mChatroomTabsLogic != null) {
			// Code 2 with the audience count, the same update the "17" message and
			// setIsEnterChatroomInfo send.
			mChatroomTabsLogic.setHandlerMessage(2, mChatroomRsEntity.count, 0L);
		}
		
		// Any game list dialog still open is dismissed on return.
		if (mUyiChatroomGameViewListPopLogic != null) {
			mUyiChatroomGameViewListPopLogic.dismissDialog();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// mChatroomVideoViewLogic is created in init, so this relies on onCreate having found room
		// data.
		mChatroomVideoViewLogic.setConfigurationChanged(newConfig);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The guardian result is recognised by resultCode, not requestCode; its extras carry the
		// chosen "constellation" entity and the "constellationtype" string for the open guardian
		// popup.
		if (resultCode == ConstantUtil.KEY_GUARDIAN_REQUESTCODE) {
			// data is read without a null check, so a result with this code must carry an intent.
			Bundle mBundle = data.getExtras();
			if (mBundle != null && mUyiGuardianPopLogic != null) {
				mUyiGuardianPopLogic.setActivityGuardianInfo((SelectGuardianListEntity) mBundle.get("constellation"), (String) mBundle.get("constellationtype"));

			}
		}
		// Every result, including the guardian one, is also passed to the share API so it can
		// finish a share flow.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Builds the screen from the view holder outward: the holder comes first, the tabs logic
	 * before the video entity that copies it, and initSuspended, which calls switchClickType(100),
	 * after the tabs logic exists.
	 */
	private void init(){
        mChatroomActivityHolder= new ChatroomActivityHolder(this);

        // upneed_layout is the screen width less 200dp wide and 32dp high; on a 1080px screen at
        // density 3 that is about 1080 - 600 = 480px. setIsEnterChatroomInfo later narrows it to
        // screen width less 244dp when isrsrate is "1".
        int screenLayoutWidth = PhoneInformationUtil.getInstance(this).getScreenW()
				-DipUtils.dip2px(this, 200);
		int layoutHeight = DipUtils.dip2px(this, 32);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(screenLayoutWidth, layoutHeight);
        mChatroomActivityHolder.upneed_layout.setLayoutParams(lp);

		/**需加载多个联动页面*/
		mChatroomTabsLogic=ChatroomTabsLogic.getInstance(this,mLoginEntity,mChatroomRsEntity, new CollectURLNameCallBack() {
			
			@Override
			public boolean clickableSpan(String URLName) {
				if(!KOStringUtil.getInstance().isNull(URLName)){
						// The -1 limit keeps trailing empty fields, so positions such as 16 and 28
						// stay fixed even when the last fields are blank.
						String[] msgData = URLName.split("@userid",-1);
					if(msgData != null && msgData.length > 1 &&
							("9".equals(msgData[0])||"33".equals(msgData[0]))){
						//房间id#主播id#用户id#图片id@id@音频id@id@文字内容
						//红包：房间id#主播id#用户id#0@userid@0@userid@Id,注：(最后一个@userid是 红包id)
						ChatroomRsEntity mChatroomRsEntity = UyiChatroomFloatLogic
								.getTopMsgChatroomRsEntity(msgData);
						String rederelopeStr = "";
						// A red-envelope payload is built only for 29 or more fields: "9" also
						// needs field 16 equal to "5", "33" needs nothing more. The string goes to
						// the new room and is shown there after its join.
						if(msgData.length >= 29 ){
							if ("9".equals(msgData[0])) {
								if ("5".equals(msgData[16])) {
									rederelopeStr = spellSystemRedDeloptData(rederelopeStr,msgData);
								}
								
							}else if("33".equals(msgData[0])){
								rederelopeStr = spellSystemRedDeloptData(rederelopeStr,msgData);
							}
						}
						// Payloads of three characters or fewer are rejected; logged-out users get
						// the login toast instead of the dialog.
						if(null != mLoginEntity && URLName.length() > 3){
							if (!TextUtils.isEmpty(msgData[2]) ) {
								enterOtherRoomDialog(mChatroomRsEntity, rederelopeStr);
							}
						}else if(null == mLoginEntity){
							mMyDialog.getToast(ChatroomSeparateActivity.this, getString(R.string.dialog_login));
						}
					}else if(mChatroomVideoViewLogic != null && "0".equals(mChatroomVideoViewLogic.getCurrentType())){
						// Own car link: the span text is the user's id followed by
						// ConstantUtil.KEY_MYCAR.
						if (null != mLoginEntity && URLName.equals(mLoginEntity.userid+ConstantUtil.KEY_MYCAR)) {
						
                            if(mCarPositionPopLogic!=null){
                                mCarPositionPopLogic.setWindowsSize(getPopupWindowHight()).showPopupWindow();
                            }
                            
                        }else{
                        	changePrivateUser(URLName);
                        }
					}
				}
				return false;
			}

			@Override
			public void touchChattingListView() {
				/**触摸聊天列表时隐藏输入框光标*/
                mChatroomActivityHolder.send_msg.setCursorVisible(false);
                mChatroomActivityHolder.textinput_layout.setBackgroundResource(R.drawable.uc_plettermsg_frame_bg);
			}
		});
		mChatroomTabsLogic.setGuardianCallBack(new UyiDevoteFragment.DevoteGuardianCallBack() {
			// Guardian entry from the contribution tab: logged-in users get the guardian popup
			// after all input panels close; this activity is its listener, so a purchase comes
			// back through openGuardianSuccessMessage.
			@Override
			public void devoteGuardianCallBack() {
				// 进去守护视图
				if (null != mLoginEntity) {
					// 隐藏所有功能
					shutMultifunction(true);
					mUyiGuardianPopLogic = UyiGuardianPopLogic.getInstance(ChatroomSeparateActivity.this, mChatroomRsEntity,ChatroomSeparateActivity.this);
					mUyiGuardianPopLogic.setWindowsSize(getPopupWindowHight()).showPopupWindow();
				} else {
					mMyDialog.getToast(ChatroomSeparateActivity.this, getString(R.string.userinfo_res_unlogin));
				}

			}
		});
		// The login prompt view is added hidden; onResume and isShowUnRegLogin make it visible
		// when there is no login.
		mChatroomActivityHolder.mUnreglogin = UnregloginView.getInstance(this, false).getUnregloginView();
		mChatroomActivityHolder.chatroom_layout.addView(mChatroomActivityHolder.mUnreglogin);
		mChatroomActivityHolder.mUnreglogin.setVisibility(View.GONE);

        mChatroomActivityHolder.chatroom_face_btn.setOnClickListener(this);//显示表情
        mChatroomActivityHolder.send.setOnClickListener(this);//发送文字信息
		chatroom_gift_btn = (Button)findViewById(R.id.chatroom_gift_btn);
		chatroom_gift_btn.setOnClickListener(this);//显示礼物
		// textinput_layout is looked up again here and replaces the holder's value.
		mChatroomActivityHolder.textinput_layout=(LinearLayout) findViewById(R.id.textinput_layout);
        mChatroomActivityHolder.send_msg.setOnClickListener(this);

        // The input starts unfocusable so the first tap reaches onClick for send_msg, where the
        // servermark, ban and permission checks run before focus is allowed.
        mChatroomActivityHolder.send_msg.setFocusable(false);//禁止编辑可以把EditText的属性设为focusable false
        // Returns false so the tap still reaches the click listener after the cursor is shown.
        mChatroomActivityHolder.send_msg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP){
                    mChatroomActivityHolder.send_msg.setCursorVisible(true);// 再次点击显示光标    
                    mChatroomActivityHolder.textinput_layout.setBackgroundResource(R.drawable.ue_reg_unfocus);
                }
                return false;
            }
        });
        // BackEditText reports the back key while it has focus; the cursor and frame go back to
        // idle.
        mChatroomActivityHolder.send_msg.setBackListener(new BackEditText.BackListener() {

			@Override
			public void back(TextView textView) {
                mChatroomActivityHolder.send_msg.setCursorVisible(false);
                mChatroomActivityHolder.textinput_layout.setBackgroundResource(R.drawable.uc_plettermsg_frame_bg);
			}
		});
        // Gaining focus opens the soft keyboard, which in turn drives the keyboard listener set up
        // further down.
        mChatroomActivityHolder.send_msg.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				if(hasFocus){
					SystemControllerUtil.getInstance(ChatroomSeparateActivity.this).startKeybroad(mChatroomActivityHolder.send_msg);
                    mChatroomActivityHolder.textinput_layout.setBackgroundResource(R.drawable.ue_reg_unfocus);
				}else{
                    mChatroomActivityHolder.textinput_layout.setBackgroundResource(R.drawable.uc_plettermsg_frame_bg);
				}
			}
		});

        // Any text shows send and hides gift; clearing the text, as sendChatMessage does after a
        // send, swaps them back.
        mChatroomActivityHolder.send_msg.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if(!TextUtils.isEmpty(s) && s.length()>0){
                    mChatroomActivityHolder.send.setVisibility(View.VISIBLE);
					chatroom_gift_btn.setVisibility(View.GONE);
				}else{
                    mChatroomActivityHolder.send.setVisibility(View.GONE);
					chatroom_gift_btn.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

        mChatroomActivityHolder.multifunction_btn.setOnClickListener(this);//显示功能键

        mChatroomActivityHolder.openguardian_layout.setOnClickListener(this);
        mChatroomActivityHolder.sendredenvelopes_layout.setOnClickListener(this);
        mChatroomActivityHolder.sendbroadcast_layout.setOnClickListener(this);
        mChatroomActivityHolder.carposition_layout.setOnClickListener(this);
        mChatroomActivityHolder.dropegg_game_layout.setOnClickListener(this);
        mChatroomActivityHolder.indiana_layout.setOnClickListener(this);
        mChatroomActivityHolder.exchange_layout.setOnClickListener(this);
        mChatroomActivityHolder.recharge_layout.setOnClickListener(this);
        mChatroomActivityHolder.change_online_lin.setOnClickListener(this);
        mChatroomActivityHolder.look_userinfo_vw.setOnClickListener(this);// 查看主播资料
		// initSuspended wires the balloon overlay and selects the public tab; it calls
		// switchClickType, which needs mChatroomTabsLogic from above.
		initSuspended();
        // Only chatroomBroadcastCallBack does anything here: a broadcast tapped in the drop game
        // moves to that room like any other room link.
        mUyiGameViewPopLogic = UyiDropGameViewPopLogic.getInstance(this, mChatroomRsEntity,
                new UyiChatroomFloatCallBack() {
                    @Override
                    public void newParse33Message(String s) {

                    }

                    @Override
                    public void chatroomMessage(String message) {

                    }

                    @Override
                    public void chatroomBroadcastCallBack(ChatroomRsEntity chatroomRsEntity, String message) {
                        enterOtherRoom(chatroomRsEntity,message);
                    }
                });
		/**初始化表情*/
		if(mFaceListAdapter==null){
			// getInstance runs first so the static page table it fills is ready before it is read.
			EmojiSpecies.getInstance();
			ArrayList<int[]> mEmoPages = EmojiSpecies.mEmoPages;
			UyiCommonCallBack faceCallBack = new UyiCommonCallBack() {
				
				@Override
				public void commonCallback(boolean result, String number, String confirmFalge) {
					// number is a drawable id in text form. The delete image sends a KEYCODE_DEL
					// press to the input; any other id is inserted as an emoji span whose text is
					// the code SwitcheSpan.getEmojiResIdTo16 gives for it.
					if (number.equals(String.valueOf(R.drawable.face_delete_img))) {
                        mChatroomActivityHolder.send_msg.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
					} else {
						insertIcon(SwitcheSpan.getEmojiResIdTo16(number),Integer.parseInt(number));
						}
				}
			};
			mFaceListAdapter = new FaceListAdapter(ChatroomSeparateActivity.this, mEmoPages,faceCallBack);
			}
		ChildViewPagerView mPager = (ChildViewPagerView) findViewById(R.id.chatroom_viewpager);
		mPager.setAdapter(mFaceListAdapter);
		mPager.setCurrentItem(0);
		mPager.setPageMargin(0);
		// The indicator has two dots, so only pages 0 and 1 change it; any further page leaves the
		// dots as they were.
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				if (position == 0) {
					findViewById(R.id.facestatus1_imageview).setBackgroundResource(
							R.drawable.face_point_select);
					findViewById(R.id.facestatus2_imageview).setBackgroundResource(
							R.drawable.face_point_unselect);
				} else if (position == 1) {
					findViewById(R.id.facestatus1_imageview).setBackgroundResource(
							R.drawable.face_point_unselect);
					findViewById(R.id.facestatus2_imageview).setBackgroundResource(
							R.drawable.face_point_select);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		/**初始化连击逻辑*/
		mChatroomCaromLogic=ChatroomCaromLogic.getInstance(this, mChatroomRsEntity,mLoginEntity,new ChatroomCaromCallBack() {
			
			@Override
			public void caromCallBack(ChatroomCaromEntity mChatroomCaromEntity) {
		        mChatroomActivityHolder.hdgift_rl.removeImageViews();
		        handlerSendGiftMessage(mChatroomCaromEntity.mCount,mChatroomCaromEntity.mSendTo,mChatroomCaromEntity.mGoodsListEntity,mChatroomCaromEntity.sendGiftByTypeRs,mChatroomCaromEntity.mCaromCount);
		    	sendHandlerMessage(null, 24, 0L);
			}
		});
		/**初始化动画赠送逻辑*/
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.chatroom_giftanmi_layout);
		mChatroomGiftAnmiLogic=new ChatroomGiftAnmiLogic(this, layout);

        RelativeLayout gestureLayout = (RelativeLayout) findViewById(R.id.chatroom_giftanmi_layout);
        gestureGiftAnimalLLogic=new ChatroomGiftAnmiLogic(this, gestureLayout);

        //初始化视频播放逻辑
		ChatroomVideoViewEntity chatroomVideoViewEntity=getChatroomVideoViewEntity();
		// The video logic reports a screen type here; it is forwarded to the tabs, both gift
		// animation logics and the balloon logic so each can adapt to it.
		UyiCommonCallBack tabscallBack=new UyiCommonCallBack() {
			
			@Override
			public void commonCallback(boolean result, String number, String confirmFalge) {
				if (result&&!TextUtils.isEmpty(number)) {
					if (null!= mChatroomTabsLogic) {
						mChatroomTabsLogic.changeScreenPublicMessage(number);
                        mChatroomGiftAnmiLogic.setScreenType(number);
                        gestureGiftAnimalLLogic.setScreenType(number);

                        mPopularLoveLogic.setScreenType(number);
                    }
                }
			}
		};
		// Result of a follow request from the video logic. A successful result may change the
		// levels and so the nickname; an isattention of "1" marks the follow button, adds any
		// balloons awarded for following, and announces a first follow to the room.
		UyiChatroomAttentionCallback attentionCallBack=new UyiChatroomAttentionCallback() {
			
			@Override
			public void addAttentionResult(boolean result, String isattention, FriendAttendEntity mFriendAttendEntity) {
				if (result) {
					//等级变化
					d_levelChage(mFriendAttendEntity.d_clevel,mFriendAttendEntity.d_blevel);
				}
				if (!TextUtils.isEmpty(isattention)) {
					mChatroomVideoViewLogic.setIsAttention();
				}
				if (!TextUtils.isEmpty(isattention)&&isattention.equals("1")) {
					//超人气 粉丝赠送的气球++
					if(mPopularLoveLogic != null && !TextUtils.isEmpty(mFriendAttendEntity.brcount) && CommonData.isNumeric(mFriendAttendEntity.brcount)){
							String updateResult = mFriendAttendEntity.brcount;
							int award_count = 0;
							try {
								award_count = Integer.valueOf(updateResult);
							} catch (Exception e) {
							}
							if (award_count > 0) {// 如果气球大于0才加
								int hasBalloonNum = mPopularLoveLogic.getCurrentBalloonCount();
								int frameCount = mPopularLoveLogic.getFrameCount();
								mPopularLoveLogic.getCount();
								int mEachTime = mPopularLoveLogic.getEachTime();
								mPopularLoveLogic.setBalloonInfo(hasBalloonNum+award_count,frameCount, 20,
										mEachTime);
							}
						}
					mChatroomActivityHolder.chatroom_attention_tv.setText("√");
                    mChatroomActivityHolder.chatroom_attention_tv.setTextColor(getResources().getColor(R.color.ue_main_bg));
                    mChatroomActivityHolder.chatroom_attention_tv.setTextSize(20);
                    mChatroomActivityHolder.chatroom_attention_tv.setBackgroundResource(android.R.color.transparent);
				    // A "35" public message built by sendPublicMessage from the login fields.
				    if("1".equals(mFriendAttendEntity.isFAttention)){//首次关注
				    	 sendPublicMessage("关注了主播");
				    }
				}
			}
		};
		/**视频播放结束后的回调*/
		UyiLiveInterface.VideoPlayAreaCallBack videoPlayAreaCallBack=new UyiLiveInterface.VideoPlayAreaCallBack() {
			
			@Override
			public void videoCompletion() {
                if(mCarPositionPopLogic!=null)mCarPositionPopLogic.requestParOrleave("-1", "2");
            }
		};
		mChatroomVideoViewLogic=new ChatroomVideoViewLogic(this,chatroomVideoViewEntity,tabscallBack,attentionCallBack,videoPlayAreaCallBack);
		/**键盘弹出与收起的联动*/
		KeyboardChangeListener keybrodChanageListener= new KeyboardChangeListener(this);
		keybrodChanageListener.setKeyBoardListener(new KeyboardChangeListener.KeyBoardListener() {   // 将输入框置顶关键代码
             @Override  
             public void onKeyboardChange(boolean isShow, int keyboardHeight) {  

            	 if(isShow&&
            			 getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
                          && !"2".equals(mChatroomVideoViewLogic.getCurrentType())
                          ){
                 	  mChatroomVideoViewLogic.setIsUpEditText(true);
           	    	  mHandler.sendEmptyMessage(16);
            	  }else{
            		  
                 	  mChatroomVideoViewLogic.setIsUpEditText(false);
                 	 if(mChatroomTabsLogic.getCurrentChatType()==101){
            			  mHandler.sendEmptyMessage(16);
            		  }else if(mChatroomVideoViewLogic.getIsVideoCompletion()){
               	    	  mHandler.sendEmptyMessage(16);
               	      }else{
               	    	 mHandler.sendEmptyMessage(8);
               	      }
            	         
            	  }
             }        
		});

        // Touches above the input close whatever covers the video: an open keyboard first,
        // otherwise the face or function panel. The touch is consumed only when something was
        // closed, so other touches pass through.
        mChatroomActivityHolder.hide_chatroomend_view.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent ev) {
			
				boolean consume=false;
				if (ev.getAction() == MotionEvent.ACTION_UP) {
                    mChatroomActivityHolder.send_msg.setCursorVisible(false);
                    mChatroomActivityHolder.textinput_layout.setBackgroundResource(R.drawable.uc_plettermsg_frame_bg);
				}
				if (mChatroomVideoViewLogic.getIsUpEditText()) {
					SystemControllerUtil.getInstance(ChatroomSeparateActivity.this).shutdownKeybroad(mChatroomActivityHolder.chatroom_face_btn);
					consume=true;
				}else if (!isHeaderPage||mChatroomActivityHolder.chatroom_face_layout.getVisibility()== View.VISIBLE
						||mChatroomActivityHolder.multifunction_layout.getVisibility() == View.VISIBLE) {
					mHandler.sendEmptyMessage(8);
                    mChatroomActivityHolder.chatroom_face_layout.setVisibility(View.GONE);
                    mChatroomActivityHolder.multifunction_layout.setVisibility(View.GONE);
                    mChatroomActivityHolder.chatroom_face_btn.setBackgroundResource(R.drawable.sendbroadcast_face_unselect);
					consume=true;
					isHeaderPage=true;
				}
				return consume;
			}
		});

		//右上角分享
		View share = this.findViewById(R.id.chatroom_share_img);
		share.setOnClickListener(this);

		/* 判断是否需要换货 true:开启换货  false:关闭换货 */
		if (null != mLoginEntity) {
			if(!CommonData.getServerMarkStatus(mLoginEntity.servermark, 3)){
                mChatroomActivityHolder.exchange_layout.setVisibility(View.GONE);
			}
		}
	};

    /**
     * Acts only when a chat object exists and a user is logged in. The listener is removed and the
     * reference dropped without calling leave, then createMultiUserChat joins again on a new
     * thread.
     */
    private void resetMultiUserChat() {
        try {
            if (muc != null && mLoginEntity != null) {
                muc.removeMessageListener(chatroomMessageListener);
                muc = null;
                createMultiUserChat();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins the room off the main thread. A missing or unauthenticated connection triggers a login
     * first. The nickname is built from the login and both levels, or for visitors from the
     * connection id. After a join the lists go to the tabs, the listener is attached, arrival is
     * announced and the float logic is created once; a failed join retries after five seconds, and
     * an XMPPException posts notice 100003 and rejoins at once.
     */
    private void createMultiUserChat() {
        new Thread() {

            @Override
            public void run() {
                try {
                    if (mLoginEntity != null) {
                        XMPPConnection conn = XmppManager.getInstance().getConnection();
                        if (conn == null || (conn != null && !conn.isAuthenticated())) {
                            //连接不可用时重新登录
                            RqLogic.getInstance().sendLogin(getApplicationContext(), mLoginEntity.userid, mLoginEntity.password);
                        }
                        // mD_CLevel and mD_BLevel come from the entry response; isEnterRoomHandler
                        // stores them through setIsEnterChatroomInfo before calling this method,
                        // so the first nickname already carries them.
                        myNickName = ChatroomUtil.setEnterRoomName(mChatroomRsEntity.roomid, mLoginEntity, mD_CLevel, mD_BLevel);
                    } else {
                        XMPPConnection conn = XmppManager.getInstance().getConnection();
                        if (conn == null || (conn != null && !conn.isAuthenticated())) {
                            // Visitors log in with null credentials; the connection is read again
                            // because the login may have replaced it.
                            RqLogic.getInstance().sendLogin(getApplicationContext(), null, null);
                            conn = XmppManager.getInstance().getConnection();
                        }
                        if (conn == null) {
                            // No connection yet; retry the join later, as on a failed join.
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    reJoinChatRoom();
                                }
                            }, 5000);
                            return;
                        }
                        // Six-field visitor nickname: the visitor label, the connection id and
                        // four fixed values. The connection id in the second field is what "7"
                        // private messages addressed to a visitor are matched against.
                        myNickName = getString(R.string.chatroom_res_visitor) + "@userid" + conn.getConnectionID() + "@userid0@userid1@userid0@userid0";
                    }

                    if (mChatroomRsEntity != null) {
                        XmppManager.getInstance().getConnection();
                        muc = XmppManager.getInstance().getUserChat(mChatroomRsEntity.roomid, myNickName);
                        // Restored lists go to the tabs before the listener is attached, so no
                        // routed message reaches the tabs before they have their lists.
                        if (muc != null && muc.isJoined()) {
                            mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
                            mChatroomTabsLogic.setPrivateMessageList(mPrivateMessageList);
                            muc.addMessageListener(chatroomMessageListener);


                            // Code "1" announces arrival with a "17" audience message; onDestroy
                            // sends code "2" on leaving.
                            sendAudCountMessage("1");

                            if (mUyiChatroomFloatLogic == null) {
                                mUyiChatroomFloatLogic = UyiChatroomFloatLogic.getInstance(ChatroomSeparateActivity.this, mChatroomRsEntity, new UyiChatroomFloatCallBack() {
                                    @Override
                                    public void chatroomBroadcastCallBack(ChatroomRsEntity chatroomRsEntity, final String redEnvelopeStr) {
                                        enterOtherRoom(chatroomRsEntity, redEnvelopeStr);
                                    }

                                    @Override
                                    public void chatroomMessage(String message) {
                                        if (!TextUtils.isEmpty(message)) {
                                            mPublicMessageList.add(message);
                                            mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
                                            final String[] mMessages = message.split("@userid", -1);
                                            if (mMessages.length >= 29) {
                                                String redEnvelopeStr = "";
                                                //红包广播(第16项为5或6)
                                                if ("5".equals(mMessages[16]) || "6".equals(mMessages[16])) {
                                                    redEnvelopeStr = spellRedDeloptData(redEnvelopeStr, mMessages);
                                                    if (!TextUtils.isEmpty(redEnvelopeStr)) {
                                                        if ("6".equals(mMessages[16]) || (mChatroomRsEntity != null && (mChatroomRsEntity.roomid.equals(mMessages[2]) || mChatroomRsEntity.roomid.equals(mMessages[6])) && "5".equals(mMessages[16]))) {
                                                            showKnockRedenvelopes(redEnvelopeStr, false);
                                                        } else if ("5".equals(mMessages[16]) && (mChatroomRsEntity != null && (mChatroomRsEntity.roomid.equals(mMessages[2]) || mChatroomRsEntity.roomid.equals(mMessages[6])) || (mIsEnterChatroomEntity != null && !TextUtils.isEmpty(mIsEnterChatroomEntity.f_roomid) && (mIsEnterChatroomEntity.f_roomid.equals(mMessages[2]) || mIsEnterChatroomEntity.f_roomid.equals(mMessages[6]))))) {
                                                            showKnockRedenvelopes(redEnvelopeStr, false);
                                                        }
                                                    }
                                                }

                                            }

                                        }
                                    }

                                    @Override
                                    public void newParse33Message(String message) {
                                        if (!TextUtils.isEmpty(message)) {
                                            mPublicMessageList.add(message);
                                            mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
                                            final String[] mMessages = message.split("@userid", -1);
                                            if ((mMessages.length >= 1 || "33".equals(mMessages[0])) && mMessages.length >= 29) {
                                                String redEnvelopeStr = "";
                                                //全平台广播
                                                if ("1".equals(mMessages[17])) {
                                                    redEnvelopeStr = spellRedDeloptData(redEnvelopeStr, mMessages);
                                                    showKnockRedenvelopes(redEnvelopeStr, false);
                                                } else if ("2".equals(mMessages[17])) {
                                                    //房间内广播
                                                    if (mChatroomRsEntity.roomid.equals(mMessages[2])) {
                                                        redEnvelopeStr = spellRedDeloptData(redEnvelopeStr, mMessages);
                                                        showKnockRedenvelopes(redEnvelopeStr, false);
                                                    }
                                                } else if ("3".equals(mMessages[17]) && mMessages.length >= 30 && !TextUtils.isEmpty(mMessages[29])) {
                                                    String[] bodys = mMessages[29].split("-", -1);
                                                    if (bodys.length > 0) {
                                                        for (int i = 0; i < bodys.length; i++) {
                                                            //定向广播(指定的房间列表)
                                                            if (mChatroomRsEntity.roomid.equals(bodys[i])) {
                                                                redEnvelopeStr = spellRedDeloptData(redEnvelopeStr, mMessages);
                                                                showKnockRedenvelopes(redEnvelopeStr, false);
                                                            }
                                                        }
                                                    }
                                                }

                                            }

                                        }
                                    }
                                });
                            }


                            // The red envelope passed from the previous room is shown with
                            // isSendUserSlefGift true, then cleared so later rejoins skip it.
                            if (!KOStringUtil.getInstance().isNull(redEnvelopesMessage)) {
                                showKnockRedenvelopes(redEnvelopesMessage, true);
                                redEnvelopesMessage = null;
                            }
                            // On the first successful join the listener is removed, the room is
                            // left and joined again on a new thread; the flag is cleared so later
                            // joins keep their membership.
                            if(isFirstEnterRoom){
                                muc.removeMessageListener(chatroomMessageListener);
                                //首次进入时离开并重新加入房间
                                muc.leave();
                                createMultiUserChat();
                                isFirstEnterRoom = false;
                            }

                        } else {
                            //加入失败，5秒后重新加入
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    reJoinChatRoom();
                                }
                            }, 5000);
                        }
                    }
                } catch (XMPPException e) {
                    // Notice 100003 is added to the public list before rejoining; unlike the
                    // failed-join path there is no delay here.
                    mMessageManager.setPulicMessage(mPublicMessageList, 100003);
                    mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
                    reJoinChatRoom();
                }
            }
        }.start();
    }



    /**
     * Rebuilds a room broadcast into the body the red-envelope popup reads: first field "28" when
     * field 28 is "2", else "22", then fields 18 to 26, the room in field 2, and field 27. These
     * first fields match the red-envelope types handlerChatroomMessage shows. Callers check for at
     * least 29 fields, since index 28 is read.
     */
    private String spellRedDeloptData(String redEnvelopeStr, String[]
            mMessages) {
        redEnvelopeStr = "2".equals(mMessages[28]) ? redEnvelopeStr + "28" : redEnvelopeStr + "22";
        redEnvelopeStr += "@userid" + mMessages[18] + "@userid" + mMessages[19] + "@userid" + mMessages[20] + "@userid" + mMessages[21] + "@userid" + mMessages[22] + "@userid" + mMessages[23] + "@userid" + mMessages[24] + "@userid" + mMessages[25] + "@userid" + mMessages[26] + "@userid" + mMessages[2] + "@userid" + mMessages[27];
        return redEnvelopeStr;
    }

    /**
     * Same idea for link payloads: "11" when field 28 is "2", else "7", followed by fields 18 to
     * 23, 2 to 15 and 24 to 27, giving 25 fields. The input must have 29 or more fields.
     */
    private String spellSystemRedDeloptData(String redEnvelopeStr, String[] urlNames) {
        redEnvelopeStr = "2".equals(urlNames[28]) ? redEnvelopeStr + "11" : redEnvelopeStr + "7";
        redEnvelopeStr += "@userid" + urlNames[18] + "@userid" + urlNames[19] + "@userid" + urlNames[20] + "@userid" + urlNames[21] + "@userid" + urlNames[22] + "@userid" + urlNames[23] + "@userid" + urlNames[2] + "@userid" + urlNames[3] + "@userid" + urlNames[4] + "@userid" + urlNames[5] + "@userid" + urlNames[6] + "@userid" + urlNames[7] + "@userid" + urlNames[8] + "@userid" + urlNames[9] + "@userid" + urlNames[10] + "@userid" + urlNames[11] + "@userid" + urlNames[12] + "@userid" + urlNames[13] + "@userid" + urlNames[14] + "@userid" + urlNames[15] + "@userid" + urlNames[24] + "@userid" + urlNames[25] + "@userid" + urlNames[26] + "@userid" + urlNames[27];
        return redEnvelopeStr;
    }

    /**
     * 未登录时显示登录入口，已登录时隐藏
     * @param isShow
     */
    public void isShowUnRegLogin(boolean isShow) {
        // Visibility follows mLoginEntity alone.
        if (mChatroomActivityHolder.mUnreglogin != null) {
            if (mLoginEntity == null) {
                mChatroomActivityHolder.mUnreglogin.setVisibility(View.VISIBLE);
            } else {
                mChatroomActivityHolder.mUnreglogin.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Announces a level rise and applies it. Only a numeric value above zero is sent, as "32" with
     * the current nickname, the type and the level; a non-numeric value throws
     * NumberFormatException to the caller. Type "1" replaces mD_CLevel, "2" mD_BLevel. Example:
     * type "1", value "4", current "3": the message goes out under the old nickname, then
     * d_levelChage renames and true is returned.
     */
    private boolean setD_LevelUpdate(String type, String mD_level) throws XMPPException {
        boolean flag = false;
        if (!TextUtils.isEmpty(mD_level)) {
            int d_clevelCount = Integer.parseInt(mD_level);
            if (0 < d_clevelCount) {
                muc.sendMessage("32" + "@userid" + myNickName + "@userid" + type + "@userid" + d_clevelCount);
                if ("1".equals(type)) {
                    flag = d_levelChage(mD_level, mD_BLevel);
                } else if ("2".equals(type)) {
                    flag = d_levelChage(mD_CLevel, mD_level);
                }
            }
        }
        return flag;
    }

    /**
     * Empty values and values equal to the current ones are ignored; any change triggers one
     * nickname change so the new levels appear in the room member name. Returns whether anything
     * changed.
     */
    private boolean d_levelChage(String sd_clevel, String sd_blevel) {
        boolean isChange = false;
        if (!TextUtils.isEmpty(sd_clevel) && !mD_CLevel.equals(sd_clevel)) {
            isChange = true;
            mD_CLevel = sd_clevel;
        }
        if (!TextUtils.isEmpty(sd_blevel) && !mD_BLevel.equals(sd_blevel)) {
            isChange = true;
            mD_BLevel = sd_blevel;
        }
        if(isChange){
            changeMultiUserChatNickName();
        }
        return isChange;
    }

    /**
     * Hint for private chat: the target's name, the first field of privateUserInfo, between two
     * resource strings.
     */
    private String getEditTextDefault(String name) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(getString(R.string.chatroom_res_dui));
        stringBuilder.append(name);
        stringBuilder.append(getString(R.string.chatroom_res_say));
        return stringBuilder.toString();
    }


    /**
     * Confirmation before leaving for another room; the move is posted with runOnUiThread so it
     * runs on the main thread whatever thread calls the dialog callback.
     */
    private void enterOtherRoomDialog(final ChatroomRsEntity chatroomRsEntity, final String
            redEnvelopeStr) {
        final String enterroomCode = String.format(getString(R.string.chatroom_res_confirm_enterchatroom), "〖" + chatroomRsEntity.username + "〗");
        MyDialog.getInstance().getAlertDialog(ChatroomSeparateActivity.this, getString(R.string.userinfo_res_broadcastreturn), enterroomCode, null, true, new UyiCommonCallBack() {

            @Override
            public void commonCallback(boolean success, String messsage, String progress) {
                if (success) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            enterOtherRoom(chatroomRsEntity, redEnvelopeStr);
                        }
                    });
                }

            }
        });
    }


    /**
     * Bundles what the video logic needs. The fields hold the references present now and
     * isNetConnection is copied as a value, so later changes to these fields are not seen through
     * the entity; onResume passes the reloaded login separately.
     */
    private ChatroomVideoViewEntity getChatroomVideoViewEntity(){
        ChatroomVideoViewEntity mChatroomVideoViewEntity=new ChatroomVideoViewEntity();
        mChatroomVideoViewEntity.mChatroomRsEntity = mChatroomRsEntity;
        mChatroomVideoViewEntity.mChatroomActivityHolder = mChatroomActivityHolder;
        mChatroomVideoViewEntity.mUyiChatroomFloatLogic = mUyiChatroomFloatLogic;
        mChatroomVideoViewEntity.mLoginEntity =mLoginEntity;
        mChatroomVideoViewEntity.mChatroomTabsLogic = mChatroomTabsLogic;
        mChatroomVideoViewEntity.mPopularLoveLogic =mPopularLoveLogic;
        mChatroomVideoViewEntity.isNetConnection = isNetConnection;
        mChatroomVideoViewEntity.mVideoViewListener = new VideoViewListener() {
            @Override
            public void surfaceDestroyed() {
                // When the surface goes, the balloon hides unless the player still reports
                // playing.
                if(mChatroomVideoViewLogic.getChatroomVideoLogic().getVideoView()==null||!mChatroomVideoViewLogic.getChatroomVideoLogic().getVideoView().isPlaying()){
                    if(mPopularLoveLogic!=null){
                        mPopularLoveLogic.hideBalloon(true);
                    }
                }
            }

            @Override
            public void surfaceCreated() {
                if(mPopularLoveLogic!=null){
                    // Balloons come back with the surface only on the public tab (100).
                    if(mChatroomTabsLogic.getCurrentChatType()==100){
                        mPopularLoveLogic.showBalloon();
                    }

                }
            }
        };
        return mChatroomVideoViewEntity;
    }


    /**
     * The balloon overlay sends all held balloons (type "2") at the touch point on ACTION_UP, when
     * it is clickable and the user is logged in; restricted accounts get the prompt instead. The
     * touch listener returns false so the click listener still runs.
     */
    private void initSuspended() {
        mChatroomActivityHolder.populer_love_mongolialayer_layout.setOnClickListener(this);
        mChatroomActivityHolder.populer_love_mongolialayer_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        if (mChatroomActivityHolder.populer_love_mongolialayer_layout.isClickable()) {
                            if (mLoginEntity != null) {
                                if (mLimitByUnPhoneLogic.isLimitActivity()) {
                                    mLimitByUnPhoneLogic.setHandlerMessage(1);
                                } else {
                                    onclickPopulerLoveLogic("2", event.getX(), event.getY());
                                }
                            }
                        }
                        break;
                }
                return false;
            }
        });
        // Selects the public tab at start-up; needs the tabs logic and holder set up in init.
        switchClickType(100);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if(mPopularLoveLogic != null){
            mPopularLoveLogic.getCorPosition();
        }
        super.onWindowFocusChanged(hasFocus);
    }

	/**
	 * Does nothing when the target is this room. Otherwise it stops the separate service if that
	 * service holds the target room, finishes this screen, releases its player, clears
	 * isPressEnter and starts a new instance with the target in "chatroomRs" and any red-envelope
	 * text in "message", which onCreate reads.
	 */
	private void enterOtherRoom(ChatroomRsEntity entity,String message){
		if(!mChatroomRsEntity.roomid.equals(entity.roomid)){//进入不是同一房间
			ChatroomSeparateEntity mChatroomSeparateEntity = MyApplicationProxy.getInstance().getmChatroom2ServiceEntity();
			if(mChatroomSeparateEntity!=null&&mChatroomSeparateEntity.mChatroomRs!=null){
				if(mChatroomSeparateEntity.mChatroomRs.roomid.equals(entity.roomid)){//进入分离的房间
					stopService(new Intent(this,ChatroomSeparateService.class));
				}
			}
			finish();
			mChatroomVideoViewLogic.releasePlayerVideo(isRoomSeparate);
			ChatroomActivity.isPressEnter=false;
			Intent intent =new Intent(ChatroomSeparateActivity.this,ChatroomSeparateActivity.class);
			intent.putExtra("chatroomRs", entity);
			if(!TextUtils.isEmpty(message)){
				intent.putExtra("message", message);
			}
			startActivity(intent);
		}
	}
	
	/**
	 * Asks the server whether this visit may go on. A true isSuccess ends it: the user is removed
	 * with tichuChatroom(…, true), shown successDes, and the screen closes. Otherwise, once
	 * initEnterRoomTip allows entry, the entry data is stored, the join starts, and limits,
	 * balloons, follow state and the header image are applied.
	 */
	private void isEnterRoomHandler(){
		ChatroomUtil.getInstance(ChatroomSeparateActivity.this, mChatroomRsEntity)
		.setType(type).requestIsEnterChatroom( new UyiIsEnterChatroomCallBack() {
			@Override
			public void isEnterCallback(boolean isSuccess,
					String successDes, IsEnterChatroomEntity entity) {
				if(isSuccess){
					ChatroomUtil.getInstance(ChatroomSeparateActivity.this, mChatroomRsEntity).tichuChatroom( mChatroomRsEntity,true);
					mMyDialog.getToast(getApplicationContext(), successDes);
					finish();
				}else{
					if(initEnterRoomTip(entity)){
						initEnterRoomTip(entity);
						mChatroomTabsLogic.setPersonNumline(entity.startcount);
						setIsEnterChatroomInfo(entity);
						// Joined after setIsEnterChatroomInfo so the nickname carries the levels
						// from the response.
						createMultiUserChat();
						ChatroomUtil.getInstance(ChatroomSeparateActivity.this, mChatroomRsEntity).tichuChatroom( mChatroomRsEntity,false);
						// A limit of "-1" leaves input length free; a numeric limit such as "30"
						// caps the input at 30 characters; a non-numeric value is ignored.
						if(entity.r_auth!=null&&!"-1".equals(entity.r_auth.limit)){
							if(CommonData.isNumeric(entity.r_auth.limit)){//是数字类型
								int limit = Integer.valueOf(entity.r_auth.limit);
								mChatroomActivityHolder.send_msg.setFilters(new InputFilter[]{new InputFilter.LengthFilter(limit)});
							}
						}
						// Balloon timing and count from r_auth, whether balloons show, and the
						// award list go to the balloon logic.
						if(mPopularLoveLogic!=null&&entity.r_auth!=null)
							mPopularLoveLogic.sendPopularLove(entity.r_auth.btime,entity.r_auth.bcount);
						if(mPopularLoveLogic!=null)
							mPopularLoveLogic.updataIsVBalloon(entity.isvballoon);
						if(mPopularLoveLogic!=null)
							mPopularLoveLogic.setAwardBallonData(entity.blist);
						if(mChatroomVideoViewLogic!=null){
							ChatroomUtil.getInstance(ChatroomSeparateActivity.this, mChatroomRsEntity).saveFriendInfo(mChatroomRsEntity,entity.isattention);
							mChatroomVideoViewLogic.setIsAttention();
						}
						Glide.with(ChatroomSeparateActivity.this).load(entity.s_image)
						.error(R.drawable.default_visitor).into(mChatroomActivityHolder.small_header_imageview);
					}	
				}
			}
		});
	}
	/**
	 * Maps o_type to whether entry may go on: "1" and "3" yes; "4" yes after a toast; "5" yes with
	 * a dialog of o_title and o_content; "2" no, with a toast and finish; "6" toasts and ends the
	 * process with System.exit(0), so its return is not reached. An empty or unknown o_type allows
	 * entry.
	 */
	private boolean initEnterRoomTip(IsEnterChatroomEntity entity){
		boolean isCanPushing = true;
		if(!TextUtils.isEmpty(entity.o_type)){
			if("1".equals(entity.o_type)){//成功
				isCanPushing = true;
			}else if("2".equals(entity.o_type)){//不能
				if(!TextUtils.isEmpty(entity.o_content)){
					mMyDialog.getToast(ChatroomSeparateActivity.this, entity.o_content);
				}
				isCanPushing = false;
				finish();
			}else if("3".equals(entity.o_type)){
				isCanPushing = true;
			}else if("4".equals(entity.o_type)){//toast提示
				if(!TextUtils.isEmpty(entity.o_content)){
					mMyDialog.getToast(ChatroomSeparateActivity.this, entity.o_content);
				}
				isCanPushing = true;
			}else if("5".equals(entity.o_type)){//dialog提示
				mMyDialog.getAlertDialog(this, entity.o_title, entity.o_content
						, null, true,new UyiCommonCallBack() {
					@Override
					public void commonCallback(boolean isSuccess, String successDes,
							String failReason) {
					}
				});
				isCanPushing = true;
			}else if("6".equals(entity.o_type)){//退出系统
				if(!TextUtils.isEmpty(entity.o_content)){
					mMyDialog.getToast(ChatroomSeparateActivity.this, entity.o_content);
				}
				System.exit(0);
				isCanPushing =false;
			}
		}
		return isCanPushing;
	}
	/**
	 * Levels are copied on the calling thread so they are ready before createMultiUserChat reads
	 * them; all view updates are posted to the UI thread.
	 */
	private void setIsEnterChatroomInfo(final IsEnterChatroomEntity entity){//进入房间后，初始化房间的内容
		mIsEnterChatroomEntity = entity;
		if(mIsEnterChatroomEntity!=null){
			mD_CLevel = mIsEnterChatroomEntity.d_clevel;
			mD_BLevel = mIsEnterChatroomEntity.d_blevel;
		}
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(mIsEnterChatroomEntity!=null){
					
					if(mChatroomVideoViewLogic!=null){
						mChatroomVideoViewLogic.setIsEnterChatroomEntity(entity);
					}
					// isrsrate "1" narrows upneed_layout to screen width less 244dp, instead of
					// the 200dp used in init, and shows chatroom_spare beside it.
					if("1".equals(mIsEnterChatroomEntity.isrsrate)){
						int temp_dp = PhoneInformationUtil.getInstance(ChatroomSeparateActivity.this).getScreenW()
								-DipUtils.dip2px(ChatroomSeparateActivity.this, 244);
						RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
								temp_dp, DipUtils.dip2px(ChatroomSeparateActivity.this, 32));
						mChatroomActivityHolder.upneed_layout.setLayoutParams(lp);
						mChatroomActivityHolder.chatroom_spare.setVisibility(View.VISIBLE);
					}
					addActivityBanner();
					if(!TextUtils.isEmpty(mIsEnterChatroomEntity.userpopular)){
						mChatroomActivityHolder.ballooncount_chatroom_textview.setText(mIsEnterChatroomEntity.userpopular);
					}
					// A tcount that does not parse counts as 0 and hides the top count row, but
					// its text is still put in the text view.
					if(!TextUtils.isEmpty(mIsEnterChatroomEntity.tcount)){
						int tcount_ = 0;
						try{
							tcount_ =  Integer.parseInt(mIsEnterChatroomEntity.tcount);
						}catch(NumberFormatException e){
							
						}
						if(tcount_>0){
							mChatroomActivityHolder.topcount_layout.setVisibility(View.VISIBLE);
						}else{
							mChatroomActivityHolder.topcount_layout.setVisibility(View.GONE);
						}
						mChatroomActivityHolder.topcount_textview.setText(mIsEnterChatroomEntity.tcount);
					}
					// The new count replaces the room's and goes to the tabs with code 2.
					if(!TextUtils.isEmpty(mIsEnterChatroomEntity.count)){
						mChatroomRsEntity.count = mIsEnterChatroomEntity.count;
						if(mChatroomTabsLogic!=null){
							mChatroomTabsLogic.setHandlerMessage(2, mChatroomRsEntity.count, 0L);
						}
					}
					if(!TextUtils.isEmpty(entity.groupid)){
						mChatroomRsEntity.groupid = entity.groupid;
						if(mLoginEntity!=null&&!TextUtils.isEmpty(mLoginEntity.groupid)){
							// Same group as the logged-in user switches the broadcast icon to the
							// occupied drawable.
							if(mLoginEntity.groupid.equals(entity.groupid)){//如果组ID相同
								mChatroomActivityHolder.sendbroadcast_imageview.setBackgroundResource(R.drawable.chatroom_sendbroadcast_occupy);
							}
						}
					}
					if(!TextUtils.isEmpty(entity.agshortname)){
						mChatroomRsEntity.agshortname = entity.agshortname;
					}
					if(!TextUtils.isEmpty(entity.watermark)){
						mChatroomActivityHolder.watermark_tv.setText(Html.fromHtml(entity.watermark));
					}
				}
			}
		});
	}
	
	/**
	 * Runs on the worker thread. The 50ms sleep lets a burst of packets collect so they are
	 * drained as one batch in arrival order. When the queue is empty after a batch the worker
	 * suspends until the listener resumes it; if packets arrived meanwhile it stays awake and its
	 * loop calls this method again.
	 */
	private void handlerMulitChatroomMessage(){
		
		if(!isChatroomMessageRun){
			isChatroomMessageRun = true;
			try {
		        Thread.sleep(50);
			} catch (InterruptedException e) {
			}
			if(chatroomMessageQueue.size()>0){
				ArrayList<Message> chatroomMessageList = new ArrayList<Message>();
				chatroomMessageQueue.drainTo(chatroomMessageList);
				for(int i = 0;i<chatroomMessageList.size();i++){

					handlerChatroomMessage(chatroomMessageList.get(i));
				}
				if(chatroomMessageQueue.size()>0){//队列中还有消息
					handlerMulitChatroomMessage();
				}else{
					if(mMessageThread!=null){
						mMessageThread.suspend();
					}
				}
			}
			isChatroomMessageRun = false;
		}
	}
	private void handlerChatroomMessage(Message message) {
		final String body = message.getBody();
		final String[] bodys = body.split("@userid");
		try {
			// Red-envelope bodies, with the same first fields spellRedDeloptData builds, are
			// listed and shown as a popup to logged-in users.
			if (("22".equals(bodys[0]) || "9922".equals(bodys[0]) || "28".equals(bodys[0])
					|| "9928".equals(bodys[0]))
					&& mLoginEntity != null) {
				if(bodys.length > 2){
					mPublicMessageList.add(body);
					mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
					if(bodys.length > 2)showKnockRedenvelopes(body,false);
				}
			}
			// "17" carries the audience count in field 6. As sendAudCountMessage builds it, fields
			// 1 to 6 are the sender's nickname with its sixth field replaced by count plus offset,
			// so an audience of 120 with offset 4 arrives as "124". "0" and non-numeric values are
			// ignored.
			if("17".equals(bodys[0]) && mChatroomTabsLogic != null && CommonData.isNumeric(bodys[6]) && !"0".equals(bodys[6])){
				if (mChatroomTabsLogic != null){
					mChatroomRsEntity.count = bodys[6];
					mChatroomTabsLogic.setHandlerMessage(2, bodys[6], 0);
				}
			}
			//礼物消息
			if ("5".equals(bodys[0]) || "995".equals(bodys[0]) 
					|| "4".equals(bodys[0]) || "994".equals(bodys[0])) {
				// Field 14 is the product id; gifts missing from the cached list are dropped. The
				// rest of the work continues in the image callback once the gift image is ready.
				LinkedHashMap<String, GoodsListRsEntity> mGoodsMap = UyiRequestGiftList.getGiftList();
				final GoodsListRsEntity entity = mGoodsMap.get(bodys[14]);
				if(entity !=null){
					UyiImageCacheHandler.getInstance(this).handlerGiftImage(entity.pburl, new UyiImageCacheHandler.UyiImageCacheHandlerCallBack() {

						@Override
						public void getDrawable(Drawable mDrawable) {
							// The cached gift image is expected to be a BitmapDrawable.
							Bitmap mBitmap = ((BitmapDrawable) mDrawable)
									.getBitmap();
							handlerGiftImageCacheLogic(body,bodys,message,entity,mBitmap);
						}
					});
				}
			}
			//公聊消息
			if ("-1".equals(bodys[0]) || "99-1".equals(bodys[0])
					|| "0".equals(bodys[0]) || "990".equals(bodys[0]) 
					|| "3".equals(bodys[0]) || "993".equals(bodys[0]) 
					|| "11".equals(bodys[0]) || "9911".equals(bodys[0]) 
					|| "12".equals(bodys[0]) || "9912".equals(bodys[0])) {
				boolean isRepeatMessage = false;
				if("0".equals(bodys[0]) || "990".equals(bodys[0])){
					if (body.equals(lastPublicMessage)) {
						isRepeatMessage = true;
					}else{
						lastPublicMessage = body;
					}
				}
				// Own chat is recognised by field 2 equal to the user id, or by the stealth check
				// on field 6. Only the local copy (LOCALMESSAGE property) is listed, so the
				// server's echo of the same message does not appear twice.
				if (mLoginEntity != null && bodys.length > 2 && ("0".equals(bodys[0]) || "990".equals(bodys[0])) && 
						(bodys[2].equals(mLoginEntity.userid) || ChatroomUtil.isRealUserToStealth(bodys[6],mLoginEntity.userid))) {
						if(ConstantUtil.LOCALMESSAGE.equals(message.getProperty(ConstantUtil.LOCALMESSAGE)) && isRepeatMessage == false){
							mPublicMessageList.add(body);
							mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
						}
				}else if(isRepeatMessage == false){
					mPublicMessageList.add(body);
					mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
				}
			}
			//私聊消息
			if ("6".equals(bodys[0]) || "996".equals(bodys[0])
					|| "7".equals(bodys[0]) || "997".equals(bodys[0])) {
				boolean isRepeatMessage = false;
				if("0".equals(bodys[0]) || "990".equals(bodys[0])){
					if (body.equals(lastPrivateMessage)) {
						isRepeatMessage = true;
					}else{
						lastPrivateMessage = body;
					}
				}
				// For own private messages only the local copy is kept, through
				// setPrivateMessageLogic.
				if (mLoginEntity != null && bodys.length > 2 && (bodys[2].equals(mLoginEntity.userid) || ChatroomUtil.isRealUserToStealth(bodys[6],mLoginEntity.userid)) &&
						("6".equals(bodys[0]) || "996".equals(bodys[0])|| "7".equals(bodys[0])|| "997".equals(bodys[0]))) {
					if(ConstantUtil.LOCALMESSAGE.equals(message.getProperty(ConstantUtil.LOCALMESSAGE))){
						setPrivateMessageLogic(body);
					}
				}else if(mLoginEntity == null){
					XMPPConnection privateContection = XmppManager.getInstance().getConnection();
					if(privateContection != null && ("7".equals(bodys[0]) || "997".equals(bodys[0])) && bodys.length >= 9 && bodys[8].equals(privateContection.getConnectionID()) && isRepeatMessage == false){
						mChatroomTabsLogic.setRedDotShow(true);
						mPrivateMessageList.add(body);
						mChatroomTabsLogic.setPrivateMessageList(mPrivateMessageList);
					}
				}else if(mLoginEntity != null && ("7".equals(bodys[0]) || "997".equals(bodys[0])) && bodys.length >= 13 && (bodys[8].equals(mLoginEntity.userid) || ChatroomUtil.isRealUserToStealth(bodys[12],mLoginEntity.userid))){
					mChatroomTabsLogic.setRedDotShow(true);
					setPrivateMessageLogic(body);
				}
			}
			// Field 8 picks where a "13" message goes: "0" private only, "2" public only, anything
			// else or no field 8 both. The private copy is kept only when the user is the sender
			// (field 2, or field 6 by the stealth check).
			if("13".equals(bodys[0]) || "9913".equals(bodys[0])){
				boolean isShowPrivate = true;
				boolean isShowPublic = true;
				if(bodys.length >= 9){
					if("0".equals(bodys[8])){
						isShowPrivate = true;
						isShowPublic = false;
					}
					if("2".equals(bodys[8])){
						isShowPrivate = false;
						isShowPublic = true;
					}
				}
				if(mLoginEntity != null && bodys.length >= 7 && (mLoginEntity.userid.equals(bodys[2]) || ChatroomUtil.isRealUserToStealth(bodys[6],mLoginEntity.userid))
						&& isShowPrivate){
					setPrivateMessageLogic(body);
				}
				if(isShowPublic){
					mPublicMessageList.add(body);
					mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
				}
			}
			//有钱或有才等级消息
			if("16".equals(bodys[0]) || "9916".equals(bodys[0])){
				mPublicMessageList.add(body);
				mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
				if("1".equals(bodys[7])){//有钱等级
					if(mLoginEntity != null && !KOStringUtil.getInstance().isNull(mLoginEntity.userid) && (mLoginEntity.userid.equals(bodys[2]) || ChatroomUtil.isRealUserToStealth(bodys[6],mLoginEntity.userid))){
						setPrivateMessageLogic(body);
						mLoginEntity.richeslevel = bodys[8];
						new LoginService().saveOrUpdateLoginInfo(mLoginEntity);
						changeMultiUserChatNickName();
					}
				}else if("2".equals(bodys[7])){//有才等级
					if(mLoginEntity != null && !KOStringUtil.getInstance().isNull(mLoginEntity.userid) && (mLoginEntity.userid.equals(bodys[10]) || ChatroomUtil.isRealUserToStealth(bodys[14],mLoginEntity.userid))){
						setPrivateMessageLogic(body);
						mLoginEntity.talentlevel = bodys[8];
						new LoginService().saveOrUpdateLoginInfo(mLoginEntity);
						changeMultiUserChatNickName();
					}
				}else if("3".equals(bodys[7])){//体验等级
					if(mLoginEntity != null && !KOStringUtil.getInstance().isNull(mLoginEntity.userid) && (mLoginEntity.userid.equals(bodys[10]) || ChatroomUtil.isRealUserToStealth(bodys[14],mLoginEntity.userid))){
						setPrivateMessageLogic(body);
						mLoginEntity.experiencelevel = bodys[8];
						new LoginService().saveOrUpdateLoginInfo(mLoginEntity);
						changeMultiUserChatNickName();
					}
				}
			}
			// Kick: field 8 is the kicked user's id, the second field of the target nickname after
			// a six-field sender, or field 12 by the stealth check. The user is removed, and
			// handler 5 shows the sender's name from field 1 and finishes the screen.
			if("11".equals(bodys[0]) || "9911".equals(bodys[0])){
				if(mLoginEntity != null && (mLoginEntity.userid.equals(bodys[8]) || ChatroomUtil.isRealUserToStealth(bodys[12],mLoginEntity.userid))){
					ChatroomUtil.getInstance(ChatroomSeparateActivity.this,mChatroomRsEntity).tichuChatroom(mChatroomRsEntity,true);
					sendHandlerMessage(bodys[1], 5, 0);
				}
			}
			// Ban: 300 seconds are stored in "BANCHATTIME" and handler 6 starts a two-second timer
			// that counts it down; the input, face and send buttons refuse while it is positive,
			// first showing ceil(300 / 60) = 5 minutes.
			if("12".equals(bodys[0]) || "9912".equals(bodys[0])){
				if(mLoginEntity != null && (mLoginEntity.userid.equals(bodys[8]) || ChatroomUtil.isRealUserToStealth(bodys[12],mLoginEntity.userid))){
					SharePreferenceSave.getInstance(this).saveOnlyParameters("BANCHATTIME", String.valueOf(300));
					sendHandlerMessage(bodys[1], 6, 0);
					mPrivateMessageList.add(body);
					mChatroomTabsLogic.setPrivateMessageList(mPrivateMessageList);
					if (body.contains(mLoginEntity.userid)) {
						mChatroomTabsLogic.setHandlerMessage(1, null, 0);
					}
				}
			}
			// Balloon message: handler 9 adds its count to the balloon total. Own "15" messages
			// count only as the local copy; every other "15" or "9915" is listed publicly, and
			// only "15" updates the total.
			if("15".equals(bodys[0]) || "9915".equals(bodys[0])){
				if (mLoginEntity != null && bodys.length > 2 && (bodys[2].equals(mLoginEntity.userid) || ChatroomUtil.isRealUserToStealth(bodys[6],mLoginEntity.userid)) &&
						"15".equals(bodys[0])) {
					if(ConstantUtil.LOCALMESSAGE.equals(message.getProperty(ConstantUtil.LOCALMESSAGE))){
						if("15".equals(bodys[0])){
							sendHandlerMessage(body, 9, 0);
						}
						mPublicMessageList.add(body);
						mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
					}
				}else{
					if("15".equals(bodys[0])){
						sendHandlerMessage(body, 9, 0);
					}
					mPublicMessageList.add(body);
					mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
				}
			}
			//礼物动画
			if("18".equals(bodys[0]) || "9918".equals(bodys[0])){
				sendHandlerMessage(bodys[5], 19, 0);
				if(bodys.length > 8 && !KOStringUtil.getInstance().isNull(bodys[8])){
					//图片未缓存时交给handler处理
					Bitmap mBitmap = mImageLoader.getBitmapFromMemoryCache(bodys[8]);
					if(mBitmap != null){
						mPublicMessageList.add(body);
						mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
					}else{
						sendHandlerMessage(body, 22, 0);
					}
					ChatroomAnimTrailEntity mChatroomAnimTrailEntity = null;
					
					if(bodys.length > 10 && !KOStringUtil.getInstance().isNull(bodys[10])){
						mChatroomAnimTrailEntity = new Gson().fromJson(bodys[10], ChatroomAnimTrailEntity.class);
						String playImage = ChatroomUtil.getInstance(ChatroomSeparateActivity.this,mChatroomRsEntity).getGuardianPlayImage(bodys[5]);
						if(mChatroomAnimTrailEntity != null){
							mChatroomAnimTrailEntity.type = "2";
							mChatroomAnimTrailEntity.carbimage = playImage;
						}
					}else if(bodys.length > 9 && !KOStringUtil.getInstance().isNull(bodys[9])){
						mChatroomAnimTrailEntity = new Gson().fromJson(bodys[9], ChatroomAnimTrailEntity.class);
						if(mChatroomAnimTrailEntity != null)mChatroomAnimTrailEntity.type = "1";
					}
					if(mChatroomAnimTrailEntity != null)sendHandlerMessage(mChatroomAnimTrailEntity, 28, 0);
				}else{
					mPublicMessageList.add(body);
					mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
				}
			}
			
			// "23": own messages count only as the local copy, listed both publicly and privately;
			// others are listed publicly only.
			if("23".equals(bodys[0]) || "9923".equals(bodys[0])){
				if (mLoginEntity != null && bodys.length > 2 && (bodys[2].equals(mLoginEntity.userid) || ChatroomUtil.isRealUserToStealth(bodys[6],mLoginEntity.userid))) {
					if(ConstantUtil.LOCALMESSAGE.equals(message.getProperty(ConstantUtil.LOCALMESSAGE))){
						mPublicMessageList.add(body);
						mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
						setPrivateMessageLogic(body);
					}
				}else{
					mPublicMessageList.add(body);
					mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
				}
			}
			// "24" is kept privately only when the user is the sender.
			if("24".equals(bodys[0]) || "9924".equals(bodys[0])){
				if (mLoginEntity != null && bodys.length > 2 && (bodys[2].equals(mLoginEntity.userid) || ChatroomUtil.isRealUserToStealth(bodys[6],mLoginEntity.userid))) {
					setPrivateMessageLogic(body);
				}
			}
			// "27" is what openGuardianSuccessMessage sends; field 17 is parsed as a guardian
			// trail. The guardian sound plays when none is playing: 20 shows the guardian image,
			// and on completion the player is released and 21 hides it.
			if ("27".equals(bodys[0]) || "9927".equals(bodys[0]))
			{
				mPublicMessageList.add(body);
				mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
				
				if(mLoginEntity != null && body.contains(mLoginEntity.userid)){
					mChatroomTabsLogic.setHandlerMessage(1, null, 0);
				}
				ChatroomAnimTrailEntity mChatroomAnimTrailEntity = null;
				mChatroomAnimTrailEntity = new Gson().fromJson(bodys[17], ChatroomAnimTrailEntity.class);
				if(mChatroomAnimTrailEntity != null){
					mChatroomAnimTrailEntity.type = "2";
					mChatroomAnimTrailEntity.carbimage = ChatroomUtil.getInstance(ChatroomSeparateActivity.this,mChatroomRsEntity).getGuardianPlayImage(bodys[5]);
					sendHandlerMessage(mChatroomAnimTrailEntity, 28, 0);
				}
				if(isPlayGuardian == false){
					mHandler.sendEmptyMessage(20);
					// createLocalMp3 returns a stopped player, which is why prepare() is called
					// before start().
					mediaPlayer = createLocalMp3();
					mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							mp.release();
							mHandler.sendEmptyMessage(21);
							isPlayGuardian = false;
						}
					});
					try {
						mediaPlayer.prepare();
						mediaPlayer.start();
						isPlayGuardian = true;
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

			if ("29".equals(bodys[0]) || "9929".equals(bodys[0]) ) {
				
				if(bodys.length>1){
					mPublicMessageList.add(body);
					mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
				}	
			}
			// "30": handler 25 shows fields 2 and 3 as dialog title and text.
			if ("30".equals(bodys[0]) || "9930".equals(bodys[0])) {
				sendHandlerMessage(body, 25, 0);
			}
			if ("32".equals(bodys[0]) || "9932".equals(bodys[0])) {
				mPublicMessageList.add(body);
				mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
				if (mLoginEntity != null && !KOStringUtil.getInstance().isNull(mLoginEntity.userid) && (mLoginEntity.userid.equals(bodys[2]) || ChatroomUtil.isRealUserToStealth(bodys[6],mLoginEntity.userid))) {
					setPrivateMessageLogic(body);
				}
			}
			// "36": field 9 is Base64-wrapped JSON whose mtype decides: "3" sends code 4 to the
			// video logic, "1" starts the connect-mic flow with the whole body, "2" and "4" do
			// nothing. The body is listed publicly in each case.
			if("36".equals(bodys[0]) && bodys.length >= 10){//进去直播间多人pk消息广播
				JSONObject pkinfo = new JSONObject(CommonData.getUidFromBase64(bodys[9]));
				if(pkinfo != null && pkinfo.has("mtype") && pkinfo.getString("mtype").equals("2")){
					//mtype 2 和 4 此处不做处理
				}else if(pkinfo != null && pkinfo.has("mtype") && pkinfo.getString("mtype").equals("4")){
					
				}else if(pkinfo != null && pkinfo.has("mtype") && pkinfo.getString("mtype").equals("3")){
					mChatroomVideoViewLogic.setHanlder(4, null, 0);
				}else if(pkinfo != null && pkinfo.has("mtype") && pkinfo.getString("mtype").equals("1")){//进入直播间pk开启连麦
					mChatroomVideoViewLogic.setChatroomConnectMicro(body);
				}
				mPublicMessageList.add(body);
				mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
			}
			// 更新用户权限限制
			if ("40".equals(bodys[0])) {
				
				if(mLoginEntity != null &&  !TextUtils.isEmpty(mLoginEntity.userid) && mLoginEntity.userid.equals(bodys[1]))
				{
					if(mIsEnterChatroomEntity != null)
					{
						UserLimitEntity userLimitEntity = new Gson().fromJson(bodys[2], UserLimitEntity.class);
						if(userLimitEntity != null)
						{
							mIsEnterChatroomEntity.r_auth = userLimitEntity;
							if(!"-1".equals(mIsEnterChatroomEntity.r_auth.limit) 
									&& CommonData.isNumeric(mIsEnterChatroomEntity.r_auth.limit)){
								int limit = Integer.valueOf(mIsEnterChatroomEntity.r_auth.limit);
								mChatroomActivityHolder.send_msg.setFilters(new InputFilter[] {new InputFilter.LengthFilter(limit) });
							}
							
							if (mPopularLoveLogic != null) {
								mPopularLoveLogic.updataBallonlevel(mIsEnterChatroomEntity.r_auth.btime, mIsEnterChatroomEntity.r_auth.bcount);
							}
						}
						
					}
				}
			}
			
			//直播间样式切换
			if( "41".equals(bodys[0]) &&  body.length() > 1)
			{
				RoomLinkStyleChangeEntity entity= new Gson().fromJson(bodys[2], RoomLinkStyleChangeEntity.class);
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * A body equal to lastPrivateMessage is dropped; otherwise it becomes the new last message, is
     * added to the private list, and the tabs get code 1. Nothing happens before the tabs logic
     * exists.
     */
    private void setPrivateMessageLogic(String body){
        if(mChatroomTabsLogic != null){
            boolean isRepeatMessage = false;  //默认不重复
            if(!TextUtils.isEmpty(body)){
                if(body.equals(lastPrivateMessage)){
                    isRepeatMessage = true;
                }else{
                    lastPrivateMessage = body;
                }
            }

            //重复聊天信息不记录在私聊中
            if(!isRepeatMessage){
                mPrivateMessageList.add(body);
                mChatroomTabsLogic.setPrivateMessageList(mPrivateMessageList);  /*私聊数据 实时  不需要计算处理*/
                mChatroomTabsLogic.setHandlerMessage(1,null,0);
            }
        }
    }


    /**
     * Loads the guardian sound and stops it; the caller must prepare() it again before start().
     */
    public MediaPlayer createLocalMp3(){
        MediaPlayer mMediaPlayer = MediaPlayer.create(this, R.raw.playguardian);
        mMediaPlayer.stop();
        return mMediaPlayer;
    }


    //handlerMessage helper function
    private void sendHandlerMessage(Object body, int what, long delayMillis){
        // Posts to mHandler so the work runs on the main thread; callers on the worker or gift
        // threads use this to reach the views. Even a zero delay is handled later, not inside this
        // call.
        android.os.Message mMessage = new android.os.Message();
        mMessage.what = what;
        mMessage.obj = body;
        mHandler.sendMessageDelayed(mMessage,delayMillis);
    }


    //显示抢红包弹窗；根据回调结果发出消息
    private void showKnockRedenvelopes(final String message, final boolean isSendUserSlefGift){
        // Runs on the UI thread and does nothing for visitors. The popup reports through
        // failReason: "1" sends successDes as it is, "2" wraps it as a "0" public chat under the
        // user's nickname. In both cases the local copy is added even when sending fails, since
        // send errors are ignored.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(mLoginEntity == null){
                    return;
                }
                UyiRedEnvelopePopLogic.getInstance(ChatroomSeparateActivity.this)
                        .setRoomId(mChatroomRsEntity.roomid)
                        .showPopupWindow(message, isSendUserSlefGift, new UyiCommonCallBack() {
                            @Override
                            public void commonCallback(boolean isKnockSucceed, String successDes, String failReason) {
                                if("1".equals(failReason)){
                                    try {
                                        muc.sendMessage(successDes);
                                    } catch (XMPPException e) {
                                    }
                                    sendLocalMsgToChatroom(successDes);
                                }else if ("2".equals(failReason)){
                                    String command = "0@userid" + myNickName + "@userid" + successDes;
                                    try {
                                        muc.sendMessage(command);
                                    } catch (XMPPException e) {
                                    }
                                    sendLocalMsgToChatroom(command);
                                }
                            }
                        });
            }
        });
    }


    private void handlerGiftImageCacheLogic(String result, String[] results, Message message, GoodsListRsEntity mGoodsListRsEntity, Bitmap resultBitmap){
        int giftCount = 1;
        JSONObject obj = null;
        String gid = "";
        String isdefineanim = null;
        if(results.length > 13){
            try{
                giftCount = Integer.parseInt(results[13]);
            }catch (Exception e){

            }
        }

        boolean isSendAnchor = true; //默认true
        // Field 8 is compared with this room's id; a mismatch turns off the animations below while
        // the gift is still listed.
        if(results.length > 8 && mChatroomRsEntity != null && !TextUtils.isEmpty(mChatroomRsEntity.roomid)){
            if(!mChatroomRsEntity.roomid.equals(results[8])) {
                isSendAnchor = false;
            }
        }

        if(results.length >= 16){
            String[] mDanmuJson = results[15].split("@zz",-1);
            if(mDanmuJson.length > 2){
                gid = mDanmuJson[2];
            }
        }


        if(result.contains("isdefineanim") && results.length >= 16){
            String[] mDefineAnimJson = results[15].split("@zz",-1);
            if(mDefineAnimJson.length > 3){
                try {
                    obj = new JSONObject(mDefineAnimJson[3]);
                    isdefineanim = obj.getString("isdefineanim");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }


        // Own gifts (field 2, or field 6 by the stealth check) are handled only from the local
        // copy; the server echo of the same gift falls into this branch and is skipped.
        if(mLoginEntity != null && results.length > 2 && (results[2].equals(mLoginEntity.userid) || (results.length > 6 && ChatroomUtil.isRealUserToStealth(results[6],mLoginEntity.userid))) &&
                ("5".equals(results[0]) || "995".equals(results[0]) || "4".equals(results[0]) || "994".equals(results[0]))){

            if(ConstantUtil.LOCALMESSAGE.equals(message.getProperty(ConstantUtil.LOCALMESSAGE))){

                handlerGiftFoldLogic(result,giftCount);


                if(results.length >= 9 && mChatroomRsEntity.roomid.equals(results[8])){
                    updateTopLineCount(mGoodsListRsEntity,results);
                }

                String mGiftSpecialEffect = mSave.getParameterSharePreference("giftSpecialEffect");
                //判断及调用动画类
                if(results.length > 14 && isSendAnchor && "1".equals(mGiftSpecialEffect)){
                    mGoodsListService = mGoodsListService == null ? new GoodsListService() : mGoodsListService;
                    GoodsListRsEntity goodsListRsEntity = mGoodsListService.getGoodsByProductid(results[14]);
                    if(goodsListRsEntity != null){
                        // Effect priority: an SVGA gift cancels every other effect and plays full
                        // screen; a frame gift cancels the rest and plays frames; a drawn gift, a
                        // gid gift and a trail gift each return when a higher effect is already
                        // running, so lower effects do not cut off higher ones.
                        if(!TextUtils.isEmpty(goodsListRsEntity.svgaurl)){
                            if(mChatroomActivityHolder.frameAnimImageView != null){
                                mChatroomActivityHolder.frameAnimImageView.cancelBigAnimation();
                            }
                            if (gestureGiftAnimalLLogic != null) {
                                gestureGiftAnimalLLogic.cancleAnimation();
                            }
                            if (mChatroomGiftAnmiLogic != null) {
                                mChatroomGiftAnmiLogic.cancleAnimation();
                            }
                            sendHandlerMessage(null,29,0);
                            if (mChatroomActivityHolder.screenAnimationView != null) {
                                mChatroomActivityHolder.screenAnimationView.palyBigAnimation(results[14]);
                            }
                        }else if(!TextUtils.isEmpty(goodsListRsEntity.frameurl)){
                            if (mChatroomActivityHolder.screenAnimationView != null) {
                                mChatroomActivityHolder.screenAnimationView.cancelBigAnimation();
                            }
                            if (gestureGiftAnimalLLogic != null) {
                                gestureGiftAnimalLLogic.cancleAnimation();
                            }
                            if (mChatroomGiftAnmiLogic != null) {
                                mChatroomGiftAnmiLogic.cancleAnimation();
                            }
                            sendHandlerMessage(null,29,0);
                            if(mChatroomActivityHolder.frameAnimImageView != null){
                                mChatroomActivityHolder.frameAnimImageView.palyBigAnimation(results[14]);
                            }
                        }else if(!TextUtils.isEmpty(isdefineanim) && isdefineanim.equals("1")){
                            if (mChatroomActivityHolder.screenAnimationView.animalIsRuning() || mChatroomActivityHolder.frameAnimImageView.animalIsRuning()) {
                                return;
                            }
                            if (mChatroomGiftAnmiLogic != null) {
                                mChatroomGiftAnmiLogic.cancleAnimation();
                            }
                            sendHandlerMessage(null, 29, 0);
                            gestureGiftAnimalLLogic.startGestureGiftAnim(mChatroomActivityHolder.hdgift_rl,obj,resultBitmap);
                        }else if(!TextUtils.isEmpty(gid)){
                            if (mChatroomActivityHolder.screenAnimationView.animalIsRuning() || mChatroomActivityHolder.frameAnimImageView.animalIsRuning() || gestureGiftAnimalLLogic.animalIsRunding()) {
                                return;
                            }
                            sendHandlerMessage(null,29,0);
                            mChatroomGiftAnmiLogic.startGiftAnmi(result,resultBitmap);
                        }else if(!TextUtils.isEmpty(goodsListRsEntity.ganimlistjson)){
                            if (mChatroomActivityHolder.screenAnimationView.animalIsRuning() || mChatroomActivityHolder.frameAnimImageView.animalIsRuning() || gestureGiftAnimalLLogic.animalIsRunding() || mChatroomGiftAnmiLogic.animalIsRunding()) {
                                return;
                            }

                            // 轨迹动画
                            ChatroomAnimTrailEntity mChatroomAnimTrailEntity = new ChatroomAnimTrailEntity();
                            // A trail list that does not parse leaves type unset, and handler 28
                            // then ignores the entity.
                            ArrayList<AnimTrailEntity> mAnimTrailList = (ArrayList<AnimTrailEntity>) new Gson().fromJson(goodsListRsEntity.ganimlistjson, new TypeToken<ArrayList<AnimTrailEntity>>(){}.getType());
                            if(mAnimTrailList != null){
                                mChatroomAnimTrailEntity.type = "3";
                                mChatroomAnimTrailEntity.carbimage = "" + goodsListRsEntity.pburl;
                                mChatroomAnimTrailEntity.list = mAnimTrailList;
                                mChatroomAnimTrailEntity.isTopAnim = true;
                            }
                            sendHandlerMessage(mChatroomAnimTrailEntity,28,0);

                        }
                    }
                }

            }
        }else{

            // Gifts from other users take the same path without the local-copy check.
            handlerGiftFoldLogic(result,giftCount);


            if(results.length >= 9 && mChatroomRsEntity.roomid.equals(results[8])){
                updateTopLineCount(mGoodsListRsEntity,results);
            }

            String mGiftSpecialEffect = mSave.getParameterSharePreference("giftSpecialEffect");
            //判断及调用动画类
            if(results.length > 14 && isSendAnchor && "1".equals(mGiftSpecialEffect)){
                mGoodsListService = mGoodsListService == null ? new GoodsListService() : mGoodsListService;
                GoodsListRsEntity goodsListRsEntity = mGoodsListService.getGoodsByProductid(results[14]);
                if (goodsListRsEntity != null) {
                    if(!TextUtils.isEmpty(goodsListRsEntity.svgaurl)){
                        if(mChatroomActivityHolder.frameAnimImageView != null){
                            mChatroomActivityHolder.frameAnimImageView.cancelBigAnimation();
                        }
                        if (gestureGiftAnimalLLogic != null) {
                            gestureGiftAnimalLLogic.cancleAnimation();
                        }
                        if (mChatroomGiftAnmiLogic != null) {
                            mChatroomGiftAnmiLogic.cancleAnimation();
                        }
                        sendHandlerMessage(null,29,0);
                        if (mChatroomActivityHolder.screenAnimationView != null) {
                            mChatroomActivityHolder.screenAnimationView.palyBigAnimation(results[14]);
                        }
                    }else if(!TextUtils.isEmpty(goodsListRsEntity.frameurl)){
                        if (mChatroomActivityHolder.screenAnimationView != null) {
                            mChatroomActivityHolder.screenAnimationView.cancelBigAnimation();
                        }
                        if (gestureGiftAnimalLLogic != null) {
                            gestureGiftAnimalLLogic.cancleAnimation();
                        }
                        if (mChatroomGiftAnmiLogic != null) {
                            mChatroomGiftAnmiLogic.cancleAnimation();
                        }
                        sendHandlerMessage(null,29,0);
                        if(mChatroomActivityHolder.frameAnimImageView != null){
                            mChatroomActivityHolder.frameAnimImageView.palyBigAnimation(results[14]);
                        }
                    }else if(!TextUtils.isEmpty(isdefineanim) && isdefineanim.equals("1")){
                        if (mChatroomActivityHolder.screenAnimationView.animalIsRuning() || mChatroomActivityHolder.frameAnimImageView.animalIsRuning()) {
                            return;
                        }
                        if (mChatroomGiftAnmiLogic != null) {
                            mChatroomGiftAnmiLogic.cancleAnimation();
                        }
                        sendHandlerMessage(null, 29, 0);
                        gestureGiftAnimalLLogic.startGestureGiftAnim(mChatroomActivityHolder.hdgift_rl,obj,resultBitmap);
                    }else if(!TextUtils.isEmpty(gid)){
                        if (mChatroomActivityHolder.screenAnimationView.animalIsRuning() || mChatroomActivityHolder.frameAnimImageView.animalIsRuning() || gestureGiftAnimalLLogic.animalIsRunding()) {
                            return;
                        }
                        sendHandlerMessage(null,29,0);
                        mChatroomGiftAnmiLogic.startGiftAnmi(result,resultBitmap);
                    }else if(!TextUtils.isEmpty(goodsListRsEntity.ganimlistjson)){
                        if (mChatroomActivityHolder.screenAnimationView.animalIsRuning() || mChatroomActivityHolder.frameAnimImageView.animalIsRuning() || gestureGiftAnimalLLogic.animalIsRunding() || mChatroomGiftAnmiLogic.animalIsRunding()) {
                            return;
                        }

                        // 轨迹动画
                        ChatroomAnimTrailEntity mChatroomAnimTrailEntity = new ChatroomAnimTrailEntity();
                        ArrayList<AnimTrailEntity> mAnimTrailList = (ArrayList<AnimTrailEntity>) new Gson().fromJson(goodsListRsEntity.ganimlistjson, new TypeToken<ArrayList<AnimTrailEntity>>(){}.getType());
                        if(mAnimTrailList != null){
                            mChatroomAnimTrailEntity.type = "3";
                            mChatroomAnimTrailEntity.carbimage = "" + goodsListRsEntity.pburl;
                            mChatroomAnimTrailEntity.list = mAnimTrailList;
                            mChatroomAnimTrailEntity.isTopAnim = true;
                        }
                        sendHandlerMessage(mChatroomAnimTrailEntity,28,0);

                    }
                }
            }
        }

        //送礼类型为"2"且是本房间时触发动画
        if (mLoginEntity != null && "2".equals(mGoodsListRsEntity.sgifttype) && results.length > 8 && mChatroomRsEntity.roomid.equals(results[8])) {
            onclickPopulerLoveLogic("2", -1, -1);
        }
    }

    //送礼后更新顶部数字
    private void updateTopLineCount(GoodsListRsEntity mGoodsListRsEntity, String[] results){
        // Only sgifttype "1" gifts change the top count: handler 23 adds field 13 to the shown
        // value, so "12" plus a gift count of 5 becomes "17".
        if("1".equals(mGoodsListRsEntity.sgifttype)){
            if(results.length > 13 && !TextUtils.isEmpty(results[13])){
                sendHandlerMessage(results[13],23,0); //顶部线数量更新
            }
        }
    }

    /**
     * The screen animation view sees every touch first; normal dispatch follows in each case.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (mChatroomActivityHolder.screenAnimationView != null) {
            mChatroomActivityHolder.screenAnimationView.dispatchTouchEvent(ev);
        }

        return super.dispatchTouchEvent(ev);
    }


    //处理两种消息放神屏幕的逻辑
    private void handlerGiftFoldLogic(String result, int giftCount){
        // A stored "0" lists one folded message; "1", a missing value or any other string floods
        // the list by count threshold.
        if ("1".equals(KEY_ROOMGIFTSPECIAL)) { //房间设置的礼物消息刷屏
            showGiftShuaBingScreen(result, giftCount);
        } else if ("0".equals(KEY_ROOMGIFTSPECIAL)) {//房间设置的礼物消息折叠
            showGiftFoldScreen(result);
        } else {//默认刷屏
            showGiftShuaBingScreen(result, giftCount);
        }
    }

    //礼物折叠显示 (立即显示一条，不按数量刷屏)
    private void showGiftFoldScreen(String result){
        // One public entry; the receiver (field 8, or field 12 by the stealth check) also gets a
        // private copy.
        String[] results = result.split("@userid");

        mPublicMessageList.add(result);
        mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);

        if(mLoginEntity != null && ((results.length > 8 && mLoginEntity.userid.equals(results[8])) || (results.length > 12 && ChatroomUtil.isRealUserToStealth(results[12],mLoginEntity.userid)))){ //如果是自己的消息，就放在我的私信列表
            mPrivateMessageList.add(result); //只能是接收方才能收到该消息
            mChatroomTabsLogic.setPrivateMessageList(mPrivateMessageList);
            if(result.contains(mLoginEntity.userid)){
                mChatroomTabsLogic.setHandlerMessage(1,null,0);
            }

        }
    }

    //公共礼物刷屏 (按礼物数量档位逐条插入队列)
    private void showGiftShuaBingScreen(String result,int giftCount){
        // Adds one public entry per threshold of ChatroomUtil.mGiftCount that giftCount reaches,
        // each tagged with that threshold and 100ms apart. The loop stops at the first threshold
        // above giftCount, so the array must be ascending. With thresholds 1, 10 and 30, a count
        // of 12 adds two entries tagged 1 and 10. Leaving the room (isRunShowChatMessage false)
        // stops the flood and skips the private copy.
        String[] results = result.split("@userid");
        for(int i=0;i< ChatroomUtil.mGiftCount.length;i++){
            if(ChatroomUtil.mGiftCount[i] <= giftCount){
                if(isRunShowChatMessage){
                    mPublicMessageList.add(result + "@userid" +  ChatroomUtil.mGiftCount[i]);
                    mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
                    try{
                        Thread.sleep(100);
                    }catch (InterruptedException e){
                    }
                }else{
                    return;
                }
            }else{
                break;
            }
        }
        if(mLoginEntity != null && ((results.length > 8 && mLoginEntity.userid.equals(results[8])) || (results.length > 12 && ChatroomUtil.isRealUserToStealth(results[12],mLoginEntity.userid)))){ //如果是自己的消息，就放在我的私信列表
            mPrivateMessageList.add(result); //只能是接收方才能收到该消息
            mChatroomTabsLogic.setPrivateMessageList(mPrivateMessageList);
            if(result.contains(mLoginEntity.userid)){
                mChatroomTabsLogic.setHandlerMessage(1,null,0);
            }
        }


    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.look_userinfo_vw: // 查看用户信息
                // Opens the anchor's profile unless the logged-in user is the anchor.
                if (!DB_CommonData.isCurrentLoginUserId(mChatroomRsEntity.userid)) { // 如果不是主播

                    startActivity(new Intent(ChatroomSeparateActivity.this, MainMyInfoActivity.class).putExtra("ismeinterface", false).putExtra("friendid", mChatroomRsEntity.userid));

                } else {
                    mMyDialog.getToast(ChatroomSeparateActivity.this, getString(R.string.system_res_lookuserinfo_tip));
                }
                break;
            case R.id.chatroom_share_img:
                // Sharing is refused only when the room URL is empty and the entry response also
                // has an empty URL.
                boolean isChatroomContentEmpty = false;
                if (TextUtils.isEmpty(mChatroomRsEntity.s_url)) {
                    isChatroomContentEmpty = true;
                }
                boolean isEnterChatroomContentEmpty = false;
                if (mIsEnterChatroomEntity != null) {
                    if (TextUtils.isEmpty(mIsEnterChatroomEntity.s_url)) {
                        isEnterChatroomContentEmpty = true;
                    }
                }
                if (isChatroomContentEmpty && isEnterChatroomContentEmpty) {
                    mMyDialog.getToast(ChatroomSeparateActivity.this, getResources().getString(R.string.share_res_error_share_data));
                    return;
                }

                createShareData();
                mChatroomShareLogic = new ChatroomShareLogic(this, mShartHolder, new ChatroomShareLogic.ShareCallBack() {
                    @Override
                    public void shareCompleteCallBack() {
                        if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.username)) {
                            sendPublicMessage(getResources().getString(R.string.share_res_share_chatroom_complete));
                        }
                    }
                });
                if (mChatroomShareLogic != null) {
                    mChatroomShareLogic.showPopupWindow();
                }
                break;

            case R.id.populer_love_mongolialayer_layout:
                if (mLoginEntity != null) {
                }
                break;
            case R.id.userinfo_layout:
                if (mLoginEntity != null) {
                    if (!DB_CommonData.isCurrentLoginUserId(mChatroomRsEntity.userid)) { // 如果不是主播
                        ChatroomActivity.isPressEnter = false;
                        startActivity(new Intent(ChatroomSeparateActivity.this, MainMyInfoActivity.class).putExtra("ismeinterface", false).putExtra("friendid", mChatroomRsEntity.userid));
                    } else {
                        mMyDialog.getToast(ChatroomSeparateActivity.this, getString(R.string.system_res_lookuserinfo_tip));
                    }
                }
                break;
            case R.id.indiana_layout: // 夺宝奇兵
                if (mLoginEntity != null) {
                    shutMultifunction(true);
                    ChatroomActivity.isPressEnter = false;
                    startActivity(new Intent(ChatroomSeparateActivity.this, UyiIDGoodsActivity.class));
                }
                break;
            // Toggles the function panel. Face panel and keyboard close at once; 100ms later the
            // panel opens or closes. A user with isonstealth "1" sees the go-online row instead of
            // the first function row, and isShowSnatchTreasure applies the servermark flags.
            case R.id.multifunction_btn: // 压缩上拉按钮
                shutMultifunction(false);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mChatroomActivityHolder.multifunction_layout.getVisibility() == View.VISIBLE) {

                            mChatroomActivityHolder.multifunction_layout.setVisibility(View.GONE);

                        } else {
                            if (mLoginEntity != null && "1".equals(mLoginEntity.isonstealth)) {
                                mChatroomActivityHolder.function_part_one.setVisibility(View.GONE);
                                mChatroomActivityHolder.change_online_lin.setVisibility(View.VISIBLE);
                            } else {
                                mChatroomActivityHolder.function_part_one.setVisibility(View.VISIBLE);
                                mChatroomActivityHolder.change_online_lin.setVisibility(View.GONE);
                            }
                            mChatroomActivityHolder.multifunction_layout.setVisibility(View.VISIBLE);
                        }
                        isShowSnatchTreasure();
                    }
                }, 100);
                break;
            // A tap on the input runs the gates in order: servermark flag 2, an active ban, a
            // public ban on tab 100, a private ban on tab 101. Passing them makes the field
            // editable and focused, hides the balloon and closes the face and function panels.
            case R.id.send_msg: // 发送消息
                if (mLoginEntity != null && mIsEnterChatroomEntity != null) {
                    String banchatTime = SharePreferenceSave.getInstance(ChatroomSeparateActivity.this).getParameterSharePreference("BANCHATTIME");
                    if (!CommonData.getServerMarkStatus(mLoginEntity.servermark, 2)) {
                        mLimitByUnPhoneLogic.setHandlerMessage(1);
                        break;
                    } else if (!TextUtils.isEmpty(banchatTime) && !"null".equals(banchatTime) && Integer.parseInt(banchatTime) > 0) {
                        // Remaining seconds are shown as whole minutes rounded up: 130 seconds
                        // shows 3.
                        double mTempTime = Math.ceil(Double.parseDouble(banchatTime) / 60);
                        mMyDialog.getToast(ChatroomSeparateActivity.this, String.format(getString(R.string.chatroom_res_banchat_time), "" + (int) mTempTime));
                        break;
                    } else if (mChatroomTabsLogic.getCurrentChatType() == 100 && mIsEnterChatroomEntity.r_auth != null && "2".equals(mIsEnterChatroomEntity.r_auth.spublic)) { //公聊禁聊
                        mMyDialog.getToast(ChatroomSeparateActivity.this, mIsEnterChatroomEntity.r_auth.publicdes);
                        break;
                    } else if (mChatroomTabsLogic.getCurrentChatType() == 101 && mIsEnterChatroomEntity.r_auth != null && "2".equals(mIsEnterChatroomEntity.r_auth.sprivate)) {
                        mMyDialog.getToast(getApplicationContext(), mIsEnterChatroomEntity.r_auth.privatedes);
                        break;
                    }
                    mChatroomActivityHolder.send_msg.setFocusable(true);
                    mChatroomActivityHolder.send_msg.setFocusableInTouchMode(true);
                    mChatroomActivityHolder.send_msg.requestFocus();
                    mChatroomActivityHolder.populer_love_relativelayout.setVisibility(View.INVISIBLE);
                    mChatroomActivityHolder.populer_love_mongolialayer_layout.setVisibility(View.INVISIBLE);
                    isHeaderPage = true;
                    mChatroomActivityHolder.chatroom_face_layout.setVisibility(View.GONE);
                    mChatroomActivityHolder.multifunction_layout.setVisibility(View.GONE);
                    mChatroomActivityHolder.chatroom_face_btn.setBackgroundResource(R.drawable.sendbroadcast_face_unselect);
                }
                break;
            // Same gates as the input, then controllKeyHeader switches between keyboard and face
            // panel according to isHeaderPage.
            case R.id.chatroom_face_btn: // 表情按钮
                if (mLoginEntity != null) {
                    if (!CommonData.getServerMarkStatus(mLoginEntity.servermark, 2)) {
                        mLimitByUnPhoneLogic.setHandlerMessage(1);
                        break;
                    }
                    String banchatTime = SharePreferenceSave.getInstance(ChatroomSeparateActivity.this).getParameterSharePreference("BANCHATTIME");
                    if (!TextUtils.isEmpty(banchatTime) && !"null".equals(banchatTime) && Integer.parseInt(banchatTime) > 0) {
                        double mTempTime = Math.ceil(Double.parseDouble(banchatTime) / 60);
                        mMyDialog.getToast(ChatroomSeparateActivity.this, String.format(getString(R.string.chatroom_res_banchat_time), "" + (int) mTempTime));
                        break;
                    } else if (mChatroomTabsLogic.getCurrentChatType() == 100 && mIsEnterChatroomEntity != null && mIsEnterChatroomEntity.r_auth != null && "2".equals(mIsEnterChatroomEntity.r_auth.spublic)) { //公聊禁聊
                        mMyDialog.getToast(ChatroomSeparateActivity.this, mIsEnterChatroomEntity.r_auth.publicdes);
                        break;
                    } else if (mChatroomTabsLogic.getCurrentChatType() == 101 && mIsEnterChatroomEntity != null && mIsEnterChatroomEntity.r_auth != null && "2".equals(mIsEnterChatroomEntity.r_auth.sprivate)) {
                        mMyDialog.getToast(ChatroomSeparateActivity.this, mIsEnterChatroomEntity.r_auth.privatedes);
                        break;
                    }
                    mChatroomActivityHolder.populer_love_relativelayout.setVisibility(View.INVISIBLE);
                    mChatroomActivityHolder.populer_love_mongolialayer_layout.setVisibility(View.INVISIBLE);
                    controllKeyHeader(isHeaderPage, R.id.chatroom_face_btn);
                }
                break;
            case R.id.chatroom_gift_btn:
                if (mLoginEntity != null) {
                    sendgiftshowPopwindow("");
                }
                break;
            // A successful send with a numeric r_auth.time other than "-1" starts the message 1
            // countdown, which keeps send disabled for that many seconds. Any exception, such as a
            // "BANCHATTIME" that does not parse, shows the failure toast and rejoins the room.
            case R.id.send: // 发送按钮
                if (mLoginEntity != null) {
                    try {
                        String banchatTime = SharePreferenceSave.getInstance(ChatroomSeparateActivity.this).getParameterSharePreference("BANCHATTIME");
                        if (!TextUtils.isEmpty(banchatTime) && !"null".equals(banchatTime) && Integer.parseInt(banchatTime) > 0) {
                            double mTempTime = Math.ceil(Double.parseDouble(banchatTime) / 60);
                            mMyDialog.getToast(ChatroomSeparateActivity.this, String.format(getString(R.string.chatroom_res_banchat_time), "" + (int) mTempTime));
                        } else if (sendChatMessage()) {
                            if (mIsEnterChatroomEntity != null && mIsEnterChatroomEntity.r_auth != null && !"-1".equals(mIsEnterChatroomEntity.r_auth.time) && CommonData.isNumeric(mIsEnterChatroomEntity.r_auth.time)) {
                                android.os.Message message = mHandler.obtainMessage();
                                message.what = 1;
                                message.obj = Integer.valueOf(mIsEnterChatroomEntity.r_auth.time);
                                mHandler.sendMessage(message);
                            }
                        }
                    } catch (Exception e) { // 如果抛出异常
                        e.printStackTrace();
                        mMyDialog.getToast(ChatroomSeparateActivity.this, getString(R.string.chatroom_res_sendmessagefail));
                        resetMultiUserChat();
                    }
                }
                break;
            case R.id.openguardian_layout: // 守护
                if (mLoginEntity != null) {
                    shutMultifunction(true);
                    // This activity is the popup's listener, so a guardian purchase comes back
                    // through openGuardianSuccessMessage.
                    mUyiGuardianPopLogic = UyiGuardianPopLogic.getInstance(ChatroomSeparateActivity.this, mChatroomRsEntity, this);
                    mUyiGuardianPopLogic.setWindowsSize(getPopupWindowHight()).showPopupWindow();
                }
                break;
            case R.id.sendredenvelopes_layout: // 发送红包
                if (mLoginEntity != null) {
                    shutMultifunction(true);
                    SendRedEnvelopesPopLogic.getInstance(ChatroomSeparateActivity.this, mChatroomRsEntity).setWindowsSize(getPopupWindowHight()).showPopupWindow();
                }
                break;
            case R.id.sendbroadcast_layout: // 发送广播
                if (mLoginEntity != null) {
                    // Restricted accounts get the prompt; otherwise a successful broadcast from
                    // the dialog is sent through the float logic, which a join must have created.
                    if (mLimitByUnPhoneLogic.isLimitActivity()) {
                        mLimitByUnPhoneLogic.setHandlerMessage(1);
                    } else {
                        shutMultifunction(true);
                        SendBroadcastPopLogic mSendBroadcastPopLogic = SendBroadcastPopLogic.getInstance(ChatroomSeparateActivity.this, mChatroomRsEntity, new UyiCommonCallBack() {
                            @Override
                            public void commonCallback(boolean isSuccess, String successDes, String failReason) {
                                if (isSuccess && !TextUtils.isEmpty(successDes)) {
                                    mUyiChatroomFloatLogic.sendBroadcast(mUyiChatroomFloatLogic.userSendBroadcastMessage(myNickName, mChatroomRsEntity, successDes));
                                }
                            }
                        });
                        mSendBroadcastPopLogic.show(getFragmentManager(), "SendBroadcastPopLogic");
                    }
                }

                break;
            case R.id.carposition_layout: // 跑车投票
                if (mLoginEntity != null) {
                    shutMultifunction(true);
                    mCarPositionPopLogic.setWindowsSize(getPopupWindowHight()).showPopupWindow();
                }
                break;
            case R.id.dropegg_game_layout:
                if (mLoginEntity != null) {
                    shutMultifunction(true);
                    // The game list may ask for the local drop game, which opens the popup created
                    // in init.
                    mUyiChatroomGameViewListPopLogic = UyiChatroomGameViewListPopLogic.getInstance(ChatroomSeparateActivity.this, mChatroomRsEntity);
                    mUyiChatroomGameViewListPopLogic.setWindowsSize(getPopupWindowHight()).showPopupWindow(new UyiChatroomGameViewListPopLogic.UyiChatroomGameViewListPopListener() {
                        @Override
                        public void showLocalDropGame() {
                            mUyiGameViewPopLogic.setWindowsSize(getPopupWindowHight()).showPopupWindow();
                        }
                    });

                }
                break;

            case R.id.exchange_layout: // 兑换
                // Same servermark flag 3 as the visibility check in init.
                if (mLoginEntity != null && CommonData.getServerMarkStatus(mLoginEntity.servermark, 3)) {
                    shutMultifunction(true);
                    ChatroomActivity.isPressEnter = false;
                    startActivity(new Intent(ChatroomSeparateActivity.this, IntegralMallActivity.class));
                }
                break;
            case R.id.recharge_layout: // 充值
                if (mLoginEntity != null) {
                    shutMultifunction(true);
                    if (mChatroomRsEntity != null && !TextUtils.isEmpty(mChatroomRsEntity.userid)) {
                        ChatroomActivity.isPressEnter = false;
                        Intent intent = new Intent(ChatroomSeparateActivity.this, PayStyleActivity.class);
                        intent.putExtra("friendid", mChatroomRsEntity.userid);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.change_online_lin:
                // This activity is passed as the IRelieveCloaking callback, so a successful
                // request ends in changeStealthToOnline.
                ChatroomUtil.getInstance(this, mChatroomRsEntity).requestMStealthName(this, mChatroomRsEntity.roomid, mLoginEntity, this);
                break;
        }
    }

    /**
     * Synchronized because sends come from touches on the main thread and from gift handling. Type
     * "1" sends up to a limit of 1 plus (experience level - 10) at level 11 and above, else 1: at
     * level 14 the limit is 5, so with 3 held it sends 3. Type "2" sends all held balloons after
     * the restriction check. The callback sends "15", "16" or "32" messages.
     */
    private synchronized  void onclickPopulerLoveLogic(String type,float x,float y){
        if(mPopularLoveLogic != null && mLoginEntity != null){
            if(!TextUtils.isEmpty(mLoginEntity.experiencelevel)){
                try{
                    experiencelevel = Integer.parseInt(mLoginEntity.experiencelevel);
                }catch (Exception e){
                    experiencelevel = 0;
                }
            }
            int mCurrentBalloonCount= mPopularLoveLogic.getCurrentBalloonCount();
            int mSendCount =1;
            if("1".equals(type)){
                int mLimitCount =1;
                if(experiencelevel>=11){
                    mLimitCount +=(experiencelevel-10);
                }else{
                    mLimitCount=1;
                }
                if(mCurrentBalloonCount>=mLimitCount){
                    mSendCount= mLimitCount;
                }else{
                    mSendCount=mCurrentBalloonCount;
                }
            }else if("2".equals(type)){
                mSendCount= mCurrentBalloonCount;
                if(mSendCount>0){
                    if(mLimitByUnPhoneLogic.isLimitActivity()){
                        mLimitByUnPhoneLogic.setHandlerMessage(1);
                        return;
                    }
                }

            }
            mPopularLoveLogic.onclickPopulerLoveLayout(new PopularLovelCallBack() {

                @Override
                public void sendPopularLoveMessage(String count) {
                    int mCount = 1;
                    try {
                        mCount = Integer.parseInt(count);
                    } catch (Exception e) {

                    }
                    try {
                        String popularLoveStr ;
                        if(mCount<=1){
                            // A single balloon leaves out the count field, so handler 9 fails to
                            // read field 9 and counts 1. Larger sends put the count in field 9,
                            // after the six nickname fields, the text and the level.
                            popularLoveStr = "15@userid" + myNickName + "@userid送出1个气球@userid" + experiencelevel;
                        }else{
                            popularLoveStr = "15@userid" + myNickName + "@userid送出" + mCount +"个气球@userid" + experiencelevel+ "@userid" + mCount;
                        }

                        // Local copy first, then the send; a send failure is only logged.
                        sendLocalMsgToChatroom(popularLoveStr);
                        muc.sendMessage(popularLoveStr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void updateExperienceLevel( int currentLevel,String time) {
                    try {
                        // Experience-level "16" message with type "3" and the sender's own
                        // nickname as target, so receivers match the sender at field 10.
                        muc.sendMessage("16@userid" + myNickName + "@userid3@userid" + currentLevel+ "@userid" + myNickName);
                        sendHandlerMessage(null, 24, 0);
                    } catch (XMPPException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void updateDLevel(String d_blevel) {
                    try {
                        // A B-level rise from balloons goes through setD_LevelUpdate with type
                        // "2"; failures are ignored.
                        setD_LevelUpdate("2",d_blevel);
                    } catch (XMPPException e1) {

                    }
                }
            },x,y,mSendCount);
        }
    }

    //关闭所有多功能键盘
    private void shutMultifunction(boolean isShow){
        // Closes the keyboard and face panel and resets isHeaderPage; isShow also hides the
        // function panel, which the multifunction button instead leaves to its own toggle.
        mChatroomActivityHolder. chatroom_face_btn.setBackgroundResource(R.drawable.sendbroadcast_face_unselect);
        SystemControllerUtil.getInstance(ChatroomSeparateActivity.this).shutdownKeybroad(mChatroomActivityHolder.chatroom_face_btn);
        mChatroomActivityHolder.chatroom_face_layout.setVisibility(View.GONE);
        isHeaderPage= true;
        if(isShow){
            mChatroomActivityHolder.multifunction_layout.setVisibility(View.GONE);
        }
    }

    @SuppressWarnings("deprecation")
	private void controllKeyHeader(boolean flag, final int viewId){
        if(flag){
            mChatroomActivityHolder.chatroom_face_btn.setBackgroundResource(R.drawable.sendbroadcast_face_select);
            SystemControllerUtil.getInstance(ChatroomSeparateActivity.this).shutdownKeybroad(mChatroomActivityHolder.chatroom_face_btn);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(viewId == R.id.chatroom_face_btn){
                        mChatroomActivityHolder.chatroom_face_layout.setVisibility(View.VISIBLE);
                        mChatroomActivityHolder.multifunction_layout.setVisibility(View.GONE);
                    }else if(viewId == R.id.multifunction_btn){
                        mChatroomActivityHolder.chatroom_face_layout.setVisibility(View.GONE);
                        mChatroomActivityHolder.multifunction_layout.setVisibility(View.VISIBLE);
                    }

                }
            }, 100);
            isHeaderPage= false;
            // Reapplying the current selection keeps the cursor where it was.
            mChatroomActivityHolder.send_msg.setSelection(mChatroomActivityHolder.send_msg.getSelectionStart());
        }else {
            mChatroomActivityHolder.chatroom_face_btn.setBackgroundResource(R.drawable.sendbroadcast_face_unselect);
            SystemControllerUtil.getInstance(ChatroomSeparateActivity.this).startKeybroad(mChatroomActivityHolder.chatroom_face_btn);
            mChatroomActivityHolder.chatroom_face_layout.setVisibility(View.GONE);
            mChatroomActivityHolder.multifunction_layout.setVisibility(View.GONE);
            isHeaderPage= true;
        }
    }



    //显示礼物弹窗
    public void sendgiftshowPopwindow(String sendto){
        // Opens the gift popup for the given recipient and wires its callbacks. A sent gift is
        // stored as the carom base so repeat sends can reuse it, then sent with carom count 0.
        // Drawn gifts switch the screen into draw mode and back.
        sendGiftPopView = SendGiftPopView.getInstance(ChatroomSeparateActivity.this);
        sendGiftPopView.setWindowsSize(getPopupWindowHight())
                .showPopupWindow(mChatroomRsEntity,sendto,
                new GoodsListCallBack() {
                    @Override
                    public void sendgiftCallBack(final int count, final String mSendTo, final GoodsListRsEntity mGoodsListEntity, final SendGiftByTypeRs sendGiftByTypeRs,String isdefine,String issbcast) {
                        ChatroomCaromEntity mChatroomCaromEntity = new ChatroomCaromEntity();
                        mChatroomCaromEntity.mCount = count;
                        mChatroomCaromEntity.mSendTo = mSendTo;
                        mChatroomCaromEntity.mGoodsListEntity = mGoodsListEntity;
                        mChatroomCaromEntity.sendGiftByTypeRs = sendGiftByTypeRs;
                        mChatroomCaromEntity.isdefine = isdefine;
                        mChatroomCaromEntity.issbcast = issbcast;
                        mChatroomCaromLogic.setCaromBaseInfo(mChatroomCaromEntity);
                        handlerSendGiftMessage(count,mSendTo, mGoodsListEntity,sendGiftByTypeRs,0);
                    }

            @Override
            public void selectDefine(boolean isDefine, String url, int price ) {
                // Draw mode hides the header areas through readyDraw; leaving it brings them back,
                // the banner only when the entry data has activities.
                if(isDefine){
                    mChatroomActivityHolder.hdgift_rl.selectDefine(url,price);
                    readyDraw();
                }else{
                    mChatroomActivityHolder.hdgift_rl.dismiss();
                    if (mIsEnterChatroomEntity!=null && mIsEnterChatroomEntity.alist!=null && mIsEnterChatroomEntity.alist.size()>0) {
                        mChatroomActivityHolder.mBanner.setVisibility(View.VISIBLE);
                    }
                    mChatroomActivityHolder.topandballoon_layout.setVisibility(View.VISIBLE);
                    mChatroomActivityHolder.gift_float_lin.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void startGestureDraw(String url,int price){
                mChatroomActivityHolder.hdgift_rl.setImagePaint(url,price);
            }

            @Override
            public void popuDismiss(int type) {
                if (mIsEnterChatroomEntity!=null && mIsEnterChatroomEntity.alist!=null && mIsEnterChatroomEntity.alist.size()>0) {
                    mChatroomActivityHolder.mBanner.setVisibility(View.VISIBLE);
                }
                mChatroomActivityHolder.topandballoon_layout.setVisibility(View.VISIBLE);
                mChatroomActivityHolder.gift_float_lin.setVisibility(View.VISIBLE);
                mChatroomActivityHolder.hdgift_rl.dismiss();
            }

            @Override
            public void sentDownEvent(MotionEvent arg1){
                mChatroomActivityHolder.hdgift_rl.dispatchTouchEvent(arg1);
            }
        });
        mChatroomActivityHolder.hdgift_rl.setGiftNumListener(new GestueGiftView.OnGestureGiftListener() {
            @Override
            public void getGestureNum(int num) {
                sendGiftPopView.setGestureGiftNum(num);
            }

            @Override
            public void dismis() {
                if (mIsEnterChatroomEntity!=null && mIsEnterChatroomEntity.alist!=null && mIsEnterChatroomEntity.alist.size()>0) {
                    mChatroomActivityHolder.mBanner.setVisibility(View.VISIBLE);
                }
                mChatroomActivityHolder.topandballoon_layout.setVisibility(View.VISIBLE);
                mChatroomActivityHolder.gift_float_lin.setVisibility(View.VISIBLE);
                sendGiftPopView.setGestureGiftNum(1);
            }

        });
    }

    /**
     * Sends one gift on a new thread. The drawn-points JSON is built first, on the calling thread.
     * The thread then posts 18 to refresh the balance after 200ms, broadcasts gifts with issbcast
     * "1" or "2" unless ptype is "2", sends the gift message, sends lucky-draw results and sends
     * level rises. Steps are 100ms apart and each has its own catch, so a failure in one does not
     * stop the next.
     */
    private void handlerSendGiftMessage(final int count, final String mSendTo, final GoodsListRsEntity mGoodsListEntity, final SendGiftByTypeRs sendGiftByTypeRs, final int mCaromCount){
        final String mTalentLevel = sendGiftByTypeRs.talentlevel;
        final String mRichesLevel =   sendGiftByTypeRs. richeslevel;
        final JSONObject points = new JSONObject();
        try {
            points.put("isdefineanim",sendGiftByTypeRs.isdefineanim);
            points.put("dtime",sendGiftByTypeRs.dtime);
            points.put("dexittime",sendGiftByTypeRs.dexittime);
            points.put("list",mChatroomActivityHolder.hdgift_rl. getJsonPoints(sendGiftByTypeRs.isdefineanim));
        } catch (JSONException e){
            e.printStackTrace();
        }   
        new Thread(){
            public void run() {
                Looper.prepare();
                mHandler.sendEmptyMessageDelayed(18,200);
                try {
                    if (sendGiftByTypeRs!=null&&("1".equals(sendGiftByTypeRs.issbcast)||"2".equals(sendGiftByTypeRs.issbcast))) {
                        if(!"2".equals(mGoodsListEntity.ptype)){
                            mUyiChatroomFloatLogic.sendBroadcast(mUyiChatroomFloatLogic.sendGiftFloatMessage(myNickName,
                                    mSendTo, count, mGoodsListEntity.productid, mChatroomRsEntity,sendGiftByTypeRs.issbcast));
                        }
                    }
                    Thread.sleep(100);
                    String  goodsType ="5";
                    // ptype "2" goods go out as type "4", others as "5", both types
                    // handlerChatroomMessage treats as gifts.
                    if("2".equals(mGoodsListEntity.ptype)){
                        goodsType ="4";
                    }
                    String mCaromStr="";
                    // Example body for a count of 3 without carom:
                    // "5@useridNICK@useridTO@userid3@useridPID@useridINTEGRAL@zz@zzGID@zz{points}@zz0",
                    // where the last flag is "1" only for SVGA gifts.
                    if(mCaromCount>0){
                        mCaromStr = mCaromCount+"";
                    }
                    String sendGiftStr;
                    if("4".equals(mGoodsListEntity.sgifttype)){
                        sendGiftStr =  goodsType + "@userid" + myNickName + "@userid" +
                                mSendTo + "@userid" + count +
                                "@userid" + mGoodsListEntity.productid +"@userid" + sendGiftByTypeRs.getintegral+"@zz"+mCaromStr+"@zz"+sendGiftByTypeRs.gid;
                    }else{
                        sendGiftStr =  goodsType + "@userid" + myNickName + "@userid" +
                                mSendTo + "@userid" + count +
                                "@userid" + mGoodsListEntity.productid +"@userid" + sendGiftByTypeRs.getintegral+"@zz"+mCaromStr+"@zz"+sendGiftByTypeRs.gid;
                    }
                    String isPlayBigAnim ="0";
                    if(!TextUtils.isEmpty(mGoodsListEntity.svgaurl)){
                        isPlayBigAnim="1";
                    }
                    sendGiftStr = sendGiftStr + "@zz" +points.toString()+"@zz"+isPlayBigAnim;
                    // The local copy goes first, so the sender sees the gift and its effect before
                    // the server echo, which is then skipped as an own message; message 12
                    // switches to the public tab.
                    sendLocalMsgToChatroom(sendGiftStr);
                    mHandler.sendEmptyMessage(12);
                    muc.sendMessage(sendGiftStr);
                } catch (XMPPException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }catch (Exception e){
                    e.printStackTrace();
                }
                //判断是否是口袋抽奖并且是否有礼物中奖
                try {
                    Thread.sleep(100);
                    ArrayList<SendGiftByTypeRsEntity> mLuckyGoodList = sendGiftByTypeRs.list;
                    ArrayList<SendGiftByTypeRsEntity> mLuckyGoodLists = sendGiftByTypeRs.lists;
                    // lists takes precedence over list; entries from lists use their des text,
                    // entries from list get the computed prize text.
                    if(mLuckyGoodLists!=null && mLuckyGoodLists.size()>0){
                        for(int i=0;i<mLuckyGoodLists.size();i++){
                            sendLuckGiftLogic(mLuckyGoodLists.get(i),false);
                        }
                    }else if(mLuckyGoodList !=null && mLuckyGoodList.size()>0){
                        for(int i=0;i<mLuckyGoodList.size();i++){
                            sendLuckGiftLogic(mLuckyGoodList.get(i),true);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                try {
                    Thread.sleep(100);
                    // A level of -1 means no change. A level that does not parse skips the rest of
                    // this step, including the d_clevel update.
                    int talentlevelCount = Integer.parseInt(mTalentLevel);
                    int richeslevelCount = Integer.parseInt(mRichesLevel);
                    String levelType ;
                    int levelCount;
                    if(talentlevelCount!=-1){
                        levelType= "2";
                        levelCount = talentlevelCount;
                        //发送达人等级更新消息
                        muc.sendMessage("16@userid"+myNickName+"@userid"+levelType+"@userid"+levelCount+"@userid"+mSendTo);
                    }
                    if(richeslevelCount!=-1){
                        levelType= "1";
                        levelCount = richeslevelCount;
                        //发送财富等级更新消息
                        muc.sendMessage("16@userid"+myNickName+"@userid"+levelType+"@userid"+levelCount+"@userid"+mSendTo);
                        sendHandlerMessage(null, 24, 0);
                    }
                    setD_LevelUpdate("1",sendGiftByTypeRs.d_clevel);
                } catch (NumberFormatException e){
                }catch (XMPPException e){
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }.start();
    }

    /**
     * Sends one lucky-draw result as a "13" message. The prize is lukeyvalue times the product's
     * pvalue: 10 times 50 gives 500 coins. With isslukeybcast "1" the same text also goes out as a
     * "4" broadcast. A product missing from the gift list or a non-numeric value throws to the
     * caller.
     */
    private void sendLuckGiftLogic (SendGiftByTypeRsEntity entity,boolean isListResult) throws XMPPException {
        if(entity != null){
            HashMap<String, GoodsListRsEntity> mGoodsMap =UyiRequestGiftList.getGiftList();
            GoodsListRsEntity mLuckyEntity = mGoodsMap.get(entity.productid);
            String luckyGoodsBroadcast = "@userid" + myNickName + "@userid"
                    + mLuckyEntity.pname+ "中奖"+entity.lukeyvalue+"倍，获得"+ Integer.parseInt(entity.lukeyvalue) * Integer.parseInt(mLuckyEntity.pvalue)+"金币"+ "@userid"
                    + mLuckyEntity.productid+ "@userid"
                    + entity.lukeyvalue;
            if(isListResult){
                muc.sendMessage("13" + luckyGoodsBroadcast);
            }else{
                String luckyGoodsStr = "@userid" + myNickName + "@userid"
                        + entity.des + "@userid"
                        + mLuckyEntity.productid + "@userid"
                        + entity.lukeyvalue;
                muc.sendMessage("13" + luckyGoodsStr);
            }
            if("1".equals(entity.isslukeybcast) && mUyiChatroomFloatLogic!=null){
                mUyiChatroomFloatLogic.sendBroadcast("4" + luckyGoodsBroadcast);
            }
        }
    }


    /**
     * Called by the guardian popup after a purchase, and acts only while joined. When the new
     * d_clevel changes nothing, the nickname is still rebuilt from the reloaded login; then "27"
     * announces the anchor's six fields followed by the popup's message.
     */
    @Override
    public void openGuardianSuccessMessage( String openGuardianMsg,String d_clevel) {
        String openMsg;
        if(muc != null && muc.isJoined()){
            try {
                if(!setD_LevelUpdate("1",d_clevel)){
                    changeMultiUserChatNickName();//本地守护等级更新
                }
                openMsg = "27"+"@userid"+
                        myNickName+"@userid"+
                        mChatroomRsEntity.username+"@userid"+
                        mChatroomRsEntity.userid+"@userid"+
                        mChatroomRsEntity.usertalentlevel+"@userid"+
                        mChatroomRsEntity.userwealthlever+"@userid"+
                        mChatroomRsEntity.useridentity+"@userid"+
                        mChatroomRsEntity.userimage+"@userid"+
                        openGuardianMsg;
                muc.sendMessage(openMsg);
            } catch (XMPPException e) {
            }
        }
    }

    /**
     * Reloads the login from the database, rebuilds the nickname from it and both levels, and
     * changes the room nickname; XMPP errors are ignored and the new name stays in myNickName.
     */
    @Override
    public void changeMultiUserChatNickName() {
        try {
            // 获取个人信息
            mLoginEntity = DB_CommonData.getLoginInfo(this);
            myNickName = ChatroomUtil.setEnterRoomName(mChatroomRsEntity.roomid, mLoginEntity, mD_CLevel, mD_BLevel);
            muc.changeNickname(myNickName);
        } catch (XMPPException e) {
        }
    }

    /**
     *
     * 点击事件
     *
     * @param clickType
     *
     */
    public void switchClickType(int clickType) {
        // Tab switch by code: 100 public, 101 private, 102 and 103 hide the input bar, 103 also
        // stops user broadcasts and refreshes the audience list. Each case also sets balloon
        // visibility and tells the carom logic whether a non-public tab is shown.
        switch (clickType) {
            case 100:
                if (mUyiChatroomFloatLogic != null) {
                    mUyiChatroomFloatLogic.isShowUserBroadcast(true);
                }
                mChatroomTabsLogic.setViewPageItem(0);
                mChatroomActivityHolder.chatroom_end_relative.setVisibility(View.VISIBLE);
                mChatroomActivityHolder.send_msg.setHint(getString(R.string.message_res_inputcontent));
                if (mPopularLoveLogic != null && mChatroomVideoViewLogic != null) {
                    if (!mChatroomVideoViewLogic.getIsVideoCompletion()) {
                        mPopularLoveLogic.showBalloon();
                    }
                }
                if (mChatroomCaromLogic != null) {
                    mChatroomCaromLogic.isPrivateChatFragment(false);
                }
                break;
            case 101:
                if (mUyiChatroomFloatLogic != null) {
                    mUyiChatroomFloatLogic.isShowUserBroadcast(true);
                }
                if (mPopularLoveLogic != null) {
                    mPopularLoveLogic.hideBalloon(false);
                }
                mChatroomTabsLogic.setViewPageItem(1);
                mChatroomActivityHolder.chatroom_end_relative.setVisibility(View.VISIBLE);
                // With no target chosen, private chat defaults to the anchor, in the same
                // six-field form (name, id, talent, wealth, identity, image) the audience popup
                // supplies.
                if (TextUtils.isEmpty(privateUserInfo)) {
                    privateUserInfo = mChatroomRsEntity.username
                            + "@userid"
                            + mChatroomRsEntity.userid
                            + "@userid"
                            + mChatroomRsEntity.usertalentlevel
                            + "@userid"
                            + mChatroomRsEntity.userwealthlever
                            + "@userid"
                            + mChatroomRsEntity.useridentity
                            + "@userid"
                            + mChatroomRsEntity.userimage;
                }

                mChatroomActivityHolder.send_msg.setHint(getEditTextDefault(privateUserInfo.split("@userid")[0]));
                // When ChatroomUtil says the user may not chat privately in this room, the input
                // is made unfocusable and the face panel and keyboard close.
                if (!ChatroomUtil.getInstance(ChatroomSeparateActivity.this, mChatroomRsEntity).isPrivateChatroom(mLoginEntity)) {
                    mChatroomActivityHolder.send_msg.setFocusable(false);
                    mChatroomActivityHolder.send_msg.setFocusableInTouchMode(false);
                    mChatroomActivityHolder.chatroom_face_layout.setVisibility(View.GONE);
                    SystemControllerUtil.getInstance(ChatroomSeparateActivity.this).shutdownKeybroad(mChatroomActivityHolder.chatroom_face_layout);
                }

                if (mChatroomCaromLogic != null) {
                    mChatroomCaromLogic.isPrivateChatFragment(true);
                }

                // The entry animation area belongs to the public tab, so it is closed on the main
                // thread.
                if (mBottomAnimManageLogic != null && mHandler != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mBottomAnimManageLogic.closeAnim();
                        }
                    });
                }
                break;
            case 102:
                if (mUyiChatroomFloatLogic != null) {
                    mUyiChatroomFloatLogic.isShowUserBroadcast(true);
                }
                mChatroomTabsLogic.setViewPageItem(2);
                if (mPopularLoveLogic != null) {
                    mPopularLoveLogic.hideBalloon(false);
                }
                mChatroomActivityHolder.chatroom_end_relative.setVisibility(View.GONE);
                mChatroomActivityHolder.send_msg.setFocusable(false);
                if (mChatroomCaromLogic != null) {
                    mChatroomCaromLogic.isPrivateChatFragment(true);
                }
                break;
            case 103:
                if (mUyiChatroomFloatLogic != null) {
                    mUyiChatroomFloatLogic.isShowUserBroadcast(false);
                }
                mChatroomTabsLogic.setViewPageItem(3);
                if (mPopularLoveLogic != null) {
                    mPopularLoveLogic.hideBalloon(false);
                }
                mChatroomActivityHolder.chatroom_end_relative.setVisibility(View.GONE);
                mChatroomActivityHolder.send_msg.setFocusable(false);

                mChatroomTabsLogic.refreshAudList();
                if (mChatroomCaromLogic != null) {
                    mChatroomCaromLogic.isPrivateChatFragment(true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 发送聊天消息
     *
     * @return
     */
    private boolean sendChatMessage() {
        // Returns true only when a message was sent and the input cleared. Text goes through
        // SwitcheSpan.getSmileStr and must pass ChatroomUtil.isIllegalCharacter. Public chat (tab
        // 100) sends "0" when spublic is "1"; private chat (101) sends "6" to the room when
        // privateUserInfo is empty, otherwise "7" to the target's real id through RqLogic. Without
        // r_auth nothing is sent.
        boolean message = false;
        try {
            // 发送给大家的聊天内容
            String sendMessage = SwitcheSpan.getSmileStr(mChatroomActivityHolder.send_msg.getText().toString().trim());
            if (sendMessage != null && !"".equals(sendMessage)) {
                // 非法字符
                if (ChatroomUtil.isIllegalCharacter(sendMessage)) {
                    if (muc != null) {
                        if (mIsEnterChatroomEntity != null && mIsEnterChatroomEntity.r_auth != null) {
                            if (mChatroomTabsLogic.getCurrentChatType() == 100) {

                                if ("1".equals(mIsEnterChatroomEntity.r_auth.spublic)) {// 允许发言
                                    // 发言消息
                                    String publicChatStr = "0@userid" + myNickName + "@userid" + sendMessage;
                                    // Public chat lists the local copy before sending; the private
                                    // branches send first.
                                    sendLocalMsgToChatroom(publicChatStr);
                                    muc.sendMessage(publicChatStr);

                                    // 清空输入框
                                    mChatroomActivityHolder.send_msg.setText("");
                                    shutdownKeyboardFace();
                                    message = true;
                                } else if ("2".equals(mIsEnterChatroomEntity.r_auth.spublic)) {// 不允许发言
                                    mMyDialog.getToast(this, mIsEnterChatroomEntity.r_auth.publicdes);
                                }
                            } else if (mChatroomTabsLogic.getCurrentChatType() == 101) {

                                if ("1".equals(mIsEnterChatroomEntity.r_auth.sprivate)) {// 允许发言
                                    // switchClickType(101) fills privateUserInfo with the anchor,
                                    // so this "6" branch runs only if it is still empty.
                                    if (KOStringUtil.getInstance().isNull(privateUserInfo)) {// 悄悄话
                                        // 发送的内容
                                        String privateChatStr = "6@userid" + myNickName + "@userid"
                                                + sendMessage;
                                        muc.sendMessage(privateChatStr);
                                        sendLocalMsgToChatroom(privateChatStr);
                                        // 清空输入框
                                        mChatroomActivityHolder.send_msg.setText("");
                                        shutdownKeyboardFace();
                                        message = true;
                                    } else {
                                        // 发送的内容
                                        String privateChatStr = "7@userid" + myNickName + "@userid"
                                                + privateUserInfo + "@userid" + sendMessage;
                                        RqLogic.getInstance().sendChatroomMessage(getApplicationContext(),
                                                mChatroomRsEntity.roomid, ChatroomUtil.getRealUserid(privateUserInfo),
                                             privateChatStr);
                                        sendLocalMsgToChatroom(privateChatStr);
                                        // 清空输入框
                                        mChatroomActivityHolder.send_msg.setText("");
                                        shutdownKeyboardFace();
                                        message = true;
                                    }
                                } else if ("2".equals(mIsEnterChatroomEntity.r_auth.sprivate)) {// 不允许发言
                                    mMyDialog.getToast(this, mIsEnterChatroomEntity.r_auth.privatedes);
                                }
                            } else if (mChatroomTabsLogic.getCurrentChatType() == 103) {

                            }
                        }
                    } else {// 创建聊天室
                        // With no chat object yet, the user sees the failure toast and a join
                        // starts; the text stays in the input.
                        mMyDialog.getToast(this, getString(R.string.chatroom_res_sendmessagefail));
                        createMultiUserChat();
                    }
                }
            } else {
                mMyDialog.getToast(this, getString(R.string.chatroom_res_sendmessageempty));
            }
        } catch (XMPPException e) {
            mMyDialog.getToast(this, getString(R.string.chatroom_res_sendmessagefail));
            resetMultiUserChat();
        } catch (ArrayIndexOutOfBoundsException e) {// spann输入框下标越界
        }
        return message;
    }

    /**
     * 给聊天内容添加表情
     *
     */
    public void insertIcon(String title, int id) {
        // Inserts an emoji span while the input is below its maximum length. The drawable is 20dp
        // square on the baseline; a selection is replaced, otherwise it is inserted at the cursor,
        // which then moves past it.
        if (ChatroomUtil.getMaxLength(mChatroomActivityHolder.send_msg) > mChatroomActivityHolder.send_msg.getText().length()) {
            SpannableString ss = new SpannableString(title);
            Drawable d = getResources().getDrawable(id);
            d.setBounds(0, 0, DipUtils.dip2px(this, 20.0F), DipUtils.dip2px(this, 20.0F));
            ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
            ss.setSpan(span, 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            int start = mChatroomActivityHolder.send_msg.getSelectionStart();
            int end = mChatroomActivityHolder.send_msg.getSelectionEnd();
            if (start == end) {
                mChatroomActivityHolder.send_msg.getText().insert(start, ss);
            } else {
                mChatroomActivityHolder.send_msg.getText().replace(start, end, ss);
            }
            mChatroomActivityHolder.send_msg.setSelection(start + ss.length());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isHeaderPage || mChatroomActivityHolder.chatroom_face_layout.getVisibility() == View.VISIBLE
                    || mChatroomActivityHolder.multifunction_layout.getVisibility() == View.VISIBLE) {
                mHandler.sendEmptyMessage(8);
                mChatroomActivityHolder.chatroom_face_layout.setVisibility(View.GONE);
                mChatroomActivityHolder.multifunction_layout.setVisibility(View.GONE);
                mChatroomActivityHolder.chatroom_face_btn.setBackgroundResource(R.drawable.sendbroadcast_face_unselect);
                isHeaderPage = true;
            } else {
                if (mChatroomVideoViewLogic != null && mChatroomVideoViewLogic.isExitRoomByPort()) {
                    if (isRunExit) {
                        mChatroomTabsLogic.setShowMessage(false);
                        mUyiGameViewPopLogic.setShowMessage(false);
                        isRunShowChatMessage = false;
                        finish();
                    } else {
                        isRunExit = true;
                        mMyDialog.getToast(getApplicationContext(), getString(R.string.util_exit_chatroom));
                        mHandler.sendEmptyMessageDelayed(13, 2000L);
                    }
                }
            }
        }
        return false;
    }

    //详细用户信息弹框
    private void changePrivateUser(String name) {
        // Opens the user popup for a tapped name. Kick and ban confirmed in the dialog send "11"
        // or "12" with the target nickname and return to the public tab; choosing private chat
        // sets privateUserInfo and switches to tab 101.
        if (!KOStringUtil.getInstance().isNull(name)) {
            UyiChatroomUserInfoPopLogic personInfoPoup = UyiChatroomUserInfoPopLogic.getInstance(ChatroomSeparateActivity.this);
            personInfoPoup.setWindowSize(getPopupWindowHight()).showPopupWindow(mChatroomRsEntity, mLoginEntity, new ChatroomAudienceCallBack() {
                @Override
                public void sendgift2themCallBack(String myNickName) {
                    sendgiftshowPopwindow(myNickName);
                }

                @Override
                public void tichuChatroomCallBack(final String friendNickName) {
                    ChatroomUtil.getInstance(ChatroomSeparateActivity.this, mChatroomRsEntity).showKickBanChatDialog(mChatroomRsEntity, friendNickName, "0", new UyiCommonCallBack() {
                        @Override
                        public void commonCallback(boolean isSuccess, String successDes, String failReason) {
                            if (isSuccess) {
                                try {
                                    if (muc != null && muc.isJoined()) {
                                        muc.sendMessage("11@userid" + myNickName + "@userid" + friendNickName + "@userid踢出房间！");
                                    }
                                    switchClickType(100);
                                } catch (XMPPException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }

                @Override
                public void banchatCallBack(final String friendNickName) {
                    ChatroomUtil.getInstance(ChatroomSeparateActivity.this, mChatroomRsEntity).showKickBanChatDialog(mChatroomRsEntity, friendNickName, "1", new UyiCommonCallBack() {
                        @Override
                        public void commonCallback(boolean isSuccess, String successDes, String failReason) {
                            try {
                                if (isSuccess) {
                                    if (muc != null && muc.isJoined()) {
                                        muc.sendMessage("12@userid" + myNickName + "@userid" + friendNickName + "@userid禁止发言！");
                                        switchClickType(100);
                                    }
                                }
                            } catch (XMPPException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }

                @Override
                public void audiencePrivateChat(String myNickName) {
                    privateUserInfo = myNickName;
                    mChatroomActivityHolder.send_msg.setHint(getEditTextDefault(myNickName.split("@userid")[0]));
                    switchClickType(101);
                }

                @Override
                public void checkUserInfo(String friendid) {
                    if (!DB_CommonData.isCurrentLoginUserId(friendid)) {
                        startActivity(new Intent(ChatroomSeparateActivity.this, MainMyInfoActivity.class).putExtra("ismeinterface", false)
                                .putExtra("friendid", friendid));
                    } else {
                        mMyDialog.getToast(ChatroomSeparateActivity.this, getString(R.string.system_res_lookuserinfo_tip));
                    }
                }
            }, name);
            if (personInfoPoup.isShowing()) {
                // The two counters are recorded only when the popup actually shows.
                mChatroomActivityHolder.statisticsView.statisticsCCount();
                mChatroomActivityHolder.statisticsView.statisticsDCount();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passes isPressEnter, which navigation clicks set to false before starting another screen
        // and onResume sets back to true.
        mChatroomVideoViewLogic.setHomeKeyEntity(ChatroomActivity.isPressEnter);
    }

    @Override
    protected void onDestroy() {
        // When the room moved to the separate service (isRoomSeparate), playback release gets true
        // and the leave count and car leave request are skipped. Otherwise the "2" count goes out
        // and the handoff entity is cleared if it holds this room. The chat is left last, after
        // its listener is removed.
        super.onDestroy();
        mWakeLock.release();
        if (mUyiGameViewPopLogic != null) {
            mUyiGameViewPopLogic.exitDropGameroomFromOpenfire();
        }
        ChatroomActivity.isPressEnter = true;
        if (mChatroomVideoViewLogic != null) {
            mChatroomVideoViewLogic.releasePlayerVideo(isRoomSeparate);
        }
        ChatroomUtil.getInstance(this, mChatroomRsEntity).onDestroy();
        if (mMessageThread != null) {
            mMessageThread.stop();
        }
        if (mPresenceThread != null) {
            mPresenceThread.stop();
        }
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mPopularLoveLogic != null) {
            mPopularLoveLogic.shutdownAnim();
        }
        if (netConnectivityChangeReceiver != null) {
            unregisterReceiver(netConnectivityChangeReceiver);
        }
        if (mUyiGameViewPopLogic != null) {
            mUyiGameViewPopLogic.shutGameBroadcastReceiver();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        if (mCarPositionPopLogic != null && !isRoomSeparate) {
            mCarPositionPopLogic.requestParOrleave("-1", "2");
        }
        if (muc != null) {
            if (!isRoomSeparate) {
                sendAudCountMessage("2");
                ChatroomSeparateEntity entity = MyApplicationProxy.getInstance().getmChatroom2ServiceEntity();
                if (entity != null && entity.mChatroomRs != null && !TextUtils.isEmpty(entity.mChatroomRs.roomid)
                        && entity.mChatroomRs.roomid.equals(mChatroomRsEntity.roomid)) {
                    MyApplicationProxy.getInstance().setmChatroom2ServiceEntity(null);
                }
            }
            try {
                muc.removeMessageListener(chatroomMessageListener);
                muc.leave();
            } catch (Exception e) {
            }
        }
    }

    public void shutdownKeyboardFace() {
        // Closes whichever input is open, the face panel when isHeaderPage is false and the
        // keyboard otherwise, then message 8 brings back the heart on the public tab.
        if (!isHeaderPage) {
            mHandler.sendEmptyMessage(8);
            mChatroomActivityHolder.chatroom_face_layout.setVisibility(View.GONE);
            mChatroomActivityHolder.chatroom_face_btn.setBackgroundResource(R.drawable.sendbroadcast_face_unselect);
            isHeaderPage = true;
        } else {
            SystemControllerUtil.getInstance(this).shutdownKeybroad(mChatroomActivityHolder.chatroom_face_btn);
            mHandler.sendEmptyMessage(8);
        }
    }

    private void registerNetChange() {
        // One receiver for network changes, calls, screen on and several app broadcasts; the
        // highest priority puts it ahead of lower-priority receivers of ordered broadcasts.
        IntentFilter filter = new IntentFilter();
        // 监听网络
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // 拨号
        filter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
        // 来电去电状态
        filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        // 开屏
        filter.addAction(Intent.ACTION_SCREEN_ON);
        // 广播重连openfire成功
        filter.addAction("RECONECTIONSUCCESS");
        filter.addAction("BROADCASTCHATROOM");
        filter.addAction("chatroom_message_notice");
        filter.addAction("chatroom_dialog");
        // 接收退出房间命令
        filter.addAction("sendexitroom_presence");
        //收到保活信号时的广播
        filter.addAction("keep_connect_openfire");
        //设置广播优先级
        filter.setPriority(Integer.MAX_VALUE);
        netConnectivityChangeReceiver = new NetConnectivityChangeReceiver();
        CommonData.registerAppReceiver(this, netConnectivityChangeReceiver, filter);
    }

    public void startChatroomSeparateService() {
        // isRoomSeparate is set first so onDestroy skips the leave steps; then the tab queues and
        // balloon counters are saved in the application proxy, the service starts and this screen
        // finishes.
        isRoomSeparate = true;
        ChatroomSeparateEntity mChatroomSeparateEntity = new ChatroomSeparateEntity();
        mChatroomSeparateEntity.privateMessageList.addAll(mChatroomTabsLogic
                .getOriginalPrivateMessageQueue());
        mChatroomSeparateEntity.publicMessageList.addAll(mChatroomTabsLogic
                .getOriginalPublicMessageQueue());
        mChatroomSeparateEntity.mChatroomRs = mChatroomRsEntity;
        mChatroomSeparateEntity.mHasBalloonCount = mPopularLoveLogic
                .getCurrentBalloonCount();
        mChatroomSeparateEntity.mBalloonFrameCount = mPopularLoveLogic
                .getFrameCount();
        mChatroomSeparateEntity.mCount = mPopularLoveLogic
                .getCount();
        mChatroomSeparateEntity.mEachTime = mPopularLoveLogic
                .getEachTime();
        MyApplicationProxy.getInstance().setmChatroom2ServiceEntity(
                mChatroomSeparateEntity);
        ChatroomActivity.isPressEnter = false;
        Intent mChatroomSeparateIntent = new Intent(
                ChatroomSeparateActivity.this,
                ChatroomSeparateService.class);
        startService(mChatroomSeparateIntent);
        finish();
    }

    class NetConnectivityChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A change of network type while connected and joined restarts the video and rejoins.
            // The first broadcast only records the name, and a missing active network clears
            // isNetConnection.
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent
                    .getAction())) {
                ConnectivityManager cm = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                if (cm != null) {
                    NetworkInfo network = cm.getActiveNetworkInfo();
                    if (network != null) {
                        String networkName = network.getTypeName();
                        isNetConnection = network.isConnected();
                        if (!networkName.equals(lastActiveNetworkName)
                                && !"networkName".equals(lastActiveNetworkName)) {
                            lastActiveNetworkName = networkName;
                            boolean networkChanged = true;// 网络发生切换
                            if (networkChanged && isNetConnection &&
                                    muc != null && muc.isJoined()) {
                                mChatroomVideoViewLogic.startPlayVideo(true);
                                reJoinChatRoom();
                            }
                        } else {
                            lastActiveNetworkName = networkName;
                        }
                    } else {
                        isNetConnection = false;
                    }
                }
            } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                mChatroomVideoViewLogic.startPlayVideo(true);
            } else if (Intent.ACTION_NEW_OUTGOING_CALL.equals(intent
                    .getAction())) {
            } else if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(intent.getAction())) {
                TelephonyManager tm = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                // A ringing or active call releases the player; onResume later calls
                // resetStartPlayVideo.
                switch (tm.getCallState()) {
                case TelephonyManager.CALL_STATE_RINGING:// 等待接电话
                    mChatroomVideoViewLogic.releasePlayerVideo(isRoomSeparate);
                    break;

                case TelephonyManager.CALL_STATE_OFFHOOK:// 通话中
                    mChatroomVideoViewLogic.releasePlayerVideo(isRoomSeparate);
                    break;
                }
            } else if ("RECONECTIONSUCCESS".equals(intent
                    .getAction())) {
                // 重连成功时无需处理
            } else if("keep_connect_openfire".equals(intent.getAction())){
                // Keep-alive broadcast forces a rejoin.
                reJoinChatRoom();
            } else if ("BROADCASTCHATROOM".equals(intent.getAction())) {
                // BROADCASTCHATROOM moves the room into the separate service.
                startChatroomSeparateService();
            } else if ("chatroom_message_notice".equals(intent
                    .getAction())) {
                Bundle mBundle = intent.getExtras();
                if (mBundle != null) {
                    // A private notice for this room from elsewhere shows the red dot and goes
                    // through the normal private path.
                    String chatroomid = mBundle.getString("chatroom_type");
                    if (!TextUtils.isEmpty(chatroomid)
                            && chatroomid.equals(mChatroomRsEntity.roomid)) {
                        String privateMessagePoint = mBundle
                                .getString("body");
                        if (!TextUtils.isEmpty(privateMessagePoint)) {
                            mChatroomTabsLogic.setRedDotShow(true);
                            setPrivateMessageLogic(privateMessagePoint);
                        }
                    }
                }
            } else if ("sendexitroom_presence".equals(intent
                    .getAction())) {
                String from = intent
                        .getStringExtra("from");
                String[] kickIDs = TextUtils.isEmpty(from) ? null : from
                        .split("@userid", -1);
                // 踢人 当前用户
                if (kickIDs != null
                        && kickIDs.length >= 2
                        && mLoginEntity != null
                        && mLoginEntity.userid
                                .equals(kickIDs[1])
                        && mChatroomRsEntity != null
                        && !TextUtils.isEmpty(from)
                        && mChatroomRsEntity.roomid.equals(from
                                .split("@conference.")[0])) {
                    finish();
                }
            } else if ("chatroom_dialog".equals(intent.getAction())) {
                // Dialog with field 0 as title and field 1 as text; at least two fields are
                // needed.
                String mChatroomDialogBody = intent.getExtras().getString(
                        "body");
                if (!TextUtils.isEmpty(mChatroomDialogBody)) {
                    String[] mChatroomDialogBodys = mChatroomDialogBody
                            .split("@userid");
                    if (mChatroomDialogBodys.length >= 2
                            && mMyDialog != null) {
                        mMyDialog.getAlertDialog(ChatroomSeparateActivity.this,
                                true, mChatroomDialogBodys[0],
                                mChatroomDialogBodys[1],
                                getString(R.string.chatroom_res_iknow),
                                new UyiCommonCallBack() {

                                    @Override
                                    public void commonCallback(
                                            boolean isSuccess,
                                            String successDes,
                                            String failReason) {
                                    }
                                });
                    }
                }
            }
        }
    }

    /**
     * Synchronized so overlapping triggers run one after another. The listener is removed so the
     * old chat object stops feeding the queue, the chat connection is stopped, and
     * createMultiUserChat logs in again when the connection is missing or unauthenticated.
     */
    private synchronized void reJoinChatRoom() {
        if (muc != null) {
            muc.removeMessageListener(chatroomMessageListener);
        }
        ChatMessageService.getInstance().stopConnection();
        createMultiUserChat();
    }

    /**
     * Feeds a locally built message through the same listener as server packets, tagged with
     * LOCALMESSAGE; the own-message checks in handlerChatroomMessage accept only these copies, so
     * the sender sees each message once despite the server echo.
     */
    private void sendLocalMsgToChatroom(String message) {
        if (!TextUtils.isEmpty(message) && chatroomMessageListener != null) {
            Message mMessage = new Message();
            mMessage.setBody(message);
            mMessage.setProperty(ConstantUtil.LOCALMESSAGE,
                    ConstantUtil.LOCALMESSAGE);
            chatroomMessageListener.processPacket(mMessage);
        }
    }
    /**
     * True only while a chat object exists and reports itself joined.
     */
    public boolean isConnectionChatroom() {
        boolean isConn = false;
        if (muc != null && muc.isJoined()) {
            isConn = true;
        }
        return isConn;
    }

    public UyiChatroomFloatLogic getUyiChatroomFloatLogic() {
        return mUyiChatroomFloatLogic;
    }

    @Override
    public void changeStealthToOnline() {
        mLoginEntity = DB_CommonData.getLoginInfo(this);
        mChatroomActivityHolder.function_part_one.setVisibility(View.VISIBLE);
        mChatroomActivityHolder.change_online_lin.setVisibility(View.GONE);
        try {
            if (muc != null && muc.isJoined()) {
                mMessageManager.setPulicMessage(mPublicMessageList,
                        100001);

                mMessageManager.setPulicMessage(mPublicMessageList,
                        100002);
                mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
                String caraniminfo = null;
                String guardanimiinfo = null;
                String carcontent = null;
                if (mIsEnterChatroomEntity != null) {
                    caraniminfo = mIsEnterChatroomEntity.caraniminfo;
                    guardanimiinfo = mIsEnterChatroomEntity.guardanimiinfo;
                    carcontent = mIsEnterChatroomEntity.carcontent;
                }
                myNickName = ChatroomUtil.setEnterRoomName(
                        mChatroomRsEntity.roomid, mLoginEntity, mD_CLevel,
                        mD_BLevel);
                muc.changeNickname(myNickName);
                muc.sendMessage("18" + "@userid"
                        + myNickName + "@userid" + carcontent
                        + "@userid" + mLoginEntity.carimage
                        + "@userid" + caraniminfo
                        + "@userid" + guardanimiinfo);
            }
        } catch (XMPPException e) {
            e.printStackTrace();
        }
        if (mUyiGameViewPopLogic != null) {
            mUyiGameViewPopLogic.resetLoginEntity();
            mUyiGameViewPopLogic.reEnterGameRoom();
        }
    }

    private void resetGiftTotalValue() {
        // Shows myGold from the stored login; handler 18 calls this shortly after a gift is sent.
        mLoginEntity = DB_CommonData
                .getLoginInfo(getApplicationContext());
        if (mLoginEntity != null) {
            TextView balance_textview = (TextView) this
                    .findViewById(R.id.balance_textview);
            if (balance_textview != null) {
                balance_textview.setText(mLoginEntity.myGold
                        + getString(R.string.userinfo_res_bi));
            }
        }
    }

    /**
     * Sends a "17" audience message. On arrival ("1") the offset is randomFakeUser(11, 8); on
     * leaving it is minus randomFakeUser(11, 5). With a nickname of six or more characters and
     * entry data, the sixth nickname field becomes audience count plus offset: 120 with offset 4
     * sends "124". The last field is the offset on arrival and "0" on leaving. Parse errors skip
     * sending.
     */
    private void sendAudCountMessage(String type) {
        if (!TextUtils.isEmpty(myNickName) && muc != null
                && muc.isJoined()) {
            try {
                String[] myNickNames = myNickName
                        .split("@userid");
                int mRFakeUser;
                String mNickNames = myNickName;
                if ("1".equals(type)) {
                    mRFakeUser = ChatroomUtil.randomFakeUser(11, 713 - 705);
                } else {
                    mRFakeUser = -ChatroomUtil.randomFakeUser(11, 5);
                }
                if (myNickName.length() >= 6
                        && mIsEnterChatroomEntity != null) {
                    int mAudCount;
                    if (mChatroomTabsLogic != null) {
                        String countStr = mChatroomTabsLogic.getAudCount();
                        if (!TextUtils.isEmpty(countStr)) {
                            mAudCount = Integer.parseInt(countStr);
                        } else {
                            mAudCount = Integer
                                    .parseInt(mIsEnterChatroomEntity.count);
                        }
                    } else {
                        mAudCount = Integer
                                .parseInt(mIsEnterChatroomEntity.count);
                    }
                    mNickNames = myNickNames[0] + "@userid"
                            + myNickNames[1] + "@userid"
                            + myNickNames[2] + "@userid"
                            + myNickNames[3] + "@userid"
                            + myNickNames[4] + "@userid"
                            + (mAudCount + mRFakeUser);
                }
                if ("1".equals(type)) {
                    muc.sendMessage("17" + "@userid"
                            + mNickNames + "@userid" + mRFakeUser);
                } else {
                    muc.sendMessage("17" + "@userid"
                            + mNickNames + "@userid" + "0");
                }
            } catch (XMPPException e) {
            } catch (NumberFormatException e) {
            }
        }
    }

    private void sendPublicMessage(String message) {
        // A "35" message from the login's name, id, levels, role and avatar, with the text inside
        // a font tag; callers must have a login.
        String msg = "35" + "@userid"
                + mLoginEntity.username + "@userid"
                + mLoginEntity.userid + "@userid"
                + mLoginEntity.talentlevel + "@userid"
                + mLoginEntity.richeslevel + "@userid"
                + mLoginEntity.role + "@userid"
                + mLoginEntity.headiconurl + "@userid"
                + "<font color='#333333'>" + message + "</font>";
        try {
            muc.sendMessage(msg);
        } catch (XMPPException e) {
            e.printStackTrace();
        }
    }

    public void readyDraw() {
        // Hides the header areas so the drawing surface is free; popuDismiss and the gesture
        // listener bring them back.
        mChatroomActivityHolder.top_operate_lin.setVisibility(View.GONE);
        mChatroomActivityHolder.attendvolume_layout.setVisibility(View.GONE);
        mChatroomActivityHolder.topandballoon_layout.setVisibility(View.GONE);
        mChatroomActivityHolder.mBanner.setVisibility(View.GONE);
    }

    private void addActivityBanner() {
        // With activities in the entry data the banner rotates every five seconds; a tap opens the
        // activity URL in a popup, and a room chosen there goes through the enter-room
        // confirmation. Images are set as background with the source cleared, so they fill the
        // view.
        if (mIsEnterChatroomEntity != null && mIsEnterChatroomEntity.alist != null && mIsEnterChatroomEntity.alist.size() > 0) {
            mChatroomActivityHolder.mBanner.setVisibility(View.VISIBLE);
            //设置图片轮播时间
            mChatroomActivityHolder.mBanner.setDelayTime(5000);
            //设置banner样式
            mChatroomActivityHolder.mBanner.setBannerStyle(0);
            // 加载图片
            mChatroomActivityHolder.mBanner.setImages(mIsEnterChatroomEntity.alist);
            mChatroomActivityHolder.mBanner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    if (mIsEnterChatroomEntity.alist != null && mIsEnterChatroomEntity.alist.size() > 0) {
                        ActivityEntiry entity = mIsEnterChatroomEntity.alist.get(position);
                        if (entity != null && !TextUtils.isEmpty(entity.activityurl)) {
                            UyiRoomUrlPopLogic.getInstance(ChatroomSeparateActivity.this, new WebJSNativeInvoke.WebJSNativeCallBack() {
                                        @Override
                                        public void enterChatRoom(ChatroomRsEntity entity) {
                                            enterOtherRoomDialog(entity, null);
                                        }
                                    }).setWindowsSize(getPopupWindowHight())
                                    .showPopupWindow(entity.activityurl);
                        }
                    }
                }
            });
            mChatroomActivityHolder.mBanner.setImages(mIsEnterChatroomEntity.alist)
                    .setImageLoader(new ImageLoader() {
                        @Override
                        public void displayImage(Context context, Object path, ImageView imageView) {
                            ActivityEntiry entity = (ActivityEntiry) path;
                            Glide.with(context).load(entity.activityimage).dontAnimate().into(new GlideDrawableImageViewTarget(imageView) {
                                @Override
                                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                                    super.onResourceReady(resource, animation);
                                    imageView.setImageDrawable(null);
                                    imageView.setBackgroundDrawable(resource);
                                }
                            });
                        }
                    }).start();
        } else {
            mChatroomActivityHolder.mBanner.setVisibility(View.GONE);
        }
    }

    private void isShowSnatchTreasure() {
        // Servermark flag 5 shows the treasure entry and flag 3 the exchange entry; each hidden
        // entry is replaced by its matching show_by_..._gone view.
        if (mLoginEntity != null) {
            if (CommonData.getServerMarkStatus(mLoginEntity.servermark, 5)) {
                mChatroomActivityHolder.indiana_layout.setVisibility(View.VISIBLE);
                mChatroomActivityHolder.show_by_indiana_layout_gone.setVisibility(View.GONE);
            } else {
                mChatroomActivityHolder.indiana_layout.setVisibility(View.GONE);
                mChatroomActivityHolder.show_by_indiana_layout_gone.setVisibility(View.VISIBLE);
            }
            if (CommonData.getServerMarkStatus(mLoginEntity.servermark, 3)) {
                mChatroomActivityHolder.exchange_layout.setVisibility(View.VISIBLE);
                mChatroomActivityHolder.show_by_exchange_layout_gone.setVisibility(View.GONE);
            } else {
                mChatroomActivityHolder.exchange_layout.setVisibility(View.GONE);
                mChatroomActivityHolder.show_by_exchange_layout_gone.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Popups take the height of the tab area once it is laid out. Before that the height is screen
     * height minus three quarters of the screen width minus the status bar: on a 1080×1920 screen
     * with a 60px bar, 1920 - 810 - 60 = 1050.
     */
    private int getPopupWindowHight() {

        int hight = 0;
        if (mChatroomActivityHolder.tab_layout_in != null) {
            hight = mChatroomActivityHolder.tab_layout_in.getHeight();
        }
        if (hight <= 0) {
            PhoneInformationUtil mPhoneUtil = PhoneInformationUtil
                    .getInstance(this);
            final int mScreenW = mPhoneUtil.getScreenW();
            final int mScreenH = mPhoneUtil.getScreenH();
            final int mStatusBarH = mPhoneUtil.getStatusBarHeight();
            hight = mScreenH - (mScreenW * 3 / 4) - mStatusBarH;
        }
        return hight;
    }

	/**
	 * Created in onCreate on the main thread, so every case below runs there and may touch views.
	 */
	private class RefreshHandler extends Handler {

		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Send cooldown: obj is the seconds left; each step reposts itself one second later
			// with one less, keeping send disabled with the count shown, and 0 restores the normal
			// label. A start of 3 shows 3, 2, 1, then enables.
			case 1:
				if (msg.obj instanceof Integer) {
					if (((Integer) msg.obj) > 0) {
						android.os.Message countdname = mHandler
								.obtainMessage();
						countdname.what = 1;
						countdname.obj = (Integer) msg.obj - 1;
						mHandler.sendMessageDelayed(countdname,
								1000);
						mChatroomActivityHolder.send.setEnabled(false);
						mChatroomActivityHolder.send.setText(getString(
								R.string.chatroom_wait_send,
								String.valueOf(msg.obj)));
					} else {
						mChatroomActivityHolder.send.setText(getString(R.string.chatroom_send_msg));
						mChatroomActivityHolder.send.setEnabled(true);
					}
				}
				break;
			// The sender's name is shown when present, and the screen finishes in either case.
			case 5:// 踢出房间的消息
				if (msg.obj != null) {
					mMyDialog.getToast(
							ChatroomSeparateActivity.this,
							getString(R.string.chatroom_res_tichuchatroom_nin)
									+ msg.obj
									+ getString(R.string.chatroom_res_tichuchatroom_time));
				}
				finish();
				break;
			case 6:// 禁言
				mMyDialog.getToast(
						ChatroomSeparateActivity.this,
						getString(R.string.chatroom_res_tichuchatroom_nin)
								+ msg.obj
								+ getString(R.string.chatroom_res_banchat));
				// Every two seconds "BANCHATTIME" drops by 2 while positive. From 300 it reaches 0
				// after 150 ticks, five minutes; an odd start ends at -1, which the checks also
				// treat as no ban.
				mTimer = new Timer();
				mTimer.schedule(new TimerTask() {
					@Override
					public void run() {
						String banchatTime = SharePreferenceSave.getInstance(
								ChatroomSeparateActivity.this).getParameterSharePreference("BANCHATTIME");
						if (!TextUtils.isEmpty(banchatTime) && !"null".equals(banchatTime)) {
							int time = Integer.parseInt(banchatTime);
							if (time > 0) {
								time = time - 2;
								SharePreferenceSave.getInstance(
										ChatroomSeparateActivity.this).saveOnlyParameters("BANCHATTIME",  String.valueOf(time));
							}
						}
					}
				}, 2000, 2000);
				break;
			// Shows the heart and balloon overlay again when they were hidden, except on the
			// private tab or in rooms CommonData.isCustomServiceRoom accepts.
			case 8:
				if (mChatroomTabsLogic.getCurrentChatType() == 101) {
					mChatroomActivityHolder.populer_love_relativelayout.setVisibility(View.INVISIBLE);
					mChatroomActivityHolder.populer_love_mongolialayer_layout.setVisibility(View.INVISIBLE);
				} else {
					if (mChatroomActivityHolder.populer_love_relativelayout.getVisibility()==View.INVISIBLE) {
						if(mChatroomRsEntity == null || !CommonData.isCustomServiceRoom(mChatroomRsEntity.roomid)){ 
							mChatroomActivityHolder.populer_love_relativelayout.setVisibility(View.VISIBLE);
							mChatroomActivityHolder.populer_love_mongolialayer_layout.setVisibility(View.VISIBLE);
						}
						else{
							mChatroomActivityHolder.populer_love_relativelayout.setVisibility(View.INVISIBLE);
							mChatroomActivityHolder.populer_love_mongolialayer_layout.setVisibility(View.INVISIBLE);
						}
					}
				}
				break;
			case 9:// 消息推送的气球数量消息
				// Count from field 9 of a "15" body, 1 when absent or not numeric; it is added to
				// the number shown, which must itself be numeric.
				int mBalloonCount = 1;
				try {
					String[] mMessageBody = ((String) msg.obj).split(
							"@userid", -1);
					mBalloonCount = Integer.parseInt(mMessageBody[9]);
				} catch (Exception e) {
				}
				int count = Integer
						.parseInt(mChatroomActivityHolder.ballooncount_chatroom_textview
								.getText().toString());
				mChatroomActivityHolder.ballooncount_chatroom_textview
						.setText(String.valueOf(count + mBalloonCount));
				break;
			case 12:
				// 切换到聊天tab
				switchClickType(100);
				break;
			// Ends the two-second window for a second back press.
			case 13:
				isRunExit = false;
				break;
			case 16:// 红心图标消失
				if (mChatroomActivityHolder.populer_love_relativelayout
						.getVisibility() == View.VISIBLE) {
					mChatroomActivityHolder.populer_love_relativelayout
							.setVisibility(View.INVISIBLE);
					mChatroomActivityHolder.populer_love_mongolialayer_layout
							.setVisibility(View.INVISIBLE);
				}
				break;
			case 18:
				resetGiftTotalValue();
				break;
			case 19:
				// 守护播放动画
				if (mChatroomVideoViewLogic != null) {
					// Plays the guardian animation for field 5 of an "18" body.
					String message = (String) msg.obj;
					ChatroomUtil.getInstance(ChatroomSeparateActivity.this, mChatroomRsEntity).playGuardianAnmi(
									ChatroomSeparateActivity.this,
									mChatroomRsEntity, message,
									mImageLoader, mOptions);
				}
				break;
			case 20:
				mChatroomActivityHolder.guardiandefault_imageview
						.setVisibility(View.VISIBLE);
				break;
			case 21:
				mChatroomActivityHolder.guardiandefault_imageview
						.setVisibility(View.GONE);
				break;
			case 22:
				// Lists an "18" body only after its car image in field 8 has loaded; a failed or
				// cancelled load never lists it.
				final String body = (String) msg.obj;
				String[] bodys = body.split("@userid", -1);
				if (bodys.length > 8 && !TextUtils.isEmpty(bodys[8])) {
					mImageLoader.loadImage(bodys[8], mOptions,
							new ImageLoadingListener() {

								@Override
								public void onLoadingStarted(String imageUri,
										View view) {
								}

								@Override
								public void onLoadingFailed(String imageUri,
										View view, FailReason failReason) {
								}

								@Override
								public void onLoadingComplete(String imageUri,
										View view, Bitmap loadedImage) {
									mPublicMessageList.add(body);
									mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
								}

								@Override
								public void onLoadingCancelled(String imageUri,
										View view) {
								}
							});
				}
				break;
			case 23:
				// Non-numeric values leave the count unchanged; the row shows while the sum is
				// above zero.
				String topCountStr = (String) msg.obj;
				try {
					if (!TextUtils.isEmpty(topCountStr)) {
						int sendTopCount = Integer.parseInt(topCountStr);
						String mCurrentTopCountStr = mChatroomActivityHolder.topcount_textview
								.getText().toString();
						if (!TextUtils.isEmpty(mCurrentTopCountStr)) {
							int mCurrentTopCount = Integer
									.parseInt(mCurrentTopCountStr);
							if (sendTopCount + mCurrentTopCount > 0)
								mChatroomActivityHolder.topcount_layout.setVisibility(View.VISIBLE);
							else
								mChatroomActivityHolder.topcount_layout.setVisibility(View.GONE);
							mChatroomActivityHolder.topcount_textview
									.setText(String.valueOf(sendTopCount
											+ mCurrentTopCount));
						}
					}
				} catch (NumberFormatException e) {
				}
				break;
			case 24:
				// Reruns the resume refresh: login, icons, nickname check and audience count. The
				// wake lock is not reference-counted, so acquiring again adds nothing to release.
				onResume();
				break;
			case 25:
				// Dialog from a "30" body: fields 2 and 3, so at least four fields are needed.
				String dialogBody = (String) msg.obj;
				if(!TextUtils.isEmpty(dialogBody)){
					String[] dialogBodys = dialogBody.split("@userid",-1);
					if(dialogBodys.length>=4&&mMyDialog!=null){
						mMyDialog.getAlertDialog(ChatroomSeparateActivity.this,true, dialogBodys[2],dialogBodys[3],getString(R.string.chatroom_res_iknow),new UyiCommonCallBack(){
							@Override
                            public void commonCallback(boolean isSuccess,
                                    String successDes, String failReason) {
	                            
                            }});
					}
					
				}
				break;
			case 26:
				isSendMessageTimeOut = true;
				break;
			case 28:// 座驾动画
				// Accepted for type "1" with cartype "2", type "2" or type "3", with a non-empty
				// carbimage; a numeric carbimage is loaded as a resource id. isTopAnim entries
				// play in the top gift area, others only while the public tab is shown.
				ChatroomAnimTrailEntity mChatroomAnimTrailEntity = (ChatroomAnimTrailEntity) msg.obj;
				if (mChatroomAnimTrailEntity != null
						&& (("1".equals(mChatroomAnimTrailEntity.type) && "2"
										.equals(mChatroomAnimTrailEntity.cartype))
								|| "2".equals(mChatroomAnimTrailEntity.type) || "3".equals(mChatroomAnimTrailEntity.type))
						&& !TextUtils
								.isEmpty(mChatroomAnimTrailEntity.carbimage)) {
					Glide.with(
							MyApplicationProxy.getInstance().getApplication())
							.load((CommonData.isNumeric(mChatroomAnimTrailEntity.carbimage)) ? Integer.parseInt(mChatroomAnimTrailEntity.carbimage) : mChatroomAnimTrailEntity.carbimage)
							.into(new SimpleTarget<GlideDrawable>() {
								@Override
								public void onResourceReady(
										GlideDrawable resource,
										GlideAnimation<? super GlideDrawable> glideAnimation) {
									if(mChatroomAnimTrailEntity.isTopAnim){
										mChatroomActivityHolder.single_gift_anim_iv
										.setBackgroundDrawable(resource);
										RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
												resource.getIntrinsicWidth(),
												resource.getIntrinsicHeight());
										mChatroomActivityHolder.single_gift_anim_iv
												.setLayoutParams(lp);
										mTopAnimManageLogic
												.startAnim(
														mChatroomActivityHolder.single_gift_animl_area_rl,
														mChatroomActivityHolder.single_gift_anim_iv,
														mChatroomAnimTrailEntity.list);
									}else{
										if(mChatroomTabsLogic.getCurrentChatType() == 100){
											mChatroomActivityHolder.enter_room_anim_iv
											.setBackgroundDrawable(resource);
											RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
													resource.getIntrinsicWidth(),
													resource.getIntrinsicHeight());
											mChatroomActivityHolder.enter_room_anim_iv
													.setLayoutParams(lp);
											mBottomAnimManageLogic.startAnim(
													mChatroomActivityHolder.enter_room_animal_bottom_rl,
													mChatroomActivityHolder.enter_room_anim_iv,
													mChatroomAnimTrailEntity.list);
										}
									}
								}
							});
				}
				break;
			default:
				break;
			}
		};
	}

	/**
	 * Pausable worker on its own thread. The run loop reads the flags under the object's lock,
	 * waits while suspended and calls execute outside the lock, so a long batch does not block
	 * suspend, resume or stop.
	 */
	private class ChatroomMessageThread implements Runnable {

		private boolean mRunning = false;
		private boolean mWaiting = false;
		private Thread mThread;
		private ChatroomShareLogic.ShartHolder mShartHolder;
		/**
		 * Only type "1" does work in execute.
		 */
		private String mType;

		public ChatroomMessageThread(String type) {
			mType = type;
			mThread = new Thread(this);
		}

		/**
		 * mRunning is set before the thread starts so the loop does not exit at its first check.
		 */
		public void start() {
			mRunning = true;
			mThread.start();

		}

		/**
		 * Takes effect at the loop's next check; a batch in progress finishes first.
		 */
		public void suspend() {
			if (!mWaiting) {
				synchronized (this) {
					mWaiting = true;
				}
			}
		}

		/**
		 * Wakes the waiting loop; the listener calls it for every packet, but it acts only when
		 * suspended.
		 */
		public void resume() {
			if (mWaiting) {
				synchronized (this) {
					mWaiting = false;
					notifyAll();
				}
			}
		}

		/**
		 * A suspended worker is woken so that it notices stop and exits.
		 */
		public void stop() {
			// onDestroy calls this; a Thread cannot be started twice, so a stopped worker is not
			// reused.
			if (mRunning) {
				synchronized (this) {
					mRunning = false;
					notifyAll();
				}
			}
		}

		@Override
		public void run() {
			// An interruption is logged and the loop continues, so only stop ends it.
			while (true) {
				try {
					synchronized (this) {
						if (!mRunning) {
							break;
						}
						if (mWaiting) {
							this.wait();
						}
					}
					execute();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

		private void execute() {
			// The flags are checked again because they may have changed after the loop released
			// the lock.
			if (mRunning && !mWaiting) {
				if ("1".equals(mType)) {// 处理消息
					handlerMulitChatroomMessage();
				}
			}
		}
	}
}
