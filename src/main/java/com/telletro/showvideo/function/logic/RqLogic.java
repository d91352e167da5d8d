/*
 * Wraps XMPP operations on the connection owned by XmppManager. sendLogin obtains an authenticated
 * connection and, for a real user, starts ChatMessageService on it. The two send methods reuse the
 * current connection and refuse to send when it is missing, unauthenticated or anonymous.
 * Recipients are addressed as id@serviceName, and extra data travels as Smack message properties.
 */
package com.telletro.showvideo.function.logic;

import android.content.Context;
import android.text.TextUtils;

import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.xmpp.core.XmppManager;
import com.telletro.showvideo.xmpp.entity.LoginRq;
import com.telletro.showvideo.xmpp.service.ChatMessageService;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;

/**
 * 聊天服务器的请求：登录（并开启消息监听）、直播间私聊通知、私信
 */
public class RqLogic {

	private static RqLogic instance = null;

	public static synchronized RqLogic getInstance() {
		if (instance == null) {
			instance = new RqLogic();
		}
		return instance;
	}

	/**
	 * 登录聊天服务器；userid 为空时以游客身份登录。用户登录成功后开启消息监听（ChatMessageService）。
	 * 
	 * @return 成功 "login_ok"，失败 "login_fail"
	 */
	public String sendLogin(Context context, String userid, String password) {
		LoginRq loginRq = new LoginRq();
		loginRq.userId = userid;
		loginRq.userPwd = password;
		try {
			XMPPConnection connection = XmppManager.getInstance().getConnection(loginRq, "startLogin");
			// An unauthenticated connection and a caught XMPPException both fall through to
			// "login_fail".
			if (connection.isAuthenticated()) {
				// A guest login with an empty userid still returns "login_ok" but starts no
				// message listener.
				if (!TextUtils.isEmpty(userid)) {
					ChatMessageService.getInstance().startChatMessageService(connection, context);
				}
				return "login_ok";
			}
		} catch (XMPPException e) {
			e.printStackTrace();
		}
		return "login_fail";
	}

	/**
	 * 直播间里给 touserid 的私聊：发给对方本人，对方收到后提示这个房间有私聊。游客或未登录时抛出 XMPPException
	 * 
	 * @param roomid 房间号
	 * @param touserid 对方用户id
	 * @param message 私聊内容
	 */
	public void sendChatroomMessage(Context context, String roomid, String touserid, String message)
			throws XMPPException {
		XMPPConnection connection = XmppManager.getInstance().getConnection();
		// Anonymous connections count as not logged in, so guests get an exception here rather
		// than a silent return.
		if (connection == null || !connection.isAuthenticated() || connection.isAnonymous()) {
			throw new XMPPException("Not logged in");
		}
		// The message is chat-typed and carries roomid in its chatroom_type property; for example,
		// touserid 42 is addressed as 42@ followed by the service name.
		Message packet = new Message(touserid + "@" + connection.getServiceName(), Message.Type.chat);
		packet.setBody(message);
		packet.setProperty("chatroom_type", roomid);
		connection.sendPacket(packet);
	}

	/**
	 * 发私信给 friendid
	 * 
	 * @param chattime 发送时间（yyyy-MM-dd HH:mm:ss）
	 * @param msgtype 私信类型（1 文字）
	 * @return 已发出为 true；游客或未登录为 false
	 */
	public boolean sendPacketResults(Context context, String friendid, String chatrecord, String chattime,
			String msgtype) throws XMPPException {
		XMPPConnection connection = XmppManager.getInstance().getConnection();
		// Unlike sendChatroomMessage, a missing or guest login returns false here instead of
		// throwing.
		if (connection == null || !connection.isAuthenticated() || connection.isAnonymous()) {
			return false;
		}
		// The send time goes in the subject and the text in the body; no message type is set here.
		Message packet = new Message(friendid + "@" + connection.getServiceName());
		packet.setSubject(chattime);
		packet.setBody(chatrecord);
		packet.setProperty("msgtype", msgtype);
		// 发送人的财富等级，对方按它过滤消息
		LoginEntity loginEntity = DB_CommonData.getLoginInfo(context);
		// The userLevel property is added only when the stored login has a non-empty level.
		if (loginEntity != null && !TextUtils.isEmpty(loginEntity.richeslevel)) {
			packet.setProperty("userLevel", loginEntity.richeslevel);
		}
		connection.sendPacket(packet);
		return true;
	}
}
