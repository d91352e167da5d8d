package com.telletro.showvideo.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.GoodsListService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.adapter.FaceListAdapter;
import com.telletro.showvideo.chatroom.CarPositionPopLogic;
import com.telletro.showvideo.chatroom.ChatroomCaromLogic;
import com.telletro.showvideo.chatroom.ChatroomGiftAnmiLogic;
import com.telletro.showvideo.chatroom.ChatroomMessageManager;
import com.telletro.showvideo.chatroom.ChatroomShareLogic;
import com.telletro.showvideo.chatroom.ChatroomTabsLogic;
import com.telletro.showvideo.chatroom.ChatroomVideoViewLogic;
import com.telletro.showvideo.chatroom.UyiChatroomGameViewListPopLogic;
import com.telletro.showvideo.chatroom.UyiDropGameViewPopLogic;
import com.telletro.showvideo.chatroom.UyiGuardianPopLogic;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.entity.ChatroomSeparateEntity;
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
import com.telletro.showvideo.viewholders.ChatroomActivityHolder;
import com.telletro.showvideo.xmpp.util.SensitiveWordsUtils;
import com.umeng.socialize.UMShareAPI;
import java.util.Timer;
import java.util.concurrent.LinkedBlockingQueue;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smackx.muc.MultiUserChat;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ChatroomSeparateActivity extends MyMainAcitvity implements UyiGuardianPopLogic.IUyiGuardianPopLogic,UyiLiveInterface.IRelieveCloaking{

	public MyDialog mMyDialog;
	private String type;
	/**
	 * 包名
	 */
	public static final String KEY_PACKAGENAME = "com.telletro.showvideo.activity.ChatroomActivity";
	private static String lastActiveNetworkName = "networkName";
	private Handler mHandler;
	/**
	 * 公聊信息队列
	 */
	private LinkedBlockingQueue<String> mPublicMessageList = new LinkedBlockingQueue<String>();
	/**
	 * 私聊信息队列
	 */
	private LinkedBlockingQueue<String> mPrivateMessageList = new LinkedBlockingQueue<String>();
	private String privateUserInfo = "";
	
	
	/**
	 * 用户登录信息
	 */
	private LoginEntity mLoginEntity;
	private ChatroomMessageManager mMessageManager;

	private boolean isHeaderPage = true;

    /**
     * 是否唤醒cpu
     */
	private PowerManager.WakeLock mWakeLock;
	private PowerManager mPowerManager;
	private boolean isRunExit = false;
	private SharePreferenceSave mSave;

	private Button chatroom_gift_btn;
	private boolean isRunShowChatMessage = true;
	/**
	 * 房间礼物
	 */
	public static String KEY_ROOMGIFTSPECIAL = "1";
	/**
	 * 进入房间请求接口
	 */
	private IsEnterChatroomEntity mIsEnterChatroomEntity;
	private ChatroomRsEntity mChatroomRsEntity;
	private boolean isRoomSeparate = false;

	private SendGiftPopView sendGiftPopView;
	private boolean isFirstEnterRoom = true;
	private boolean isSendMessageTimeOut=true;
	private String mD_CLevel = "0";
	private String mD_BLevel = "0";

	/**
	 * 调用该类，获取数据库商品信息数据
	 */
	private GoodsListService mGoodsListService = new GoodsListService();

	private LimitByUnPhoneLogic mLimitByUnPhoneLogic;
	// 记录上一条消息
	private String lastPublicMessage = "";
	// 记录上一条消息
	private String lastPrivateMessage = "";
	private ChatroomMessageThread mMessageThread;
	private ChatroomMessageThread mPresenceThread;
	private AnimManageLogic mTopAnimManageLogic = null;
	private AnimManageLogic mBottomAnimManageLogic = null;

	private ChatroomGiftAnmiLogic gestureGiftAnimalLLogic;
	private CarPositionPopLogic mCarPositionPopLogic;
	private ChatroomActivityHolder mChatroomActivityHolder;
	private ChatroomCaromLogic mChatroomCaromLogic;
	private ChatroomGiftAnmiLogic mChatroomGiftAnmiLogic;
	private ChatroomShareLogic mChatroomShareLogic;
	private ChatroomTabsLogic mChatroomTabsLogic;
	private ChatroomVideoViewLogic mChatroomVideoViewLogic;
	private FaceListAdapter mFaceListAdapter;
	private PopularLoveLogic mPopularLoveLogic;
	private ChatroomShareLogic.ShartHolder mShartHolder;
	private Timer mTimer;
	private UyiChatroomFloatLogic mUyiChatroomFloatLogic;
	private UyiChatroomGameViewListPopLogic mUyiChatroomGameViewListPopLogic;
	private UyiDropGameViewPopLogic mUyiGameViewPopLogic;
	private UyiGuardianPopLogic mUyiGuardianPopLogic;
	private MediaPlayer mediaPlayer;
	private String redEnvelopesMessage;

	private int experiencelevel = 0;
	private MultiUserChat muc;
	private String myNickName;

	// 过滤敏感词后放入消息队列，并唤醒消息线程
	PacketListener chatroomMessageListener = new PacketListener() {
		@Override
		public void processPacket(Packet packet) {
			Message message = (Message) packet;
			// Bodies are filtered with "*" before queueing, so the message thread only ever sees
			// the filtered text.
			message.setBody(SensitiveWordsUtils.getInstant(ChatroomSeparateActivity.this).filterSensitiveWord(message.getBody(), "*"));
			chatroomMessageQueue.add(message);
			// The thread exists only when onCreate found chatroom data in the service entity;
			// otherwise packets just accumulate in the queue.
			if( mMessageThread != null ){
			    mMessageThread.resume();
	        }
		}
	};
	
	private boolean isChatroomMessageRun = false;
	private LinkedBlockingQueue<Message> chatroomMessageQueue = new LinkedBlockingQueue<Message>();
	
	/**
	 * 是否开启守护动画
	 */
	private boolean isPlayGuardian = false;
	private NetConnectivityChangeReceiver netConnectivityChangeReceiver = null;
	private boolean isNetConnection = true;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_chatroom);
		// type stays null when the intent has no extras, and becomes "" when the extras lack the
		// key.
		if (getIntent() != null && getIntent().getExtras() != null) {
			Bundle bundle = getIntent().getExtras();
			type = bundle.containsKey("type") ? bundle.getString("type") : "";
		}
		MyApplicationProxy.getInstance().setActivity(this);
		mMyDialog = MyDialog.getInstance();
		mHandler = new RefreshHandler();
		mLoginEntity = DB_CommonData.getLoginInfo(getApplicationContext());
		mMessageManager = ChatroomMessageManager.getInstance(this, mHandler);
		mSave = new SharePreferenceSave(this);
		mPowerManager = (PowerManager) getSystemService(POWER_SERVICE);
		mWakeLock = mPowerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");

		// Top and bottom animations use separate managers with the same settings, so each area
		// queues its animations on its own.
		mTopAnimManageLogic = new AnimManageLogic(this, 2, "3");
		mBottomAnimManageLogic = new AnimManageLogic(this, 2, "3");
		
		ChatroomSeparateEntity mChatroomSeparateEntity = MyApplicationProxy.getInstance().getmService2ChatroomEntity();
		// All setup below runs only when the service handed over chatroom data; without it, type
		// and the queues are the only state set here.
		if (null!=mChatroomSeparateEntity&&null!=mChatroomSeparateEntity.mChatroomRs) {
			mChatroomRsEntity = mChatroomSeparateEntity.mChatroomRs;
			if(null!=mChatroomSeparateEntity.publicMessageList)
			mPublicMessageList.addAll(mChatroomSeparateEntity.publicMessageList);
			if(null!=mChatroomSeparateEntity.privateMessageList)
			mPrivateMessageList.addAll(mChatroomSeparateEntity.privateMessageList);
			
			mPopularLoveLogic = PopularLoveLogic.getInstance(this,mChatroomRsEntity);
			// Balloon state is restored only if some counter is positive; when all four are zero,
			// PopularLoveLogic keeps its own state.
			if (mChatroomSeparateEntity.mBalloonFrameCount>0||mChatroomSeparateEntity.mHasBalloonCount>0||mChatroomSeparateEntity.mCount>0||mChatroomSeparateEntity.mEachTime>0) {
				mPopularLoveLogic.setBalloonInfo(mChatroomSeparateEntity.mHasBalloonCount, mChatroomSeparateEntity.mBalloonFrameCount, mChatroomSeparateEntity.mCount, mChatroomSeparateEntity.mEachTime);
			}
			mCarPositionPopLogic = CarPositionPopLogic.getInstance(this,mChatroomRsEntity);
	        // The thread is started and then suspended at once, so it idles until the packet
	        // listener queues a message and resumes it.
	        mMessageThread = new ChatroomMessageThread("1");
	        mMessageThread.start();
	        mMessageThread.suspend();
			init();
			// The chat ban time is reset to "0" on every entry into the room.
			mSave.saveOnlyParameters("BANCHATTIME", "0");
			// This is a static field, so the preference value read here is visible to every
			// instance of this class.
			KEY_ROOMGIFTSPECIAL = mSave.getParameterSharePreference("roomgiftspecial");
			isEnterRoomHandler();
			registerNetChange();						
			// A pending new-message flag sends message 1 to the tabs logic with no delay.
			if (mChatroomSeparateEntity!=null&&mChatroomSeparateEntity.isNewMessage) {
				mChatroomTabsLogic.setHandlerMessage(1, null, 0L);
			}
			// The share holder is created after init and the enter-room request; createShareData
			// writes into it, so it must exist before share data is filled.
			mShartHolder = new ChatroomShareLogic.ShartHolder();
		}
	}
	/**
	 * 分享内容填充
	 */
	private void createShareData() {
		if (mIsEnterChatroomEntity != null) {
			mShartHolder.title = mIsEnterChatroomEntity.s_title;
			mShartHolder.content = mIsEnterChatroomEntity.s_content;
			mShartHolder.htmUrl = mIsEnterChatroomEntity.s_url;
			mShartHolder.imgUrl = mIsEnterChatroomEntity.s_image;
		}

		// Values from the enter-room response win; the chatroom entity only fills fields that are
		// still null or empty.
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
		// Login info is re-read from the database on every resume, so later checks use the current
		// user.
		mLoginEntity = DB_CommonData.getLoginInfo(getApplicationContext());
		isShowUnRegLogin(true);
		isRunShowChatMessage=true;

		ChatroomActivity.isPressEnter = true;
		
		if (mPopularLoveLogic.isHideBalloon()) {
			mPopularLoveLogic.hideBalloon(true);
		}
		
		if (null!=mLoginEntity) {
			mChatroomActivityHolder.mUnreglogin.setVisibility(View.GONE);
		}else{
			mChatroomActivityHolder.mUnreglogin.setVisibility(View.VISIBLE);
		}
		if (null!=mChatroomVideoViewLogic) {
			mChatroomVideoViewLogic.updataLoginState(mLoginEntity);
			mChatroomVideoViewLogic.resetStartPlayVideo();
			mChatroomVideoViewLogic.setIsAttention();
			mChatroomVideoViewLogic.setBalloonImageview();
		}
		
		// Only isFCharge "1" selects the first-charge icon; any other value, an empty value or no
		// login shows the plain recharge icon.
		if (null!=mLoginEntity&&!TextUtils.isEmpty(mLoginEntity.isFCharge)) {
			if ("1".equals(mLoginEntity.isFCharge)){
				mChatroomActivityHolder.chatroom_recharge_imageview.setBackgroundResource(R.drawable.chatroom_isfcharge);
			}else{
				mChatroomActivityHolder.chatroom_recharge_imageview.setBackgroundResource(R.drawable.chatroom_recharge);
			}
		}else{
			mChatroomActivityHolder.chatroom_recharge_imageview.setBackgroundResource(R.drawable.chatroom_recharge);
		}
		// This runs on every resume; wake locks are reference-counted by default, so each acquire
		// needs its own release.
		mWakeLock.acquire();
		
		// 登录用户与聊天室昵称中的用户不一致时重新加入聊天室
		if (!TextUtils.isEmpty(myNickName)) {
			// Example: "nick@userid42@useridx" splits into ["nick", "42", "x"], and "42" is
			// compared with the login userid. split drops trailing empty parts, so
			// "nick@userid42@userid" gives only two parts and never triggers a rejoin.
			String[] mNickNames=myNickName.split("@userid");
			if (mNickNames.length>2) {
				if (null!=mLoginEntity&&!mLoginEntity.userid.equals(mNickNames[1])) {
					resetMultiUserChat();
				}
			}
		}
		
		// Rebuilt on each resume so that it holds the freshly loaded login entity.
		mLimitByUnPhoneLogic = new LimitByUnPhoneLogic(this, mLoginEntity);

		if (mChatroomTabsLogic != null) {
			// Sends the room count from the chatroom entity to the tabs logic as message 2.
			mChatroomTabsLogic.setHandlerMessage(2, mChatroomRsEntity.count, 0L);
		}
		
		if (mUyiChatroomGameViewListPopLogic != null) {
			mUyiChatroomGameViewListPopLogic.dismissDialog();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mChatroomVideoViewLogic.setConfigurationChanged(newConfig);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == ConstantUtil.KEY_GUARDIAN_REQUESTCODE) {
			Bundle mBundle = data.getExtras();
			if (mBundle != null && mUyiGuardianPopLogic != null) {
				mUyiGuardianPopLogic.setActivityGuardianInfo((SelectGuardianListEntity) mBundle.get("constellation"), (String) mBundle.get("constellationtype"));

			}
		}
		// Every result is forwarded to the share SDK, whichever branch ran above, so share
		// callbacks can complete.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}
}
