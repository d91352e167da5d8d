/*
 * Builds the ranking screen for a type code: it picks tab titles and a two- or four-tab layout,
 * fills the tab labels, and wires a ViewPager to an inner adapter that creates one
 * RankingListFragment per tab. getAGRankingView must run before the adapter is used, because the
 * adapter reads items and mType from this enclosing instance. Each fragment the adapter creates is
 * recorded in mFragmentList, so deleteCurrentFrame can remove them all from the activity's support
 * FragmentManager in one transaction.
 */
package com.telletro.showvideo.ranking;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.activity.RankingTypeActivity;
import com.telletro.showvideo.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.Iterator;

public class UyiRankingTypeLogic {
	
	private RankingTypeActivity mActivity;
	private PagerSlidingTabStrip mRankingListTabs;
	private ViewPager mRankingListPager;
	private MyPagerAdapter mMyPagerAdapter;
	private String[] items;
	/**
	 * Filled by MyPagerAdapter.getItem and read by deleteCurrentFrame; nothing in this class takes
	 * entries out of it.
	 */
	private ArrayList<Fragment> mFragmentList=new ArrayList<Fragment>();
	/**
	 * Type code handed to every fragment the adapter creates, set on each getAGRankingView call.
	 */
	private String mType="";
	private int mSelectPosition=0;
	private TextView rakinglist1_textview;
	private TextView rakinglist2_textview;
	private TextView rakinglist3_textview;
	private TextView rakinglist4_textview;
	
	public UyiRankingTypeLogic(RankingTypeActivity at) {
		this.mActivity=at;
	}
	
	/**
	 * Returns a fresh instance on every call, so callers do not share tab or fragment state.
	 */
	public static UyiRankingTypeLogic getInstance(RankingTypeActivity at){
		return new UyiRankingTypeLogic(at);
	}
	
	/**
	 * "2" and "3" give four tabs on rankinglist_tab4, while "1", "4", "5" and "6" give two tabs on
	 * rankinglist_tab2. position is the tab shown first; for example, type "2" with position 2
	 * opens the third of its four tabs.
	 */
	public View getAGRankingView(String currentType,int position){
		View rootView = null;
		mType=currentType;
		mSelectPosition=position;
		
		if("6".equals(currentType)){
			items = new String[] { mActivity.getString(R.string.ranking_res_topstar), mActivity.getString(R.string.ranking_res_topriches)};
			rootView = LayoutInflater.from(mActivity).inflate(R.layout.rankinglist_tab2, null);
		}else if("1".equals(currentType)){
			items = new String[] { mActivity.getString(R.string.ranking_res_anchor), mActivity.getString(R.string.ranking_res_user)};
			rootView = LayoutInflater.from(mActivity).inflate(R.layout.rankinglist_tab2, null);
		}else if("2".equals(currentType)){
			items = new String[] { mActivity.getString(R.string.ranking_res_todayranking), mActivity.getString(R.string.ranking_res_weekranking), mActivity.getString(R.string.ranking_res_monthranking), mActivity.getString(R.string.ranking_res_celebrityranking)};
			rootView = LayoutInflater.from(mActivity).inflate(R.layout.rankinglist_tab4, null);
		}else if("3".equals(currentType)){
			items = new String[] { mActivity.getString(R.string.ranking_res_todayranking), mActivity.getString(R.string.ranking_res_weekranking), mActivity.getString(R.string.ranking_res_monthranking), mActivity.getString(R.string.ranking_res_celebrityranking)};
			rootView = LayoutInflater.from(mActivity).inflate(R.layout.rankinglist_tab4, null);
		}else if("4".equals(currentType)){
			items = new String[] { mActivity.getString(R.string.ranking_res_thisweek), mActivity.getString(R.string.ranking_res_lastweek)};
			rootView = LayoutInflater.from(mActivity).inflate(R.layout.rankinglist_tab2, null);
		}else if("5".equals(currentType)){
			items = new String[] { mActivity.getString(R.string.ranking_res_thisweek), mActivity.getString(R.string.ranking_res_lastweek)};
			rootView = LayoutInflater.from(mActivity).inflate(R.layout.rankinglist_tab2, null);
		}
		
		// The number of labels filled follows items.length, which the branches above keep matched
		// to the layout they inflate.
		if(items.length==2){
			rakinglist1_textview=(TextView)rootView.findViewById(R.id.rakinglist1_textview);
			rakinglist2_textview=(TextView)rootView.findViewById(R.id.rakinglist2_textview);
			rakinglist1_textview.setText(items[0]);
			rakinglist2_textview.setText(items[1]);
		}else if(items.length==4){
			rakinglist1_textview=(TextView)rootView.findViewById(R.id.rakinglist1_textview);
			rakinglist2_textview=(TextView)rootView.findViewById(R.id.rakinglist2_textview);
			rakinglist3_textview=(TextView)rootView.findViewById(R.id.rakinglist3_textview);
			rakinglist4_textview=(TextView)rootView.findViewById(R.id.rakinglist4_textview);
			rakinglist1_textview.setText(items[0]);
			rakinglist2_textview.setText(items[1]);
			rakinglist3_textview.setText(items[2]);
			rakinglist4_textview.setText(items[3]);
		}
		
		mRankingListTabs=(PagerSlidingTabStrip) rootView.findViewById(R.id.rankinglist_pageslidingtab);
		mRankingListPager=(ViewPager) rootView.findViewById(R.id.viewpager);
		
		// Created only after items is set, since getCount and getPageTitle read it.
		mMyPagerAdapter=new MyPagerAdapter(mActivity.getSupportFragmentManager());
		mRankingListPager.setAdapter(mMyPagerAdapter);
		// A limit of 4 covers every tab in the largest set, so once created the pages stay
		// attached instead of being destroyed while swiping.
		mRankingListPager.setOffscreenPageLimit(4);
		// Attached after setAdapter because the strip builds its tabs from the pager's adapter
		// titles and count.
		mRankingListTabs.setViewPager(mRankingListPager);
		// Runs after the adapter is set so the requested index can be resolved against the
		// adapter's pages.
		mRankingListPager.setCurrentItem(mSelectPosition);
		mRankingListPager.setBackgroundResource(R.color.white);  // 设置背景颜色为白色
		
		return rootView;
	}
	
	/**
	 * Removes every fragment the adapter handed out, so a later adapter on the same pager id does
	 * not reattach fragments built for the previous type. executePendingTransactions makes the
	 * removal finish before this method returns instead of later on the main loop.
	 */
	public void deleteCurrentFrame() {
		if(mFragmentList!=null && mFragmentList.size()>0){
			FragmentTransaction mFTransaction = mActivity.getSupportFragmentManager().beginTransaction();
			Iterator<Fragment> mIterator =mFragmentList.iterator();
			while(mIterator.hasNext()){
				Fragment mFragment = mIterator.next();
				mFTransaction.remove(mFragment);
			}
			mFTransaction.commit();
			mActivity.getSupportFragmentManager().executePendingTransactions();
		}
	}
	
	public class MyPagerAdapter extends FragmentPagerAdapter {

		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}
		@Override
		public CharSequence getPageTitle(int position) {
			// position ranges from 0 to items.length - 1, the range getCount reports.
			return items[position];
		}

		@Override
		public int getCount() {
			return items.length;
		}

		@Override
		public Fragment getItem(int position) {
			// The pager calls this only when no fragment exists yet for a position; the new
			// fragment is recorded so it can be removed later.
			RankingListFragment mFragment = new RankingListFragment(mType,position);
			mFragmentList.add(mFragment);
			return mFragment;
		}
	}
}
