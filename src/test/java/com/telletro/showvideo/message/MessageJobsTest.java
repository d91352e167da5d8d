/*
 * Robolectric tests for the message tab and the screens it opens: the latest-message list, system
 * and personal notices, letters, the new-friends list, guild chat and the message settings. setUp
 * logs in 10001 and empties the letter, friend and guild tables. It also clears the guild fields,
 * switches every message kind on and resets the statics the message tab uses, so each test builds
 * exactly the data it checks. Screens are started through start so tearDown can destroy them.
 * Extra chat clients go through connect so tearDown can disconnect them. The row helpers locate
 * message-tab rows by their mType, not by position.
 */
package com.telletro.showvideo.message;

import static com.telletro.showvideo.AppTestSupport.answer;
import static com.telletro.showvideo.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.Switch;
import android.widget.TextView;

import com.telletro.showvide.db.entity.ChatRecordEntity;
import com.telletro.showvide.db.entity.FriendInfoEntity;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.AGChatrecordService;
import com.telletro.showvide.db.service.ChatRecordService;
import com.telletro.showvide.db.service.FriendInfoService;
import com.telletro.showvide.db.service.LoginService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.AppTestSupport;
import com.telletro.showvideo.activity.GroupFragmentMainActivity;
import com.telletro.showvideo.activity.MainMessageActivity;
import com.telletro.showvideo.activity.NewFriendListActivity;
import com.telletro.showvideo.activity.PLetterMessageActivity;
import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.activity.UyiAGChattingActivity;
import com.telletro.showvideo.activity.UyiMessageListActivity;
import com.telletro.showvideo.activity.UyiMessageSettingActivity;
import com.telletro.showvideo.entity.ChatRecordListEntity;
import com.telletro.showvideo.function.logic.AgChatRoomListenerLogic;
import com.telletro.showvideo.function.logic.MessageComparatorLogic;
import com.telletro.showvideo.function.logic.PLetterMsgComparatorLogic;
import com.telletro.showvideo.function.logic.RqLogic;
import com.telletro.showvideo.function.logic.UyiAGHistoryMessageLogic;
import com.telletro.showvideo.util.SharePreferenceSave;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.muc.DiscussionHistory;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubserver.ApiServer;

/**
 * The jobs of the message tab (tab 2): the message list with its counts (10138), system and
 * personal notices (10133, 10082), private letters with friends and from non-friends, guild chat
 * with its history, and the message settings. The stand-in API server answers with the JSON
 * written here; letters and guild chat go through the stand-in chat server (prosody) with the
 * accounts 10001 (the user), 10002 (a friend) and 10003 (not a friend), guild 7001.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

	/**
	 * A fresh API server for each test, stopped last in tearDown.
	 */
	private ApiServer api;
	/**
	 * Chat clients the tests open for other users; each is disconnected in tearDown.
	 */
	private final List<XMPPConnection> others = new ArrayList<XMPPConnection>();
	/**
	 * Every screen built through start, kept so tearDown can destroy those a test left open.
	 */
	private final List<ActivityController<?>> screens = new ArrayList<ActivityController<?>>();

	@BeforeClass
	public static void startChatServer() throws Exception {
		// Three accounts: the user, a friend and a non-friend, created once for the class.
		AppTestSupport.startXmpp("10001", "pw10001", "10002", "pw10002", "10003", "pw10003");
	}

	@AfterClass
	public static void stopChatServer() throws Exception {
		AppTestSupport.stopXmpp();
	}

	@Before
	public void setUp() throws Exception {
		api = AppTestSupport.startApi();
		AppTestSupport.login("10001", "pw10001");
		// The tables are emptied only after the login, so every test begins with no letters,
		// friends or guild records for 10001.
		DB_CommonData.myDB.execSQL("delete from chatrecord");
		DB_CommonData.myDB.execSQL("delete from friendinfo");
		DB_CommonData.myDB.execSQL("delete from agchatrecord");
		// Passing null leaves the user in no guild; only tests that call updateLogin with a group
		// id get a guild row.
		updateLogin(null);
		// the default settings the splash screen stores: every kind of message shown
		SharePreferenceSave save = SharePreferenceSave.getInstance(RuntimeEnvironment.getApplication());
		for (String key : new String[] { "savepersionmessages", "savepersonnotice", "saveaggroup", "savesystemnotice" }) {
			save.saveOnlyParameters(key, "1");
		}
		// the main screen (tab host) that the message tab reports its count to
		GroupFragmentMainActivity.mCallback = (isSuccess, successDes, failReason) -> {
		};
		// Clearing this static keeps a latest-message result from an earlier test out of this one.
		MainMessageActivity.mGetNewLatestMessageRs = null;
		// whoever was logged in before has left the guild room (as logging out does)
		AgChatRoomListenerLogic.getInstant().leaveChatroom();
	}

	@After
	public void tearDown() {
		// Screens already closed by close(...) are skipped, because destroying a controller twice
		// would fail.
		for (ActivityController<?> screen : screens) {
			if (!screen.get().isDestroyed()) {
				screen.pause().stop().destroy();
			}
		}
		for (XMPPConnection other : others) {
			other.disconnect();
		}
		api.stop();
	}

	@Test
	public void latestCountsAndEachRowOpensItsScreen() throws Exception {
		// Putting the user in guild 7002 with the short name "Fans" is what produces the guild row
		// (type 4) and its name checked below.
		updateLogin("7002");
		answerLatestMessages();
		// Two unread letters from a friend (relation "1") and one from a non-friend (relation "2")
		// feed the letter row (type 5) and the new-friend row (type 6) separately.
		saveFriend("10002", "Friend", "1");
		saveLetter("10002", "hi there", 0);
		saveLetter("10002", "are you there", 0);
		saveFriend("10003", "Stranger", "2");
		saveLetter("10003", "hello from a stranger", 0);

		// the main screen, tab 2
		AppTestSupport.allowHostedActivities();
		GroupFragmentMainActivity tabs = start(GroupFragmentMainActivity.class, new Intent());
		// Selects the message tab, which is the fragment tagged "2".
		GroupFragmentMainActivity.setCurrentPage(2);
		// The fragment and its list appear asynchronously; five rows means every kind is present:
		// system 1, personal 2, guild 4, letters 5 and new friends 6.
		waitFor(() -> {
			Fragment page = tabs.getSupportFragmentManager().findFragmentByTag("2");
			return page != null && page.getView() != null && page.getView().findViewById(R.id.listView) != null
					&& rows(messageList(page.getView())).size() == 5;
		});
		AbsListView list = messageList(tabs.getSupportFragmentManager().findFragmentByTag("2").getView());

		// System notice 1 (the skey answer has no count), personal notices 3 from the pkey count,
		// letters 2 (both letters from the friend) and new friends 1 (the single letter from the
		// non-friend).
		assertEquals("1", countShown(list, "1"));
		assertEquals("3", countShown(list, "2"));
		assertEquals("2", countShown(list, "5"));
		assertEquals("1", countShown(list, "6"));
		assertEquals("Fans" + tabs.getString(R.string.armygroup_armygroup), nameShown(list, "4"));

		// Started activities are recorded on the tab host, so the tab host is the screen passed to
		// clickRow.
		Intent system = clickRow(list, tabs, "1");
		assertEquals(UyiMessageListActivity.class.getName(), system.getComponent().getClassName());
		// Both notice rows open the same list screen, told apart only by the type extra.
		assertEquals("1", system.getStringExtra("type"));
		Intent person = clickRow(list, tabs, "2");
		assertEquals(UyiMessageListActivity.class.getName(), person.getComponent().getClassName());
		assertEquals("2", person.getStringExtra("type"));
		assertEquals(UyiAGChattingActivity.class.getName(), clickRow(list, tabs, "4").getComponent().getClassName());
		Intent letter = clickRow(list, tabs, "5");
		assertEquals(PLetterMessageActivity.class.getName(), letter.getComponent().getClassName());
		// The letter row opens the conversation with the friend who wrote, passed as friendid.
		assertEquals("10002", letter.getStringExtra("friendid"));
		assertEquals(NewFriendListActivity.class.getName(), clickRow(list, tabs, "6").getComponent().getClassName());
	}

	@Test
	public void systemNoticesAreReadAndPersonalNoticesDeleted() throws Exception {
		// The same list answers both notice types, since answers are registered per API method;
		// both notices get the current time.
		answer(api, "getNewMessageList", "{\"result\":\"1\",\"list\":["
				+ "{\"mid\":\"31\",\"title\":\"Welcome\",\"content\":\"Welcome to the app\",\"time\":\"" + now() + "\"},"
				+ "{\"mid\":\"32\",\"title\":\"Gift\",\"content\":\"You got a gift\",\"time\":\"" + now() + "\"}]}");
		answer(api, "deleteMessage", "{\"result\":\"1\"}");

		// Type "1" shows system notices, which the test only reads.
		UyiMessageListActivity system = start(UyiMessageListActivity.class, new Intent().putExtra("type", "1"));
		ListAdapter systemList = grid(system).getAdapter();
		waitFor(() -> systemList.getCount() == 2);
		// getView with no convertView renders a fresh row without waiting for the list to lay
		// itself out.
		View first = systemList.getView(0, null, grid(system));
		assertEquals("Welcome", text(first, R.id.title_textview));
		assertEquals("Welcome to the app", text(first, R.id.content_textview));

		UyiMessageListActivity person = start(UyiMessageListActivity.class, new Intent().putExtra("type", "2"));
		ListAdapter personList = grid(person).getAdapter();
		waitFor(() -> personList.getCount() == 2);
		// A long press on the second personal notice opens a dialog whose first item deletes it;
		// once the deleteMessage answer arrives only "Welcome" is left.
		personList.getView(1, null, grid(person)).findViewById(R.id.content_layout).performLongClick();
		shadowOf(latestDialog()).clickOnItem(0);
		waitFor(() -> personList.getCount() == 1);
		assertEquals("Welcome", text(personList.getView(0, null, grid(person)), R.id.title_textview));
	}

	@Test
	public void privateLetterWithAFriendIsSentReceivedAndKept() throws Exception {
		saveFriend("10002", "Friend", "1");
		// The app must be logged in on the chat server for the letter to travel over XMPP to the
		// friend.
		assertEquals("login_ok", RqLogic.getInstance().sendLogin(RuntimeEnvironment.getApplication(), "10001", "pw10001"));
		XMPPConnection friend = connect("10002", "pw10002");
		// The collector is created before the letter is sent, so the message cannot arrive unseen.
		PacketCollector toFriend = friend.createPacketCollector(new PacketTypeFilter(Message.class));

		Intent open = new Intent().putExtra("friendid", "10002");
		PLetterMessageActivity letters = start(PLetterMessageActivity.class, open);
		((EditText) letters.findViewById(R.id.send_msg)).setText("hello friend");
		letters.findViewById(R.id.send_layout).performClick();

		// nextResult waits up to 10 seconds and returns null on timeout, which the assertion below
		// reports.
		Message sent = (Message) toFriend.nextResult(10000);
		assertNotNull("the friend got no letter", sent);
		assertEquals("hello friend", sent.getBody());
		// The msgtype property "1" marks a letter; the letter(...) helper sets the same value on
		// the reply.
		assertEquals("1", sent.getProperty("msgtype"));

		// The reply is built the way the app sends letters, so the app files it under this
		// conversation and shows it alongside the sent one.
		friend.sendPacket(letter("hi back"));
		ListAdapter shown = grid(letters).getAdapter();
		waitFor(() -> shown.getCount() == 2);

		// reopened, both letters come back from the database
		close(letters);
		// The reopened screen has only the database to load from, so seeing both letters proves
		// both were saved.
		PLetterMessageActivity reopened = start(PLetterMessageActivity.class, open);
		ListAdapter kept = grid(reopened).getAdapter();
		waitFor(() -> kept.getCount() == 2);
		// Rows run oldest first: the user's own letter on the right, the friend's reply on the
		// left.
		assertEquals("hello friend", text(kept.getView(0, null, grid(reopened)), R.id.right_text_textview));
		assertEquals("hi back", text(kept.getView(1, null, grid(reopened)), R.id.left_text_textview));
	}

	@Test
	public void anEmptyLetterIsRefused() throws Exception {
		saveFriend("10002", "Friend", "1");
		PLetterMessageActivity letters = start(PLetterMessageActivity.class, new Intent().putExtra("friendid", "10002"));
		((EditText) letters.findViewById(R.id.send_msg)).setText("   ");
		letters.findViewById(R.id.send_layout).performClick();

		assertEquals(letters.getString(R.string.message_res_inputcontent), ShadowToast.getTextOfLatestToast());
		assertEquals(0, grid(letters).getAdapter().getCount());
		assertTrue(new ChatRecordService().getListChatAnnal("10001").isEmpty());
	}

	@Test
	public void aLetterToNoStoredFriendCloses() {
		// the screen closes in onCreate, so Android starts it no further
		ActivityController<PLetterMessageActivity> letters = Robolectric.buildActivity(PLetterMessageActivity.class, new Intent().putExtra("friendid", "10009")).create();
		// Only create() has run; with no stored friend 10009 the screen is already finishing.
		assertTrue(letters.get().isFinishing());
		// Destroying the half-started screen releases it; it was not added to screens, so tearDown
		// would not do this.
		letters.destroy();
	}

	@Test
	public void rowsOfTheSameTimeKeepTheirOrderBelowNewerOnes() {
		// Newer systime sorts first; Collections.sort is stable, so the two "1000" rows keep their
		// input order only if the comparator treats equal times as equal.
		ChatRecordListEntity first = new ChatRecordListEntity(), second = new ChatRecordListEntity(), newer = new ChatRecordListEntity();
		first.systime = second.systime = "1000";
		newer.systime = "2000";
		List<ChatRecordListEntity> rows = new ArrayList<ChatRecordListEntity>(Arrays.asList(first, second, newer));
		Collections.sort(rows, new MessageComparatorLogic());
		assertEquals(Arrays.asList(newer, first, second), rows);

		// The same rule is checked for the letter comparator: "2000" first, then the two "1000"
		// letters in input order.
		ChatRecordEntity letter = new ChatRecordEntity(), sameTime = new ChatRecordEntity(), newerLetter = new ChatRecordEntity();
		letter.systime = sameTime.systime = "1000";
		newerLetter.systime = "2000";
		List<ChatRecordEntity> letters = new ArrayList<ChatRecordEntity>(Arrays.asList(letter, sameTime, newerLetter));
		Collections.sort(letters, new PLetterMsgComparatorLogic());
		assertEquals(Arrays.asList(newerLetter, letter, sameTime), letters);
	}

	@Test
	public void lettersFromNonFriendsAreListedUnderNewFriends() throws Exception {
		// The sender's user info is answered with isattention "2", which is what the app stores
		// for someone the user does not follow.
		answer(api, "getUserInfo", "{\"result\":\"1\",\"list\":[{\"userid\":\"10003\",\"username\":\"Stranger\","
				+ "\"isattention\":\"2\"}]}");
		assertEquals("login_ok", RqLogic.getInstance().sendLogin(RuntimeEnvironment.getApplication(), "10001", "pw10001"));
		XMPPConnection stranger = connect("10003", "pw10003");
		stranger.sendPacket(letter("hello from a stranger"));
		// the message service saves the letter and asks the server who sent it
		waitFor(() -> new FriendInfoService().getFriendInfo("10003") != null);

		MainMessageActivity main = start(MainMessageActivity.class, new Intent());
		// With no notices answered and no friend letters, the only row is the new-friend row with
		// the single letter's count.
		waitFor(() -> rows(messageList(main)).size() == 1);
		assertEquals(main.getString(R.string.message_res_newfriend), nameShown(messageList(main), "6"));
		assertEquals("1", countShown(messageList(main), "6"));
		Intent newFriends = clickRow(messageList(main), main, "6");

		NewFriendListActivity list = start(NewFriendListActivity.class, newFriends);
		ListAdapter strangers = grid(list).getAdapter();
		waitFor(() -> strangers.getCount() == 1);
		View row = strangers.getView(0, null, grid(list));
		assertEquals("Stranger", text(row, R.id.username_textview));
		assertEquals("hello from a stranger", text(row, R.id.list_content));
		row.performClick();
		// Tapping a non-friend opens the same letter screen used for friends, with that sender's
		// id.
		Intent letter = shadowOf(list).getNextStartedActivity();
		assertEquals(PLetterMessageActivity.class.getName(), letter.getComponent().getClassName());
		assertEquals("10003", letter.getStringExtra("friendid"));
	}

	@Test
	public void guildChatShowsItsHistoryAndSends() throws Exception {
		// The user joins guild 7001, whose chat room the member below writes in.
		LoginEntity me = updateLogin("7001");
		// before the user comes, a guild member has written in the group
		XMPPConnection member = connect("10002", "pw10002");
		// The guild's room address is the group id at the conference domain.
		MultiUserChat memberRoom = new MultiUserChat(member, "7001@conference.showvideo");
		DiscussionHistory noHistory = new DiscussionHistory();
		// A history of zero stanzas keeps the member from receiving the room's past messages on
		// joining.
		noHistory.setMaxStanzas(0);
		// The nickname uses the same "@userid"-separated layout as the message below; join has no
		// password and a 5000 ms timeout.
		memberRoom.join("Friend@userid10002@useridofficer@userid@userid0@userid1234567", null, noHistory, 5000);
		// The body follows the same layout, with a JSON part, the plain text and a time one minute
		// (60000 ms) in the past, so this line is older than anything sent later.
		memberRoom.sendMessage("Friend@userid10002@useridofficer@userid@userid{\"type\":\"1\",\"content\":\"old news\"}"
				+ "@useridold news@userid" + (System.currentTimeMillis() - 60000));
		assertEquals("login_ok", RqLogic.getInstance().sendLogin(RuntimeEnvironment.getApplication(), "10001", "pw10001"));
		// after login the app fetches the group's history (as the splash screen does)
		Activity splash = Robolectric.buildActivity(Activity.class).setup().get();
		// The history request is made with a plain activity as its context and the updated login
		// entity carrying the guild.
		UyiAGHistoryMessageLogic.getIntance().handleAGHistoryMessage(splash, me, null);
		// the history is saved a second after it arrives, once the room's messages are parsed
		waitFor(Duration.ofMillis(50), () -> new AGChatrecordService().getListAGChat("7001").size() == 1);

		MainMessageActivity main = start(MainMessageActivity.class, new Intent());
		// the guild's group is joined and listened to (the app shows its own lines as they come back)
		waitFor(() -> rows(messageList(main)).size() == 1 && AgChatRoomListenerLogic.getInstant().hasCreateChatRoom()
				&& !AppTestSupport.listenersOf(AgChatRoomListenerLogic.class).isEmpty());
		// The guild row counts the one line from the history.
		assertEquals("1", countShown(messageList(main), "4"));

		// The chat screen is started from the intent the guild row produced, so it receives
		// whatever extras the row sets.
		UyiAGChattingActivity chat = start(UyiAGChattingActivity.class, clickRow(messageList(main), main, "4"));
		ListAdapter shown = grid(chat).getAdapter();
		waitFor(() -> shown.getCount() == 1);
		// Lines from other members are shown on the left.
		assertEquals("old news", text(shown.getView(0, null, grid(chat)), R.id.left_text));

		((EditText) chat.findViewById(R.id.send_msg)).setText("hello guild");
		chat.findViewById(R.id.send_layout).performClick();
		// The sent line appears only when the room echoes it back, which needs the listener the
		// wait above confirmed.
		waitFor(() -> shown.getCount() == 2);
		assertEquals("hello guild", text(shown.getView(1, null, grid(chat)), R.id.right_text));
		Message received = null;
		// Reads room messages for up to 10 seconds, 500 ms at a time, skipping any whose body
		// lacks the sent text.
		for (long end = System.currentTimeMillis() + 10000; received == null && System.currentTimeMillis() < end;) {
			Message message = memberRoom.nextMessage(500);
			if (message != null && message.getBody() != null && message.getBody().contains("hello guild")) {
				received = message;
			}
		}
		assertNotNull("the guild member got nothing", received);
		// The guild table now holds the history line and the sent line.
		assertEquals(2, new AGChatrecordService().getListAGChat("7001").size());
	}

	@Test
	public void messageNoticesSwitchedOffLeaveTheListWithoutThem() throws Exception {
		// The answer provides both notice kinds and the letter provides a friend row, so without
		// the switches the list would have three rows.
		answerLatestMessages();
		saveFriend("10002", "Friend", "1");
		saveLetter("10002", "hi there", 0);

		UyiMessageSettingActivity settings = start(UyiMessageSettingActivity.class, new Intent());
		Switch letters = (Switch) settings.findViewById(R.id.message_checkbox);
		Switch personNotices = (Switch) settings.findViewById(R.id.personnotice_checkbox);
		assertTrue(letters.isChecked());
		// Clicking turns letters and personal notices off; the screen is then closed before the
		// message tab is built.
		letters.performClick();
		personNotices.performClick();
		close(settings);

		MainMessageActivity main = start(MainMessageActivity.class, new Intent());
		// Only the system notice row (type "1") remains; there is no guild because setUp cleared
		// it, and no letters from non-friends.
		waitFor(() -> rows(messageList(main)).size() == 1);
		assertEquals("1", rows(messageList(main)).get(0).mType);
	}

	// ---- the screens

	private <T extends Activity> T start(Class<T> type, Intent intent) {
		// setup() runs create, start and resume; the controller is kept so the screen can be
		// destroyed later.
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		screens.add(controller);
		return controller.get();
	}

	/**
	 * Matches by identity and takes the screen through pause, stop and destroy, the order Android
	 * uses.
	 */
	private void close(Activity activity) {
		for (ActivityController<?> screen : screens) {
			if (screen.get() == activity) {
				screen.pause().stop().destroy();
			}
		}
	}

	/**
	 * The letter, notice, guild-chat and new-friends screens all show their rows in a view with
	 * this id.
	 */
	private static AbsListView grid(Activity activity) {
		return (AbsListView) activity.findViewById(R.id.grid_view_with_header_and_footer);
	}

	/** The list of the message tab (MainMessageActivity) */
	private static AbsListView messageList(View screen) {
		return (AbsListView) screen.findViewById(R.id.listView);
	}

	/**
	 * Searches the whole window, for a message tab started as its own activity and not as a
	 * fragment.
	 */
	private static AbsListView messageList(Activity main) {
		return messageList(main.getWindow().getDecorView());
	}

	/** The rows of the message tab's list */
	private static List<ChatRecordListEntity> rows(AbsListView list) {
		ListAdapter adapter = list.getAdapter();
		List<ChatRecordListEntity> rows = new ArrayList<ChatRecordListEntity>();
		for (int i = 0; i < adapter.getCount(); i++) {
			rows.add((ChatRecordListEntity) adapter.getItem(i));
		}
		return rows;
	}

	/**
	 * Returns the index of the first row of the type and fails the test if there is none.
	 */
	private static int position(AbsListView list, String type) {
		List<ChatRecordListEntity> rows = rows(list);
		for (int i = 0; i < rows.size(); i++) {
			if (type.equals(rows.get(i).mType)) {
				return i;
			}
		}
		throw new AssertionError("no row of type " + type);
	}

	/**
	 * Renders the row with no convertView, so each call builds a new view from the adapter's
	 * current data.
	 */
	private static View rowView(AbsListView list, String type) {
		return list.getAdapter().getView(position(list, type), null, list);
	}

	/** The unread count on the row, "" when none is shown */
	private static String countShown(AbsListView list, String type) {
		View row = rowView(list, type);
		return row.findViewById(R.id.circle_layout).getVisibility() == View.VISIBLE ? text(row, R.id.circle_textview) : "";
	}

	private static String nameShown(AbsListView list, String type) {
		return text(rowView(list, type), R.id.username_textview);
	}

	/** Taps the row and returns the screen it starts (from the activity that shows the list) */
	private static Intent clickRow(AbsListView list, Activity screen, String type) {
		int position = position(list, type);
		list.performItemClick(rowView(list, type), position, position);
		Intent started = shadowOf(screen).getNextStartedActivity();
		assertNotNull("row " + type + " opened nothing", started);
		return started;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static AlertDialog latestDialog() {
		// Fails the test at once if no dialog has been shown.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		return dialog;
	}

	// ---- the data

	private void answerLatestMessages() throws Exception {
		// skey is the latest system notice and pkey the latest personal one with a count of 3;
		// both carry the current time.
		answer(api, "getNewLatestMessage", "{\"result\":\"1\","
				+ "\"skey\":{\"sid\":\"7\",\"title\":\"Welcome\",\"time\":\"" + now() + "\"},"
				+ "\"pkey\":{\"title\":\"You got a gift\",\"count\":\"3\",\"time\":\"" + now() + "\"}}");
	}

	/** The logged-in user 10001 (wealth level 3), in the guild groupid, short name "Fans", when one is given */
	private static LoginEntity updateLogin(String groupid) {
		// Loads the login row saved in setUp, sets the wealth level and member position, and sets
		// or clears the guild fields depending on groupid.
		LoginEntity me = new LoginService().findLoginInfo();
		me.richeslevel = "3";
		me.mypositon = "0";
		me.mypositonname = "member";
		me.groupid = groupid;
		me.agshortname = groupid == null ? null : "Fans";
		me.agname = groupid == null ? null : "Fans guild";
		new LoginService().saveOrUpdateLoginInfo(me);
		// The cached copy in DB_CommonData is cleared, so the row saved just above is what the app
		// reads next.
		DB_CommonData.loginInfo = null;
		return me;
	}

	/** relation "1" is a friend the user follows, "2" anyone else */
	private static void saveFriend(String userid, String name, String relation) {
		// The id is stored both as userid and friend_id, with 10001 as the owner.
		FriendInfoEntity friend = new FriendInfoEntity();
		friend.userid = userid;
		friend.friend_id = userid;
		friend.my_id = "10001";
		friend.username = name;
		friend.relation = relation;
		new FriendInfoService().save(friend);
	}

	/** A letter received from userid and not read yet (read 2), as the message service stores it */
	private static void saveLetter(String userid, String text, int issend) {
		// Each call stores a new unread letter timed now; all callers pass issend 0.
		ChatRecordEntity letter = new ChatRecordEntity();
		letter.friend_id = userid;
		letter.my_id = "10001";
		letter.chatrecord = text;
		letter.chattime = now();
		letter.type = 1;
		letter.issend = issend;
		letter.read = 2;
		new ChatRecordService().save(letter);
	}

	/** A letter to the user as the app sends one (RqLogic.sendPacketResults) */
	private static Message letter(String text) {
		// The letter is addressed to the user's bare JID; userLevel "3" matches the wealth level
		// updateLogin stores.
		Message message = new Message("10001@showvideo");
		message.setSubject("2024-05-01 12:00:00");
		message.setBody(text);
		message.setProperty("msgtype", "1");
		message.setProperty("userLevel", "3");
		return message;
	}

	private XMPPConnection connect(String user, String password) throws Exception {
		// The domain is fixed here, so this helper does not need the app to be connected first.
		ConnectionConfiguration config = new ConnectionConfiguration("127.0.0.1", 5222, "showvideo");
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		XMPPConnection connection = new XMPPConnection(config);
		connection.connect();
		connection.login(user, password);
		// Recorded so tearDown disconnects it even if the test fails.
		others.add(connection);
		return connection;
	}

	/**
	 * The current time in milliseconds as a decimal string, the form the JSON answers and stored
	 * letters use.
	 */
	private static String now() {
		return String.valueOf(System.currentTimeMillis());
	}
}
