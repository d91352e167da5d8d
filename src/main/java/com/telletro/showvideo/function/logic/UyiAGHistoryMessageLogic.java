/*
 * Fetches recent group chat messages by briefly joining the group's XMPP room and storing what the
 * room delivers. handleAGHistoryMessage sets up state and starts createMultiUserChat. On a worker
 * thread, that method ensures an authenticated connection, joins the room with a nickname and
 * attaches mChatroomMessageListener. Each incoming packet is parsed by a HandlerAGChatMessage task
 * into mAGChatrecordList. One second after the join, message 1 has a worker leave the room, drop
 * entries whose time already exists locally, save the rest and notify the callbacks.
 */
package com.telletro.showvideo.function.logic;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.telletro.showvide.db.entity.AGChatrecordEntity;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.AGChatrecordService;
import com.telletro.showvideo.activity.GroupFragmentMainActivity;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.xmpp.core.XmppManager;
import com.telletro.showvideo.xmpp.service.ChatMessageService;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拉取离线聊天消息
 *
 */
public class UyiAGHistoryMessageLogic {
	private AGChatrecordService mAGChatrecordService;

	private LoginEntity mLoginEntity;
	private AGChatrecordEntity mAGChatrecordEntity;
	
	private Activity mActivity;
	
	private UyiCommonCallBack mCallback;

	/**
	 * Holds entries parsed from room packets until the message-1 step saves them; tempList holds
	 * the entries found to be already stored.
	 */
	private ArrayList<AGChatrecordEntity> mAGChatrecordList = new ArrayList<AGChatrecordEntity>();
	private ArrayList<AGChatrecordEntity> tempList = new ArrayList<AGChatrecordEntity>();
	private Handler mHandler;
	/**
	 * Once cleared at the end of a callback-driven run, later createMultiUserChat runs no longer
	 * join the room.
	 */
	private boolean isRunConnection = true;
	private String mMyNickName;
	private MultiUserChat mAGMultiUserChat;

	/**
	 * Returns a new instance on every call, so each history fetch has its own lists and handler.
	 */
	public static UyiAGHistoryMessageLogic getIntance(){
		return new UyiAGHistoryMessageLogic();
	}

	/**
	 * 拉取并保存群聊历史消息
	 */
	public void handleAGHistoryMessage(Activity at,LoginEntity mLoginEntity,UyiCommonCallBack mCallback) {
		// mLoginEntity must be non-null, because its groupid is read below without a check.
		this.mLoginEntity = mLoginEntity;
		this.mActivity = at;
		this.mCallback = mCallback;
		this.mAGChatrecordService = new AGChatrecordService();
		// 群组ID不为空时
		if (!TextUtils.isEmpty(this.mLoginEntity.groupid)) {
			// 获取最后一条聊天记录
			mAGChatrecordEntity = mAGChatrecordService
					.getLastAGChatrecordEntity(this.mLoginEntity.groupid);
		} 
		
		// Bound to the activity's main looper, so the delayed message 1 posted from the joining
		// thread is handled there. The work itself runs on a new thread, keeping database and
		// network calls off the UI thread.
		mHandler = new Handler(at.getMainLooper(), new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					new Thread(){
						public void run() {
							// Leaving the room first stops the listener from starting new parse
							// tasks while the list is filtered and saved.
							if(mAGMultiUserChat != null){
								try {
									mAGMultiUserChat.removeMessageListener(mChatroomMessageListener);
									mAGMultiUserChat.leave();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							// 去除本地已存在的消息（按时间比较）
							List<AGChatrecordEntity> list = mAGChatrecordService.getLastAGChatList(mLoginEntity.groupid);
							// Each local record with a non-empty time claims at most one server
							// entry with the same time. Example: local times 100, 100 against
							// server times 100, 100, 200 mark both 100 entries, so only the 200
							// entry is saved.
							if(list != null && list.size() > 0 && mAGChatrecordList.size() > 0){
								for (int i = 0; i < list.size(); i++) {
									AGChatrecordEntity localEntity = list.get(i);
									for (int j = 0; j < mAGChatrecordList.size(); j++) {
										AGChatrecordEntity serverEntity = mAGChatrecordList.get(j);
										if(!TextUtils.isEmpty(localEntity.time) &&
												(localEntity.time.equals(serverEntity.time)) && !tempList.contains(serverEntity)){
											tempList.add(serverEntity);
											break;
										}
									}
								}
								if(tempList.size() > 0){
									mAGChatrecordList.removeAll(tempList);
								}
							}
							for (int i = 0; i < mAGChatrecordList.size(); i++) {
								AGChatrecordEntity entity = mAGChatrecordList.get(i);
								if(entity != null){
									try {
										// With no caller callback, an entry is stored as unread
										// ("0"); otherwise it keeps the "1" set during parsing.
										if(mCallback == null){
											entity.read = "0";
										}
										mAGChatrecordService.save(entity);
										// The group screen's static callback, when set, is
										// notified after every saved entry. Save failures are
										// swallowed and the loop continues.
										if(GroupFragmentMainActivity.mCallback != null){
											GroupFragmentMainActivity.mCallback.commonCallback(true, "1", null);
										}
									} catch (Exception e) {
									}
								}
							}
							// A run ends this way only when a caller callback exists.
							// isRunConnection is cleared so no later join happens, then the caller
							// is told the fetch finished.
							if(mCallback != null){
								isRunConnection = false;
								// 移除消息监听
								mAGMultiUserChat.removeMessageListener(mChatroomMessageListener);
								mCallback.commonCallback(true, null, null);
							}
						};
					}.start();
					
					break;
				default:
					break;
				}
				return false;
			}
		});
		// false lets the worker send a login if the connection is missing or unauthenticated.
		createMultiUserChat(false);
	}

	private void createMultiUserChat(final boolean isReLogin){
		new Thread(){
			public void run() {
				try {
					// 获取当前连接
					XMPPConnection connection = null;
					if(mLoginEntity != null){
						connection = XmppManager.getInstance()
								.getConnection();
						// A missing or unauthenticated connection triggers a login through
						// RqLogic, except when isReLogin is set.
						if (connection == null || (connection != null && !connection.isAuthenticated())) {
							if(!isReLogin){
								// 用户登录
								RqLogic.getInstance().sendLogin(mActivity.getApplicationContext(),mLoginEntity.userid,mLoginEntity.password);
							}
						}
						// The nickname joins username, userid, position name and head-icon URL,
						// each followed by "@userid", the same separator used to split message
						// bodies.
						mMyNickName = mLoginEntity.username + "@userid" +
								mLoginEntity.userid + "@userid" +
								mLoginEntity.mypositonname + "@userid" +
								mLoginEntity.headiconurl + "@userid";
					}
					// 等待重登结束
					while (ChatMessageService.isRunReLoginConnection) {
						// Polls once per second while ChatMessageService reports a reconnection in
						// progress. The connection is then read again, because the login may have
						// replaced it.
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}

					if(mLoginEntity != null){
						connection = XmppManager.getInstance()
								.getConnection();
					}
					if (connection != null
							&& connection.isAuthenticated()) {
						if(isRunConnection){
							mAGMultiUserChat = XmppManager
									.getInstance()
									.getUserChatHistoryMessage(mLoginEntity.groupid,mMyNickName);
							// Message 1 is scheduled only after a successful join, so if joining
							// fails (XMPPException is swallowed) nothing is saved and no callback
							// runs.
							if(mAGMultiUserChat != null && mAGMultiUserChat.isJoined()){
								mAGMultiUserChat.addMessageListener(mChatroomMessageListener);
								mHandler.sendEmptyMessageDelayed(1, 1000);
							}
						}
					}
				} catch (XMPPException e) {

				}
			};
		}.start();
		
	}

	/**
	 * 聊天室消息监听
	 */
	PacketListener mChatroomMessageListener = new PacketListener() {

		@Override
		public void processPacket(Packet packet) {
			handlerAGChatMessage(packet);
		}
	};

	/**
	 * 处理聊天室消息
	 * 
	 * @param packet
	 */
	private synchronized void handlerAGChatMessage(final Packet packet) {
		new HandlerAGChatMessage().execute(packet);
	}

	/**
	 * 解析聊天室消息
	 * 
	 *
	 */
	class HandlerAGChatMessage extends
			AsyncTask<Object, Void, AGChatrecordEntity> {

		@Override
		protected AGChatrecordEntity doInBackground(Object... params) {
			// Assumes every packet is a Smack Message. Body fields are separated by "@userid" and
			// split with -1, so empty trailing fields still count.
			AGChatrecordEntity entity = null;
			// 获取消息
			org.jivesoftware.smack.packet.Message mMessage = (org.jivesoftware.smack.packet.Message) params[0];
			// 聊天室消息
			String mChatBody = mMessage.getBody();

			if (!TextUtils.isEmpty(mChatBody)) {
				String[] mChatBodys = mChatBody.split("@userid",-1);
				// Needs at least six fields: name, userid, position, head icon, agcontent and
				// text. The time in field 6 is optional: with exactly six fields the index fails,
				// the exception is ignored and the current time is used instead.
				if (mChatBodys.length > 5) {
					entity = new AGChatrecordEntity();
					// 聊天室ID
					entity.groupid = mLoginEntity.groupid;
					// 用户名
					entity.username = mChatBodys[0];
					// userid
					entity.userid = mChatBodys[1];
					// 职位
					entity.positonname = mChatBodys[2];
					// 头像
					entity.headiconurl = mChatBodys[3];

					// agcontent
					entity.agcontent = mChatBodys[4];
					
					// 聊天内容
					entity.chatrecord = mChatBodys[5];

					// 聊天时间
					try {
						entity.time = mChatBodys[6];
					} catch (Exception e) {
					}

					// 消息读取状态
					entity.read = "1";

 					if (TextUtils.isEmpty(entity.time)) {
 						//系统时间
						entity.time = System.currentTimeMillis() + "";
					}
 					//系统时间
					entity.systemtime = System.currentTimeMillis() + "";
					// Delayed type-3 messages are discarded; all other messages join the list for
					// the message-1 step.
					if(!deleteOutMessage(mMessage,entity.agcontent)){
						mAGChatrecordList.add(entity);
					}
				}
			}
			return entity;
		}
		
		/**
		 * 判断是否为延迟送达的类型3消息，是则丢弃
		 * @param msg
		 * @param agcontent
		 * @return
		 */
		private boolean deleteOutMessage(org.jivesoftware.smack.packet.Message msg, String agcontent) {
			try {
				// agcontent that is not JSON raises JSONException and the message is kept. The
				// method returns true only for type "3" together with a delayed-delivery marker
				// ("urn:xmpp:delay") in the XML.
				JSONObject jsonObject = new JSONObject(agcontent);
				String type = "";
				if(jsonObject.has("type")){
					type = jsonObject.getString("type");
				}
				if("3".equals(type)){
					//过期离线消息
					if(msg.toXML().contains("urn:xmpp:delay")){
						return true;
					}
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return false;
		}

		@Override
		protected void onPostExecute(AGChatrecordEntity entity) {
			super.onPostExecute(entity);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}
	
	/**
	 * reJoinChatRoom stops once this count passes 3, which allows four attempts per instance.
	 */
	private int reJoinChatRoomCount = 0;
	/**
	 * 重新加入聊天室
	 */
	private synchronized void reJoinChatRoom() {
		// A rejoin is skipped while a reconnection is running.
		if(ChatMessageService.isRunReLoginConnection){
			return;
		}
		if(reJoinChatRoomCount > 3){
			return;
		}
		reJoinChatRoomCount++;
		// 1、停止监听信息
		ChatMessageService.getInstance().stopConnection();
		// 2、移除聊天室消息监听
		if (mAGMultiUserChat != null) {
			mAGMultiUserChat.removeMessageListener(mChatroomMessageListener);
		}
		
		// Passes true so createMultiUserChat does not send its own login.
		createMultiUserChat(true);
	}
}
