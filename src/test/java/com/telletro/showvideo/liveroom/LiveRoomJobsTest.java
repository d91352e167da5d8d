package com.telletro.showvideo.liveroom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telletro.showvideo.AppTestSupport;
import com.telletro.showvideo.activity.GroupFragmentMainActivity;
import com.telletro.showvideo.activity.LivePlayActivity;
import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.ApiServer;

/**
 * The main screen's first tab: the room list the server returns, and entering a room from it.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomJobsTest {

	private ApiServer api;

	@Before
	public void setUp() throws IOException {
		api = AppTestSupport.startApi();
		AppTestSupport.openDatabase();
		AppTestSupport.allowHostedActivities();
	}

	@After
	public void tearDown() {
		api.stop();
	}

	@Test
	public void firstTabListsTheServersRoomsAndAPhoneRoomOpensLivePlay() throws IOException {
		AppTestSupport.answer(api, "getRoomlListV6", "{\"result\":\"1\",\"list\":["
				+ room("20001", "小鹿", "2") + "," + room("20002", "阿青", "1") + "]}");
		GroupFragmentMainActivity main = Robolectric.buildActivity(GroupFragmentMainActivity.class).setup().get();
		AppTestSupport.waitFor(Duration.ofMillis(20), () -> rooms(main.getWindow().getDecorView(), new ArrayList<View>()).size() >= 2);
		List<View> rooms = rooms(main.getWindow().getDecorView(), new ArrayList<View>());
		assertEquals("小鹿", ((TextView) rooms.get(0).findViewById(R.id.userlevel_textview)).getText().toString());
		assertEquals("阿青", ((TextView) rooms.get(1).findViewById(R.id.userlevel_textview)).getText().toString());

		rooms.get(0).findViewById(R.id.transparent_imageview).performClick();
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(LivePlayActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("20001", ((ChatroomRsEntity) started.getParcelableExtra("chatroomRs")).roomid);
	}

	private static String room(String id, String name, String roomtype) {
		return "{\"roomid\":\"" + id + "\",\"userid\":\"" + id + "\",\"username\":\"" + name + "\",\"roomtype\":\""
				+ roomtype + "\",\"roomisonline\":\"1\",\"count\":\"10\",\"usertalentlevel\":\"1\"}";
	}

	/**
	 * The room cells on screen, in order. The stand-in server answers every page with the same
	 * list, so further pages repeat it after these.
	 */
	private static List<View> rooms(View view, List<View> found) {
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
