/*
 * Drives the ranking screens under Robolectric against a local API server that setUp starts fresh
 * and tearDown stops, with user 10001 logged in for every test. Each step first stores a canned
 * JSON reply for a named call with answer, then acts on the UI, then polls with waitFor until the
 * views show that reply. The first test fills the grid's cells by pulling to refresh and checks
 * what each cell holds and which screen a tap opens. The second pages a ViewPager and reads each
 * tab's fragment, building rows straight from its adapter to read names and tap them.
 */
package com.telletro.showvideo.ranking;

import static com.telletro.showvideo.AppTestSupport.answer;
import static com.telletro.showvideo.AppTestSupport.login;
import static com.telletro.showvideo.AppTestSupport.startApi;
import static com.telletro.showvideo.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.telletro.showvideo.activity.MainMyInfoActivity;
import com.telletro.showvideo.activity.MainRankingActivity;
import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.activity.RankingTypeActivity;
import com.telletro.showvideo.cube.views.ptr.PtrFrameLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.ApiServer;

/** The ranking tab (tab 1): the tops of each ranking (10130), and a ranking type with its tabs (10087). */
@RunWith(RobolectricTestRunner.class)
public class RankingJobsTest {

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
	public void rankingTabShowsEachRankingsTopsAndOpensIt() throws Exception {
		MainRankingActivity ranking = Robolectric.buildActivity(MainRankingActivity.class).setup().get();
		GridView grid = ranking.findViewById(R.id.gridview);
		// the tops are drawn into the grid's cells, so (as on a device) they are answered once the
		// cells are laid out: here by pulling to refresh
		waitFor(Duration.ofMillis(20), () -> grid.getChildCount() == 6);
		// Two slist entries and one rlist entry: the checks below expect two head images in cell
		// 0, one in cell 1 and none in cell 5, which gets no list from this reply.
		answer(api, "findRankingList", "{\"buydes\":\"pretty numbers\",\"slist\":[{\"headiconurl\":\"\"},{\"headiconurl\":\"\"}],"
				+ "\"rlist\":[{\"headiconurl\":\"\"}]}");
		((PtrFrameLayout) ranking.findViewById(R.id.refresh_layout)).autoRefresh(true, 200);
		// tops gives -1 for a cell not yet laid out, so this wait only ends once cell 0 exists and
		// holds both images.
		waitFor(() -> tops(grid, 0) == 2);
		assertEquals(1, tops(grid, 1));
		assertEquals(0, tops(grid, 5));

		// the second cell is the regal ranking, type "3"
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		// getNextStartedActivity also takes the intent off the shadow's queue, so each started
		// activity is read only once.
		Intent next = shadowOf(ranking).getNextStartedActivity();
		assertEquals(RankingTypeActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("3", next.getStringExtra("type"));
	}

	@Test
	public void rankingTypeShowsTheListOfEachTab() throws Exception {
		// Stored before the build so the first tab's request already gets it; the reply's type "3"
		// differs from the intent's "2", and the title check shows that the title follows the
		// intent.
		answer(api, "getRankingListByType", "{\"result\":\"1\",\"type\":\"3\",\"list\":[{\"userid\":\"2\",\"username\":\"Day star\"}]}");
		RankingTypeActivity type = Robolectric.buildActivity(RankingTypeActivity.class,
				new Intent().putExtra("type", "2")).setup().get();
		assertEquals(type.getString(R.string.ranking_community_stars_title), ((TextView) type.findViewById(R.id.topTitle)).getText());
		waitFor(() -> shown(type, 0).getCount() == 1);
		assertEquals("Day star", name(type, 0));
		assertEquals("2", profileOpenedByRow(type, 0, 0));

		// Replacing the reply before paging means tab 1 fetches these two rows, while tab 0 keeps
		// the one row it already showed, as the last check confirms.
		answer(api, "getRankingListByType", "{\"result\":\"1\",\"type\":\"3\",\"list\":[{\"userid\":\"3\",\"username\":\"Week star\"},"
				+ "{\"userid\":\"10001\",\"username\":\"Me\"}]}");
		((ViewPager) type.findViewById(R.id.viewpager)).setCurrentItem(1);
		waitFor(() -> shown(type, 1).getCount() == 2);
		assertEquals("Week star", name(type, 1));
		assertEquals("3", profileOpenedByRow(type, 1, 0));
		// one's own row opens nothing and says so
		assertNull(profileOpenedByRow(type, 1, 1));
		// One's own row starts nothing and shows the same tip that the web page bridge shows for
		// the user's own id.
		assertEquals(type.getString(R.string.system_res_lookuserinfo_tip), ShadowToast.getTextOfLatestToast());
		// the first tab keeps its own list
		assertEquals("Day star", name(type, 0));
	}

	/**
	 * Number of head images in a grid cell's headimages_rl, or -1 when the grid has no child at
	 * that position yet.
	 */
	private static int tops(GridView grid, int cell) {
		View view = grid.getChildAt(cell);
		return view == null ? -1 : ((ViewGroup) view.findViewById(R.id.headimages_rl)).getChildCount();
	}

	private static GridView grid(RankingTypeActivity activity, int tab) {
		// FragmentPagerAdapter tags its pages "android:switcher:" plus the pager id and the
		// position; page is null, and this line throws, until that tab's fragment exists.
		Fragment page = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + tab);
		return page.getView().findViewById(R.id.grid_view_with_header_and_footer);
	}

	private static ListAdapter shown(RankingTypeActivity activity, int tab) {
		return grid(activity, tab).getAdapter();
	}

	/** Taps a row of a tab's list: the friendid of the profile it opened, null when none. */
	private static String profileOpenedByRow(RankingTypeActivity activity, int tab, int row) {
		// A fresh row is built with getView and clicked, so the grid needs no scrolling or layout;
		// the click handler set on that row decides what opens.
		shown(activity, tab).getView(row, null, grid(activity, tab)).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		if (next == null) {
			return null;
		}
		assertEquals(MainMyInfoActivity.class.getName(), next.getComponent().getClassName());
		return next.getStringExtra("friendid");
	}

	private static CharSequence name(RankingTypeActivity activity, int tab) {
		View row = shown(activity, tab).getView(0, null, grid(activity, tab));
		return ((TextView) row.findViewById(R.id.userinfo_username_textview)).getText().toString();
	}
}
