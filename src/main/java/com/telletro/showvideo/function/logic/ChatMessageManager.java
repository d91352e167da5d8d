/*
 * Keeps one live chat-room session for a room and turns each incoming room message into UI
 * updates. Joining runs on a background thread: it logs in when needed, builds a nickname and
 * attaches a listener. Every packet, from the server or faked locally, is queued by that listener
 * and handled on a worker thread. The worker splits the body on "@userid" and branches on the type
 * code in field 0. Results are appended to a public or a private queue, and the activity is told
 * through ChatMsgManagerCallBack. Send failures and join failures both lead back to
 * createMultiUserChat, with joins retried up to five times.
 */
package com.telletro.showvideo.function.logic;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.entity.RetentionEntity;
import com.telletro.showvide.db.service.GoodsListService;
import com.telletro.showvide.db.service.LoginService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.pic.UyiImageLoader;
import com.telletro.showvideo.activity.MyApplicationProxy;
import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.gift.UyiRequestGiftList;
import com.telletro.showvideo.http.entity.AboutBallon;
import com.telletro.showvideo.http.entity.CroombyImRq;
import com.telletro.showvideo.http.entity.GoodsListRsEntity;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.pic.UyiImageCacheHandler;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.ConstantUtil;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.SharePreferenceSave;
import com.telletro.showvideo.xmpp.core.XmppManager;
import com.telletro.showvideo.xmpp.service.ChatMessageService;
import com.telletro.showvideo.http.util.KOStringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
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

/**
 * @ClassName: ChatMessageManager
 * @Description: 多人聊天、消息相关
 */
public class ChatMessageManager {
	/**
	 * Codes for the fixed status lines built by setPulicMessage; they never go to the server.
	 */
	public static final int CHATROOM_CONNECTION_ROOM 			= 100001;// 链接聊天室
	public static final int CHATROOM_CONNECTION_ROOM_SUCCESS 	= 100002;// 成功链接聊天室
	public static final int CHATROOM_CONNECTION_ROOM_FAIL 		= 100003;// 链接聊天室失败
	
	private Activity activity;
	/**
	 * Shared loader and options for the images shown with code 18 lines, cached in memory and on
	 * disk in RGB_565.
	 */
	protected UyiImageLoader mImageLoader = UyiImageLoader.getInstance();
	protected DisplayImageOptions mOptions = new DisplayImageOptions.Builder().cacheInMemory()
			.cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).build();
	
	/**
	 * Worker that drains chatroomMessageQueue; it is started and paused in the constructor and
	 * woken by chatroomMessageListener.
	 */
	private ChatroomMessageThread mMessageThread;
	private ChatMsgManagerCallBack mChatMsgManagerCallBack;
	private MultiUserChat muc;
	private String myNickName;//当前用户昵称
	private String roomid;//房间id
	private String usertalentlevel;//用户才艺等级
	private LoginEntity mLoginEntity;
	/**
	 * Set while a batch is being handled, so a call that arrives during a batch returns at once.
	 */
	private boolean isChatroomMessageRun = false;
	/**
	 * Packets wait here between the listener's thread and the worker thread.
	 */
	private LinkedBlockingQueue<Message> chatroomMessageQueue = new LinkedBlockingQueue<Message>();
	
	// 多人聊天消息
	private LinkedBlockingQueue<String> mPublicMessageList = new LinkedBlockingQueue<String>();// 公共聊天消息
	/**
	 * The callbacks always receive these same queue objects; the manager only appends to them.
	 */
	private LinkedBlockingQueue<String> mPrivateMessageList = new LinkedBlockingQueue<String>();// 私密聊天消息
	/**
	 * Last public and private bodies accepted, so that an identical body arriving right after is
	 * dropped.
	 */
	private String lastPublicMessage = "";
	private String lastPrivateMessage = "";
	
	private GoodsListService mGoodsListService = new GoodsListService();

	/**
	 * Join attempts after an exception are capped at this count; a successful join sets
	 * connect_count back to 0.
	 */
	private final int CONNECT_COUNT_MAX = 5;//聊天室重连次数限制
	private int connect_count = 0;//聊天室重连次数
	
	/**
	 * Static, so every instance shares it; the constructor overwrites it from preferences and
	 * handlerGiftFoldLogic reads it.
	 */
	public static String KEY_ROOMGIFTSPECIAL = "1";//房间礼物特效
	private String type;
	private boolean isRunShowChatMessage = true;
	private SharePreferenceSave mSave;
	
	/**
	 * Callers need createMultiUserChat before any traffic can arrive; before that only local
	 * messages reach the callbacks.
	 */
	public ChatMessageManager(String roomid, ChatMsgManagerCallBack mChatMsgManagerCallBack, Activity activity) {
		this.roomid = roomid;
		this.mChatMsgManagerCallBack = mChatMsgManagerCallBack;
		// Starting the worker and then marking it waiting makes it block on its next loop pass
		// until a packet resumes it.
		mMessageThread = new ChatroomMessageThread("1");
		mMessageThread.start();
		mMessageThread.suspend();
		
		this.activity = activity;
		mSave = new SharePreferenceSave(MyApplicationProxy.getInstance().getApplication());
		// The stored value may be missing; handlerGiftFoldLogic treats anything except "0" as the
		// per-count display mode.
		KEY_ROOMGIFTSPECIAL = mSave.getParameterSharePreference("roomgiftspecial");
	}
	
	/**
	 * 发送固定消息
	 * @param msgType
	 */
	public void setPulicMessage(int msgType){
		// An unknown code leaves this null, and the concatenation below renders it as the text
		// "null".
		String currentMessage = null;
		switch(msgType){
			case CHATROOM_CONNECTION_ROOM:
				currentMessage = "<font color='#ffffff'>" + MyApplicationProxy.getInstance().getApplication().getString(R.string.chatroom_res_connection_room) + "</font>";
				break;
			case CHATROOM_CONNECTION_ROOM_SUCCESS:
				currentMessage = "<font color='#ffffff'>" + MyApplicationProxy.getInstance().getApplication().getString(R.string.chatroom_res_connection_success) + "</font>";
				break;
			case CHATROOM_CONNECTION_ROOM_FAIL:
				currentMessage = "<font color='#ffffff'>" + MyApplicationProxy.getInstance().getApplication().getString(R.string.chatroom_res_connection_fail) + "</font>";
				break;
		}
		// The "-1" prefix routes the line through the common handler as a type -1 message. For
		// example, CHATROOM_CONNECTION_ROOM_SUCCESS gives "-1@userid<font ...>...</font>": field 0
		// is "-1", so no duplicate check applies, the own-message test fails because it needs code
		// 0 or 990, and the line is appended to the public queue.
		sendLocalMsgToChatroom("-1@userid" + currentMessage);
	}
	
	/**
	 * 登录成功后 调用该方法 创建多人聊天会议室
	 */
	public void createMultiUserChat(final String enterType){
		// Reads the login state once per join; a null entity means the visitor path below.
		this.mLoginEntity = DB_CommonData.getLoginInfo(null);
		// The join blocks on network calls, so it runs on its own thread and reports back only
		// through the callbacks.
		new Thread(){
			public void run() {
				// Only enter type "1" shows the connecting line; types "1" and "3" both show the
				// success line after the join.
				if("1".equals(enterType)){
					setPulicMessage(CHATROOM_CONNECTION_ROOM);
					mChatMsgManagerCallBack.setPublicMessageList(mPublicMessageList);
				}
				try {
					XMPPConnection conn;
					// A logged-in user gets a nickname from ChatroomUtil.setEnterRoomName with the
					// callback's levels, after logging in again if the connection is missing or
					// not authenticated.
					if(ChatMessageManager.this.mLoginEntity != null){
						conn = XmppManager.getInstance().getConnection();
						if(conn == null || (conn != null && !conn.isAuthenticated())){
							RqLogic.getInstance().sendLogin(MyApplicationProxy.getInstance().getApplication(), mLoginEntity.userid, mLoginEntity.password);
						}
						myNickName = ChatroomUtil.setEnterRoomName(roomid, mLoginEntity, 
								mChatMsgManagerCallBack.getD_CLevel(), mChatMsgManagerCallBack.getD_BLevel());
					} else {
						conn = XmppManager.getInstance().getConnection();
						if(conn == null || (conn != null && !conn.isAuthenticated())){
							RqLogic.getInstance().sendLogin(MyApplicationProxy.getInstance().getApplication(), null, null);
							conn = XmppManager.getInstance().getConnection();
						}
						
						// A visitor nickname is a random prefix plus five more fields joined by
						// "@userid", with the connection ID as the second field. If the connection
						// is still null here, the call throws and the catch block below retries.
						myNickName = MyApplicationProxy.getInstance().getApplication().getString(R.string.chatroom_res_visitor) + CommonData.createRandom(false, 4) + CommonData.createRandom(true, 4) + 
										"@userid" + conn.getConnectionID() + "@userid" + 
										"0@userid" + "1@userid" + "0@userid" + "0";
						
						// Records the visitor's connection ID and room through
						// RetentionQueneLogic; usertalentlevel is copied as it stands.
						RetentionEntity retentionEntity = new RetentionEntity();
						retentionEntity.uid = conn.getConnectionID();
						retentionEntity.rlevel = "0";
					    retentionEntity.rid = TextUtils.isEmpty(ChatMessageManager.this.roomid)? "" : ChatMessageManager.this.roomid;
					    retentionEntity.tlevel = usertalentlevel;
					    retentionEntity.type = "3";
					    RetentionQueneLogic.getInstance().saveToDB(retentionEntity);
					}
					
					// An empty room id skips the join, so neither result callback fires.
					if(!TextUtils.isEmpty(roomid)){
						
						// A room that is returned but not joined counts as failure and leaves
						// connect_count unchanged.
						muc = XmppManager.getInstance().getUserChat(roomid, myNickName);
						if(muc != null && muc.isJoined()){
							// Clearing the counter gives every later disconnect a fresh budget of
							// five retries.
							connect_count = 0;
							if("1".equals(enterType) || "3".equals(enterType)){
								setPulicMessage(CHATROOM_CONNECTION_ROOM_SUCCESS);
							}
							// The listener is attached only after the join succeeds, so packets
							// never queue for a room that failed.
							muc.addMessageListener(chatroomMessageListener);
							mChatMsgManagerCallBack.resuleOfCreateChattRoom(true, enterType);
						} else {
							mChatMsgManagerCallBack.resuleOfCreateChattRoom(false, enterType);
						}
					}
				} catch (Exception e) {
					// Any exception, including one thrown from the login calls, posts the failure
					// line and retries with enter type "1". For example, five failures in a row
					// take connect_count from 1 to 5, and a sixth posts the line without retrying.
					setPulicMessage(CHATROOM_CONNECTION_ROOM_FAIL);
					mChatMsgManagerCallBack.setPublicMessageList(mPublicMessageList);
					if(connect_count < CONNECT_COUNT_MAX){
						connect_count++;
						reJoinChatRoom("1");
					}
				}
			};
		}.start();
	}
	
	/**
	 * @method handlerMulitChatroomMessage
	 * @description: 处理多人聊天信息
	 */
	private void handlerMulitChatroomMessage(){
		// The worker calls this on every pass while it is not waiting; the flag makes overlapping
		// calls return without work.
		if(! isChatroomMessageRun){
			isChatroomMessageRun = true;
			try {
				// The short pause lets a burst of packets build up so they are drained as one
				// batch.
				Thread.sleep(50);
			} catch (InterruptedException e) {
				
			}
			// With an empty queue the worker is not suspended, so it keeps polling at this 50 ms
			// pace until a batch is drained.
			if(chatroomMessageQueue.size() > 0){
				final ArrayList<Message> chatroomMessageList = new ArrayList<Message>();
				// drainTo empties the queue in a single step; packets that arrive meanwhile stay
				// for the next check.
				chatroomMessageQueue.drainTo(chatroomMessageList);
				for (int i = 0; i < chatroomMessageList.size(); i++) {
					handlerChatroomMessage(chatroomMessageList.get(i));
				}
				
				// Because the flag is still set, the nested call returns at once and leftover
				// packets wait for the worker's next pass. Only an empty queue puts the worker to
				// sleep.
				if(chatroomMessageQueue.size() > 0){
					handlerMulitChatroomMessage();
				} else {
					if(mMessageThread != null){
						mMessageThread.suspend();
					}
				}
			}
			isChatroomMessageRun = false;
		}
	}
	
	/**
	 * 多人聊天消息监听
	 */
	private void handlerChatroomMessage(final Message message){
		// Every branch below reads fields of the body split on "@userid". Field 0 is the type
		// code, and most codes have a twin with a "99" prefix that is handled the same way.
		// Branches are separate ifs, so one body can match several of them.
		final String body = message.getBody();// 得到聊天内容
		String[] ss = body.split("@userid");
		try {
			final String[] bodys = ss;
			
			// 发送弹窗信息
			if (("22".equals(bodys[0]) || "9922".equals(bodys[0]) || "28".equals(bodys[0]) || "9928".equals(bodys[0])) 
					&& mLoginEntity != null && bodys.length > 2) {
				// Codes 22 and 28 and their twins are shown only to logged-in users, and they also
				// go to showKnockRedenvelopes as non-local.
				mPublicMessageList.add(body);
				mChatMsgManagerCallBack.setPublicMessageList(mPublicMessageList);
				mChatMsgManagerCallBack.showKnockRedenvelopes(body, false);
			}

			/**
			 * 主播开播与下播
			 */
			if ("17".equals(bodys[0])) {
				// Code 17 needs field 6 to be a nonzero number, which is passed to
				// messageFromOpenFire. The line is also posted unless fields 3, 4, 5 and 7 are
				// exactly "0", "1", "0", "0" or field 2 is "00000".
				if (!TextUtils.isEmpty(bodys[6])
						&& CommonData.isNumeric(bodys[6])) {
					if(CommonData.isNumeric(bodys[6])
							&& !"0".equals(bodys[6])) {
					mChatMsgManagerCallBack.messageFromOpenFire(17, -1, bodys[6]);
					if(!"0".equals(bodys[3]) || !"1".equals(bodys[4]) 
							|| !"0".equals(bodys[5]) || !"0".equals(bodys[7])) {// 如果不是主播状态显示离开房间消息
						if(!"00000".equals(bodys[2])) {
							mPublicMessageList.add(body);
							mChatMsgManagerCallBack.setPublicMessageList(mPublicMessageList);
						}
					}
				}
			}
			}
			/**
			 * 礼物信息处理
			 */
			if ("5".equals(bodys[0]) || "995".equals(bodys[0])
					|| "4".equals(bodys[0]) || "994".equals(bodys[0])) {
				// Gifts missing from the cached gift list are dropped. Known gifts continue in
				// handlerGiftImageCacheLogic once the image handler returns the drawable, which is
				// cast to BitmapDrawable.
				final LinkedHashMap<String, GoodsListRsEntity> mGoodsMap = UyiRequestGiftList.getGiftList();
				final GoodsListRsEntity entity = mGoodsMap.get(bodys[14]);
				if(entity != null){
					UyiImageCacheHandler.getInstance(activity).handlerGiftImage(entity.pburl, new UyiImageCacheHandler.UyiImageCacheHandlerCallBack() {
						
						@Override
						public void getDrawable(Drawable drawable) {
							handlerGiftImageCacheLogic(body, bodys, message, entity, ((BitmapDrawable)drawable).getBitmap());
						}
					});
				}
			}
			
			// 发送普通公共聊天消息/跑马灯/送出了/进入房间
			boolean isRepeatMessage;
			// Plain chat, status lines and codes 3, 11 and 12 go to the public queue. Only codes 0
			// and 990 are checked against lastPublicMessage, so a repeat of the same chat line
			// right after is dropped.
			if ("-1".equals(bodys[0]) || "99-1".equals(bodys[0])
					|| "0".equals(bodys[0]) || "990".equals(bodys[0])
					|| "3".equals(bodys[0]) || "993".equals(bodys[0]) 
					|| "11".equals(bodys[0]) || "9911".equals(bodys[0]) 
					|| "12".equals(bodys[0]) || "9912".equals(bodys[0])) {
				isRepeatMessage = false;
				if ("0".equals(bodys[0]) || "990".equals(bodys[0])) {
					if(body.equals(lastPublicMessage)){
						isRepeatMessage = true;
					} else {
						lastPublicMessage = body;
					}
				}
				
				// The user's own chat, matched on field 2 or through isRealUserToStealth on field
				// 6, is shown only from the local copy, so the server's copy does not show it a
				// second time.
				if (mLoginEntity != null && bodys.length > 2
						&& ("0".equals(bodys[0]) || "990".equals(bodys[0]))
						&& (bodys[2].equals(mLoginEntity.userid) || ChatroomUtil.isRealUserToStealth(bodys[6], mLoginEntity.userid))) {
					// 如果是本人的本地消息
					if (ConstantUtil.LOCALMESSAGE.equals(message.getProperty(ConstantUtil.LOCALMESSAGE)) && !isRepeatMessage) {
						mPublicMessageList.add(body);
						mChatMsgManagerCallBack.setPublicMessageList(mPublicMessageList);
					}
				} else {
					if(!isRepeatMessage){
						mPublicMessageList.add(body);
						mChatMsgManagerCallBack.setPublicMessageList(mPublicMessageList);
					}
				}
			}

			
			/*** 发送私聊消息start ***/			
			// 发送私聊消息开发平台处
			if("6".equals(bodys[0]) || "996".equals(bodys[0]) || "7".equals(bodys[0]) || "997".equals(bodys[0])){ 
				// Private codes take one of three paths: the user's own local message, a visitor
				// matched by connection ID in field 8, or a reply to the logged-in user matched on
				// field 8 or field 12.
				isRepeatMessage = false;
				if ("0".equals(bodys[0]) || "990".equals(bodys[0])) {
					if(body.equals(lastPrivateMessage)){
						isRepeatMessage = true;
					} else {
						lastPrivateMessage = body;
					}
				}
				
				// 自己给主播发送的私聊消息
				if (mLoginEntity != null && bodys.length > 2 && (bodys[2].equals(mLoginEntity.userid) || ChatroomUtil.isRealUserToStealth(bodys[6], mLoginEntity.userid))
						&& ("6".equals(bodys[0]) || "996".equals(bodys[0]) || "7".equals(bodys[0]) || "997".equals(bodys[0]))) {
					// The server's copy of the user's own private message is ignored; the local
					// copy goes through setPrivateMessageLogic, which drops consecutive
					// duplicates.
					if (ConstantUtil.LOCALMESSAGE.equals(message.getProperty(ConstantUtil.LOCALMESSAGE))) {
						setPrivateMessageLogic(body);
					}
				} else if (mLoginEntity == null) {
					// For a visitor, only code 7 or 997 whose field 8 equals this connection's ID
					// is kept, and at least nine fields are needed.
					XMPPConnection retentionContection = XmppManager.getInstance().getConnection();
					if (retentionContection != null && ("7".equals(bodys[0]) || "997".equals(bodys[0])) 
							&& bodys.length >= 9 && bodys[8].equals(retentionContection.getConnectionID())) {
						// 截留未登录用户发送的消息
						if(!isRepeatMessage){
							mPrivateMessageList.add(body);
							mChatMsgManagerCallBack.setPrivateMessageList(mPrivateMessageList);
							mChatMsgManagerCallBack.setPrivateMessageLogic(body);
						}
					}
				} else if (mLoginEntity != null && ("7".equals(bodys[0]) || "997".equals(bodys[0]))
						&& bodys.length >= 13 
						 && (bodys[8].equals(mLoginEntity.userid) || ChatroomUtil.isRealUserToStealth(bodys[12], mLoginEntity.userid))) {
					// 主播回复自己的私聊消息
					setPrivateMessageLogic(body);
				}
			}
			
			// 私聊我们发给我们或者向己方私聊信息处
			if("13".equals(bodys[0]) ||"9913".equals(bodys[0])){
				// Field 8 picks where the message goes: "0" means private only, "2" means public
				// only, and any other value or a shorter body means both.
				boolean isShowPrivate = true;
				boolean isShowPublic = true;
				
				if(bodys.length >= 9){
					if("0".equals(bodys[8])){
						isShowPrivate = true;isShowPublic = false;
					}
					
					if("2".equals(bodys[8])){
						isShowPrivate = false;isShowPublic = true;
					}
				}

				// The private copy is shown only when the logged-in user is the sender, matched on
				// field 2 or field 6.
				if(bodys.length >= 7 && mLoginEntity != null && (mLoginEntity.userid.equals(bodys[2]) || ChatroomUtil.isRealUserToStealth(bodys[6], mLoginEntity.userid))){
					if(isShowPrivate){
						setPrivateMessageLogic(body);
					}
				}
				
				// The public copy does not depend on who sent it.
				if(isShowPublic){
					mPublicMessageList.add(body);
					mChatMsgManagerCallBack.setPublicMessageList(mPublicMessageList);
				}
			}
			/******发送私聊消息end ******/

			/******发送／刷新等级效果相关信息 start******/
			// 升级特效处理
			if ("16".equals(bodys[0]) || "9916".equals(bodys[0])) {
				// Level-up lines are always public. Field 7 then picks which level of the user to
				// update, and the user is matched on fields 2 and 6 for kind 1 but on fields 10
				// and 14 for kinds 2 and 3.
				mPublicMessageList.add(body);
				mChatMsgManagerCallBack.setPublicMessageList(mPublicMessageList);
				
				if ("1".equals(bodys[7])) {
					// 叠 豆等级
					if (mLoginEntity != null
							&& !KOStringUtil.getInstance().isNull(
									mLoginEntity.userid)
							&& (mLoginEntity.userid.equals(bodys[2]) || ChatroomUtil.isRealUserToStealth(bodys[6], mLoginEntity.userid))) {
						setPrivateMessageLogic(body);
						// The new level from field 8 is saved before changeMultiUserChatNickName
						// reloads the entity from the database, so the new room nickname carries
						// it.
						mLoginEntity.richeslevel = bodys[8];
						new LoginService().saveOrUpdateLoginInfo(mLoginEntity);
						changeMultiUserChatNickName();
					}
				} else if ("2".equals(bodys[7])) {
					// 花 才艺等级
					if (mLoginEntity != null
							&& !KOStringUtil.getInstance().isNull(
									mLoginEntity.userid)
							&& (mLoginEntity.userid.equals(bodys[10]) || ChatroomUtil.isRealUserToStealth(bodys[14], mLoginEntity.userid))) {
						setPrivateMessageLogic(body);
						mLoginEntity.talentlevel = bodys[8];
						new LoginService().saveOrUpdateLoginInfo(mLoginEntity);
						changeMultiUserChatNickName();
					}
				} else if ("3".equals(bodys[7])) {
					// 花 体验等级
					if (mLoginEntity != null
							&& !KOStringUtil.getInstance().isNull(
									mLoginEntity.userid)
							&& (mLoginEntity.userid.equals(bodys[10]) || ChatroomUtil.isRealUserToStealth(bodys[14], mLoginEntity.userid))) {
						setPrivateMessageLogic(body);
						mLoginEntity.experiencelevel = bodys[8];
						new LoginService().saveOrUpdateLoginInfo(mLoginEntity);
						changeMultiUserChatNickName();
					}
				}
			}
			
			// 超管拉强制用户操作
			if (("11".equals(bodys[0]) || "9911".equals(bodys[0])) && mLoginEntity != null && (mLoginEntity.userid.equals(bodys[8]) || ChatroomUtil.isRealUserToStealth(bodys[12], mLoginEntity.userid))) {
				// Codes 11 and 12 act only when field 8, or field 12 through isRealUserToStealth,
				// names this user, and field 1 is passed on.
				mChatMsgManagerCallBack.messageFromOpenFire(11, -1, bodys[1]);
			}
			
			// 踢人或禁言
			if (("12".equals(bodys[0]) || "9912".equals(bodys[0])) && mLoginEntity != null && (mLoginEntity.userid.equals(bodys[8]) || ChatroomUtil.isRealUserToStealth(bodys[12], mLoginEntity.userid))) {
				mChatMsgManagerCallBack.messageFromOpenFire(12, -1, bodys[1]);
				mPrivateMessageList.add(body);
				mChatMsgManagerCallBack.setPrivateMessageList(mPrivateMessageList);
				// The private callback runs only if the user id appears somewhere in the body
				// text.
				if (body.contains(mLoginEntity.userid)) {
					mChatMsgManagerCallBack.setPrivateMessageLogic(body);
				}
			}
			/******发送／刷新等级效果相关信息 end******/
			
			// 进入房间，退出房间
			if ("15".equals(bodys[0]) || "9915".equals(bodys[0])) {
				// The user's own enter or exit is shown only from the local copy. A 9915 message
				// always takes the else branch, because the own-message test also requires code
				// 15.
				if (mLoginEntity != null && bodys.length > 2
						&& (bodys[2].equals(mLoginEntity.userid) || ChatroomUtil.isRealUserToStealth(bodys[6], mLoginEntity.userid)) && "15".equals(bodys[0])) {
					// 如果是本人的本地消息
					if (ConstantUtil.LOCALMESSAGE.equals(message.getProperty(ConstantUtil.LOCALMESSAGE))) {
						if ("15".equals(bodys[0])) {
							mChatMsgManagerCallBack.messageFromOpenFire(15, -1, body);
						}
						mPublicMessageList.add(body);
						mChatMsgManagerCallBack.setPublicMessageList(mPublicMessageList);
					}
				} else {
						// Inside this branch the code is 15 or 9915, so 9915 is posted but does
						// not reach messageFromOpenFire.
						if ("15".equals(bodys[0])) {
							mChatMsgManagerCallBack.messageFromOpenFire(15, -1, body);
						}
						mPublicMessageList.add(body);
						mChatMsgManagerCallBack.setPublicMessageList(mPublicMessageList);
				}
			}

			/******发送／贵宾及守护相关信息 start******/
			if ("18".equals(bodys[0]) || "9918".equals(bodys[0])) {

				// When field 8 holds an image URL, the line is posted only once that image is in
				// the memory cache, so the list can draw it at once.
				if(bodys.length > 8 && !KOStringUtil.getInstance().isNull(bodys[8])){
					Bitmap mBitmap = mImageLoader.getBitmapFromMemoryCache(bodys[8]);
					if(mBitmap != null){
						mPublicMessageList.add(body);
						mChatMsgManagerCallBack.setPublicMessageList(mPublicMessageList);
					} else if(bodys.length > 8 && !KOStringUtil.getInstance().isNull(bodys[8])){
						// The loader is started on the UI thread, and the line is posted on
						// success and on failure alike, so a bad URL only delays it.
						activity.runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								mImageLoader.loadImage(bodys[8], mOptions, new SimpleImageLoadingListener() {
									@Override
									public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
										super.onLoadingComplete(imageUri, view, loadedImage);
										
										mPublicMessageList.add(body);
										mChatMsgManagerCallBack.setPublicMessageList(mPublicMessageList);
									}
									
									@Override
									public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
										mPublicMessageList.add(body);
										mChatMsgManagerCallBack.setPublicMessageList(mPublicMessageList);
									}
								});
							}
						});
					}
				} else {
					mPublicMessageList.add(body);
					mChatMsgManagerCallBack.setPublicMessageList(mPublicMessageList);
				}
				
				// Extra effects need more than nine fields. Field 9 is sent on its own and as
				// "carpath". Field 10 adds "guardpath", with "guardUrl" taken from field 5. The
				// map goes out with subtype 1 even when it is empty.
				if(bodys.length > 9){
					HashMap<String, String> enterAnmalinfo = new HashMap<String, String>();
					if(bodys.length > 9 && !KOStringUtil.getInstance().isNull(bodys[9])){
						mChatMsgManagerCallBack.messageFromOpenFire(18, 1, bodys[9]);
						enterAnmalinfo.put("carpath", bodys[9]);
					}
					
					if(bodys.length > 10 && !KOStringUtil.getInstance().isNull(bodys[10])){
						enterAnmalinfo.put("guardUrl", bodys[5]);
						enterAnmalinfo.put("guardpath", bodys[10]);
					}
					mChatMsgManagerCallBack.messageFromOpenFire(18, 1, enterAnmalinfo);
				}
			}
			/******发送／贵宾及守护相关信息 end******/

			// 停止视屏
			if ("20".equals(bodys[0])) {
				// Code 20 goes to the private queue with no sender check and no duplicate check.
				mPrivateMessageList.add(body);
				mChatMsgManagerCallBack.setPrivateMessageList(mPrivateMessageList);
				mChatMsgManagerCallBack.setPrivateMessageLogic(body);
			}

			if ("23".equals(bodys[0]) || "9923".equals(bodys[0])) {
				// For codes 23 and 9923, the user's own message is shown only from the local copy,
				// and it is then posted both publicly and privately.
				if (mLoginEntity != null && bodys.length > 2
						&& (bodys[2].equals(mLoginEntity.userid) || ChatroomUtil.isRealUserToStealth(bodys[6], mLoginEntity.userid))) {
					// 如果是本人的本地消息
					if (ConstantUtil.LOCALMESSAGE.equals(message
							.getProperty(ConstantUtil.LOCALMESSAGE))) {
						mPublicMessageList.add(body);
						mChatMsgManagerCallBack.setPublicMessageList(mPublicMessageList);
						setPrivateMessageLogic(body);

					}
				} else {
					mPublicMessageList.add(body);
					mChatMsgManagerCallBack.setPublicMessageList(mPublicMessageList);
				}
			}

			// Codes 24 and 9924 reach only the user named in field 2 or field 6 and go only to the
			// private path.
			if (("24".equals(bodys[0]) || "9924".equals(bodys[0]))
					&& mLoginEntity != null && bodys.length > 2
					&& (bodys[2].equals(mLoginEntity.userid) || ChatroomUtil.isRealUserToStealth(bodys[6], mLoginEntity.userid))) {
				setPrivateMessageLogic(body);
			}

			// 发送用户守护成功后的信息
			if ("27".equals(bodys[0]) || "9927".equals(bodys[0])) {
				mPublicMessageList.add(body);
				mChatMsgManagerCallBack.setPublicMessageList(mPublicMessageList);

				// Field 17, when present, is sent with field 5 as a guard effect map under code
				// 27.
				if (bodys.length > 17 && !TextUtils.isEmpty(bodys[17])) {
					HashMap<String, String> guardinfo = new HashMap<String, String>();
					guardinfo.put("guardUrl", bodys[5]);
					guardinfo.put("guardpath", bodys[17]);
					mChatMsgManagerCallBack.messageFromOpenFire(27, -1, guardinfo);
				}
			}
			
			// 各种优惠券赠送
			if ("29".equals(bodys[0]) || "9929".equals(bodys[0])) {
				// Field 2 is decoded by CommonData.getUidFromBase64 and parsed as JSON. If the
				// text is not JSON, the outer catch ends handling of this message.
				if(bodys.length > 1){
					mPublicMessageList.add(body);
					mChatMsgManagerCallBack.setPublicMessageList(mPublicMessageList);
				}
				
				if(bodys.length > 2){
					JSONObject jsonObject = new JSONObject(CommonData.getUidFromBase64(bodys[2]));
					String type = jsonObject.has("type")?jsonObject.getString("type"):"";
					// Only type "1" with a non-empty "a" equal to this room id passes "acount" on.
					if("1".equals(type)){
						String a = jsonObject.has("a")?jsonObject.getString("a"):"";
						String acount = jsonObject.has("acount")?jsonObject.getString("acount"):"";
						if(!TextUtils.isEmpty(a) && !TextUtils.isEmpty(acount) && a.equals(roomid)){
							mChatMsgManagerCallBack.messageFromOpenFire(29, -1, acount);
						}
					}
				}
			}
			
			// 私人定制飞屏
			if ("30".equals(bodys[0]) || "9930".equals(bodys[0])) {
				mChatMsgManagerCallBack.messageFromOpenFire(30, -1, body);
			}
			
			// 发送用户等级勋章相关私聊信息/荣耀周冠消息
			if ("32".equals(bodys[0]) || "9932".equals(bodys[0])) {
				mPublicMessageList.add(body);
				mChatMsgManagerCallBack.setPublicMessageList(mPublicMessageList);
				if (mLoginEntity != null && !KOStringUtil.getInstance().isNull(mLoginEntity.userid) 
						&& (mLoginEntity.userid.equals(bodys[2]) || ChatroomUtil.isRealUserToStealth(bodys[6], mLoginEntity.userid))) {
					setPrivateMessageLogic(body);
				}
			}
			
			// 亲密度提升消息
			if ("35".equals(bodys[0]) || "9935".equals(bodys[0])) {
				mPublicMessageList.add(body);
				mChatMsgManagerCallBack.setPublicMessageList(mPublicMessageList);
			}
			
			// 连屏互动
			if ("36".equals(bodys[0]) && bodys.length >= 10) {
				// Field 9 is decoded into JSON, and its "mtype" from 1 to 4 picks the state sent
				// to connectMircPkState: the whole body for 1, the JSON for 2 and 4, and null for
				// 3. The line is posted whatever the mtype.
				JSONObject pkinfo = new JSONObject(CommonData.getUidFromBase64(bodys[9]));
				if (pkinfo != null && pkinfo.has("mtype")
						&& pkinfo.getString("mtype").equals("2")) {
					// pk邀请
					mChatMsgManagerCallBack.connectMircPkState(2, pkinfo);
				} else if (pkinfo != null && pkinfo.has("mtype")
						&& pkinfo.getString("mtype").equals("4")) {
					// pk开始
					mChatMsgManagerCallBack.connectMircPkState(4, pkinfo);
				} else if (pkinfo != null && pkinfo.has("mtype")
						&& pkinfo.getString("mtype").equals("3")) {
					// pk结束
					mChatMsgManagerCallBack.connectMircPkState(3, null);
				} else if (pkinfo != null && pkinfo.has("mtype")
						&& pkinfo.getString("mtype").equals("1")) {
					// pk邀请未响应
					mChatMsgManagerCallBack.connectMircPkState(1, body);
				}
				
				mPublicMessageList.add(body);
				mChatMsgManagerCallBack.setPublicMessageList(mPublicMessageList);
			}

			//房间守护消息
			if ("37".equals(bodys[0]) && bodys.length >= 7) {
				// The whole field array is handed on, and at least seven fields are needed.
				mChatMsgManagerCallBack.messageFromOpenFire(37, -1, bodys);
			}
			
			//获奖气球
			if("38".equals(bodys[0]) && bodys.length >= 4){
				// Field 3 holds a JSON array of awards for the user in field 2. Only entries whose
				// type is "1" are passed on, and that list may be empty when no entry matches.
				if(mLoginEntity != null && !TextUtils.isEmpty(bodys[2]) && bodys[2].equals(mLoginEntity.userid) && !TextUtils.isEmpty(bodys[3])){
					ArrayList<AboutBallon> blist = new ArrayList<AboutBallon>();
					JSONArray awardJArray = new JSONArray(bodys[3]);
					for (int i = 0; i < awardJArray.length(); i++) {
						AboutBallon aboutBallon = new AboutBallon();
						JSONObject jsonObject = awardJArray.getJSONObject(i);
						aboutBallon.type = jsonObject!=null&&jsonObject.has("type")?jsonObject.getString("type"):"";
						aboutBallon.newsign = jsonObject!=null&&jsonObject.has("newsign")?jsonObject.getString("newsign"):"";
						blist.add(aboutBallon);
					}
					
					if(blist.size() > 0){
						ArrayList<AboutBallon> ballons = new ArrayList<AboutBallon>();
						for (AboutBallon aboutBallon : blist) {
							if("1".equals(aboutBallon.type)){
								ballons.add(aboutBallon);
							}
						}
						mChatMsgManagerCallBack.setAwardBallonData(ballons);
					}
				}
			}

			//发送高级用户登录成功后，群发消息到房间的信息
			if("40".equals(bodys[0])){
				// Code 40 matches the user on field 1, unlike most codes, and then passes field 2.
				if(mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid) 
						&& mLoginEntity.userid.equals(bodys[1])){
					mChatMsgManagerCallBack.messageFromOpenFire(40, -1, bodys[2]);
				} 
			}
			//点亮荣誉点,由OpenFire发送的
			else if("41".equals(bodys[0])){
				if(body.length()>1){
					mChatMsgManagerCallBack.messageFromOpenFire(41, -1, bodys[1]);
				}
			}
			
		} catch (Exception e1) {
			// Any failure, such as an index past the split fields or bad JSON, ends handling of
			// this message only; the branches that already ran keep their effects.
			e1.printStackTrace();
		}
	}
	
	/**
	 * Runs when the gift image is ready. It reads the count from field 13 (1 if absent or not a
	 * number), the animation id from field 15 and whether the gift is for this room's anchor from
	 * field 8. It then posts the gift lines, updates the ranking and may play the animation.
	 */
	private void handlerGiftImageCacheLogic(String body, final String[] bodys, Message message, GoodsListRsEntity entity, Bitmap mBitmap){
		// 处理弹窗礼物表现形式
		int count = 1;
		JSONObject jsonObject=null;
		if (bodys.length > 13) {
			try {
				count = Integer.parseInt(bodys[13]);
			} catch (Exception e) {
			}
		}
		
		boolean isSendAnchor = true;
		// A gift whose field 8 names a different room does not play the animation here.
		if (bodys.length > 8 && !TextUtils.isEmpty(roomid)
				&& !roomid.equals(bodys[8])) {
			isSendAnchor = false;
		}
		
		String gid="";
		if (bodys.length >= 16) {
			// The -1 limit keeps empty trailing parts, so "a@zzb@zz" still gives three parts and
			// gid becomes the empty third one. The custom animation JSON is read from the fourth
			// part.
			String[] animalInfo=bodys[15].split("@zz", -1);
			if (animalInfo.length>2) {
				gid=animalInfo[2];
			}
		}
		
		if (body.contains("isdefineanim") && bodys.length >= 16) {
			try {
				jsonObject = new JSONObject(bodys[15].split("@zz", -1)[3]);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		// The user's own gifts are handled only from the local copy; the server's copy does
		// nothing in this block.
		if (mLoginEntity != null && bodys.length > 2
				&& (bodys[2].equals(mLoginEntity.userid) || ChatroomUtil.isRealUserToStealth(bodys[6], mLoginEntity.userid))
				&& ("5".equals(bodys[0]) || "995".equals(bodys[0])
						|| "4".equals(bodys[0]) || "994".equals(bodys[0]))) {
			// 如果是本人的本地消息
			if (ConstantUtil.LOCALMESSAGE.equals(message
					.getProperty(ConstantUtil.LOCALMESSAGE))) {
				handlerGiftFoldLogic(body, count);
				
				if (bodys.length >= 9 && roomid.equals(bodys[8])) {
					updateTopLineCount(entity, bodys);
				}
				// The animation needs the "giftSpecialEffect" preference to be "1", a product id
				// in field 14 and a gift for this room.
				String mGiftSpecialEffect = mSave.getParameterSharePreference("giftSpecialEffect");
				mGoodsListService = mGoodsListService != null?mGoodsListService:new GoodsListService();
				if(bodys.length > 14 && isSendAnchor && "1".equals(mGiftSpecialEffect)){
					GoodsListRsEntity mGoodsEntity = mGoodsListService.getGoodsByProductid(bodys[14]);
					mChatMsgManagerCallBack.playGiftanimation(body, jsonObject, mBitmap, mGoodsEntity, bodys[14], gid);
				}
			}
		} else {
			handlerGiftFoldLogic(body, count);
			
			if (bodys.length >= 9 && roomid.equals(bodys[8])) {
				updateTopLineCount(entity, bodys);
			}
			
			String mGiftSpecialEffect = mSave.getParameterSharePreference("giftSpecialEffect");
			mGoodsListService = mGoodsListService != null?mGoodsListService:new GoodsListService();
			if(bodys.length > 14 && isSendAnchor && "1".equals(mGiftSpecialEffect)){
				GoodsListRsEntity mGoodsEntity = mGoodsListService.getGoodsByProductid(bodys[14]);
				mChatMsgManagerCallBack.playGiftanimation(body, jsonObject, mBitmap, mGoodsEntity, bodys[14], gid);
			}
		}
		
		// A gift whose sgifttype is "2" and which is sent in this room triggers code 5 with
		// subtype 1.
		if(mLoginEntity != null && "2".equals(entity.sgifttype)
				&& roomid.equals(bodys[8])){
			mChatMsgManagerCallBack.messageFromOpenFire(5, 1, null);
		}
	}
	
	private void handlerGiftFoldLogic(String body, int count){
		// Only "0" picks the single folded line; "1", any other value and a missing value give one
		// line per count step.
		if(("1".equals(KEY_ROOMGIFTSPECIAL))){
			showGiftShuaBingScreen(body, count);
		} else if(("0".equals(KEY_ROOMGIFTSPECIAL))){
			showGiftFoldScreen(body);
		} else {
			showGiftShuaBingScreen(body, count);
		}
	}
	
	/**
	 * 礼物叠加显示
	 * 
	 * @param result
	 */
	private void showGiftFoldScreen(final String result) {
		// Posts the gift once. The receiver is matched on field 8 or field 12, gets the private
		// copy, and gets the red dot if the user id appears in the body.
		String[] results = result.split("@userid");
		mPublicMessageList.add(result);
		mChatMsgManagerCallBack.setPublicMessageList(mPublicMessageList);

		if (mLoginEntity != null && (mLoginEntity.userid.equals(results[8]) || ChatroomUtil.isRealUserToStealth(results[12], mLoginEntity.userid))) {
			mPrivateMessageList.add(result);
			mChatMsgManagerCallBack.setPrivateMessageList(mPrivateMessageList);
			
			if (result.contains(mLoginEntity.userid)) {
				mChatMsgManagerCallBack.isShowPrivateChatRedDot(true);
			}
		}
	}

	/**
	 * 处理刷屏送礼物
	 * 
	 * @param result
	 * @param count
	 */
	private void showGiftShuaBingScreen(final String result, int count) {
		String[] results = result.split("@userid");
		// Posts one line per entry in ChatroomUtil.mGiftCount until an entry is larger than count,
		// with that entry appended as an extra field. For example, with entries 1, 10 and 30 and a
		// count of 15, lines ending in 1 and 10 are posted.
		for (int i = 0; i < ChatroomUtil.mGiftCount.length; i++) {
			if (ChatroomUtil.mGiftCount[i] > count) {
				break;
			}
			// Returning here also skips the private copy below.
			if (isRunShowChatMessage == false) {
				return;
			}
			mPublicMessageList.add(result + "@userid"
					+ ChatroomUtil.mGiftCount[i]);
			mChatMsgManagerCallBack.setPublicMessageList(mPublicMessageList);
			try {
				// The 100 ms gap between lines blocks the worker thread, so later packets wait
				// until this gift is done.
				Thread.sleep(100);
			} catch (InterruptedException e) {
			}
		}

		if (mLoginEntity != null && (mLoginEntity.userid.equals(results[8]) || ChatroomUtil.isRealUserToStealth(results[12], mLoginEntity.userid))) {
			mPrivateMessageList.add(result);
			mChatMsgManagerCallBack.setPrivateMessageList(mPrivateMessageList);
			
			if (result.contains(mLoginEntity.userid)) {
				mChatMsgManagerCallBack.isShowPrivateChatRedDot(true);
			}
		}
	}

	/**
	 * 更新排行榜
	 * @param mGoodsEntity
	 * @param bodys
	 */
	private void updateTopLineCount(final GoodsListRsEntity mGoodsEntity, final String[] bodys){
		// 如果是全站的，将消息发送到主线程
		if("1".equals(mGoodsEntity.sgifttype) && !TextUtils.isEmpty(bodys[13])){
			// Only gifts with sgifttype "1" and a non-empty count field go to the ranking through
			// code 5, as the whole field array.
			mChatMsgManagerCallBack.messageFromOpenFire(5, -1, bodys);
		}
	}
	
	/**
	 * 切换聊天室
	 */
	public void resetMultiUserChat(final String enterType) {
		try {
			// Nothing happens for visitors or before a join, so this can't recover a room that was
			// never joined.
			if (muc != null && mLoginEntity != null) {
				// The listener is removed before leaving so that no more packets are queued for
				// the old room; the new join then attaches it again.
				muc.removeMessageListener(chatroomMessageListener);
				// 离开房间
				muc.leave();
				muc = null;
				
				createMultiUserChat(enterType);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * @Method: changeMultiUserChatNickName
	 * @Description: 更改多人聊天聊天室中的昵称
	 */
	public void changeMultiUserChatNickName() {
		try {
			if (muc != null) {
				// Reloads the login entity so the nickname reflects values just saved to the
				// database; a failed change is ignored.
				mLoginEntity = DB_CommonData.getLoginInfo(null);
				myNickName = ChatroomUtil.setEnterRoomName(roomid, mLoginEntity, mChatMsgManagerCallBack.getD_CLevel(), mChatMsgManagerCallBack.getD_BLevel());
				muc.changeNickname(myNickName);
			}
		} catch (XMPPException e) {

		}
	}

	/**
	 * 处理推送、刷新的私聊消息
	 * 
	 * @param body
	 */
	private void setPrivateMessageLogic(String body) {
		// Drops a body equal to the last private one accepted. An empty or null body is never
		// treated as a repeat.
		boolean isRepeatMessage = false;
		if(!TextUtils.isEmpty(body)){
			if(body.equals(lastPrivateMessage)){
				isRepeatMessage = true;
			} else {
				lastPrivateMessage = body;
			}
		}
		if(!isRepeatMessage){
			mPrivateMessageList.add(body);
			mChatMsgManagerCallBack.setPrivateMessageList(mPrivateMessageList);
			mChatMsgManagerCallBack.setPrivateMessageLogic(body);
		}
	}

	/**
	 * @Title: sendMessage
	 * @Description: 发送聊天消息
	 * @param message
	 */
	public void sendMessage(String message) {
		try {
			XMPPConnection conn = null;
			
			// Decides in three steps. No connection means rejoin and report failure. Connected but
			// not authenticated means rejoin without a failure report. Authenticated but not
			// joined means rejoin through resetMultiUserChat and report failure.
			conn = XmppManager.getInstance().getConnection();
			if (conn != null
					&& XmppManager.getInstance().getConnection().isConnected()) {
				if(conn.isAuthenticated()){
					if(muc != null && muc.isJoined()){
						muc.sendMessage(message);
					} else {
						resetMultiUserChat("3");
						mChatMsgManagerCallBack.sendMessageFail();
					}
				} else {
					reJoinChatRoom("3");
				}
			} else {
				// Enter type "3" shows the success line but not the connecting line when the join
				// works.
				reJoinChatRoom("3");
				mChatMsgManagerCallBack.sendMessageFail();
			}
		} catch (XMPPException e) {
			e.printStackTrace();
			reJoinChatRoom("3");
			mChatMsgManagerCallBack.sendMessageFail();
		}
	}
	
	/**
	 * 
	 * @Method: roomIsInConnection
	 * @Description: 返回房间是否有连接，做验证使用
	 * @return boolean
	 */
	public boolean roomIsInConnection(){
		// Same checks as sendMessage, but it only reports whether the room is joined; a false
		// result has already started a reconnect.
		boolean isConnected = true;
		XMPPConnection conn = XmppManager.getInstance().getConnection();
		if (conn != null && XmppManager.getInstance().getConnection().isConnected()) {
			if(conn.isAuthenticated()){
				if(muc != null && muc.isJoined()){
					isConnected = true;
				} else {
					isConnected = false;
					resetMultiUserChat("3");
					mChatMsgManagerCallBack.sendMessageFail();
				}
			} else {
				isConnected = false;
				reJoinChatRoom("3");
			}
		} else {
			isConnected = false;
			reJoinChatRoom("3");
			mChatMsgManagerCallBack.sendMessageFail();
		}
		return isConnected;
	}

	/**
	 * @Title: sendLocalMsgToChatroom
	 * @Description: 本地模拟消息传给聊天室
	 * @param message
	 */
	public void sendLocalMsgToChatroom(String message) {
		// The fake packet goes through the same queue and worker as server packets, so it is
		// handled in order with them.
		if (!TextUtils.isEmpty(message) && chatroomMessageListener != null) {
			Message mMessage = new Message();
			mMessage.setBody(message);
			// This marker lets the handler tell the local copy of the user's own action from the
			// server copy.
			mMessage.setProperty(ConstantUtil.LOCALMESSAGE, ConstantUtil.LOCALMESSAGE);
			chatroomMessageListener.processPacket(mMessage);
		}
	}

	/**
	 * @method sendLocalPublicChat
	 * @descriptor: 发送本地LocalServer公聊
	 * @param msg
	 * @return void
	 */
	public void sendLocalPublicChat(String msg){
		// Appends directly, with no parsing or duplicate check.
		mPublicMessageList.add(msg);
		mChatMsgManagerCallBack.setPublicMessageList(mPublicMessageList);
	}
	
	public String getNickName(){
		return myNickName;
	}
	
	public void onDestory(){
		// stop wakes a waiting worker so that its loop can end.
		if(mMessageThread != null){
			mMessageThread.stop();
		}
		try {
			if(muc != null){
				muc.removeMessageListener(chatroomMessageListener);
				muc.leave();
			}
		} catch (Exception e) {
			
		}
	}
	
	/**
	 * 
	 * @Method: imConnectionSuccessCall
	 * @Description: 统计im聊天室连接数
	 * @return void
	 */
	private void imConnectionSuccessCall() {
		CroombyImRq croombyImRq = new CroombyImRq();
		// Reports the room connection over HTTP: a visitor is sent as user id "-1", and the levels
		// are "0" when there is no callback.
		croombyImRq.userid = mLoginEntity != null?mLoginEntity.userid:"-1";
		croombyImRq.roomid = roomid;
		croombyImRq.d_blevel =  mChatMsgManagerCallBack != null?mChatMsgManagerCallBack.getD_BLevel():"0";
		croombyImRq.d_clevel =  mChatMsgManagerCallBack != null?mChatMsgManagerCallBack.getD_CLevel():"0";
		croombyImRq.version = UpdataVersionLogic.mCurrentVersion;
		croombyImRq.channelID = LocalInformation.getChannelId(MyApplicationProxy.getInstance().getApplication());
		new HttpMessage(new Handler(MyApplicationProxy.getInstance().getApplication().getMainLooper()) {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
			};
		}, 10148, croombyImRq);
	}
	
	/**
	 * 重新连接聊天室
	 * @Method: reJoinChatRoom 
	 * @return void
	 */
	public synchronized void reJoinChatRoom(final String enterType) {
		// Detaches the listener, stops the shared connection through ChatMessageService and starts
		// a fresh join, which logs in again when the connection is missing or not authenticated.
		// The lock covers only these steps, since the join itself runs on a new thread.
		if(muc != null){
			muc.removeMessageListener(chatroomMessageListener);
		}
		ChatMessageService.getInstance().stopConnection();
		createMultiUserChat(enterType);
	}
	
	/**
	 * 
	 * @ClassName ChatMsgManagerCallBack
	 * @Description ChatMessageManager请求的回调接口
	 */
	public interface ChatMsgManagerCallBack extends UiCallBack {
		
		/**
		 * 如果创建聊天室失败，那么则回调通知页面 ，创建成功，将页面相关参数设置
		 * @param isSuccess
		 */
		public void resuleOfCreateChattRoom(boolean isSuccess, String enterType);
		
		/**
		 * Called when a send could not reach the joined room.
		 */
		public void sendMessageFail();
		
		public void showKnockRedenvelopes(String body, boolean isLocal);

		/**设置公聊消息队列**/
		public void setPublicMessageList(LinkedBlockingQueue<String> mPulicMessageList);
		
		/**设置私聊消息队列**/
		public void setPrivateMessageList(LinkedBlockingQueue<String> mPrivateMessageList);
		/**
		 * 处理私聊消息的相关逻辑
		 */
		public void setPrivateMessageLogic(String result);
		
		/**
		 * The type of msg depends on the code: a String, the split String[], a HashMap or null,
		 * with subtypes -1 or 1.
		 */
		public void messageFromOpenFire (int type,int subtypes, Object msg);
		
		String getD_BLevel();
		String getD_CLevel();
	}

	/**
	 * 
	 * @ClassName UiCallBack
	 * @Description 回调相关消息
	 */
	public interface UiCallBack {
		
		/**
		 * @method playGiftanimation
		 * @descriptor: 礼物显示
		 */
		public void playGiftanimation(String xmppmsg,JSONObject jsonObject,Bitmap giftbmp,GoodsListRsEntity gamin_oodslist_entity,String giftid,String gid);
		public void isShowPrivateChatRedDot(boolean showDot);
		public void setAwardBallonData(ArrayList<AboutBallon> list);
		public void connectMircPkState(int type, Object result);
	}

	/**
	 * Used for the room's real packets and for local ones from sendLocalMsgToChatroom.
	 */
	private PacketListener chatroomMessageListener = new PacketListener() {
		@Override
		public void processPacket(Packet mPacket) {
			final Message message = (Message) mPacket;

			// Queueing before resume means that a worker woken between these steps still finds the
			// packet.
			chatroomMessageQueue.add(message);
			if (mMessageThread != null) {
				mMessageThread.resume();
			}
		}
	};
	
	/**
	 * 
	 * @ClassName ChatroomMessageThread
	 * @Description roommessage
	 */
	private class ChatroomMessageThread implements Runnable {
		private Thread mThread;
		private boolean mRunning = false;
		/**
		 * While set, the loop blocks in wait until resume or stop calls notifyAll.
		 */
		private boolean mWaiting = false;
		private String mType;
		
		public ChatroomMessageThread(String type){
			mType = type;
			mThread = new Thread(this);
		}

		public void start() {
			mRunning = true;
			mThread.start();
		}

		/**
		 * Pausing only takes effect at the worker's next loop pass, so a batch already running is
		 * finished first.
		 */
		public void suspend() {
			if (!mWaiting) {
				synchronized (this) {
					mWaiting = true;
				}
			}
		}

		public void resume() {
			if (mWaiting) {
				synchronized (this) {
					mWaiting = false;
					this.notifyAll();
				}
			}
		}

		/**
		 * After stop the loop ends and the thread can't be started again; a new instance would be
		 * needed.
		 */
		public void stop() {
			if (mRunning) {
				synchronized (this) {
					mRunning = false;
					this.notifyAll();
				}
			}
		}

		/**
		 * Each pass checks the flags under the lock and then runs execute outside it, so packet
		 * handling never holds the lock that resume needs.
		 */
		public void run() {
			while (true) {
				try {
					synchronized (this) {
						if (mRunning == false) {
							break;
						}
						if (mWaiting) {
							wait();
						}
					}
					execute();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

		/**
		 * The flags are checked again because a waiting worker may be woken by stop; only type "1"
		 * does any work.
		 */
		private void execute() {
			if(mRunning && !mWaiting){
				if("1".equals(mType)){
					handlerMulitChatroomMessage();
				} 
			}
		}
	}
}
