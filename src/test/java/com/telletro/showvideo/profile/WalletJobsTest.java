/*
 * Tests the screens opened from rows of the profile page: the gold account with its ledger and
 * deletion, daily tasks, fan contributions by tab, broadcast records by month and day, and
 * activating owned cars and pretty numbers. Most tests open Alice's own profile through
 * openFromProfile, which checks that the row started the expected activity before building it.
 * Server replies are set before the action that loads them, and list contents are read through
 * rows, which looks past header and footer wrappers. Changes are checked by waiting on the
 * adapter's items or counts, not on a fixed delay.
 */
package com.telletro.showvideo.profile;

import static com.telletro.showvideo.AppTestSupport.answer;
import static com.telletro.showvideo.AppTestSupport.login;
import static com.telletro.showvideo.AppTestSupport.startApi;
import static com.telletro.showvideo.AppTestSupport.waitFor;
import static com.telletro.showvideo.profile.ProfileJobsTest.openProfile;
import static com.telletro.showvideo.profile.ProfileJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

import com.telletro.showvideo.activity.AccountDetailActivity;
import com.telletro.showvideo.activity.DailyTaskActivity;
import com.telletro.showvideo.activity.FansDevoteActivity;
import com.telletro.showvideo.activity.GoldAccountActivity;
import com.telletro.showvideo.activity.MainMyInfoActivity;
import com.telletro.showvideo.activity.MyPrivateActivity;
import com.telletro.showvideo.activity.PayStyleActivity;
import com.telletro.showvideo.activity.PlayRecordActivity;
import com.telletro.showvideo.activity.PlayRecordInfoActivity;
import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.fragment.ArmyFansDevoteFragmeng;
import com.telletro.showvideo.fragment.FansDevoteFragment;
import com.telletro.showvideo.http.entity.DailyTaskListEntity;
import com.telletro.showvideo.http.entity.PrivilegeEntiry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ApiServer;

/**
 * What the profile's rows open: the gold account and its ledger (10162, 10163, 10164), daily
 * tasks (10165, 10157), fan contributions by tab (10141), broadcast records (10160, 10159), and
 * owned cars and pretty numbers (10131, 10074, 10099).
 */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

	/**
	 * The own profile shared by most tests; myGold "1500" is what the gold screen later shows as
	 * "1,500".
	 */
	private static final String ALICE = "{\"userid\":\"10001\",\"username\":\"Alice\",\"role\":\"1@xx1200\",\"myGold\":\"1500\"}";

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

	/** Taps a row of the own (anchor's) profile and returns the screen it opens. */
	private <T extends android.app.Activity> T openFromProfile(int row, Class<T> screen) throws Exception {
		// Opening the profile consumes the getUserInfo reply; each test sets its screen's reply
		// before calling this.
		MainMyInfoActivity profile = openProfile(api, null, ALICE);
		profile.findViewById(row).performClick();
		Intent intent = shadowOf(profile).getNextStartedActivity();
		// Fails early if the row opened a different screen than the type the caller asked for.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static Adapter rows(AdapterView<?> list) {
		Adapter adapter = list.getAdapter();
		// Header/footer grids wrap their data adapter, so counts and items are read from the inner
		// one; a plain adapter is returned as it is.
		return adapter instanceof WrapperListAdapter ? ((WrapperListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	@Test
	public void goldAccountAndLedger() throws Exception {
		answer(api, "aDetailList", "{\"result\":\"1\",\"list\":[{\"title\":\"Gold\",\"sign\":\"s1\"}]}");
		GoldAccountActivity account = openFromProfile(R.id.mygoldcorn_layout, GoldAccountActivity.class);
		ListView details = (ListView) account.findViewById(R.id.details_list_lv);
		// Waits for both the one ledger row and the balance, which groups 1500 into "1,500".
		waitFor(() -> rows(details).getCount() == 1 && "1,500".equals(text(account, R.id.gold_banlance_tv)));
		account.findViewById(R.id.recharge_bt).performClick();
		assertEquals(PayStyleActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());

		answer(api, "aDetailSLevelList", "{\"result\":\"1\",\"s\":[{\"title\":\"Recharge\",\"isdelete\":\"1\",\"rsign\":\"r1\"}]}");
		// Clicking the "s1" row sends its sign on to the ledger screen, checked below as the
		// "sign" extra.
		details.performItemClick(null, 0, 0);
		Intent ledger = shadowOf(account).getNextStartedActivity();
		assertEquals("s1", ledger.getStringExtra("sign"));
		AccountDetailActivity lines = Robolectric.buildActivity(AccountDetailActivity.class, ledger).setup().get();
		GridView grid = (GridView) lines.findViewById(R.id.detaillist_gv);
		waitFor(() -> rows(grid).getCount() == 1);

		answer(api, "deleteADSLevel", "{\"result\":\"1\"}");
		// The long-click listener is called directly with a null view at position 0; confirming
		// the dialog sends deleteADSLevel, and the grid empties.
		grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> rows(grid).getCount() == 0);
	}

	@Test
	public void doAndCollectDailyTask() throws Exception {
		answer(api, "dailyTaskList", "{\"result\":\"1\",\"list\":[{\"title\":\"Sign in\",\"b_type\":\"1\",\"isclick\":\"1\",\"sign\":\"t1\"}]}");
		DailyTaskActivity tasks = openFromProfile(R.id.daily_layout, DailyTaskActivity.class);
		GridView grid = (GridView) tasks.findViewById(R.id.detailtask_gv);
		waitFor(() -> rows(grid).getCount() == 1);

		answer(api, "getDayReward", "{\"result\":\"1\",\"key\":{\"type\":\"1\",\"des\":\"+10 gold\"}}");
		// Both replies are set before the click: the reward reply, then a reloaded list with
		// b_type "3"; seeing b_type "3" proves the list was fetched again after collecting.
		answer(api, "dailyTaskList", "{\"result\":\"1\",\"list\":[{\"title\":\"Sign in\",\"b_type\":\"3\",\"isclick\":\"0\",\"sign\":\"t1\"}]}");
		// getView builds row 0 on its own, and its action button collects the task.
		rows(grid).getView(0, null, grid).findViewById(R.id.action_bt).performClick();
		waitFor(() -> "3".equals(((DailyTaskListEntity) rows(grid).getItem(0)).b_type));
		assertEquals("+10 gold", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void fanContributionsByTab() throws Exception {
		// Another user's profile, so the fan screen is for user 20, not for the logged-in user.
		MainMyInfoActivity profile = openProfile(api, "20", "{\"userid\":\"20\",\"username\":\"Bob\",\"role\":\"1@xx1200\"}");
		profile.findViewById(R.id.fansdevote_layout).performClick();
		Intent intent = shadowOf(profile).getNextStartedActivity();
		assertEquals("20", intent.getStringExtra("friendid"));

		answer(api, "fansDevoteList", "{\"result\":\"1\",\"list\":[{\"userid\":\"30\",\"username\":\"Carol\",\"rankingNo\":\"1\",\"des\":\"100 gifts\",\"agname\":\"Lions\"}]}");
		FansDevoteActivity page = Robolectric.buildActivity(FansDevoteActivity.class, intent).setup().get();
		// Both tab fragments already have views once the activity is set up, so either grid can be
		// read before its tab is selected.
		GridView gifts = grid(page, FansDevoteFragment.class);
		GridView army = grid(page, ArmyFansDevoteFragmeng.class);
		waitFor(() -> rows(gifts).getCount() == 1);
		// The army tab stays empty while the first tab shows the row, so the same reply has not
		// reached it yet.
		assertEquals(0, rows(army).getCount());
		((ViewPager) page.findViewById(R.id.viewpager)).setCurrentItem(3);
		// Only after the pager moves to page 3 does the army grid show the row.
		waitFor(() -> rows(army).getCount() == 1);
	}

	private static GridView grid(FansDevoteActivity page, Class<? extends Fragment> tab) {
		// Returns the grid of the first fragment of the requested class; if there is none, the
		// AssertionError names that class.
		for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
			if (tab.isInstance(fragment)) {
				return (GridView) fragment.getView().findViewById(R.id.grid_view_with_header_and_footer);
			}
		}
		throw new AssertionError(tab);
	}

	@Test
	public void broadcastRecords() throws Exception {
		// The reply's key.title becomes the screen title and key.list the day cells, here a single
		// day signed "d1".
		answer(api, "getPlayRecordOneList", "{\"result\":\"1\",\"key\":{\"title\":\"December\",\"list\":"
				+ "[{\"date\":\"1\",\"sign\":\"d1\",\"istmonth\":\"2\",\"isvalidday\":\"2\"}]}}");
		PlayRecordActivity month = openFromProfile(R.id.playrecord_layout, PlayRecordActivity.class);
		GridView days = (GridView) month.findViewById(R.id.girdview);
		waitFor(() -> rows(days).getCount() == 1);
		assertEquals("December", text(month, R.id.topTitle));

		answer(api, "getPlayRecordTwoList", "{\"result\":\"1\",\"key\":{\"title\":\"1 December\",\"list\":"
				+ "[{\"title\":\"Live\",\"content\":\"2 hours\"}]}}");
		// Clicking the day opens the day screen, whose reply lists one record.
		days.performItemClick(null, 0, 0);
		Intent intent = shadowOf(month).getNextStartedActivity();
		PlayRecordInfoActivity day = Robolectric.buildActivity(PlayRecordInfoActivity.class, intent).setup().get();
		ListView list = (ListView) day.findViewById(R.id.playrecord_lv);
		waitFor(() -> rows(list).getCount() == 1);
	}

	@Test
	public void activateOwnedCar() throws Exception {
		// Two owned cars: c1 already selected, c2 not.
		answer(api, "accountInfoByType", "{\"result\":\"1\",\"list\":[{\"carid\":\"c1\",\"isexpire\":\"1\",\"isselect\":\"1\"},"
				+ "{\"carid\":\"c2\",\"isexpire\":\"1\",\"isselect\":\"0\"}]}");
		MyPrivateActivity cars = openFromProfile(R.id.cars_layout, MyPrivateActivity.class);
		GridView grid = (GridView) cars.findViewById(R.id.grid_view_with_header_and_footer);
		waitFor(() -> rows(grid).getCount() == 2);

		answer(api, "setCurrentBuyCar", "{\"result\":\"1\"}");
		// Position 1 is c2; after setCurrentBuyCar the adapter's item for it shows isselect "1".
		grid.performItemClick(null, 1, 1);
		waitFor(() -> "1".equals(((PrivilegeEntiry) rows(grid).getItem(1)).isselect));
		assertEquals(cars.getString(R.string.car_res_modifycurrentcarsuccess), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void activateOwnedPrettyNumber() throws Exception {
		// One owned, unselected pretty number; clicking it should make it the current one.
		answer(api, "accountInfoByType", "{\"result\":\"1\",\"list\":[{\"prettycode\":\"x-8888-1\",\"prettymark\":\"8888\",\"nstitle\":\"30 days\","
				+ "\"isexpire\":\"1\",\"isselect\":\"0\"}]}");
		MyPrivateActivity numbers = openFromProfile(R.id.goodsnum_layout, MyPrivateActivity.class);
		GridView grid = (GridView) numbers.findViewById(R.id.grid_view_with_header_and_footer);
		waitFor(() -> rows(grid).getCount() == 1);

		answer(api, "setCurrentPrettyCode", "{\"result\":\"1\"}");
		grid.performItemClick(null, 0, 0);
		// Waits on the adapter item, since isselect changes only after the setCurrentPrettyCode
		// reply.
		waitFor(() -> "1".equals(((PrivilegeEntiry) rows(grid).getItem(0)).isselect));
		assertEquals(numbers.getString(R.string.userinfo_res_activitysuccess), ShadowToast.getTextOfLatestToast());
	}
}
