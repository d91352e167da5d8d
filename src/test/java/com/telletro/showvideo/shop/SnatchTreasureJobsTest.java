/*
 * Exercises the snatch-treasure screens under Robolectric against an ApiServer, logged in as 10001
 * with 100 gold. Each test registers the answers for its methods before building the activity that
 * requests them. It then waits on grid counts read through the unwrapped adapter, since the grids
 * add a header and footer. openGoodsPage builds the goods page from a GOODS reply and is shared by
 * four tests. Those tests follow the intent a row click queues and build the list activity from
 * that same intent. Join tests check the toast from the reply's des, the stored gold and the
 * recorded join requests.
 */
package com.telletro.showvideo.shop;

import static com.telletro.showvideo.AppTestSupport.answer;
import static com.telletro.showvideo.AppTestSupport.login;
import static com.telletro.showvideo.AppTestSupport.startApi;
import static com.telletro.showvideo.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.LoginService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.activity.UyiIDGoodsActivity;
import com.telletro.showvideo.activity.UyiIDGoodsInfoActivity;
import com.telletro.showvideo.activity.UyiLastlotteryListActivity;
import com.telletro.showvideo.activity.UyiMyIDCodeListActivity;
import com.telletro.showvideo.activity.UyiThisJRecordListActivity;
import com.telletro.showvideo.fragment.UyiBeingPublishFragment;
import com.telletro.showvideo.fragment.UyiIDGoodsListFragment;
import com.telletro.showvideo.fragment.UyiMyIDRecordListFragment;
import com.telletro.showvideo.fragment.UyiNewLotteryListFragment;
import com.telletro.showvideo.http.entity.GetIDGoodsInfoEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.ApiServer;

/**
 * Snatch-treasure: the four tabs (10149, 10129, 10100, 10101), a goods page (10092) and joining
 * it (10093), this round's records (10094), past draws (10095) and my codes (10096).
 */
@RunWith(RobolectricTestRunner.class)
public class SnatchTreasureJobsTest {

	/** 进行中 */
	private static final String ONGOING = "\u8fdb\u884c\u4e2d";
	/**
	 * The goods reply: sku s1, round 3, name "Phone", status ONGOING with statustype "1", pervalue
	 * "1" and idcount "2"; openGoodsPage waits for the name in the title.
	 */
	private static final String GOODS = "{\"result\":\"1\",\"key\":{\"sku\":\"s1\",\"pcount\":\"3\",\"goodsname\":\"Phone\","
			+ "\"status\":\"" + ONGOING + "\",\"statustype\":\"1\",\"pervalue\":\"1\",\"pervaluedes\":\"1\",\"idcount\":\"2\"}}";

	private ApiServer api;

	@Before
	public void setUp() throws Exception {
		// The ApiServer is started fresh for each test and stopped in tearDown.
		api = startApi();
		LoginEntity me = login("10001", "pw10001");
		// Gold is set to "100" and saved, so the join test can expect the reply's 98 to replace
		// it.
		me.myGold = "100";
		new LoginService().saveOrUpdateLoginInfo(me);
		// The static loginInfo is cleared after the save, so later getLoginInfo calls are not
		// answered from an entity set before the gold change.
		DB_CommonData.loginInfo = null;
	}

	@After
	public void tearDown() {
		api.stop();
	}

	private static int count(GridView grid) {
		// The grid's adapter wraps the data adapter with header and footer items, so only the
		// wrapped count equals the number of rows in the reply.
		return ((WrapperListAdapter) grid.getAdapter()).getWrappedAdapter().getCount();
	}

	private static GridView grid(UyiIDGoodsActivity activity, Class<? extends Fragment> tab) {
		// Each tab's grid has the same id, so the grid is looked up inside the fragment of the
		// given class; an AssertionError naming the class fails the test when that fragment is not
		// attached.
		for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
			if (tab.isInstance(fragment)) {
				return fragment.getView().findViewById(R.id.grid_view_with_header_and_footer);
			}
		}
		throw new AssertionError("no " + tab.getSimpleName());
	}

	private UyiIDGoodsInfoActivity openGoodsPage() throws Exception {
		answer(api, "getIDGoodsInfo", GOODS);
		// The intent extra carries only sku and pcount; the title and the rest come from the
		// getIDGoodsInfo reply.
		GetIDGoodsInfoEntity goods = new GetIDGoodsInfoEntity();
		goods.sku = "s1";
		goods.pcount = "3";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UyiIDGoodsInfoActivity.class).putExtra("idgoodsinfo", goods);
		UyiIDGoodsInfoActivity page = Robolectric.buildActivity(UyiIDGoodsInfoActivity.class, intent).setup().get();
		waitFor(() -> "Phone".equals(((android.widget.TextView) page.findViewById(R.id.topTitle)).getText().toString()));
		return page;
	}

	@Test
	public void browseTheGoodsTabByTab() throws Exception {
		// All four list methods are answered up front, because each tab's fragment sends its
		// request whenever the pager creates it.
		answer(api, "getIDingListV7", "{\"result\":\"1\",\"list\":[{\"sku\":\"s1\",\"pcount\":\"3\",\"goodsname\":\"Phone\",\"ratio\":\"0.5\"},"
				+ "{\"sku\":\"s2\",\"pcount\":\"1\",\"goodsname\":\"Watch\",\"ratio\":\"0.1\"}]}");
		answer(api, "getIDSoonList", "{\"result\":\"1\",\"list\":[{\"sku\":\"s3\",\"pcount\":\"7\",\"goodsname\":\"Pad\"}]}");
		answer(api, "getNewLotteryList", "{\"result\":\"1\",\"list\":[{\"sku\":\"s4\",\"pcount\":\"2\",\"goodsname\":\"Car\",\"userid\":\"20\"}]}");
		answer(api, "getMyIDRecordList", "{\"result\":\"1\",\"list\":[{\"sku\":\"s1\",\"pcount\":\"3\",\"goodsname\":\"Phone\"}]}");
		UyiIDGoodsActivity activity = Robolectric.buildActivity(UyiIDGoodsActivity.class).setup().get();
		ViewPager pager = activity.findViewById(R.id.viewpager);

		GridView goods = grid(activity, UyiIDGoodsListFragment.class);
		waitFor(() -> count(goods) == 2);
		// The fragment for a page is looked up only after switching to it, so that it exists.
		pager.setCurrentItem(1);
		GridView beingPublished = grid(activity, UyiBeingPublishFragment.class);
		waitFor(() -> count(beingPublished) == 1);
		pager.setCurrentItem(2);
		GridView newLottery = grid(activity, UyiNewLotteryListFragment.class);
		waitFor(() -> count(newLottery) == 1);
		pager.setCurrentItem(3);
		GridView myRecords = grid(activity, UyiMyIDRecordListFragment.class);
		waitFor(() -> count(myRecords) == 1);
	}

	@Test
	public void joinOneGoods() throws Exception {
		UyiIDGoodsInfoActivity page = openGoodsPage();
		// Two add clicks are made before the join click, and the reply's key carries myGold "98".
		answer(api, "joinIDGoods", "{\"result\":\"1\",\"des\":\"Joined 2 times\",\"key\":{\"ordertype\":\"1\",\"myGold\":\"98\"}}");
		page.findViewById(R.id.add_imageview).performClick();
		page.findViewById(R.id.add_imageview).performClick();
		page.findViewById(R.id.pimmediate_textview).performClick();

		waitFor(() -> "Joined 2 times".equals(ShadowToast.getTextOfLatestToast()));
		// The reply's myGold replaces the stored 100.
		assertEquals("98", DB_CommonData.getLoginInfo(page).myGold);
	}

	@Test
	public void aJoinReplyAfterThePollRefilledTheListIsForTheRowTapped() throws Exception {
		answer(api, "getIDingListV7", "{\"result\":\"1\",\"list\":[{\"sku\":\"s1\",\"pcount\":\"3\",\"ratio\":\"0.5\"},{\"sku\":\"s2\",\"pcount\":\"1\",\"ratio\":\"0.1\"}]}");
		UyiIDGoodsActivity activity = Robolectric.buildActivity(UyiIDGoodsActivity.class).setup().get();
		GridView goods = grid(activity, UyiIDGoodsListFragment.class);
		waitFor(() -> count(goods) == 2);
		// A row view for position 1, which is s2, is built now and kept after the list shrinks to
		// one item.
		View second = goods.getAdapter().getView(1, null, goods);
		// the next poll answers one item, while the row on screen still holds the second
		answer(api, "getIDingListV7", "{\"result\":\"1\",\"list\":[{\"sku\":\"s1\",\"pcount\":\"3\",\"ratio\":\"0.5\"}]}");
		// Marking the tab visible sends the next getIDingListV7 request, whose answer has only s1.
		tab(activity).setUserVisibleHint(true);
		waitFor(() -> count(goods) == 1);
		answer(api, "joinIDGoods", "{\"result\":\"1\",\"des\":\"Bought the rest\",\"key\":{\"ordertype\":\"1\",\"myGold\":\"90\"}}");
		// Tapping buy-all on the kept s2 row must send exactly one join request, and that request
		// must name s2 even though the list now holds only s1.
		second.findViewById(R.id.buyall_tv).performClick();
		waitFor(() -> "Bought the rest".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, api.requests("joinIDGoods").size());
		assertTrue(api.requests("joinIDGoods").get(0).contains("s2"));
	}

	/**
	 * Returns the goods tab fragment itself, so the test can mark it visible; it fails the test
	 * when the fragment is absent.
	 */
	private static UyiIDGoodsListFragment tab(UyiIDGoodsActivity activity) {
		for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
			if (fragment instanceof UyiIDGoodsListFragment) {
				return (UyiIDGoodsListFragment) fragment;
			}
		}
		throw new AssertionError("no goods tab");
	}

	@Test
	public void seeThisRoundsRecords() throws Exception {
		UyiIDGoodsInfoActivity page = openGoodsPage();
		// The click only queues the intent, and the records list is then built from that same
		// intent.
		page.findViewById(R.id.thisjrecord_layout).performClick();
		Intent records = shadowOf(page).getNextStartedActivity();
		assertEquals(UyiThisJRecordListActivity.class.getName(), records.getComponent().getClassName());

		// one record: with the footer that is two items, too few for the list to ask for a next page
		answer(api, "thisJRecordList", "{\"result\":\"1\",\"list\":[{\"userid\":\"20\",\"username\":\"Bob\",\"jcount\":\"5\"}]}");
		UyiThisJRecordListActivity list = Robolectric.buildActivity(UyiThisJRecordListActivity.class, records).setup().get();
		GridView grid = list.findViewById(R.id.grid_view_with_header_and_footer);
		waitFor(() -> count(grid) == 1);
		// Row 0 is built from the adapter to read the reply's username and jcount.
		View row = grid.getAdapter().getView(0, null, grid);
		assertEquals("Bob", ((TextView) row.findViewById(R.id.userinfo_username_textview)).getText().toString());
		assertEquals("5", ((TextView) row.findViewById(R.id.joindes_textview)).getText().toString());
	}

	@Test
	public void seePastDraws() throws Exception {
		UyiIDGoodsInfoActivity page = openGoodsPage();
		page.findViewById(R.id.lastlottery_layout).performClick();
		Intent draws = shadowOf(page).getNextStartedActivity();
		assertEquals(UyiLastlotteryListActivity.class.getName(), draws.getComponent().getClassName());

		answer(api, "lastlotteryList", "{\"result\":\"1\",\"list\":[{\"sku\":\"s1\",\"pcount\":\"2\",\"goodsname\":\"Phone\","
				+ "\"userid\":\"20\",\"username\":\"Bob\",\"rewardcode\":\"10000007\"}]}");
		// Built from the intent queued by the past-draws click; one draw in the reply gives one
		// data row.
		UyiLastlotteryListActivity list = Robolectric.buildActivity(UyiLastlotteryListActivity.class, draws).setup().get();
		GridView grid = list.findViewById(R.id.grid_view_with_header_and_footer);
		waitFor(() -> count(grid) == 1);
	}

	@Test
	public void seeMyCodes() throws Exception {
		UyiIDGoodsInfoActivity page = openGoodsPage();
		page.findViewById(R.id.myidgoodscode_layout).performClick();
		Intent codes = shadowOf(page).getNextStartedActivity();
		assertEquals(UyiMyIDCodeListActivity.class.getName(), codes.getComponent().getClassName());

		answer(api, "myIDCodeList", "{\"result\":\"1\",\"list\":[\"10000001\",\"10000002\"]}");
		UyiMyIDCodeListActivity list = Robolectric.buildActivity(UyiMyIDCodeListActivity.class, codes).setup().get();
		// This grid's adapter is read directly, with no header or footer, and its items are the
		// code strings from the reply.
		GridView grid = list.findViewById(R.id.idcode_gridview);
		waitFor(() -> grid.getAdapter().getCount() == 2);
		assertEquals("10000001", grid.getAdapter().getItem(0));
	}
}
