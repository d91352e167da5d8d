/*
 * Shows a tabbed list of live rooms: tab definitions come from the locally stored config or,
 * failing that, built-in defaults, and each tab is a RoomLiveByTypeFragment in a ViewPager tied to
 * a sliding tab strip. The activity observes MyObservableLogic; a "1" notification reloads the
 * config, compares its Gson JSON with the last applied snapshot and rebuilds the pages only when
 * they differ. On every resume it compares the stored login with the one cached at the previous
 * resume, and on a user change clears each existing page and refreshes the first tab.
 */
package com.telletro.showvideo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.google.gson.Gson;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.RoomListTabsSevice;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.fragment.RoomLiveByTypeFragment;
import com.telletro.showvideo.function.logic.MyObservableLogic;
import com.telletro.showvideo.gift.UyiRequestGiftList;
import com.telletro.showvideo.http.entity.RoomListTabsEntity;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.view.PagerSlidingTabStripView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class MainLiveRoomActivity extends MyMainAcitvity implements
		Observer {
	private PagerSlidingTabStripView mLiveRoomTabs;

	private ViewPager mLiveRoomPager;
	/**
	 * Shared by reference with MyPagerAdapter, so update() clears and refills it in place rather
	 * than assigning a new list.
	 */
	private ArrayList<RoomListTabsEntity> mRoomListTabsList;
	private MyPagerAdapter mMyPagerAdapter;
	private RoomListTabsSevice mRoomListTabsSevice;
	private Button rightBtn;
	/**
	 * JSON of the tab list last shown; update() compares new config against it to skip identical
	 * reloads.
	 */
	private String mTabsJson = null;
	/**
	 * Login seen at the previous onResume; reChangeAccount reads it before onResume overwrites it,
	 * so that order must stay.
	 */
	private LoginEntity mLoginEntity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_liveroom);

		// Must run before init(), because setValue hands mRoomListTabsList to the adapter and
		// getCount reads its size.
		getRoomListTabs();
		if (mRoomListTabsList != null) {
			mTabsJson = new Gson().toJson(mRoomListTabsList);
		}
		// Paired with deleteObserver in onDestroy so the singleton does not keep notifying a
		// destroyed activity.
		MyObservableLogic.getInstance().addObserver(this);
		init();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// On the first resume mLoginEntity is still null, so a stored login already triggers
		// upFragmentData with its user id.
		reChangeAccount();
		mLoginEntity = DB_CommonData.getLoginInfo(this);
	}

	public void init() {
		topInit();
		centerInit();
		setValue();
	}

	private void topInit() {
		rightBtn = (Button) findViewById(R.id.rightBtn);
		rightBtn.setBackgroundResource(R.drawable.liveroom_search);
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setOnClickListener(this);
	}

	private void centerInit() {
		mLiveRoomTabs = (PagerSlidingTabStripView) findViewById(R.id.liveroom_pageslidingtab);
		mLiveRoomPager = (ViewPager) findViewById(R.id.viewpager);
		// Keeps up to five pages on each side alive, so their fragments stay findable by tag in
		// upFragmentData and reflash.
		mLiveRoomPager.setOffscreenPageLimit(5);
	}

	private void setValue() {
		// Created once; later tab changes go through setFragments instead of a new adapter.
		if (mMyPagerAdapter == null) {
			mMyPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(),
					mRoomListTabsList);
		}

		mLiveRoomPager.setAdapter(mMyPagerAdapter);
		mLiveRoomTabs.setViewPager(mLiveRoomPager);

		mLiveRoomPager.setCurrentItem(0);

		mLiveRoomTabs.setShouldExpand(false);
		mLiveRoomTabs
				.setDividerColor(getResources().getColor(
						android.R.color.transparent));
		mLiveRoomTabs.setDividerPaddingTopBottom(0);
		mLiveRoomTabs.setUnderlineHeight(0);
		mLiveRoomTabs.setUnderlineColor(getResources().getColor(
				android.R.color.transparent));
		mLiveRoomTabs.setIndicatorHeight(2);
		mLiveRoomTabs
				.setIndicatorWidth(DipUtils.dip2px(MainLiveRoomActivity.this,
						40));
		mLiveRoomTabs.setIndicatorColor(getResources().getColor(
				R.color.ue_main_bg));
		mLiveRoomTabs.setTextSize(16);
		mLiveRoomTabs.setSelectedTextColor(getResources().getColor(
				R.color.ue_main_bg));
		mLiveRoomTabs
				.setTextColor(getResources()
						.getColor(R.color.ue_liveroom_reg_unfocus));
		mLiveRoomTabs.setTabBackground(android.R.color.transparent);
		mLiveRoomTabs.setFadeEnabled(true);
		mLiveRoomTabs.setZoomMax(0.13f);
		mLiveRoomTabs.setTabPaddingLeftRight(8);
	}

	private void reChangeAccount() {
		// 登陆切换时，刷新列表数据
		LoginEntity loginEntity = DB_CommonData
				.getLoginInfo(MainLiveRoomActivity.this);
		// Cases: previous user A and now B refreshes with B; previous A and no login now refreshes
		// with "-1"; no previous login and a login now refreshes with its id. Equal ids, or a
		// current login with an empty id after A, do nothing.
		if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)) {
			if (loginEntity != null && !TextUtils.isEmpty(loginEntity.userid)) {
				if (!mLoginEntity.userid.equals(loginEntity.userid)) {
					upFragmentData(loginEntity.userid);
				}
			}
			if (loginEntity == null) {
				upFragmentData("-1");
			}
		} else {
			if (mLoginEntity == null && loginEntity != null) {
				upFragmentData(loginEntity.userid);
			}
		}
	}

	private void upFragmentData(String currentUserId) {
		// The tag "android:switcher:<pager id>:<position>" is the one FragmentPagerAdapter gives
		// pages it adds; positions never created return null and are skipped.
		for (int i = 0; i < mRoomListTabsList.size(); i++) {
			RoomLiveByTypeFragment roomLiveByTypeFragment = (RoomLiveByTypeFragment) MainLiveRoomActivity.this
					.getSupportFragmentManager().findFragmentByTag(
							"android:switcher:" + R.id.viewpager + ":" + i);
			if (roomLiveByTypeFragment != null) {
				roomLiveByTypeFragment.clearDataAndNotifyDataSetChanged();
			}

		}
		// Only when tab 0 is already selected does it call onHeaderRefresh directly with the user
		// id; otherwise it just switches to tab 0.
		if (mLiveRoomTabs.selectedPosition != 0) {// 刷新位置为0的item
			mLiveRoomPager.setCurrentItem(0);
		} else {
			RoomLiveByTypeFragment roomLiveByTypeFragment = (RoomLiveByTypeFragment) MainLiveRoomActivity.this
					.getSupportFragmentManager().findFragmentByTag(
							"android:switcher:" + R.id.viewpager + ":0");
			if (roomLiveByTypeFragment != null) {
				roomLiveByTypeFragment.onHeaderRefresh(currentUserId);
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.rightBtn:
			// Records a search-button event with Umeng analytics before opening the user search
			// screen.
			MobclickAgent.onEvent(MainLiveRoomActivity.this,
					"telletro_search_test", "12345678");
			startActivity(new Intent(MainLiveRoomActivity.this,
					FindUserActivity.class));
			break;
		}
	}

	@Override
	public void update(Observable o, final Object obj) {
		// The observable may notify from any thread, so all view and adapter work is posted to the
		// main thread.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Only the string "1" triggers a reload, and only after getRoomListTabs has
				// created the service.
				if (obj instanceof String && "1".equals((String) obj)
						&& mRoomListTabsSevice != null) {
					ArrayList<RoomListTabsEntity> mTempList = mRoomListTabsSevice
							.getInitConfList();
					// An empty or missing reload is ignored, keeping the tabs already shown.
					if (mTempList != null && mTempList.size() > 0
							&& mRoomListTabsList != null) {
						// 旧数据作比较
						mRoomListTabsList.clear();
						mRoomListTabsList.addAll(mTempList);
						String mNewTabsJson = new Gson()
								.toJson(mRoomListTabsList);
						// If the config returns the same tabs in the same order, the JSON matches
						// and nothing is rebuilt.
						if (!TextUtils.isEmpty(mNewTabsJson)
								&& !mNewTabsJson.equals(mTabsJson)) {
							// 不相同
							mTabsJson = mNewTabsJson;
							if (mMyPagerAdapter != null) {
								// Each page gets the same "entity" bundle that getItem builds.
								ArrayList<Fragment> list = new ArrayList<Fragment>();
								for (int i = 0; i < mRoomListTabsList.size(); i++) {
									Bundle mBundle = new Bundle();
									mBundle.putParcelable("entity",
											mRoomListTabsList.get(i));
									Fragment mFragment = new RoomLiveByTypeFragment()
											.getInstance(mBundle);
									list.add(mFragment);
								}
								mMyPagerAdapter.setFragments(list);
								// Redraws the tab titles from the refilled shared list.
								mLiveRoomTabs.notifyDataSetChanged();
							}
						}
					}
				}
			}
		});
	}

	/*
	 * 刷新
	 */
	public void reflash() {
		// Refreshes only the page under the currently selected tab, if its fragment has been
		// created.
		RoomLiveByTypeFragment roomLiveByTypeFragment = (RoomLiveByTypeFragment) MainLiveRoomActivity.this
				.getSupportFragmentManager().findFragmentByTag(
						"android:switcher:" + R.id.viewpager + ":"
								+ mLiveRoomTabs.selectedPosition);
		if (roomLiveByTypeFragment != null) {
			roomLiveByTypeFragment.autoRfresh();
		}
	}

	public class MyPagerAdapter extends FragmentPagerAdapter {
		private ArrayList<RoomListTabsEntity> lists;
		private FragmentManager mFragmentManager;

		/**
		 * Fragments this adapter has handed out, kept so setFragments can remove them before the
		 * pages are rebuilt.
		 */
		private List<Fragment> mFragmentList = new ArrayList<Fragment>();

		public MyPagerAdapter(FragmentManager fm,
				ArrayList<RoomListTabsEntity> list) {
			super(fm);
			lists = list;
			mFragmentManager = fm;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return lists.get(position).tname;
		}

		@Override
		public int getCount() {
			return lists.size();
		}

		@Override
		public Fragment getItem(int position) {
			Bundle mBundle = new Bundle();
			mBundle.putParcelable("entity", lists.get(position));
			Fragment mFragment = new RoomLiveByTypeFragment().getInstance(mBundle);
			// Every created page is recorded here for later removal by setFragments.
			mFragmentList.add(mFragment);
			return mFragment;
		}

		public void setFragments(ArrayList<Fragment> fragments) {
			try{
				if (mFragmentList != null) {
					// All recorded pages are removed in one transaction and it is run at once, so
					// the adapter no longer finds them by tag and calls getItem again for each
					// position.
					FragmentTransaction ft = mFragmentManager.beginTransaction();
					for (Fragment f : mFragmentList) {
						ft.remove(f);
					}
					ft.commit();
					mFragmentManager.executePendingTransactions();
				}
				mFragmentList = fragments;
				notifyDataSetChanged();
			}catch (Exception e) {
			}
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the ViewPager drop and re-request every page on each
			// notifyDataSetChanged, which setFragments depends on.
			return android.support.v4.view.PagerAdapter.POSITION_NONE;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	private void getRoomListTabs() {
		mRoomListTabsSevice = new RoomListTabsSevice();
		mRoomListTabsList = mRoomListTabsSevice.getInitConfList();
		// Falls back to the default tabs when the stored config is null or empty.
		if (mRoomListTabsList == null || mRoomListTabsList.size() <= 0) {
			mRoomListTabsList = new UyiRequestGiftList(MainLiveRoomActivity.this)
					.getDefaultRoomListTabsData();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyObservableLogic.getInstance().deleteObserver(this);
	}
}
