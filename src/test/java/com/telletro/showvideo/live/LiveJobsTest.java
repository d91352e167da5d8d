package com.telletro.showvideo.live;

import static com.telletro.showvideo.AppTestSupport.answer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.GoodsListService;
import com.telletro.showvide.db.service.LoginService;
import com.telletro.showvideo.AppTestSupport;
import com.telletro.showvideo.activity.LivePlayActivity;
import com.telletro.showvideo.activity.LivePushActivity;
import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.beauty.BeautyParameterModel;
import com.telletro.showvideo.entity.PublicMessageEntity;
import com.telletro.showvideo.fragment.LivePlayContentFragment;
import com.telletro.showvideo.fragment.NewUyiPrivateChatFragment;
import com.telletro.showvideo.fragment.NewUyiPublicChatFragment;
import com.telletro.showvideo.function.logic.ChatMessageManager;
import com.telletro.showvideo.gift.SendGiftAdapter;
import com.telletro.showvideo.gift.UyiRequestGiftList;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.GetRoomAudListRs;
import com.telletro.showvideo.http.entity.GoodsListRsEntity;
import com.telletro.showvideo.popwindow.DevotePopup;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.ConstantUtil;
import com.telletro.showvideo.util.SharePreferenceSave;
import com.telletro.showvideo.view.ScreenAnimationView;

import com.opensource.svgaplayer.SVGADrawable;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.MessageTypeFilter;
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
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import stubserver.ApiServer;

/**
 * The live-room jobs: watching a room (LivePlayActivity, opened as the room list opens a room of
 * roomtype 2) with its chat, gifts, balloons, audience list and contribution popup, and starting
 * a broadcast (LivePushActivity) with the beauty panel. The API answers come from the stand-in
 * server, the chat goes through the stand-in XMPP server (prosody), where the anchor (user 20001)
 * is in the room on a connection of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveJobsTest {

	private static final String ROOM = "20001";
	private static final String ENTER = "{\"result\":\"1\","
			+ "\"r_auth\":\"{\\\"spublic\\\":\\\"1\\\",\\\"sprivate\\\":\\\"1\\\",\\\"limit\\\":\\\"-1\\\",\\\"time\\\":\\\"-1\\\",\\\"btime\\\":\\\"1\\\",\\\"bcount\\\":\\\"5\\\"}\","
			+ "\"key\":{\"kicktime\":\"0\",\"banchattime\":\"0\",\"roomtype\":\"2\",\"count\":\"3\",\"userpopular\":\"7\","
			+ "\"ptime\":\"60\",\"isvballoon\":\"%s\",\"d_clevel\":\"0\",\"d_blevel\":\"0\",\"o_type\":\"1\"}}";
	private static final String AUDIENCE = "{\"result\":\"1\",\"isend\":\"1\",\"vcount\":\"0\",\"pcount\":\"2\",\"list\":["
			+ "{\"nickname\":\"viewerA@userid30001@userid1@userid1@userid0@userid\"},"
			+ "{\"nickname\":\"viewerB@userid30002@userid1@userid1@userid0@userid\"}]}";
	private static final String CASTLE = "{\"productid\":\"2\",\"pname\":\"castle\",\"pvalue\":\"100\",\"ptype\":\"3\",\"sgifttype\":\"1\","
			+ "\"issend\":\"1\",\"count\":\"0\",\"purl\":\"" + R.drawable.balloon01 + "\",\"pburl\":\"" + R.drawable.balloon01 + "\","
			+ "\"svgaurl\":\"http://gift-cdn.example/testdemo/testgif/poscheanmi1.zip\",\"gmusicurl\":\"\"}";

	private ApiServer api;
	private XMPPConnection other;
	private Set<PacketListener> listenersBefore;
	private ActivityController<LivePlayActivity> roomScreen;

	@BeforeClass
	public static void startChatServer() throws Exception {
		AppTestSupport.startXmpp("10001", "pw10001", "20001", "pw20001");
	}

	@AfterClass
	public static void stopChatServer() throws Exception {
		AppTestSupport.stopXmpp();
	}

	@Before
	public void setUp() throws Exception {
		api = AppTestSupport.startApi();
		LoginEntity login = AppTestSupport.login("10001", "pw10001");
		login.roomid = "10001";
		login.richeslevel = "1";
		login.experiencelevel = "0";
		login.isonstealth = "0";
		new LoginService().saveOrUpdateLoginInfo(login);
		SharePreferenceSave.getInstance(RuntimeEnvironment.getApplication()).saveOnlyParameters("giftSpecialEffect", "1");
		ConstantUtil.ISPUSHING = false;
	}

	@After
	public void tearDown() {
		// the room closes as on leaving it, so that none of its threads and answers outlive the test
		if (roomScreen != null && !roomScreen.get().isDestroyed()) {
			roomScreen.pause().stop().destroy();
		}
		AppTestSupport.finishRequests();
		api.stop();
		if (other != null) {
			other.disconnect();
		}
	}

	@Test
	public void watchLiveRoom() throws Exception {
		answer(api, "getRoomAudList", AUDIENCE);
		LivePlayActivity activity = openRoom("1");

		// the entry check's popularity and audience count (the count then grows with the
		// visitors announced in the room)
		TextView popularity = activity.findViewById(R.id.ballooncount_chatroom_textview);
		waitFor(() -> "7".equals(popularity.getText().toString()));
		int audienceCount = Integer.parseInt(((TextView) activity.findViewById(R.id.chatroom_audience_text)).getText().toString());
		assertTrue(String.valueOf(audienceCount), audienceCount >= 3);
		ViewGroup audience = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.audience_list_lin)).getChildAt(0);
		waitFor(() -> audience.getChildCount() == 2);

		// the close button (X) leaves the room
		activity.findViewById(R.id.exit_iv).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void chatPubliclyAndPrivately() throws Exception {
		LivePlayActivity activity = openRoom("1");
		MultiUserChat room = anchorIn(ROOM);
		PacketCollector letters = other.createPacketCollector(new MessageTypeFilter(Message.Type.chat));

		TextView input = activity.findViewById(R.id.send_msg);
		input.setText("hello live");
		activity.findViewById(R.id.send).performClick();
		waitFor(() -> chat(publicList(activity)).contains("hello live"));
		Message message = nextBody(room);
		assertTrue(message.getBody(), message.getBody().startsWith("0@userid") && message.getBody().endsWith("@useridhello live"));

		activity.findViewById(R.id.private_newdot_over_view).performClick();
		waitFor(() -> ((ViewPager) activity.findViewById(R.id.chat_viewpager)).getCurrentItem() == 1);
		input.setText("only for the anchor");
		activity.findViewById(R.id.send).performClick();
		waitFor(() -> chat(privateList(activity)).contains("only for the anchor"));
		// the private line goes to the anchor, not to the room
		Message letter = (Message) letters.nextResult(10000);
		assertNotNull("no private message", letter);
		assertTrue(letter.getBody(), letter.getBody().startsWith("7@userid") && letter.getBody().endsWith("@useridonly for the anchor"));
	}

	@Test
	public void sendGiftAndSeeItsEffect() throws Exception {
		// as on the splash screen: the stored gifts are refreshed from the server, which unpacks
		// the built-in animation package of the castle
		ArrayList<GoodsListRsEntity> stored = new ArrayList<GoodsListRsEntity>();
		stored.add(new Gson().fromJson(CASTLE, GoodsListRsEntity.class));
		new GoodsListService().saveAll(stored);
		answer(api, "getDGiftList", "{\"result\":\"1\",\"type\":\"1\",\"list\":[" + CASTLE + "]}");
		answer(api, "giftStockList", "{\"result\":\"1\",\"key\":{\"myGold\":\"1000\"},\"list\":[" + CASTLE + "]}");
		answer(api, "sendGiftByType", "{\"result\":\"1\",\"count\":\"1\",\"productid\":\"2\",\"talentlevel\":\"-1\","
				+ "\"richeslevel\":\"-1\",\"issbcast\":\"1\",\"getintegral\":\"0\",\"gid\":\"g1\",\"rewarddes\":\"\"}");
		LivePlayActivity activity = openRoom("1");
		new UyiRequestGiftList(activity).execute(AppTestSupport.login("10001", "pw10001"));
		// the refresh is done when the list's version is stored, after the gifts are saved and cached
		// (the package may be unpacked already, by an earlier test)
		SharePreferenceSave settings = SharePreferenceSave.getInstance(activity);
		waitFor(() -> "1".equals(settings.getParameterSharePreference("key_gift_version"))
				&& new File(CommonData.getExternalFilesDir() + "poscheanmi1", "data.svga").exists());

		activity.findViewById(R.id.chatroom_gift_btn).performClick();
		View popup = latestPopup().getContentView();
		// the popup shows the stock list's balance, then stores the list in the background (the
		// goods are deleted and saved again): a gift sent meanwhile is not found, so wait for it
		TextView balance = popup.findViewById(R.id.accountbalance_textview);
		waitFor(() -> balance.getText().toString().startsWith("1,000"));
		CountDownLatch listStored = new CountDownLatch(1);
		AsyncTask.execute(listStored::countDown);
		waitFor(() -> listStored.getCount() == 0);
		((ViewPager) popup.findViewById(R.id.viewpager)).setCurrentItem(2);
		waitFor(() -> page(popup, 2) != null);
		GridView castles = page(popup, 2);
		castles.performItemClick(castles.getAdapter().getView(0, null, castles), 0, 0);
		popup.findViewById(R.id.sendgift_sendgift_btn).performClick();

		// the room's message thread shows one's own gift line, then plays its effect on the page
		// that shows the room (the pager's other page has an effect view of its own)
		waitFor(() -> chat(publicList(activity)).contains("castle"));
		ScreenAnimationView effect = contentFragment(activity).getView().findViewById(R.id.animation_view);
		waitFor(effect::animalIsRuning);
		// the castle's SVGA movie, unpacked from the built-in package, plays full screen
		assertTrue(effect.getDrawable() instanceof SVGADrawable);
	}

	@Test
	public void sendBalloons() throws Exception {
		answer(api, "sendballoon", "{\"result\":\"1\",\"key\":{\"type\":\"3\",\"count\":\"1\",\"experiencelevel\":\"-1\"}}");
		LivePlayActivity activity = openRoom("1");
		TextView balloons = activity.findViewById(R.id.has_balloon_textview);
		waitFor(() -> "1".equals(balloons.getText().toString()));

		long now = SystemClock.uptimeMillis();
		activity.findViewById(R.id.populer_love_mongolialayer_layout)
				.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
		// the server's answer type "3" sends the balloon line to the room
		waitFor(() -> chat(publicList(activity)).contains("送出1个气球"));
	}

	@Test
	public void catchAFloatingBalloon() throws Exception {
		answer(api, "vballoon", "{\"result\":\"1\",\"key\":{\"count\":\"2\"}}");
		LivePlayActivity activity = openRoom("2");
		ViewGroup floating = activity.findViewById(R.id.balloonanim_layout);
		waitFor(() -> floating.getChildCount() > 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

		floating.getChildAt(0).performClick();
		TextView balloons = activity.findViewById(R.id.has_balloon_textview);
		waitFor(() -> "2".equals(balloons.getText().toString()));
	}

	@Test
	public void openAudienceListAndContributions() throws Exception {
		answer(api, "getRoomAudList", AUDIENCE);
		answer(api, "getRoomDevoteList", "{\"result\":\"1\",\"list\":[{\"username\":\"richfan\",\"des\":\"1000\"}]}");
		LivePlayActivity activity = openRoom("1");
		waitFor(() -> "7".equals(((TextView) activity.findViewById(R.id.ballooncount_chatroom_textview)).getText().toString()));

		activity.findViewById(R.id.over_audience_layout).performClick();
		PopupWindow audiencePopup = latestPopup();
		assertTrue(audiencePopup.isShowing());
		GridView audience = audiencePopup.getContentView().findViewById(R.id.grid_view_with_header_and_footer);
		waitFor(() -> audience.getAdapter() != null && audience.getAdapter().getCount() >= 2);
		audiencePopup.dismiss();

		activity.findViewById(R.id.devote_level_over_view).performClick();
		FragmentManager popups = contentFragment(activity).getChildFragmentManager();
		waitFor(() -> popups.findFragmentByTag(DevotePopup.class.getName()) != null);
		DevotePopup devote = (DevotePopup) popups.findFragmentByTag(DevotePopup.class.getName());
		waitFor(() -> devote.getDialog() != null && devote.getDialog().isShowing() && findList(devote.getView()) != null);
		ListView fans = findList(devote.getView());
		waitFor(() -> fans.getAdapter().getCount() == 1 && fans.getAdapter().getItem(0).toString().startsWith("richfan"));

		// recreated by the system (as on rotation), the room's page closes the popup it can't rebuild
		roomScreen.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		for (Fragment page : roomScreen.get().getSupportFragmentManager().getFragments()) {
			assertNull(page.getChildFragmentManager().findFragmentByTag(DevotePopup.class.getName()));
		}
		LivePlayContentFragment content = (LivePlayContentFragment) contentFragment(roomScreen.get());
		roomScreen.pause().stop().destroy();
		// an audience poll answered after the room is closed fills no list (its pictures would
		// load for a destroyed screen)
		android.os.Message late = android.os.Message.obtain(null, 10123);
		late.getData().putParcelable("result", new Gson().fromJson(AUDIENCE, GetRoomAudListRs.class));
		content.handleMessage(late);
	}

	@Test
	@Config(shadows = DeviceBitmapFactory.class)
	public void startBroadcastWithBeautyPanel() throws Exception {
		answer(api, "startlive", "{\"result\":\"1\",\"r_auth\":\"{\\\"spublic\\\":\\\"1\\\",\\\"sprivate\\\":\\\"1\\\",\\\"limit\\\":\\\"-1\\\",\\\"time\\\":\\\"-1\\\"}\","
				+ "\"key\":{\"kicktime\":\"0\",\"banchattime\":\"0\",\"type\":\"1\",\"pushurl\":\"cnRtcDovL3B1c2g=\",\"count\":\"0\","
				+ "\"userpopular\":\"0\",\"ptime\":\"60\",\"d_clevel\":\"0\",\"d_blevel\":\"0\"}}");
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
		LivePushActivity activity = Robolectric.buildActivity(LivePushActivity.class).setup().get();

		// the beauty panel: smoothing one step up is saved and handed to the pusher's setting
		activity.findViewById(R.id.beauty_layout).performClick();
		View panel = latestPopup().getContentView();
		panel.findViewById(R.id.beauty_box_blur_level).performClick();
		SeekBar slider = panel.findViewById(R.id.beauty_seekbar);
		int before = slider.getProgress();
		slider.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
		assertNotEquals(before, slider.getProgress());
		float smoothing = BeautyParameterModel.getValue(activity, R.id.beauty_box_blur_level);
		assertEquals((int) (slider.getProgress() * 0.8f), (int) smoothing);
		assertEquals(smoothing, SharePreferenceSave.getInstance(activity).getFloatSharePreference("beautyValue_v6.9", -1f), 0f);
		latestPopup().dismiss();

		// start: 10137 answers, the room opens; the push address does not decrypt with the keys
		// given in LivePushActivity, so the pusher never starts
		activity.findViewById(R.id.exit_bt).performClick();
		View preview = activity.findViewById(R.id.preview_layout);
		waitFor(() -> preview.getVisibility() == View.GONE);
		assertTrue(ConstantUtil.ISPUSHING);
		// not pushing: back closes the screen at once, without asking to end the broadcast
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
		assertFalse(ConstantUtil.ISPUSHING);
	}

	/** AppTestSupport.waitFor, with the main looper's clock running too (frames, delayed posts). */
	private static void waitFor(BooleanSupplier condition) {
		AppTestSupport.waitFor(Duration.ofMillis(50), condition);
	}

	/** Waits until the room's chat is joined and the screen listens to it. */
	private void waitUntilJoined(LivePlayActivity activity) {
		String joined = activity.getString(R.string.chatroom_res_connection_success);
		waitFor(() -> chat(publicList(activity)).contains(joined)
				&& !listenersBefore.containsAll(AppTestSupport.listenersOf(ChatMessageManager.class)));
	}

	/**
	 * Opens the room as the room list does for a room of roomtype 2 and waits until its chat is
	 * joined (so that no joining outlives the test); isvballoon "2" gives floating balloons.
	 */
	private LivePlayActivity openRoom(String isvballoon) throws Exception {
		listenersBefore = AppTestSupport.listenersOf(ChatMessageManager.class);
		ChatroomRsEntity room = new ChatroomRsEntity();
		room.roomid = ROOM;
		room.userid = ROOM;
		room.username = "anchor";
		room.roomtype = "2";
		room.usertalentlevel = "1";
		room.userwealthlever = "1";
		room.useridentity = "1";
		room.userimage = "";
		room.roomVedioLink = "rtmp://127.0.0.1/live/" + ROOM;
		room.tcount = "0";
		room.isvballoon = isvballoon;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LivePlayActivity.class)
				.putExtra("type", "1").putExtra("chatroomRs", room);
		roomScreen = Robolectric.buildActivity(LivePlayActivity.class, intent).setup();
		LivePlayActivity activity = roomScreen.get();
		// the first frame lays out the room's pages; as on a device the entry check is answered
		// after that (until then the server has no answer and the screen asks again), and the
		// keyboard watcher (a popup window of its own) starts half a second after opening
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		answer(api, "isEnterChatroom", String.format(ENTER, isvballoon));
		waitUntilJoined(activity);
		return activity;
	}

	private static PopupWindow latestPopup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private static Fragment contentFragment(FragmentActivity activity) {
		for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
			if (fragment.getView() != null && fragment.getView().findViewById(R.id.chat_viewpager) != null) {
				return fragment;
			}
		}
		throw new AssertionError("no content page");
	}

	private static ListView publicList(FragmentActivity activity) {
		for (Fragment fragment : contentFragment(activity).getChildFragmentManager().getFragments()) {
			if (fragment instanceof NewUyiPublicChatFragment) {
				return fragment.getView().findViewById(R.id.message_listview);
			}
		}
		throw new AssertionError("no public chat");
	}

	private static ListView privateList(FragmentActivity activity) {
		for (Fragment fragment : contentFragment(activity).getChildFragmentManager().getFragments()) {
			if (fragment instanceof NewUyiPrivateChatFragment) {
				return fragment.getView().findViewById(R.id.message_listview);
			}
		}
		throw new AssertionError("no private chat");
	}

	private static String chat(ListView list) {
		StringBuilder text = new StringBuilder();
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			text.append(((PublicMessageEntity) list.getAdapter().getItem(i)).message).append('\n');
		}
		return text.toString();
	}

	/** The grid of the gift popup's page (0 normal … 3 props) once it lists its gifts, or null. */
	private static GridView page(View popup, int index) {
		ViewPager pager = popup.findViewById(R.id.viewpager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			GridView grid = pager.getChildAt(i).findViewById(R.id.sendgift_gridview);
			if (grid.getAdapter() != null && ((SendGiftAdapter) grid.getAdapter()).getGoodList() != null) {
				for (GoodsListRsEntity goods : ((SendGiftAdapter) grid.getAdapter()).getGoodList()) {
					if (String.valueOf(index + 1).equals(goods.ptype)) {
						return grid;
					}
				}
			}
		}
		return null;
	}

	private static ListView findList(View view) {
		if (view instanceof ListView) {
			return (ListView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				ListView list = findList(((ViewGroup) view).getChildAt(i));
				if (list != null) {
					return list;
				}
			}
		}
		return null;
	}

	/** The anchor (user 20001) joins its room's chat on a connection of its own. */
	private MultiUserChat anchorIn(String roomid) throws Exception {
		ConnectionConfiguration config = new ConnectionConfiguration("127.0.0.1", 5222, "showvideo");
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		other = new XMPPConnection(config);
		other.connect();
		other.login("20001", "pw20001");
		MultiUserChat room = new MultiUserChat(other, roomid + "@conference." + other.getServiceName());
		DiscussionHistory history = new DiscussionHistory();
		history.setMaxStanzas(0);
		room.join("anchor@userid20001", null, history, 5000);
		return room;
	}

	private static Message nextBody(MultiUserChat room) {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			Message message = room.nextMessage(200);
			shadowOf(Looper.getMainLooper()).idle();
			if (message != null && message.getBody() != null && !message.getBody().startsWith("17@userid")
					&& !message.getBody().startsWith("18@userid")) {
				return message;
			}
		}
		throw new AssertionError("no room message");
	}
}
