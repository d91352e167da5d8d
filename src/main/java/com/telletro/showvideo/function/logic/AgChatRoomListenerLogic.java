/*
 * Keeps one process-wide XMPP multi-user chat room for the logged-in user's group, receives its
 * messages and keeps track of sends that failed. onResum binds the activity and login record and
 * loads the group's failed messages from the database in a background thread. createAGChatRoom
 * then joins, rejoins or leaves the room depending on whether the group or user has changed.
 * Incoming packets reach an AsyncTask through mChatroomMessageListener; it splits the body on
 * "@userid", saves it or matches it to a failed send, and broadcasts "chatmessagecontent".
 * sendMessage sends through the joined room, or records the message as failed and rejoins.
 */
package com.telletro.showvideo.function.logic;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.telletro.showvide.db.entity.AGChatrecordEntity;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.AGChatrecordService;
import com.telletro.showvide.db.service.LoginService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.MainMessageActivity;
import com.telletro.showvideo.activity.MyApplicationProxy;
import com.telletro.showvideo.activity.UyiAGChattingActivity;
import com.telletro.showvideo.activity.UyiBaseActivity;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.xmpp.core.XmppManager;
import com.telletro.showvideo.xmpp.service.ChatMessageService;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.json.JSONException;
import org.json.JSONObject;

public class AgChatRoomListenerLogic {
	/**
	 * Created lazily by getInstant on first use and kept for the life of the process.
	 */
	private static AgChatRoomListenerLogic instatnt;
	private UyiBaseActivity mActivity;
	private MultiUserChat mAGMultiUserChat;
	private LoginEntity mLoginEntity;
	private String mGroupId;
	private String userid;
	private String mMyNickName;
	private AGChatrecordService mAGChatrecordService = new AGChatrecordService();
	private List<AGChatrecordEntity> mAGChatingMessageFail = new ArrayList<AGChatrecordEntity>();
	
	public static AgChatRoomListenerLogic getInstant(){
		if(instatnt == null){
			instatnt = new AgChatRoomListenerLogic();
		}
		return instatnt;
	}
	/**
	 * Returns this so a call such as createAGChatRoom can be chained.
	 */
	public AgChatRoomListenerLogic onResum(UyiBaseActivity activity){
		mActivity = activity;
		mLoginEntity = DB_CommonData.getLoginInfo(activity);
		if(mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.groupid)){
			new Thread(){
				@Override
				public void run() {
					try {
						mAGChatingMessageFail.clear();
						// The field is replaced by the list the service returns, so the clear
						// above only empties the previous list object.
						mAGChatingMessageFail = mAGChatrecordService.getSendFailMessagelist(mLoginEntity.groupid);
					} catch (Exception e) {}
					
				}				
			}.start();
		}
		return this;
	}
	/**
	 * No group means leave the room; same group and user means rejoin only if the connection is
	 * missing or not authenticated; a changed group or user means leave and join again; no room
	 * yet means join.
	 */
	public void createAGChatRoom(){
		if(mLoginEntity != null){
			String groupid = mLoginEntity.groupid;
			if (TextUtils.isEmpty(groupid)) {
				if (mAGMultiUserChat != null) {
					mAGMultiUserChat.removeMessageListener(mChatroomMessageListener);
					mAGMultiUserChat.leave();
					mAGMultiUserChat = null;
				}
			} else {
				if (mAGMultiUserChat != null) {
					if (mGroupId.equals(groupid) && userid.equals(mLoginEntity.userid)) {
						final XMPPConnection conn = XmppManager.getInstance().getConnection();
						
						if(conn == null  || !conn.isAuthenticated()){
							reJoinChatRoom();
						}
					} else {

						mAGMultiUserChat.removeMessageListener(mChatroomMessageListener);
						mAGMultiUserChat.leave();
						mAGMultiUserChat = null;
						createMultiUserChat(false);
					}
				} else {
					createMultiUserChat(false);
				}
			}
		}
		
	}
	public void createMultiUserChat(final boolean isReLogin) {
		new Thread() {
			@Override
			public void run() {
				try {
					XMPPConnection conn = null;
					if (mLoginEntity != null) {
						conn = XmppManager.getInstance().getConnection();
						// When no authenticated connection exists, the old connection is stopped
						// and a new login is sent with the stored user id and password.
						if (conn == null || (conn != null 	&& !conn.isAuthenticated())) {
							ChatMessageService.getInstance().stopConnection();
							RqLogic.getInstance().sendLogin(
									MyApplicationProxy.getInstance()
											.getApplication(),
									mLoginEntity.userid, mLoginEntity.password);
						}
						// Each field is followed by "@userid", the same separator incoming bodies
						// are split on.
						mMyNickName 
						=mLoginEntity.username + "@userid" 					// 姓名
					 	+ mLoginEntity.userid + "@userid"				// id
					 	+ mLoginEntity.mypositonname + "@userid" 	// 权限
					 	+ mLoginEntity.headiconurl + "@userid";			// 图像url 
					}
					// Polls once a second until the relogin started elsewhere has finished.
					while (ChatMessageService.isRunReLoginConnection) {
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					if (mLoginEntity != null) {
						conn = XmppManager.getInstance().getConnection();
					}
					// The group and user are recorded only here, so createAGChatRoom can later
					// tell whether they changed; the listener is added only if the room was
					// actually joined.
					if (conn != null && conn.isAuthenticated() && !TextUtils.isEmpty(mLoginEntity.groupid)) {
						mGroupId = mLoginEntity.groupid;
						userid = mLoginEntity.userid;
						mAGMultiUserChat = XmppManager.getInstance().getUserChat(mLoginEntity.groupid,
								getXmppName());
						if (mAGMultiUserChat != null && mAGMultiUserChat.isJoined()) {
							mAGMultiUserChat.addMessageListener(mChatroomMessageListener);						
						}
					}
				} catch (XMPPException e) {}
			}
		}.start();
	}
	/**
	 * ag大厅消息监听器
	 */
	PacketListener mChatroomMessageListener = new PacketListener() {
		@Override
		public void processPacket(Packet packet) {
			handlerAGChatMessage(packet);
		}
	};
	/**
	 * Builds the room nickname from the same four fields as mMyNickName, then a "0" field and the
	 * value of CommonData.createRandom(false, 7).
	 */
	private String getXmppName(){
		return mLoginEntity.username + "@userid" 			// 姓名
			 	+ mLoginEntity.userid + "@userid"			// id
			 	+ mLoginEntity.mypositonname + "@userid" 	// 权限
			 	+ mLoginEntity.headiconurl + "@userid"		// 图像url 
				+ 0  + "@userid"
				+ CommonData.createRandom(false, 7);							// 用户标识
	}
	private synchronized void handlerAGChatMessage(Packet packet){
		new HandlerAGChatMessage().execute(packet);
	}
	class HandlerAGChatMessage extends AsyncTask<Object, Void, AGChatrecordEntity>{

		@Override
		protected AGChatrecordEntity doInBackground(Object... params) {
			AGChatrecordEntity entity = null;
			// The packet is cast to a Smack Message, so only message packets are expected here.
			Message mMessage = (Message) params[0];
			final String mChatBody = mMessage.getBody();
			if (!TextUtils.isEmpty(mChatBody)) {
				// The limit of -1 keeps trailing empty fields, so a body ending in "@userid" still
				// yields its last empty part; at least six fields are needed to build a record.
				String[] mChatBodys =  mChatBody.split("@userid", -1);
				if(mChatBodys.length > 5){
					entity= new AGChatrecordEntity();
					entity.groupid = mLoginEntity.groupid ;
					entity.username = mChatBodys[0] ;					// 0:名称
					entity.userid = mChatBodys[1] ;						// 1:userid
					entity.positonname = mChatBodys[2] ;				// 2:权限
					entity.headiconurl = mChatBodys[3] ;				// 3:头像
					entity.agcontent = mChatBodys[4] ; 					// 4:内容
					entity.chatrecord = mChatBodys[5] ;					// 5:聊天记录
					// When there is no seventh field the index throws, the error is swallowed, and
					// the time below falls back to the current milliseconds.
					try {
						entity.time = mChatBodys[6] ;					// 6:时间
					} catch (Exception e) {}
					if(TextUtils.isEmpty(entity.time)){
						entity.time = "" + System.currentTimeMillis();
					}
					// Marked read only while the group chat screen is in the foreground.
					if(mActivity != null &&  mActivity.isForegroundRuning(mActivity,UyiAGChattingActivity.class.getName())){
						entity.read = "1";
					}else{
						entity.read = "0";
					}
					entity.issucess = "1";
					entity.systemtime = ""+System.currentTimeMillis();
				}
				
			}
			boolean isReSend = false;
			if(entity !=null){
				try {
					// An incoming message whose time matches a failed send is taken as that send
					// coming back, so its stored state is updated by time instead of saving a new
					// row.
					for (AGChatrecordEntity failmesage : mAGChatingMessageFail) {
						if(!TextUtils.isEmpty(failmesage.time) && failmesage.time.equals(entity.time)){
							isReSend = true;
							mAGChatrecordService.updataChatingStateBytime(entity.time,"1","1");
						}
					}
					// A message is saved only when it is not a resend and deleteOutMessage allows
					// it.
					if(!isReSend &&  deleteOutMessage(mMessage,entity.agcontent)){
						mAGChatrecordService.save(entity);
					}
					//交谈消息
					Intent broadcastintent = new Intent("chatmessagecontent");
					broadcastintent.putExtra("chatmessagecontent", entity);
					mActivity.sendBroadcast(broadcastintent);
					
					MainMessageActivity.mCallback.commonCallback(true,"1", null);
				} catch (Exception e) {}
			}
		
			
			return entity;
		}
		@Override
		protected void onPostExecute(AGChatrecordEntity result) {
			super.onPostExecute(result);
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}	
	}
	/**
	 * Returns whether the message should be saved. Content that is not JSON throws JSONException
	 * and gives true. A type "3" notice that is live (its XML has no "urn:xmpp:delay") is never
	 * saved; if it names the current user and the chat screen is not in the foreground, the
	 * group's records are deleted, the group is cleared from the login record and the notice's
	 * content is shown as a toast.
	 */
	private boolean deleteOutMessage(Message packet,String agcontent) {
		boolean issave = true;
		try {
			JSONObject jsonObject = new JSONObject(agcontent);
			String type = "";
			if (jsonObject.has("type")) {
				type = jsonObject.getString("type");
			}
			// 不是离线消息
			if ("3".equals(type) && !packet.toXML().contains("urn:xmpp:delay")) {
				String userid = "";
				if(jsonObject.has("userid")){
					userid = jsonObject.getString("userid");
				}
				final String content;
				if (jsonObject.has("content")) {
					content = jsonObject.getString("content");
				} else {
					content = "";
				}
				if(!TextUtils.isEmpty(userid) &&  mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid) && userid.equals(mLoginEntity.userid)
						&& !mActivity.isForegroundRuning(mActivity,UyiAGChattingActivity.class.getName())){
					mAGChatrecordService.deleteGroupChatRecord(mLoginEntity.groupid);
					mLoginEntity.groupid="";
					mLoginEntity.agshortname="";
					new LoginService().updateLoginInfo(mLoginEntity);
					new MyDialog().getToast(mActivity, content);
					MainMessageActivity.mCallback.commonCallback(true,null, null);
				}
				issave = false;

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return issave;
	}
	/**
	 * Leaves the current room if there is one, then joins again in a background thread.
	 */
	public synchronized void reJoinChatRoom(){
		if(mAGMultiUserChat != null){
			try {
				mAGMultiUserChat.removeMessageListener(mChatroomMessageListener);
				mAGMultiUserChat.leave();
			} catch (Exception e) {}
		}
		createMultiUserChat(false);
	}
	/***
	 *  是否创建聊天房间
	 */
	public boolean hasCreateChatRoom(){
		return mAGMultiUserChat != null;
	}
	/***
	 * 获取该聊天房间中我的昵称
	 */
	public String getmMyNickNameInAgGroup(){
		return mMyNickName;
	}
	public void sendMessage(String message) throws XMPPException {
		final XMPPConnection conn = XmppManager.getInstance().getConnection();
		if (conn != null && conn.isAuthenticated() ) {
			if (mAGMultiUserChat != null && mAGMultiUserChat.isJoined()) {
				// Puts the room listener back if the connection no longer holds it, so replies to
				// this send are still received.
				if (!conn.ContatinListener(mChatroomMessageListener)) {
					mAGMultiUserChat.addMessageListener(mChatroomMessageListener);
				}
				mAGMultiUserChat.sendMessage(message);
			}else{
				//连接失败
				sendMessageFail(message);
				reJoinChatRoom();
			}
		}else{
			//连接失败
			sendMessageFail(message);
			reJoinChatRoom();
		}
	}
	/**
	 * Parses the outgoing text with the same field layout as incoming bodies and stores it with
	 * read "-1" and issucess "0". A message whose time matches one already in the failed list is
	 * not added again, saved or broadcast.
	 */
	public void sendMessageFail(String msgContent) {
		try {
			boolean isHasAdd = false;		
			if (!TextUtils.isEmpty(msgContent)) {
				String[] mChatBodys = msgContent.split("@userid", -1);
				if (mChatBodys.length > 5) {
					AGChatrecordEntity entity = new AGChatrecordEntity();
					entity.groupid = mLoginEntity.groupid;
					entity.username = mChatBodys[0];	// 0:名称
					entity.userid = mChatBodys[1];		// 1:userid
					entity.positonname = mChatBodys[2];	// 2:权限
					entity.headiconurl = mChatBodys[3];	// 3:头像
					entity.agcontent = mChatBodys[4]; 	// 4:内容
					entity.chatrecord = mChatBodys[5]; 	// 5:聊天记录
					try {
						entity.time = mChatBodys[6];		// 6:时间
					} catch (Exception e) {}
					entity.read = "-1";
					entity.issucess = "0";
					entity.systemtime = "" + System.currentTimeMillis();
					for (AGChatrecordEntity failmesage : mAGChatingMessageFail) {
						if(!TextUtils.isEmpty(failmesage.time) && failmesage.time.equals(entity.time)){
							isHasAdd = true;
						}
					}
					if(!isHasAdd){
						mAGChatingMessageFail.add(entity);
						mAGChatrecordService.save(entity);
						//刷新消息界面
						Intent broadcastintent = new Intent(
								"chatmessagecontent");
						broadcastintent.putExtra("chatmessagecontent", entity);
						mActivity.sendBroadcast(broadcastintent);
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Returns the live list held by this object, not a copy.
	 */
	public List<AGChatrecordEntity> getAGChatingMessageFail(){
		return mAGChatingMessageFail;
	}
	/**
	 * 离开聊天室
	 */
	public void leaveChatroom() {
		if (mAGMultiUserChat != null) {
			try {
				mAGMultiUserChat.removeMessageListener(mChatroomMessageListener);
				mAGMultiUserChat.leave();
			} catch (Exception e) {}
		}
		// Clearing the group, user and room means the next createAGChatRoom takes the
		// join-from-scratch path.
		mGroupId = null;
		userid = null;
		mAGMultiUserChat = null;
	}
	
}
