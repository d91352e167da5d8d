/*
 * Robolectric tests of the guild screens, each of which drives real activities against an
 * ApiServer started afresh for every test, with the answers written before the action that asks
 * for them. A test saves a logged-in user with the guild and position it needs, builds a screen,
 * clicks its views, and follows the intents that screen starts by building the next activity from
 * them. The app makes its requests on another thread, so checks go through AppTestSupport.waitFor,
 * and the results are read from views, toasts, dialogs, result codes and the saved login row.
 */
package com.telletro.showvideo.armygroup;

import static com.telletro.showvideo.AppTestSupport.answer;
import static com.telletro.showvideo.AppTestSupport.login;
import static com.telletro.showvideo.AppTestSupport.startApi;
import static com.telletro.showvideo.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.LoginService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.MainMyInfoActivity;
import com.telletro.showvideo.activity.MainRankingActivity;
import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.activity.UyiAGInfoActivity;
import com.telletro.showvideo.activity.UyiAGMemberListActivity;
import com.telletro.showvideo.activity.UyiAbovePLeaderActivity;
import com.telletro.showvideo.activity.UyiApplyAddAGActivity;
import com.telletro.showvideo.activity.UyiBandingSmsCodeActivity;
import com.telletro.showvideo.activity.UyiCreateAGActivity;
import com.telletro.showvideo.activity.UyiHotAGActivity;
import com.telletro.showvideo.activity.UyiModifyAGInfoActivity;
import com.telletro.showvideo.activity.UyiOccRoomActivity;
import com.telletro.showvideo.http.entity.GetAGListByTypeRsEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.ApiServer;

/**
 * Guilds: the hot list by tab, creating, editing, joining, members and rooms, the officers' pages,
 * leaving and dissolving (UyiAGInfoActivity and the screens it starts).
 */
@RunWith(RobolectricTestRunner.class)
public class ArmyGroupJobsTest {

	/**
	 * Template for the agInfo answer; %s fills aguserid, so passing the logged-in userid makes
	 * that user the guild's owner, while "30" makes someone else the owner.
	 * membersAndOccupiedRooms expects this answer to show a count of 3.
	 */
	private static final String AG_INFO = "{\"result\":\"1\",\"key\":{\"agname\":\"Alpha\",\"agshortname\":\"AL\","
			+ "\"aglevel\":\"1\",\"aguserid\":\"%s\",\"aguid_type\":\"1\",\"agofficercount\":\"1\",\"agmembercount\":\"2\","
			+ "\"mlist\":[{\"userid\":\"30\",\"positonname\":\"军团长\"}],\"olist\":[{\"roomid\":\"40\",\"roomisonline\":\"1\"}]}}";

	private ApiServer api;

	@Before
	public void setUp() throws Exception {
		// A new server and data folder for each test, so no answer file carries over between
		// tests.
		api = startApi();
	}

	@After
	public void tearDown() {
		api.stop();
	}

	/** A logged-in user in guild groupid ("" for none) at the given position. */
	private static void loginInGuild(String userid, String groupid, String mypositon) {
		// login() empties the tables and saves a base row, which is then saved again with the
		// guild fields; callers pass groupid "" for no guild.
		LoginEntity entity = login(userid, "pw" + userid);
		entity.groupid = groupid;
		entity.mypositon = mypositon;
		entity.examinecount = "1";
		new LoginService().saveOrUpdateLoginInfo(entity);
		// Clears the cached login so the screens read the row with the guild fields.
		DB_CommonData.loginInfo = null;
	}

	private static String groupid() {
		// Reads the saved row, so after the app updates it this returns the guild the app
		// recorded.
		return new LoginService().findLoginInfo().groupid;
	}

	private static Intent started(Activity from, Class<?> expected) {
		// Takes the oldest started intent not yet read and fails if it names a different class.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static String text(Activity page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	private static int count(AdapterView<?> list) {
		android.widget.Adapter adapter = list.getAdapter();
		// Unwraps a header and footer wrapper so that header rows are not counted.
		return adapter instanceof WrapperListAdapter ? ((WrapperListAdapter) adapter).getWrappedAdapter().getCount()
				: adapter.getCount();
	}

	private UyiAGInfoActivity openAGInfo(String aguserid) throws Exception {
		// Written before the build because the page asks for agInfo as it starts; the title
		// changing to Alpha shows the answer has arrived.
		answer(api, "agInfo", String.format(AG_INFO, aguserid));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UyiAGInfoActivity.class).putExtra("groupid", "g1");
		UyiAGInfoActivity page = Robolectric.buildActivity(UyiAGInfoActivity.class, intent).setup().get();
		waitFor(() -> "Alpha".equals(text(page, R.id.topTitle)));
		return page;
	}

	/** Opens the top-right menu and picks its upper (2) or lower (1) option. */
	private static void pickMenu(UyiAGInfoActivity page, int option) {
		// The menu is a PopupWindow rather than a dialog, so it comes from the shadow application;
		// option 2 clicks thisstatus_layout and any other value clicks laststatus_layout.
		page.findViewById(R.id.rightBtn).performClick();
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		menu.getContentView().findViewById(option == 2 ? R.id.thisstatus_layout : R.id.laststatus_layout).performClick();
	}

	@Test
	public void hotGuildsByTabAndOpenOne() throws Exception {
		login("10001", "pw");
		answer(api, "getAGListByType", "{\"result\":\"1\",\"type\":\"1\",\"list\":[{\"groupid\":\"g1\",\"agname\":\"Alpha\"},"
				+ "{\"groupid\":\"g2\",\"agname\":\"Beta\"}]}");
		MainRankingActivity ranking = Robolectric.buildActivity(MainRankingActivity.class).setup().get();
		ranking.findViewById(R.id.hotarmygroup_layout).performClick();
		// The hot list is built from the intent the ranking page started, which also checks that
		// the click led there.
		UyiHotAGActivity page = Robolectric.buildActivity(UyiHotAGActivity.class, started(ranking, UyiHotAGActivity.class))
				.setup().get();
		// the stand-in answers every page alike, so the lists only grow: look at their first entries
		AdapterView<?> dayTab = grid(page, 0);
		waitFor(() -> "Alpha".equals(first(dayTab)));

		// The week tab's answer is written before swiping to it, so its first request gets Gamma.
		answer(api, "getAGListByType", "{\"result\":\"1\",\"type\":\"2\",\"list\":[{\"groupid\":\"g3\",\"agname\":\"Gamma\"}]}");
		((ViewPager) page.findViewById(R.id.viewpager)).setCurrentItem(1);
		// grid() idles first, so the pager has created tab 1's fragment before it is looked up.
		AdapterView<?> weekTab = grid(page, 1);
		waitFor(() -> "Gamma".equals(first(weekTab)));
		weekTab.performItemClick(null, 0, 0);
		// Gamma comes only from the week answer, so this groupid shows that the click used that
		// tab's own list.
		assertEquals("g3", started(page, UyiAGInfoActivity.class).getStringExtra("groupid"));
	}

	private static String first(AdapterView<?> grid) {
		// Assumes a wrapped adapter whose items are GetAGListByTypeRsEntity; it returns null while
		// the list is empty, so waitFor keeps trying.
		android.widget.Adapter adapter = ((WrapperListAdapter) grid.getAdapter()).getWrappedAdapter();
		return adapter.getCount() > 0 ? ((GetAGListByTypeRsEntity) adapter.getItem(0)).agname : null;
	}

	private static AdapterView<?> grid(UyiHotAGActivity page, int tab) {
		// Idling commits pending fragment transactions; the pager's fragments are tagged
		// "android:switcher:<pager id>:<position>".
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return (AdapterView<?>) page.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + tab).getView()
				.findViewById(R.id.grid_view_with_header_and_footer);
	}

	@Test
	public void createGuildFromTheProfile() throws Exception {
		// The user is in no guild (groupid "").
		loginInGuild("10001", "", "");
		answer(api, "getUserInfo", "{\"result\":\"1\",\"list\":[{\"userid\":\"10001\",\"username\":\"Alice\"}]}");
		MainMyInfoActivity profile = Robolectric.buildActivity(MainMyInfoActivity.class).setup().get();
		profile.findViewById(R.id.myinfo_armygroup_layout).performClick();
		UyiHotAGActivity hot = Robolectric.buildActivity(UyiHotAGActivity.class, started(profile, UyiHotAGActivity.class))
				.setup().get();
		// Written before the click because the create page opens only after this answer.
		answer(api, "isCreateAG", "{\"result\":\"1\",\"msg\":\"财富等级5级以上可建团\"}");
		hot.findViewById(R.id.createag_btn).performClick();
		// The intent appears only once the isCreateAG answer comes back from the worker thread, so
		// the test waits for it.
		waitFor(() -> shadowOf(hot).peekNextStartedActivity() != null);
		UyiCreateAGActivity page = Robolectric.buildActivity(UyiCreateAGActivity.class,
				started(hot, UyiCreateAGActivity.class)).setup().get();
		assertEquals("财富等级5级以上可建团", text(page, R.id.create_ag_create_qualification));

		((EditText) page.findViewById(R.id.agname_edittext)).setText("A");
		// A one-character name is refused with a toast before any request is made.
		page.findViewById(R.id.submit_btn).performClick();
		assertEquals(page.getString(R.string.armygroup_res_agnameempty), ShadowToast.getTextOfLatestToast());
		((EditText) page.findViewById(R.id.agname_edittext)).setText("Alpha");
		((EditText) page.findViewById(R.id.agshortname_edittext)).setText("AL");
		// Both names are filled but there is no icon yet, so the icon toast shows.
		page.findViewById(R.id.submit_btn).performClick();
		assertEquals(page.getString(R.string.armygroup_res_agheadernull), ShadowToast.getTextOfLatestToast());

		// the icon: take a photo (written to the upload temp file), then crop it
		page.findViewById(R.id.agheadicon_imageview).performClick();
		// Picks the first choice in the icon chooser dialog.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// The same folder choice as the page's temp file: the external cache if present, else the
		// internal cache; an 8x8 image is enough content.
		File dir = page.getExternalCacheDir() != null ? page.getExternalCacheDir() : page.getCacheDir();
		try (FileOutputStream out = new FileOutputStream(new File(dir, "temp_photo.jpg"))) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Two results in the order the page started them: first the photo, then the crop, which
		// names its image through the image-path extra.
		shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivity(), Activity.RESULT_OK, null);
		shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("image-path", "crop"));

		// Both answers are written before submit; the checks below show that the saved row takes
		// its groupid from creatAG and its icon URL from uploadAGPicture.
		answer(api, "creatAG", "{\"result\":\"1\",\"key\":{\"groupid\":\"g9\",\"agname\":\"Alpha\",\"agshortname\":\"AL\",\"mypositon\":\"1\"}}");
		answer(api, "uploadAGPicture", "{\"result\":\"1\",\"path\":\"http://img/g9.png\"}");
		page.findViewById(R.id.submit_btn).performClick();
		waitFor(page::isFinishing);
		assertEquals("g9", groupid());
		assertEquals("http://img/g9.png", new LoginService().findLoginInfo().agheadiconurl);
		assertEquals(page.getString(R.string.armygroup_createarmygroup_success), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void editGuild() throws Exception {
		// Position "1", and the guild's owner is this user (aguserid 10001), so menu option 2
		// opens the editor.
		loginInGuild("10001", "g1", "1");
		UyiAGInfoActivity info = openAGInfo("10001");
		pickMenu(info, 2);
		// The editor is started for a result, so it is read from the for-result queue.
		Intent edit = shadowOf(info).getNextStartedActivityForResult().intent;
		assertEquals(UyiModifyAGInfoActivity.class.getName(), edit.getComponent().getClassName());

		UyiModifyAGInfoActivity page = Robolectric.buildActivity(UyiModifyAGInfoActivity.class, edit).setup().get();
		assertEquals("Alpha", text(page, R.id.agname_textview));
		((EditText) page.findViewById(R.id.agnotice_edittext)).setText("每晚八点集合");
		answer(api, "modifyAgInfo", "{\"result\":\"1\",\"msg\":\"修改成功\"}");
		page.findViewById(R.id.submit_btn).performClick();
		waitFor(page::isFinishing);
		// After a successful save the editor finishes with result code 10001.
		assertEquals(10001, shadowOf(page).getResultCode());
	}

	@Test
	public void applyToJoin() throws Exception {
		loginInGuild("10001", "", "");
		UyiAGInfoActivity info = openAGInfo("30");
		// The user is in no guild and someone else owns this one, so the apply button is shown.
		assertEquals(View.VISIBLE, info.findViewById(R.id.applyadd_btn).getVisibility());
		info.findViewById(R.id.applyadd_btn).performClick();

		UyiApplyAddAGActivity page = Robolectric.buildActivity(UyiApplyAddAGActivity.class,
				started(info, UyiApplyAddAGActivity.class)).setup().get();
		((EditText) page.findViewById(R.id.applyreason_edittext)).setText("想加入");
		// Written after the page is built and before submit, which is when the request is made.
		answer(api, "applyaddag", "{\"result\":\"1\",\"msg\":\"申请已提交\"}");
		page.findViewById(R.id.submit_btn).performClick();
		waitFor(page::isFinishing);
		assertEquals("申请已提交", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void membersAndOccupiedRooms() throws Exception {
		// A member at position "0" who does not own the guild.
		loginInGuild("10001", "g1", "0");
		UyiAGInfoActivity info = openAGInfo("30");
		assertEquals("3" + info.getString(R.string.userinfo_res_geunit), text(info, R.id.armygroup_personcount_textview));

		info.findViewById(R.id.armygroup_agmember_layout).performClick();
		// Written after the click and before the build: the click only starts an intent, and the
		// member page makes its request once it is built below.
		answer(api, "newAgMemberList", "{\"result\":\"1\",\"memberlist\":[{\"userid\":\"30\",\"username\":\"Lead\","
				+ "\"positonname\":\"军团长\"},{\"userid\":\"\",\"positonname\":\"副军团长\",\"offcondition\":\"贡献1000\"}]}");
		UyiAGMemberListActivity members = Robolectric.buildActivity(UyiAGMemberListActivity.class,
				started(info, UyiAGMemberListActivity.class)).setup().get();
		ListView memberList = (ListView) members.findViewById(R.id.listView);
		// Two rows, including the vacant post with an empty userid.
		waitFor(() -> count(memberList) == 2);

		info.findViewById(R.id.armygroup_occroom_layout).performClick();
		// As above, the answer goes in between the click and the build of the rooms page.
		answer(api, "getOccRoomList", "{\"result\":\"1\",\"list\":[{\"roomid\":\"40\",\"username\":\"Anchor\",\"roomisonline\":\"1\"}]}");
		UyiOccRoomActivity rooms = Robolectric.buildActivity(UyiOccRoomActivity.class,
				started(info, UyiOccRoomActivity.class)).setup().get();
		AdapterView<?> roomGrid = (AdapterView<?>) rooms.findViewById(R.id.gridView);
		waitFor(() -> count(roomGrid) == 1);
	}

	@Test
	public void reviewAnApplicant() throws Exception {
		loginInGuild("10001", "g1", "1");
		// Written before the build because the page loads its list as it starts.
		answer(api, "newAgcheckmemberlist", "{\"result\":\"1\",\"memberlist\":[{\"userid\":\"50\",\"username\":\"Newbie\","
				+ "\"des\":\"想加入\",\"ischeck\":\"1\",\"d_prow\":\"3\"}]}");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UyiAbovePLeaderActivity.class).putExtra("title", "新人审核");
		UyiAbovePLeaderActivity page = Robolectric.buildActivity(UyiAbovePLeaderActivity.class, intent).setup().get();
		// Checked right after setup, before any answer is awaited, so the "(1)" comes from data
		// the page already had.
		assertEquals("新人审核(1)", text(page, R.id.topTitle));
		ListView list = (ListView) page.findViewById(R.id.listView);
		waitFor(() -> count(list) == 1);

		// The row is built directly from the adapter so its buttons can be clicked without laying
		// out the list.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("想加入", ((TextView) row.findViewById(R.id.userinfo_applyreason_textview)).getText().toString());
		// The answer carries examinecount 0, and the title losing its "(1)" shows the page applied
		// it.
		answer(api, "agchecking", "{\"result\":\"1\",\"key\":{\"examinecount\":\"0\"}}");
		row.findViewById(R.id.userinfo_through_btn).performClick();
		waitFor(() -> "新人审核".equals(text(page, R.id.topTitle)));
	}

	@Test
	public void changeAnOfficer() throws Exception {
		loginInGuild("10001", "g1", "1");
		answer(api, "newAgMemberList", "{\"result\":\"1\",\"memberlist\":[{\"userid\":\"20\",\"username\":\"Bob\",\"positonname\":\"排长\"}]}");
		// The same page as the applicant test, opened with the type "affais" and its own title.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UyiAbovePLeaderActivity.class)
				.putExtra("type", "affais").putExtra("title", "人事任免");
		UyiAbovePLeaderActivity page = Robolectric.buildActivity(UyiAbovePLeaderActivity.class, intent).setup().get();
		ListView list = (ListView) page.findViewById(R.id.listView);
		waitFor(() -> count(list) == 1);

		// Written before the button is clicked, because the click requests the list of positions.
		answer(api, "agRowList", "{\"result\":\"1\",\"list\":[{\"prow\":\"2\",\"prowdes\":\"副军团长\",\"agbaseinfo\":\"1/1\"}]}");
		list.getAdapter().getView(0, null, list).findViewById(R.id.humanchange_btn).performClick();
		// the progress dialog closes and the list of positions opens
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		// Written before the choice is clicked, since that click sends the change.
		answer(api, "aghumanchange", "{\"result\":\"1\",\"msg\":\"任免成功\"}");
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		waitFor(() -> "任免成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void leaveTheGuild() throws Exception {
		loginInGuild("10001", "g1", "0");
		UyiAGInfoActivity info = openAGInfo("30");
		// For a member who does not own the guild, option 2 asks for confirmation before leaving.
		pickMenu(info, 2);
		answer(api, "agDestroy", "{\"result\":\"1\"}");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(info::isFinishing);
		// Leaving clears the guild from the saved login row.
		assertEquals("", groupid());
	}

	@Test
	public void dissolveTheGuildWithTheSmsCode() throws Exception {
		loginInGuild("10001", "g1", "1");
		UyiAGInfoActivity info = openAGInfo("10001");
		// For the owner, option 1 starts the SMS code page for a result, with type "4".
		pickMenu(info, 1);
		Intent sms = shadowOf(info).getNextStartedActivityForResult().intent;
		assertEquals(UyiBandingSmsCodeActivity.class.getName(), sms.getComponent().getClassName());
		assertEquals("4", sms.getStringExtra("type"));

		UyiBandingSmsCodeActivity page = Robolectric.buildActivity(UyiBandingSmsCodeActivity.class, sms).setup().get();
		((EditText) page.findViewById(R.id.userid_edittext)).setText("13800000000");
		((EditText) page.findViewById(R.id.verificationcode_edittext)).setText("123456");
		// Both answers are written before submit, which asks for the code check and then the
		// dissolve.
		answer(api, "getSmsCode", "{\"result\":\"1\"}");
		answer(api, "agDestroy", "{\"result\":\"1\",\"msg\":\"军团已解散\"}");
		page.findViewById(R.id.submit_btn).performClick();
		waitFor(page::isFinishing);
		// The SMS page finishes with result code 10002 after the guild is dissolved.
		assertEquals(10002, shadowOf(page).getResultCode());
		assertEquals("", groupid());

		// Passing that result back to the guild page finishes it as well.
		shadowOf(info).receiveResult(sms, 10002, null);
		assertTrue(info.isFinishing());
	}
}
