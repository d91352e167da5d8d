/*
 * Shows a titled screen with four swipeable tabs, each backed by a fragment created on first use,
 * and keeps the soft keyboard out of the way while the user moves around. onCreate inflates the
 * layout and runs topInit, then centerInit, which gives MyPagerAdapter to the ViewPager and then
 * links the pager to the tab strip. Every page change hides the input method. The back key either
 * dismisses the keyboard or closes the activity, depending on keyBoardIsShow, which only
 * onKeyboardHeightChanged updates.
 */
package com.telletro.showvideo.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telletro.showvideo.R;
import com.telletro.showvideo.fragment.UyiBeingPublishFragment;
import com.telletro.showvideo.fragment.UyiIDGoodsListFragment;
import com.telletro.showvideo.fragment.UyiMyIDRecordListFragment;
import com.telletro.showvideo.fragment.UyiNewLotteryListFragment;
import com.telletro.showvideo.util.SystemControllerUtil;
import com.telletro.showvideo.view.KeyboardHeightObserver;
import com.telletro.showvideo.view.PagerSlidingTabStrip;

public class UyiIDGoodsActivity extends MyMainAcitvity implements ViewPager.OnPageChangeListener,KeyboardHeightObserver {
	private LinearLayout location_lin;
	private TextView titleTextView;
	private Button leftBtn;

	private PagerSlidingTabStrip mIDGoodsTabs;
	private ViewPager mIDGoodsPager;
	private UyiIDGoodsListFragment mIDGoodsListFragment;
	private UyiBeingPublishFragment mBeingPublishFragment;
	private UyiNewLotteryListFragment mNewLotteryListFragment;
	private UyiMyIDRecordListFragment mMyIDRecordListFragment;
	
	/**
	 * Starts false, so back closes the screen until a keyboard height above 100 is reported;
	 * onKeyDown reads it to choose between dismissing the keyboard and finishing.
	 */
	private boolean keyBoardIsShow = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_idgoods);
		init();
	}

	public void init() {
		topInit();
		centerInit();
	}

	private void topInit() {
		titleTextView = (TextView) findViewById(R.id.topTitle);
		titleTextView.setText(getString(R.string.indiana_res_indiana));
		titleTextView.getPaint().setFakeBoldText(true);
		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.top_btn_back);
		// Clicks arrive at this activity's onClick, which closes the keyboard before finishing.
		leftBtn.setOnClickListener(this);
		location_lin = (LinearLayout) findViewById(R.id.location_lin);
	}

	private void centerInit(){
		mIDGoodsTabs = (PagerSlidingTabStrip) findViewById(R.id.liveroom_pageslidingtab);
		mIDGoodsPager = (ViewPager) findViewById(R.id.viewpager);
		mIDGoodsPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
		
		// With four pages and a limit of 4, every page lies within the limit of any other, so
		// switching tabs keeps all created pages alive instead of destroying their views.
		mIDGoodsPager.setOffscreenPageLimit(4);
		mIDGoodsPager.addOnPageChangeListener(this);

		mIDGoodsTabs.setViewPager(mIDGoodsPager);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}
	@Override
	public void onPageSelected(int position) {
		// Runs on every tab switch, so a keyboard opened in one tab is not left covering the next;
		// the isActive check skips the hide call when no input is active.
		InputMethodManager  imm  = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);   
		if(imm.isActive())
		 imm.hideSoftInputFromWindow(mIDGoodsPager.getApplicationWindowToken(), 0);
	}
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}
	
	@Override
	public void onKeyboardHeightChanged(int height, int orientation) {
		// Heights above 100 count as a shown keyboard; 100 or less, for example 0 when it closes,
		// counts as hidden.
		if (height > 100) {
			keyBoardIsShow = true;
		}
		else {
			keyBoardIsShow = false;
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.leftBtn:
			SystemControllerUtil.getInstance(this).shutdownKeybroad(
					getWindow().getDecorView());
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// While the keyboard is up, back only dismisses it and the screen stays open; once a
			// height of 100 or less is reported, the next back press finishes.
			if (keyBoardIsShow) {
				SystemControllerUtil.getInstance(this).shutdownKeybroad(titleTextView);
			}
			else {
				finish();
			}
		}
		return false;
	}
	
	/**
	 * The page count is the length of the title array, so adding a title without a matching branch
	 * in getItem makes getItem return null for that position.
	 */
	public class MyPagerAdapter extends FragmentPagerAdapter{
		/**
		 * Resolved through the outer activity when the adapter is built; the order must match
		 * getItem's positions 0 to 3.
		 */
		String[] LIVEROOM_TITLES = {getString(R.string.indiana_res_idgoodslist),getString(R.string.indiana_res_idgood_beingpublish),getString(R.string.indiana_res_idgoodsnewlottery),getString(R.string.indiana_res_idgoodmyrecord)};
		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}
		
		@Override
		public CharSequence getPageTitle(int position) {
			return LIVEROOM_TITLES[position];
		}

		@Override
		public int getCount() {
			return LIVEROOM_TITLES.length;
		}
		
		/**
		 * Each position creates its fragment only once and caches it in an outer field, so
		 * repeated calls for the same position return the same instance.
		 */
		@Override
		public Fragment getItem(int position) {
			Fragment fragment = null;
			if (position == 0) {
				if (mIDGoodsListFragment == null) {
					mIDGoodsListFragment = new UyiIDGoodsListFragment();
				}
				fragment = mIDGoodsListFragment;
			}
			else if (position == 1) {
				if (mBeingPublishFragment == null) {
					mBeingPublishFragment = new UyiBeingPublishFragment();
				}
				fragment = mBeingPublishFragment;
			}
			else if (position == 2) {
				if (mNewLotteryListFragment == null) {
					mNewLotteryListFragment = new UyiNewLotteryListFragment();
				}
				fragment = mNewLotteryListFragment;
			}
			else if(position == 3){
				if(mMyIDRecordListFragment == null){
					mMyIDRecordListFragment = new UyiMyIDRecordListFragment();
				}
				fragment = mMyIDRecordListFragment;
			}
			return fragment;
		}
	}
}
