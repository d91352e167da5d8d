/*
 * Robolectric tests that drive the login and account screens end to end. Each test queues JSON
 * answers on the API server, builds the activities, types into them, clicks through them and waits
 * until a screen finishes. It then checks three things: the stored login row, the account-manage
 * rows and the bare JID of the app's XMPP connection. The chat accounts are created once for the
 * class. Every test starts logged out because setUp empties the login and accountmanage tables,
 * and tearDown closes the app's chat connection and the API server so no session carries into the
 * next test.
 */
package com.telletro.showvideo.login;

import static com.telletro.showvideo.AppTestSupport.answer;
import static com.telletro.showvideo.AppTestSupport.login;
import static com.telletro.showvideo.AppTestSupport.openDatabase;
import static com.telletro.showvideo.AppTestSupport.startApi;
import static com.telletro.showvideo.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telletro.showvideo.AppTestSupport;
import com.telletro.showvide.db.entity.AccountManageEntity;
import com.telletro.showvide.db.entity.ChatRecordEntity;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.AccountManageService;
import com.telletro.showvide.db.service.ChatRecordService;
import com.telletro.showvide.db.service.LoginService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.AccountManageActivity;
import com.telletro.showvideo.activity.GroupFragmentMainActivity;
import com.telletro.showvideo.activity.LoginActivity;
import com.telletro.showvideo.activity.MainSeetingActivity;
import com.telletro.showvideo.activity.ModifyPasswordActivity;
import com.telletro.showvideo.activity.NewBandingPhoneActivity;
import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.activity.UyiBandingStatusActivity;
import com.telletro.showvideo.activity.UyiSelectAccountActivity;
import com.telletro.showvideo.function.logic.RqLogic;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.SharePreferenceSave;
import com.telletro.showvideo.xmpp.core.XmppManager;
import com.telletro.showvideo.xmpp.service.ChatMessageService;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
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

import java.util.Collections;

import stubserver.ApiServer;

/**
 * Login and accounts, through the screens: the stand-in API server answers the HTTP requests and
 * prosody (stubs/prosody, accounts 10001 and 10002) is the chat server the logins go to.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

	/**
	 * A fresh API server for each test, started in setUp and stopped in tearDown; tests register
	 * their answers on it before the screen sends the request.
	 */
	private ApiServer api;

	@BeforeClass
	public static void startXmpp() throws Exception {
		// Userid and password pairs that the tests later type in, pass to login(...) or return in
		// the JSON answers; both accounts exist for the whole class.
		AppTestSupport.startXmpp("10001", "pw10001", "10002", "pw10002");
	}

	@AfterClass
	public static void stopXmpp() throws Exception {
		AppTestSupport.stopXmpp();
	}

	@Before
	public void setUp() throws Exception {
		api = startApi();
		openDatabase();
		// Emptying both tables means findLoginInfo and the account list see only what the current
		// test stores.
		DB_CommonData.myDB.execSQL("delete from login");
		DB_CommonData.myDB.execSQL("delete from accountmanage");
	}

	@After
	public void tearDown() {
		// Both the message service and the XMPP connection in CommonData are closed, so the next
		// test's login does not find the previous user's session still open.
		ChatMessageService.getInstance().stopConnection();
		CommonData.getInstance().disConnectXMPP();
		api.stop();
	}

	@Test
	public void logInByPhoneAndSmsCodeFromTheSettingsLoginButton() throws Exception {
		// The phone login answers with a single account, so the app goes straight on to validate
		// and load user info; two accounts lead instead to the selection screen, as
		// pickOneOfSeveralAccountsOnOnePhone shows.
		answer(api, "loginByPhone", "{\"result\":\"1\",\"list\":[{\"userid\":\"10001\",\"p\":\"pw10001\",\"username\":\"Tom\"}]}");
		answer(api, "validateLogin", "{\"result\":\"1\",\"key\":{\"userid\":\"10001\",\"type\":\"0\"}}");
		answer(api, "getUserInfo", "{\"result\":\"1\",\"list\":[{\"userid\":\"10001\",\"username\":\"Tom\"}]}");
		// With the login table empty the settings screen is in its logged-out state, which is why
		// the user_login button is there to click.
		MainSeetingActivity settings = Robolectric.buildActivity(MainSeetingActivity.class).setup().get();
		settings.findViewById(R.id.user_login).performClick();
		// The recorded intent is replayed into LoginActivity below, so that screen starts with
		// whatever extras the settings screen put on it.
		Intent intent = shadowOf(settings).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());

		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
		((EditText) activity.findViewById(R.id.userid_edittext)).setText("13800000001");
		((EditText) activity.findViewById(R.id.login_password)).setText("1234");
		activity.findViewById(R.id.user_login).performClick();

		// Login runs off the main thread; the screen finishing is the signal that the whole chain
		// of requests and the chat login has ended.
		waitFor(activity::isFinishing);
		LoginEntity saved = new LoginService().findLoginInfo();
		assertEquals("10001", saved.userid);
		assertEquals("Tom", saved.username);
		// getUser returns the full JID with its resource, and splitting on "/" keeps only the bare
		// part, e.g. "10001@showvideo/res" gives "10001@showvideo".
		assertEquals("10001@showvideo", XmppManager.getInstance().getConnection().getUser().split("/")[0]);
		// The typed phone number, not the userid, is what is stored under login_phone_userid.
		assertEquals("13800000001", SharePreferenceSave.getInstance(activity).getParameterSharePreference("login_phone_userid"));
	}

	@Test
	public void logInWithAccountAndPassword() throws Exception {
		answer(api, "validateLogin", "{\"result\":\"1\",\"key\":{\"userid\":\"10002\",\"type\":\"0\"}}");
		answer(api, "getUserInfo", "{\"result\":\"1\",\"list\":[{\"userid\":\"10002\",\"username\":\"Ann\"}]}");
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// This click switches the screen from phone and SMS code to account and password; the
		// title check confirms the switch before the fields are filled.
		activity.findViewById(R.id.aqlogin_layout).performClick();
		assertEquals(activity.getString(R.string.login_by_account), ((TextView) activity.findViewById(R.id.topTitle)).getText().toString());
		((EditText) activity.findViewById(R.id.userid_edittext)).setText("10002");
		((EditText) activity.findViewById(R.id.login_password)).setText("pw10002");
		activity.findViewById(R.id.user_login).performClick();

		waitFor(activity::isFinishing);
		LoginEntity saved = new LoginService().findLoginInfo();
		assertEquals("10002", saved.userid);
		// In account mode the stored password is exactly the one typed.
		assertEquals("pw10002", saved.password);
		assertEquals("Ann", saved.username);
		assertEquals("10002@showvideo", XmppManager.getInstance().getConnection().getUser().split("/")[0]);
	}

	@Test
	public void emptyPhoneNumberOrCodeIsRefused() {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// With both fields empty the phone number is checked first; once a number is filled in,
		// the SMS code is the next thing refused, and no request is made, so the screen stays
		// open.
		activity.findViewById(R.id.user_login).performClick();
		assertEquals(activity.getString(R.string.system_setting_input_phonenumber), ShadowToast.getTextOfLatestToast());
		((EditText) activity.findViewById(R.id.userid_edittext)).setText("13800000001");
		activity.findViewById(R.id.user_login).performClick();
		assertEquals(activity.getString(R.string.system_setting_input_smscode), ShadowToast.getTextOfLatestToast());
		assertTrue(!activity.isFinishing());
	}

	@Test
	public void pickOneOfSeveralAccountsOnOnePhone() throws Exception {
		// Two accounts on one phone make the app ask the user to choose; the validate and
		// user-info answers are for 10002, the account picked below.
		answer(api, "loginByPhone", "{\"result\":\"1\",\"list\":["
				+ "{\"userid\":\"10001\",\"p\":\"pw10001\",\"username\":\"Tom\"},"
				+ "{\"userid\":\"10002\",\"p\":\"pw10002\",\"username\":\"Ann\"}]}");
		answer(api, "validateLogin", "{\"result\":\"1\",\"key\":{\"userid\":\"10002\",\"type\":\"0\"}}");
		answer(api, "getUserInfo", "{\"result\":\"1\",\"list\":[{\"userid\":\"10002\",\"username\":\"Ann\"}]}");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.userid_edittext)).setText("13800000001");
		((EditText) login.findViewById(R.id.login_password)).setText("1234");
		login.findViewById(R.id.user_login).performClick();
		// The selection screen is requested only after the background call returns, so the test
		// polls with peek, which leaves the request in place, before taking it with get.
		waitFor(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
		Intent intent = shadowOf(login).getNextStartedActivityForResult().intent;
		assertEquals(UyiSelectAccountActivity.class.getName(), intent.getComponent().getClassName());

		UyiSelectAccountActivity select = Robolectric.buildActivity(UyiSelectAccountActivity.class, intent).setup().get();
		LinearLayout rows = select.findViewById(R.id.accountselect_layout);
		assertEquals(2, rows.getChildCount());
		// The second row is account 10002; selecting it shows that row's check mark before the
		// login button confirms the choice.
		rows.getChildAt(1).performClick();
		assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById(R.id.accountselect_imageview).getVisibility());
		select.findViewById(R.id.user_login).performClick();

		waitFor(select::isFinishing);
		// The selection screen ends with result code 100 after saving 10002; feeding that same
		// code back to the login screen must make it finish too.
		assertEquals(100, shadowOf(select).getResultCode());
		assertEquals("10002", new LoginService().findLoginInfo().userid);
		shadowOf(login).receiveResult(intent, 100, null);
		assertTrue(login.isFinishing());
	}

	@Test
	public void switchAccountFromAccountManage() throws Exception {
		// Account 10001 is logged in and marked islogin "1" in the account list, and 10002 is a
		// saved account that is not logged in.
		login("10001", "pw10001");
		saveAccount("10001", "pw10001", "1");
		saveAccount("10002", "pw10002", "0");
		answer(api, "validateLogin", "{\"result\":\"1\",\"key\":{\"userid\":\"10002\",\"type\":\"0\"}}");
		answer(api, "getUserInfo", "{\"result\":\"1\",\"list\":[{\"userid\":\"10002\",\"username\":\"Ann\"}]}");
		MainSeetingActivity settings = Robolectric.buildActivity(MainSeetingActivity.class).setup().get();
		settings.findViewById(R.id.setting_accountmanage_layout).performClick();
		Intent intent = shadowOf(settings).getNextStartedActivity();
		assertEquals(AccountManageActivity.class.getName(), intent.getComponent().getClassName());

		AccountManageActivity activity = Robolectric.buildActivity(AccountManageActivity.class, intent).setup().get();
		LinearLayout rows = activity.findViewById(R.id.accountmanage_layout);
		assertEquals(2, rows.getChildCount());
		// The row is found by its userid label because the test does not rely on the order in
		// which the screen lists accounts.
		View row = accountRow(rows, "10002");
		// Only the logged-in account shows the check mark, so the other account's is hidden before
		// the switch.
		assertEquals(View.GONE, row.findViewById(R.id.accountselect_imageview).getVisibility());
		row.performClick();

		waitFor(activity::isFinishing);
		assertEquals("10002", new LoginService().findLoginInfo().userid);
		// Switching moves the islogin flag: the new account gets "1" and the previous one "0".
		assertEquals("1", new AccountManageService().getAccountManageEntity("10002").islogin);
		assertEquals("0", new AccountManageService().getAccountManageEntity("10001").islogin);
		assertEquals("10002@showvideo", XmppManager.getInstance().getConnection().getUser().split("/")[0]);
	}

	@Test
	public void loggedInOnAnotherDeviceSwitchesToTheNextSavedAccount() throws Exception {
		login("10001", "pw10001");
		saveAccount("10001", "pw10001", "1");
		saveAccount("10002", "pw10002", "0");
		answer(api, "validateLogin", "{\"result\":\"1\",\"key\":{\"userid\":\"10002\",\"type\":\"0\"}}");
		answer(api, "getUserInfo", "{\"result\":\"1\",\"list\":[{\"userid\":\"10002\",\"username\":\"Ann\"}]}");
		Context app = RuntimeEnvironment.getApplication();
		// The app's own connection must be logged in as 10001 before the second client below can
		// make the server close it.
		assertEquals("login_ok", RqLogic.getInstance().sendLogin(app, "10001", "pw10001"));
		MainSeetingActivity settings = Robolectric.buildActivity(MainSeetingActivity.class).setup().get();
		// The screen is on top of the task. The receiver asks whether its context's class is on top;
		// Android hands it the registering screen, Robolectric hands it the screen's ContextImpl.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		// The package comes from the settings screen; the class is the base context's, as the
		// comment above explains.
		task.topActivity = new ComponentName(settings, settings.getBaseContext().getClass().getName());
		// With this single task installed, ActivityManager reports the settings screen's context
		// class as the top of the task.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));

		// the same account logs in elsewhere: the server closes the app's connection with "conflict"
		XMPPConnection elsewhere = connect("10001", "pw10001");
		// The finally block disconnects the second client even if the wait fails, so 10001 is not
		// left logged in elsewhere for later tests.
		try {
			waitFor(settings::isFinishing);
		} finally {
			elsewhere.disconnect();
		}
		// After the conflict the app removes 10001 from the saved accounts and logs in as the next
		// one, 10002, both in the database and on the chat server.
		assertEquals("10002", new LoginService().findLoginInfo().userid);
		assertNull(new AccountManageService().getAccountManageEntity("10001"));
		assertEquals("10002@showvideo", XmppManager.getInstance().getConnection().getUser().split("/")[0]);
	}

	@Test
	public void logOutFromSettings() {
		login("10001", "pw10001");
		// Read state 2 marks the letter unread, which is what makes the message tab show a count
		// before logging out.
		ChatRecordEntity letter = new ChatRecordEntity();
		letter.friend_id = "10002";
		letter.my_id = "10001";
		letter.chatrecord = "unread";
		letter.type = 1;
		letter.read = 2;
		new ChatRecordService().save(letter);
		// This is called before the tab host is built, because that screen hosts its tabs as
		// activities.
		AppTestSupport.allowHostedActivities();
		GroupFragmentMainActivity main = Robolectric.buildActivity(GroupFragmentMainActivity.class).setup().get();
		// the message tab, the third
		View count = ((ViewGroup) main.findViewById(R.id.main_tab_layout)).getChildAt(2).findViewById(R.id.main_tab_count);
		assertEquals(View.VISIBLE, count.getVisibility());
		MainSeetingActivity activity = Robolectric.buildActivity(MainSeetingActivity.class).setup().get();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.setting_exit_button).getVisibility());
		activity.findViewById(R.id.setting_exit_button).performClick();
		// The exit button asks for confirmation first; only the positive button logs out.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		// Logging out finishes asynchronously, and the settings screen shows the login button
		// again when it is done.
		waitFor(() -> activity.findViewById(R.id.user_login).getVisibility() == View.VISIBLE);
		assertNull(DB_CommonData.getLoginInfo(activity));
		assertEquals(View.GONE, activity.findViewById(R.id.setting_exit_button).getVisibility());
		// The count view was taken from the tab host before logging out; it hides once the unread
		// letter no longer counts for anyone.
		waitFor(() -> count.getVisibility() == View.GONE);
	}

	@Test
	public void changePasswordWithTheBoundPhone() throws Exception {
		// The bound phone is written onto the stored login row, so the modify-password screen can
		// prefill it below.
		LoginEntity entity = login("10001", "pw10001");
		entity.isbangemail = "13800000001";
		new LoginService().saveOrUpdateLoginInfo(entity);
		answer(api, "getSmsCode", "{\"result\":\"1\",\"msg\":\"code sent\"}");
		answer(api, "modifyPassByPhone", "{\"result\":\"1\",\"msg\":\"password changed\"}");
		MainSeetingActivity settings = Robolectric.buildActivity(MainSeetingActivity.class).setup().get();
		settings.findViewById(R.id.setting_modifypassword_layout).performClick();
		Intent intent = shadowOf(settings).getNextStartedActivity();
		assertEquals(ModifyPasswordActivity.class.getName(), intent.getComponent().getClassName());

		ModifyPasswordActivity activity = Robolectric.buildActivity(ModifyPasswordActivity.class, intent).setup().get();
		assertEquals("13800000001", ((EditText) activity.findViewById(R.id.userid_edittext)).getText().toString());
		activity.findViewById(R.id.getsmscode_textview).performClick();
		// The toast shows the msg text from the getSmsCode answer, so its appearance proves the
		// request returned.
		waitFor(() -> "code sent".equals(ShadowToast.getTextOfLatestToast()));
		((EditText) activity.findViewById(R.id.verificationcode_edittext)).setText("1234");
		((EditText) activity.findViewById(R.id.newpassword_edittext)).setText("newpw123");
		activity.findViewById(R.id.submit_btn).performClick();

		waitFor(activity::isFinishing);
		assertEquals("password changed", ShadowToast.getTextOfLatestToast());
		// After the server confirms, the new password replaces the stored one, so later automatic
		// logins use it.
		assertEquals("newpw123", new LoginService().findLoginInfo().password);
	}

	@Test
	public void bindAPhoneFromTheBindingStatus() throws Exception {
		login("10001", "pw10001");
		// The getUserInfo answer carries the now-bound phone in isbangemail; the app reloads user
		// info after binding and stores that value.
		answer(api, "getSmsCode", "{\"result\":\"1\"}");
		answer(api, "getUserInfo", "{\"result\":\"1\",\"list\":[{\"userid\":\"10001\",\"isbangemail\":\"13800000001\"}]}");
		MainSeetingActivity settings = Robolectric.buildActivity(MainSeetingActivity.class).setup().get();
		settings.findViewById(R.id.setting_phonebinding_layout).performClick();
		Intent statusIntent = shadowOf(settings).getNextStartedActivity();
		assertEquals(UyiBandingStatusActivity.class.getName(), statusIntent.getComponent().getClassName());
		// The settings screen opens the status screen with type "1".
		assertEquals("1", statusIntent.getStringExtra("type"));

		// The controller is kept so the status screen can be paused and resumed after the binding
		// screen finishes.
		ActivityController<UyiBandingStatusActivity> statusController = Robolectric.buildActivity(UyiBandingStatusActivity.class, statusIntent).setup();
		UyiBandingStatusActivity status = statusController.get();
		// With no phone stored, the status screen starts in its not-bound state.
		assertEquals(status.getString(R.string.system_setting_res_nobingphone), textOf(status, R.id.bandingstatus_textview));
		status.findViewById(R.id.banding_btn).performClick();
		Intent bindIntent = shadowOf(status).getNextStartedActivity();
		assertEquals(NewBandingPhoneActivity.class.getName(), bindIntent.getComponent().getClassName());

		NewBandingPhoneActivity bind = Robolectric.buildActivity(NewBandingPhoneActivity.class, bindIntent).setup().get();
		((EditText) bind.findViewById(R.id.userid_edittext)).setText("13800000001");
		((EditText) bind.findViewById(R.id.verificationcode_edittext)).setText("1234");
		bind.findViewById(R.id.submit_btn).performClick();

		waitFor(bind::isFinishing);
		assertEquals(bind.getString(R.string.system_setting_bingdingphonesuccess), ShadowToast.getTextOfLatestToast());
		assertEquals("13800000001", new LoginService().findLoginInfo().isbangemail);
		// back on the status screen
		statusController.pause().resume();
		// Resuming makes the status screen read the login row again, now showing the bound state
		// and the number.
		assertEquals(status.getString(R.string.system_setting_res_areadybingphone), textOf(status, R.id.bandingstatus_textview));
		assertEquals("13800000001", textOf(status, R.id.bandingphone_textview));
	}

	/**
	 * Reads the displayed text of a TextView by id; it fails with a ClassCastException if the view
	 * is not a TextView.
	 */
	private static String textOf(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Stores a saved account with a username derived from the id, e.g. "user10002"; islogin "1"
	 * marks the account currently in use.
	 */
	private static void saveAccount(String userid, String password, String islogin) {
		AccountManageEntity account = new AccountManageEntity();
		account.userid = userid;
		account.password = password;
		account.username = "user" + userid;
		account.islogin = islogin;
		new AccountManageService().saveOrUpdateLoginInfo(account);
	}

	/**
	 * Matches the label text the account screen shows, "ID：" with a full-width colon followed by
	 * the userid, e.g. "ID：10002", and fails the test if no row carries it.
	 */
	private static View accountRow(LinearLayout rows, String userid) {
		for (int i = 0; i < rows.getChildCount(); i++) {
			View row = rows.getChildAt(i);
			if (("ID：" + userid).equals(((TextView) row.findViewById(R.id.userinfo_userid_textview)).getText().toString())) {
				return row;
			}
		}
		throw new AssertionError("no row for " + userid);
	}

	/** A second client logging in as the user, with Smack's default resource as the app's. */
	private static XMPPConnection connect(String user, String password) throws Exception {
		// The service name is taken from the app's live connection, so the second client logs in
		// to the same domain; the app must therefore be connected before this is called.
		String serviceName = XmppManager.getInstance().getConnection().getServiceName();
		ConnectionConfiguration config = new ConnectionConfiguration("127.0.0.1", 5222, serviceName);
		// Security is turned off for this connection.
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		XMPPConnection connection = new XMPPConnection(config);
		connection.connect();
		// Logging in with the same user and the same default resource is what makes the server
		// treat this as a second session and drop the app's.
		connection.login(user, password);
		return connection;
	}
}
