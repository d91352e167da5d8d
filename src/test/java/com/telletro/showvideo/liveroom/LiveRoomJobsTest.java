/*
 * Drives the main activity under Robolectric against an ApiServer whose reply to each method name
 * the test sets, then walks the decor view to find room cells, the pager and the banner. Each test
 * registers a getRoomlListV6 answer before building the activity. It then polls the view tree with
 * waitFor and asserts on what the list shows, which intent a click queued, or which request bodies
 * the server recorded. setUp starts the server and opens the database, and tearDown empties the
 * saved room tabs and stops the server. Every room list is padded with fillers() so it asks for no
 * further page after the test ends.
 */
package com.telletro.showvideo.liveroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.switfpass.pay.utils.MD5;
import com.telletro.showvide.db.service.RoomListTabsSevice;
import com.telletro.showvideo.AppTestSupport;
import com.telletro.showvideo.activity.GroupFragmentMainActivity;
import com.telletro.showvideo.activity.LivePlayActivity;
import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.RoomListTabsEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.ApiServer;

/**
 * The main screen's first tab: the room list the server returns, and entering a room from it.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomJobsTest {

	/**
	 * Started fresh for each test; tests set answers and read recorded request bodies through it.
	 */
	private ApiServer api;

	@Before
	public void setUp() throws IOException {
		api = AppTestSupport.startApi();
		AppTestSupport.openDatabase();
		AppTestSupport.allowHostedActivities();
	}

	@After
	public void tearDown() {
		// The nearby test saves two tabs to the database, and without this delete later tests
		// would build the main screen from those tabs.
		new RoomListTabsSevice().deleteAll();
		api.stop();
	}

	@Test
	public void firstTabListsTheServersRoomsAndAPhoneRoomOpensLivePlay() throws IOException {
		// The two named rooms come first and the six fillers follow, so rooms.get(0) is 20001 and
		// rooms.get(1) is 20002, in the order given; the clicked room, 20001, has roomtype "2".
		AppTestSupport.answer(api, "getRoomlListV6", "{\"result\":\"1\",\"list\":["
				+ room("20001", "小鹿", "2") + "," + room("20002", "阿青", "1") + fillers() + "]}");
		GroupFragmentMainActivity main = Robolectric.buildActivity(GroupFragmentMainActivity.class).setup().get();
		// The list fills only after the reply arrives, so the view tree is re-scanned every 20 ms
		// until at least two shown cells exist.
		AppTestSupport.waitFor(Duration.ofMillis(20), () -> rooms(main.getWindow().getDecorView(), new ArrayList<View>()).size() >= 2);
		// Collected again after the wait, because the list built inside the lambda is thrown away.
		List<View> rooms = rooms(main.getWindow().getDecorView(), new ArrayList<View>());
		assertEquals("小鹿", ((TextView) rooms.get(0).findViewById(R.id.userlevel_textview)).getText().toString());
		assertEquals("阿青", ((TextView) rooms.get(1).findViewById(R.id.userlevel_textview)).getText().toString());

		// The transparent image over the cell takes the click; Robolectric records the started
		// intent instead of launching it, and the intent carries the room as a ChatroomRsEntity
		// parcelable under "chatroomRs".
		rooms.get(0).findViewById(R.id.transparent_imageview).performClick();
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(LivePlayActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("20001", ((ChatroomRsEntity) started.getParcelableExtra("chatroomRs")).roomid);
	}

	@Test
	public void nearbyTabListsTheRoomsNearTheGivenLocation() throws IOException {
		RoomListTabsEntity recommended = new RoomListTabsEntity();
		recommended.tname = "推荐";
		recommended.type = "1";
		RoomListTabsEntity nearby = new RoomListTabsEntity();
		nearby.tname = "附近";
		nearby.type = "4";
		// Two tabs, of type "1" and "4"; the wait below expects exactly two pager children, one
		// per saved tab.
		new RoomListTabsSevice().save(new ArrayList<RoomListTabsEntity>(Arrays.asList(recommended, nearby)));
		Application app = RuntimeEnvironment.getApplication();
		// Both location permissions are granted, and the network provider's last known fix is set
		// to 31.25, 121.5, so the app can read a location without a real provider.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLatitude(31.25);
		here.setLongitude(121.5);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
		// the first tab gets no rooms (so it asks for no further pages); the nearby tab is swiped
		// to once both pages are made
		AppTestSupport.answer(api, "getRoomlListV6", "{\"result\":\"1\",\"list\":[]}");
		GroupFragmentMainActivity main = Robolectric.buildActivity(GroupFragmentMainActivity.class).setup().get();
		View screen = main.getWindow().getDecorView();
		// The null check comes first because the pager may not exist yet when polling starts.
		AppTestSupport.waitFor(Duration.ofMillis(20), () -> find(screen, R.id.viewpager) != null
				&& ((ViewPager) find(screen, R.id.viewpager)).getChildCount() == 2);

		// The answer is replaced only once both pages exist, so the first tab got the empty list
		// and only the nearby tab's request gets room 20003.
		AppTestSupport.answer(api, "getRoomlListV6", "{\"result\":\"1\",\"list\":[" + room("20003", "近邻", "2") + fillers() + "]}");
		((ViewPager) find(screen, R.id.viewpager)).setCurrentItem(1);
		AppTestSupport.waitFor(Duration.ofMillis(20), () -> names(screen).contains("近邻"));
		// Request bodies are matched as text, and the coordinates must appear as quoted strings,
		// "31.25" and "121.5"; the assertion message prints every recorded body.
		List<String> requests = api.requests("getRoomlListV6");
		assertTrue(requests.toString(), requests.stream().anyMatch(request -> request.contains("\"type\":\"4\"")
				&& request.contains("\"lat\":\"31.25\"") && request.contains("\"lng\":\"121.5\"")));
	}

	@Test
	public void aBannerPageGetsTheLoginOnlyOnTheAppsOwnHost() throws IOException {
		// Logged in so that the own-host banner link can carry userid 10001 and the password hash.
		AppTestSupport.login("10001", "pw10001");
		// Two banner entries: one on another host and one under the ApiServer's own address, which
		// the test treats as the app's host.
		AppTestSupport.answer(api, "getRoomlListV6", "{\"result\":\"1\",\"list\":[" + room("20001", "小鹿", "2") + fillers() + "],"
				+ "\"alist\":[{\"activity_url\":\"http://elsewhere.example/a\"},{\"activity_url\":\"" + api.getHttpAddress() + "b.html\"}]}");
		GroupFragmentMainActivity main = Robolectric.buildActivity(GroupFragmentMainActivity.class).setup().get();
		View screen = main.getWindow().getDecorView();
		AppTestSupport.waitFor(Duration.ofMillis(20), () -> find(screen, R.id.banner) != null
				&& ((ViewGroup) find(screen, R.id.banner)).getChildCount() == 2);
		ViewGroup banner = (ViewGroup) find(screen, R.id.banner);

		banner.getChildAt(0).performClick();
		// The other host gets userid=-1&p=-1 even though a user is logged in.
		assertEquals("http://elsewhere.example/a?userid=-1&p=-1", shadowOf(main).getNextStartedActivity().getStringExtra("url"));
		banner.getChildAt(1).performClick();
		// On the app's own host, p is MD5.md5s of the password "pw10001" and userid is 10001.
		assertEquals(api.getHttpAddress() + "b.html?userid=10001&p=" + MD5.md5s("pw10001"),
				shadowOf(main).getNextStartedActivity().getStringExtra("url"));
	}

	/** findViewById stops at the hosted tab page's own window; this looks inside it too. */
	private static View find(View view, int id) {
		// Depth-first search that returns the first match in child order, or null when nothing
		// under the view has the id.
		if (view.getId() == id) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), id);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/**
	 * Names of the shown room cells in screen order, read from each cell's userlevel_textview.
	 */
	private static List<String> names(View screen) {
		List<String> names = new ArrayList<String>();
		for (View room : rooms(screen, new ArrayList<View>())) {
			names.add(((TextView) room.findViewById(R.id.userlevel_textview)).getText().toString());
		}
		return names;
	}

	/**
	 * More rooms after the first ones, so that a page fills the screen: the list then asks for no
	 * further page, which would otherwise still be answered after the test has ended.
	 */
	private static String fillers() {
		StringBuilder rooms = new StringBuilder();
		// i runs from 4 to 9, giving six rooms 20004 to 20009, each with a leading comma so the
		// result can follow a room directly.
		for (int i = 4; i <= 9; i++) {
			rooms.append(',').append(room("2000" + i, "room" + i, "2"));
		}
		return rooms.toString();
	}

	private static String room(String id, String name, String roomtype) {
		// One room as JSON: userid equals the room id, and the room is marked online with count
		// "10".
		return "{\"roomid\":\"" + id + "\",\"userid\":\"" + id + "\",\"username\":\"" + name + "\",\"roomtype\":\""
				+ roomtype + "\",\"roomisonline\":\"1\",\"count\":\"10\",\"usertalentlevel\":\"1\"}";
	}

	/**
	 * The room cells on screen, in order. The stand-in server answers every page with the same
	 * list, so further pages repeat it after these.
	 */
	private static List<View> rooms(View view, List<View> found) {
		// A cell that is not shown, or whose ancestor is hidden, is skipped, and its children are
		// searched instead; a matched cell's children are not searched.
		if (view.isShown() && view.getId() == R.id.root_item_layout) {
			found.add(view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				rooms(((ViewGroup) view).getChildAt(i), found);
			}
		}
		return found;
	}
}
