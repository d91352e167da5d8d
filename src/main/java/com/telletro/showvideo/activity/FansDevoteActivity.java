/*
 * Shows four tabbed pages whose titles come from string resources, all for the user given by the
 * friendid extra. The extra is read once and passed to each page's fragment together with a type
 * number that counts from 1. A FragmentPagerAdapter supplies the fragments, and the tab strip is
 * bound to the ViewPager after the adapter is set.
 */
package com.telletro.showvideo.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telletro.showvideo.R;
import com.telletro.showvideo.fragment.ArmyFansDevoteFragmeng;
import com.telletro.showvideo.fragment.FansDevoteFragment;
import com.telletro.showvideo.view.PagerSlidingTabStrip;

public class FansDevoteActivity extends UyiBaseActivity implements
		View.OnClickListener {
	private Button leftBtn;
	private TextView titleTextView;
	/**
	 * Tab titles; their length also sets the page count, so the array must be filled before the
	 * adapter is attached.
	 */
	public String[] items;
	private ViewPager viewpager;
	private MyPagerAdapter mMyPagerAdapter;
	private PagerSlidingTabStrip fansdevote_pageslidingtab;
	/**
	 * Empty when the extras lack friendid; stays null when there are no extras at all.
	 */
	private String friendid;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fansdevote);
		initData();
		topInit();
		initView();
		initViewData();
	}

	/**初始化数据*/
	private void initData() {
		if (getIntent() != null && getIntent().getExtras() != null) {
			Bundle bundle = getIntent().getExtras();
			friendid = bundle.containsKey("friendid") ? bundle
					.getString("friendid") : "";
		}
	}

	/**title初始化*/
	private void topInit() {
		titleTextView = (TextView) findViewById(R.id.topTitle);
		titleTextView.setText(getString(R.string.userinfo_contribute_title));
		titleTextView.getPaint().setFakeBoldText(true);
		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.top_btn_back);
		leftBtn.setOnClickListener(this);
	}

	/**
	 * 视图初始化
	 */
	public void initView() {
		fansdevote_pageslidingtab = (PagerSlidingTabStrip) findViewById(R.id.fansdevote_pageslidingtab);
	}

	/**
	 * 视图数据初始化
	 */
	public void initViewData() {
		items = new String[] { getString(R.string.chatroom_res__gift),
				getString(R.string.chatroom_res_balloon),
				getString(R.string.userinfo_res_guardian),
				getString(R.string.armygroup_armygroup) };
		viewpager = (ViewPager) findViewById(R.id.viewpager);
		mMyPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
		viewpager.setAdapter(mMyPagerAdapter);
		// With four pages, a limit of 4 keeps every page inside the offscreen range, so none is
		// dropped while swiping.
		viewpager.setOffscreenPageLimit(4);
		fansdevote_pageslidingtab.setViewPager(viewpager);
		viewpager.setBackgroundResource(R.color.white);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn: {
			finish();
		}
			break;
		}
	}

	public class MyPagerAdapter extends FragmentPagerAdapter {

		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return items[position];
		}

		@Override
		public int getCount() {
			return items.length;
		}

		@Override
		public Fragment getItem(int position) {
			// The fourth tab uses a different fragment class. Example: position 3 passes type 4,
			// position 0 passes type 1.
			if (position == 3) {
				return ArmyFansDevoteFragmeng.newInstant(
						String.valueOf(position + 1), friendid);
			} else {
				return FansDevoteFragment.newInstant(
						String.valueOf(position + 1), friendid);
			}
		}
	}
}
