/*
 * Runs the app's chat code against a live XMPP server inside Robolectric tests. The class-level
 * hooks start the server with two accounts before the tests and stop it after them. Each test logs
 * 10001 in through RqLogic, then opens a plain Smack connection for 10002 through login and keeps
 * it in other, so that tearDown can close it. One test checks that a message sent in a room joined
 * through XmppManager reaches 10002 in the same room. The other checks that a private letter from
 * 10001, received by ChatMessageService on 10002's connection, is stored as a chat record.
 */
package com.telletro.showvideo.xmpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.telletro.showvideo.AppTestSupport;
import com.telletro.showvide.db.entity.ChatRecordEntity;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.ChatRecordService;
import com.telletro.showvide.db.service.LoginService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.function.logic.RqLogic;
import com.telletro.showvideo.xmpp.core.XmppManager;
import com.telletro.showvideo.xmpp.service.ChatMessageService;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.muc.DiscussionHistory;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Chat against a real server: prosody (stubs/prosody/prosody.sh, 127.0.0.1:5222) with the
 * accounts 10001 and 10002. The app logs in with RqLogic.sendLogin through XmppManager, which
 * connects to VideoJNIUtil.serverAddress; a second connection made here plays the other user.
 */
@RunWith(RobolectricTestRunner.class)
public class XmppTest {

	/**
	 * The second user's connection, set inside each test and disconnected after it; it stays null
	 * if a test fails before logging 10002 in.
	 */
	private XMPPConnection other;

	@BeforeClass
	public static void startServer() throws Exception {
		AppTestSupport.startXmpp("10001", "pw10001", "10002", "pw10002");
	}

	@AfterClass
	public static void stopServer() throws Exception {
		AppTestSupport.stopXmpp();
	}

	@After
	public void tearDown() {
		if (other != null) {
			other.disconnect();
		}
	}

	@Test
	public void roomMessageReachesAnotherConnectionInTheRoom() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The asserts below need an authenticated, secure app connection whose bare JID, the part
		// before "/resource", is 10001 at the server's service name.
		assertEquals("login_ok", RqLogic.getInstance().sendLogin(app, "10001", "pw10001"));
		XMPPConnection mine = XmppManager.getInstance().getConnection();
		assertTrue(mine.isAuthenticated());
		assertTrue(mine.isSecureConnection());
		assertEquals("10001@" + mine.getServiceName(), mine.getUser().split("/")[0]);

		MultiUserChat myRoom = XmppManager.getInstance().getUserChat("9001", "me@userid10001");
		assertTrue(myRoom.isJoined());
		other = login("10002", "pw10002");
		// Joins by the full room address taken from myRoom rather than by "9001", so both
		// connections land in the same room however getUserChat builds that address.
		MultiUserChat otherRoom = new MultiUserChat(other, myRoom.getRoom());
		DiscussionHistory noHistory = new DiscussionHistory();
		// Zero max stanzas asks the room for no history on join, so earlier messages cannot be
		// mistaken for the one sent below.
		noHistory.setMaxStanzas(0);
		otherRoom.join("other@userid10002", null, noHistory, 5000);

		myRoom.sendMessage("0@useridme@useridhello room");

		Message received = null;
		// Polls in 500 ms steps for up to 10 seconds and stops at the first message that has a
		// body.
		long end = System.currentTimeMillis() + 10000;
		while (received == null && System.currentTimeMillis() < end) {
			Message message = otherRoom.nextMessage(500);
			// the room's subject comes first, without a body
			if (message != null && message.getBody() != null) {
				received = message;
			}
		}
		assertNotNull("no room message", received);
		assertEquals("0@useridme@useridhello room", received.getBody());
		// In a groupchat the sender is the room address plus the nickname that was passed to
		// getUserChat.
		assertEquals(myRoom.getRoom() + "/me@userid10001", received.getFrom());
		assertEquals(Message.Type.groupchat, received.getType());
	}

	@Test
	public void privateLetterIsSavedByChatMessageService() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		AppTestSupport.openDatabase();
		LoginEntity login = new LoginEntity();
		login.userid = "10002";
		login.password = "pw10002";
		login.richeslevel = "3";
		new LoginService().saveOrUpdateLoginInfo(login);

		// 10001 sends; the message service listens on 10002's connection
		assertEquals("login_ok", RqLogic.getInstance().sendLogin(app, "10001", "pw10001"));
		other = login("10002", "pw10002");
		// Started before sendPacketResults, so the listener is on 10002's connection when the
		// letter arrives.
		ChatMessageService.getInstance().startChatMessageService(other, app);

		assertTrue(RqLogic.getInstance().sendPacketResults(app, "10002", "hello letter", "2024-05-01 12:00:00", "1"));

		List<ChatRecordEntity> records = new ArrayList<ChatRecordEntity>();
		long end = System.currentTimeMillis() + 10000;
		// Reads the database every 100 ms for up to 10 seconds, because the record is written only
		// after the service receives the message.
		while (records.isEmpty() && System.currentTimeMillis() < end) {
			Thread.sleep(100);
			records = new ChatRecordService().getListByFriendIdAnnal("10001", 1, 20, "10002", null);
		}
		// Stopped before the asserts, so a failing assert does not leave the service running.
		ChatMessageService.getInstance().stopConnection();
		assertEquals(1, records.size());
		ChatRecordEntity record = records.get(0);
		assertEquals("hello letter", record.chatrecord);
		assertEquals(1, record.type);
		assertEquals(0, record.issend);
		assertEquals(2, record.read);
		// chattime holds epoch milliseconds as a string; the expected value parses the sent time
		// with the same pattern in the default time zone.
		assertEquals(String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2024-05-01 12:00:00").getTime()),
				record.chattime);
	}

	private XMPPConnection login(String user, String password) throws XMPPException {
		String serviceName = XmppManager.getInstance().getConnection().getServiceName();
		ConnectionConfiguration config = new ConnectionConfiguration("127.0.0.1", 5222, serviceName);
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		XMPPConnection connection = new XMPPConnection(config);
		connection.connect();
		connection.login(user, password);
		return connection;
	}
}
