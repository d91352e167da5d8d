/*
 * Drives the chat room screen end to end: it is entered the way the room list does it, against the
 * test API server, whose answers each test writes as JSON files, and against a prosody chat server
 * with accounts 10001 (the app's user) and 10002. setUp starts a fresh API server and stores user
 * 10001 with riches level 6 and 1000 gold. It also answers the entry check with ENTER. enter()
 * opens the room screen and waits until its chat is joined and listened to, and joinAsOther() puts
 * user 10002 into room 9001 to send messages to the screen or receive them from it. tearDown
 * destroys the screen, lets pending HttpMessage answers run, and closes the second connection and
 * the API server.
 */
package com.telletro.showvideo.chatroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.LoginService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.AppTestSupport;
import com.telletro.showvideo.activity.ChatroomActivity;
import com.telletro.showvideo.activity.ChatroomSeparateActivity;
import com.telletro.showvideo.activity.MyApplicationProxy;
import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.chatroom.separate.ChatroomSeparateService;
import com.telletro.showvideo.entity.PublicMessageEntity;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.view.SingSelectLinearLayout;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketListener;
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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.time.Duration;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import stubserver.ApiServer;

/**
 * The chat room, entered from the room list the way its rooms are (ChatroomUtil.enterChatroom),
 * against the stand-in API server and the chat server (prosody, accounts 10001 = me and 10002).
 */
@RunWith(RobolectricTestRunner.class)
public class ChatroomJobsTest {

	/**
	 * The answer to isEnterChatroom that lets the user in; the screens are expected to show 5 as
	 * the top count, the value of tcount here.
	 */
	private static final String ENTER = "{\"result\":\"1\",\"r_auth\":\"{\\\"spublic\\\":\\\"1\\\",\\\"sprivate\\\":\\\"1\\\",\\\"limit\\\":\\\"-1\\\",\\\"time\\\":\\\"-1\\\"}\","
			+ "\"key\":{\"kicktime\":\"0\",\"banchattime\":\"0\",\"roomtype\":\"1\",\"o_type\":\"1\",\"count\":\"12\",\"userpopular\":\"77\",\"tcount\":\"5\",\"isattention\":\"2\"}}";

	private ApiServer api;
	private ChatroomRsEntity room;
	/**
	 * Set by enter() or by a test that builds a screen itself; tearDown destroys it, and a test
	 * that destroys it itself sets it to null.
	 */
	private ActivityController<? extends Activity> controller;
	/**
	 * The second user's connection from joinAsOther, closed in tearDown.
	 */
	private XMPPConnection other;

	@BeforeClass
	public static void startChat() throws Exception {
		// Given as user, password pairs: 10001 is the logged-in user and 10002 the other chatter.
		AppTestSupport.startXmpp("10001", "pw10001", "10002", "pw10002");
	}

	@AfterClass
	public static void stopChat() throws Exception {
		AppTestSupport.stopXmpp();
	}

	@Before
	public void setUp() throws Exception {
		api = AppTestSupport.startApi();
		LoginEntity me = AppTestSupport.login("10001", "pw10001");
		// Riches level 6 appears as the first field of the broadcast body in sendABroadcast; the
		// 1000 gold is the balance that the payment tests see replaced by the server's myGold.
		me.richeslevel = "6";
		me.myGold = "1000";
		new LoginService().saveOrUpdateLoginInfo(me);
		// Cleared after the second save so the screens read the updated user with level and gold.
		DB_CommonData.loginInfo = null;
		AppTestSupport.answer(api, "isEnterChatroom", ENTER);
		room = new ChatroomRsEntity();
		room.roomid = "9001";
		room.userid = "20001";
		room.username = "anchor";
		room.roomtype = "1";
		room.count = "3";
		room.s_url = "http://127.0.0.1/room/9001";
	}

	@After
	public void tearDown() {
		if (controller != null) {
			controller.pause().stop().destroy();
		}
		// the room leaves its car park at destroy: that answer comes back before the next test
		AppTestSupport.finishRequests();
		if (other != null) {
			other.disconnect();
		}
		api.stop();
	}

	@Test
	public void enterARoom() {
		// Waits for the top count from the entry answer before checking the anchor's name, which
		// comes from the room entity.
		ChatroomActivity activity = enter();
		waitFor(() -> "5".equals(text(activity, R.id.topcount_textview)));
		assertEquals("anchor", text(activity, R.id.name_textview));
	}

	@Test
	public void chatPublicly() {
		ChatroomActivity activity = enter();
		((TextView) activity.findViewById(R.id.send_msg)).setText("hello room");
		activity.findViewById(R.id.send).performClick();
		// A public message the user sends is expected back in the public tab's list once the room
		// echoes it.
		waitFor(() -> messages(activity, 0).contains("hello room"));
	}

	@Test
	public void chatPrivately() {
		ChatroomActivity activity = enter();
		// 101 switches the sending mode, after which the sent text is expected on page 1, the
		// private tab.
		activity.switchClickType(101);
		((TextView) activity.findViewById(R.id.send_msg)).setText("hello anchor");
		activity.findViewById(R.id.send).performClick();
		waitFor(() -> messages(activity, 1).contains("hello anchor"));
	}

	@Test
	public void receiveMessages() throws Exception {
		ChatroomActivity activity = enter();
		MultiUserChat otherRoom = joinAsOther();
		// The body is a run of fields joined by "@userid", ending with the text the screen is
		// expected to show.
		otherRoom.sendMessage("0@useridguest@userid10002@userid1@userid1@userid0@useridnone@useridhi from guest");
		waitFor(() -> messages(activity, 0).contains("hi from guest"));
	}

	@Test
	public void sendAGift() throws Exception {
		// One gift, "rose" (productid 301), in the stock list, and a successful send of it.
		AppTestSupport.answer(api, "giftStockList", "{\"result\":\"1\",\"key\":{\"myGold\":\"1000\"},\"list\":[{\"productid\":\"301\","
				+ "\"pname\":\"rose\",\"pvalue\":\"10\",\"ptype\":\"1\",\"sgifttype\":\"1\",\"issend\":\"1\",\"count\":\"0\"}]}");
		AppTestSupport.answer(api, "sendGiftByType", "{\"result\":\"1\",\"count\":\"1\",\"productid\":\"301\"}");
		ChatroomActivity activity = enter();
		activity.findViewById(R.id.chatroom_gift_btn).performClick();
		View gifts = popup().getContentView();
		// The gift grids fill only when the stock answer arrives, so the test waits for the first
		// grid that has items.
		waitFor(() -> firstFilledGrid(gifts) != null);
		AdapterView<?> grid = firstFilledGrid(gifts);
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		gifts.findViewById(R.id.sendgift_sendgift_btn).performClick();
		// Success is recognised by the combo text "连击" appearing in any visible view of the room
		// screen.
		waitFor(() -> shown(activity.findViewById(android.R.id.content), "连击"));
	}

	@Test
	public void sendARedEnvelope() throws Exception {
		AppTestSupport.answer(api, "sendNewRedEnvelope", "{\"result\":\"1\",\"key\":{\"myGold\":\"900\"}}");
		ChatroomActivity activity = enter();
		activity.findViewById(R.id.sendredenvelopes_layout).performClick();
		PopupWindow window = popup();
		((TextView) window.getContentView().findViewById(R.id.input_redenvelopes_count_et)).setText("5");
		((TextView) window.getContentView().findViewById(R.id.input_redenvelopes_average_money_et)).setText("20");
		window.getContentView().findViewById(R.id.pay_tv).performClick();
		waitFor(() -> !window.isShowing());
		assertEquals("900", DB_CommonData.getLoginInfo(activity).myGold);
	}

	@Test
	public void sendABroadcast() throws Exception {
		// Two broadcast types, 100 and 500 gold, that the dialog lists; validateSendBroadcast then
		// sets the balance to 800.
		AppTestSupport.answer(api, "initroombcast", "{\"result\":\"1\",\"list\":[{\"price\":\"100\",\"limit\":\"30\"},{\"price\":\"500\",\"limit\":\"60\"}]}");
		AppTestSupport.answer(api, "validateSendBroadcast", "{\"result\":\"1\",\"key\":{\"myGold\":\"800\"}}");
		ChatroomActivity activity = enter();
		activity.findViewById(R.id.sendbroadcast_layout).performClick();
		waitFor(() -> activity.getFragmentManager().findFragmentByTag("SendBroadcastPopLogic") != null);
		View dialog = activity.getFragmentManager().findFragmentByTag("SendBroadcastPopLogic").getView();
		// the small broadcast is chosen once the types come; the user picks the big one
		SingSelectLinearLayout types = dialog.findViewById(R.id.broacast_sinlin);
		// Once the types arrive the small broadcast is selected on its own; the test waits for
		// that before picking the big one.
		waitFor(() -> types.getSelectId() == R.id.small_broadcast_rl);
		dialog.findViewById(R.id.big_broadcast_rl).performClick();
		assertEquals(R.id.big_broadcast_rl, types.getSelectId());
		// another user who is online receives the broadcast that the paid send hands on
		List<String> received = new java.util.concurrent.CopyOnWriteArrayList<>();
		joinAsOther();
		// Records each message the second user receives as "<to> <body>" for the check below.
		other.addPacketListener(packet -> received.add(packet.getTo() + " " + ((Message) packet).getBody()),
				new PacketTypeFilter(Message.class));
		((TextView) dialog.findViewById(R.id.inputtext_edittext)).setText("big news");
		dialog.findViewById(R.id.pay_tv).performClick();
		waitFor(() -> "800".equals(DB_CommonData.getLoginInfo(activity).myGold));
		waitFor(() -> received.stream().anyMatch(m -> m.startsWith("all@broadcast.showvideo 6@userid") && m.endsWith("@useridbig news")));
	}

	@Test
	public void openAGuardianFromTheServersPriceList() throws Exception {
		// One guardian type, with prices of 100 (one week) and 300 (one month) and one privilege,
		// "badge"; the month price is expected to show as "300币".
		AppTestSupport.answer(api, "getDefaultGuardian", "{\"result\":\"1\",\"list\":["
				+ "{\"type\":\"1\",\"guardianid\":\"7\",\"gconstellatory\":\"1\",\"cname\":\"aries\",\"isopenfull\":\"0\"}],"
				+ "\"plist\":[{\"type\":\"1\",\"list\":[{\"type\":\"1\",\"value\":\"100\",\"ndatades\":\"one week\"},"
				+ "{\"type\":\"2\",\"value\":\"300\",\"ndatades\":\"one month\"}],"
				+ "\"tlist\":[{\"name\":\"badge\",\"content\":\"a badge by the name\"}]}]}");
		AppTestSupport.answer(api, "openNewGuardian", "{\"result\":\"1\",\"key\":{\"status\":\"1\",\"type\":\"1\","
				+ "\"role\":\"9001_1\",\"myGold\":\"900\"}}");
		ChatroomActivity activity = enter();
		activity.findViewById(R.id.openguardian_layout).performClick();
		View guardian = popup().getContentView();
		waitFor(() -> shown(guardian.findViewById(R.id.onemonth_layout), "300币"));
		TextView privilege = (TextView) ((ViewGroup) guardian.findViewById(R.id.privilege_lin)).getChildAt(0);
		assertEquals("badge", privilege.getText().toString());
		guardian.findViewById(R.id.pay_tv).performClick();
		// The open is confirmed by the success toast, and the balance 900 from the answer is
		// stored.
		waitFor(() -> activity.getString(R.string.chatroom_res_openguardiansuccess).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("900", DB_CommonData.getLoginInfo(activity).myGold);
	}

	@Test
	public void openTheCarParkingPopup() {
		ChatroomActivity activity = enter();
		activity.findViewById(R.id.carposition_layout).performClick();
		assertTrue(popup().getContentView().findViewById(R.id.carposition_gridview) != null);
	}

	@Test
	public void followTheAnchor() throws Exception {
		AppTestSupport.answer(api, "addFriend", "{\"result\":\"1\",\"key\":{\"isFAttention\":\"0\"}}");
		ChatroomActivity activity = enter();
		// The follow tap is made only after the entry answer has filled the room's details.
		waitFor(() -> "5".equals(text(activity, R.id.topcount_textview)));
		activity.findViewById(R.id.chatroom_attention_tv).performClick();
		waitFor(() -> activity.getString(R.string.userinfo_res_attention_success).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void openAUsersCardAndKickThem() throws Exception {
		// The card of user 10002, with kick and ban allowed, and the server's reply to the kick.
		AppTestSupport.answer(api, "roomUserInfo", "{\"result\":\"1\",\"key\":{\"userid\":\"10002\",\"username\":\"guest\","
				+ "\"isattention\":\"2\",\"iskick\":\"kick\",\"isban\":\"ban\"}}");
		AppTestSupport.answer(api, "isKickBanChat", "{\"result\":\"1\",\"msg\":\"guest is out\"}");
		ChatroomActivity activity = enter();
		joinAsOther().sendMessage("0@useridguest@userid10002@userid1@userid1@userid0@useridnone@useridhello");
		waitFor(() -> messages(activity, 0).contains("hello"));
		// The card is opened by tapping the sender's name link in the message from 10002, as a
		// user would.
		tapName(activity, "hello");
		View card = popup().getContentView();
		waitFor(() -> "guest".equals(((TextView) card.findViewById(R.id.private_username_textview)).getText().toString()));
		card.findViewById(R.id.private_tichuchatroom_textview).performClick();
		// The kick asks for confirmation first; the positive button sends isKickBanChat.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The server's msg is what the toast shows.
		waitFor(() -> "guest is out".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void leaveStealth() throws Exception {
		AppTestSupport.answer(api, "stealthswitch", "{\"result\":\"1\",\"key\":{\"isonstealth\":\"0\",\"stealthname\":\"\"}}");
		ChatroomActivity activity = enter();
		// The test shows the stealth bar itself, then expects the answer (isonstealth "0") to hide
		// it and leave the function bar visible.
		activity.findViewById(R.id.change_online_lin).setVisibility(View.VISIBLE);
		activity.findViewById(R.id.change_online_lin).performClick();
		waitFor(() -> activity.findViewById(R.id.change_online_lin).getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.function_part_one).getVisibility());
	}

	@Test
	public void detachTheRoomAndReopenIt() throws Exception {
		// Overlay permission is granted because detaching shows the room as a floating window.
		ShadowSettings.setCanDrawOverlays(true);
		ChatroomActivity activity = enter();
		((TextView) activity.findViewById(R.id.send_msg)).setText("before detaching");
		activity.findViewById(R.id.send).performClick();
		waitFor(() -> messages(activity, 0).contains("before detaching"));
		// Detaching finishes the room screen and starts ChatroomSeparateService.
		activity.findViewById(R.id.chatroom_spare).performClick();
		waitFor(activity::isFinishing);
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(ChatroomSeparateService.class.getName(), started.getComponent().getClassName());
		// Android's order: the service starts, then the finished room screen is destroyed.
		ServiceController<ChatroomSeparateService> service = Robolectric.buildService(ChatroomSeparateService.class, started).create().startCommand(0, 1);
		controller.pause().stop().destroy();
		controller = null;
		// The service is taken to be in the room once a listener declared in it is on the chat
		// connection.
		waitFor(() -> !AppTestSupport.listenersOf(ChatroomSeparateService.class).isEmpty());
		joinAsOther().sendMessage("0@useridguest@userid10002@userid1@userid1@userid0@useridnone@useridsaid while detached");
		// While detached, messages are kept in the application-wide entity that the service fills.
		waitFor(() -> MyApplicationProxy.getInstance().getmChatroom2ServiceEntity().publicMessageList.toString().contains("said while detached"));

		WindowManager windows = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
		List<View> floating = ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews();
		// The last window added is the floating room; tapping it is expected to start
		// ChatroomSeparateActivity.
		floating.get(floating.size() - 1).performClick();
		// The service is destroyed before the reopened screen is built, and the screen must still
		// get both the earlier and the new messages.
		service.destroy();
		Intent reopen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ChatroomSeparateActivity.class.getName(), reopen.getComponent().getClassName());
		ActivityController<ChatroomSeparateActivity> separate = Robolectric.buildActivity(ChatroomSeparateActivity.class, reopen).setup();
		controller = separate;
		waitFor(() -> "5".equals(text(separate.get(), R.id.topcount_textview)));
		waitFor(() -> messages(separate.get(), 0).contains("before detaching") && messages(separate.get(), 0).contains("said while detached"));
	}

	@Test
	public void theDetachedScreenOpensTheRoomItIsHanded() {
		// No room is waiting from the service, so only the intent can supply one.
		MyApplicationProxy.getInstance().setmService2ChatroomEntity(null);
		// restarted with neither a room from the service nor one in the intent, it closes
		ActivityController<ChatroomSeparateActivity> empty = Robolectric.buildActivity(ChatroomSeparateActivity.class).create();
		assertTrue(empty.get().isFinishing());
		empty.destroy();
		// Listeners present before the screen opens; the wait below needs a new one, proving this
		// screen joined the room.
		Set<PacketListener> before = AppTestSupport.listenersOf(ChatroomSeparateActivity.class);
		Intent open = new Intent(RuntimeEnvironment.getApplication(), ChatroomSeparateActivity.class).putExtra("chatroomRs", room);
		ActivityController<ChatroomSeparateActivity> separate = Robolectric.buildActivity(ChatroomSeparateActivity.class, open).setup();
		controller = separate;
		waitFor(() -> "5".equals(text(separate.get(), R.id.topcount_textview))
				&& !before.containsAll(AppTestSupport.listenersOf(ChatroomSeparateActivity.class)));
	}

	@Test
	public void anEntryCheckWithoutAnAnswerIsSentAgainTwoSecondsLater() throws Exception {
		// Result "2" is an answer the entry check does not accept, so it is expected to ask again.
		AppTestSupport.answer(api, "isEnterChatroom", "{\"result\":\"2\"}");
		Activity list = Robolectric.buildActivity(Activity.class).setup().get();
		ChatroomUtil.getInstance(list, room).requestIsEnterChatroom((isSuccess, des, entity) -> {
		});
		AppTestSupport.waitFor(() -> api.requests("isEnterChatroom").size() >= 1);
		// About half a second of real time with the looper idled brings no second request.
		for (int i = 0; i < 5; i++) {
			Thread.sleep(100);
			shadowOf(android.os.Looper.getMainLooper()).idle();
		}
		assertEquals(1, api.requests("isEnterChatroom").size());
		// Moving the main looper's clock on by two seconds releases the delayed retry, so a second
		// request reaches the server.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		waitFor(() -> api.requests("isEnterChatroom").size() == 2);
	}

	@Test
	public void leaveTheRoom() {
		ChatroomActivity activity = enter();
		activity.findViewById(R.id.exit_iv).performClick();
		assertTrue(activity.isFinishing());
	}

	/** AppTestSupport.waitFor, letting the main looper's clock run on, as the screens post delayed messages. */
	private static void waitFor(BooleanSupplier condition) {
		// The clock moves 100 ms each round so that delayed posts on the screens run while
		// waiting.
		AppTestSupport.waitFor(Duration.ofMillis(100), condition);
	}

	/**
	 * Enters the room as the room list does, opens the screen it starts and waits until its chat is
	 * joined and the screen listens to it (so that no joining outlives the test).
	 */
	private ChatroomActivity enter() {
		// Listeners from earlier screens may still be on the shared connection; a join counts only
		// once a listener not in this set appears.
		Set<PacketListener> before = AppTestSupport.listenersOf(ChatroomActivity.class);
		Activity list = Robolectric.buildActivity(Activity.class).setup().get();
		ChatroomUtil.getInstance(list, room).enterChatroom(list, room, false);
		// The room list starts the room screen through an intent, which the test then builds as an
		// activity.
		Intent intent = shadowOf(list).getNextStartedActivity();
		ActivityController<ChatroomActivity> chatroom = Robolectric.buildActivity(ChatroomActivity.class, intent).setup();
		controller = chatroom;
		ChatroomActivity activity = chatroom.get();
		String joined = activity.getString(R.string.chatroom_res_connection_success);
		// The connection-success line in the public chat and a new listener together mean the room
		// is joined and heard.
		waitFor(() -> messages(activity, 0).contains(joined)
				&& !before.containsAll(AppTestSupport.listenersOf(ChatroomActivity.class)));
		return activity;
	}

	private MultiUserChat joinAsOther() throws Exception {
		ConnectionConfiguration config = new ConnectionConfiguration("127.0.0.1", 5222, "showvideo");
		// This second client connects without TLS, unlike the app's own connection.
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		other = new XMPPConnection(config);
		other.connect();
		other.login("10002", "pw10002");
		MultiUserChat chat = new MultiUserChat(other, "9001@conference.showvideo");
		DiscussionHistory noHistory = new DiscussionHistory();
		noHistory.setMaxStanzas(0);
		// Joins as "guest@userid10002" with no history and a 5000 ms timeout, so it sees only
		// messages sent after it joined.
		chat.join("guest@userid10002", null, noHistory, 5000);
		return chat;
	}

	/** The messages of tab page 0 (public) or 1 (private), as their HTML. */
	private static String messages(FragmentActivity activity, int page) {
		// The fragment's view is null until the page is created, and then an empty string is
		// returned.
		View pageView = activity.getSupportFragmentManager().getFragments().get(page).getView();
		StringBuilder builder = new StringBuilder();
		if (pageView != null) {
			ListView list = (ListView) pageView.findViewById(R.id.message_listview);
			// The adapter may not be set yet, which also gives an empty result.
			for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
				builder.append(((PublicMessageEntity) list.getAdapter().getItem(i)).message).append('\n');
			}
		}
		return builder.toString();
	}

	/** Taps the first name link of the public chat message that contains this text. */
	private static void tapName(ChatroomActivity activity, String message) {
		ListView list = (ListView) activity.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.message_listview);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (((PublicMessageEntity) list.getAdapter().getItem(i)).message.contains(message)) {
				TextView item = (TextView) list.getAdapter().getView(i, null, list);
				Spanned text = (Spanned) item.getText();
				// The first clickable span in the message is taken to be the sender's name link.
				text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(item);
				return;
			}
		}
		// Fails when no message in the public list contains the text.
		throw new AssertionError("no message " + message);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static PopupWindow popup() {
		// The most recently shown popup in the application, which is the one the last tap opened.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/**
	 * Searches depth first and returns the first AdapterView whose adapter has at least one item,
	 * or null.
	 */
	private static AdapterView<?> firstFilledGrid(View view) {
		if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null && ((AdapterView<?>) view).getAdapter().getCount() > 0) {
			return (AdapterView<?>) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				AdapterView<?> found = firstFilledGrid(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * isShown() requires the view and all its ancestors to be visible, so hidden text does not
	 * count.
	 */
	private static boolean shown(View view, String text) {
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
			return true;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (shown(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}
}
