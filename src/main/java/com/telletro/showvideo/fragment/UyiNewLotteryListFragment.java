/*
 * Shows a one-column, paged list of entries from a server request with message code 10100, in rows
 * spaced 12 dp apart. A header pull, or becoming visible with an empty list, calls
 * onHeaderRefresh, which restarts at page 1 and replaces the list. Scrolling near the bottom calls
 * onFooterRefresh, which appends the next page. Replies arrive on mHandler, which edits the list
 * the adapter shares, sets the loading, no-data or grid state, and then calls resetView to clear
 * the flags and notify the adapter. Requests are sent only after onCreate has set mActivity.
 */
package com.telletro.showvideo.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.adapter.LastLotteryListAdapter;
import com.telletro.showvideo.cube.views.GridViewWithHeaderAndFooter;
import com.telletro.showvideo.cube.views.ptr.PtrClassicFrameLayout;
import com.telletro.showvideo.cube.views.ptr.PtrDefaultHandler;
import com.telletro.showvideo.cube.views.ptr.PtrFrameLayout;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.GetNewLotteryListRq;
import com.telletro.showvideo.http.entity.GetNewLotteryListRs;
import com.telletro.showvideo.http.entity.LastlotteryListRsEntity;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.LocalInformation;

import java.util.ArrayList;

public class UyiNewLotteryListFragment extends Fragment {

	private Activity mActivity;

	/**
	 * Holds the last visibility hint, so that onCreateView can start the first load if the
	 * fragment was shown before its view existed.
	 */
	private boolean isVisibleToUser;

	private GridViewWithHeaderAndFooter mGridView;
	private LastLotteryListAdapter mLastLotteryListAdapter;
	/**
	 * Shared with the adapter and edited in place, so it must keep the same instance for the
	 * adapter to see changes.
	 */
	private ArrayList<LastlotteryListRsEntity> mLastlotteryListRsList = new ArrayList<LastlotteryListRsEntity>();
	private PtrClassicFrameLayout mPtrFrame;
	protected View mLoadView;
	private LoginEntity mLoginEntity;//当前登录实体
	protected boolean isHeaderRefresh;
	protected boolean isFooterRefresh = false;
	/**
	 * False after an appended page comes back empty, which blocks footer loads until a successful
	 * header refresh.
	 */
	protected boolean isRequest =true;

	protected LinearLayout liveroom_loading_layout;
	private TextView nodata;

	/**
	 * The next page to request: it resets to 1 on a header refresh and goes up by one on each "1"
	 * reply.
	 */
	private int mPage = 1;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		this.isVisibleToUser = isVisibleToUser;

		// There is no view check here, so this may send a request before onCreateView; before
		// onCreate nothing is sent, because mActivity is still null.
		if(isVisibleToUser && mLastlotteryListRsList.size()<=0){
			onHeaderRefresh();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_grid_view_with_header_and_footer, null);

		mPtrFrame = (PtrClassicFrameLayout) view.findViewById(R.id.grid_view_with_header_and_footer_ptr_frame);
		mGridView = (GridViewWithHeaderAndFooter) view.findViewById(R.id.grid_view_with_header_and_footer);

		//设置GridView的属性-----------------------------------------------------------------------------------
		mGridView.setHorizontalSpacing(0);
		// Gives 12 dp between rows and 12 dp above the first row, turned into pixels for this
		// screen.
		mGridView.setVerticalSpacing(DipUtils.dip2px(mActivity, 12));
		mGridView.setPadding(0, DipUtils.dip2px(mActivity, 12), 0, 0);
		mGridView.setNumColumns(1);

		//添加脚布局-----------------------------------------------------------------------------------
		mLoadView = inflater.inflate(R.layout.kryptanium_adapterview_footer, null); 
		mGridView.addFooterView(mLoadView);
		// Hidden until a footer load begins, and hidden again by resetView.
		mLoadView.setVisibility(View.GONE);

		//设置适配器--------------------------------------------------------------------------------------------------
		mLastLotteryListAdapter = new LastLotteryListAdapter(mActivity,mLastlotteryListRsList);
		mGridView.setAdapter(mLastLotteryListAdapter);

		//GridView滚动监听，用于加载更多----------------------------------------------------------------------------------
		mGridView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView arg0, int arg1) {}

			@Override
			public void onScroll(AbsListView arg0, int firstVisibleItem, int visibleItemCount,int totalItemCount) {

				// Fires when fewer than two items remain below the visible ones, for example total
				// 20, first 16, 3 visible gives 1 left; grids of two or fewer items never trigger
				// it.
				if (totalItemCount > 2 && totalItemCount - (firstVisibleItem + visibleItemCount) < 2) {
					//滚动至底端，页面判断
					if (!isFooterRefresh && !isHeaderRefresh && isRequest) {
						mLoadView.setVisibility(View.VISIBLE);
						onFooterRefresh();
					}
				}
			}
		});

		//头部刷新部分设置------------------------------------------------------------------------------------
		mPtrFrame.setLastUpdateTimeRelateObject(this);
		mPtrFrame.setResistance(1.7f);
		mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
		mPtrFrame.setDurationToClose(200);
		mPtrFrame.setDurationToCloseHeader(1000);
		mPtrFrame.setPullToRefresh(false);
		mPtrFrame.setKeepHeaderWhenRefresh(true);

		//刷新时检测是否可下拉刷新
		mPtrFrame.setPtrHandler(new PtrDefaultHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				//页面判断，是否正在上拉刷新
				if (!isFooterRefresh) {
					onHeaderRefresh();
				}
			}
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				return super.checkCanDoRefresh(frame, content, header);
			}
		});

		//设置加载状态
		liveroom_loading_layout = (LinearLayout)view.findViewById(R.id.liveroom_loading_layout);
		nodata = (TextView)view.findViewById(R.id.nodata);
		// A recreated view with rows already loaded shows the grid at once, and otherwise shows
		// the loading state.
		loadingResetShow(mLastlotteryListRsList.size() > 0 ? R.id.gridView : R.id.liveroom_loading_layout);

		if(isVisibleToUser && mLastlotteryListRsList.size()<=0){
			onHeaderRefresh();
		}
		return view;
	}

	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		mActivity = getActivity();
		// The login entity may be null, and requestNewLotteryList then sends "-1" as the user id.
		mLoginEntity = DB_CommonData.getLoginInfo(mActivity);
	}

	/**
	 * 上拉刷新，获取数据
	 */
	private void onFooterRefresh() {
		isFooterRefresh = true;
		requestNewLotteryList();
	}

	/**
	 * 下拉刷新，获取数据，初始化数据
	 */
	private void onHeaderRefresh() {
		isHeaderRefresh = true;
		mPage = 1;
		requestNewLotteryList();
	}

	/**
	 * 请求网络，获取数据
	 */
	private void requestNewLotteryList() {

		// Skips the request when the fragment has no activity yet, for example a visibility hint
		// before onCreate.
		if (mActivity != null) {
			// 请求数据
			GetNewLotteryListRq mGetNewLotteryListRq = new GetNewLotteryListRq();
			if (mLoginEntity != null
					&& !TextUtils.isEmpty(mLoginEntity.userid)) {
				mGetNewLotteryListRq.userid = mLoginEntity.userid;
			} else {
				mGetNewLotteryListRq.userid = "-1";
			}
			mGetNewLotteryListRq.page = "" + mPage;
			mGetNewLotteryListRq.channelID = LocalInformation.getChannelId(mActivity);
			mGetNewLotteryListRq.version = UpdataVersionLogic.mCurrentVersion;
			// The reply is posted to mHandler with what = 10100, matching the case below.
			new HttpMessage(mHandler, 10100, mGetNewLotteryListRq);
		}
	}

	/**
	 * 请求数据回调
	 */
	@SuppressWarnings("unchecked")
	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 10100:
				GetNewLotteryListRs mGetNewLotteryListRs = msg.getData().getParcelable("result");
				if (mGetNewLotteryListRs != null) {
					// Result "0" changes the list only for a header refresh, where it shows
					// no-data; a footer load keeps its rows and mPage stays the same.
					if (mGetNewLotteryListRs.result.equals("0")) {
						if (isHeaderRefresh) { // 头部刷新
							mLastlotteryListRsList.clear();
							loadingResetShow(R.id.nodata);
						} 
					} else if ("1".equals(mGetNewLotteryListRs.result)) {
						loadingResetShow(R.id.gridView);
						// Advances on every success: page 1 succeeding means the next footer load
						// requests page 2.
						mPage++;
						if (isHeaderRefresh) { // 头部刷新
							// A successful header refresh turns footer loading back on.
							isRequest = true;
							if (mGetNewLotteryListRs.list != null && mGetNewLotteryListRs.list.size() > 0) {
								//先清空列表
								mLastlotteryListRsList.clear();
								ArrayList<LastlotteryListRsEntity> getAGListByTypeRsList = mGetNewLotteryListRs.list;
								if(getAGListByTypeRsList!=null && getAGListByTypeRsList.size()>0 && getAGListByTypeRsList.size()>0){
									for (int i = 0; i < getAGListByTypeRsList.size(); i++) {
										mLastlotteryListRsList.add(getAGListByTypeRsList.get(i));
									}
								}
							} else {
								// An empty first page leaves an empty grid, not the no-data text,
								// because the grid state was already chosen above.
								mLastlotteryListRsList.clear();
							}
						} else {
							ArrayList<LastlotteryListRsEntity> getAGListByTypeRsList = mGetNewLotteryListRs.list;
							if(getAGListByTypeRsList!=null && getAGListByTypeRsList.size()>0 && getAGListByTypeRsList.size()>0){
								for (int i = 0; i < getAGListByTypeRsList.size(); i++) {
									mLastlotteryListRsList.add(getAGListByTypeRsList.get(i));
								}
							}else{
								// An empty or missing next page marks the end of the data, so the
								// scroll listener stops loading.
								isRequest = false;
							}
						}
					}
				} else {
					// A missing reply shows no-data only during a header refresh; a failed footer
					// load keeps the rows already shown.
					if (isHeaderRefresh) { // 头部刷新
						mLastlotteryListRsList.clear();
						loadingResetShow(R.id.nodata);
					}
				}
				// Called for every 10100 reply, so both flags are always cleared and loading can
				// start again.
				resetView();
				break;
			}
			// Returning false lets the Handler's own handleMessage run as well.
			return false;
		}
	});

	/**
	 * Resets both refresh flags, hides the footer, ends the pull-header refresh and notifies the
	 * adapter that the shared list changed.
	 */
	private void resetView() {
		isHeaderRefresh = false;
		isFooterRefresh = false;
		if (mLoadView != null) {
			mLoadView.setVisibility(View.GONE);
		}
		if (mPtrFrame != null) {
			mPtrFrame.refreshComplete();
		}

		if (mLastLotteryListAdapter != null) {
			mLastLotteryListAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 加载状态显示切换
	 * @param value
	 */
	private void loadingResetShow(int value){
		switch (value) {
		case R.id.nodata:
			liveroom_loading_layout.setVisibility(View.GONE);
			nodata.setVisibility(View.VISIBLE);
			break;
		case R.id.liveroom_loading_layout:
			liveroom_loading_layout.setVisibility(View.VISIBLE);
			nodata.setVisibility(View.GONE);
			break;
		case R.id.gridView:
			liveroom_loading_layout.setVisibility(View.GONE);
			nodata.setVisibility(View.GONE);
			break;
		default:
			liveroom_loading_layout.setVisibility(View.VISIBLE);
			nodata.setVisibility(View.GONE);
			break;
		}
	}
}
