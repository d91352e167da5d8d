/*
 * Keeps a single XMPP connection for the whole app and gives it out or replaces it. The
 * synchronized getConnection(LoginRq, mode) reuses the current connection when it is already
 * authenticated as the same user, or as a visitor. Otherwise it disconnects that connection and
 * connects and logs in again, over TLS. The join methods need a connected connection and enter the
 * multi-user room "<id>@conference.showvideo". The history join wraps the room in HistoryChat,
 * which buffers messages that arrive before the caller adds its listener.
 */
package com.telletro.showvideo.xmpp.core;

import android.text.TextUtils;

import com.pritero.showvideo.function.logic.VideoJNIUtil;
import com.telletro.showvideo.xmpp.entity.LoginRq;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smackx.muc.DiscussionHistory;
import org.jivesoftware.smackx.muc.MultiUserChat;

/**
 * 聊天服务器（XMPP）连接：登录，取当前连接，进入直播间/聊天室和公会群。
 * 服务器地址是 VideoJNIUtil.serverAddress。
 */
public class XmppManager {

	private static final int PORT = 5222;
	/** 聊天服务的域名：用户账号在这个域名下 */
	private static final String SERVICE_NAME = "showvideo";
	/** 游客（匿名）登录的域名 */
	private static final String GUEST_SERVICE_NAME = "guest." + SERVICE_NAME;
	/** 直播间、聊天室和公会群（多人聊天）所在的域名 */
	private static final String CONFERENCE_NAME = "conference." + SERVICE_NAME;

	private static XmppManager instance = null;
	/**
	 * Volatile because getConnection() and connected() read it without the lock that
	 * getConnection(LoginRq, mode) holds while it replaces the connection.
	 */
	private volatile XMPPConnection connection = null;

	public static synchronized XmppManager getInstance() {
		if (instance == null) {
			instance = new XmppManager();
		}
		return instance;
	}

	/**
	 * 当前连接；还没有登录过时为 null
	 */
	public XMPPConnection getConnection() {
		return connection;
	}

	/**
	 * 连接服务器并登录，返回这个连接；userId 为空时以游客身份匿名登录。
	 * 当前连接已是这个用户（或游客）登录着的，直接返回它；否则先断开它再新建连接。
	 * 
	 * @param loginRq 账号和密码
	 * @param mode 登录的场合（如 "startLogin"），不影响登录
	 */
	public synchronized XMPPConnection getConnection(LoginRq loginRq, String mode) throws XMPPException {
		// A null or empty userId means a visitor; loginRq itself must not be null.
		boolean isVisitor = TextUtils.isEmpty(loginRq.userId);
		if (connection != null && connection.isAuthenticated()) {
			if (isVisitor ? connection.isAnonymous()
					: loginRq.userId.equals(StringUtils.parseName(connection.getUser()))) {
				return connection;
			}
		}
		if (connection != null) {
			// 未连接时也要断开：停止自动重连，免得旧连接重新登录
			connection.disconnect();
		}
		ConnectionConfiguration config = new ConnectionConfiguration(VideoJNIUtil.serverAddress, PORT,
				isVisitor ? GUEST_SERVICE_NAME : SERVICE_NAME);
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.required);
		// The field is replaced before connecting, so if connect or login throws, it holds the new
		// unauthenticated connection, and the next call disconnects that one first.
		connection = new XMPPConnection(config);
		connection.connect();
		if (isVisitor) {
			connection.loginAnonymously();
		} else {
			connection.login(loginRq.userId, loginRq.userPwd);
		}
		return connection;
	}

	/**
	 * 以 nickname 进入直播间/聊天室或公会群，不取历史消息
	 * 
	 * @param roomId 房间号或公会群号
	 */
	public MultiUserChat getUserChat(String roomId, String nickname) throws XMPPException {
		DiscussionHistory history = new DiscussionHistory();
		// Zero stanzas asks the server to send none of the room's past messages on joining.
		history.setMaxStanzas(0);
		return join(new MultiUserChat(connected(), roomId + "@" + CONFERENCE_NAME), nickname, history);
	}

	/**
	 * 以 nickname 进入公会群，服务器随即发来群里的历史消息
	 */
	public MultiUserChat getUserChatHistoryMessage(String groupId, String nickname) throws XMPPException {
		// A null history leaves the amount of history up to the server, which is why HistoryChat
		// is used here.
		return join(new HistoryChat(connected(), groupId + "@" + CONFERENCE_NAME), nickname, null);
	}

	private MultiUserChat join(MultiUserChat muc, String nickname, DiscussionHistory history) throws XMPPException {
		// Blocks for up to Smack's packet reply timeout and throws XMPPException if the join is
		// refused or not answered.
		muc.join(nickname, null, history, SmackConfiguration.getPacketReplyTimeout());
		return muc;
	}

	private XMPPConnection connected() throws XMPPException {
		// The volatile field is copied once, so the check and the returned value refer to the same
		// connection even if another thread replaces it.
		XMPPConnection connection = this.connection;
		if (connection == null || !connection.isConnected()) {
			throw new XMPPException("Not connected");
		}
		return connection;
	}

	/**
	 * 进群后服务器马上发来历史消息，可能早于调用方加上消息监听：
	 * 监听加上之前收到的消息先存着，加上时按顺序交给它
	 */
	private static class HistoryChat extends MultiUserChat {
		/**
		 * Messages received before any listener is set, in arrival order; only touched while
		 * holding the HistoryChat monitor.
		 */
		private final List<Packet> mEarly = new ArrayList<Packet>();
		private PacketListener mListener;
		/**
		 * Registered with the superclass in the constructor, before join is called, so no history
		 * message can arrive without being buffered or delivered.
		 */
		private final PacketListener mRelay = new PacketListener() {
			@Override
			public void processPacket(Packet packet) {
				synchronized (HistoryChat.this) {
					if (mListener == null) {
						mEarly.add(packet);
					} else {
						mListener.processPacket(packet);
					}
				}
			}
		};

		HistoryChat(XMPPConnection connection, String room) {
			super(connection, room);
			// super is called so that the relay itself is registered, not routed through the
			// override below.
			super.addMessageListener(mRelay);
		}

		@Override
		public synchronized void addMessageListener(PacketListener listener) {
			mListener = listener;
			for (Packet packet : mEarly) {
				listener.processPacket(packet);
			}
			mEarly.clear();
		}

		@Override
		public synchronized void removeMessageListener(PacketListener listener) {
			// Removing any listener other than the current one does nothing. Removing the current
			// one also detaches the relay from the room, so later messages are neither buffered
			// nor delivered, and a later addMessageListener only sets mListener again.
			if (listener == mListener) {
				mListener = null;
				super.removeMessageListener(mRelay);
			}
		}
	}
}
