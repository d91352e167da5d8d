package com.telletro.showvideo.settings;

import static com.telletro.showvideo.AppTestSupport.answer;
import static com.telletro.showvideo.AppTestSupport.login;
import static com.telletro.showvideo.AppTestSupport.startApi;
import static com.telletro.showvideo.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.telletro.showvideo.activity.AboutUYIActivity;
import com.telletro.showvideo.activity.FeedbackActivity;
import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.activity.UyiRoomSettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ApiServer;

/** Settings (tab 4): a stealth name of the wrong length is refused; feedback from the about screen (1007), an empty one refused. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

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

	@Test
	public void feedbackFromAboutIsSentAndEmptyOneRefused() throws Exception {
		AboutUYIActivity about = Robolectric.buildActivity(AboutUYIActivity.class).setup().get();
		about.findViewById(R.id.setting_feedback_layout).performClick();
		Intent next = shadowOf(about).getNextStartedActivity();
		assertEquals(FeedbackActivity.class.getName(), next.getComponent().getClassName());

		answer(api, "feedback", "{\"result\":\"1\",\"msg\":\"thanks\"}");
		FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, next).setup().get();
		feedback.findViewById(R.id.feedback_submit_btn).performClick();
		assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());

		((EditText) feedback.findViewById(R.id.feedback_content_edittext)).setText("nice app");
		feedback.findViewById(R.id.feedback_submit_btn).performClick();
		waitFor(feedback::isFinishing);
	}

	@Test
	public void stealthNameOfWrongLengthIsRefused() {
		UyiRoomSettingActivity settings = Robolectric.buildActivity(UyiRoomSettingActivity.class).setup().get();
		settings.findViewById(R.id.stealthname_layout).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		EditText edit = findEdit((ViewGroup) dialog.findViewById(android.R.id.custom));
		edit.setText("x");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(settings.getString(R.string.system_setting_stealthnamelimit), ShadowToast.getTextOfLatestToast());
	}

	private static EditText findEdit(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			if (group.getChildAt(i) instanceof EditText) {
				return (EditText) group.getChildAt(i);
			}
			if (group.getChildAt(i) instanceof ViewGroup) {
				EditText found = findEdit((ViewGroup) group.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
