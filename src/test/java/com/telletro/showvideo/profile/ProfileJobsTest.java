/*
 * Tests the profile screen for one's own account and for another user, plus the screens it leads
 * to: follow, unfollow and block through the page and its top-right popup, the full-size photo
 * viewer, the fans list and user search. Each test starts a stub server, logs in as 10001, and
 * uses openProfile to hand the server a getUserInfo reply and wait until the name is shown. Follow
 * and block results are read back from the local friend store through FriendInfoService, not only
 * from the screen. The package-visible static helpers text and openProfile are also used by the
 * other profile test classes.
 */
package com.telletro.showvideo.profile;

import static com.telletro.showvideo.AppTestSupport.answer;
import static com.telletro.showvideo.AppTestSupport.login;
import static com.telletro.showvideo.AppTestSupport.startApi;
import static com.telletro.showvideo.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.telletro.showvide.db.service.FriendInfoService;
import com.telletro.showvideo.AppTestSupport;
import com.telletro.showvideo.activity.FindUserActivity;
import com.telletro.showvideo.activity.GroupFragmentMainActivity;
import com.telletro.showvideo.activity.HeadImgActivity;
import com.telletro.showvideo.activity.MainMyInfoActivity;
import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.activity.UserListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ApiServer;

/**
 * The profile (MainMyInfoActivity, 10097): one's own and another user's, follow (1010) and
 * unfollow (1011), block (1026), the photo viewer, the fans list (10143) and the user search (10103).
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

	/**
	 * isattention "2" is the not-followed state: otherUsersProfile expects the add-attention label
	 * for it.
	 */
	private static final String BOB = "{\"userid\":\"20\",\"username\":\"Bob\",\"isattention\":\"2\"}";

	/**
	 * Created fresh in setUp and stopped in tearDown for every test.
	 */
	private ApiServer api;

	@Before
	public void setUp() throws Exception {
		api = startApi();
		login("10001", "pw10001");
	}

	@After
	public void tearDown() {
		api.stop();
	}

	/**
	 * Searches the whole window from the decor view, so any view of the activity can be read by
	 * id.
	 */
	static String text(android.app.Activity page, int id) {
		return text(page.getWindow().getDecorView(), id);
	}

	/**
	 * Throws ClassCastException if the id is not a TextView, and NullPointerException if no view
	 * under root has it.
	 */
	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private MainMyInfoActivity openProfile(String friendid, String user) throws Exception {
		// Same as the static version, using this test's server.
		return openProfile(api, friendid, user);
	}

	/** Opens the profile (friendid null: one's own) with the server answering user for 10097. */
	static MainMyInfoActivity openProfile(ApiServer api, String friendid, String user) throws Exception {
		// The single user object is wrapped into the list the getUserInfo reply carries.
		answer(api, "getUserInfo", "{\"result\":\"1\",\"list\":[" + user + "]}");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainMyInfoActivity.class);
		// Without a friendid extra the page opens as one's own profile, as viewPhoto and listFans
		// rely on.
		if (friendid != null) {
			intent.putExtra("friendid", friendid);
		}
		MainMyInfoActivity page = Robolectric.buildActivity(MainMyInfoActivity.class, intent).setup().get();
		// Pulls out the username value: for BOB it yields "Bob"; with no username field replaceAll
		// finds no match, returns the JSON unchanged, and the wait below never succeeds.
		String name = user.replaceAll(".*\"username\":\"([^\"]*)\".*", "$1");
		// Callers get a page whose reply has already been applied.
		waitFor(() -> name.equals(text(page, R.id.userinfo_name_textview)));
		return page;
	}

	@Test
	public void ownProfileOnTab3() throws Exception {
		// The fan count is expected back exactly as sent, "12".
		answer(api, "getUserInfo", "{\"result\":\"1\",\"list\":[{\"userid\":\"10001\",\"username\":\"Alice\",\"fanscount\":\"12\"}]}");
		AppTestSupport.allowHostedActivities();
		GroupFragmentMainActivity tabs = Robolectric.buildActivity(GroupFragmentMainActivity.class).setup().get();
		// A static call, so it acts on the tabs activity built just above.
		GroupFragmentMainActivity.setCurrentPage(3);
		// The fragment tagged "3" and its view may not exist yet, so both are checked for null
		// before the name is read.
		waitFor(() -> {
			Fragment tab = tabs.getSupportFragmentManager().findFragmentByTag("3");
			return tab != null && tab.getView() != null && "Alice".equals(text(tab.getView(), R.id.userinfo_name_textview));
		});
		View page = tabs.getSupportFragmentManager().findFragmentByTag("3").getView();
		assertEquals("12", text(page, R.id.fanscount_textview));
		// On one's own profile the edit icon shows and the follow/chat bar is hidden;
		// otherUsersProfile checks the reverse.
		assertEquals(View.VISIBLE, page.findViewById(R.id.editinfo_iv).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.atten_chat_layout).getVisibility());
	}

	@Test
	public void otherUsersProfile() throws Exception {
		MainMyInfoActivity page = openProfile("20", BOB);
		// The left button's label is the add-attention string because BOB is not followed.
		assertEquals(page.getString(R.string.userinfo_res_addattention), text(page, R.id.leftstatus_textview));
		assertEquals(View.VISIBLE, page.findViewById(R.id.atten_chat_layout).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.editinfo_iv).getVisibility());
	}

	@Test
	public void followAndUnfollow() throws Exception {
		MainMyInfoActivity page = openProfile("20", BOB);
		answer(api, "addFriend", "{\"result\":\"1\"}");
		// Following is checked in the local store: relation "1" after addFriend, then "2" again
		// after cancleFriend.
		page.findViewById(R.id.leftstatus_layout).performClick();
		waitFor(() -> "1".equals(new FriendInfoService().getFriendInfo("20").relation));
		// The same button now reads as already followed, so a second click unfollows.
		assertEquals(page.getString(R.string.userinfo_res_areadyattention), text(page, R.id.leftstatus_textview));

		answer(api, "cancleFriend", "{\"result\":\"1\"}");
		page.findViewById(R.id.leftstatus_layout).performClick();
		waitFor(() -> "2".equals(new FriendInfoService().getFriendInfo("20").relation));
		assertEquals(page.getString(R.string.userinfo_res_addattention), text(page, R.id.leftstatus_textview));
	}

	@Test
	public void followFromTheTopRightMenu() throws Exception {
		MainMyInfoActivity page = openProfile("20", BOB);
		answer(api, "addFriend", "{\"result\":\"1\"}");
		page.findViewById(R.id.myinfo_rightBtn).performClick();
		// The menu is the latest PopupWindow known to the application's shadow; its follow item is
		// visible because Bob is not yet followed.
		View follow = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.topright_attention_tv);
		assertEquals(View.VISIBLE, follow.getVisibility());
		follow.performClick();
		waitFor(() -> "1".equals(new FriendInfoService().getFriendInfo("20").relation));
	}

	@Test
	public void block() throws Exception {
		MainMyInfoActivity page = openProfile("20", BOB);
		answer(api, "addChatBlack", "{\"result\":\"1\",\"type\":\"1\"}");
		page.findViewById(R.id.myinfo_rightBtn).performClick();
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		menu.getContentView().findViewById(R.id.topright_black_tv).performClick();
		// Blocking goes through a confirmation dialog; only its positive button sends
		// addChatBlack.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The follow/chat bar hiding marks the block as applied.
		waitFor(() -> page.findViewById(R.id.atten_chat_layout).getVisibility() == View.GONE);
		assertEquals(page.getString(R.string.message_res_addblack_success), ShadowToast.getTextOfLatestToast());
		// The local friend record marks the block with isInBlack "3".
		assertEquals("3", new FriendInfoService().getFriendInfo("20").isInBlack);
	}

	@Test
	public void viewPhoto() throws Exception {
		MainMyInfoActivity page = openProfile(null, "{\"userid\":\"10001\",\"username\":\"Alice\","
				+ "\"headiconurl\":\"http://127.0.0.1/s.png\",\"bhiconurl\":\"http://127.0.0.1/b.png\"}");
		ImageView photo = (ImageView) page.findViewById(R.id.headphoto_iv);
		// The tap is sent as a raw down event and an up event 50 ms later, both at (10, 10) and
		// sharing one down time.
		long now = SystemClock.uptimeMillis();
		photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		photo.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
		Intent intent = shadowOf(page).getNextStartedActivity();
		// The photo opens the viewer; its class is checked before the viewer is built from the
		// same intent.
		assertEquals(HeadImgActivity.class.getName(), intent.getComponent().getClassName());

		HeadImgActivity viewer = Robolectric.buildActivity(HeadImgActivity.class, intent).setup().get();
		// Any tap on the full-size image closes the viewer.
		viewer.findViewById(R.id.headimg_iv).performClick();
		assertTrue(viewer.isFinishing());
	}

	@Test
	public void listFans() throws Exception {
		MainMyInfoActivity page = openProfile(null, "{\"userid\":\"10001\",\"username\":\"Alice\"}");
		page.findViewById(R.id.fans_layout).performClick();
		Intent intent = shadowOf(page).getNextStartedActivity();
		// The fans row passes type "0" to the user list.
		assertEquals("0", intent.getStringExtra("type"));

		answer(api, "userListByType", "{\"result\":\"1\",\"list\":[{\"userid\":\"30\",\"username\":\"Carol\"}]}");
		UserListActivity fans = Robolectric.buildActivity(UserListActivity.class, intent).setup().get();
		GridView grid = (GridView) fans.findViewById(R.id.grid_view_with_header_and_footer);
		// The grid's adapter wraps the data adapter, so the inner count is read; it reaches 1 once
		// Carol's row arrives.
		waitFor(() -> ((WrapperListAdapter) grid.getAdapter()).getWrappedAdapter().getCount() == 1);
		// Clicking position 0 opens Carol's profile, whose id "30" is passed as friendid.
		grid.performItemClick(null, 0, 0);
		assertEquals("30", shadowOf(fans).getNextStartedActivity().getStringExtra("friendid"));
	}

	@Test
	public void searchUser() throws Exception {
		FindUserActivity find = Robolectric.buildActivity(FindUserActivity.class).setup().get();
		ListView list = (ListView) find.findViewById(R.id.finduser_lv);
		// An empty search makes no request and only shows the input-content toast.
		find.findViewById(R.id.search_btn).performClick();
		assertEquals(find.getString(R.string.message_res_inputcontent), ShadowToast.getTextOfLatestToast());

		answer(api, "findFriendInfo", "{\"result\":\"1\",\"list\":[{\"userid\":\"20\",\"username\":\"Bob\"}]}");
		((EditText) find.findViewById(R.id.search_et)).setText("Bo");
		find.findViewById(R.id.search_btn).performClick();
		// After "Bo" is typed, the findFriendInfo reply fills the list with Bob, and clicking him
		// passes friendid "20".
		waitFor(() -> list.getAdapter().getCount() == 1);
		list.performItemClick(null, 0, 0);
		assertEquals("20", shadowOf(find).getNextStartedActivity().getStringExtra("friendid"));
	}
}
