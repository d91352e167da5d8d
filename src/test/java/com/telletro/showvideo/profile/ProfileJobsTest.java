package com.telletro.showvideo.profile;

import static com.telletro.showvideo.AppTestSupport.answer;
import static com.telletro.showvideo.AppTestSupport.login;
import static com.telletro.showvideo.AppTestSupport.startApi;
import static com.telletro.showvideo.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.telletro.showvideo.activity.MainMyInfoActivity;
import com.telletro.showvideo.activity.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ApiServer;

/**
 * The profile (MainMyInfoActivity, 10097): one's own and another user's, following, blocking.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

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

	private static String text(MainMyInfoActivity page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	private MainMyInfoActivity openProfile(String friendid, String user) throws Exception {
		answer(api, "getUserInfo", "{\"result\":\"1\",\"list\":[" + user + "]}");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainMyInfoActivity.class);
		if (friendid != null) {
			intent.putExtra("friendid", friendid);
		}
		return Robolectric.buildActivity(MainMyInfoActivity.class, intent).setup().get();
	}

	@Test
	public void ownProfile() throws Exception {
		MainMyInfoActivity page = openProfile(null, "{\"userid\":\"10001\",\"username\":\"Alice\",\"fanscount\":\"12\","
				+ "\"myGold\":\"500\",\"myIntegral\":\"20\"}");
		waitFor(() -> "Alice".equals(text(page, R.id.userinfo_name_textview)));
		assertEquals("12", text(page, R.id.fanscount_textview));
		assertEquals(View.VISIBLE, page.findViewById(R.id.editinfo_iv).getVisibility());
	}

	@Test
	public void otherUsersProfile() throws Exception {
		MainMyInfoActivity page = openProfile("20", "{\"userid\":\"20\",\"username\":\"Bob\",\"isattention\":\"2\"}");
		waitFor(() -> "Bob".equals(text(page, R.id.userinfo_name_textview)));
		assertEquals(page.getString(R.string.userinfo_res_addattention), text(page, R.id.leftstatus_textview));
		assertEquals(View.VISIBLE, page.findViewById(R.id.atten_chat_layout).getVisibility());
	}
}
