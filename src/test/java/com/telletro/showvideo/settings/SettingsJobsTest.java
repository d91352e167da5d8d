/*
 * Runs the about, feedback, room-setting and web-page activities under Robolectric against an
 * ApiServer, logged in as user 10001 before each test. Each test sets the server's answer for a
 * method before the click that sends it. It then waits until the UI, the latest toast, the stored
 * login info or the process state changes. Navigation is checked through the started-activity
 * queue of each activity's shadow, and a queued intent is reused to build the next activity.
 * enterStealthName drives the rename dialog through its positive button, and find locates views by
 * class where no id is known.
 */
package com.telletro.showvideo.settings;

import static com.telletro.showvideo.AppTestSupport.answer;
import static com.telletro.showvideo.AppTestSupport.login;
import static com.telletro.showvideo.AppTestSupport.startApi;
import static com.telletro.showvideo.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.AppTestSupport;
import com.telletro.showvideo.activity.AboutUYIActivity;
import com.telletro.showvideo.activity.FeedbackActivity;
import com.telletro.showvideo.activity.MainMyInfoActivity;
import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.activity.UyiRoomSettingActivity;
import com.telletro.showvideo.activity.UyiWebPageActivity;
import com.telletro.showvideo.function.logic.WebJSNativeInvoke;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import stubserver.ApiServer;

/**
 * Settings (tab 4): stealth on and its name (10083, 10084; a name of the wrong length refused);
 * from the about screen feedback (1007, an empty one refused) and the update check, whose
 * signature check stays in force; a web
 * page's script calling the native bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

	/**
	 * Started fresh for each test and stopped in tearDown.
	 */
	private ApiServer api;

	@Before
	public void setUp() throws Exception {
		api = startApi();
		// The stealth tests read isonstealth and stealthname back from the stored login info of
		// this user.
		login("10001", "pw10001");
	}

	@After
	public void tearDown() {
		api.stop();
	}

	@Test
	public void feedbackFromAboutIsSentAndEmptyOneRefused() throws Exception {
		AboutUYIActivity about = Robolectric.buildActivity(AboutUYIActivity.class).setup().get();
		// The click only queues the intent, and FeedbackActivity is then built from that same
		// intent.
		about.findViewById(R.id.setting_feedback_layout).performClick();
		Intent next = shadowOf(about).getNextStartedActivity();
		assertEquals(FeedbackActivity.class.getName(), next.getComponent().getClassName());

		answer(api, "feedback", "{\"result\":\"1\",\"msg\":\"thanks\"}");
		FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, next).setup().get();
		// With no text entered, the refusal toast is already the latest one right after the click,
		// with no wait needed.
		feedback.findViewById(R.id.feedback_submit_btn).performClick();
		assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());

		((EditText) feedback.findViewById(R.id.feedback_content_edittext)).setText("nice app");
		feedback.findViewById(R.id.feedback_submit_btn).performClick();
		// The activity finishes only after the "feedback" reply is handled, so isFinishing is
		// polled.
		waitFor(feedback::isFinishing);
	}

	@Test
	public void stealthIsTurnedOnAndRenamed() throws Exception {
		// The answer is set before the activity is built so that the switch click finds it.
		answer(api, "stealthswitch", "{\"result\":\"1\",\"key\":{\"isonstealth\":\"1\",\"stealthname\":\"Shadow\"}}");
		UyiRoomSettingActivity settings = Robolectric.buildActivity(UyiRoomSettingActivity.class).setup().get();
		View nameRow = settings.findViewById(R.id.stealthname_layout);
		// The name row stays hidden until the stealth reply turns it on.
		assertEquals(View.GONE, nameRow.getVisibility());
		settings.findViewById(R.id.isonstealth_layout).performClick();
		waitFor(() -> nameRow.getVisibility() == View.VISIBLE);
		assertEquals("Shadow", ((TextView) settings.findViewById(R.id.stealthname_textview)).getText().toString());
		// The reply's isonstealth "1" is written into the stored login info as well as the screen.
		assertEquals("1", DB_CommonData.getLoginInfo(settings).isonstealth);

		answer(api, "mstealthname", "{\"result\":\"1\",\"key\":{\"type\":\"1\",\"isonstealth\":\"1\","
				+ "\"stealthname\":\"Ghost\",\"des\":\"renamed\"}}");
		// The reply's des, "renamed", is expected as the toast, and its stealthname "Ghost" is
		// expected in the stored login info.
		enterStealthName(settings, "Ghost");
		waitFor(() -> "renamed".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("Ghost", DB_CommonData.getLoginInfo(settings).stealthname);
	}

	@Test
	public void stealthNameOfWrongLengthIsRefused() {
		UyiRoomSettingActivity settings = Robolectric.buildActivity(UyiRoomSettingActivity.class).setup().get();
		// One character falls outside the allowed length; no mstealthname answer is registered
		// here, and the limit string is expected as the latest toast.
		enterStealthName(settings, "x");
		assertEquals(settings.getString(R.string.system_setting_stealthnamelimit), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void updateCheckKeepsTheSignatureCheckInForce() throws Exception {
		// The reply carries update "2"; the test expects the check to send the user home and kill
		// the process.
		answer(api, "getVersionUpdate", "{\"result\":\"1\",\"key\":{\"update\":\"2\",\"paytype\":\"2\"}}");
		AppTestSupport.installWithStorageAndStandInKey(RuntimeEnvironment.getApplication());
		AboutUYIActivity about = Robolectric.buildActivity(AboutUYIActivity.class).setup().get();
		about.findViewById(R.id.setting_updateversion_layout).performClick();
		// Robolectric records the kill rather than ending the test JVM, so it is polled here.
		waitFor(() -> ShadowProcess.wasKilled(Process.myPid()));
		// the check sends the user home and ends the app
		Intent home = shadowOf(about).getNextStartedActivity();
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
	}

	@Test
	public void webPageScriptOpensAProfileThroughTheBridge() {
		UyiWebPageActivity page = Robolectric.buildActivity(UyiWebPageActivity.class,
				new Intent().putExtra("url", "http://127.0.0.1:1/help.html")).setup().get();
		WebView web = find((ViewGroup) page.getWindow().getDecorView(), WebView.class);
		// The bridge is read from the WebView's shadow under the script name "webObj", and calling
		// invokebytype directly runs what a page script would.
		WebJSNativeInvoke bridge = (WebJSNativeInvoke) shadowOf(web).getJavascriptInterface("webObj");
		// mtype "9" with another user's friendid queues MainMyInfoActivity with that friendid as
		// an extra.
		bridge.invokebytype("{\"mtype\":\"9\",\"friendid\":\"10002\"}");
		Intent profile = shadowOf(page).getNextStartedActivity();
		assertEquals(MainMyInfoActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals("10002", profile.getStringExtra("friendid"));

		// the user's own profile is not opened from a page
		bridge.invokebytype("{\"mtype\":\"9\",\"friendid\":\"10001\"}");
		// The logged-in user's own id starts nothing and shows the lookuserinfo tip instead.
		assertNull(shadowOf(page).getNextStartedActivity());
		assertEquals(page.getString(R.string.system_res_lookuserinfo_tip), ShadowToast.getTextOfLatestToast());

		// a link on the same host opens in the page, with its bridge; one elsewhere opens outside the app
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1:1/faq.html");
		assertEquals("http://127.0.0.1:1/faq.html", shadowOf(web).getLastLoadedUrl());
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://elsewhere.example/");
		// The other host leaves the last loaded URL at faq.html and queues an ACTION_VIEW intent
		// for the link.
		assertEquals("http://127.0.0.1:1/faq.html", shadowOf(web).getLastLoadedUrl());
		Intent outside = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, outside.getAction());
		assertEquals("http://elsewhere.example/", outside.getDataString());
	}

	private static void enterStealthName(UyiRoomSettingActivity settings, String name) {
		settings.findViewById(R.id.stealthname_layout).performClick();
		// Idling the main looper runs the posted work so the dialog exists before
		// getLatestAlertDialog is read.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// The dialog's EditText sits inside android.R.id.custom with no known id, so it is found
		// by class.
		EditText edit = find((ViewGroup) dialog.findViewById(android.R.id.custom), EditText.class);
		edit.setText(name);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idled again so that the handling posted by the positive button, such as a refusal toast,
		// runs before the caller checks it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The first view of this type under the group. */
	private static <T extends View> T find(ViewGroup group, Class<T> type) {
		// Depth-first search in child order; it returns null when no view of the class is under
		// the group.
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (type.isInstance(child)) {
				return type.cast(child);
			}
			if (child instanceof ViewGroup) {
				T found = find((ViewGroup) child, type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
