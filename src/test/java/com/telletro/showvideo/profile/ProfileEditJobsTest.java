/*
 * Drives three profile-editing screens under Robolectric against a local stub server that each
 * test starts and logs user 10001 into. The edit test goes from the profile page to the edit
 * screen, feeds back a gallery pick and a crop result, saves, and then reads the stored login
 * record. The address test chains the edit screen, the address picker and the picker's result. The
 * anchor test shows that the form stops at a toast without ID photos and submits once three are
 * supplied. Each server reply is set with answer before the click that sends the matching request.
 */
package com.telletro.showvideo.profile;

import static com.telletro.showvideo.AppTestSupport.answer;
import static com.telletro.showvideo.AppTestSupport.login;
import static com.telletro.showvideo.AppTestSupport.startApi;
import static com.telletro.showvideo.AppTestSupport.waitFor;
import static com.telletro.showvideo.profile.ProfileJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telletro.showvide.db.service.LoginService;
import com.telletro.showvideo.activity.AuthenticateActivity;
import com.telletro.showvideo.activity.MainMyInfoActivity;
import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.activity.SelectAddressActivity;
import com.telletro.showvideo.activity.UserinfoModifyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import stubserver.ApiServer;

/**
 * Editing the profile with a new avatar (1004 upload, 1005), picking the address from
 * assets/address.json, and the anchor authentication form (10161, 10158 multipart).
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditJobsTest {

	private ApiServer api;

	@Before
	public void setUp() throws Exception {
		// Each test gets a fresh server, stopped in tearDown, so replies set in one test never
		// reach the next.
		api = startApi();
		login("10001", "pw10001");
	}

	@After
	public void tearDown() {
		api.stop();
	}

	/** A picture the gallery hands back: a 200 x 200 PNG file. */
	private static Intent picture() throws Exception {
		// ImageIO writes a real, decodable all-black 200 x 200 PNG, and Uri.fromFile turns its
		// path into a file: URI set as the intent's data.
		File png = File.createTempFile("photo", ".png");
		ImageIO.write(new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB), "png", png);
		return new Intent().setData(Uri.fromFile(png));
	}

	@Test
	public void editProfileAndAvatar() throws Exception {
		answer(api, "getUserInfo", "{\"result\":\"1\",\"list\":[{\"userid\":\"10001\",\"username\":\"Alice\"}]}");
		MainMyInfoActivity profile = Robolectric.buildActivity(MainMyInfoActivity.class).setup().get();
		// The name appears only after the getUserInfo reply is processed, so the edit icon is
		// clicked only once the page has loaded.
		waitFor(() -> "Alice".equals(text(profile, R.id.userinfo_name_textview)));
		profile.findViewById(R.id.editinfo_iv).performClick();
		// The intent the edit icon started builds the edit screen, so the screen receives whatever
		// extras the profile put on it.
		Intent edit = shadowOf(profile).getNextStartedActivity();
		UserinfoModifyActivity page = Robolectric.buildActivity(UserinfoModifyActivity.class, edit).setup().get();

		page.findViewById(R.id.upload_header_layout).performClick();
		// This answers the picker that the header click started with the PNG; the screen then
		// starts a crop request, read on the next line.
		shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivity(), Activity.RESULT_OK, picture());
		Intent crop = shadowOf(page).getNextStartedActivity();
		// The crop intent is handed back as its own result data.
		shadowOf(page).receiveResult(crop, Activity.RESULT_OK, crop);

		// the new nickname, typed before saving, outlasts the avatar upload and is kept
		((TextView) page.findViewById(R.id.userinfo_nickname_textview)).setText("Alicia");
		// Both replies are set before saving: the upload's path is expected as headiconurl and the
		// modify reply's key.des as the toast.
		answer(api, "uploadPicture", "{\"result\":\"1\",\"path\":\"http://127.0.0.1/10001.jpg\"}");
		answer(api, "modifyUserinfo", "{\"result\":\"1\",\"msg\":\"saved\",\"key\":{\"type\":\"1\",\"des\":\"renamed\"}}");
		page.findViewById(R.id.ok_textview).performClick();
		// Saving finishes the screen only after the server calls return, so the asserts wait for
		// that.
		waitFor(page::isFinishing);
		assertEquals("renamed", ShadowToast.getTextOfLatestToast());
		// Reading the stored login record rather than the screen shows that the save wrote both
		// the avatar URL and the typed nickname through.
		assertEquals("http://127.0.0.1/10001.jpg", new LoginService().findLoginInfo().headiconurl);
		assertEquals("Alicia", new LoginService().findLoginInfo().username);
	}

	@Test
	public void pickAddress() throws Exception {
		UserinfoModifyActivity page = Robolectric.buildActivity(UserinfoModifyActivity.class).setup().get();
		page.findViewById(R.id.userinfo_address_layout).performClick();
		Intent pick = shadowOf(page).getNextStartedActivity();

		SelectAddressActivity select = Robolectric.buildActivity(SelectAddressActivity.class, pick).setup().get();
		ListView list = (ListView) select.findViewById(R.id.listview);
		// The rows load asynchronously; at least five must exist before position 4 is read.
		waitFor(() -> list.getAdapter().getCount() > 4);
		// getView builds a standalone row for position 4; clicking its root fills
		// addaddress_layout with that province's cities, and the first city is clicked next.
		android.view.View province = list.getAdapter().getView(4, null, list);
		province.findViewById(R.id.root_layout).performClick();
		android.view.ViewGroup cities = (android.view.ViewGroup) province.findViewById(R.id.addaddress_layout);
		cities.getChildAt(0).findViewById(R.id.root_layout).performClick();
		// Picking a city finishes the picker at once, so no wait is needed.
		assertTrue(select.isFinishing());

		// The two activities were built separately, so the picker's result is delivered to the
		// edit screen by hand under the original request intent.
		shadowOf(page).receiveResult(pick, Activity.RESULT_OK, shadowOf(select).getResultIntent());
		// The expected text is the province and city names joined by one space.
		assertEquals("河北 石家庄", text(page, R.id.userinfo_address_textview));
	}

	@Test
	public void submitAnchorAuthentication() throws Exception {
		// Set before the screen is built, so the screen sees mounted storage from its first
		// lifecycle call.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		answer(api, "getAnchorAuthInfo", "{\"result\":\"1\",\"key\":{\"type\":\"0\",\"name\":\"Alice\"}}");
		AuthenticateActivity page = Robolectric.buildActivity(AuthenticateActivity.class).setup().get();
		// The prefilled name comes from key.name in the getAnchorAuthInfo reply.
		waitFor(() -> "Alice".equals(text(page, R.id.anchor_name_et)));
		// The seven remaining text fields all get "1234", so only the missing photos can stop the
		// first submit.
		int[] fields = { R.id.anchor_identity_code_et, R.id.anchor_phone_code_et, R.id.anchor_qq_code_et,
				R.id.anchor_raccount_name_et, R.id.anchor_openning_bank_et, R.id.anchor_sub_bank_et, R.id.anchor_bank_code_et };
		for (int id : fields) {
			((EditText) page.findViewById(id)).setText("1234");
		}
		page.findViewById(R.id.submit_btn).performClick();
		// With every field filled but no photo, the toast is the front-of-ID tip.
		assertEquals(page.getString(R.string.anchor_idcard_front_tip), ShadowToast.getTextOfLatestToast());

		// Each slot starts a picker that is answered at once with a new PNG, filling the slots
		// left, centre, right in turn.
		for (int id : new int[] { R.id.anchor_photo_left_iv, R.id.anchor_photo_center_iv, R.id.anchor_photo_right_iv }) {
			page.findViewById(id).performClick();
			shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivity(), Activity.RESULT_OK, picture());
		}
		// The multipart upload reply is set only now, after all three photos are in place.
		answer(api, "uploadAnchorAuthInfo", "{\"result\":\"1\"}");
		page.findViewById(R.id.submit_btn).performClick();
		waitFor(page::isFinishing);
		assertEquals(page.getString(R.string.recharge_res_shenzhoufupaystyle_paytijiaosuccess), ShadowToast.getTextOfLatestToast());
	}
}
