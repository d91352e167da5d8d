/*
 * Shows a one-column, paged list of record entries from a server request with message code 10101.
 * A pull-down on the header, or the fragment becoming visible with an empty list, calls
 * onHeaderRefresh, which restarts at page 1 and replaces the list. Scrolling near the bottom calls
 * onFooterRefresh, which appends the next page. Each reply arrives on mHandler, which edits the
 * list the adapter also holds, switches the loading and no-data views, and always ends in
 * resetView. onCreate must run before onCreateView, because it sets mActivity and mLoginEntity,
 * which the adapter and the request use.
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
import com.telletro.showvideo.adapter.MyIDRecordListAdapter;
import com.telletro.showvideo.cube.views.GridViewWithHeaderAndFooter;
import com.telletro.showvideo.cube.views.ptr.PtrClassicFrameLayout;
import com.telletro.showvideo.cube.views.ptr.PtrDefaultHandler;
import com.telletro.showvideo.cube.views.ptr.PtrFrameLayout;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.GetMyIDRecordListRq;
import com.telletro.showvideo.http.entity.GetMyIDRecordListRs;
import com.telletro.showvideo.http.entity.GetMyIDRecordListRsEntity;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.LocalInformation;

import java.util.ArrayList;

public class UyiMyIDRecordListFragment extends Fragment{

	private Activity mActivity;

	/**
	 * Holds the last visibility hint, so that onCreateView can start the first load if the hint
	 * arrived before the view existed.
	 */
	private boolean isVisibleToUser;
	
	private GridViewWithHeaderAndFooter mGridView;
	private MyIDRecordListAdapter mMyIDRecordListAdapter;
	/**
	 * The adapter holds this same list and it is changed in place, so it must never be reassigned
	 * or the grid would stop showing updates.
	 */
	private ArrayList<GetMyIDRecordListRsEntity> mMyIDRecordListRsList = new ArrayList<GetMyIDRecordListRsEntity>();
	private PtrClassicFrameLayout mPtrFrame;
	protected View mLoadView;
	private LoginEntity mLoginEntity;//当前登录实体
	/**
	 * Set from onHeaderRefresh until resetView, and read by the handler to decide between
	 * replacing and appending.
	 */
	protected boolean isHeaderRefresh;
	protected boolean isFooterRefresh = false;
	/**
	 * Becomes false when an appended page comes back empty, which stops further footer loads until
	 * a successful header refresh sets it true again.
	 */
	protected boolean isRequest =true;

	protected LinearLayout liveroom_loading_layout;
	private TextView nodata;

	/**
	 * The next page to request: a header refresh sets it to 1 and each "1" reply adds one.
	 */
	private int mPage = 1;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		
		this.isVisibleToUser = isVisibleToUser;
		
		// Loads only while the list is empty, so switching back to a filled tab does not refetch;
		// without a view the load waits for onCreateView.
		if(isVisibleToUser && getView() != null && mMyIDRecordListRsList.size()<=0){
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
		mGridView.setVerticalSpacing(0);
		mGridView.setPadding(0, 0, 0, 0);       
		mGridView.setNumColumns(1);
		
		//添加脚布局-----------------------------------------------------------------------------------
		mLoadView = inflater.inflate(R.layout.kryptanium_adapterview_footer, null); 
		mGridView.addFooterView(mLoadView);
		// Stays hidden until a footer load starts, and resetView hides it again.
		mLoadView.setVisibility(View.GONE);
		
		//设置适配器--------------------------------------------------------------------------------------------------
		mMyIDRecordListAdapter = new MyIDRecordListAdapter(mActivity,mMyIDRecordListRsList);
		mGridView.setAdapter(mMyIDRecordListAdapter);
			
		//GridView滚动监听，用于加载更多----------------------------------------------------------------------------------
		mGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView arg0, int arg1) {	}
			
			@Override
			public void onScroll(AbsListView arg0, int firstVisibleItem, int visibleItemCount,int totalItemCount) {
				
				// Triggers when fewer than two items lie below the visible range, for example 20
				// total, first 15, 4 visible gives 20 - 19 = 1; the "> 2" test keeps a near-empty
				// grid from triggering.
				if (totalItemCount > 2 && totalItemCount - (firstVisibleItem + visibleItemCount) < 2) {
					//滚动至底端，页面判断
					if (!isFooterRefresh && isRequest) {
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
		// Starts in the loading state until the first reply changes it.
		loadingResetShow(R.id.liveroom_loading_layout);
		
		if(isVisibleToUser && mMyIDRecordListRsList.size()<=0){
			onHeaderRefresh();
		}
		return view;
	}
	
	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		mActivity = getActivity();
		// mActivity is taken here; getLoginInfo's result may be null, which requestMyIDRecordList
		// handles.
		mLoginEntity = DB_CommonData.getLoginInfo(mActivity);
	}
	
	/**
	 * 上拉刷新，获取数据
	 */
	private void onFooterRefresh() {
		isFooterRefresh = true;
		requestMyIDRecordList();
	}
	
	/**
	 * 下拉刷新，获取数据，初始化数据
	 */
	private void onHeaderRefresh() {
		isHeaderRefresh = true;
		mPage = 1;
		requestMyIDRecordList();
	}
	
	/**
	 * 请求网络，获取靓号记录数据
	 */
	private void requestMyIDRecordList() {
		GetMyIDRecordListRq mGetMyIDRecordListRq = new GetMyIDRecordListRq();
		// Without a login or user id, "-1" is sent as the user id.
		if(mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)){
			mGetMyIDRecordListRq.userid = mLoginEntity.userid;
		}else{
			mGetMyIDRecordListRq.userid = "-1";
		}
		mGetMyIDRecordListRq.page = ""+ mPage;
		mGetMyIDRecordListRq.channelID =LocalInformation.getChannelId(mActivity);
		mGetMyIDRecordListRq.version = UpdataVersionLogic.mCurrentVersion;
		// The reply comes back to mHandler under the same code 10101, which handleMessage switches
		// on.
		new HttpMessage(mHandler, 10101, mGetMyIDRecordListRq);
	}
	
	/**
	 * 请求数据回调
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		@SuppressWarnings("unchecked")
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case 10101:
					GetMyIDRecordListRs mGetMyIDRecordListRs = msg.getData().getParcelable("result");
					if (mGetMyIDRecordListRs != null) {
						// Result "0" clears the list and shows no-data only during a header
						// refresh; mPage is not advanced, so a later footer load asks for the same
						// page again.
						if (mGetMyIDRecordListRs.result.equals("0")) {
							if (isHeaderRefresh) { // 头部刷新
								mMyIDRecordListRsList.clear();
								loadingResetShow(R.id.nodata);
							} 
						} else if ("1".equals(mGetMyIDRecordListRs.result)) {
							loadingResetShow(R.id.gridView);
							// Advanced on every success: a header refresh sends page 1, and its
							// success makes the next footer load ask for page 2.
							mPage++;
							if (isHeaderRefresh) { // 头部刷新
								// A header refresh re-enables footer loading that an earlier empty
								// page had switched off.
								isRequest = true;
								if (mGetMyIDRecordListRs.list != null && mGetMyIDRecordListRs.list.size() > 0) {
									//先清空列表
									mMyIDRecordListRsList.clear();
									ArrayList<GetMyIDRecordListRsEntity> getAGListByTypeRsList = mGetMyIDRecordListRs.list;
									if(getAGListByTypeRsList!=null && getAGListByTypeRsList.size()>0 && getAGListByTypeRsList.size()>0){
										for (int i = 0; i < getAGListByTypeRsList.size(); i++) {
											mMyIDRecordListRsList.add(getAGListByTypeRsList.get(i));
										}
									}
								} else {
									// An empty first page clears the list but keeps the grid
									// shown, not the no-data text.
									mMyIDRecordListRsList.clear();
								}
							} else {
								ArrayList<GetMyIDRecordListRsEntity> getAGListByTypeRsList = mGetMyIDRecordListRs.list;
								if(getAGListByTypeRsList!=null && getAGListByTypeRsList.size()>0 && getAGListByTypeRsList.size()>0){
									for (int i = 0; i < getAGListByTypeRsList.size(); i++) {
										mMyIDRecordListRsList.add(getAGListByTypeRsList.get(i));
									}
								}else{
									// An empty or missing appended page means the end is reached,
									// so footer loads stop.
									isRequest = false;
								}
							}
						}
					} else {
						// A missing reply shows no-data only during a header refresh; during a
						// footer load the existing rows stay.
						if (isHeaderRefresh) { // 头部刷新
							mMyIDRecordListRsList.clear();
							loadingResetShow(R.id.nodata);
						}
					}
					// Runs after every 10101 reply, whatever its result, so the flags and refresh
					// animations never stay stuck.
					resetView();
					break;
			}
			// Returning false also lets the Handler's own handleMessage run, as Handler.Callback
			// defines.
			return false;
		}
	});
	
	/**
	 * Clears both refresh flags, hides the footer, closes the pull header and tells the adapter
	 * the shared list changed.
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

		if (mMyIDRecordListAdapter != null) {
			mMyIDRecordListAdapter.notifyDataSetChanged();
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
