package com.telletro.showvideo.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.GoodsListService;
import com.telletro.showvide.db.service.RecentlyReadService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.adapter.FaceListAdapter;
import com.telletro.showvideo.chatroom.CarPositionPopLogic;
import com.telletro.showvideo.chatroom.ChatroomCaromLogic;
import com.telletro.showvideo.chatroom.ChatroomGiftAnmiLogic;
import com.telletro.showvideo.chatroom.ChatroomMessageManager;
import com.telletro.showvideo.chatroom.ChatroomShareLogic;
import com.telletro.showvideo.chatroom.ChatroomTabsLogic;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.chatroom.ChatroomVideoViewLogic;
import com.telletro.showvideo.chatroom.UyiChatroomGameViewListPopLogic;
import com.telletro.showvideo.chatroom.UyiDropGameViewPopLogic;
import com.telletro.showvideo.chatroom.UyiGuardianPopLogic;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.entity.ChatroomAnimTrailEntity;
import com.telletro.showvideo.function.logic.AnimManageLogic;
import com.telletro.showvideo.function.logic.LimitByUnPhoneLogic;
import com.telletro.showvideo.function.logic.PopularLoveLogic;
import com.telletro.showvideo.function.logic.UyiChatroomFloatLogic;
import com.telletro.showvideo.gift.SendGiftPopView;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.IsEnterChatroomEntity;
import com.telletro.showvideo.http.entity.SelectGuardianListEntity;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.ConstantUtil;
import com.telletro.showvideo.util.SharePreferenceSave;
import com.telletro.showvideo.view.UnregloginView;
import com.telletro.showvideo.viewholders.ChatroomActivityHolder;
import com.umeng.socialize.UMShareAPI;
import java.util.ArrayList;
import java.util.Timer;
import java.util.concurrent.LinkedBlockingQueue;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smackx.muc.MultiUserChat;

/**
 * 聊天室界面
 * 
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
	 * chatroomRs：聊天室实体
	 */
	protected ChatroomRsEntity mChatroomRsEntity;
	/**
	 * mIsEnterChatroomEntity：聊天室实体
	 */
	protected IsEnterChatroomEntity mIsEnterChatroomEntity;
	/**
	 * isPressEnter ：是否能点击输入框
	 */
	public static boolean isPressEnter = true;
	/**
	 * This is static and shared by all instances. onCreate overwrites it from preferences.
	 */
	public static String KEY_ROOMGIFTSPECIAL = "1";
	
	private final int CONNECT_COUNT_MAX = 5;
	/**
	 * mMessageManager:短信息处理类
	 */
	protected ChatroomMessageManager mMessageManager;
	/**
	 * mChatroomVideoViewLogic：房间视频头部流程
	 */
	protected ChatroomVideoViewLogic mChatroomVideoViewLogic;
	/**
	 * mChatroomTabsLogic：房间功能选项卡流程
	 */
	protected ChatroomTabsLogic mChatroomTabsLogic;
	/**
	 * mUyiChatroomFloatLogic：浮动窗口
	 */
	protected UyiChatroomFloatLogic mUyiChatroomFloatLogic;
	/**
	 * mPopularLoveLogic：牛气冲天处理
	 */
	protected PopularLoveLogic mPopularLoveLogic;
	/**
	 * mCarPositionPopLogic：座驾展示处理
	 */
	private CarPositionPopLogic mCarPositionPopLogic;
	
	protected ChatroomCaromLogic mChatroomCaromLogic;
	private ChatroomGiftAnmiLogic mChatroomGiftAnmiLogic;
	private ChatroomShareLogic mChatroomShareLogic;
	private ChatroomShareLogic.ShartHolder mShartHolder;
	private FaceListAdapter mFaceListAdapter;
	private LimitByUnPhoneLogic mLimitByUnPhoneLogic;
	private LoginEntity mLoginEntity;
	public MyDialog mMyDialog;
	private Button chatroom_gift_btn;
	private CountDownTimer countDownTimer;
	private Timer mTimer;
	private UyiDropGameViewPopLogic mUyiGameViewPopLogic;
	private UyiGuardianPopLogic mUyiGuardianPopLogic;
	private MultiUserChat muc;
	
	protected String type;
	
	protected LinkedBlockingQueue<String> mPublicMessageList = new LinkedBlockingQueue<String>();
	protected LinkedBlockingQueue<String> mPrivateMessageList = new LinkedBlockingQueue<String>();
	
	private ChatroomMessageThread mMessageThread;
	
	protected ChatroomActivityHolder mChatroomActivityHolder;
	
	private PowerManager mPowerManager;
	private PowerManager.WakeLock mWakeLock;
	protected Handler mHandler;
	protected String redEnvelopesMessage;
	protected SendGiftPopView  sendGiftPopView;
	
	private String myNickName;
	private MediaPlayer mediaPlayer;
	
	/**
	 * 未登录 view
	 */
	private UnregloginView mUnregloginView;
	private RecentlyReadService mRecentlyReadService;
	private String privateUserInfo ="";
	private SharePreferenceSave mSave;
	
	private boolean isHeaderPage =true;
	private boolean isRunExit = false;
	private boolean isRunShowChatMessage = true;
	
	private boolean isRoomSeparate = false;
	private String mD_CLevel = "0";
	private String mD_BLevel = "0";
	private int connect_count = 0;
	private String lastPublicMessage = "";
	private String lastPrivateMessage = "";
	
	private GoodsListService mGoodsListService = new GoodsListService();
	private AnimManageLogic mTopAnimManageLogic = null;
	private AnimManageLogic mBottomAnimManageLogic = null;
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
			// Every packet reaching this listener must be a Message; any other packet type throws
			// ClassCastException on this cast.
			Message message=(Message) packet;
			// The message is queued before the thread is resumed, so the woken thread always finds
			// it waiting.
			chatroomMessageQueue.add(message);
			// The listener is a field and exists before onCreate creates the thread, so a packet
			// arriving that early is only queued.
			if(mMessageThread!=null){
				mMessageThread.resume();//执行线程循环
			}
		}
	};

	private UyiChatroomGameViewListPopLogic mUyiChatroomGameViewListPopLogic;
	
	/**送礼界面的的送礼手势动画*/
	private ChatroomGiftAnmiLogic gestureGiftAnimalLLogic;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chatroom);
		MyApplicationProxy.getInstance().setActivity(this);
		mMyDialog = MyDialog.getInstance();
		mHandler = new RefreshHandler();
		mLoginEntity = DB_CommonData.getLoginInfo(getApplicationContext());
		mMessageManager = ChatroomMessageManager.getInstance(this,mHandler);
		mSave = new SharePreferenceSave(this);
		mPowerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		mWakeLock = this.mPowerManager.newWakeLock(
		PowerManager.FULL_WAKE_LOCK, "My Lock");
		Bundle mBundle = getIntent().getExtras();
		mChatroomRsEntity = (ChatroomRsEntity) mBundle.getParcelable("chatroomRs");
		// A missing "type" extra defaults to "-1".
		type =mBundle.containsKey("type")? mBundle.getString("type"):"-1";
		mPopularLoveLogic = PopularLoveLogic.getInstance(this, mChatroomRsEntity);
		mCarPositionPopLogic = CarPositionPopLogic.getInstance(this, mChatroomRsEntity);
		// The top and bottom areas each get their own manager with identical settings, so their
		// animations run independently.
		mTopAnimManageLogic = new AnimManageLogic(this,
				2, "3");
		mBottomAnimManageLogic = new AnimManageLogic(this,
				2, "3");
		
		mBottomAnimManageLogic.setAnimalEndCallBack(new AnimManageLogic.AnimalEndListener() {
			@Override
			public void quitAnimalEnd() {
				super.quitAnimalEnd();
				// Queued bottom animations play one at a time in arrival order. The next one is
				// only sent when the current one ends, and nothing happens when the list is empty.
				if (bottomAnimals.size() > 0) {
					sendHandlerMessage(bottomAnimals.remove(0), 28,0);
				}
			}
		});
		// The thread is started and then suspended at once; it stays idle until the packet
		// listener resumes it.
		mMessageThread = new ChatroomMessageThread("1");
		mMessageThread.start();
		mMessageThread.suspend();//线程暂停
		init();
		// The chat-ban time is reset to "0" each time a room is entered.
		mSave.saveOnlyParameters("BANCHATTIME", "0");
		// This is a static field, so the preference value read here replaces it for every instance
		// of the activity.
		KEY_ROOMGIFTSPECIAL = mSave.getParameterSharePreference("roomgiftspecial");
		
		/*网络广播注册*/
		registerNetChange();
		
		/*获取开门红包信息*/
		redEnvelopesMessage = mBundle.getString("message");
		
		if (mRecentlyReadService == null) {
			mRecentlyReadService = new RecentlyReadService();
		}
		// A user who is not logged in, or has no user id, is recorded as "-1" in the recently-read
		// list.
		if ((mLoginEntity != null) && (mLoginEntity.userid != null)) {
			mRecentlyReadService.save(mChatroomRsEntity, mLoginEntity.userid);
		}else{
			mRecentlyReadService.save(mChatroomRsEntity, "-1");
		}
		
		mShartHolder = new ChatroomShareLogic.ShartHolder();
		isEnterRoomHandler();
	}
	
	/**
	 * Values from mIsEnterChatroomEntity win. Any that are empty fall back to mChatroomRsEntity.
	 * For example, an empty s_title with room title "A" gives title "A". With both entities null,
	 * the holder is left unchanged.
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
		mLoginEntity = DB_CommonData.getLoginInfo(getApplicationContext());
		isShowUnRegLogin(true);
		/*关闭气球*/
		if (mPopularLoveLogic.isHideBalloon()) {
			mPopularLoveLogic.hideBalloon(true);
		}
		if(mChatroomVideoViewLogic!=null){
			
			mChatroomVideoViewLogic.updataLoginState(mLoginEntity);
			mChatroomVideoViewLogic.resetStartPlayVideo();
			mChatroomVideoViewLogic.setIsAttention();
			mChatroomVideoViewLogic.setBalloonImageview();
		}
		// Both flags are set back to true on every resume, whatever earlier code set them to.
		isRunShowChatMessage = true;
		isPressEnter = true;
		if (mLoginEntity != null) {
			mChatroomActivityHolder.mUnreglogin.setVisibility(View.GONE);
		} else {
			mChatroomActivityHolder.mUnreglogin.setVisibility(View.VISIBLE);
		}
		// Only an isFCharge value of "1" shows the first-charge icon. No login, an empty value or
		// any other value shows the normal recharge icon.
		if(mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.isFCharge)){
			if("1".equals(mLoginEntity.isFCharge)){
				mChatroomActivityHolder.chatroom_recharge_imageview.setBackgroundResource(R.drawable.chatroom_isfcharge);
			}else{
				mChatroomActivityHolder.chatroom_recharge_imageview.setBackgroundResource(R.drawable.chatroom_recharge);
			}
		}else{
			mChatroomActivityHolder.chatroom_recharge_imageview.setBackgroundResource(R.drawable.chatroom_recharge);
		}
		// This runs on every resume. Wake locks are reference-counted by default, so each acquire
		// needs a matching release to let the screen turn off.
		mWakeLock.acquire();
		if (!TextUtils.isEmpty(myNickName)) {
			// The stored nickname is split on "@userid". For a user who is not in stealth mode,
			// segment 1 must equal the logged-in user id, or message 27 is sent.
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
		if(mChatroomTabsLogic != null){
			// The room count is pushed to the tabs again on each resume.
			mChatroomTabsLogic.setHandlerMessage(2, mChatroomRsEntity.count, 0);
		}
		
		if( mUyiChatroomGameViewListPopLogic != null){
			mUyiChatroomGameViewListPopLogic.dismissDialog();
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mChatroomVideoViewLogic.setConfigurationChanged(newConfig);
	}
	
	/**
	 * This is static, so the last network name outlives the activity and is shared across room
	 * entries.
	 */
	private static String lastActiveNetworkName = "networkName";
	private boolean isPlayGuardian = false;

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode==ConstantUtil.KEY_GUARDIAN_REQUESTCODE){
			Bundle mBundle = data.getExtras();
			if(mBundle != null && mUyiGuardianPopLogic != null){
				mUyiGuardianPopLogic.setActivityGuardianInfo((SelectGuardianListEntity)mBundle.get("constellation"), (String) mBundle.get("constellationtype"));
			}
		}
		// Every result is forwarded to the share SDK, not only guardian results, so share
		// callbacks can complete.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}
	
	private NetConnectivityChangeReceiver netConnectivityChangeReceiver = null;
	private boolean isNetConnection = true;
	
	private int experiencelevel = 0;
	
}
