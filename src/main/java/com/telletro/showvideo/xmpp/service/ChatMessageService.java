/*
 * Receives XMPP packets on an authenticated connection and turns them into Android broadcasts,
 * per-sender listener callbacks and saved chat records. startChatMessageService must run first,
 * because it stores the context and connection that every listener below reads. It then attaches
 * the connection, conflict and packet listeners and broadcasts that the connection is ready.
 * reLoginConnection rebuilds a connection from the stored login on a background thread and feeds
 * it back into startChatMessageService, while stopConnection detaches the same listeners and
 * disconnects. The packet listener routes presences by kick-out or shutdown markers and routes
 * messages by their properties, using the blacklist, the level filter and the listeners map filled
 * by addMessageListener.
 */
package com.telletro.showvideo.xmpp.service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.telletro.showvide.db.entity.ChatRecordEntity;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.ChatRecordService;
import com.telletro.showvide.db.service.FriendInfoService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.listener.UyiMessageListener;
import com.telletro.showvideo.xmpp.core.XmppManager;
import com.telletro.showvideo.xmpp.entity.LoginRq;
import com.telletro.showvideo.util.ConstantUtil;
import com.telletro.showvideo.http.util.KOStringUtil;
import com.telletro.showvideo.util.SharePreferenceSave;
import com.telletro.showvideo.util.ShowCurrentUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;

/**
 * 
 * <p>Title: ChatMessageService.java</p>
 * <p>Description: 消息监听服务</p>
 */
public class ChatMessageService {

	/**
	 * Created lazily by getInstance, and every path in this class, including the reconnect thread,
	 * goes through it.
	 */
	private static ChatMessageService instance = null;
	/**
	 * Static so that setUyiMessageListener can set it before any instance exists; the packet
	 * listener passes each broadcast-address message body to it when it is non-null.
	 */
	private static UyiMessageListener mMessageListener = null;
	/**
	 * Set true as soon as reLoginConnection is called and cleared on every exit path of its
	 * background thread, including when there is no stored login.
	 */
	public static boolean isRunReLoginConnection = false;//是否在重连
	/**
	 * The last connection passed to startChatMessageService; the packet filter, the packet
	 * listener and stopConnection all read it.
	 */
	private XMPPConnection connection;

	public String newXML = null;
	private XmppManager imController = null;
	private Context context = null;
	/**
	 * Keyed by sender id, the part of the sender address before the last '@'; the packet listener
	 * only consults this map when a message carries a msgtype.
	 */
	private final Map<String, MessageListener> listeners = new HashMap<String, MessageListener>();
	private FriendInfoService friendInfoService = new FriendInfoService();
	public static ChatMessageService getInstance(){
		if(instance == null){
			instance = new ChatMessageService();
		}
		return instance;
	}
	
	/**
	 * 开启消息监听
	 * @param connection
	 * @param context
	 */
	public void startChatMessageService(XMPPConnection connection, Context context){
		this.context = context;
		this.connection = connection;
		// Context and connection are stored even when this check fails, but then no listener is
		// attached and no ready broadcast is sent.
		if (connection != null && connection.isConnected() && connection.isAuthenticated()){
			imController = XmppManager.getInstance();
			
			// The membership checks stop repeated calls, such as one after each reconnect, from
			// registering the same listener twice and firing every callback twice.
			if(connectionListener!=null && !connection.getConnectionListeners().contains(connectionListener))
				connection.addConnectionListener(connectionListener);
			connection.setUEConnectionListener(uEListener);
			
			// The packet listener map is checked by key, so calling this again with the same
			// connection does not add a second filter.
			if (packetListener != null && !connection.getPacketListeners().containsKey(packetListener)) {
				connection.addPacketListener(packetListener, new PacketFilter() {

					@Override
					public boolean accept(Packet packet) {
						// Messages addressed to this service's all@broadcast address always pass,
						// other groupchat messages are dropped, and every other packet, presences
						// included, passes.
						if (packet instanceof Message) {
							if ((((Message) packet).getTo()).contains("all@broadcast." + connection.getServiceName())) {
								return true;
							}
							if (((Message) packet).getType().equals(Message.Type.groupchat)) {
								return false;
							}
						}
						return true;
					}
				});
			}
			// Sent on every successful start, including the starts that reLoginConnection
			// triggers.
			Intent intent = new Intent("RECONECTIONSUCCESS");
			context.sendBroadcast(intent);
		}
	}
	
	/**
	 * 添加消息监听
	 **/
	public void addMessageListener(String uid, MessageListener listener) {
		// A listener already stored under any uid is ignored, so one listener cannot serve two
		// senders; a new listener for an existing uid replaces the old one.
		if(listener != null && !listeners.containsValue(listener))
			listeners.put(uid, listener);
	}
	
	/**
	 * 移除消息监听
	 **/
	public void removeMessageListener(String uid) {
		listeners.remove(uid);
	}
	
	/**
	 * 重联
	 */
	public void reLoginConnection(final Context context) throws XMPPException{
		// The flag is set before the thread starts, so callers see it at once.
		isRunReLoginConnection = true;
		if(imController == null){
			imController = XmppManager.getInstance();
		}
		new Thread(){
			@Override
			public void run() {
				// Without a stored user id the thread only clears the flag and attempts no
				// connection.
				LoginEntity loginEntity = DB_CommonData.getLoginInfo(context);
				if(loginEntity != null && !TextUtils.isEmpty(loginEntity.userid)){
					try{
						LoginRq loginRq = new LoginRq();
						loginRq.userId = loginEntity.userid;
						loginRq.userPwd = loginEntity.password;
						// Blocks this background thread until XmppManager returns a connection,
						// which is only passed on when it is both connected and authenticated.
						XMPPConnection connect = imController.getConnection(loginRq,"startLogin");
						if(connect.isConnected()&&connect.isAuthenticated()){
							getInstance().startChatMessageService(connect,context);
						}
						isRunReLoginConnection = false;
					}catch(Exception e){
						e.printStackTrace();
						// On any failure it falls back to the connection XmppManager already
						// holds; startChatMessageService then attaches listeners only if that
						// connection is authenticated.
						getInstance().startChatMessageService(XmppManager.getInstance().getConnection(),context);
						isRunReLoginConnection = false;
					}
				}
				isRunReLoginConnection = false;
			};
		}.start();
	}
	
	/**
	 * 设置消息回调监听
	 */
	public static void setUyiMessageListener(UyiMessageListener listener){
		mMessageListener = listener;
	}
	
	/**
	 * 判断用户消息是否需要过滤掉
	 * return boolean
	 * 符合条件返回true,过滤掉消息，反之false
	 */
	private boolean isMessageFilter(String userLevel){
		boolean isMessageFilter = false;
		if(!TextUtils.isEmpty(userLevel)){
			String filter_userLevel = SharePreferenceSave.getInstance(context).getParameterSharePreference("FILTERUSERLEVEL");
			// A sender level that fails to parse stays 0.
			int result = 0;
			try{
				result = Integer.parseInt(userLevel);
			}catch(NumberFormatException e){
				
			}
			// -1 stands for no threshold, and against it every level of 0 or more passes.
			int filterResult = -1;
			if(!KOStringUtil.getInstance().isNull(filter_userLevel)){
				try{
					filterResult = Integer.parseInt(filter_userLevel);
				}catch(NumberFormatException e){
					
				}
			}
			// Example: level "2" against threshold "3" gives 2 < 3, so the message is filtered;
			// level "3" or higher passes.
			if(result >= filterResult) {
				isMessageFilter = false;
			} else {
				isMessageFilter = true;
			}
		}
		return isMessageFilter;
	}

	/**
	 * 移除监听并断开连接
	 */
	public void stopConnection(){
		// Listeners are detached first, so closing the connection fires none of this class's
		// callbacks.
		if (connection != null) {
			if (packetListener != null) {
				connection.removePacketListener(packetListener);
			}
			if (connectionListener != null) {
				connection.removeConnectionListener(connectionListener);
			}
			connection.removeUEConnectionListener();
			if (connection.isConnected()) {
				// The disconnect runs on a daemon thread and the caller waits at most 10 seconds,
				// so a stalled disconnect neither blocks the caller longer than that nor keeps the
				// process alive.
				Thread t = new Thread(new Runnable() {
					public void run() {
						try {
							connection.disconnect();
						} catch (Exception e) {
						}
					}
				}, "xmpp-disconnector");
				t.setDaemon(true);
				t.start();
				try {
					t.join(10000);
				} catch (InterruptedException e) {
					connection = null;
				}
			}

		}
	}
	
	
	/**
	 * Returns epoch milliseconds as a string. Empty input gives the current time, and so does
	 * unparsable input, because date keeps its initial new Date() value.
	 */
	public String formativeTimeToTimestamp(String date_time,String FARMAT_DATE_TIME){
		String time = "";
		if(TextUtils.isEmpty(date_time)){
			time = String.valueOf(System.currentTimeMillis());
		}else{
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(FARMAT_DATE_TIME);
			Date date = new Date();
			try{
				date = simpleDateFormat.parse(date_time);
			}catch(ParseException e){
				e.printStackTrace();
			}
			time = String.valueOf(date.getTime());
		}
		return time;
		
	}
	
	/**
	 * 重连成功后发送保持连接广播
	 */
	private ConnectionListener connectionListener = new ConnectionListener() {
		@Override
		public void reconnectionSuccessful() {
			// Sent only when the connection's automatic reconnection succeeds; the other callbacks
			// are empty.
			Intent intent = new Intent("keep_connect_openfire");
			context.sendBroadcast(intent);
		}
		
		@Override
		public void reconnectionFailed(Exception e) {
		}
		
		@Override
		public void reconnectingIn(int seconds) {
		}
		
		@Override
		public void connectionClosedOnError(Exception arg0) {
		}
		
		@Override
		public void connectionClosed() {

		}
	};
	
	/**
	 * 连接因冲突（其他设备登录）断开时发送广播
	 */
	private XMPPConnection.UEConnectionListener uEListener = new XMPPConnection.UEConnectionListener() {
		
		@Override
		public void connectionClosedOnError(Exception arg0) {
			// Only a closure whose message contains "conflict" is reported, and the full message
			// text goes into the "message" extra.
			String message  = arg0.getMessage();
			if(!TextUtils.isEmpty(message)){
				if(message!=null&& message.contains("conflict")){
					Intent intent = new Intent("OTHERDEVICELOGIN");
					intent.putExtra("message", message);
					context.sendBroadcast(intent);
				}
			}
		}

	};
	
	/**
	 * 消息总监听
	 */
	private PacketListener packetListener = new PacketListener() {
		@Override
		public void processPacket(Packet packet) {
			
			synchronized (packet) {
				// The ConstantUtil markers are matched against the whole presence XML; kick-out is
				// checked first, so a presence containing both markers only produces the exit-room
				// broadcast.
				if (packet instanceof Presence) {//踢出直播间或系统关闭
					Presence presencce = (Presence) packet;
					String mExitPresence = presencce.toXML();
					if(!TextUtils.isEmpty(mExitPresence)){
						if(mExitPresence.contains(ConstantUtil.KEY_KICKOUT_SERVER)){//被踢出直播间
							Intent intent = new Intent("sendexitroom_presence");
							intent.putExtra("from", presencce.getFrom());
							intent.putExtra("to", presencce.getTo());
							context.sendBroadcast(intent);
						}else if (mExitPresence.contains(ConstantUtil.KEY_SYSTEM_SHUTDOWN)) {
							Intent intent = new Intent("keep_connect_openfire");
							intent.putExtra("from", presencce.getFrom());
							intent.putExtra("to", presencce.getTo());
							context.sendBroadcast(intent);
						}
					}
				}
				if (packet instanceof Message) {
					Message message = (Message) packet;
					// Broadcast-address messages go to SENDSYTEMBROADCAST and the static callback,
					// then still run through all the property checks below.
					if((message.getTo()).contains("all@broadcast." + connection.getServiceName())){//群发消息
						Intent intent = new Intent("SENDSYTEMBROADCAST");
						intent.putExtra("body", message.getBody());
						context.sendBroadcast(intent);
						// 回调给需要监听的类
						if(mMessageListener != null){
							mMessageListener.messageCallback(message.getBody());
						}
					}
					String fromId = "";
					// Example: "u100@host/res" gives "u100"; a sender with no '@' is used whole.
					if (message.getFrom().contains("@")) {
						fromId = message.getFrom().substring(0,message.getFrom().lastIndexOf("@"));
					} else {
						fromId = message.getFrom();
					}
					// 判断是否关闭程序的消息
					String isExitProgram = (String) message.getProperty("isExitProgram");
					// An isExitProgram value of "1" overrides everything else, so only EXITPROGRAM
					// is broadcast.
					if (!TextUtils.isEmpty(isExitProgram) && "1".equals(isExitProgram)) {
						// 退出程序
						Intent intent = new Intent("EXITPROGRAM");
						context.sendBroadcast(intent);
					} else {
						// 聊天室消息
						String mChatroomMessage = (String) message.getProperty("chatroom_type");
						// The string "null" counts as absent here and in every property check
						// below.
						if (!TextUtils.isEmpty(mChatroomMessage) &&!"null".equals(mChatroomMessage)) {
							Intent mChatroomIntent = new Intent("chatroom_message_notice");
							mChatroomIntent.putExtra("chatroom_type", mChatroomMessage);
							mChatroomIntent.putExtra("body", message.getBody());
							context.sendBroadcast(mChatroomIntent);
						} else {
						// 直播间和聊天室类型值为null 直播间房间消息通知
							if(message.getType().toString().trim().equals("chat")){
								Intent mChatroomIntent = new Intent("chatroom_message_notice");
								mChatroomIntent.putExtra("chatroom_type", mChatroomMessage);
								mChatroomIntent.putExtra("body", message.getBody());
								if(!TextUtils.isEmpty(message.getTo())&&!TextUtils.isEmpty(connection.getServiceName())){
									String [] getTos= message.getTo().split("@"+connection.getServiceName());
									if(getTos != null && getTos.length >= 1)
										mChatroomIntent.putExtra("getTo",getTos[0]);
								}
								context.sendBroadcast(mChatroomIntent);
							}
							// 聊天室弹窗消息
							String mChatroomDialogMessage = (String) message.getProperty("chatroom_dialog");
							// A chatroom_dialog property equal to "chatroom_dialog" produces only
							// the dialog broadcast. Otherwise the sender must not be blacklisted
							// for the logged-in user and must pass the level filter before friend
							// handling runs.
							if(!TextUtils.isEmpty(mChatroomDialogMessage) && !"null".equals(mChatroomDialogMessage)&&"chatroom_dialog".equals(mChatroomDialogMessage)){
								Intent mChatroomIntent = new Intent("chatroom_dialog");
								mChatroomIntent.putExtra("body", message.getBody());
								context.sendBroadcast(mChatroomIntent);
							}else if(!friendInfoService.findBlackById(DB_CommonData.getLoginInfo(context).userid, fromId)&&!isMessageFilter((String) message.getProperty("userLevel"))){ 
								// 不在黑名单且未被等级过滤
								// 是否有添加好友通知
								String mAddFriendNotice = (String) message.getProperty("AddFriendNotice");
								if (mAddFriendNotice != null && !"null".equals(mAddFriendNotice) && !"".equals(mAddFriendNotice)) {
									Intent intentFriendNotification = new Intent("AddFriendNotice");
									context.sendBroadcast(intentFriendNotification);
								}
								// 是否有删除好友通知
								String mCancelFriendNotice = (String) message.getProperty("CancelFriendNotice");
								if (mCancelFriendNotice != null && !"null".equals(mCancelFriendNotice)&& !"".equals(mCancelFriendNotice)) {
									Intent intent = new Intent("CancelFriendNotice");
									intent.putExtra("fromId", fromId);
									context.sendBroadcast(intent);
								}
								// Without a msgtype nothing more happens; any add or cancel notice
								// has already been broadcast above.
								String msgtype = (String) message.getProperty("msgtype");
									if (msgtype != null && !msgtype.equals("") && !"null".equals(msgtype)) {
										// For a registered sender the message goes to that
										// listener and no chat record is saved.
										if (listeners.containsKey(fromId)) {// 该发送人已注册消息监听
											// 如果有删除好友的通知,则不给聊天回调监听发消息。
											if (mCancelFriendNotice == null || "null".equals(mCancelFriendNotice) || "".equals(mCancelFriendNotice)) {
												// The listener is also skipped when userLevel is
												// empty or "1".
												String userLevel = (String) message.getProperty("userLevel");
												if(!TextUtils.isEmpty(userLevel)&&!userLevel.equals("1")){
													listeners.get(fromId).processMessage(null,message);
												}
											}
											// Type "6" from a registered sender produces no
											// FRIENDMESSAGE broadcast.
											if (!msgtype.equals("6")) {
	
												Intent intent = new Intent("FRIENDMESSAGE");
	
												if (mAddFriendNotice != null && !"null".equals(mAddFriendNotice)&& !"".equals(mAddFriendNotice)) {
													intent.putExtra("AddFriendNotice", true);
													intent.putExtra("fromId", fromId);
													context.sendBroadcast(intent);
												}else if (mCancelFriendNotice != null && !"null".equals(mCancelFriendNotice)&& !"".equals(mCancelFriendNotice)) {
													intent.putExtra("CancelFriendNotice", true);
													intent.putExtra("fromId", fromId);
													context.sendBroadcast(intent);
												}
												// When a notice branch above has already sent this
												// intent and this check also passes, the same intent
												// is broadcast again.
												if (ShowCurrentUtil
														.getInstance()
														.isShowProgram(
																"com.telletro",
																context)) {
													intent.putExtra("fromId", fromId);
													context.sendBroadcast(intent);
												}
											} 
										} else {// 保存收到的消息
											// For a sender with no registered listener, the
											// message is saved unless it is a cancel notice or
											// type 6.
											ChatRecordService chatRecordService = new ChatRecordService();
											ChatRecordEntity entity = new ChatRecordEntity();
											entity.friend_id = fromId;
											if (!msgtype.equals("6")) { // 非类型6消息
												Intent intent = new Intent(
														"FRIENDMESSAGE");
												if (mCancelFriendNotice != null
														&& !"null".equals(mCancelFriendNotice)&& !"".equals(mCancelFriendNotice)) {
													intent.putExtra("CancelFriendNotice", true);
												} else { // 保存信息到数据库
													entity.my_id = DB_CommonData.getLoginInfo(context).userid;
													// The subject carries the send time in this pattern,
													// and an empty or unparsable subject gives the
													// receive time.
													entity.chattime = formativeTimeToTimestamp(message.getSubject(),"yyyy-MM-dd HH:mm:ss");
													entity.read = 2;
													entity.distance = (String) message.getProperty("instance");
													// A non-numeric msgtype throws NumberFormatException
													// here, outside the try below, which ends the
													// handling of this packet.
													entity.type = Integer.valueOf((String) message.getProperty("msgtype"));
													entity.issend = 0;
													
													// Only type 1 stores the body as chatrecord, so
													// other types are saved with no text.
													switch (Integer.valueOf(msgtype)) {
													case 1:
														entity.chatrecord = message.getBody();
														break;
													}
													try {
														String userLevel = (String) message.getProperty("userLevel");
														// Saved only when userLevel is non-empty and not
														// "1", the same rule as the listener path.
														if(!TextUtils.isEmpty(userLevel)&&!userLevel.equals("1")){
															chatRecordService.save(entity);
														}
														
													} catch (Exception e) {
														e.printStackTrace();
													}
													// 是否有添加好友通知
													if (mAddFriendNotice != null && !"null".equals(mAddFriendNotice)&& !"".equals(mAddFriendNotice)) {
														intent.putExtra("AddFriendNotice", true);
													}
												}
												// For any non-6 type this broadcast is sent whether
												// or not the record was saved.
												intent.putExtra("fromId", fromId);
												context.sendBroadcast(intent);
	
											} else {
												// 将该好友的聊天记录标记为已读
												chatRecordService.updateRead(entity.friend_id, DB_CommonData.getLoginInfo(context).userid,1, 1);
											}
										}
									}
								}
						}
					}
				}
			}
		}
	};
	
}
