/*
 * Runs a live chat room screen. onCreate reads the room entity from the intent, init() builds the
 * views and helper logic objects, and isEnterRoomHandler asks the server whether entry is allowed
 * before createMultiUserChat joins the XMPP room on a background thread. Room packets and local
 * copies of outgoing messages pass through chatroomMessageListener into chatroomMessageQueue,
 * which ChatroomMessageThread drains in batches. handlerChatroomMessage routes each
 * "@userid"-separated body by its first field into the public or private queues shown by
 * ChatroomTabsLogic, or posts codes to RefreshHandler for main-thread work. A broadcast receiver
 * reacts to network, call and rejoin events, and onDestroy leaves the room and releases its
 * resources.
 */
package com.telletro.showvideo.activity;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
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
import com.telletro.showvide.db.entity.RetentionEntity;
import com.telletro.showvide.db.service.GoodsListService;
import com.telletro.showvide.db.service.LoginService;
import com.telletro.showvide.db.service.RecentlyReadService;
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
import com.telletro.showvideo.fragment.UyiDevoteFragment;
import com.telletro.showvideo.function.logic.AnimManageLogic;
import com.telletro.showvideo.function.logic.LimitByUnPhoneLogic;
import com.telletro.showvideo.function.logic.PopularLoveLogic;
import com.telletro.showvideo.function.logic.RetentionQueneLogic;
import com.telletro.showvideo.function.logic.RqLogic;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.function.logic.UyiChatroomFloatLogic;
import com.telletro.showvideo.function.logic.WebJSNativeInvoke;
import com.telletro.showvideo.gift.GoodsListCallBack;
import com.telletro.showvideo.gift.SendGiftPopView;
import com.telletro.showvideo.gift.UyiRequestGiftList;
import com.telletro.showvideo.http.entity.AboutBallon;
import com.telletro.showvideo.http.entity.ActivityEntiry;
import com.telletro.showvideo.http.entity.AnchorInfoEntity;
import com.telletro.showvideo.http.entity.AnimTrailEntity;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.CroombyImRq;
import com.telletro.showvideo.http.entity.FriendAttendEntity;
import com.telletro.showvideo.http.entity.GoodsListRsEntity;
import com.telletro.showvideo.http.entity.IsEnterChatroomEntity;
import com.telletro.showvideo.http.entity.SelectGuardianListEntity;
import com.telletro.showvideo.http.entity.SendGiftByTypeRs;
import com.telletro.showvideo.http.entity.SendGiftByTypeRsEntity;
import com.telletro.showvideo.http.entity.UserLimitEntity;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.pic.UyiImageCacheHandler;
import com.telletro.showvideo.popwindow.UyiChatroomUserInfoPopLogic;
import com.telletro.showvideo.popwindow.UyiRedEnvelopePopLogic;
import com.telletro.showvideo.popwindow.UyiRoomUrlPopLogic;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.ConstantUtil;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.util.SharePreferenceSave;
import com.telletro.showvideo.util.SystemControllerUtil;
import com.telletro.showvideo.view.BackEditText;
import com.telletro.showvideo.view.ChatImageSpan;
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.example.widget.media.VideoViewListener;

/**
 * 聊天室界面
 * 
 * Chat room screen that wires the input bar, emoji pager, gift animations, popups and video area.
 * It also receives the guardian popup and relieve-cloaking callbacks.
 * Chat room screen. It handles room entry, kicking, a switch to another anchor's stream after an
 * optional countdown, and batched public-chat messages.
 * Chatroom screen: routes clicks for profile, share, chat input, gifts, pop-up features and
 * stealth, and sends balloon messages to the room.
 * Only silences lint's new-API warnings for level 11. It adds no runtime version check.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ChatroomActivity extends MyMainAcitvity implements UyiGuardianPopLogic.IUyiGuardianPopLogic, UyiLiveInterface.IRelieveCloaking {
	/**
	 * KEY_PACKAGENAME ：类名
	 */
	public static final String KEY_PACKAGENAME = "com.telletro.showvideo.activity.ChatroomActivity";
	/**
	 * ROOM_ID ：房间id key
	 */
	public final static String ROOM_ID = "room_id";
	/**
	 * WEALTH_LEVE：等级 key
	 */
	public static final String WEALTH_LEVE = "wealth_leve";
    /**
     * 跳转聊天室统一参数实体
     */
    // 房间数据实体--主要是字段值，比如房间类型,userid，s_url等
	/**
	 * 聊天室信息实体
	 */
	/**
	 * chatroomRs：聊天室实体
	 */
	protected ChatroomRsEntity mChatroomRsEntity;
    // 进入房间接口返回的数据
	/**
	 * 进入聊天室网络请求实体类
	 */
	/**
	 * mIsEnterChatroomEntity：聊天室实体
	 */
	protected IsEnterChatroomEntity mIsEnterChatroomEntity;
	/**
	 * isPressEnter ：是否能点击输入框
	 */
	public static boolean isPressEnter = true;
    /**
     * "1" floods one line per count threshold, and "0" folds the gift into a single line; any
     * other value acts as "1". Being static, the setting is shared by all instances.
     */
    //礼物展示方式：1刷屏，0折叠
	public static String KEY_ROOMGIFTSPECIAL = "1";
	
	/**
	 * Holds 5, the same bound that createMultiUserChat writes as a literal when it limits rejoin
	 * attempts through connect_count.
	 */
	private final int CONNECT_COUNT_MAX = 5;
	/**
	 * mMessageManager:短信息处理类
	 */
	protected ChatroomMessageManager mMessageManager;
	/**
	 * 聊天室视频逻辑实现
	 */
	/**
	 * mChatroomVideoViewLogic：房间视频头部流程
	 */
	protected ChatroomVideoViewLogic mChatroomVideoViewLogic;
    // 房间聊天类型切换
	/**
	 * 聊天室Tabs处理逻辑实现
	 */
	/**
	 * mChatroomTabsLogic：房间功能选项卡流程
	 */
	protected ChatroomTabsLogic mChatroomTabsLogic;
    // 房间浮窗口逻辑
	/**
	 * 聊天室飘屏广播逻辑实现
	 */
	/**
	 * mUyiChatroomFloatLogic：浮动窗口
	 */
	protected UyiChatroomFloatLogic mUyiChatroomFloatLogic;
    // 人气气球
	/**
	 * 聊天室热爱气球逻辑实现
	 */
    // 动画逻辑
	/**
	 * mPopularLoveLogic：牛气冲天处理
	 */
	protected PopularLoveLogic mPopularLoveLogic;
    // 开车的popwindow
	/**
	 * mCarPositionPopLogic：座驾展示处理
	 */
	private CarPositionPopLogic mCarPositionPopLogic;
	
	/**
	 * 聊天室连击逻辑实现
	 */
	protected ChatroomCaromLogic mChatroomCaromLogic;
	/**
	 * Plays the trail-style gift animation chosen by a non-empty gid in
	 * handlerGiftImageCacheLogic. The big SVGA, frame and gesture animations cancel it before they
	 * start, and the path animation waits while it is running.
	 */
	private ChatroomGiftAnmiLogic mChatroomGiftAnmiLogic;
    /**
     * 分享弹窗
     */
	private ChatroomShareLogic mChatroomShareLogic;
    // 分享中的特别实例
	private ChatroomShareLogic.ShartHolder mShartHolder;
	/**
	 * Created once in init over EmojiSpecies.mEmoPages. Its callback receives a drawable resource
	 * id as a string and either sends a delete key to the input or inserts that emoji.
	 */
	private FaceListAdapter mFaceListAdapter;
    // 未绑定手机限制
	private LimitByUnPhoneLogic mLimitByUnPhoneLogic;
    // 用户登录实体--主要是字段值，比如用户昵称等
	/**
	 * 登录实体类
	 */
	private LoginEntity mLoginEntity;
    // ui
	public MyDialog mMyDialog;
    // 礼物按钮
	private Button chatroom_gift_btn;
    //倒计时
	private CountDownTimer countDownTimer;
	/**
	 * Created by RefreshHandler case 6 after a ban message. It lowers the stored BANCHATTIME by 2
	 * every 2 seconds and is cancelled in onDestroy.
	 */
	private Timer mTimer;
    // 掉蛋产生的popwindow
	private UyiDropGameViewPopLogic mUyiGameViewPopLogic;
    // 守护弹窗
	private UyiGuardianPopLogic mUyiGuardianPopLogic;
    // 聊天对象
	/**
	 * 多人聊天室
	 */
	private MultiUserChat muc;
	
	/**
	 * Entry type read from the intent's "type" extra, or "-1" when absent. It is passed to
	 * ChatroomUtil.setType for the entry request and forwarded when the room redirects to
	 * LivePlayActivity.
	 */
	protected String type;
	
	/**
	 * A thread-safe queue, because the join thread and the float callbacks both add to it.
	 */
	//公聊消息队列
    //公聊信息集合
	protected LinkedBlockingQueue<String> mPublicMessageList = new LinkedBlockingQueue<String>();
    //私聊信息集合
	protected LinkedBlockingQueue<String> mPrivateMessageList = new LinkedBlockingQueue<String>();
	
	/**
	 * Background consumer of chatroomMessageQueue. It is started and immediately suspended in
	 * onCreate, woken by the packet listener, suspended again when a batch empties the queue, and
	 * stopped in onDestroy.
	 */
	private ChatroomMessageThread mMessageThread;
	
    /**
     * 页面中重复用到去获取控件，所以统一生命控件holer
     */
	/**
	 * 聊天室Holder
	 */
    // view 视图的holder
	protected ChatroomActivityHolder mChatroomActivityHolder;
	
	/**
	 * Source of mWakeLock, a FULL_WAKE_LOCK that keeps the screen on while the room is open.
	 * onResume acquires it when it is not already held, and onDestroy releases it.
	 */
	private PowerManager mPowerManager;
    // 熄屏状态的锁
	private PowerManager.WakeLock mWakeLock;
	/**
	 * Handle消息池
	 */
	protected Handler mHandler;
	/**
	 * Red-envelope body passed in the intent's "message" extra. createMultiUserChat shows it once
	 * after a successful join and then clears it, and isEnterRoomHandler forwards it if the room
	 * redirects to the live player.
	 */
	protected String redEnvelopesMessage;
	/**
	 * 礼物弹出窗口
	 */
	protected SendGiftPopView  sendGiftPopView;
	
    // 自己的昵称
	/**
	 * 用户名
	 */
    // 我的昵称
	private String myNickName;
	/**
	 * Player for the guardian sound started by type "27" messages. The completion listener
	 * releases it, and onDestroy releases it again if it is still set.
	 */
	private MediaPlayer mediaPlayer;
	
	/**
	 * 未登录 view
	 */
	private UnregloginView mUnregloginView;
	/**
	 * Records this room in the recently viewed list from onCreate, under the user id, or under
	 * "-1" for visitors.
	 */
	private RecentlyReadService mRecentlyReadService;
	/**
	 * 私聊用户信息
	 */
	private String privateUserInfo ="";
	/**
	 * Preference store used for the "BANCHATTIME" countdown, the "roomgiftspecial" display mode
	 * and the "giftSpecialEffect" switch.
	 */
	private SharePreferenceSave mSave;
	
    // 是否是最顶层
	/**
	 * 表情面板是否收起
	 */
	private boolean isHeaderPage =true;
	/**
	 * The first back press in the idle state sets this and posts RefreshHandler case 13, which
	 * clears it two seconds later. A second press while it is set leaves the room.
	 */
	private boolean isRunExit = false;
    // 是否需要接受房间的消息
	private boolean isRunShowChatMessage = true;
	
    // 房间是否切换了线程执行
	private boolean isRoomSeparate = false;
	/**
	 * Levels carried in the room nickname. Both start at "0", are overwritten from the entry
	 * response in setIsEnterChatroomInfo, and change through d_levelChage, which rebuilds the
	 * nickname whenever either value differs.
	 */
	private String mD_CLevel = "0";
	private String mD_BLevel = "0";
	/**
	 * Counts consecutive failed joins. createMultiUserChat resets it to 0 once the room is joined
	 * and retries with enterType "1" while it is below 5.
	 */
	private int connect_count = 0;
	/**
	 * Last type "0"/"990" body shown. An identical message arriving right after it is dropped, for
	 * example a repeated echo.
	 */
	private String lastPublicMessage = "";
    //最新的私聊消息
	private String lastPrivateMessage = "";
	
	/**
	 * Local gift table, read by product id in handlerGiftImageCacheLogic to find svgaurl, frameurl
	 * and ganimlistjson. That method recreates it if it is ever null.
	 */
	private GoodsListService mGoodsListService = new GoodsListService();
    //IM动画管理
	private AnimManageLogic mTopAnimManageLogic = null;
	/**
	 * 底部动画逻辑
	 */
	private AnimManageLogic mBottomAnimManageLogic = null;
	/**
	 * FIFO of entry and guardian trail animations taken from type "18" messages. The head goes to
	 * RefreshHandler case 28 when the bottom lane is idle, and the lane's end callback in onCreate
	 * posts the next entry, so they play one after another.
	 */
	private ArrayList<ChatroomAnimTrailEntity> bottomAnimals = new ArrayList<ChatroomAnimTrailEntity>();
	
	/** 是否在执行 */
	private boolean isChatroomMessageRun = false;
	/** 消息组，收到消息会加进去的 ，然后执行线程会分析 */
	private LinkedBlockingQueue<Message> chatroomMessageQueue = new LinkedBlockingQueue<Message>();
	/**
	 * 收到消息后加入队列并唤醒处理线程
	 */
	PacketListener chatroomMessageListener = new PacketListener() {
		@Override
		public void processPacket(Packet packet) {
			// Runs on the XMPP listener thread for room packets, and on the caller's thread when
			// sendLocalMsgToChatroom calls it. It only enqueues; parsing happens on
			// ChatroomMessageThread and UI work on RefreshHandler.
			Message message=(Message) packet;
			chatroomMessageQueue.add(message);
			if(mMessageThread!=null){
				// resume only notifies when the thread is waiting, so a burst of packets wakes it
				// once. Messages that arrive while it is running are picked up by the next drain.
				mMessageThread.resume();//执行线程循环
			}
		}
	};

    // 全民游戏的popwindow
	private UyiChatroomGameViewListPopLogic mUyiChatroomGameViewListPopLogic;
	
	/**送礼界面的的送礼手势动画*/
	private ChatroomGiftAnmiLogic gestureGiftAnimalLLogic;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chatroom);
		MyApplicationProxy.getInstance().setActivity(this);
		mMyDialog = MyDialog.getInstance();
		// The handler is created before ChatroomMessageManager.getInstance because that call
		// receives it. Being created on the main thread, RefreshHandler runs its cases on the UI
		// thread.
		mHandler = new RefreshHandler();
		mLoginEntity = DB_CommonData.getLoginInfo(getApplicationContext());
		mMessageManager = ChatroomMessageManager.getInstance(this,mHandler);
		mSave = new SharePreferenceSave(this);
		mPowerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		mWakeLock = this.mPowerManager.newWakeLock(
		PowerManager.FULL_WAKE_LOCK, "My Lock");
		Bundle mBundle = getIntent().getExtras();
		// The extras must carry the "chatroomRs" parcelable and getExtras() must return a bundle
		// here. The room entity is dereferenced throughout init and the entry request.
		mChatroomRsEntity = (ChatroomRsEntity) mBundle.getParcelable("chatroomRs");
		type =mBundle.containsKey("type")? mBundle.getString("type"):"-1";
		mPopularLoveLogic = PopularLoveLogic.getInstance(this, mChatroomRsEntity);
		mCarPositionPopLogic = CarPositionPopLogic.getInstance(this, mChatroomRsEntity);
		// Two animation lanes built with the same arguments. The top lane plays gift trail
		// entities marked isTopAnim; the bottom lane plays entry and guardian trails queued in
		// bottomAnimals.
		mTopAnimManageLogic = new AnimManageLogic(this,
				2, "3");
		mBottomAnimManageLogic = new AnimManageLogic(this,
				2, "3");
		
		mBottomAnimManageLogic.setAnimalEndCallBack(new AnimManageLogic.AnimalEndListener() {
			@Override
			public void quitAnimalEnd() {
				super.quitAnimalEnd();
				if (bottomAnimals.size() > 0) {
					// Chains the queue: when one bottom animation ends, the next stored entry goes
					// to RefreshHandler case 28.
					sendHandlerMessage(bottomAnimals.remove(0), 28,0);
				}
			}
		});
		// The thread is started and then suspended, so it parks in wait() until the first packet
		// arrives. If the loop runs once before the suspend, an empty queue makes that pass return
		// after its 100 ms pause.
		mMessageThread = new ChatroomMessageThread("1");
		mMessageThread.start();
		mMessageThread.suspend();//线程暂停
		// init must run before isEnterRoomHandler at the end of onCreate, because that handler
		// uses mChatroomTabsLogic and the holder views that init creates.
		init();
		// Clears any stored speaking-ban countdown on entry. The send, face and input checks
		// refuse while BANCHATTIME is above 0, so they start unblocked; a ban message in this room
		// stores a new value.
		mSave.saveOnlyParameters("BANCHATTIME", "0");
		// Overwrites the static display mode from preferences. handlerGiftFoldLogic treats any
		// value other than "0", including a missing one, as the flooding mode.
		KEY_ROOMGIFTSPECIAL = mSave.getParameterSharePreference("roomgiftspecial");
		
		/*网络广播注册*/
		registerNetChange();
		
		/*获取开门红包信息*/
		redEnvelopesMessage = mBundle.getString("message");
		
		if (mRecentlyReadService == null) {
			mRecentlyReadService = new RecentlyReadService();
		}
		// Visitors are recorded under "-1", so the recently viewed entry is kept even without a
		// user id.
		if ((mLoginEntity != null) && (mLoginEntity.userid != null)) {
			mRecentlyReadService.save(mChatroomRsEntity, mLoginEntity.userid);
		}else{
			mRecentlyReadService.save(mChatroomRsEntity, "-1");
		}
		
		mShartHolder = new ChatroomShareLogic.ShartHolder();
		// Starts the entry request. The join itself happens in its callback, so nothing before
		// this point depends on the room connection.
		isEnterRoomHandler();
	}
	
	/**
	 * Fields come from the entry response first, and each one still empty is then taken from the
	 * room entity. A response with only s_url set keeps that URL and borrows title, content and
	 * image from the room.
	 */
	private void createShareData() {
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
	
	@Override
	protected void onResume() {
		super.onResume();
		// Re-reads the login so that a login or account change made in another screen shows up
		// here. RefreshHandler case 24 also calls onResume directly to refresh this state after
		// level changes.
		mLoginEntity = DB_CommonData.getLoginInfo(getApplicationContext());
		isShowUnRegLogin(true);
		/*关闭气球*/
		if (mPopularLoveLogic.isHideBalloon()) {
			mPopularLoveLogic.hideBalloon(true);
		}
		if(mChatroomVideoViewLogic!=null){
			
			mChatroomVideoViewLogic.updataLoginState(mLoginEntity);
			// Restarts playback, then refreshes the attention and balloon state for the current
			// login.
			mChatroomVideoViewLogic.resetStartPlayVideo();
			mChatroomVideoViewLogic.setIsAttention();
			mChatroomVideoViewLogic.setBalloonImageview();
		}
		isRunShowChatMessage = true;
		// Re-enables input and clears the flag that onKeyDown sets when the user leaves, so
		// messages are shown again.
		isPressEnter = true;
		if (mLoginEntity != null) {
			mChatroomActivityHolder.mUnreglogin.setVisibility(View.GONE);
		} else {
			mChatroomActivityHolder.mUnreglogin.setVisibility(View.VISIBLE);
		}
		if(mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.isFCharge)){
			if("1".equals(mLoginEntity.isFCharge)){
				mChatroomActivityHolder.chatroom_recharge_imageview.setBackgroundResource(R.drawable.chatroom_isfcharge);
			}else{
				mChatroomActivityHolder.chatroom_recharge_imageview.setBackgroundResource(R.drawable.chatroom_recharge);
			}
		}else{
			mChatroomActivityHolder.chatroom_recharge_imageview.setBackgroundResource(R.drawable.chatroom_recharge);
		}
		// The wake lock is acquired only when it is not already held, so repeated onResume calls,
		// including those from RefreshHandler case 24, do not stack it.
		if (!mWakeLock.isHeld()) {
			mWakeLock.acquire();
		}
		if (!TextUtils.isEmpty(myNickName)) {
			// The room nickname is "@userid"-separated, with the user id in field 1. When that
			// identity no longer matches the login (or, for stealth users,
			// ChatroomUtil.isRealUserToStealth rejects the stored field), case 27 runs the entry
			// request again for the current account.
			String mNickNames[] = myNickName.split("@userid");
			if (mNickNames.length > 2) {
				if(mLoginEntity != null){
					if("1".equals(mLoginEntity.isonstealth)){//是隐身用户，开关打开
						if(!ChatroomUtil.isRealUserToStealth(mNickNames[5] , mLoginEntity.userid)){
							sendHandlerMessage(null, 27, 0);
						}
					}else{
						if(!mLoginEntity.userid.equals(mNickNames[1])){
							sendHandlerMessage(null, 27, 0);
						}
					}
				}
			}
		}
		/*未手机验证的限制*/
		mLimitByUnPhoneLogic = new LimitByUnPhoneLogic(this,mLoginEntity);
		// After the phone-verification limiter above is rebuilt with the fresh login, this pushes
		// the stored audience count to the tabs again through their message code 2.
		if(mChatroomTabsLogic != null){
			mChatroomTabsLogic.setHandlerMessage(2, mChatroomRsEntity.count, 0);
		}
		
		if( mUyiChatroomGameViewListPopLogic != null){
			// Dismisses the games list dialog whenever the screen resumes.
			mUyiChatroomGameViewListPopLogic.dismissDialog();
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Forwards orientation changes to the video area logic.
		mChatroomVideoViewLogic.setConfigurationChanged(newConfig);
	}
	
	/**
	 * "networkName" is a sentinel. The first connectivity broadcast only records the real network
	 * name, and later broadcasts compare against it. Being static, the recorded name outlives this
	 * activity and is seen by the next room that opens.
	 */
	private static String lastActiveNetworkName = "networkName";
	/**
	 * Set while the guardian sound plays, so overlapping type "27" messages do not start a second
	 * player. The completion listener clears it.
	 */
	private boolean isPlayGuardian = false;

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Compares resultCode, not requestCode, with KEY_GUARDIAN_REQUESTCODE. The returned
		// constellation entity and type go to the guardian popup when one exists.
		if(resultCode==ConstantUtil.KEY_GUARDIAN_REQUESTCODE){
			Bundle mBundle = data.getExtras();
			if(mBundle != null && mUyiGuardianPopLogic != null){
				mUyiGuardianPopLogic.setActivityGuardianInfo((SelectGuardianListEntity)mBundle.get("constellation"), (String) mBundle.get("constellationtype"));
			}
		}
		// Forwards the result to the share library so that share callbacks set up through
		// ChatroomShareLogic complete.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}
	
	private NetConnectivityChangeReceiver netConnectivityChangeReceiver = null;
	/**
	 * Tracks whether the active network is connected, updated by the receiver.
	 * getChatroomVideoViewEntity copies the boolean when init runs, so that copy keeps the value
	 * from that moment.
	 */
	private boolean isNetConnection = true;
	
	/**
	 * Experience level parsed from the login in onclickPopulerLoveLogic. It caps the number of
	 * balloons per tap and is written into the "15" balloon message.
	 */
	private int experiencelevel = 0;
	private void init() {
		mChatroomActivityHolder=new ChatroomActivityHolder(ChatroomActivity.this);
		// The name area gets the screen width minus 200 dp and a height of 32 dp. On a 1080-pixel
		// screen at density 3 that is 1080 - 600 = 480 by 96 pixels. setIsEnterChatroomInfo later
		// narrows it by 244 dp instead when the spare view is shown.
		int width=PhoneInformationUtil.getInstance(ChatroomActivity.this).getScreenW()-DipUtils.dip2px(ChatroomActivity.this, 200.0F);
		int height=DipUtils.dip2px(ChatroomActivity.this, 32.0F);
		RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(width, height);
		mChatroomActivityHolder.upneed_layout.setLayoutParams(params);
		mChatroomActivityHolder.name_textview.setText(mChatroomRsEntity.username);
		// Handles taps on names in the chat list. Names starting with "9" or "33" describe a
		// message from another room: the room entity is rebuilt from the fields, a red-envelope
		// body is added when there are at least 29 fields, and a logged-in user is asked whether
		// to move there. Other names act only when the video logic reports type "0": the user's
		// own car tag opens the car popup, and any other name opens the user info popup.
		mChatroomTabsLogic= ChatroomTabsLogic.getInstance(ChatroomActivity.this, mLoginEntity, mChatroomRsEntity, new CollectURLNameCallBack() {

			@Override
			public boolean clickableSpan(String name) {
				if (!KOStringUtil.getInstance().isNull(name)) {
					// The -1 limit keeps trailing empty fields, so field positions stay fixed even
					// when the last fields are blank.
					String[]nameArray=name.split("@userid", -1);
					if (nameArray!=null&&nameArray.length>1&&("9".equals(nameArray[0])||"33".equals(nameArray[0]))) {
						ChatroomRsEntity mEntity=UyiChatroomFloatLogic.getTopMsgChatroomRsEntity(nameArray);
						String redEnvelopeStr="";
						// A system message ("9" with field 16 "5") and a "33" message both use
						// spellSystemRedDeloptData. The resulting body travels to the new room as
						// its "message" extra.
						if (nameArray.length>=29) {
							if ("9".equals(nameArray[0])&&"5".equals(nameArray[16])) {
								//系统红包消息
								redEnvelopeStr=spellSystemRedDeloptData(redEnvelopeStr, nameArray);
							} else if ("33".equals(nameArray[0])) {
								//抢红包消息，跳转到房间
								redEnvelopeStr=spellSystemRedDeloptData(redEnvelopeStr, nameArray);
							}
						}
						// A name longer than 3 characters with a non-empty field 2 is required
						// before the move dialog appears. Visitors get a login prompt instead.
						if (mLoginEntity!=null&&(name.length()>3)&&(!TextUtils.isEmpty(nameArray[2]))) {
							enterOtherRoomDialog(mEntity, redEnvelopeStr);
						}else if (mLoginEntity==null) {
							mMyDialog.getToast(ChatroomActivity.this, getString(R.string.dialog_login));
						}
					}else if (mChatroomVideoViewLogic!=null&&"0".equals(mChatroomVideoViewLogic.getCurrentType())) {
						if (mLoginEntity!=null&&name.equals(mLoginEntity.userid+ConstantUtil.KEY_MYCAR)) {
							if (mCarPositionPopLogic!=null) {
								mCarPositionPopLogic.setWindowsSize(getPopupWindowHight()).showPopupWindow();
							}
						}else {
							changePrivateUser(name);
						}
					}
				}
				return false;
			}

			@Override
			public void touchChattingListView() {
				// Touching the chat list hides the cursor and restores the unfocused input frame,
				// as the video area and back-key listeners also do.
				mChatroomActivityHolder.send_msg.setCursorVisible(false);
				mChatroomActivityHolder.textinput_layout.setBackgroundResource(R.drawable.uc_plettermsg_frame_bg);
			}
		});
		mChatroomTabsLogic.setGuardianCallBack(new UyiDevoteFragment.DevoteGuardianCallBack() {
			
			@Override
			public void devoteGuardianCallBack() {
				// Visitors get a toast. For logged-in users the keyboard and panels close before
				// the guardian popup opens at the popup height.
				if (mLoginEntity!=null) {
					shutMultifunction(true);
					mUyiGuardianPopLogic=UyiGuardianPopLogic.getInstance(ChatroomActivity.this, mChatroomRsEntity,ChatroomActivity.this);
					mUyiGuardianPopLogic.setWindowsSize(getPopupWindowHight()).showPopupWindow();
				}else {
					mMyDialog.getToast(ChatroomActivity.this, getString(R.string.userinfo_res_unlogin));
				}
			}
		});
		// The login prompt view is added once and hidden. onResume and isShowUnRegLogin show it
		// again whenever no one is logged in.
		mUnregloginView = UnregloginView.getInstance(ChatroomActivity.this,true);
		mUnregloginView.setAuthorTalentlevel(mChatroomRsEntity.usertalentlevel);
		mUnregloginView.setRoomId(mChatroomRsEntity.roomid);
		mChatroomActivityHolder.mUnreglogin = mUnregloginView.getUnregloginView();
		mChatroomActivityHolder.chatroom_layout.addView(mChatroomActivityHolder.mUnreglogin);
		mChatroomActivityHolder.mUnreglogin.setVisibility(View.GONE);
		mChatroomActivityHolder.chatroom_face_btn.setOnClickListener(this);
		mChatroomActivityHolder.send.setOnClickListener(this);
		chatroom_gift_btn = (Button)findViewById(R.id.chatroom_gift_btn);
		chatroom_gift_btn.setOnClickListener(this);
		mChatroomActivityHolder.textinput_layout=(LinearLayout)findViewById(R.id.textinput_layout);
		// Touches on the video area only reset the input look on ACTION_UP and return false, so
		// the video area still receives the event.
		findViewById(R.id.videoview_layout).setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					mChatroomActivityHolder.send_msg.setCursorVisible(false);
					mChatroomActivityHolder.textinput_layout.setBackgroundResource(R.drawable.uc_plettermsg_frame_bg);
					break;
				}
				return false;
			}
		});
		mChatroomActivityHolder.send_msg.setOnClickListener(this);
		// Keeping the field unfocusable means a tap reaches onClick(send_msg), which checks login,
		// ban time and channel permission before making it focusable. The touch listener below
		// only shows the cursor.
		mChatroomActivityHolder.send_msg.setFocusable(false); // 首先点击 输入框 获取焦点
		mChatroomActivityHolder.send_msg.setOnTouchListener( new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					mChatroomActivityHolder.send_msg.setCursorVisible(true);
					mChatroomActivityHolder.textinput_layout.setBackgroundResource(R.drawable.ue_reg_unfocus);
					break;
				}
				return false;
			}
		});
		// A back key inside the field hides the cursor and restores the unfocused frame.
		mChatroomActivityHolder.send_msg.setBackListener(new BackEditText.BackListener() {
			
			@Override
			public void back(TextView send_msg) {
				mChatroomActivityHolder.send_msg.setCursorVisible(false);
				mChatroomActivityHolder.textinput_layout.setBackgroundResource(R.drawable.uc_plettermsg_frame_bg);
			}
		});
		mChatroomActivityHolder.send_msg.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Gaining focus opens the soft keyboard for the field; losing focus only changes
				// the frame.
				if (hasFocus) {
					SystemControllerUtil.getInstance(ChatroomActivity.this).startKeybroad(mChatroomActivityHolder.send_msg);
					mChatroomActivityHolder.textinput_layout.setBackgroundResource(R.drawable.ue_reg_unfocus);
				}else {
					mChatroomActivityHolder.textinput_layout.setBackgroundResource(R.drawable.uc_plettermsg_frame_bg);
				}
			}
		});
		
		//编辑框
		mChatroomActivityHolder.send_msg.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// An empty field shows the gift button and a non-empty one shows the send button,
				// so exactly one of them is visible after each edit.
				if(TextUtils.isEmpty(s) || s.length() <= 0){
					mChatroomActivityHolder.send.setVisibility(View.GONE);
					chatroom_gift_btn.setVisibility(View.VISIBLE);
				}else{
					mChatroomActivityHolder.send.setVisibility(View.VISIBLE);
					chatroom_gift_btn.setVisibility(View.GONE);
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
		//功能菜单
		mChatroomActivityHolder.multifunction_btn.setOnClickListener(this);
		// These menu entries are dispatched by id in onClick, each behind its own login or
		// permission checks.
		mChatroomActivityHolder.openguardian_layout.setOnClickListener(this);
		mChatroomActivityHolder.sendredenvelopes_layout.setOnClickListener(this);
		mChatroomActivityHolder.sendbroadcast_layout.setOnClickListener(this);
		mChatroomActivityHolder.carposition_layout.setOnClickListener(this);
		mChatroomActivityHolder.dropegg_game_layout.setOnClickListener(this);
		mChatroomActivityHolder.indiana_layout.setOnClickListener(this);
        mChatroomActivityHolder.exchange_layout.setOnClickListener(this);
        mChatroomActivityHolder.recharge_layout.setOnClickListener(this);
		mChatroomActivityHolder.change_online_lin.setOnClickListener(this);
		mChatroomActivityHolder.exit_iv.setOnClickListener(this);
		mChatroomActivityHolder.look_userinfo_vw.setOnClickListener(this);
		// initSuspended ends by selecting the public tab through switchClickType(100).
		// mChatroomVideoViewLogic is still null at that point, so that call skips its balloon
		// display.
		initSuspended();
		//游戏弹窗
		mUyiGameViewPopLogic=UyiDropGameViewPopLogic.getInstance(ChatroomActivity.this,mChatroomRsEntity, new UyiChatroomFloatCallBack() {

			// Moving to another room from the drop game reuses enterOtherRoom, which finishes this
			// screen and starts the target room's screen. The other two callbacks do nothing here.
			@Override
			public void chatroomBroadcastCallBack(ChatroomRsEntity mChatroomRsEntity,String redEndvelopeStr) {
				enterOtherRoom(mChatroomRsEntity, redEndvelopeStr);
			}

			@Override
			public void newParse33Message(String message) {
			}

			@Override
			public void chatroomMessage(String message) {}
		});
		
		if (mFaceListAdapter==null) {
			EmojiSpecies.getInstance();
			final ArrayList mEmoPages=EmojiSpecies.mEmoPages;
			UyiCommonCallBack faceGridCallBack=new UyiCommonCallBack() {
				
				@Override
				public void commonCallback(boolean isSuccess, String resTag,String identifyContent) {
					// resTag is a drawable id as text. The delete image sends a KEYCODE_DEL down
					// event to the input; any other id is parsed back to an int and inserted as an
					// emoji span whose text comes from SwitcheSpan.
					switch (resTag) {
					case "" + R.drawable.face_delete_img:
						mChatroomActivityHolder.send_msg.onKeyDown(
								KeyEvent.KEYCODE_DEL, new KeyEvent(
										KeyEvent.ACTION_DOWN,
										KeyEvent.KEYCODE_DEL));
						break;
					default:
						insertIcon(SwitcheSpan.getEmojiResIdTo16(resTag),
								Integer.parseInt(resTag));
						break;
					}
				}
			};
			mFaceListAdapter=new FaceListAdapter(this, mEmoPages,faceGridCallBack);
		}
		// Only two emoji pages are reflected in the page dots; positions above 1 leave the dots
		// unchanged.
		ChildViewPagerView mPager  = (ChildViewPagerView)findViewById(R.id.chatroom_viewpager);
		mPager.setAdapter(mFaceListAdapter);
		mPager.setCurrentItem(0);
		mPager.setPageMargin(0);
		mPager.setOnPageChangeListener( new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				if (position==0) {
					findViewById(R.id.facestatus1_imageview).setBackgroundResource(R.drawable.face_point_select);
					findViewById(R.id.facestatus2_imageview).setBackgroundResource(R.drawable.face_point_unselect);
				}else if (position==1) {
					findViewById(R.id.facestatus1_imageview).setBackgroundResource(R.drawable.face_point_unselect);
					findViewById(R.id.facestatus2_imageview).setBackgroundResource(R.drawable.face_point_select);
				}
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {}
		});
		mChatroomCaromLogic = ChatroomCaromLogic.getInstance(this, mChatroomRsEntity,mLoginEntity,new ChatroomCaromCallBack() {
			
			@Override
			public void caromCallBack(ChatroomCaromEntity mEntity) {
				// A combo tap resends the stored gift. The drawn gesture points are cleared first
				// so the repeat does not carry the old drawing, the carom count is passed through,
				// and case 24 refreshes the screen state through onResume.
				mChatroomActivityHolder.hdgift_rl.removeImageViews();
				handlerSendGiftMessage(mEntity.mCount, mEntity.mSendTo, mEntity.mGoodsListEntity, mEntity.sendGiftByTypeRs,mEntity.mCaromCount);
				sendHandlerMessage(null, 24, 0l);
			}
		});
		// Both animation helpers share chatroom_giftanmi_layout. mChatroomGiftAnmiLogic plays gid
		// trail gifts and gestureGiftAnimalLLogic plays drawn gesture gifts; each is cancelled
		// before the bigger effects start.
		RelativeLayout animalLayout=(RelativeLayout)findViewById(R.id.chatroom_giftanmi_layout);
		mChatroomGiftAnmiLogic=new ChatroomGiftAnmiLogic(this, animalLayout);
		RelativeLayout gestureLayout=(RelativeLayout)findViewById(R.id.chatroom_giftanmi_layout);
		gestureGiftAnimalLLogic = new ChatroomGiftAnmiLogic(this, gestureLayout);
		// The entity snapshots the current fields. mUyiChatroomFloatLogic is still null here,
		// because it is created only after a successful join.
		ChatroomVideoViewEntity mEntity=getChatroomVideoViewEntity();
		UyiCommonCallBack commonCallBack=new UyiCommonCallBack() {
			
			@Override
			public void commonCallback(boolean isSuccess, String resTag,String identifyContent) {
				// A failure tagged SendGiftPopView.SelfEvent closes an open gift popup. A success
				// with a tag switches the screen type on the tabs, on both gift animation helpers
				// and on the balloon logic together.
				if (!isSuccess&&!TextUtils.isEmpty(identifyContent)&&identifyContent.equals(SendGiftPopView.SelfEvent)) {
					if (sendGiftPopView!=null&&sendGiftPopView.isShowing()) {
						sendGiftPopView.dismis();
					}
				}
				if (isSuccess&&!TextUtils.isEmpty(resTag)) {
					if (mChatroomTabsLogic!=null) {
						mChatroomTabsLogic.changeScreenPublicMessage(resTag);
						mChatroomGiftAnmiLogic.setScreenType(resTag);
						gestureGiftAnimalLLogic.setScreenType(resTag);
						mPopularLoveLogic.setScreenType(resTag);
					}
				}
			}
		};
		UyiChatroomAttentionCallback chatroomAttentionCallBack=new UyiChatroomAttentionCallback() {
			
			@Override
			public void addAttentionResult(boolean isSuccess, String info,
					final FriendAttendEntity friendEntity) {
				// Any info text refreshes the attention button. Info "1" with an entity also loads
				// its award balloons and, when isFAttention is "1", posts a public "35" notice. A
				// success updates both nickname levels.
				if (!TextUtils.isEmpty(info)) {
					mChatroomVideoViewLogic.setIsAttention();
				}
				if (friendEntity!=null) {
					if (!TextUtils.isEmpty(info)&&info.equals("1")) {
						if (mPopularLoveLogic!=null) {
							mPopularLoveLogic.setAwardBallonData(friendEntity.blist);
						}
						if ("1".equals(friendEntity.isFAttention)) {
							sendPublicMessage("关注了主播");
						}
					}
					if (isSuccess) {
						d_levelChage(friendEntity.d_clevel, friendEntity.d_blevel);
					}
				}
			}
		};
		UyiLiveInterface.VideoPlayAreaCallBack mVideoPlayAreaCallBack = new UyiLiveInterface.VideoPlayAreaCallBack() {
			@Override
			public void videoCompletion() {
				//视频播放完后，通知车位逻辑离开号位
				if (mCarPositionPopLogic!=null){
					// When the video ends, the car position is released with the same arguments
					// that onDestroy uses.
					mCarPositionPopLogic.requestParOrleave("-1","2");
				}
			}
		};
		mChatroomVideoViewLogic=new ChatroomVideoViewLogic(this, mEntity, commonCallBack,chatroomAttentionCallBack,mVideoPlayAreaCallBack);
		new KeyboardChangeListener(this)
		.setKeyBoardListener(new KeyboardChangeListener.KeyBoardListener() {

			@Override
			public void onKeyboardChange(boolean isShow, int keyboardHeight) {
				// Orientation value 1 is portrait. A keyboard shown in portrait, outside video
				// logic type "2", marks the input as raised and hides the balloon with case 16.
				// Otherwise the balloon stays hidden on the private tab or after the video has
				// finished, and case 8 restores it in the remaining cases.
				if (isShow&&getResources().getConfiguration().orientation == 1&&(!"2".equals(mChatroomVideoViewLogic.getCurrentType()))) {
					mChatroomVideoViewLogic.setIsUpEditText(true);
					mHandler.sendEmptyMessage(16);
				}else {
					mChatroomVideoViewLogic.setIsUpEditText(false);
					if (mChatroomTabsLogic.getCurrentChatType()==101) {
						mHandler.sendEmptyMessage(16);
					}else if (mChatroomVideoViewLogic.getIsVideoCompletion()) {
						mHandler.sendEmptyMessage(16);
					}else {
						mHandler.sendEmptyMessage(8);
					}
				}
			}
		});
		mChatroomActivityHolder.hide_chatroomend_view.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					mChatroomActivityHolder.send_msg.setCursorVisible(false);
					mChatroomActivityHolder.textinput_layout.setBackgroundResource(R.drawable.uc_plettermsg_frame_bg);
					break;
				}
				// While the keyboard is up, the touch only closes it and is consumed. With no
				// keyboard and no open panel, the touch passes through. Otherwise it closes the
				// face and function panels, resets the face button and is consumed.
				if (mChatroomVideoViewLogic.getIsUpEditText()) { // 当键盘存在时，应该收起键盘
					SystemControllerUtil.getInstance(ChatroomActivity.this)
							.shutdownKeybroad(mChatroomActivityHolder.chatroom_face_btn);
					return true;
				}else if ((isHeaderPage)&&mChatroomActivityHolder.chatroom_face_layout.getVisibility()!=View.VISIBLE&&mChatroomActivityHolder.multifunction_layout.getVisibility()!=View.VISIBLE) {
					return false;
				}else {
					// 其它面板一旦被打开，则关闭
					mHandler.sendEmptyMessage(8);
					mChatroomActivityHolder.chatroom_face_layout.setVisibility(View.GONE);
					mChatroomActivityHolder.multifunction_layout.setVisibility(View.GONE);
					mChatroomActivityHolder.chatroom_face_btn.setBackgroundResource(R.drawable.sendbroadcast_face_unselect);
					isHeaderPage=true;
					return true;
				}
			}
		});
		findViewById(R.id.chatroom_share_img).setOnClickListener(this);
		//服务器未开启兑换功能时隐藏兑换入口
		if (mLoginEntity!=null){
			// servermark flag 3 gates the exchange shop. isShowSnatchTreasure applies the same
			// flag again each time the function menu opens.
			if (!CommonData.getServerMarkStatus(mLoginEntity.servermark, 3)){
				mChatroomActivityHolder.exchange_layout.setVisibility(View.GONE);
			}
		}
	}
	
	
	/**
	 * Shows the login prompt overlay when no one is logged in and hides it otherwise. It does
	 * nothing before init has attached the overlay.
	 */
	public void isShowUnRegLogin(boolean isShow){
		if(mChatroomActivityHolder.mUnreglogin!=null){
			if(mLoginEntity == null){
				mChatroomActivityHolder.mUnreglogin.setVisibility(View.VISIBLE);		
			}else{
				mChatroomActivityHolder.mUnreglogin.setVisibility(View.GONE);
			}
		}
	}
	
	private boolean setD_LevelUpdate(String d_type,String d_clevel) throws XMPPException{
		if(!TextUtils.isEmpty(d_clevel)){
			int d_clevelCount = Integer.parseInt(d_clevel);
			if(d_clevelCount>0){
				muc.sendMessage("32"+"@userid"+myNickName+"@userid"+d_type+"@userid"+d_clevelCount);
				if("1".equals(d_type))	
					return d_levelChage(d_clevel, mD_BLevel);
				else if("2".equals(d_type))	
					return d_levelChage(mD_CLevel, d_clevel);
			}
		}
		return false;
	}
	
	/**
	 * Empty values leave a level as it is. With levels "0"/"0", calling with "2" and "" changes
	 * only the c level to "2", rebuilds the room nickname and returns true. Calling again with the
	 * same values returns false and sends nothing.
	 */
	private boolean d_levelChage(String sd_clevel,String sd_blevel){
		boolean isChange = false;
		if(!TextUtils.isEmpty(sd_clevel)&&!mD_CLevel.equals(sd_clevel)){
			isChange = true;
			mD_CLevel = sd_clevel;
		}
		if(!TextUtils.isEmpty(sd_blevel)&&!mD_BLevel.equals(sd_blevel)){
			isChange = true;
			mD_BLevel = sd_blevel;
		}
		if(isChange) changeMultiUserChatNickName();
		return isChange;
	}
	
	/**
	 * Builds the private-chat hint by wrapping the name between two resource strings.
	 */
	private String getEditTextDefault(String name){
		return getString(R.string.chatroom_res_dui)+name+getString(R.string.chatroom_res_say);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Recomputes the balloon position whenever window focus changes, since view positions are
		// only known after layout.
		if(mPopularLoveLogic != null){
			mPopularLoveLogic.getCorPosition();
		}
		super.onWindowFocusChanged(hasFocus);
	}
	
	/**
	 * Packs the current room, holder, logic objects and network flag for the video logic. It also
	 * supplies surface callbacks that keep the balloon in step with playback.
	 */
	private ChatroomVideoViewEntity getChatroomVideoViewEntity(){
		ChatroomVideoViewEntity mChatroomVideoViewEntity = new ChatroomVideoViewEntity();
		mChatroomVideoViewEntity.mChatroomRsEntity = mChatroomRsEntity;
		mChatroomVideoViewEntity.mChatroomActivityHolder = mChatroomActivityHolder;
		mChatroomVideoViewEntity.mUyiChatroomFloatLogic = mUyiChatroomFloatLogic;
		mChatroomVideoViewEntity.mLoginEntity = mLoginEntity;
		mChatroomVideoViewEntity.mChatroomTabsLogic = mChatroomTabsLogic;
		mChatroomVideoViewEntity.mPopularLoveLogic = mPopularLoveLogic;
		mChatroomVideoViewEntity.isNetConnection = isNetConnection;
		mChatroomVideoViewEntity.mVideoViewListener = new VideoViewListener() {
			
			@Override
			public void surfaceDestroyed() {
				// The balloon is hidden only when no video is playing after the surface goes away.
				if (mChatroomVideoViewLogic.getChatroomVideoLogic().getVideoView()==null || 
						!mChatroomVideoViewLogic.getChatroomVideoLogic().getVideoView().isPlaying()){
					if(mPopularLoveLogic != null){
						mPopularLoveLogic.hideBalloon(true);
					}
				}
			}
			
			@Override
			public void surfaceCreated() {
				// It reappears only on the public tab, code 100.
				if(mPopularLoveLogic != null && mChatroomTabsLogic.getCurrentChatType() == 100){
					mPopularLoveLogic.showBalloon();
				}
			}
		};
		return mChatroomVideoViewEntity;
	}
	
	private void initSuspended(){
		mChatroomActivityHolder.populer_love_mongolialayer_layout.setOnClickListener(this);
		// On ACTION_UP over the clickable balloon overlay, a logged-in user who passes the
		// phone-verification limit sends balloons with mode "2" at the touch point. The listener
		// returns false, so the click still reaches onClick, whose branch for this id does
		// nothing.
		mChatroomActivityHolder.populer_love_mongolialayer_layout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					if(mChatroomActivityHolder.populer_love_mongolialayer_layout.isClickable()){
						if(mLoginEntity!=null){
							if(mLimitByUnPhoneLogic.isLimitActivity()){
								mLimitByUnPhoneLogic.setHandlerMessage(1);
								break;
							}
							onclickPopulerLoveLogic("2", event.getX(), event.getY());
						}
					}
					break;

				default:
					break;
				}
				return false;
			}
		});
		switchClickType(100);
	}
	
	/**
	 * Leaves and rejoins only when a room and a login both exist. The listener is detached first
	 * so the old room delivers nothing more, then createMultiUserChat joins again with the given
	 * entry type. Exceptions are only printed.
	 */
	private void resetMultiUserChat(final String enterType) {
		try {
			if(muc != null&&mLoginEntity!=null){
				muc.removeMessageListener(chatroomMessageListener);
				muc.leave();
				muc = null;
				createMultiUserChat(enterType);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Joins the room on a new thread. Type "1" posts status 100001 first and 100002 on success,
	 * "3" posts only 100002, and "2" joins silently without the "18" entry or the "17" count
	 * message, retrying every 5 seconds while not joined. An XMPPException posts 100003 and
	 * rejoins with "1" while connect_count is below 5.
	 */
	protected void createMultiUserChat(final String enterType){
		new Thread(){
			@Override
			public void run() {
				if("1".equals(enterType)){
					mMessageManager.setPulicMessage(mPublicMessageList, 100001);
					mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
				}
				try {
					XMPPConnection conn;
					if(mLoginEntity!=null){
						conn = XmppManager.getInstance().getConnection();
						// A missing or unauthenticated connection triggers a login request before
						// the nickname is built.
						if(conn==null||(conn != null&&!conn.isAuthenticated())){
							RqLogic.getInstance().sendLogin(getApplicationContext(), mLoginEntity.userid, mLoginEntity.password);
						}
						// Logged-in users get their nickname from ChatroomUtil with the current c
						// and b levels; visitors get one built below.
						myNickName = ChatroomUtil.setEnterRoomName(mChatroomRsEntity.roomid, mLoginEntity, mD_CLevel, mD_BLevel);
						Log.i(ChatroomActivity.class.getSimpleName()+"111", "myNickName======="+myNickName);
					}else{
						conn = XmppManager.getInstance().getConnection();
						if(conn==null||(conn != null&&!conn.isAuthenticated())){
								RqLogic.getInstance().sendLogin(getApplicationContext(),null,null);
								conn = XmppManager.getInstance().getConnection();
						}
						// If there is still no connection, the visitor path throws. That reaches
						// the catch below, which schedules a retry.
						if(conn==null) throw new XMPPException("no connection");
						// Visitor nickname fields: a visitor label plus eight random characters,
						// then the connection id in field 1, then "0", 1, "0", "0". For visitors,
						// type "7" private messages are matched against the connection id in field
						// 1.
						myNickName = getString(R.string.chatroom_res_visitor)+CommonData.createRandom(false, 4)+CommonData.createRandom(true,4)+"@userid"+conn.getConnectionID()+"@userid"+"0"+"@userid"+1+"@userid"+"0"+"@userid"+"0";
						// Visitors also get a retention record keyed by connection id with type
						// "3", tied to this room and its anchor level.
						RetentionEntity retentionEntity = new RetentionEntity();
						retentionEntity.uid = conn.getConnectionID();
						retentionEntity.rlevel = "0";
						retentionEntity.rid = !TextUtils.isEmpty(mChatroomRsEntity.roomid)?mChatroomRsEntity.roomid:"";
						retentionEntity.tlevel = mChatroomRsEntity.usertalentlevel;
						retentionEntity.type = "3";
						RetentionQueneLogic.getInstance().saveToDB(retentionEntity);
					}
					if(mChatroomRsEntity!=null){
						muc = XmppManager.getInstance().getUserChat(mChatroomRsEntity.roomid, myNickName);
						// Everything below assumes a joined room. A room that is not joined only
						// reschedules for type "2".
						if(muc != null&&muc.isJoined()){
							// Resetting the counter on success gives a later failure its full five
							// retries again.
							connect_count = 0;
							if("1".equals(enterType)||"3".equals(enterType)){
								mMessageManager.setPulicMessage(mPublicMessageList, 100002);
								mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
							}
							
							// The listener is attached only after the join, so no packet is queued
							// before the room exists.
							muc.addMessageListener(chatroomMessageListener);
							
							// The "18" entry announcement carries the nickname, car content, car
							// image, and the car and guardian animation JSON, in that order.
							// handlerChatroomMessage reads the image from field 8 and the two JSON
							// values from fields 9 and 10.
							if(ChatroomUtil.getInstance(ChatroomActivity.this, mChatroomRsEntity).isNotifyLevelRole()){
								if(mLoginEntity==null) mLoginEntity = DB_CommonData.getLoginInfo(ChatroomActivity.this);
								if(!"2".equals(enterType)){
									String caraniminfo = null,guardanimiinfo = null,carcontent = null;
									if(mIsEnterChatroomEntity!=null){
										caraniminfo = mIsEnterChatroomEntity.caraniminfo;
										guardanimiinfo = mIsEnterChatroomEntity.guardanimiinfo;
										carcontent = mIsEnterChatroomEntity.carcontent;
									}
									muc.sendMessage("18"+"@userid"+
											myNickName+"@userid"+
											carcontent+"@userid"+
											mLoginEntity.carimage+"@userid"+
											caraniminfo+"@userid"+
											guardanimiinfo);
								}
							}
							// Announces the join with a positive fake-user offset; onDestroy sends
							// the leave form.
							if(!"2".equals(enterType))sendAudCountMessage("1");
							
							// The float logic is created once and kept across rejoins, so its
							// callbacks stay bound to this activity.
							if(mUyiChatroomFloatLogic == null)
								mUyiChatroomFloatLogic = UyiChatroomFloatLogic.getInstance(ChatroomActivity.this, mChatroomRsEntity, new UyiChatroomFloatCallBack() {
									
									@Override
									public void chatroomBroadcastCallBack(ChatroomRsEntity chatroomRsEntity,String redEnvelopeStr) {
										enterOtherRoom(chatroomRsEntity,redEnvelopeStr);
									}

									@Override
									public void chatroomMessage(String message) {
										if (!TextUtils.isEmpty(message)) {
											// Float messages are shown like room messages. With 29
											// or more fields and field 16 of "5", "6" or "7", a
											// red-envelope body is built. "6" shows it in any
											// room, while "5" shows it only when field 2 or 6
											// names this room or the room stored as f_roomid.
											mPublicMessageList.add(message);
											mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
											String[] mMessages = message.split("@userid",-1);
											if(mMessages.length>=29){
												String redEnvelopeStr = "";
												if("5".equals(mMessages[16])||"6".equals(mMessages[16])||"7".equals(mMessages[16])){
													redEnvelopeStr = spellRedDeloptData(redEnvelopeStr, mMessages);
													if(!TextUtils.isEmpty(redEnvelopeStr)){
														if("6".equals(mMessages[16])||
																((mChatroomRsEntity!=null&&(mChatroomRsEntity.roomid.equals(mMessages[2])||mChatroomRsEntity.roomid.equals(mMessages[6])))&&"5".equals(mMessages[16]))){
															showKnockRedenvelopes(redEnvelopeStr,false);
														}else if(
																"5".equals(mMessages[16])&&((mChatroomRsEntity!=null&&(mChatroomRsEntity.roomid.equals(mMessages[2])||mChatroomRsEntity.roomid.equals(mMessages[6])))||
																(mIsEnterChatroomEntity!=null&&!TextUtils.isEmpty(mIsEnterChatroomEntity.f_roomid)&&(mIsEnterChatroomEntity.f_roomid.equals(mMessages[2])||mIsEnterChatroomEntity.f_roomid.equals(mMessages[6]))))
																
																
																){
															showKnockRedenvelopes(redEnvelopeStr,false);
														}
													}
												}
											}
										}
									}
									
									@Override
									public void newParse33Message(String message) {
										if (!TextUtils.isEmpty(message)) {
											// A "33" message with 29 or more fields is routed by
											// field 17. "1" shows the red envelope in any room,
											// "2" only when field 2 is this room, and "3" only
											// when this room appears in the list.
											mPublicMessageList.add(message);
											mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
											String[] mMessages = message.split("@userid",-1);
											if(mMessages.length>=1){
												if("33".equals(mMessages[0])){
													if(mMessages.length>=29){
														String redEnvelopeStr = "";
														if("1".equals(mMessages[17])){
															redEnvelopeStr = spellRedDeloptData(redEnvelopeStr, mMessages);
															showKnockRedenvelopes(redEnvelopeStr,false);
														}else if("2".equals(mMessages[17])){
															if(mChatroomRsEntity.roomid.equals(mMessages[2])){
																redEnvelopeStr = spellRedDeloptData(redEnvelopeStr, mMessages);
																showKnockRedenvelopes(redEnvelopeStr,false);
															}
														}else if("3".equals(mMessages[17])){
															// field 29 lists the target room ids separated by "-"
															if(mMessages.length>=30&&!TextUtils.isEmpty(mMessages[29])){
																String[] bodys = mMessages[29].split("-",-1);
																if(bodys.length>0){
																	// The loop stops at the first match, so a room
																	// listed twice opens one popup.
																	for(int i=0;i<bodys.length;i++){
																		if(mChatroomRsEntity.roomid.equals(bodys[i])){
																			redEnvelopeStr = spellRedDeloptData(redEnvelopeStr, mMessages);
																			showKnockRedenvelopes(redEnvelopeStr,false);
																			break;
																		}
																	}
																}
															}
														}
													}
												}
											}
										
										}
									}
								});
							
							// The opening red envelope from the intent is shown once; clearing it
							// keeps a rejoin from showing it again.
							if(!KOStringUtil.getInstance().isNull(redEnvelopesMessage)){
								showKnockRedenvelopes(redEnvelopesMessage,true);
								redEnvelopesMessage = null;
							}
						}else{
							if("2".equals(enterType)){
								// A silent rejoin that did not join retries after 5 seconds on the
								// main thread, and keeps repeating while the join fails.
								mHandler.postDelayed(new Runnable() {
									
									@Override
									public void run() {
										reJoinChatRoom("2");
									}
								}, 5000);
							}
							
						}
					}
				} catch (XMPPException e) {
					mMessageManager.setPulicMessage(mPublicMessageList, 100003);
					mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
					// connect_count stops the loop after five consecutive failures, while the
					// status message is posted for every failure.
					if(connect_count<5){
						connect_count++;
						reJoinChatRoom("1");
					}
				}
			}
		}.start();
	}
	
	/**
	 * Builds a red-envelope body whose type is "28" when field 28 is "2" and "22" otherwise, the
	 * same codes handlerChatroomMessage shows as envelopes. It then appends fields 18 to 26, field
	 * 2 and field 27, eleven fields after the type. It needs at least 29 fields, which both
	 * callers check.
	 */
	private String spellRedDeloptData(String redEnvelopeStr,String[] mMessages){
		if("2".equals(mMessages[28])){
			redEnvelopeStr += "28";
		}else{
			redEnvelopeStr += "22";
		}
		redEnvelopeStr+="@userid"+
				mMessages[18]+"@userid"+
				mMessages[19]+"@userid"+
				mMessages[20]+"@userid"+
				mMessages[21]+"@userid"+
				mMessages[22]+"@userid"+
				mMessages[23]+"@userid"+
				mMessages[24]+"@userid"+
				mMessages[25]+"@userid"+
				mMessages[26]+"@userid"+
				mMessages[2]+"@userid"+
				mMessages[27];
		return redEnvelopeStr;
	}
	
	/**
	 * Builds the body carried into another room: type "11" when field 28 is "2", otherwise "7",
	 * then fields 18 to 23, fields 2 to 15 and fields 24 to 27. It reaches the new room as the
	 * "message" extra and is shown there as its opening red envelope.
	 */
	private String spellSystemRedDeloptData(String redEnvelopeStr,String[] mMessages){
		if("2".equals(mMessages[28])){
			redEnvelopeStr += "11";
		}else{
			redEnvelopeStr += "7";
		}
		redEnvelopeStr +="@userid"+
				mMessages[18]+"@userid"+
				mMessages[19]+"@userid"+
				mMessages[20]+"@userid"+
				mMessages[21]+"@userid"+
				mMessages[22]+"@userid"+
				mMessages[23]+"@userid"+
				mMessages[2]+"@userid"+
				mMessages[3]+"@userid"+
				mMessages[4]+"@userid"+
				mMessages[5]+"@userid"+
				mMessages[6]+"@userid"+
				mMessages[7]+"@userid"+
				mMessages[8]+"@userid"+
				mMessages[9]+"@userid"+
				mMessages[10]+"@userid"+
				mMessages[11]+"@userid"+
				mMessages[12]+"@userid"+
				mMessages[13]+"@userid"+
				mMessages[14]+"@userid"+
				mMessages[15]+"@userid"+
				mMessages[24]+"@userid"+
				mMessages[25]+"@userid"+
				mMessages[26]+"@userid"+
				mMessages[27];
		return redEnvelopeStr;
	}
	
	/**
	 * Asks before moving; the dialog names the target anchor, and confirmation runs enterOtherRoom
	 * through runOnUiThread.
	 */
	private void enterOtherRoomDialog(final ChatroomRsEntity chatroomRsEntity,final String redEnvelopeStr){
		String enterroomCode = String.format(getString(R.string.chatroom_res_confirm_enterchatroom), "〖"+chatroomRsEntity.username+"〗");
		MyDialog.getInstance().getAlertDialog(ChatroomActivity.this, getString(R.string.userinfo_res_broadcastreturn), enterroomCode,null,true,new UyiCommonCallBack() {
			
			@Override
			public void commonCallback(boolean isSuccess, String successDes,
					String failReason) {
				if(isSuccess){
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							enterOtherRoom(chatroomRsEntity,redEnvelopeStr);
						}
					});
				}
			}
		});
	}
    

    /**
     * 进入其它房间
     * @param crs
     * @param message
     */
    private void enterOtherRoom(ChatroomRsEntity crs,String message) {
        // A target that is the same room as this one is ignored. Otherwise, a separated background
        // service already playing the target room is stopped, this screen finishes and releases
        // its player, and input is disabled. The target opens in LivePlayActivity for room type
        // "2" or in a new ChatroomActivity otherwise, with the red-envelope body attached when
        // given.
        if(mChatroomRsEntity.roomid.equals(crs.roomid)){
        	return;
        }else{
        	ChatroomSeparateEntity mChatroomSeparateEntity = MyApplicationProxy.getInstance().getmChatroom2ServiceEntity();	
    		if(mChatroomSeparateEntity!=null&&mChatroomSeparateEntity.mChatroomRs!=null&&mChatroomSeparateEntity.mChatroomRs.roomid.equals(crs.roomid))
    			stopService(new Intent(ChatroomActivity.this, ChatroomSeparateService.class));
    		finish();
    		mChatroomVideoViewLogic.releasePlayerVideo(isRoomSeparate);
            isPressEnter = false;
            Intent intent = new Intent();
            if(!TextUtils.isEmpty(crs.roomtype)&&"2".equals(crs.roomtype)){
            	intent.setClass(this, LivePlayActivity.class);
            }else{
            	intent.setClass(this, ChatroomActivity.class);
            }
            intent.putExtra("chatroomRs", crs);
            if(!TextUtils.isEmpty(message))
            	intent.putExtra("message", message);
            startActivity(intent);
        }
    }
	protected void isEnterRoomHandler() {
		// Status 100001 is posted before the request, so the list shows it while the entry check
		// runs.
		mMessageManager.setPulicMessage(mPublicMessageList, 100001);
		mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
		ChatroomUtil.getInstance(ChatroomActivity.this,mChatroomRsEntity)
		 .setType(type)
		 .requestIsEnterChatroom(new UyiIsEnterChatroomCallBack() {
			
			@Override
			public void isEnterCallback(boolean isSuccess, String successDes,
					final IsEnterChatroomEntity entity) {
				// Room type "2" redirects to the live player with the same type, red envelope and
				// room entity, and this screen finishes without joining. isSuccess true means
				// entry was refused: the kick is applied and the screen closes.
				if("2".equals(entity.roomtype)){
					mChatroomRsEntity.roomtype=entity.roomtype;
					Intent intent = new Intent(ChatroomActivity.this, LivePlayActivity.class);
					intent.putExtra("type", ChatroomActivity.this.type);
					intent.putExtra("message", redEnvelopesMessage);
					intent.putExtra("chatroomRs", mChatroomRsEntity);
					startActivity(intent);
					finish();
				}else{
					if(isSuccess){
						/**踢人*/
						ChatroomUtil.getInstance(ChatroomActivity.this,mChatroomRsEntity).tichuChatroom(mChatroomRsEntity,true);
						mMyDialog.getToast(getApplicationContext(), successDes);
						finish();
					}else{

						/**正常进入房间*/
						boolean isCanPushing = initEnterRoomTip(entity);
						// Only an allowed entry continues. The switched anchor in akey is applied
						// now, and a positive ntime starts the countdown that later moves to the
						// anchor in nkey.
						if (isCanPushing) {
							//准备切换直播
							mIsEnterChatroomEntity = entity;
							startChangePlayLink(entity.akey);
							//计算倒计时
							if(CommonData.isNumeric(entity.ntime)){
								int time = Integer.valueOf(entity.ntime);
								if(time>0){
									startCountDown(entity.nkey,entity.ntime);
								}
							}
							
							//设置人数线
							mChatroomTabsLogic.setPersonNumline(entity.startcount);
							// The entry info must be set before createMultiUserChat("3") runs,
							// because the join reads the c and b levels and the car and guardian
							// fields from it.
							setIsEnterChatroomInfo(entity);
							createMultiUserChat("3");
							/**如果账号之前在某个房间则把之前的房间踢掉*/
							ChatroomUtil.getInstance(ChatroomActivity.this,mChatroomRsEntity).tichuChatroom(mChatroomRsEntity,false);
							// A numeric limit other than "-1" caps the input length. For example,
							// "20" allows 20 characters, while "-1" leaves the field unlimited.
							if(entity.r_auth!=null&&!"-1".equals(entity.r_auth.limit)&&CommonData.isNumeric(entity.r_auth.limit)){
								int limit = Integer.valueOf(entity.r_auth.limit);
								InputFilter[] filters = {new InputFilter.LengthFilter(limit)};
								mChatroomActivityHolder.send_msg.setFilters(filters);
							}
							if(entity.r_auth!=null){//设置送心
								// Balloon timing and count come from the same auth block that
								// limits the input.
								mPopularLoveLogic.sendPopularLove(entity.r_auth.btime, entity.r_auth.bcount);
							}
							if(mPopularLoveLogic!=null)
								mPopularLoveLogic.updataIsVBalloon(entity.isvballoon);
							if(mPopularLoveLogic!=null)
								mPopularLoveLogic.setAwardBallonData(entity.blist);
							if(mChatroomVideoViewLogic!=null){
								// Saves the attention flag from the response and refreshes the
								// button, but only once the video logic exists.
								ChatroomUtil.getInstance(ChatroomActivity.this,mChatroomRsEntity).saveFriendInfo(mChatroomRsEntity, entity.isattention);
								mChatroomVideoViewLogic.setIsAttention();
							}
							//设置头像
							Glide.with(MyApplicationProxy.getInstance().getApplication()).load(mChatroomRsEntity.userimage)
					    	.error(R.drawable.default_visitor)
					        .into(mChatroomActivityHolder.small_header_imageview);
						}
					}					
				} 

				// The room type is copied in every branch, including refused and redirected
				// entries.
				mChatroomRsEntity.roomtype = entity.roomtype;

			}
		});
	}
	
	/**
	 * 开始倒计时
	 * @param anchorInfoEntity  倒计时结束后切换到的主播信息
	 * @param ntime  倒计时时间 秒
	 */
	private void startCountDown(final AnchorInfoEntity anchorInfoEntity,String ntime){		
		// A numeric ntime above 0 shows a per-second countdown image and switches to
		// anchorInfoEntity when it ends. An ntime of 0 switches at once. "-1", when not accepted
		// as numeric, restores the room's own stream and anchor display. With ntime "5" the timer
		// runs 5000 ms and the ticks show the images at indexes 4, 3, 2 and so on, because
		// millisUntilFinished / 1000 truncates; an index past the array keeps the current image.
		Log.e("切换", "倒计时时间=="+ntime);
		if(CommonData.isNumeric(ntime)){
			final int time = Integer.valueOf(ntime);
			if(time>0){
				final int downTime = time * 1000;

				final TypedArray  typedArray = ChatroomActivity.this.getResources().obtainTypedArray(R.array.countdown);
				
				// Cancelling here stops any earlier countdown before the new one is scheduled.
				if(countDownTimer!=null){
					countDownTimer.cancel();
				}
				// The timer is built inside a main-thread post, so its ticks run on the main
				// looper even when the request comes from the message thread, as type "42"
				// messages do.
				mHandler.post(new Runnable() {
					
					@Override
					public void run() {
						mChatroomActivityHolder.countdown_iv.setVisibility(View.VISIBLE);
						
						countDownTimer = new CountDownTimer(downTime, 1000) {
						    @Override
						    public void onTick(long millisUntilFinished) {
						    	if(typedArray!=null){
						    		int size = typedArray.length();
						    		int subIndex = (int) (millisUntilFinished/1000);
						    		if(subIndex<size)
						    			mChatroomActivityHolder.countdown_iv.setBackgroundDrawable(typedArray.getDrawable(subIndex));
						    		Log.e("切换", "倒计时=="+String.valueOf(subIndex)+"===millisUntilFinished=="+millisUntilFinished);
						    	}
						    }

						    @Override
						    public void onFinish() {
						    	mChatroomActivityHolder.countdown_iv.setVisibility(View.GONE);
						    	startChangePlayLink(anchorInfoEntity);
						    	
						    	Log.e("切换", "倒计时结束 开始切换");
						    }
						 }.start();
					}
				});

			}else if(time==0){
				mHandler.post(new Runnable() {
					
					@Override
					public void run() {
						mChatroomActivityHolder.countdown_iv.setVisibility(View.GONE);
					}
				});
				
				Log.e("切换", "服务器发送倒计时为"+0);
				startChangePlayLink(anchorInfoEntity);
			}
		}else if(!TextUtils.isEmpty(ntime) && "-1".equals(ntime)){
			//停止播放，清除礼物动画
			mHandler.post(new Runnable() {				
				@Override
				public void run() {
					// The stream falls back to the given entity's link. The akey switch is cleared
					// for this screen, the gift popup and the combo logic, and the room's own
					// avatar, name and attention state return before the player restarts.
					if(anchorInfoEntity !=null){
						mChatroomRsEntity.roomVedioLink = anchorInfoEntity.a_roomVedioLink;
					}
					mIsEnterChatroomEntity.akey = null;
					mChatroomActivityHolder.countdown_iv.setVisibility(View.GONE);
					//送礼界面主播信息
					if(sendGiftPopView!=null){
						sendGiftPopView.setAkey(null);
					}
					//轮盘界面主播信息
					if(mChatroomCaromLogic!=null){
						mChatroomCaromLogic.restCaromData();
						mChatroomCaromLogic.setAkey(null);//主播信息
					}
					//设置头像
					Glide.with(MyApplicationProxy.getInstance().getApplication()).load(mChatroomRsEntity.userimage)
			    	.error(R.drawable.default_visitor)
			        .into(mChatroomActivityHolder.small_header_imageview);
					mChatroomActivityHolder.name_textview.setText(mChatroomRsEntity.username);
					mChatroomVideoViewLogic.setIsAttention();
					mChatroomVideoViewLogic.releasePlayerVideo();
					mChatroomVideoViewLogic.initVideoViewUI();
				}
			});
		}
	}
	
	/**
	 * 开始准备切换直播 
	 * @param anchorInfoEntity 设置新主播的信息
	 */
	private synchronized void startChangePlayLink(final AnchorInfoEntity anchorInfoEntity){
		// Does nothing without video logic, an anchor with a link, or a room. A link equal to the
		// current roomVedioLink is also skipped, and since setFridayRoomInfo stores the new link
		// first, repeating the same switch does nothing. The method is synchronized on the
		// activity, so concurrent calls apply one switch at a time.
		if(mChatroomVideoViewLogic==null || anchorInfoEntity == null || TextUtils.isEmpty(anchorInfoEntity.a_roomVedioLink) ||mChatroomRsEntity==null)
			return;
		if(!anchorInfoEntity.a_roomVedioLink.equals(mChatroomRsEntity.roomVedioLink)){
			// Room data is updated at once, while the gift popup target, combo reset, avatar, name
			// and player restart are posted to the main thread.
			Log.e("切换", "设置新主播地址");
			//设置room数据
			setFridayRoomInfo(anchorInfoEntity);
			//停止播放，清除礼物动画
			mHandler.post(new Runnable() {
				
				@Override
				public void run() {
					
					mChatroomActivityHolder.countdown_iv.setVisibility(View.GONE);
					//送礼界面主播信息
					if(sendGiftPopView!=null){
						sendGiftPopView.changeSentToInfo(anchorInfoEntity);
					}
					//轮盘界面主播信息
					if(mChatroomCaromLogic!=null){
						mChatroomCaromLogic.restCaromData();
				}
					//设置头像
					Glide.with(MyApplicationProxy.getInstance().getApplication()).load(anchorInfoEntity.a_headiconurl)
			    	.error(R.drawable.default_visitor)
			        .into(mChatroomActivityHolder.small_header_imageview);
					mChatroomActivityHolder.name_textview.setText(anchorInfoEntity.a_username);
					mChatroomVideoViewLogic.setIsAttention();
					mChatroomVideoViewLogic.releasePlayerVideo();
					mChatroomVideoViewLogic.initVideoViewUI();
				}
			});
		}
	}
	/**
	 * 设置新的主播信息
	 * @param anchorInfo
	 */
	private void setFridayRoomInfo(AnchorInfoEntity anchorInfo){
		
		// Stores the new stream link on the room and copies the anchor's fields into akey,
		// creating akey if needed, so the gift and profile code see the switched anchor.
		if(anchorInfo!=null){
		
		Log.e("切换","a_username=="+anchorInfo.a_username);
		Log.e("切换","a_userid=="+anchorInfo.a_userid);
		Log.e("切换","a_roomVedioLink=="+anchorInfo.a_roomVedioLink);
		Log.e("切换","a_role=="+anchorInfo.a_role);
			//切换视频地址
			mChatroomRsEntity.roomVedioLink = anchorInfo.a_roomVedioLink;
			if(mIsEnterChatroomEntity!=null){
				//切换akey地址
				if(mIsEnterChatroomEntity.akey==null)
					mIsEnterChatroomEntity.akey = new AnchorInfoEntity();
				mIsEnterChatroomEntity.akey.a_roomVedioLink = anchorInfo.a_roomVedioLink;
				mIsEnterChatroomEntity.akey.a_userid = anchorInfo.a_userid;
				mIsEnterChatroomEntity.akey.a_username = anchorInfo.a_username;
				mIsEnterChatroomEntity.akey.a_talentlevel = anchorInfo.a_talentlevel;
				mIsEnterChatroomEntity.akey.a_richlever = anchorInfo.a_richlever;
				mIsEnterChatroomEntity.akey.a_headiconurl = anchorInfo.a_headiconurl;
				mIsEnterChatroomEntity.akey.a_role = anchorInfo.a_role;
				mIsEnterChatroomEntity.akey.a_roomtype = anchorInfo.a_roomtype;
			}
		}
	}
	
	/**
	 * Maps o_type to an outcome. "2" shows o_content, finishes the screen and returns false. "6"
	 * shows o_content and ends the process with System.exit(0). "4" shows o_content and continues,
	 * and "5" shows an alert with o_title and o_content and continues. "1", "3", an empty value or
	 * any other value continue silently.
	 */
	protected boolean initEnterRoomTip(IsEnterChatroomEntity entity){
		boolean isCanPushing = true;
		if (!TextUtils.isEmpty(entity.o_type)) {
			if ("1".equals(entity.o_type)) {
				isCanPushing = true;
			} else if ("2".equals(entity.o_type)) {
				if (!TextUtils.isEmpty(entity.o_content)) {
					mMyDialog.getToast(ChatroomActivity.this,
							entity.o_content);
				}
				isCanPushing = false;
				finish();
			} else if ("3".equals(entity.o_type)) {
				isCanPushing = true;
			} else if ("4".equals(entity.o_type)) {
				if (!TextUtils.isEmpty(entity.o_content)) {
					mMyDialog.getToast(ChatroomActivity.this,
							entity.o_content);
				}
				isCanPushing = true;
			} else if ("5".equals(entity.o_type)) {
				mMyDialog.getAlertDialog(ChatroomActivity.this,
						entity.o_title, entity.o_content, null, true,
						new UyiCommonCallBack() {
							
							@Override
							public void commonCallback(boolean isSuccess,
									String successDes, String failReason) {
								
							}
						});
				isCanPushing = true;
			} else if ("6".equals(entity.o_type)) {
				if (!TextUtils.isEmpty(entity.o_content)) {
					mMyDialog.getToast(ChatroomActivity.this,
							entity.o_content);
				}
				System.exit(0);
				isCanPushing = false;
			}
		}
		
		return isCanPushing;
	}
	
	
	protected void setIsEnterChatroomInfo(final IsEnterChatroomEntity entity) {
		// Share data is rebuilt now that the entry response is stored.
		createShareData();
		if(mIsEnterChatroomEntity!=null){
			// The nickname levels come from mIsEnterChatroomEntity, which isEnterRoomHandler sets
			// to this same entity just before the call.
			mD_CLevel = mIsEnterChatroomEntity.d_clevel;
			mD_BLevel = mIsEnterChatroomEntity.d_blevel;
		}
		runOnUiThread(new Runnable() {

			public void run() {
				// Posted with runOnUiThread, so the view changes happen on the main thread
				// whichever thread calls this method.
				if (mIsEnterChatroomEntity != null) {
					if (mChatroomVideoViewLogic != null) {
						mChatroomVideoViewLogic.setIsEnterChatroomEntity(entity);
						if(!TextUtils.isEmpty(entity.tcount)&&CommonData.isNumeric(entity.tcount)){
							try{
								mChatroomVideoViewLogic.settcount(Integer.valueOf(entity.tcount));
							}catch(Exception e){
								
							}
						}
					}
					// isrsrate "1" narrows the name area to the screen width minus 244 dp and
					// shows the spare view.
					if("1".equals(mIsEnterChatroomEntity.isrsrate)){
						RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(PhoneInformationUtil.getInstance(ChatroomActivity.this).getScreenW()-DipUtils.dip2px(ChatroomActivity.this, 244.0F),DipUtils.dip2px(ChatroomActivity.this, 32.0F));
						mChatroomActivityHolder.upneed_layout.setLayoutParams(lp);
						mChatroomActivityHolder.chatroom_spare.setVisibility(View.VISIBLE);
					}
					addActivityBanner();
					
					if(!TextUtils.isEmpty(mIsEnterChatroomEntity.userpopular)){
						mChatroomActivityHolder.ballooncount_chatroom_textview.setText(mIsEnterChatroomEntity.userpopular);
					}
					if(!TextUtils.isEmpty(mIsEnterChatroomEntity.tcount)){
						// tcount decides the ranking badge: a value above 0 shows it, while 0 or a
						// non-numeric value hides it. The text still shows the raw value.
						int tcount = 0;
						try{
							tcount = Integer.parseInt(mIsEnterChatroomEntity.tcount);
						}catch(NumberFormatException e){
							tcount = 0;
						}
						if(tcount>0){
							mChatroomActivityHolder.topcount_layout.setVisibility(View.VISIBLE);
						}else{
							mChatroomActivityHolder.topcount_layout.setVisibility(View.GONE);
						}
						
						mChatroomActivityHolder.topcount_textview.setText(mIsEnterChatroomEntity.tcount);
					}
					if(!TextUtils.isEmpty(mIsEnterChatroomEntity.count)){
						mChatroomRsEntity.count = mIsEnterChatroomEntity.count;
						if(mChatroomTabsLogic!=null){
							mChatroomTabsLogic.setHandlerMessage(2, mChatroomRsEntity.count,0L);
						}
					}
					
					// The room keeps the entry group id, and the broadcast icon changes when the
					// logged-in user belongs to that group.
					if(!TextUtils.isEmpty(entity.groupid)){
						mChatroomRsEntity.groupid = entity.groupid;
						//贵族广播
						if(mLoginEntity!=null&&!TextUtils.isEmpty(mLoginEntity.groupid)&&mLoginEntity.groupid.equals(entity.groupid))
							mChatroomActivityHolder.sendbroadcast_imageview.setBackgroundResource(R.drawable.chatroom_sendbroadcast_occupy);
					}
					if(!TextUtils.isEmpty(entity.agshortname)){
						mChatroomRsEntity.agshortname = entity.agshortname;
					}
					//添加水印
					if(!TextUtils.isEmpty(entity.watermark)){
						mChatroomActivityHolder.watermark_tv.setText(Html.fromHtml(entity.watermark)); 
					}
				}
			}
		});
	}
	/**处理公聊天相关消息*/
	private void handlerMulitChatroomMessage() {
		
		// The flag makes the method non-reentrant: a call made while a batch is being handled
		// returns at once. The 100 ms sleep lets packets pile up so they are drained as one batch.
		if(!isChatroomMessageRun){//标记是否正在处理，避免重复进入
			isChatroomMessageRun = true;
		}else{
			return;
		}
		try {
			Thread.sleep(100);//处理消息间隔时间
		} catch (InterruptedException e) {
			
		}
		if(chatroomMessageQueue.size()>0){
			ArrayList<Message> chatroomMessageList = new ArrayList<Message>();
			// drainTo moves everything queued at this moment into a local list, so messages added
			// while the batch runs wait for a later pass.
			chatroomMessageQueue.drainTo(chatroomMessageList);
				for (int i = 0; i <chatroomMessageList.size(); i++) {
					handlerChatroomMessage(chatroomMessageList.get(i));
				}
			/**判断槽里面是否还有未处理数据*/
			if(chatroomMessageQueue.size()>0)
				handlerMulitChatroomMessage();
			else{//没有消息的时候挂起
				// The thread is suspended only after a batch leaves the queue empty. When messages
				// remain, the recursive call above returns at once because the flag is still set.
				// The thread loop, not being suspended, then runs the next pass.
				if(mMessageThread!=null){
					mMessageThread.suspend();
				}
			}
		}
		
		// Clearing the flag last lets the next loop pass handle whatever remains.
		isChatroomMessageRun = false;
	}
	
	
	
    // Dispatches an incoming chatroom message by the type code in its first "@userid" field.
    protected void handlerChatroomMessage(Message message){
    	// The body is split without a limit, so trailing empty fields disappear and the field
    	// count can be smaller than what was sent. The type checks are separate ifs, not a chain,
    	// so a code such as "11" or "12" is both listed and acted on. Any exception, such as a
    	// short message or bad JSON, is caught at the end and skips the rest of that message.
    	String body = message.getBody();   
        String[] bodys =  body.split("@userid");    
        try {
			// Types "22" and "28", and their "99"-prefixed forms, carry a red envelope that
			// logged-in users see both in the list and as a popup. spellRedDeloptData produces the
			// same two codes.
			if(("22".equals(bodys[0]) || "9922".equals(bodys[0]) || "28".equals(bodys[0]) || "9928".equals(bodys[0])) &&
					mLoginEntity != null && bodys.length > 2){
				   mPublicMessageList.add(body);
				   mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
				   showKnockRedenvelopes(body,false);		   
			}
			// Type "17" carries the audience count in field 6; a count other than "0" updates the
			// room. The body is listed unless fields 3, 4, 5 and 7 are "0", "1", "0", "0" or field
			// 2 is "00000". A visitor nickname puts "0", "1", "0" in fields 3 to 5, and the leave
			// message from sendAudCountMessage ends in "0", so a visitor leaving is not listed.
			if("17".equals(bodys[0]) && !TextUtils.isEmpty(bodys[6]) && CommonData.isNumeric(bodys[6])){
	   			if(mChatroomTabsLogic != null){
	   				if(CommonData.isNumeric(bodys[6])){
	   					if(!"0".equals(bodys[6])){
	   						mChatroomRsEntity.count = bodys[6];
	       					mChatroomTabsLogic.setHandlerMessage(2, bodys[6], 0);
	       					if(!("0".equals(bodys[3]) && "1".equals(bodys[4]) && "0".equals(bodys[5]) && "0".equals(bodys[7]) )
	       								&& !"00000".equals(bodys[2])){
	       			        	mPublicMessageList.add(body);
	       			        	mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
       			        	}
	   					}
		   			}
	   			}
			}
			// Gift types "5" and "4", and their "99" forms, carry the product id in field 14. A
			// product missing from UyiRequestGiftList is not shown. Otherwise its image is
			// fetched, and handlerGiftImageCacheLogic runs with the bitmap, expecting a
			// BitmapDrawable.
			if("5".equals(bodys[0]) || "995".equals(bodys[0]) || "4".equals(bodys[0]) || "994".equals(bodys[0])){
				 LinkedHashMap<String, GoodsListRsEntity> mGoodsMap = UyiRequestGiftList.getGiftList() ;
	    		 final GoodsListRsEntity entity = mGoodsMap.get(bodys[14]);
	    		 if(null != entity){
	     			UyiImageCacheHandler.getInstance(this).handlerGiftImage(entity.pburl, new UyiImageCacheHandler.UyiImageCacheHandlerCallBack() {
						
						@Override
						public void getDrawable(Drawable drawable) {
							handlerGiftImageCacheLogic(body,bodys,message,entity,((BitmapDrawable) drawable).getBitmap());
						}
					});
					 
				}
			}
			
			// Text-like types -1, 0, 3, 11 and 12, with their "99" forms, are listed. Only
			// "0"/"990" is compared with lastPublicMessage, so an identical message arriving right
			// after it is dropped.
			boolean lastMessage = false;	
			if("-1".equals(bodys[0]) || "99-1".equals(bodys[0]) ||
					"0".equals(bodys[0]) || "990".equals(bodys[0]) ||
					"3".equals(bodys[0]) || "993".equals(bodys[0]) ||
					"11".equals(bodys[0]) || "9911".equals(bodys[0]) ||
					"12".equals(bodys[0]) || "9912".equals(bodys[0])){
				lastMessage = false;
				if("0".equals(bodys[0]) || "990".equals(bodys[0])){
					if(body.equals(lastPublicMessage)){
						lastMessage = true;
					}else{
						lastPublicMessage = body;
					}
				}
				// A "0"/"990" line from the user, matched by the id in field 2 or the stealth
				// field 6, is listed only from the local copy. The room echo is skipped, so the
				// user's own line appears once.
				if(mLoginEntity != null && bodys.length > 2 && ("0".equals(bodys[0]) || "990".equals(bodys[0]))){
					if(bodys[2].equals(mLoginEntity.userid) ||
							ChatroomUtil.isRealUserToStealth(bodys[6], mLoginEntity.userid)){		
						if(ConstantUtil.LOCALMESSAGE.equals(message.getProperty(ConstantUtil.LOCALMESSAGE))
								&& !lastMessage){
			    			mPublicMessageList.add(body);
				        	mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
						}
					}else if(!lastMessage){
		    			mPublicMessageList.add(body);
			        	mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
					}
				}else if(!lastMessage){
	    			mPublicMessageList.add(body);
		        	mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
				}
			}
			// For types "6" and "7" and their "99" forms, the user's own messages go to the
			// private list only from the local copy. Nicknames take six fields, so a message's
			// sender id is in field 2 with its stealth field at 6, and a target nickname that
			// follows puts its id at 8 and its stealth field at 12.
			if("6".equals(bodys[0]) || "996".equals(bodys[0]) || "7".equals(bodys[0]) || "997".equals(bodys[0])){
				lastMessage = false;
				if("0".equals(bodys[0]) || "990".equals(bodys[0])){
					if(body.equals(lastPrivateMessage)){
						lastMessage = true;
					}else{
						lastPrivateMessage = body;
					}
				}
				if(mLoginEntity != null && bodys.length > 2 &&
						(bodys[2].equals(mLoginEntity.userid) ||
						ChatroomUtil.isRealUserToStealth(bodys[6], mLoginEntity.userid)) &&
						("6".equals(bodys[0]) || "996".equals(bodys[0]) || "7".equals(bodys[0]) || "997".equals(bodys[0]))){
					if(ConstantUtil.LOCALMESSAGE.equals(message.getProperty(ConstantUtil.LOCALMESSAGE))){
						setPrivateMessageLogic(body);
					}
				}else if(mLoginEntity == null){
					// A visitor has no user id, so a type "7" message with at least 9 fields is
					// theirs when field 8 equals the connection id that createMultiUserChat put in
					// the visitor nickname.
					XMPPConnection privateContection = XmppManager.getInstance().getConnection();
					if(privateContection != null &&
							("7".equals(bodys[0]) || "997".equals(bodys[0])) &&
							bodys.length >= 9){
						if(bodys[8].equals(privateContection.getConnectionID())){
							if(!lastMessage){
								mChatroomTabsLogic.setRedDotShow(true);
								mPrivateMessageList.add(body);
								mChatroomTabsLogic.setPrivateMessageList(mPrivateMessageList);
							}
						}
					}
					
				}else if(mLoginEntity != null &&
						("7".equals(bodys[0]) || "997".equals(bodys[0])) &&
						bodys.length >= 13){
					// A logged-in target is matched on field 8 or stealth field 12 and gets the
					// red dot plus the private line.
					if(bodys[8].equals(mLoginEntity.userid) ||
							ChatroomUtil.isRealUserToStealth(bodys[12], mLoginEntity.userid)){
						mChatroomTabsLogic.setRedDotShow(true);
						setPrivateMessageLogic(body);
					}
				}
			}
			if("13".equals(bodys[0]) || "9913".equals(bodys[0])){
				// Type "13" goes to both lists by default. Field 8 "0" keeps it private only and
				// "2" keeps it public only, and the private copy goes only to the sender matched
				// by field 2 or 6. In the lucky-gift messages from sendLuckGiftLogic, field 8
				// holds the product id.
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
				if(bodys.length >= 7 && mLoginEntity != null){
					if((mLoginEntity.userid.equals(bodys[2]) ||
							ChatroomUtil.isRealUserToStealth(bodys[6], mLoginEntity.userid)) &&
							isShowPrivate){
						setPrivateMessageLogic(body);
					}
				}
				if(isShowPublic){
					mPublicMessageList.add(body);
					mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
				}
			}
			//用户等级升级
			if("16".equals(bodys[0]) || "9916".equals(bodys[0])){
				mPublicMessageList.add(body);
				mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
				// Field 7 chooses the level (riches "1", talent "2", experience "3") and field 8
				// holds the new value. Riches is matched on the sender in fields 2/6, and talent
				// and experience on the target in fields 10/14. The balloon callback sends 16, the
				// nickname, "3", the level and the user's own nickname, so the nickname id lands
				// in field 10. A match saves the login and rebuilds the nickname.
				if("1".equals(bodys[7])){
					if(mLoginEntity != null && !KOStringUtil.getInstance().isNull(mLoginEntity.userid) &&
							(mLoginEntity.userid.equals(bodys[2]) ||
							ChatroomUtil.isRealUserToStealth(bodys[6], mLoginEntity.userid))){
						setPrivateMessageLogic(body);
						mLoginEntity.richeslevel = bodys[8];
						new LoginService().saveOrUpdateLoginInfo(mLoginEntity);
						changeMultiUserChatNickName();
					}
				}else if("2".equals(bodys[7])){
					if(mLoginEntity != null && !KOStringUtil.getInstance().isNull(mLoginEntity.userid) &&
							(mLoginEntity.userid.equals(bodys[10]) ||
							ChatroomUtil.isRealUserToStealth(bodys[14], mLoginEntity.userid))){
						setPrivateMessageLogic(body);
						mLoginEntity.talentlevel = bodys[8];
						new LoginService().saveOrUpdateLoginInfo(mLoginEntity);
						changeMultiUserChatNickName();
					}
				}else if("3".equals(bodys[7])){
					if(mLoginEntity != null && !KOStringUtil.getInstance().isNull(mLoginEntity.userid) &&
							(mLoginEntity.userid.equals(bodys[10]) ||
							ChatroomUtil.isRealUserToStealth(bodys[14], mLoginEntity.userid))){
						setPrivateMessageLogic(body);
						mLoginEntity.experiencelevel = bodys[8];
						new LoginService().saveOrUpdateLoginInfo(mLoginEntity);
						changeMultiUserChatNickName();
					}
				}
			}
			//提出房间
			if("11".equals(bodys[0]) || "9911".equals(bodys[0])){
				// A kick names its target in fields 8 and 12, matching the "11" message that
				// changePrivateUser sends with the friend's nickname after the sender's. The
				// target calls tichuChatroom, and case 5 shows the sender name from field 1 and
				// closes the screen.
				if(mLoginEntity != null){
					if(mLoginEntity.userid.equals(bodys[8]) ||
							ChatroomUtil.isRealUserToStealth(bodys[12], mLoginEntity.userid)){
						ChatroomUtil.getInstance(this, mChatroomRsEntity).tichuChatroom(mChatroomRsEntity,true);
						sendHandlerMessage(bodys[1], 5, 0);
					}
				}
			}
			
			//禁言
			if("12".equals(bodys[0]) || "9912".equals(bodys[0])){
				if(mLoginEntity != null){
					if(mLoginEntity.userid.equals(bodys[8]) ||
							ChatroomUtil.isRealUserToStealth(bodys[12], mLoginEntity.userid)){
						// The ban length comes from the entry auth's banchattime, or defaults to
						// 300. Case 6 then counts it down by 2 every 2 seconds, so 300 clears
						// after about 150 ticks, or five minutes.
						if(mIsEnterChatroomEntity != null && mIsEnterChatroomEntity.r_auth != null &&
								!TextUtils.isEmpty(mIsEnterChatroomEntity.r_auth.banchattime)){
							SharePreferenceSave.getInstance(this).saveOnlyParameters("BANCHATTIME", mIsEnterChatroomEntity.r_auth.banchattime);
						}else{
							SharePreferenceSave.getInstance(this).saveOnlyParameters("BANCHATTIME", String.valueOf(300));
						}
						
						sendHandlerMessage(bodys[1], 6, 0);
						mPrivateMessageList.add(body);
						mChatroomTabsLogic.setPrivateMessageList(mPrivateMessageList);
						if(body.contains(mLoginEntity.userid)){
							mChatroomTabsLogic.setHandlerMessage(1, null, 0);
						}
					}
				}
			}
			// The user's own "15" is handled only from the local copy. Messages from others are
			// listed and, for "15", raise the balloon counter through case 9; "9915" is only
			// listed.
			if("15".equals(bodys[0]) || "9915".equals(bodys[0])){
				if(mLoginEntity != null && bodys.length > 2 &&
						(bodys[2].equals(mLoginEntity.userid) ||
						ChatroomUtil.isRealUserToStealth(bodys[6], mLoginEntity.userid)) &&
						"15".equals(bodys[0])){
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
			
			//加入守护
			if("18".equals(bodys[0]) || "9918".equals(bodys[0]) ){
				// The "18" entry message carries the car image in field 8, the car animation JSON
				// in field 9 and the guardian animation JSON in field 10, the order
				// createMultiUserChat sends them in. A cached image lists the line now; otherwise
				// case 22 loads the image first and lists the line when loading ends, whether it
				// succeeded or failed.
				if(bodys.length>8  && !KOStringUtil.getInstance().isNull(bodys[8])){
		    		   Bitmap mBitmap = mImageLoader.getBitmapFromMemoryCache(bodys[8]);
		    		   if(mBitmap != null){
		    			   mPublicMessageList.add(body);
		    			   mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
		    		   }else{
		    			   sendHandlerMessage(body, 22, 0);   
		    		   }
		    	   	}else{
		    			mPublicMessageList.add(body);
			    		mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
					}
				ChatroomAnimTrailEntity mChatroomAnimTrailEntity = null;
				// Car trails become type "1", and guardian trails become type "2" with an image
				// chosen from the value in field 5. Only entries with a non-empty path list are
				// queued.
				if(bodys.length>9 && !KOStringUtil.getInstance().isNull(bodys[9])){
					Gson mGson = new Gson();
					mChatroomAnimTrailEntity = mGson.fromJson(bodys[9], ChatroomAnimTrailEntity.class);
					if(mChatroomAnimTrailEntity != null){
						if(mChatroomAnimTrailEntity.list != null &&
									mChatroomAnimTrailEntity.list.size() > 0){
							mChatroomAnimTrailEntity.type = "1";
							bottomAnimals.add(mChatroomAnimTrailEntity);
						}
					}
				}
				if(bodys.length>10 && !KOStringUtil.getInstance().isNull(bodys[10])){
					Gson mGson = new Gson();
					mChatroomAnimTrailEntity = mGson.fromJson(bodys[10], ChatroomAnimTrailEntity.class);
					String playImage = ChatroomUtil.getInstance(this, mChatroomRsEntity).getGuardianPlayImage(bodys[5]);
					if(mChatroomAnimTrailEntity != null){
						if(mChatroomAnimTrailEntity.list != null &&
									mChatroomAnimTrailEntity.list.size() > 0){
							mChatroomAnimTrailEntity.type = "2";
							mChatroomAnimTrailEntity.carbimage = playImage;
							bottomAnimals.add(mChatroomAnimTrailEntity);
						}
					}
				}
				// The first queued animation starts only when the bottom lane is idle; otherwise
				// the end callback set in onCreate picks it up.
				if(mChatroomAnimTrailEntity != null){
					if(!mBottomAnimManageLogic.isAnimalRunning()){
						if(bottomAnimals.size() > 0){
							sendHandlerMessage(bottomAnimals.remove(0), 28, 0);
						}
					}
				}
			}
			
			if("23".equals(bodys[0]) || "9923".equals(bodys[0])){
				if(mLoginEntity != null && bodys.length > 2){
					if(bodys[2].equals(mLoginEntity.userid) ||
							ChatroomUtil.isRealUserToStealth(bodys[6], mLoginEntity.userid)){
						if(ConstantUtil.LOCALMESSAGE.equals(message.getProperty(ConstantUtil.LOCALMESSAGE))){
							mPublicMessageList.add(body);
			    			mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
			    			setPrivateMessageLogic(body);
						}
					}else{
		    			mPublicMessageList.add(body);
			    		mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
					}
				}else{
					mPublicMessageList.add(body);
	    			mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
				}
			}
			
			//私聊
			if("24".equals(bodys[0]) || "9924".equals(bodys[0])){
				if(mLoginEntity != null && bodys.length > 2){
					if(bodys[2].equals(mLoginEntity.userid) ||
							ChatroomUtil.isRealUserToStealth(bodys[6], mLoginEntity.userid)){	
						setPrivateMessageLogic(body);
					}
				}
			}
			//开通守护
			if("27".equals(bodys[0]) || "9927".equals(bodys[0])){
				// Type "27" is listed for everyone; a body that contains the user id also
				// refreshes the tabs.
				mPublicMessageList.add(body);
				mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
				if(mLoginEntity != null && body.contains(mLoginEntity.userid)){
					mChatroomTabsLogic.setHandlerMessage(1, null, 0);
				}
				// Field 17 holds guardian trail JSON, which is played at once on the bottom lane
				// without going through the queue.
				if(bodys.length>17 && !TextUtils.isEmpty(bodys[17])){
					Gson mGson = new Gson();
					ChatroomAnimTrailEntity mChatroomAnimTrailEntity = mGson.fromJson(bodys[17], ChatroomAnimTrailEntity.class);
					if(mChatroomAnimTrailEntity != null){
						mChatroomAnimTrailEntity.type = "2";
						mChatroomAnimTrailEntity.carbimage = ChatroomUtil.getInstance(this, mChatroomRsEntity).getGuardianPlayImage(bodys[5]);
						sendHandlerMessage(mChatroomAnimTrailEntity, 28, 0);
					}
				}
				// The sound starts only when none is playing. Case 20 shows the guardian image,
				// and case 21 hides it when the sound ends.
				if(!isPlayGuardian){
					mHandler.sendEmptyMessage(20);
					// createLocalMp3 returns a stopped player, so prepare() must run before
					// start().
					mediaPlayer = createLocalMp3();
					mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					    @Override
					    public void onCompletion(MediaPlayer player) {
					        player.release();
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
			//充气球
			if("29".equals(bodys[0]) || "9929".equals(bodys[0])){
				// Type "29" is listed when it has any field after the type. Field 2 is decoded by
				// CommonData.getUidFromBase64 into JSON, and when "type" is "1" the balloon count
				// "acount" is shown if "a" equals this room id.
				if(bodys.length > 1){
					mPublicMessageList.add(body);
					mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
				}
				if(bodys.length > 2){
					JSONObject jsonObject = new JSONObject(CommonData.getUidFromBase64(bodys[2]));
					String type = "";
					if(jsonObject.has("type")){
						type = jsonObject.getString("type");
					}
					if("1".equals(type)){
						String a = "";
						if(jsonObject.has("a")){
							a = jsonObject.getString("a");
						}
						
						String acount = "";
						if(jsonObject.has("acount")){
							acount = jsonObject.getString("acount");
						}
							
						if(!TextUtils.isEmpty(a)&&
								!TextUtils.isEmpty(acount)&&
								a.equals(mChatroomRsEntity.roomid)){
							final String balloonCount = acount;
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									mChatroomActivityHolder.ballooncount_chatroom_textview.setText(balloonCount);
								}
							});
						}
					}
				}
			}
		
			// Type "30" becomes a dialog via case 25, titled by field 2 with field 3 as its text.
			if("30".equals(bodys[0]) || "9930".equals(bodys[0])){
				sendHandlerMessage(body, 25, 0);
			}
			// Type "32" is what setD_LevelUpdate sends. It is listed, and the sender also gets a
			// private copy.
			if("32".equals(bodys[0]) || "9932".equals(bodys[0])){
				mPublicMessageList.add(body);
				mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
    			if(mLoginEntity != null && !KOStringUtil.getInstance().isNull(mLoginEntity.userid)){
    				if(mLoginEntity.userid.equals(bodys[2]) ||
							ChatroomUtil.isRealUserToStealth(bodys[6], mLoginEntity.userid)){
    					setPrivateMessageLogic(body);
    				}
    			}
			}
			// Type "35" is the notice that sendPublicMessage sends; it is only listed.
			if("35".equals(bodys[0]) || "9935".equals(bodys[0])){
				mPublicMessageList.add(body);
				mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
			}
			// Type "36" needs at least 10 fields. Field 9 is decoded to JSON: an mtype of "2", "4"
			// or "3" is sent to the video logic's handler as code 8, 9 or 4, while "1" passes the
			// whole body to setChatroomConnectMicro.
			if("36".equals(bodys[0])){
				if(bodys.length >= 10){
					JSONObject pkinfo = new JSONObject(CommonData.getUidFromBase64(bodys[9]));
					if(pkinfo != null && pkinfo.has("mtype") && pkinfo.getString("mtype").equals("2")){
						mChatroomVideoViewLogic.setHanlder(8, pkinfo, 0);
					}else if(pkinfo != null && pkinfo.has("mtype") && pkinfo.getString("mtype").equals("4")){
						mChatroomVideoViewLogic.setHanlder(9, pkinfo, 0);
					}else if(pkinfo != null && pkinfo.has("mtype") && pkinfo.getString("mtype").equals("3")){
						mChatroomVideoViewLogic.setHanlder(4, null, 0);
					}else if(pkinfo != null && pkinfo.has("mtype") && pkinfo.getString("mtype").equals("1")){
						mChatroomVideoViewLogic.setChatroomConnectMicro(body);
					}
					mPublicMessageList.add(body);
					mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
				}
			}
			// Type "37" with seven or more fields hands the split fields to the video logic as
			// code 10.
			if("37".equals(bodys[0])){
				if(bodys.length >= 7){
					mChatroomVideoViewLogic.setHanlder(10, bodys, 0);
				}
			}
			// Type "38" for this user parses field 3 as a JSON array and keeps only entries with
			// type "1" as award balloons. An empty result leaves the balloon logic unchanged.
			if ("38".equals(bodys[0])) { // 设置赠送气球数量
				if(bodys.length >= 4){
					if (mLoginEntity != null) {
						if (!TextUtils.isEmpty(bodys[2])
								&& bodys[2].equals(mLoginEntity.userid)) {
							if (!TextUtils.isEmpty(bodys[3])) {
								ArrayList<AboutBallon> blist = new ArrayList<AboutBallon>();
								JSONObject jsonObject = null;
								JSONArray awardJArray = new JSONArray(bodys[3]);
								for (int i = 0; i < awardJArray.length(); i++) {
									AboutBallon aboutBallon = new AboutBallon();
									jsonObject = awardJArray.getJSONObject(i);
									aboutBallon.type = (jsonObject != null
											&& jsonObject.has("type") ? jsonObject
											.getString("type") : "");
									aboutBallon.newsign = (jsonObject != null
											&& jsonObject.has("newsign") ? jsonObject
											.getString("newsign") : "");
									blist.add(aboutBallon);
								}
								if (mPopularLoveLogic != null && blist.size() > 0) {
									ArrayList<AboutBallon> ballons = new ArrayList<AboutBallon>();
									for (AboutBallon aboutBallon : blist) {
										if ("1".equals(aboutBallon.type)) {
											ballons.add(aboutBallon);
										}
									}
									mPopularLoveLogic.setAwardBallonData(ballons);
								}
							}
						}
					}
				}
			}
			// Type "40" addressed to this user in field 1 replaces the entry auth with the
			// UserLimitEntity JSON in field 2. It then reapplies the input length limit and the
			// balloon timing from that auth.
			if ("40".equals(bodys[0])) {
				if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)
						&& mLoginEntity.userid.equals(bodys[1])
						&& mIsEnterChatroomEntity != null) {
					UserLimitEntity userLimitEntity = new Gson().fromJson(
							bodys[2], UserLimitEntity.class);
					if (userLimitEntity != null) {
						mIsEnterChatroomEntity.r_auth = userLimitEntity;
						if (!"-1".equals(mIsEnterChatroomEntity.r_auth.limit)
								&& CommonData.isNumeric(mIsEnterChatroomEntity.r_auth.limit)) {
							final int limit = Integer
									.valueOf(mIsEnterChatroomEntity.r_auth.limit);
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									mChatroomActivityHolder.send_msg
											.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
													limit) });
								}
							});
						}
						if (mPopularLoveLogic != null) {
							mPopularLoveLogic.updataBallonlevel(
									mIsEnterChatroomEntity.r_auth.btime,
									mIsEnterChatroomEntity.r_auth.bcount);
						}
					}
				}
			}
			// Type "42" carries an AnchorInfoEntity JSON in field 1, and its ntime starts the
			// countdown to switch anchors.
			if("42".equals(bodys[0]) && !TextUtils.isEmpty(bodys[1])){
				Gson mGson = new Gson();
				AnchorInfoEntity anchorInfoEntity = mGson.fromJson(bodys[1], AnchorInfoEntity.class);
				if(anchorInfoEntity != null){
					startCountDown(anchorInfoEntity,anchorInfoEntity.ntime);
				}
			}			
		} catch (Exception e) {
			
		}
    }
    
    /**
     * 过滤与上一条相同的私聊信息
     * @param msgBody
     */
    private void setPrivateMessageLogic(String msgBody) {
    	// Without tabs, nothing is stored. Each body is compared with the last private body and
    	// dropped if identical; otherwise it is queued and shown, and the tabs get code 1.
    	// lastPrivateMessage is shared with handlerChatroomMessage.
    	if(mChatroomTabsLogic == null) return ;
		boolean isRepeatMessage = false;
    	if(!TextUtils.isEmpty(msgBody)) {
    		if(msgBody.equals(lastPrivateMessage)){
    			isRepeatMessage = true;
    		}else {
    			lastPrivateMessage = msgBody;
    		}
    	}
    	
    	if(!isRepeatMessage) {
    		mPrivateMessageList.add(msgBody);
			mChatroomTabsLogic.setPrivateMessageList(mPrivateMessageList);
			mChatroomTabsLogic.setHandlerMessage(1, null, 0);
    	}
    }
    
    /**
     * 创建播放器
     * @return 已停止的播放器
     */
    public MediaPlayer createLocalMp3() {
    	// MediaPlayer.create returns a prepared player; stop() puts it into the stopped state,
    	// which is why the caller runs prepare() before start().
    	MediaPlayer mMediaPlayer = MediaPlayer.create(this, R.raw.playguardian);
    	mMediaPlayer.stop();
    	return mMediaPlayer;
    }
    
    
    /**
     * 发送handler信息
     * @param body
     * @param what
     */
    private void sendHandlerMessage(Object body, int what, long delayTime) {
    	// Wraps any object into a handler message. A delay of 0 posts it at once to RefreshHandler
    	// on the main thread.
    	android.os.Message message=new android.os.Message();
        message.what=what;
        message.obj= body;
        mHandler.sendMessageDelayed(message, delayTime);
    }
    
	/**
	 * 敲门现金红包
	 * @param result
	 * @param isBeKnock
	 */
    private void showKnockRedenvelopes(final String result, final boolean isBeKnock) {
		// Shows the popup on the UI thread, for logged-in users only. Callback code "1" sends
		// successDes to the room as given, while "2" wraps it as a public "0" chat line from this
		// user. Both also go to the local listener, so the line shows at once.
		this.runOnUiThread(new Runnable() {
			public void run() {
				if(mLoginEntity != null) {
					UyiRedEnvelopePopLogic.getInstance(ChatroomActivity.this).setRoomId(mChatroomRsEntity.roomid).showPopupWindow(result,isBeKnock,new UyiCommonCallBack() {
						
						@Override
						public void commonCallback(boolean isSuccess, String successDes,
												   String failReason) {
							String newGiftMessage;
							try {
								if("1".equals(failReason)) {//领取红包
									muc.sendMessage(successDes);
									sendLocalMsgToChatroom(successDes);
								}else if("2".equals(failReason)) {//给对方敲门
									newGiftMessage = "0@userid"+myNickName+"@userid"+successDes;
									muc.sendMessage(newGiftMessage);
									sendLocalMsgToChatroom(newGiftMessage);
								}
							} catch (XMPPException e) {
							}
						}
					});
				}
			}
		});
    }
    
    /**
     * 处理礼物下载/播放那些
     * @param Body
     */
    private void handlerGiftImageCacheLogic(String Body, String[] bodyArray, Message message, GoodsListRsEntity mGoodsListRsEntity,Bitmap giftBitmap){
    	
    	// Field 13 is the gift count, 1 when absent or non-numeric. In a message built by
    	// handlerSendGiftMessage with six-field nicknames, field 8 is the recipient id, 13 the
    	// count and 14 the product id. Field 15 joins the score, combo count, gid, drawn points
    	// JSON, big-animation flag and reward text with "@zz".
    	int lannum=1;
    	JSONObject jsonObject = null;
        if(bodyArray.length > 13) {
        	try {
        		lannum=Integer.parseInt(bodyArray[13]);
			} catch (Exception e) {
				lannum = 1;
			}
        }
        
        boolean isSendAnchor=true;
        // A gift counts as sent to the anchor when field 8 is this room id or the switched
        // anchor's user id. Shorter messages default to true.
        if(bodyArray.length > 8 && mChatroomRsEntity != null && !TextUtils.isEmpty(mChatroomRsEntity.roomid)) {//判断礼物是否送给当前直播间的主播
        	isSendAnchor=mChatroomRsEntity.roomid.equals(bodyArray[8]);
        	if(mIsEnterChatroomEntity != null 
        			&& mIsEnterChatroomEntity.akey != null && !TextUtils.isEmpty(mIsEnterChatroomEntity.akey.a_userid)
        			&& mIsEnterChatroomEntity.akey.a_userid.equals(bodyArray[8])) 
        		isSendAnchor = true;
        }
        
        String gid = "";
        // gid is the third "@zz" part of field 15, and empty when there are fewer than three
        // parts.
        if(bodyArray.length >= 16) {
        	String str = bodyArray[15];
        	String[] ani = str.split("@zz",-1);
        	if(ani.length > 2){
        		gid = ani[2];
        	}else{
        		gid = "";
        	}
        }
        
        String isdefineanim = null;
        // isdefineanim is read from the fourth "@zz" part, the points JSON, which jsonObject keeps
        // for the gesture animation below.
        if (Body.contains("isdefineanim")){
	        if(bodyArray.length >= 16) {
	        	String	str = bodyArray[15];
	        	String[] ani = str.split("@zz",-1);
	    		try {
	    			jsonObject = new JSONObject(ani[3]);
	    			isdefineanim = jsonObject.getString("isdefineanim");
	    		} catch (JSONException e) {
	    			e.printStackTrace();
	    		}
	        }
        }
        
		// The user's own gifts are handled only from the local copy, so the room echo is ignored;
		// gifts from others take the else branch.
		if(mLoginEntity != null && bodyArray.length > 2 && (bodyArray[2].equals(mLoginEntity.userid) 
				|| ChatroomUtil.isRealUserToStealth(bodyArray[6], mLoginEntity.userid))
				&& ("5".equals(bodyArray[0]) || "995".equals(bodyArray[0])
						|| "4".equals(bodyArray[0]) || "994".equals(bodyArray[0]) )){//自己发送的礼物
			if(ConstantUtil.LOCALMESSAGE.equals(message.getProperty(ConstantUtil.LOCALMESSAGE))){//自己发送的礼物只处理本地消息
				
				handlerGiftFoldLogic(Body, lannum);//礼物展示的逻辑
				
				// Only gifts in this room update the ranking count.
				if(bodyArray.length >= 9 && mChatroomRsEntity.roomid.equals(bodyArray[8])){//直播间内才会出现直播间对应的直播间礼物排行榜
					updateTopLineCount(mGoodsListRsEntity, bodyArray);
				}
				//礼物特效播放逻辑
				String mGiftSpecialEffect=mSave.getParameterSharePreference("giftSpecialEffect");
		        // Effects play only for gifts to the anchor when the "giftSpecialEffect"
		        // preference is "1". The effect is chosen in this order: SVGA, frame sequence,
		        // drawn gesture (isdefineanim "1"), gid trail, then path JSON.
		        if(bodyArray.length > 14 && isSendAnchor && "1".equals(mGiftSpecialEffect)){

		        	if(mGoodsListService == null) {
		        		mGoodsListService = new GoodsListService();
		        	}
		        	GoodsListRsEntity goodsEntity = mGoodsListService.getGoodsByProductid(bodyArray[14]);//根据获得的礼物id从数据库中获取必须的字段
					if (goodsEntity != null){
						// A big SVGA effect cancels the frame, gesture and gid animations and the
						// top lane before it plays.
						if (!TextUtils.isEmpty(goodsEntity.svgaurl)){//大礼物svga
							if(mChatroomActivityHolder.frameAnimImageView!=null){
								mChatroomActivityHolder.frameAnimImageView.cancelBigAnimation();
							}
							if(gestureGiftAnimalLLogic!=null){
								gestureGiftAnimalLLogic.cancleAnimation();
							}
							if(mChatroomGiftAnmiLogic!=null){
								mChatroomGiftAnmiLogic.cancleAnimation();
							}
							mHandler.post(new Runnable() {
		    					public void run() {
			        				if(mTopAnimManageLogic != null ) {
			        					mTopAnimManageLogic.closeAnim();
			        				}
		    					}
		    				});
							if(mChatroomActivityHolder.screenAnimationView!=null){
								mChatroomActivityHolder.screenAnimationView.palyBigAnimation(bodyArray[14]);
							}
						}else if (!TextUtils.isEmpty(goodsEntity.frameurl)){//大礼物序列帧
							if(mChatroomActivityHolder.screenAnimationView!=null){
								mChatroomActivityHolder.screenAnimationView.cancelBigAnimation();
							}
							if(gestureGiftAnimalLLogic!=null){
								gestureGiftAnimalLLogic.cancleAnimation();
							}
							if(mChatroomGiftAnmiLogic!=null){
								mChatroomGiftAnmiLogic.cancleAnimation();
							}
							mHandler.post(new Runnable() {
		    					public void run() {
			        				if(mTopAnimManageLogic != null ) {
			        					mTopAnimManageLogic.closeAnim();
			        				}
		    					}
		    				});
							if(mChatroomActivityHolder.frameAnimImageView!=null){
								mChatroomActivityHolder.frameAnimImageView.palyBigAnimation(bodyArray[14]);
							}
						}else if (!TextUtils.isEmpty(isdefineanim)&&isdefineanim.equals("1")){//拉脖子礼物
							// The gesture effect is skipped while an SVGA or frame effect runs;
							// that return also skips the love effect at the end of the method.
							if(mChatroomActivityHolder.screenAnimationView.animalIsRuning()||mChatroomActivityHolder.frameAnimImageView.animalIsRuning()){//如果有动画在播放不执行下面逻辑
								return;
							}
							if(mChatroomGiftAnmiLogic!=null){
								mChatroomGiftAnmiLogic.cancleAnimation();
							}
							mHandler.post(new Runnable() {
		    					public void run() {
			        				if(mTopAnimManageLogic != null ) {
			        					mTopAnimManageLogic.closeAnim();
			        				}
		    					}
		    				});
							gestureGiftAnimalLLogic.startGestureGiftAnim(mChatroomActivityHolder.hdgift_rl, jsonObject, giftBitmap);
						}else if (!TextUtils.isEmpty(gid)){//gid判断龙(动画)
							//动画中不显示
		        			if (mChatroomActivityHolder.screenAnimationView.animalIsRuning()
									||mChatroomActivityHolder.frameAnimImageView.animalIsRuning()
									||gestureGiftAnimalLLogic.animalIsRunding()){
		        				return;
		        			}
		        			mHandler.post(new Runnable() {
		    					public void run() {
			        				if(mTopAnimManageLogic != null ) {
			        					mTopAnimManageLogic.closeAnim();
			        				}
		    					}
		    				});
	        				
	        				// The gid animation is skipped while an SVGA, frame or gesture effect
	        				// runs. Otherwise the top lane closes and the animation starts with
	        				// the gift bitmap.
	        				mChatroomGiftAnmiLogic.startGiftAnmi(Body, giftBitmap);
						}else if (!TextUtils.isEmpty(goodsEntity.ganimlistjson)){//轨迹动画
		        			// The path effect needs every other animation idle. Its JSON becomes a
		        			// type "3" top-lane trail with the gift image; if the JSON parses to
		        			// null, the entity keeps no type and case 28 ignores it.
		        			if (mChatroomActivityHolder.screenAnimationView.animalIsRuning()
									||mChatroomActivityHolder.frameAnimImageView.animalIsRuning()
									||gestureGiftAnimalLLogic.animalIsRunding()
									||mChatroomGiftAnmiLogic.animalIsRunding()){
		        				return;
		        			}
		        			ChatroomAnimTrailEntity mChatroomAnimTrailEntity = new ChatroomAnimTrailEntity();
		    				ArrayList<AnimTrailEntity> animPathList = new Gson().fromJson(goodsEntity.ganimlistjson, new TypeToken<ArrayList<AnimTrailEntity>>() {}.getType());
		    				if(animPathList != null) {
		    					mChatroomAnimTrailEntity.type = "3";
		    					mChatroomAnimTrailEntity.carbimage = "" +goodsEntity.pburl;
		    					mChatroomAnimTrailEntity.list = animPathList;
		    					mChatroomAnimTrailEntity.isTopAnim = true;
		    				}
		    				sendHandlerMessage(mChatroomAnimTrailEntity, 28, 0);
		        			
		        		}
					}
				}
		        
			}
		}else {
			
			// Gifts from others follow the same display, ranking and effect rules as the user's
			// own gifts above.
			handlerGiftFoldLogic(Body, lannum);
			if(bodyArray.length >= 9 && mChatroomRsEntity.roomid.equals(bodyArray[8])){//直播间内才会出现直播间对应的直播间礼物排行榜
				updateTopLineCount(mGoodsListRsEntity, bodyArray);
			}
			//礼物特效播放逻辑
			String mGiftSpecialEffect=mSave.getParameterSharePreference("giftSpecialEffect");
	        if(bodyArray.length > 14 && isSendAnchor && "1".equals(mGiftSpecialEffect)){

	        	if(mGoodsListService == null) {
	        		mGoodsListService = new GoodsListService();
	        	}
	        	GoodsListRsEntity goodsEntity = mGoodsListService.getGoodsByProductid(bodyArray[14]);//根据获得的礼物id从数据库中获取必须的字段
				if (goodsEntity != null){
					if (!TextUtils.isEmpty(goodsEntity.svgaurl)){//大礼物svga
						if(mChatroomActivityHolder.frameAnimImageView!=null){
							mChatroomActivityHolder.frameAnimImageView.cancelBigAnimation();
						}
						if(gestureGiftAnimalLLogic!=null){
							gestureGiftAnimalLLogic.cancleAnimation();
						}
						if(mChatroomGiftAnmiLogic!=null){
							mChatroomGiftAnmiLogic.cancleAnimation();
						}
						mHandler.post(new Runnable() {
	    					public void run() {
		        				if(mTopAnimManageLogic != null ) {
		        					mTopAnimManageLogic.closeAnim();
		        				}
	    					}
	    				});
						if(mChatroomActivityHolder.screenAnimationView!=null){
							mChatroomActivityHolder.screenAnimationView.palyBigAnimation(bodyArray[14]);
						}
					}else if (!TextUtils.isEmpty(goodsEntity.frameurl)){//大礼物序列帧
						if(mChatroomActivityHolder.screenAnimationView!=null){
							mChatroomActivityHolder.screenAnimationView.cancelBigAnimation();
						}
						if(gestureGiftAnimalLLogic!=null){
							gestureGiftAnimalLLogic.cancleAnimation();
						}
						if(mChatroomGiftAnmiLogic!=null){
							mChatroomGiftAnmiLogic.cancleAnimation();
						}
						mHandler.post(new Runnable() {
	    					public void run() {
		        				if(mTopAnimManageLogic != null ) {
		        					mTopAnimManageLogic.closeAnim();
		        				}
	    					}
	    				});
						if(mChatroomActivityHolder.frameAnimImageView!=null){
							mChatroomActivityHolder.frameAnimImageView.palyBigAnimation(bodyArray[14]);
						}
					}else if (!TextUtils.isEmpty(isdefineanim)&& isdefineanim.equals("1")){//拉脖子礼物
						if(mChatroomActivityHolder.screenAnimationView.animalIsRuning()||mChatroomActivityHolder.frameAnimImageView.animalIsRuning()){//如果有动画在播放不执行下面逻辑
							return;
						}
						if(mChatroomGiftAnmiLogic!=null){
							mChatroomGiftAnmiLogic.cancleAnimation();
						}
						mHandler.post(new Runnable() {
	    					public void run() {
		        				if(mTopAnimManageLogic != null ) {
		        					mTopAnimManageLogic.closeAnim();
		        				}
	    					}
	    				});
						gestureGiftAnimalLLogic.startGestureGiftAnim(mChatroomActivityHolder.hdgift_rl, jsonObject, giftBitmap);
					}else if (!TextUtils.isEmpty(gid)){//gid判断龙(动画)
						//动画中不显示
	        			if (mChatroomActivityHolder.screenAnimationView.animalIsRuning()
								||mChatroomActivityHolder.frameAnimImageView.animalIsRuning()
								|| gestureGiftAnimalLLogic.animalIsRunding()){
	        				return;
	        			}
	        			mHandler.post(new Runnable() {
	    					public void run() {
		        				if(mTopAnimManageLogic != null ) {
		        					mTopAnimManageLogic.closeAnim();
		        				}
	    					}
	    				});
        				mChatroomGiftAnmiLogic.startGiftAnmi(Body, giftBitmap);
					}else if (!TextUtils.isEmpty(goodsEntity.ganimlistjson)){//轨迹动画
	        			if (mChatroomActivityHolder.screenAnimationView.animalIsRuning()
								||mChatroomActivityHolder.frameAnimImageView.animalIsRuning()
								|| gestureGiftAnimalLLogic.animalIsRunding()
								|| mChatroomGiftAnmiLogic.animalIsRunding() ){
	        				return;
	        			}
	        			ChatroomAnimTrailEntity mChatroomAnimTrailEntity = new ChatroomAnimTrailEntity();
	    				ArrayList<AnimTrailEntity> animPathList = new Gson().fromJson(goodsEntity.ganimlistjson, new TypeToken<ArrayList<AnimTrailEntity>>() {}.getType());
	    				if(animPathList != null) {
	    					mChatroomAnimTrailEntity.type = "3";
	    					mChatroomAnimTrailEntity.carbimage = "" +goodsEntity.pburl;
	    					mChatroomAnimTrailEntity.list = animPathList;
	    					mChatroomAnimTrailEntity.isTopAnim = true;
	    				}
	    				sendHandlerMessage(mChatroomAnimTrailEntity, 28, 0);
	        			
	        		}
				}
	        }
		}
		
		//本直播间内sgifttype为2的礼物触发爱心效果
		if(mLoginEntity != null && "2".equals(mGoodsListRsEntity.sgifttype) && mChatroomRsEntity.roomid.equals(bodyArray[8])) {
			// A gift with sgifttype "2" in this room makes a logged-in user's client send balloons
			// with mode "2" and no touch position.
			onclickPopulerLoveLogic("2", -1.0F, -1.0F);
		}
        
    }
    /**
     * Every touch is given to both big-animation views before normal dispatch, so they receive
     * taps while playing.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
    	if(mChatroomActivityHolder.screenAnimationView!=null){
    		mChatroomActivityHolder.screenAnimationView.dispatchTouchEvent(event);
    	}
    	if(mChatroomActivityHolder.frameAnimImageView!=null){
    		mChatroomActivityHolder.frameAnimImageView.dispatchTouchEvent(event);
    	}
        return super.dispatchTouchEvent(event);
    }
    
    
    /**
     * 更新实时的排行榜
     * @param mGoodsListRsEntity
     * @param bodyArray
     */
	private void updateTopLineCount(GoodsListRsEntity mGoodsListRsEntity,
			String[] bodyArray) {
		// A gift with sgifttype "1" adds its count from field 13 to the ranking badge through case
		// 23. With "10" shown and "5" received, the badge becomes 15.
		if("1".equals(mGoodsListRsEntity.sgifttype) && !TextUtils.isEmpty(bodyArray[13])){//处理是否实现礼物更新排行榜
			sendHandlerMessage(bodyArray[13], 23, 0);
		}
	}

	/**
     * 礼物的展示逻辑
     * @param Body
     * @param count
     */
    private void handlerGiftFoldLogic(String Body, int count) {
    	// Runs on the message thread; the flooding branch sleeps between lines, which holds up the
    	// rest of the batch.
    	if("1".equals(KEY_ROOMGIFTSPECIAL)){//刷屏
			showGiftShuaBingScreen(Body, count);
		}else if("0".equals(KEY_ROOMGIFTSPECIAL)){//折叠
			showGiftFoldScreen(Body);
		}else {//默认为刷屏
			showGiftShuaBingScreen(Body, count);
		}
    }
	/**
	 * 折叠功能，展示
	 * @param Body
	 */
	private void showGiftFoldScreen(String Body) {
		// Folded mode lists one public line. The recipient, matched by field 8 or stealth field
		// 12, also gets a private copy.
		String[] result = Body.split("@userid");
		
		mPublicMessageList.add(Body);
		mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
		
		if(mLoginEntity != null && (mLoginEntity.userid.equals(result[8])
				|| ChatroomUtil.isRealUserToStealth(result[12], mLoginEntity.userid))) {
			mPrivateMessageList.add(Body);
			mChatroomTabsLogic.setPrivateMessageList(mPrivateMessageList);
			if(Body.contains(mLoginEntity.userid)) {//判断我是否在消息中（过滤别人的）
				mChatroomTabsLogic.setHandlerMessage(1, null, 0);
			}
		}
	}
	
	/**
	 * 刷屏功能，展示
	 * @param Body
	 */
	private void showGiftShuaBingScreen(String Body, final int count) {
		String[] result = Body.split("@userid");
		// Adds one public line, tagged with the threshold, for each value in
		// ChatroomUtil.mGiftCount up to the count, stopping at the first larger value, so the
		// array is read as ascending. If it began 1, 10, 30, a count of 12 would give two lines.
		// Each line sleeps 100 ms, and leaving the room (isRunShowChatMessage false) stops the
		// loop early and skips the private copy.
		for (int i = 0; i < ChatroomUtil.mGiftCount.length; i++) {
			if(ChatroomUtil.mGiftCount[i] <= count) {
				
				if(!isRunShowChatMessage) {
					return ;
				}else {
					mPublicMessageList.add(Body+ "@userid" + ChatroomUtil.mGiftCount[i]);
					mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {}
				}
				
			}else {
				break;
			}
		}
		
		if(mLoginEntity != null && (mLoginEntity.userid.equals(result[8])
				|| ChatroomUtil.isRealUserToStealth(result[12], mLoginEntity.userid))) {
			mPrivateMessageList.add(Body);
			mChatroomTabsLogic.setPrivateMessageList(mPrivateMessageList);
			if(Body.contains(mLoginEntity.userid)) {//判断我是否在消息中（过滤别人的）
				mChatroomTabsLogic.setHandlerMessage(1, null, 0);
			}
		}
	}

    @Override
    public void onClick(View vw) {
        super.onClick(vw);
        // Each branch checks login or permissions before acting; branches meant for logged-in
        // users do nothing for visitors.
        switch (vw.getId()) {
            case R.id.look_userinfo_vw:
                // Viewing one's own room gives a toast. Otherwise the profile shown is the
                // switched anchor's when akey is set.
                if (!DB_CommonData.isCurrentLoginUserId(mChatroomRsEntity.userid)) {
                    isPressEnter = false;
                    if (mIsEnterChatroomEntity == null || mIsEnterChatroomEntity.akey == null) {
                        Intent mIntent = new Intent(ChatroomActivity.this, MainMyInfoActivity.class).putExtra(
                                "ismeinterface", false);
                        mIntent.putExtra("friendid", mChatroomRsEntity.userid);
                        startActivity(mIntent);
                    } else {
                        if (!TextUtils.isEmpty(mIsEnterChatroomEntity.akey.a_userid)) {
                            Intent mIntent = new Intent(ChatroomActivity.this, MainMyInfoActivity.class).putExtra(
                                    "ismeinterface", false);
                            mIntent.putExtra("friendid",
                                    mIsEnterChatroomEntity.akey.a_userid);
                            startActivity(mIntent);
                        }
                    }
                } else {
                    mMyDialog.getToast(this,
                            getString(R.string.system_res_lookuserinfo_tip));
                }
                break;
            case R.id.chatroom_share_img:
                // Sharing is refused only when the room URL and an existing entry response URL are
                // both empty. With no entry response yet, sharing proceeds even if the room URL is
                // empty.
                boolean emptyMChatroomRsEntity = false;
                boolean emptyMIsEnterChatroomEntity = false;
                if (TextUtils.isEmpty(mChatroomRsEntity.s_url)) {
                    emptyMChatroomRsEntity = true;
                }
                if (mIsEnterChatroomEntity != null && TextUtils.isEmpty(mIsEnterChatroomEntity.s_url)) {
                    emptyMIsEnterChatroomEntity = true;
                }
                if (emptyMChatroomRsEntity && emptyMIsEnterChatroomEntity) {
                    mMyDialog.getToast(this, getResources()
                            .getString(R.string.share_res_error_share_data));
                    return;
                }
                // A completed share by a user with a name posts a "35" notice to the room.
                createShareData();
                mChatroomShareLogic = new ChatroomShareLogic(this,
                        mShartHolder, new ChatroomShareLogic.ShareCallBack() {
                    @Override
                    public void shareCompleteCallBack() {
                        if (mLoginEntity != null
                                && !TextUtils.isEmpty(mLoginEntity.username)) {
                            sendPublicMessage(getResources()
                                    .getString(R.string.share_res_share_chatroom_complete));
                        }
                    }
                });
                if (mChatroomShareLogic != null) {
                    mChatroomShareLogic.showPopupWindow();
                }
                break;
            // Taps on the balloon overlay are handled by its touch listener in initSuspended.
            case R.id.populer_love_mongolialayer_layout:
                if (mLoginEntity != null) {
                }
                break;
            case R.id.indiana_layout:
                if (mLoginEntity != null) {
                    shutMultifunction(true);
                    isPressEnter = false;
                    startActivity(new Intent(ChatroomActivity.this,
                            UyiIDGoodsActivity.class));
                }
                break;
            case R.id.multifunction_btn:
                // The keyboard and face panel close now, and the function panel toggles 100 ms
                // later. Stealth users see only the go-online entry instead of the regular
                // functions.
                shutMultifunction(false);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mChatroomActivityHolder.multifunction_layout.getVisibility() == View.VISIBLE) {
                            mChatroomActivityHolder.multifunction_layout.setVisibility(View.GONE);
                        } else {
                            if (mLoginEntity != null
                                    && "1".equals(mLoginEntity.isonstealth)) {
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
            case R.id.send_msg:
                // The first tap on the input acts as a gate. It needs a login and an entry
                // response, servermark flag 2, no remaining ban, and permission for the current
                // tab. A ban of "90" seconds shows ceil(90 / 60) = 2 minutes. Only after these
                // checks does the field become focusable and the panels close.
                if (mLoginEntity != null && mIsEnterChatroomEntity != null) {
                    String nospeaktime = SharePreferenceSave
                            .getInstance(this).getParameterSharePreference(
                                    "BANCHATTIME");
                    if (!CommonData.getServerMarkStatus(
                            mLoginEntity.servermark, 2)) {// 判断是否有发消息权限
                        mLimitByUnPhoneLogic.setHandlerMessage(1);
                        return;
                    } else if (!TextUtils.isEmpty(nospeaktime)
                            && !"null".equals(nospeaktime)) {
                        if (Integer.parseInt(nospeaktime) > 0) {
                            double mTempTime = Math
                                    .ceil(Double.parseDouble(nospeaktime) / 60);
                            mMyDialog.getToast(
                                    this,
                                    String.format(
                                            getString(R.string.chatroom_res_banchat_time),
                                            "" + (int) mTempTime));
                            return;
                        }
                    }
                    // 公屏/私聊权限 2为不允许
                    if (mChatroomTabsLogic.getCurrentChatType() == 100
                            && mIsEnterChatroomEntity.r_auth != null
                            && "2".equals(mIsEnterChatroomEntity.r_auth.spublic)) {
                        mMyDialog.getToast(this,
                                mIsEnterChatroomEntity.r_auth.publicdes);
                        return;
                    } else if (mChatroomTabsLogic.getCurrentChatType() == 101
                            && mIsEnterChatroomEntity.r_auth != null
                            && "2".equals(mIsEnterChatroomEntity.r_auth.sprivate)) {
                        mMyDialog.getToast(getApplicationContext(),
                                mIsEnterChatroomEntity.r_auth.privatedes);
                        return;
                    }
                    mChatroomActivityHolder.send_msg.setFocusable(true);
                    mChatroomActivityHolder.send_msg.setFocusableInTouchMode(true);
                    mChatroomActivityHolder.send_msg.requestFocus();
                    mChatroomActivityHolder.populer_love_relativelayout.setVisibility(View.INVISIBLE);
                    mChatroomActivityHolder.populer_love_mongolialayer_layout
                            .setVisibility(View.INVISIBLE);

                    isHeaderPage = true;
                    mChatroomActivityHolder.chatroom_face_layout
                            .setVisibility(View.GONE);
                    mChatroomActivityHolder.multifunction_layout
                            .setVisibility(View.GONE);
                    mChatroomActivityHolder.chatroom_face_btn
                            .setBackgroundResource(R.drawable.sendbroadcast_face_unselect);
                }
                break;
            case R.id.chatroom_face_btn:
                // The face button applies the same gates as the input, then toggles the face panel
                // through controllKeyHeader using isHeaderPage.
                if (mLoginEntity != null) {
                    if (!CommonData.getServerMarkStatus(
                            mLoginEntity.servermark, 2)) {
                        mLimitByUnPhoneLogic.setHandlerMessage(1);
                        return;
                    }
                    String nospeaktime = SharePreferenceSave
                            .getInstance(this).getParameterSharePreference(
                                    "BANCHATTIME");
                    if (!TextUtils.isEmpty(nospeaktime)
                            && !"null".equals(nospeaktime)) {
                        if (Integer.parseInt(nospeaktime) > 0) {
                            double mTempTime = Math
                                    .ceil(Double.parseDouble(nospeaktime) / 60);
                            mMyDialog.getToast(
                                    this,
                                    String.format(
                                            getString(R.string.chatroom_res_banchat_time),
                                            "" + (int) mTempTime));
                            return;
                        }
                    }
                    // 公屏/私聊权限 2为不允许
                    if (mChatroomTabsLogic.getCurrentChatType() == 100
                            && mIsEnterChatroomEntity != null
                            && mIsEnterChatroomEntity.r_auth != null
                            && "2".equals(mIsEnterChatroomEntity.r_auth.spublic)) {
                        mMyDialog.getToast(this,
                                mIsEnterChatroomEntity.r_auth.publicdes);
                        return;
                    } else if (mChatroomTabsLogic.getCurrentChatType() == 101
                            && mIsEnterChatroomEntity != null
                            && mIsEnterChatroomEntity.r_auth != null
                            && "2".equals(mIsEnterChatroomEntity.r_auth.sprivate)) {
                        mMyDialog.getToast(this,
                                mIsEnterChatroomEntity.r_auth.privatedes);
                        return;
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
            case R.id.send:
                // Sending checks the ban first. A successful send with a numeric r_auth.time other
                // than "-1" starts the send-button cooldown in case 1. Any exception shows a
                // failure toast and rejoins the room.
                if (mLoginEntity != null) {
                    try {
                        String nospeaktime = SharePreferenceSave
                                .getInstance(this)
                                .getParameterSharePreference("BANCHATTIME");
                        if (!TextUtils.isEmpty(nospeaktime)
                                && !"null".equals(nospeaktime)) {
                            if (Integer.parseInt(nospeaktime) > 0) {
                                double mTempTime = Math
                                        .ceil(Double.parseDouble(nospeaktime) / 60);
                                mMyDialog.getToast(
                                        this,
                                        String.format(
                                                getString(R.string.chatroom_res_banchat_time),
                                                "" + (int) mTempTime));
                                return;
                            }
                        }
                        if (sendChatMessage()) {
                            /**
                             * 发送限制消息--此处是限制发送消息
                             *
                             */
                            if (mIsEnterChatroomEntity != null
                                    && mIsEnterChatroomEntity.r_auth != null
                                    && !"-1"
                                    .equals(mIsEnterChatroomEntity.r_auth.time)
                                    && CommonData.isNumeric(mIsEnterChatroomEntity.r_auth.time)) {
                                android.os.Message mMessage = mHandler.obtainMessage();
                                mMessage.what = 1;
                                mMessage.obj = Integer
                                        .valueOf(mIsEnterChatroomEntity.r_auth.time);
                                mHandler.sendMessage(mMessage);
                            }
                        }
                    } catch (Exception e) {
                        mMyDialog.getToast(this,
                                getString(R.string.chatroom_res_sendmessagefail));
                        resetMultiUserChat("1");
                    }
                }
                break;
            case R.id.openguardian_layout:
                // Function entries close the panels and keyboard before opening their popups at
                // the height from getPopupWindowHight.
                if (mLoginEntity != null) {
                    shutMultifunction(true);
                    // 获取实例
                    mUyiGuardianPopLogic = UyiGuardianPopLogic.getInstance(
                            this, mChatroomRsEntity,
                            ChatroomActivity.this);
                    mUyiGuardianPopLogic.setWindowsSize(getPopupWindowHight())
                            .showPopupWindow();
                }
                break;
            case R.id.sendredenvelopes_layout:
                if (mLoginEntity != null) {
                    shutMultifunction(true);
                    // 获取实例
                    SendRedEnvelopesPopLogic.getInstance(
                            this, mChatroomRsEntity).setWindowsSize(getPopupWindowHight()).showPopupWindow();
                }
                break;
            case R.id.sendbroadcast_layout:
                if (mLoginEntity != null) {
                    // Broadcasting is blocked for phone-limited users. A successful dialog sends
                    // the text through the float logic, if it exists.
                    if (mLimitByUnPhoneLogic.isLimitActivity()) {
                        // 不可进入
                        mLimitByUnPhoneLogic.setHandlerMessage(1);
                        return;
                    }
                    shutMultifunction(true);
                    // 获取实例
                    SendBroadcastPopLogic.getInstance(this, mChatroomRsEntity,
                            new UyiCommonCallBack() {
                                @Override
                                public void commonCallback(boolean success, String broadcastMsg, String timeStamp) {
                                    if (success && !TextUtils.isEmpty(broadcastMsg)) {
                                        if (mUyiChatroomFloatLogic != null) {
                                            mUyiChatroomFloatLogic.sendBroadcast(mUyiChatroomFloatLogic.userSendBroadcastMessage(myNickName, mChatroomRsEntity, broadcastMsg));
                                        }
                                    }
                                }
                            }).setWindowsSize(getPopupWindowHight()).show(getFragmentManager(), "SendBroadcastPopLogic");
                }
                break;
            case R.id.carposition_layout:
                if (mLoginEntity != null) {
                    shutMultifunction(true);
                    mCarPositionPopLogic.setWindowsSize(getPopupWindowHight()).showPopupWindow();
                }
                break;
            case R.id.dropegg_game_layout:// 全民游戏 包括捡鸡蛋
                if (mLoginEntity != null) {
                    shutMultifunction(true);
                    // The games list is kept in a field so onResume can dismiss it. Its local-game
                    // choice opens the drop game popup created in init.
                    mUyiChatroomGameViewListPopLogic = UyiChatroomGameViewListPopLogic
                            .getInstance(this, mChatroomRsEntity);
                    mUyiChatroomGameViewListPopLogic.setWindowsSize(
                            getPopupWindowHight()).showPopupWindow(
                            new UyiChatroomGameViewListPopLogic.UyiChatroomGameViewListPopListener() {
                                @Override
                                public void showLocalDropGame() {// 显示客户端的下落游戏
                                    mUyiGameViewPopLogic.setWindowsSize(
                                            getPopupWindowHight())
                                            .showPopupWindow();
                                }

                            });
                }
                break;
            case R.id.exchange_layout:// 兑换商城
                // The exchange shop requires servermark flag 3, the same flag that hides its
                // entry.
                if (mLoginEntity != null
                        && CommonData.getServerMarkStatus(
                        mLoginEntity.servermark, 3)) {
                    shutMultifunction(true);
                    isPressEnter = false;
                    startActivity(new Intent(ChatroomActivity.this,
                            IntegralMallActivity.class));
                }
                break;
            case R.id.recharge_layout:// 充值
                if (mLoginEntity != null) {
                    shutMultifunction(true);
                    if (mChatroomRsEntity != null
                            && !TextUtils.isEmpty(mChatroomRsEntity.userid)) {
                        isPressEnter = false;
                        Intent mIntent = new Intent(ChatroomActivity.this,
                                PayStyleActivity.class);
                        mIntent.putExtra("friendid", mChatroomRsEntity.userid);
                        startActivity(mIntent);
                    }
                }
                break;
            // Going online passes this activity as the callback, so changeStealthToOnline runs
            // when the request completes.
            case R.id.change_online_lin:
                // 退出隐身
                ChatroomUtil.getInstance(this, mChatroomRsEntity)
                        .requestMStealthName(this, mChatroomRsEntity.roomid,
                                mLoginEntity, this);
                break;
            default:
                break;
        }
    }

    /**
     * 发送人气气球Logic
     *
     * @param buttomsize "1"为按等级限量发送，"2"为发送全部气球
     * @param touchX     气球位置
     * @param touchY     气球位置
     */
    private synchronized void onclickPopulerLoveLogic(final String buttomsize,
                                                      float touchX, float touchY) {
        // Mode "1" sends up to 1 + (level - 10) balloons for experience levels of 11 or more and 1
        // below that, capped by the balloons held: at level 15, holding 4 sends 4 and holding 9
        // sends 6. Mode "2" sends all balloons held, checking the phone limit only when some are
        // held. Any other mode sends 1.
        if (mPopularLoveLogic != null && mLoginEntity != null) {
            if (!TextUtils.isEmpty(mLoginEntity.experiencelevel)) {
                try {
                    experiencelevel = Integer
                            .parseInt(mLoginEntity.experiencelevel);
                } catch (Exception e) {
                    experiencelevel = 0;
                }
            }
            int mCurrentBalloonCount = mPopularLoveLogic.getCurrentBalloonCount();// 获取人气气球数量
            int popLoveCount = 1;
            if ("1".equals(buttomsize)) {
                int ltcount = 1;
                if (experiencelevel >= 11) {// 按等级可发送的气球上限
                    ltcount += experiencelevel - 10;
                }
                if (mCurrentBalloonCount >= ltcount) {// 要发送的气球数目
                    popLoveCount = ltcount;
                } else {
                    popLoveCount = mCurrentBalloonCount;
                }
            } else if ("2".equals(buttomsize)) {
                popLoveCount = mCurrentBalloonCount;
                if (popLoveCount > 0) {// 验证是否限制
                    if (mLimitByUnPhoneLogic.isLimitActivity()) {
                        // 不可进入气球活动
                        mLimitByUnPhoneLogic.setHandlerMessage(1);
                        return;
                    }
                }
            }
            mPopularLoveLogic.onclickPopulerLoveLayout(new PopularLovelCallBack() {

                // Experience changes are announced as "16" type "3" with the user's own nickname
                // as target, so handlerChatroomMessage matches field 10 and stores the level. Case
                // 24 then refreshes the screen.
                @Override
                public void updateExperienceLevel(int experience, String type) {
                    try {
                        muc.sendMessage("16@userid" + myNickName + "@userid" + "3" + "@userid" + experience
                                + "@userid" + myNickName);
                        sendHandlerMessage(null, 24, 0);
                    } catch (XMPPException e) {
                    }
                }

                @Override
                public void updateDLevel(String type) {
                    try {
                        setD_LevelUpdate("2", type);
                    } catch (XMPPException e) {
                    }
                }

                @Override
                public void sendPopularLoveMessage(String quantity) {
                    // A quantity of 1 or less, or a non-numeric one, sends the single form without
                    // a count field, and case 9 then adds its default of 1. Larger counts append
                    // the count as field 9. The local copy is delivered before the room send.
                    int mQuantityint = 1;
                    String mPopularLoveStr = null;
                    try {
                        mQuantityint = Integer.parseInt(quantity);
                    } catch (Exception e) {
                    }
                    try {
                        if (mQuantityint <= 1) {
                            mPopularLoveStr = "15@userid" + myNickName
                                    + "@userid送出1个气球@userid" + experiencelevel;
                        } else {
                            mPopularLoveStr = "15@userid" + myNickName
                                    + "@userid送出" + mQuantityint
                                    + "个气球@userid" + experiencelevel
                                    + "@userid" + mQuantityint;
                        }
                        sendLocalMsgToChatroom(mPopularLoveStr);
                        muc.sendMessage(mPopularLoveStr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, touchX, touchY, popLoveCount);
        }
    }

    /**
     * 收起表情层和软键盘，layoutisdismiss为true时同时收起多功能层
     */
    private void shutMultifunction(boolean layoutisdismiss) {
        // Always closes the keyboard and face panel and resets isHeaderPage. The function panel
        // closes only when requested, which lets the menu button toggle it afterwards.
        mChatroomActivityHolder.chatroom_face_btn
                .setBackgroundResource(R.drawable.sendbroadcast_face_unselect);
        SystemControllerUtil.getInstance(ChatroomActivity.this)
                .shutdownKeybroad(mChatroomActivityHolder.chatroom_face_btn);// 隐藏软键盘
        mChatroomActivityHolder.chatroom_face_layout.setVisibility(View.GONE);
        isHeaderPage = true;
        if (layoutisdismiss) {
            mChatroomActivityHolder.multifunction_layout.setVisibility(View.GONE);
        }
    }
	/**
	 * 控制表情按钮的收回与弹出
	 * @param isExpand 是否展开
	 * @param viewId 需要操作的viewid
	 */
	private void controllKeyHeader(boolean isExpand , final int viewId){
		// isHeaderPage true means no face panel is open. In that case the keyboard closes, the
		// face or function panel for viewId opens 100 ms later, and isHeaderPage becomes false.
		// Called with false, the method reopens the keyboard and closes both panels, so repeated
		// taps alternate.
		if(isExpand){    
			mChatroomActivityHolder.chatroom_face_btn.setBackgroundResource(R.drawable.sendbroadcast_face_select);   
			SystemControllerUtil.getInstance(ChatroomActivity.this).shutdownKeybroad(mChatroomActivityHolder.chatroom_face_btn);
			//显示表情布局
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

			isHeaderPage = false;
			mChatroomActivityHolder.send_msg.setSelection(mChatroomActivityHolder.send_msg.getSelectionStart());

		}else{  
			mChatroomActivityHolder.chatroom_face_btn.setBackgroundResource(R.drawable.sendbroadcast_face_unselect);   
			SystemControllerUtil.getInstance(ChatroomActivity.this).startKeybroad(mChatroomActivityHolder.chatroom_face_btn);   
			mChatroomActivityHolder.chatroom_face_layout.setVisibility(View.GONE);
			mChatroomActivityHolder.multifunction_layout.setVisibility(View.GONE);
			isHeaderPage = true;
		}   

	}

	/**
	 * 点击礼物弹出礼物弹框
	 */
	public void sendgiftshowPopwindow(final String sendto) {
		// Needs an entry response. sendto is "" from the gift button, or a nickname from the user
		// popup. The popup is given the switched anchor, so gifts go to it while a switch is
		// active.
		if(mIsEnterChatroomEntity != null){
			SystemControllerUtil.getInstance(ChatroomActivity.this).shutdownKeybroad(mChatroomActivityHolder.chatroom_face_btn);
			sendGiftPopView = SendGiftPopView.getInstance(ChatroomActivity.this).setAkey(mIsEnterChatroomEntity.akey);
			sendGiftPopView.setWindowsSize(getPopupWindowHight()).
			showPopupWindow(mChatroomRsEntity, sendto,new GoodsListCallBack() {

				/**
				 * 发送礼物成功
				 * @param snum 发送礼物的数量
				 * @param sendTo 送给谁礼物
				 * @param goodsListRs 礼物实体类
				 * @param sendGiftByTypeRs 赠送礼物返回实体类
				 * @param issbcast 是否被广播
				 */
				@Override
				public void sendgiftCallBack(int snum, String sendTo, GoodsListRsEntity goodsListRs , 
						SendGiftByTypeRs sendGiftByTypeRs , String isdefine ,String issbcast) {
					// A successful send stores the gift as the combo base for repeat taps, then
					// sends the message with a combo count of 0.
					ChatroomCaromEntity mChatroomCaromEntity = new ChatroomCaromEntity();
					mChatroomCaromEntity.mCount = snum;
					mChatroomCaromEntity.mSendTo = sendTo;
					mChatroomCaromEntity.mGoodsListEntity = goodsListRs;
					mChatroomCaromEntity.sendGiftByTypeRs = sendGiftByTypeRs;
					mChatroomCaromEntity.isdefine = isdefine;
					mChatroomCaromEntity.issbcast = issbcast;
					mChatroomCaromLogic.setAkey(mIsEnterChatroomEntity.akey);
					mChatroomCaromLogic.setCaromBaseInfo(mChatroomCaromEntity);
					handlerSendGiftMessage(snum,sendTo, goodsListRs,sendGiftByTypeRs,0);
				}

				/**
				 * 切换手势绘制礼物布局的接口回调
				 */
				@Override
				public void selectDefine(boolean isDefine,String url,int price) {
					// Choosing a drawn gift hides the top layers for drawing. Leaving it restores
					// them, showing the banner only when activities exist.
					if(isDefine){
						mChatroomActivityHolder.hdgift_rl.selectDefine(url,price);
						readyDraw();
					}else{
						mChatroomActivityHolder.hdgift_rl.dismiss();
						if(mIsEnterChatroomEntity!=null&&mIsEnterChatroomEntity.alist!=null&&mIsEnterChatroomEntity.alist.size()>0){
							mChatroomActivityHolder.mBanner.setVisibility(View.VISIBLE);
						}
						mChatroomActivityHolder.topandballoon_layout.setVisibility(View.VISIBLE);

					}
				}
				/**
				 * 给手势绘图提供的接口参数
				 */
				@Override
				public void startGestureDraw(String url,int price) {
					mChatroomActivityHolder.hdgift_rl.setImagePaint(url,price);
				}

				/**
				 * 窗口消失时的通知回调
				 */
				@Override
				public void popuDismiss(int type) {
					if(mIsEnterChatroomEntity!=null&&mIsEnterChatroomEntity.alist!=null&&mIsEnterChatroomEntity.alist.size()>0){
						mChatroomActivityHolder.mBanner.setVisibility(View.VISIBLE);
					}
					mChatroomActivityHolder.topandballoon_layout.setVisibility(View.VISIBLE);
					mChatroomActivityHolder.hdgift_rl.dismiss();
					if(mUyiChatroomFloatLogic != null){
						mUyiChatroomFloatLogic.isShowGiftBroadcast(true);
					}
					
				}

				/**
				 * 手势屏幕触发
				 */
				@Override
				public void sentDownEvent(MotionEvent event) {
					mChatroomActivityHolder.hdgift_rl.dispatchTouchEvent(event);
				}
			});
			
			/**
			 * 手势礼物数量监听回调
			 */
			mChatroomActivityHolder.hdgift_rl.setGiftNumListener(new GestueGiftView.OnGestureGiftListener() {
				
				@Override
				public void getGestureNum(int giftNum) {
					sendGiftPopView.setGestureGiftNum(giftNum);
				}
				
				@Override
				public void dismis(){
					if(mIsEnterChatroomEntity!=null&&mIsEnterChatroomEntity.alist!=null&&mIsEnterChatroomEntity.alist.size()>0){
						mChatroomActivityHolder.mBanner.setVisibility(View.VISIBLE);
					}
					mChatroomActivityHolder.topandballoon_layout.setVisibility(View.VISIBLE);
					if(mUyiChatroomFloatLogic != null){
						mUyiChatroomFloatLogic.isShowGiftBroadcast(true);
					}
					sendGiftPopView.setBottomGiftNum(1);
				}
			});
		}
	}

	protected void handlerSendGiftMessage(final int snum,final String sendTo, final GoodsListRsEntity goodsListRs,
			final SendGiftByTypeRs sendGiftByTypeRs, final int mCaromCount){
		final String mTalentLevel = sendGiftByTypeRs.talentlevel;
		final String mRichesLevel = sendGiftByTypeRs.richeslevel;

		final JSONObject points = new JSONObject();
		try {
			points.put("isdefineanim", sendGiftByTypeRs.isdefineanim);
			points.put("dtime", sendGiftByTypeRs.dtime);
			points.put("dexittime", sendGiftByTypeRs.dexittime);
			points.put("list", mChatroomActivityHolder.hdgift_rl.getJsonPoints(sendGiftByTypeRs.isdefineanim));

		} catch (JSONException e) {
			e.printStackTrace();
		}
		//字符串拼接在新的线程中进行操作
		new Thread(){
			public void run() {
				Looper.prepare();
				// Case 18 refreshes the displayed gold balance 200 ms later, after the send has
				// started.
				mHandler.sendEmptyMessageDelayed(18,200);
				try {
					if(mUyiChatroomFloatLogic != null && sendGiftByTypeRs != null && "2".equals(sendGiftByTypeRs.issbcast))
						mUyiChatroomFloatLogic.sendBroadcast(mUyiChatroomFloatLogic.sendGiftFloatMessage(myNickName, sendTo, snum, goodsListRs.productid, mChatroomRsEntity, sendGiftByTypeRs.issbcast));

					Thread.sleep(100);
					String goodsType = "5";
					if("2".equals(goodsListRs.ptype)){
						goodsType = "4";
					}
					String mCaromStr = "";
					// A combo count of 0 leaves the combo part empty.
					if(mCaromCount > 0){
						mCaromStr = mCaromCount + "";
					}
					String message ="";
					if("4".equals(goodsListRs.sgifttype)){
						message = goodsType + "@userid" + myNickName  + "@userid" + sendTo + "@userid" + snum + "@userid" + goodsListRs.productid + 
								"@userid" + sendGiftByTypeRs.getintegral + "@zz" + mCaromStr + "@zz" + sendGiftByTypeRs.gid;
					}else{
					
						message = goodsType + "@userid" + myNickName + "@userid" + sendTo + "@userid" + snum + "@userid" + goodsListRs.productid + 
								"@userid" + sendGiftByTypeRs.getintegral + "@zz" + mCaromStr + "@zz" + sendGiftByTypeRs.gid;
					}
					// The flag is "1" when the gift has an SVGA or frame URL.
					String isplayBigAnim = "0";//是否播放大动画 否
					if(!TextUtils.isEmpty(goodsListRs.svgaurl) || !TextUtils.isEmpty(goodsListRs.frameurl)){
						isplayBigAnim = "1";
					}
					message += "@zz"  + points.toString() + "@zz" + isplayBigAnim + "@zz" + sendGiftByTypeRs.rewarddes;//手势绘制的坐标点json
					// The local copy is delivered first and case 12 returns to the public tab; the
					// room send follows.
					sendLocalMsgToChatroom(message);
					mHandler.sendEmptyMessage(12);
					muc.sendMessage(message);
				} catch (XMPPException e) {
					e.printStackTrace();
				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					Thread.sleep(100);
					ArrayList<SendGiftByTypeRsEntity> mLuckyGoodList = sendGiftByTypeRs.list;
					ArrayList<SendGiftByTypeRsEntity> mLuckyGoodLists = sendGiftByTypeRs.lists;
					// lists is used when present, sent with each entry's descriptive text;
					// otherwise list is sent as win lines. An exception stops the remaining
					// entries.
					if(mLuckyGoodLists != null && mLuckyGoodLists.size() > 0){
						for (int i = 0; i < mLuckyGoodLists.size(); i++) {
							sendLuckGiftLogic(mLuckyGoodLists.get(i), false);
						}
					}else if(mLuckyGoodList != null && mLuckyGoodList.size() > 0){
						for (int i = 0; i < mLuckyGoodList.size(); i++) {
							sendLuckGiftLogic(mLuckyGoodList.get(i), true);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				//发送才艺等级、财富等级消息
				try {
					Thread.sleep(100);
					String type = "2";
					// A level of -1 skips its message. Talent goes out as type "2" and riches as
					// type "1", each targeting sendTo. A non-numeric level ends this block
					// silently, which also skips the D-level update.
					int showLevel = Integer.parseInt(mTalentLevel);
					int richesLevel = Integer.parseInt(mRichesLevel);
					if(showLevel != -1){
						String message = "16" + "@userid" + myNickName + "@userid" + type  + "@userid" + showLevel + "@userid" + sendTo;
						muc.sendMessage(message);
					}
					type = "1";
					showLevel = richesLevel;
					if(showLevel != -1){
						String message = "16" + "@userid" + myNickName + "@userid" + type  + "@userid" + showLevel + "@userid" + sendTo;
						muc.sendMessage(message);
						sendHandlerMessage(null, 24, 0);
					}
					//发送D_C等级变化消息
					setD_LevelUpdate("1", sendGiftByTypeRs.d_clevel);
				} catch (NumberFormatException e) {
				} catch (XMPPException e) {
				} catch (InterruptedException e) {
				}
			};
		}.start();
	}

	/**
	 * The win text multiplies lukeyvalue by the gift's pvalue, so 10 times 5 gives 50 coins. With
	 * isSend the win line is sent; otherwise the entry's own des text is sent. isslukeybcast "1"
	 * also floats the win line as a "4" broadcast. A product missing from the gift list, or
	 * non-numeric values, throw to the caller.
	 */
	private void sendLuckGiftLogic(SendGiftByTypeRsEntity mLuckyEntity, boolean isSend)throws XMPPException{
		if(mLuckyEntity != null){
			HashMap<String ,GoodsListRsEntity> mGoodsMap = UyiRequestGiftList.getGiftList();
			GoodsListRsEntity mGoodsListRsEntity = mGoodsMap.get(mLuckyEntity.productid);

			int num = Integer.parseInt(mLuckyEntity.lukeyvalue);
			int per = Integer.parseInt(mGoodsListRsEntity.pvalue);
			String luckyGiftStr = myNickName + "@userid" + mGoodsListRsEntity.pname +  "中奖" + mLuckyEntity.lukeyvalue + 
					"倍，获得" + (num * per) + "金币" + "@userid" + mGoodsListRsEntity.productid + "@userid" + mLuckyEntity.lukeyvalue; 

			if(isSend){
				String msg = "13" + "@userid" + luckyGiftStr;
				muc.sendMessage(msg);
			}else{
				String luckyDesStr = myNickName + "@userid" + mLuckyEntity.des + "@userid" + mGoodsListRsEntity.productid + "@userid" + mLuckyEntity.lukeyvalue; 
				String msg = "13" + "@userid" + luckyDesStr;
				muc.sendMessage(msg);
			}
			if("1".equals(mLuckyEntity.isslukeybcast) && mUyiChatroomFloatLogic != null)
				mUyiChatroomFloatLogic.sendBroadcast("4" + "@userid" + luckyGiftStr);
		}
	}

	@Override
	public void openGuardianSuccessMessage(String openGuardianMsg, String dLevel) {
		// Runs only in a joined room. When setD_LevelUpdate did not already rebuild the nickname,
		// it is rebuilt here, so the "27" message carries current levels. Fields 7 to 12 describe
		// this room's anchor, and the rest is the guardian text.
		if(muc!= null && muc.isJoined()){
			try {
				if(!setD_LevelUpdate("1", dLevel)){
					changeMultiUserChatNickName();
				}
				String msg = "27"+"@userid"+myNickName+"@userid"+mChatroomRsEntity.username+"@userid"+mChatroomRsEntity.userid+
						"@userid"+mChatroomRsEntity.usertalentlevel+"@userid"+mChatroomRsEntity.userwealthlever+
						"@userid"+mChatroomRsEntity.useridentity+"@userid"+mChatroomRsEntity.userimage+"@userid"+openGuardianMsg;
				muc.sendMessage(msg);
			} catch (XMPPException e) {
			}
		}
	}

	@Override
	public void changeMultiUserChatNickName() {
		// Re-reads the login and rebuilds the nickname from the current c and b levels; failures
		// are ignored.
		try {
			if(muc != null){
				mLoginEntity = DB_CommonData.getLoginInfo(ChatroomActivity.this);
				myNickName = ChatroomUtil.setEnterRoomName(mChatroomRsEntity.roomid, mLoginEntity,mD_CLevel,mD_BLevel);
				muc.changeNickname(myNickName);
			}
		} catch (XMPPException e) {
		}
	}
	
	
	/**切换点击事件
	 * @param clickType 点击事件类型
	 */
	public void switchClickType(final int clickType){
		// Tab codes 100 to 103 select pages 0 to 3. Public (100) shows the input, and the balloon
		// if the video has not finished. Private (101) hides the balloon, addresses the input and
		// closes the bottom lane. 102 and 103 hide the input, and 103 also hides user broadcasts
		// and refreshes the audience list.
		switch(clickType){
		case 100:
			if(mUyiChatroomFloatLogic != null)
				mUyiChatroomFloatLogic.isShowUserBroadcast(true);
			mChatroomTabsLogic.setViewPageItem(0);
			//显示输入框布局
			mChatroomActivityHolder.chatroom_end_relative.setVisibility(View.VISIBLE);
			mChatroomActivityHolder.send_msg.setHint(getString(R.string.message_res_inputcontent));
			if(mPopularLoveLogic != null && mChatroomVideoViewLogic != null && !mChatroomVideoViewLogic.getIsVideoCompletion()){
				mPopularLoveLogic.showBalloon();
			}
			if(mChatroomCaromLogic != null)
				mChatroomCaromLogic.isPrivateChatFragment(false);
			break;

		case 101:
			if(mUyiChatroomFloatLogic != null)
				mUyiChatroomFloatLogic.isShowUserBroadcast(true);
			if(mPopularLoveLogic!=null)mPopularLoveLogic.hideBalloon(false);
			mChatroomTabsLogic.setViewPageItem(1);
			mChatroomActivityHolder.chatroom_end_relative.setVisibility(View.VISIBLE);
			// Without a chosen user, the anchor is addressed. The target is built as six "@userid"
			// fields like a nickname, so field positions match in the "7" message.
			if(TextUtils.isEmpty(privateUserInfo)){
				privateUserInfo = (mChatroomRsEntity.username + "@userid" + mChatroomRsEntity.userid + "@userid" + mChatroomRsEntity.usertalentlevel 
						+ "@userid" + mChatroomRsEntity.userwealthlever +"@userid" + mChatroomRsEntity.useridentity + "@userid" + mChatroomRsEntity.userimage);
			}
			mChatroomActivityHolder.send_msg.setHint(getEditTextDefault(privateUserInfo.split("@userid")[0]));
			// Users not allowed to chat privately get an unfocusable input and no face panel.
			if(!ChatroomUtil.getInstance(ChatroomActivity.this, mChatroomRsEntity).isPrivateChatroom(mLoginEntity)){
				mChatroomActivityHolder.send_msg.setFocusable(false);
				mChatroomActivityHolder.send_msg.setFocusableInTouchMode(false);
				mChatroomActivityHolder.chatroom_face_layout.setVisibility(View.GONE);
				SystemControllerUtil.getInstance(ChatroomActivity.this).shutdownKeybroad(mChatroomActivityHolder.chatroom_face_layout);
			}
			if(mChatroomCaromLogic != null)
				mChatroomCaromLogic.isPrivateChatFragment(true);

			//关闭底部动画
			if(mBottomAnimManageLogic != null && mHandler != null){
				mHandler.post(new Runnable() {
					
					@Override
					public void run() {
						mBottomAnimManageLogic.closeAnim();
					}
				});
			}
			break;

		case 102:
			if(mUyiChatroomFloatLogic != null)
				mUyiChatroomFloatLogic.isShowUserBroadcast(true);
			mChatroomTabsLogic.setViewPageItem(2);
			if(mPopularLoveLogic!=null)mPopularLoveLogic.hideBalloon(false);
			mChatroomActivityHolder.chatroom_end_relative.setVisibility(View.GONE);
			mChatroomActivityHolder.send_msg.setFocusable(false);
			if(mChatroomCaromLogic != null)
				mChatroomCaromLogic.isPrivateChatFragment(true);
			break;
		case 103:
			if(mUyiChatroomFloatLogic != null)
				mUyiChatroomFloatLogic.isShowUserBroadcast(false);
			mChatroomTabsLogic.setViewPageItem(3);
			if(mPopularLoveLogic!=null)mPopularLoveLogic.hideBalloon(false);
			mChatroomActivityHolder.chatroom_end_relative.setVisibility(View.GONE);
			mChatroomActivityHolder.send_msg.setFocusable(false);
			mChatroomTabsLogic.refreshAudList();
			if(mChatroomCaromLogic != null)
				mChatroomCaromLogic.isPrivateChatFragment(true);
			break;
		}
	}

    /**
     * 发送聊天信息
     *
     * @return 是否发送成功
     */
    private boolean sendChatMessage() {

        // Returns true only when a message was sent. The text is converted from emoji spans,
        // filtered for sensitive words with "*", rejected when empty, and passed on when
        // isIllegalCharacter accepts it. Without a room the method rejoins with "1". The public
        // tab sends "0" when spublic is "1". The private tab, when sprivate is "1", sends "7" to
        // privateUserInfo through RqLogic, or "6" to the room when no user is set. Tab 103 sends
        // nothing.
        boolean flag = false;
        boolean isClearMessage = true;
        try {
            String sendMessage = SwitcheSpan.getSmileStr(mChatroomActivityHolder.send_msg.getText().toString().trim());
            sendMessage = SensitiveWordsUtils.getInstant(MyApplicationProxy.getInstance().getApplication()).filterSensitiveWord(sendMessage, "*");

            if (sendMessage == null || ("").equals(sendMessage)) {
                // 判断消息为空时
                mMyDialog.getToast(this, getString(R.string.chatroom_res_sendmessageempty));
            } else {
                if (ChatroomUtil.isIllegalCharacter(sendMessage)) { // 判断消息是否没有非法字符

                    if (muc != null) {

                        if (mIsEnterChatroomEntity != null && mIsEnterChatroomEntity.r_auth != null) {

                            if (mChatroomTabsLogic.getCurrentChatType() == 100) {
                                // 公共频道聊天 list

                                if ("1".equals(mIsEnterChatroomEntity.r_auth.spublic)) {

                                    String publicChatStr = "0@userid" + myNickName + "@userid" + sendMessage;
                                    // The same string is fed to the local listener first, so it shows in
                                    // the list at once: the room's echo of it is dropped as the user's
                                    // own line, and coming first it made the local copy a repeat.
                                    sendLocalMsgToChatroom(publicChatStr);
                                    muc.sendMessage(publicChatStr);

                                    if (isClearMessage) {
                                        mChatroomActivityHolder.send_msg.setText("");
                                    }

                                    shutdownKeyboardFace();

                                    flag = true;
                                } else if ("2".equals(mIsEnterChatroomEntity.r_auth.spublic)) {

                                    mMyDialog.getToast(this, mIsEnterChatroomEntity.r_auth.publicdes);
                                }

                            } else if (mChatroomTabsLogic.getCurrentChatType() == 101) {
                                // 私聊频道 list
                                if ("1".equals(mIsEnterChatroomEntity.r_auth.sprivate)) {

                                    if (!KOStringUtil.getInstance().isNull(privateUserInfo)) {

                                        // Private messages to a user go through RqLogic to the
                                        // real user id, not through the room, so the local copy is
                                        // how the sender sees them.
                                        String privateChatStr = "7@userid" + myNickName + "@userid" + privateUserInfo
                                                + "@userid" + sendMessage;
                                        RqLogic.getInstance().sendChatroomMessage(getApplicationContext(), mChatroomRsEntity.roomid,
                                                ChatroomUtil.getRealUserid(privateUserInfo), privateChatStr);
                                        sendLocalMsgToChatroom(privateChatStr);

                                        if (isClearMessage) {
                                            mChatroomActivityHolder.send_msg.setText("");
                                        }

                                        shutdownKeyboardFace();

                                        flag = true;
                                    } else {

                                        String privateChatStr = "6@userid" + myNickName + "@userid" + sendMessage;
                                        muc.sendMessage(privateChatStr);
                                        sendLocalMsgToChatroom(privateChatStr);

                                        if (isClearMessage) {
                                            mChatroomActivityHolder.send_msg.setText("");
                                        }

                                        shutdownKeyboardFace();

                                        flag = true;

                                    }


                                } else if ("2".equals(mIsEnterChatroomEntity.r_auth.sprivate)) {

                                    mMyDialog.getToast(this, mIsEnterChatroomEntity.r_auth.privatedes);
                                }
                            } else if (mChatroomTabsLogic.getCurrentChatType() == 103) {
                            }

                        }

                    } else {

                        mMyDialog.getToast(this, getString(R.string.chatroom_res_sendmessagefail));

                        createMultiUserChat("1");
                    }

                }

            }
        } catch (XMPPException e) {

            // A failed room send shows a toast and rejoins with "1". An index error from a
            // malformed privateUserInfo is ignored, and the method returns false.
            mMyDialog.getToast(this, getString(R.string.chatroom_res_sendmessagefail));

            resetMultiUserChat("1");
        } catch (ArrayIndexOutOfBoundsException e) {

        }

        return flag;
    }

    /**
     * 插入表情图片显示
     */
    public void insertIcon(String title, int id) {

        // Inserts only while the text is below the input's maximum length. An image span covers
        // the emoji text and replaces any selection, then the cursor moves after it: with the
        // cursor at 4 and a six-character code, it ends at 10.
        if (ChatroomUtil.getMaxLength(mChatroomActivityHolder.send_msg) > mChatroomActivityHolder.send_msg.getText().length()) {

            SpannableString ss = new SpannableString(title);
            ChatImageSpan span = new ChatImageSpan(this, id, ChatImageSpan.ALIGN_FONTCENTER);
            ss.setSpan(span, 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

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

            // Back first closes any open face panel, function panel or raised state. Otherwise,
            // when the video logic allows leaving in portrait, a first press shows a toast, and a
            // second press within 2 seconds stops message display and finishes.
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
                        mHandler.sendEmptyMessageDelayed(13, 2000);
                    }

                }
            }
        }

        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 私聊的切换
     *
     * @param name
     */
    private void changePrivateUser(String name) {
        // Opens the user popup for a tapped name. Kick and ban send "11" or "12" with the target
        // nickname after the sender's, the form handlerChatroomMessage matches in fields 8 and 12,
        // then return to the public tab.
        if (!KOStringUtil.getInstance().isNull(name)) {

            UyiChatroomUserInfoPopLogic personInfoPoup = UyiChatroomUserInfoPopLogic.getInstance(ChatroomActivity.this);

            personInfoPoup.setWindowSize(getPopupWindowHight()).showPopupWindow(mChatroomRsEntity, mLoginEntity, new ChatroomAudienceCallBack() {
                @Override
                public void sendgift2themCallBack(String myNickName) {
                    sendgiftshowPopwindow(myNickName);
                }

                @Override
                public void tichuChatroomCallBack(final String friendNickName) {
                    ChatroomUtil.getInstance(ChatroomActivity.this, mChatroomRsEntity).showKickBanChatDialog(mChatroomRsEntity, friendNickName, "0", new UyiCommonCallBack() {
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
                    ChatroomUtil.getInstance(ChatroomActivity.this, mChatroomRsEntity).showKickBanChatDialog(mChatroomRsEntity, friendNickName, "1", new UyiCommonCallBack() {
                        @Override
                        public void commonCallback(boolean isSuccess, String successDes, String failReason) {
                            try {
                                if (isSuccess && muc != null && muc.isJoined()) {
                                    muc.sendMessage("12@userid" + myNickName + "@userid" + friendNickName + "@userid禁止发言！");

                                    switchClickType(100);
                                }
                            } catch (XMPPException e) {
                                e.printStackTrace();
                            }
                        }
                    });

                }

                @Override
                public void audiencePrivateChat(String myNickName) {
                    // Private chat stores the tapped nickname as the target and switches to tab
                    // 101.
                    privateUserInfo = myNickName;

                    mChatroomActivityHolder.send_msg.setHint(getEditTextDefault(myNickName.split("@userid")[0]));

                    switchClickType(101);
                }

                @Override
                public void checkUserInfo(String friendid) {
                    if (!DB_CommonData.isCurrentLoginUserId(friendid)) {
                        isPressEnter = false;
                        startActivity(new Intent(ChatroomActivity.this, MainMyInfoActivity.class).putExtra("ismeinterface", false).putExtra("friendid", friendid));
                    } else{ // 本人点击自己的名称的时候
                        mMyDialog.getToast(ChatroomActivity.this, getString(R.string.system_res_lookuserinfo_tip));
                    }
                }
            }, name);

            // The statistics counters are recorded only when the popup actually opened.
            if (personInfoPoup.isShowing()) {
                mChatroomActivityHolder.statisticsView.statisticsCCount();
                mChatroomActivityHolder.statisticsView.statisticsDCount();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // When isBackground holds, the balloon surface is marked destroyed. When that or
        // isForegroundRuning holds for this class, the video logic is told a home-key exit
        // happened.
        if (isBackground(this)) {
            if (mPopularLoveLogic != null) {
                mPopularLoveLogic.setIsSurfaceDestroyed(true);
            }

        }

        if (isBackground(this) || isForegroundRuning(this, this.getClass().getName())) {
            mChatroomVideoViewLogic.setHomeKeyEntity(true);
        }

    }

    /**
     * 结束房间
     */
    @Override
    protected void onDestroy() {
        // Releases the wake lock taken in onResume, leaves the drop game, and releases the player
        // with isRoomSeparate. It also stops the message thread, the timers, the animations, the
        // sound and the receiver. In the room it sends the leave count and clears the
        // separate-service entry unless separating, then detaches the listener and leaves.
        super.onDestroy();
        mWakeLock.release();
        if(mUyiGameViewPopLogic != null){
            mUyiGameViewPopLogic.exitDropGameroomFromOpenfire();
        }
        isPressEnter = true;
        mChatroomVideoViewLogic.releasePlayerVideo(isRoomSeparate);// 释放播放流的资源

        ChatroomUtil.getInstance(this, mChatroomRsEntity).onDestroy();


        if (mMessageThread != null) {
            mMessageThread.stop();
        }

        if (mTimer != null) {
            mTimer.cancel();
        }

        if (mPopularLoveLogic != null) {
            mPopularLoveLogic.shutdownAnim();
        }

        if (netConnectivityChangeReceiver != null) {
            this.unregisterReceiver(netConnectivityChangeReceiver);
        }

        if (mUyiGameViewPopLogic != null) {
            mUyiGameViewPopLogic.shutGameBroadcastReceiver();
        }

        if (mediaPlayer != null) {
            mediaPlayer.release();
        }

        if (mCarPositionPopLogic != null) {
            if (!isRoomSeparate) {
                mCarPositionPopLogic.requestParOrleave("-1", "2");// 座驾退出
            }
        }

        if (mChatroomActivityHolder.screenAnimationView != null) {
            mChatroomActivityHolder.screenAnimationView.cancelBigAnimation();
        }

        if (mChatroomActivityHolder.frameAnimImageView != null) {
            mChatroomActivityHolder.frameAnimImageView.cancelBigAnimation();
        }

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        if (muc != null) {

            if (!isRoomSeparate) {
                sendAudCountMessage("2");

                ChatroomSeparateEntity entity = MyApplicationProxy.getInstance().getmChatroom2ServiceEntity();
                if (entity != null && entity.mChatroomRs != null && !TextUtils.isEmpty(entity.mChatroomRs.roomid)) {
                    if (entity.mChatroomRs.roomid.equals(mChatroomRsEntity.roomid)) {
                        MyApplicationProxy.getInstance().setmChatroom2ServiceEntity(null);
                    }
                }
            }

            try {
                muc.removeMessageListener(chatroomMessageListener);
                muc.leave();
            } catch (Exception e) {
            }
        }

    }

    /**************表情按钮和键盘的切换***************/
    public void shutdownKeyboardFace() {

        // With a panel open, it closes the panel; otherwise it closes the keyboard. Both paths
        // post case 8 to restore the balloon.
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

    /**
     * 注册网络广播
     */
    private void registerNetChange() {
        // One receiver handles connectivity, calls, screen-on and the app's own actions,
        // registered at the highest priority.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
        filter.addAction("android.intent.action.PHONE_STATE");
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction("RECONECTIONSUCCESS");
        filter.addAction("BROADCASTCHATROOM");
        filter.addAction("chatroom_message_notice");
        filter.addAction("chatroom_dialog");
        filter.addAction("sendexitroom_presence");
        filter.addAction("keep_connect_openfire");

        filter.setPriority(Integer.MAX_VALUE);
        netConnectivityChangeReceiver = new NetConnectivityChangeReceiver();

        CommonData.registerAppReceiver(this, netConnectivityChangeReceiver, filter);
    }

    /**
     * Hands the room to ChatroomSeparateService. The original message queues and the balloon state
     * go into an application-wide entity, and isRoomSeparate is passed to releasePlayerVideo and
     * makes onDestroy skip the leave count and the car release. The screen then finishes.
     */
    public void startChatroomSeparateService() {
        isRoomSeparate = true;
        ChatroomSeparateEntity mChatroomSeparateEntity = new ChatroomSeparateEntity();

        mChatroomSeparateEntity.privateMessageList.addAll(mChatroomTabsLogic.getOriginalPrivateMessageQueue());
        mChatroomSeparateEntity.publicMessageList.addAll(mChatroomTabsLogic.getOriginalPublicMessageQueue());
        mChatroomSeparateEntity.mChatroomRs = mChatroomRsEntity;
        mChatroomSeparateEntity.mHasBalloonCount = mPopularLoveLogic.getCurrentBalloonCount();

        mChatroomSeparateEntity.mBalloonFrameCount = mPopularLoveLogic.getFrameCount();
        mChatroomSeparateEntity.mCount = mPopularLoveLogic.getCount();
        mChatroomSeparateEntity.mEachTime = mPopularLoveLogic.getEachTime();

        MyApplicationProxy.getInstance().setmChatroom2ServiceEntity(mChatroomSeparateEntity);

        isPressEnter = false;

        Intent mChatroomSeparateIntent = new Intent(this, ChatroomSeparateService.class);
        startService(mChatroomSeparateIntent);

        this.finish();
    }

    /**
     * Detaches the listener from the current room, stops the chat connection and joins again. It
     * is synchronized on the activity, like startChangePlayLink.
     */
    private synchronized void reJoinChatRoom(String enterType) {
        if(muc != null){
            muc.removeMessageListener(chatroomMessageListener);
        }
        ChatMessageService.getInstance().stopConnection();
        createMultiUserChat(enterType);
    }

    /**
     * 发送信息给本地
     *
     * @param message
     */
    private void sendLocalMsgToChatroom(String message) {

        // Feeds an outgoing body to the same listener as room packets, flagged with LOCALMESSAGE,
        // so it is parsed and shown like a received message. handlerChatroomMessage shows many of
        // the user's own message types only from this copy.
        if (!TextUtils.isEmpty(message) && chatroomMessageListener != null) {
            Message mMessage = new Message();
            mMessage.setBody(message);
            mMessage.setProperty(ConstantUtil.LOCALMESSAGE, ConstantUtil.LOCALMESSAGE);
            chatroomMessageListener.processPacket(mMessage);
        }

    }

    public UyiChatroomFloatLogic getUyiChatroomFloatLogic() {
        return mUyiChatroomFloatLogic;
    }

    /**
     * Runs when the stealth request succeeds. It reloads the login, brings back the regular
     * function menu, posts statuses 100001 and 100002, rebuilds the nickname and sends a new "18"
     * entry announcement, then enters the drop game room again.
     */
    @Override
    public void changeStealthToOnline() {
        mLoginEntity = DB_CommonData.getLoginInfo(this);

        mChatroomActivityHolder.function_part_one.setVisibility(View.VISIBLE);
        mChatroomActivityHolder.change_online_lin.setVisibility(View.GONE);

        try {
            if (muc != null && muc.isJoined()) {
                mMessageManager.setPulicMessage(mPublicMessageList, 100001);
                mMessageManager.setPulicMessage(mPublicMessageList, 100002);
                mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);

                String caraniminfo = null;
                String guardanimiinfo = null;
                String carcontent = null;

                if (mIsEnterChatroomEntity != null) {
                    caraniminfo = mIsEnterChatroomEntity.caraniminfo;
                    guardanimiinfo = mIsEnterChatroomEntity.guardanimiinfo;
                    carcontent = mIsEnterChatroomEntity.carcontent;
                }

                myNickName = ChatroomUtil.setEnterRoomName(mChatroomRsEntity.roomid, mLoginEntity, mD_CLevel, mD_BLevel);
                muc.changeNickname(myNickName);

                muc.sendMessage("18@userid" + myNickName + "@userid" + carcontent + "@userid"
                                + mLoginEntity.carimage + "@userid" + caraniminfo + "@userid" + guardanimiinfo);
            }

        } catch (XMPPException e) {
            e.printStackTrace();
        }

        if (mUyiGameViewPopLogic != null) {
            mUyiGameViewPopLogic.reEnterGameRoom();
        }
    }

    private void resetGiftTotalValue() {
        // Shows the gold from the stored login; case 18 calls this after a gift send.
        mLoginEntity = DB_CommonData.getLoginInfo(getApplicationContext());
        if (mLoginEntity != null) {
            TextView balance_textview = (TextView) findViewById(R.id.balance_textview);
            if (balance_textview != null) {
                balance_textview.setText(mLoginEntity.myGold + getString(R.string.userinfo_res_bi));
            }
        }
    }
    /**
     * Sends "17" with the audience count folded into the nickname. A join adds
     * ChatroomUtil.randomFakeUser(13,21) and sends that offset as the last field; a leave
     * subtracts randomFakeUser(11,19) and sends "0". With 100 viewers and an offset of 15, field 6
     * becomes 115 and the last field 15. Without an entry response, or with a short nickname, the
     * nickname is sent unchanged; a non-numeric count sends nothing.
     */
    private void sendAudCountMessage(String messageType){

        if(TextUtils.isEmpty(myNickName) || muc == null)
            return;

        if(!muc.isJoined()){
            return;
        }

        try{

            String[] myNickNames = myNickName.split("@userid");

            String mNickNames = "";

            mNickNames = myNickName;
            int mRFakeUser = 0;
            if("1".equals(messageType)){
                mRFakeUser = ChatroomUtil.randomFakeUser(13,21);//假用户
            }else{
                mRFakeUser = - ChatroomUtil.randomFakeUser(11,19);//假用户
            }

            if (myNickName.length() >= 6 && mIsEnterChatroomEntity != null){

                int mAudCount;

                if(mChatroomTabsLogic != null) {

                    String countStr =  mChatroomTabsLogic.getAudCount();

                    if (!TextUtils.isEmpty(countStr)){
                        mAudCount  =  Integer.parseInt(countStr);
                    }else{
                        mAudCount  =  Integer.parseInt(mIsEnterChatroomEntity.count);
                    }

                }else{
                    mAudCount  =  Integer.parseInt(mIsEnterChatroomEntity.count);
                }

                mNickNames = myNickNames[0]+"@userid"+myNickNames[1]+"@userid"+myNickNames[2]+
                        "@userid"+myNickNames[3]+"@userid"+myNickNames[4]+"@userid"+(mAudCount+mRFakeUser);
            }


            if("1".equals(messageType)){
                muc.sendMessage("17"+"@userid"+mNickNames+
                        "@userid"+mRFakeUser);
            }else{
                muc.sendMessage("17"+"@userid"+mNickNames+
                        "@userid0");
            }



        }catch(XMPPException e){
        } catch (NumberFormatException e) {
        }catch (IllegalStateException e) {
        }

    }


    // 公聊
    private void sendPublicMessage(String STR) {
        // Sends a "35" notice with the user's name, id, talent and riches levels, role and avatar,
        // followed by the text escaped for HTML inside a grey font tag. It reads the login fields,
        // so it expects a logged-in user.
        String msg = "35" + "@userid" + mLoginEntity.username + "@userid"
                + mLoginEntity.userid + "@userid" + mLoginEntity.talentlevel
                + "@userid" + mLoginEntity.richeslevel+"@userid"+ mLoginEntity.role+"@userid"
                + mLoginEntity.headiconurl + "@userid" + "<font color='#333333'>"+TextUtils.htmlEncode(STR)+"</font>";

        try {
            if(muc != null){
                muc.sendMessage(msg);
            }

        } catch (XMPPException e) {
            e.printStackTrace();
        }
    }

    public void readyDraw(){

        // Hides the top bar, the balloon area, the banner and the floating gift layer while a gift
        // is drawn.
        mChatroomActivityHolder.top_operate_lin.setVisibility(View.GONE);//顶部的层布局

        mChatroomActivityHolder.topandballoon_layout.setVisibility(View.GONE);//顶部的层布局

        mChatroomActivityHolder.mBanner.setVisibility(View.GONE);

        mChatroomActivityHolder.gift_float_lin.setVisibility(View.GONE);//浮屏的礼物动画

    }

    private void addActivityBanner() {
        // With activities, the banner rotates every 5000 ms, and a tap opens the activity URL in a
        // web popup whose enterChatRoom callback asks to move rooms. Without activities, the
        // banner hides.
        if (mIsEnterChatroomEntity != null &&mIsEnterChatroomEntity.alist != null&& mIsEnterChatroomEntity.alist.size() > 0) {
            mChatroomActivityHolder.mBanner.setVisibility(View.VISIBLE);

            mChatroomActivityHolder.mBanner.setDelayTime(5000);
            mChatroomActivityHolder.mBanner.setBannerStyle(0);
            mChatroomActivityHolder.mBanner.setImages(mIsEnterChatroomEntity.alist);

            mChatroomActivityHolder.mBanner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    if (mIsEnterChatroomEntity.alist != null && mIsEnterChatroomEntity.alist.size() > 0) {
                        ActivityEntiry entity = mIsEnterChatroomEntity.alist.get(position);
                        if (entity != null && !TextUtils.isEmpty(entity.activityurl)) {
                            UyiRoomUrlPopLogic.getInstance(ChatroomActivity.this,new WebJSNativeInvoke.WebJSNativeCallBack() {
                                @Override
                                public void enterChatRoom(ChatroomRsEntity entity) {
                                    enterOtherRoomDialog(entity, null);
                                }
                            }).setWindowsSize(getPopupWindowHight()).showPopupWindow(
                                    entity.activityurl);
                        }
                    }


                }
            });

            mChatroomActivityHolder.mBanner.isAutoPlay(true).setImageLoader(
                    new ImageLoader() {

                        @Override
                        public void displayImage(Context context, Object path, final ImageView imageView) {
                            ActivityEntiry entity = (ActivityEntiry) path;
                            Glide.with(MyApplicationProxy.getInstance().getApplication()).load(entity.activityimage).dontAnimate().into(
                                    new GlideDrawableImageViewTarget(imageView) {
                                        @Override
                                        public void onResourceReady(GlideDrawable resource,
                                                                    GlideAnimation<? super GlideDrawable> animation) {
                                            super.onResourceReady(resource, animation);
                                            // The image is set as the background and the
                                            // foreground is cleared, so it fills the view.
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

    private void isShowSnatchTreasure(){
        // servermark flag 5 controls the treasure entry and flag 3 the exchange entry; a
        // placeholder takes the place of each hidden entry.
        if(mLoginEntity != null){
            if(CommonData.getServerMarkStatus(mLoginEntity.servermark,5)){
                mChatroomActivityHolder.indiana_layout.setVisibility(View.VISIBLE);
                mChatroomActivityHolder.show_by_indiana_layout_gone.setVisibility(View.GONE);
            }else{
                mChatroomActivityHolder.indiana_layout.setVisibility(View.GONE);
                mChatroomActivityHolder.show_by_indiana_layout_gone.setVisibility(View.VISIBLE);
            }

            if(CommonData.getServerMarkStatus(mLoginEntity.servermark,3)){
                mChatroomActivityHolder.exchange_layout.setVisibility(View.VISIBLE);
                mChatroomActivityHolder.show_by_exchange_layout_gone.setVisibility(View.GONE);
            }else{
                mChatroomActivityHolder.exchange_layout.setVisibility(View.GONE);
                mChatroomActivityHolder.show_by_exchange_layout_gone.setVisibility(View.VISIBLE);
            }
        }
    }



    protected int getPopupWindowHight(){

        // Uses the tab area height once it is laid out. Before layout that height is 0, and the
        // fallback is the screen height minus a 4:3 video area at screen width, minus the status
        // bar. A 1080 by 1920 screen with a 72-pixel bar gives 1920 - 810 - 72 = 1038.
        int hight = 0;
        if(mChatroomActivityHolder.tab_layout_in != null){
            hight = mChatroomActivityHolder.tab_layout_in.getHeight();
        }

        if(hight <= 0){
            PhoneInformationUtil mPhoneUtil = PhoneInformationUtil.getInstance(this);
            int mScreenW = mPhoneUtil.getScreenW();
            int mScreenH = mPhoneUtil.getScreenH();
            int mStatusBarH = mPhoneUtil.getStatusBarHeight();
            hight = mScreenH - mScreenW*3/4 - mStatusBarH;
        }
        return hight;
    }

    private void imConnectionSuccessCall(){
        // Reports the join with request code 10148: user id or "-1", room, c and b levels ("0"
        // without an entry response), app version and channel. The reply handler only calls its
        // default.
        CroombyImRq croombyImRq = new CroombyImRq();
        croombyImRq.userid = mLoginEntity != null ? mLoginEntity.userid:"-1";
        croombyImRq.roomid = mChatroomRsEntity.roomid;
        croombyImRq.d_blevel = mIsEnterChatroomEntity != null ? mIsEnterChatroomEntity.d_blevel:"0";
        croombyImRq.d_clevel = mIsEnterChatroomEntity != null ? mIsEnterChatroomEntity.d_clevel:"0";
        croombyImRq.version = UpdataVersionLogic.mCurrentVersion;
        croombyImRq.channelID = LocalInformation.getChannelId(this);

        new HttpMessage(new Handler(MyApplicationProxy.getInstance().getApplication().getMainLooper()){

            @Override
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
            }

        }, 10148, croombyImRq);
    }

    class NetConnectivityChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // The connected flag follows the active network, and no network counts as
            // disconnected. A change of network type after a name has been recorded restarts the
            // video and rejoins with "1", but only while connected and joined.
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                ConnectivityManager cm = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                if (cm != null) {
                    NetworkInfo network = cm.getActiveNetworkInfo();
                    if (network != null) {
                        String networkName = network.getTypeName();
                        isNetConnection = network.isConnected();

                        if(!networkName.equals(lastActiveNetworkName) && !"networkName".equals(lastActiveNetworkName)){
                            lastActiveNetworkName = networkName;
                            boolean networkChanged = true;
                            // the active network switched: restart the video and rejoin the room
                            if(networkChanged && isNetConnection && muc != null && muc.isJoined()){
                                mChatroomVideoViewLogic.startPlayVideo(true);
                                reJoinChatRoom("1");
                            }
                        }else{
                            lastActiveNetworkName = networkName;
                        }
                    } else {
                        isNetConnection = false;
                    }
                }
            }else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                // Turning the screen on restarts playback.
                mChatroomVideoViewLogic.startPlayVideo(true);
            } else if (Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction())) {
                // nothing to do for outgoing calls
            } else if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(intent.getAction())) {//来电 &电话挂机
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

                // A ringing or active call releases the player. Idle does nothing; playback
                // resumes through screen-on or onResume.
                switch (tm.getCallState()) {
                    case TelephonyManager.CALL_STATE_RINGING:
                        mChatroomVideoViewLogic.releasePlayerVideo(isRoomSeparate);
                        break;
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        mChatroomVideoViewLogic.releasePlayerVideo(isRoomSeparate);
                        break;
                    case TelephonyManager.CALL_STATE_IDLE:
                        break;
                }
            }else if("RECONECTIONSUCCESS".equals(intent.getAction())){
                // nothing to do after a reconnection
            }else if("keep_connect_openfire".equals(intent.getAction())){
                // "keep_connect_openfire" rejoins silently with type "2".
                reJoinChatRoom("2");
            }else if("BROADCASTCHATROOM".equals(intent.getAction())){


                // "BROADCASTCHATROOM" hands the room to the separate service and closes this
                // screen.
                startChatroomSeparateService();

            }else if("chatroom_message_notice".equals(intent.getAction())){

                Bundle mBundle = intent.getExtras();
                if(mBundle != null){

                    // Notices for this room are added to the private list and show the red dot.
                    String chatroomid = mBundle.getString("chatroom_type");


                    if (!TextUtils.isEmpty(chatroomid)){//正常
                        if(chatroomid.equals(mChatroomRsEntity.roomid)){
                            String privateMessagePoint = mBundle.getString("body");
                            if (!TextUtils.isEmpty(privateMessagePoint)) {
                                //显示红点

                                mChatroomTabsLogic.setRedDotShow(true);


                                setPrivateMessageLogic(privateMessagePoint);

                            }
                        }
                    }


                }





            }else if("sendexitroom_presence".equals(intent.getAction())){
                String from = intent.getStringExtra("from");   // room JID, then nickname fields separated by @userid

                // The user id is field 1, and the room id is the part before "@conference."; when
                // both match, the screen closes.
                String[] kickIDs = from.split("@userid", -1);

                if(kickIDs != null && kickIDs.length >= 2){
                    //用户id
                    if(mLoginEntity != null && mLoginEntity.userid.equals(kickIDs[1])){
                        if(mChatroomRsEntity != null && !TextUtils.isEmpty(from)){
                            String roomid = mChatroomRsEntity.roomid;
                            if(roomid.equals(from.split("@conference.")[0])){//当前房间id相等
                                finish();

                            }
                        }

                    }

                }

            }else if("chatroom_dialog".equals(intent.getAction())){
                // "chatroom_dialog" shows fields 0 and 1 of its body as title and text.
                String mChatroomDialogBody =  intent.getExtras().getString("body");
                if(!TextUtils.isEmpty(mChatroomDialogBody)){
                    String[] mChatroomDialogBodys = mChatroomDialogBody.split("@userid");
                    if(mChatroomDialogBodys.length >= 2){
                        if(mMyDialog != null){
                            mMyDialog.getAlertDialog(ChatroomActivity.this,true,
                                    mChatroomDialogBodys[0],
                                    mChatroomDialogBodys[1],
                                    getString(R.string.chatroom_res_iknow),
                                    new UyiCommonCallBack() {
                                        @Override
                                        public void commonCallback(boolean isSuccess, String successDes, String failReason) {

                                        }
                                    });
                        }
                    }
                }



            }
        }
    }
	/**
	 * Runs on the main thread because it is created in onCreate. Other threads post codes through
	 * sendHandlerMessage or mHandler so that view changes happen here.
	 */
	private class RefreshHandler extends Handler {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 9:
					// Adds field 9 of the balloon message to the shown count, or 1 when that field
					// is missing or not numeric. A shown "12" plus a "15" message with count 3
					// gives 15.
					int mBalloonCount=1;
					try {
						mBalloonCount=Integer.parseInt(((String)msg.obj).split("@userid",-1)[9]);
					}catch (Exception e){

					}

					int count=Integer.parseInt(mChatroomActivityHolder.ballooncount_chatroom_textview.getText().toString());
					mChatroomActivityHolder.ballooncount_chatroom_textview.setText(String.valueOf(count+mBalloonCount));
					break;
				case 20:
					mChatroomActivityHolder.guardiandefault_imageview.setVisibility(View.VISIBLE);
					break;
				case 24:
					// Calls onResume directly to reload the login and refresh views after a level
					// change; the wake lock check there keeps it from stacking.
					onResume();
					break;
				case 23:
					// Adds the received count to the shown ranking count, shows the badge only
					// when the sum is positive, and passes the sum to the video logic. Bad numbers
					// are ignored.
					String pcountStr = (String) msg.obj;
					try {

						if (!TextUtils.isEmpty(pcountStr)) {

							int sendPcount = Integer.parseInt(pcountStr);
							String mCurrentPcountStr = mChatroomActivityHolder.topcount_textview.getText()
									.toString();
							if (!TextUtils.isEmpty(mCurrentPcountStr)) {
								int mCurrentPcount = Integer.parseInt(mCurrentPcountStr);
								if(sendPcount+mCurrentPcount>0){
									mChatroomActivityHolder.topcount_layout.setVisibility(View.VISIBLE);
								}
								else{
									mChatroomActivityHolder.topcount_layout.setVisibility(View.GONE);
								}
								if(mChatroomVideoViewLogic!=null){

									mChatroomVideoViewLogic.settcount(sendPcount+mCurrentPcount);
								}
								mChatroomActivityHolder.topcount_textview.setText(String.valueOf(sendPcount+mCurrentPcount));
							}
						}
					} catch (NumberFormatException e) {
					}
					break;
				case 21:
					mChatroomActivityHolder.guardiandefault_imageview.setVisibility(View.GONE);
					break;
				case 25:
					String dialogBody = (String) msg.obj;
					if(!TextUtils.isEmpty(dialogBody)){
						String dialogBodys[] = dialogBody.split("@userid", -1);
						if(dialogBodys.length >=4){
							if (mMyDialog != null) {
								mMyDialog.getAlertDialog(ChatroomActivity.this, true, dialogBodys[2], dialogBodys[3], getString(
										R.string.chatroom_res_iknow), new UyiCommonCallBack() {

									@Override
									public void commonCallback(boolean isSuccess, String successDes, String failReason) {
									}
								});

							}
						}

					}
					break;
				case 22:
					// Lists the entry line once the car image finishes loading, whether it loaded
					// or failed.
					String body = (String) msg.obj;
					String[] bodys = body.split("@userid", -1);

					if(bodys.length > 8 && !TextUtils.isEmpty(bodys[8])){
						mImageLoader.loadImage(bodys[8], mOptions, new ImageLoadingListener() {

							@Override
							public void onLoadingStarted(String imageUri, View view) {
							}

							@Override
							public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
								mPublicMessageList.add(body);
								mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
							}

							@Override
							public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
								mPublicMessageList.add(body);
								mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
							}

							@Override
							public void onLoadingCancelled(String imageUri, View view) {
							}
						});
					}

					break;
				case 1:

					// Send-button cooldown. Each message shows its own value, disables the button
					// and schedules the value minus 1 a second later. A time of 3 shows 3, 2 and
					// 1, then re-enables the button at 0.
					if(msg.obj instanceof Integer){
						int time=((Integer)msg.obj).intValue();
						if (time> 0) {
							android.os.Message message=mHandler.obtainMessage();
							message.what=1;
							message.obj=--time;
							mHandler.sendMessageDelayed(message,1000);
							mChatroomActivityHolder.send.setEnabled(false);
							mChatroomActivityHolder.send.setText(getString(
									R.string.chatroom_wait_send, String.valueOf(msg.obj)));
						}else{
							mChatroomActivityHolder.send.setText(getString(
									R.string.chatroom_send_msg));
							mChatroomActivityHolder.send.setEnabled(true);
						}
					}
					break;
				case 18:

					resetGiftTotalValue();
					break;


				case 29:
					if(mTopAnimManageLogic!=null){

						mTopAnimManageLogic.closeAnim();
					}
					break;

				case 28:
					// Plays a trail after its image loads. Type "1" plays only when cartype is
					// "2"; types "2" and "3" always play. A numeric carbimage is treated as a
					// resource id. isTopAnim trails use the top lane; other trails play on the
					// bottom lane, and only on the public tab.
					final ChatroomAnimTrailEntity mChatroomAnimTrailEntity=(ChatroomAnimTrailEntity)msg.obj;
					if(mChatroomAnimTrailEntity!=null&&(("1".equals(mChatroomAnimTrailEntity.type)&&"2".equals(mChatroomAnimTrailEntity.cartype))||"2".equals(mChatroomAnimTrailEntity.type)||"3".equals(mChatroomAnimTrailEntity.type))){
						if(!TextUtils.isEmpty(mChatroomAnimTrailEntity.carbimage)){
							Glide.with(MyApplicationProxy.getInstance().getApplication()).load(CommonData.isNumeric(mChatroomAnimTrailEntity.carbimage)?Integer.parseInt(mChatroomAnimTrailEntity.carbimage):mChatroomAnimTrailEntity.carbimage).into(new SimpleTarget<GlideDrawable>() {
								@Override
								public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
									if(mChatroomAnimTrailEntity.isTopAnim){
										mChatroomActivityHolder.single_gift_anim_iv.setBackgroundDrawable(resource);
										RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(resource.getIntrinsicWidth(),resource.getIntrinsicHeight());
										mChatroomActivityHolder.single_gift_anim_iv.setLayoutParams(lp);
										mTopAnimManageLogic.startAnim(mChatroomActivityHolder.single_gift_animl_area_rl,mChatroomActivityHolder.single_gift_anim_iv,mChatroomAnimTrailEntity.list);
									}
									else{
										if(mChatroomTabsLogic.getCurrentChatType()==100){
											mChatroomActivityHolder.enter_room_anim_iv.setBackgroundDrawable(resource);
											RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(resource.getIntrinsicWidth(),resource.getIntrinsicHeight());
											mChatroomActivityHolder.enter_room_anim_iv.setLayoutParams(lp);
											mBottomAnimManageLogic.startAnim(mChatroomActivityHolder.enter_room_animal_bottom_rl,mChatroomActivityHolder.enter_room_anim_iv,mChatroomAnimTrailEntity.list);
										}

									}

								}
							});
						}

					}
					break;
				case 12:
					switchClickType(100);
					break;
				case 19:
					if(mChatroomVideoViewLogic!=null){
						ChatroomUtil.getInstance(ChatroomActivity.this,mChatroomRsEntity).playGuardianAnmi(ChatroomActivity.this,mChatroomRsEntity,(String)msg.obj,mImageLoader,mOptions);
					}
					break;
				case 27:
					isEnterRoomHandler();
					break;
				// Kick: shows a toast naming the sender when one is given, then closes the screen.
				case 5:
					if (msg.obj != null) {
						mMyDialog.getToast(ChatroomActivity.this, getString(R.string.chatroom_res_tichuchatroom_nin)
								+ msg.obj + getString(R.string.chatroom_res_tichuchatroom_time));
					}
					finish();
					break;
				case 6:
					mMyDialog.getToast(ChatroomActivity.this, getString(R.string.chatroom_res_tichuchatroom_nin)
							+ msg.obj + getString(R.string.chatroom_res_banchat));
					// Starts the ban countdown. After 2 seconds, and every 2 seconds after that,
					// the stored BANCHATTIME drops by 2 while it is above 0, so 300 reaches 0
					// after 150 ticks.
					mTimer = new Timer();
					mTimer.schedule(new TimerTask() {
						@Override
						public void run() {

							String strbantime = SharePreferenceSave.getInstance(ChatroomActivity.this)
									.getParameterSharePreference("BANCHATTIME");
							if ((!TextUtils.isEmpty(strbantime)) && (!"null".equals(strbantime))) {
								int bantime = Integer.parseInt(strbantime);
								if (bantime > 0) {
									bantime = bantime - 2;
									SharePreferenceSave.getInstance(ChatroomActivity.this).saveOnlyParameters(
											"BANCHATTIME", String.valueOf(bantime));
								}
							}
						}
					}, 2000, 2000);
					break;
				case 13:
					isRunExit = false;
					break;
				case 16:
					// Hides the balloon while the keyboard is up.
					if (mChatroomActivityHolder.populer_love_relativelayout.getVisibility() == View.VISIBLE) {
						mChatroomActivityHolder.populer_love_relativelayout.setVisibility(View.INVISIBLE);
						mChatroomActivityHolder.populer_love_mongolialayer_layout.setVisibility(View.INVISIBLE);
					}
					break;
				case 8:
					// Restores the balloon unless on the private tab, or when
					// CommonData.isCustomServiceRoom accepts this room id; on the private tab it
					// stays hidden.
					if(mChatroomTabsLogic.getCurrentChatType()==101){
						mChatroomActivityHolder.populer_love_relativelayout.setVisibility(View.INVISIBLE);
						mChatroomActivityHolder.populer_love_mongolialayer_layout.setVisibility(View.INVISIBLE);
					}else{
						if (mChatroomActivityHolder.populer_love_relativelayout.getVisibility() == View.INVISIBLE) {
							if (mChatroomRsEntity != null && CommonData.isCustomServiceRoom(mChatroomRsEntity.roomid)) {
								mChatroomActivityHolder.populer_love_relativelayout.setVisibility(View.INVISIBLE);
								mChatroomActivityHolder.populer_love_mongolialayer_layout.setVisibility(View.INVISIBLE);
							} else {
								mChatroomActivityHolder.populer_love_relativelayout.setVisibility(View.VISIBLE);
								mChatroomActivityHolder.populer_love_mongolialayer_layout.setVisibility(View.VISIBLE);
							}
						}
					}
					break;
				default:
					break;
			}
		}
	};
	/**
	 * 多线程聊天室消息
	 * @ClassName: ChatroomMessageThread
	 *
	 */
	private class ChatroomMessageThread implements Runnable
	{
		/**
		 * mRunning and mWaiting are written inside the monitor and read by the loop. suspend only
		 * sets the flag, which takes effect at the next loop check.
		 */
		private boolean mRunning = false;
		private boolean mWaiting = false;
		private Thread mThread;
		private String mType;

		/**
		 * mType "1" selects the chat room batch handler. The thread is created here but started in
		 * start().
		 */
		public ChatroomMessageThread(String type)
		{
			mType = type;
			mThread = new Thread(this);
		}


		public void start()
		{
			mRunning = true;
			mThread.start();
		}


		public void suspend()
		{
			if (!mWaiting)
			{
				synchronized (this)
				{
					mWaiting = true;
				}
			}
		}


		public void resume()
		{
			// Wakes the loop only when it was waiting, notifying under the same monitor that
			// wait() uses.
			if (mWaiting)
			{
				synchronized (this)
				{
					mWaiting = false;
					notifyAll();
				}
			}
		}


		public void stop()
		{
			// Clears mRunning and notifies, so a waiting loop wakes, sees the flag cleared and
			// exits.
			if (mRunning)
			{
				synchronized (this)
				{
					mRunning = false;
					notifyAll();
				}
			}
		}

		@Override
		public void run()
		{
			while (true)
			{
				try
				{
					synchronized (this)
					{
						if (!mRunning)
						{
							break;
						}
						// A wake-up while mWaiting is still set falls through to execute.
						// execute's own check makes that pass do nothing before the loop checks
						// again.
						if (mWaiting)
						{
							wait();
						}
					}
					execute();
				} catch (InterruptedException e)
				{
					e.printStackTrace();
				}
			}

		}


		private void execute()
		{
			// Work runs only while the thread is running and not suspended, and only for type "1".
			if (mRunning && !mWaiting)
			{
				if ("1".equals(mType))
				{
					handlerMulitChatroomMessage();
				}
			}
		}
	}
}
