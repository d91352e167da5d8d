/*
 * Shows one ranking list tab inside a pull-to-refresh grid, chosen by the type string and position
 * given to the two-argument constructor. The first request fires from setUserVisibleHint or
 * onCreateView, whichever finds the tab visible with an empty list once the view and mActivity
 * exist, and pulling down requests again. requestRankingList maps mType and mPosition to a server
 * type and category, and requestGetRankingListByType sends them with the user's login fields.
 * mHandler receives the reply under message code 10087 and refills mUserInfoList in place, the
 * list the adapter reads, while loadingResetShow switches between the loading layout, the "no
 * data" text and the list.
 */
package com.telletro.showvideo.ranking;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.adapter.RankingCHallAdapter;
import com.telletro.showvideo.adapter.RankingTypeListAdapter;
import com.telletro.showvideo.cube.app.CubeFragment;
import com.telletro.showvideo.cube.views.GridViewWithHeaderAndFooter;
import com.telletro.showvideo.cube.views.ptr.PtrClassicFrameLayout;
import com.telletro.showvideo.cube.views.ptr.PtrDefaultHandler;
import com.telletro.showvideo.cube.views.ptr.PtrFrameLayout;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.GetRankingListByTypeRq;
import com.telletro.showvideo.http.entity.GetRankingListByTypeRs;
import com.telletro.showvideo.http.entity.UserInfoRsEntity;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.LocalInformation;

import java.util.ArrayList;

public class RankingListFragment extends CubeFragment {
	private View mRootView = null;
	/**
	 * Parsed as an integer by requestRankingList; the no-arg constructor leaves it empty, so such
	 * a fragment never sends a request.
	 */
	private String mType = "";
	/**
	 * Picks the adapter in init and the ranking category in requestRankingList; positions the
	 * switch there does not handle send nothing.
	 */
	private int mPosition = 0;
	private boolean isVisibleToUser;//界面是否可见
	/**
	 * Reloaded on every visibility change, so a login made while the tab was hidden is used by the
	 * next request.
	 */
	private LoginEntity mLoginEntity;

	private PtrClassicFrameLayout mPtrFrame;
	private RankingTypeListAdapter mRankingTypeListAdapter;
	private RankingCHallAdapter mRankingCHallAdapter;
	private GridViewWithHeaderAndFooter mGridView;
	/**
	 * Handed to whichever adapter init creates, so it must be cleared and refilled in place, never
	 * replaced, for notifyDataSetChanged to show the new rows.
	 */
	private ArrayList<UserInfoRsEntity> mUserInfoList = new ArrayList<UserInfoRsEntity>();
	protected LinearLayout liveroom_loading_layout;
	private TextView nodata;
	
	public RankingListFragment(){}
	
	@SuppressLint("ValidFragment")
	public RankingListFragment(String type, int position){
		 mType = type;
		 mPosition = position; 
	}
	
	/**
	 * Set only in onCreateView; while it is null, requestGetRankingListByType sends nothing.
	 */
	private Activity mActivity;
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		mLoginEntity = DB_CommonData.getLoginInfo(getActivity());
		this.isVisibleToUser = isVisibleToUser;
		// If this runs before onCreateView, mActivity is still null, so the request is skipped but
		// the flag is already set; onCreateView then sends it because the tab is visible and the
		// list empty. The flag is never reset, so later visibility changes don't request again and
		// only pull-to-refresh does.
		if (!isRunRequest && isVisibleToUser && mUserInfoList.size() <= 0) {
			isRunRequest = true;
			requestRankingList(mType);
		}
	}
	
	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Returns no view; the fragment builds its view in onCreateView instead.
		return null;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mActivity = getActivity();
		// init reads both mRootView and mActivity, so they must be set before it runs.
		mRootView = inflater.inflate(R.layout.fragment_grid_view_with_header_and_footer, null);
		init();
		// Rows kept in mUserInfoList from an earlier load are shown again without a new request.
		if (isVisibleToUser && mUserInfoList.size() <= 0) {
			requestRankingList(mType);
		}
		return mRootView;
	}
	
	private void init() {
		mPtrFrame = (PtrClassicFrameLayout) mRootView.findViewById(R.id.grid_view_with_header_and_footer_ptr_frame);
		mGridView = (GridViewWithHeaderAndFooter) mRootView.findViewById(R.id.grid_view_with_header_and_footer);
		mGridView.setNumColumns(1);
		// For mType "2" or "3" at position 3 the list uses RankingCHallAdapter; every other tab
		// uses RankingTypeListAdapter, which also receives mType and mPosition. Only one of the
		// two fields is set here, which is why the handler null-checks both before notifying.
		if (("2".equals(mType) || "3".equals(mType)) && mPosition == 3) {
			mRankingCHallAdapter = new RankingCHallAdapter(mActivity, mUserInfoList);
			mGridView.setAdapter(mRankingCHallAdapter);
		} else {
			mRankingTypeListAdapter = new RankingTypeListAdapter(mActivity, mUserInfoList, mType, mPosition);
			mGridView.setAdapter(mRankingTypeListAdapter);
		}
		mGridView.setPadding(0,0,0,0);
		mGridView.setVerticalSpacing(0);
		mGridView.setHorizontalSpacing(0);
		mPtrFrame.setLastUpdateTimeRelateObject(this);
		mPtrFrame.setResistance(1.7f);
		mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
		mPtrFrame.setDurationToClose(200);
		mPtrFrame.setDurationToCloseHeader(1000);
		mPtrFrame.setPullToRefresh(false);
		mPtrFrame.setKeepHeaderWhenRefresh(true);
		// Pull-to-refresh reruns the same request; the header is closed by refreshComplete in
		// mHandler once a reply arrives, or in the NumberFormatException path.
		mPtrFrame.setPtrHandler(new PtrDefaultHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				requestRankingList(mType);
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame,
					View content, View header) {
				return super.checkCanDoRefresh(frame, content, header);
			}
		});
		liveroom_loading_layout = (LinearLayout)mRootView.findViewById(R.id.liveroom_loading_layout);
		nodata = (TextView) mRootView.findViewById(R.id.nodata);
		// Must come after the two findViewById calls above, because loadingResetShow dereferences
		// both views; the loading layout then stays up until a reply changes it.
		loadingResetShow(R.id.liveroom_loading_layout);
	}
	
	/**
	 * Set only by setUserVisibleHint and never cleared.
	 */
	private boolean isRunRequest = false;
	
	private void requestRankingList(String currentType) {
		try {
			// The tab type is shifted by one before choosing the request. For example, mType "3"
			// becomes 4, and positions 0 to 3 then ask for categories 1 to 4. If mType is not
			// numeric, such as the "" left by the no-arg constructor, nothing is requested and
			// "no data" is shown once the view exists.
			int type = Integer.parseInt(currentType) + 1;
			// Positions without a matching branch send no request and leave the loading layout
			// visible; mType "0" (type 1) and any value above "6" fall to default the same way.
			switch (type) {
			// Example: mType "1" at position 1 asks for server type 8 with category 8, not type 2.
			case 2:
				if (mPosition == 0) {
					requestGetRankingListByType(8, 7);
				} else if (mPosition == 1) {
					requestGetRankingListByType(8, 8);
				}
				break;
			case 3:
			case 4:
				if (mPosition == 0) {
					requestGetRankingListByType(type, 1);
				} else if (mPosition == 1) {
					requestGetRankingListByType(type, 2);
				} else if (mPosition == 2) {
					requestGetRankingListByType(type, 3);
				} else if (mPosition == 3) {
					requestGetRankingListByType(type, 4);
				}
				break;
			// Example: mType "5" at position 1 sends type 6 with category 6.
			case 5:
			case 6:
			case 7:
				if (mPosition == 0) {
					requestGetRankingListByType(type, 5);
				} else if (mPosition == 1) {
					requestGetRankingListByType(type, 6);
				} 
				break;
			default:
				break;
			}
		} catch (NumberFormatException e) {
			// Before onCreateView the views are null, so nothing is shown here; onCreateView may
			// then try again and reach this block with the views present.
			if (mPtrFrame != null) {
				loadingResetShow(R.id.nodata);
				mPtrFrame.refreshComplete();
			}
		}
	}
	
	/** 按类型和分类请求排行榜列表 **/
	private void requestGetRankingListByType(int type, int r_category){
		if(mActivity != null){
			GetRankingListByTypeRq mGetRankingListByTypeRq = new GetRankingListByTypeRq();
			// Without a logged-in user id, the request carries "-1" for user id, riches level and
			// role.
			if(mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)){
				mGetRankingListByTypeRq.userid = mLoginEntity.userid;
				mGetRankingListByTypeRq.richeslevel = mLoginEntity.richeslevel;
				mGetRankingListByTypeRq.role = mLoginEntity.role;
			}else{
				mGetRankingListByTypeRq.userid = "-1";
				mGetRankingListByTypeRq.richeslevel = "-1";	
				mGetRankingListByTypeRq.role = "-1";
			}
			mGetRankingListByTypeRq.type = type + "";
			mGetRankingListByTypeRq.r_category = r_category + "";
			mGetRankingListByTypeRq.version = UpdataVersionLogic.mCurrentVersion;
			mGetRankingListByTypeRq.channelID = LocalInformation.getChannelId(getActivity());
			// The reply comes back to mHandler under the same code 10087, so the two values must
			// stay in step.
			new HttpMessage (mHandler, 10087, mGetRankingListByTypeRq);
		}
	}
	
	/**
	 * Built with Handler(Callback), so it uses the looper of the thread that constructs the
	 * fragment and runs this callback there.
	 */
	Handler mHandler = new Handler(new Handler.Callback(){
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 10087:{
				GetRankingListByTypeRs mGetRankingListByTypeRs = msg.getData().getParcelable("result");
				// A missing reply or result "0" shows "no data" only when no rows are loaded yet,
				// so a failed refresh keeps the rows already on screen.
				if(mGetRankingListByTypeRs == null){
					if (mUserInfoList.size() <= 0) {
						loadingResetShow(R.id.nodata);
					}
				}else if("0".equals(mGetRankingListByTypeRs.result)){
					if (mUserInfoList.size() <= 0) {
						loadingResetShow(R.id.nodata);
					}
				}else if("1".equals(mGetRankingListByTypeRs.result)){
					// With result "1", the reply is applied only when its type matches the one
					// this tab requests: mType "1" expects type "8", and mType "2" to "6" expect
					// types "3" to "7". A reply with any other type changes no view.
					if("7".equals(mGetRankingListByTypeRs.type) && "6".equals(mType)){
						// A non-empty flat list replaces the rows; otherwise the grouped lists are
						// tried before falling back to "no data".
						if(mGetRankingListByTypeRs.list != null && mGetRankingListByTypeRs.list.size() > 0){
							if(mUserInfoList != null && mUserInfoList.size() > 0){
								mUserInfoList.clear();
							}
							for(int i = 0; i < mGetRankingListByTypeRs.list.size(); i++){
								mUserInfoList.add(mGetRankingListByTypeRs.list.get(i));
							}
							if(mRankingTypeListAdapter != null){
								mRankingTypeListAdapter.notifyDataSetChanged();
							}
							if(mRankingCHallAdapter != null){
								mRankingCHallAdapter.notifyDataSetChanged();
							}
							loadingResetShow(R.id.gridView);
						} else if(mGetRankingListByTypeRs.lists != null && mGetRankingListByTypeRs.lists.size() > 0) {
							if (mUserInfoList != null && mUserInfoList.size() > 0) {
								mUserInfoList.clear();
							}
							// Each group becomes one row: for a group [A, B, C], B and C are
							// appended to A.list and only A is added, so the reply's first entry
							// carries the rest. An empty group adds nothing, and if every group is
							// empty "no data" is shown.
							for (int i = 0; i < mGetRankingListByTypeRs.lists.size(); i++) {
								ArrayList<UserInfoRsEntity> entitys = mGetRankingListByTypeRs.lists.get(i);
								for (int j = 0; j < entitys.size(); j++) {
									if (j > 0) {
										entitys.get(0).list.add(entitys.get(j));
									}
								}
								if (entitys.size() > 0) {
									mUserInfoList.add(entitys.get(0));
								}
							}
							if(mRankingTypeListAdapter != null){
								mRankingTypeListAdapter.notifyDataSetChanged();
							}
							if(mRankingCHallAdapter != null){
								mRankingCHallAdapter.notifyDataSetChanged();
							}
							if (mUserInfoList.size() > 0) {
								loadingResetShow(R.id.gridView);
							} else {
								loadingResetShow(R.id.nodata);
							}
						} else {
							loadingResetShow(R.id.nodata);
						}
					}else if("8".equals(mGetRankingListByTypeRs.type) && "1".equals(mType)){
						if(mGetRankingListByTypeRs.list != null && mGetRankingListByTypeRs.list.size() > 0){
							if(mUserInfoList != null && mUserInfoList.size() > 0){
								mUserInfoList.clear();
							}
							for(int i = 0; i < mGetRankingListByTypeRs.list.size(); i++){
								mUserInfoList.add(mGetRankingListByTypeRs.list.get(i));
							}
							if(mRankingTypeListAdapter != null){
								mRankingTypeListAdapter.notifyDataSetChanged();
							}
							if(mRankingCHallAdapter != null){
								mRankingCHallAdapter.notifyDataSetChanged();
							}
							loadingResetShow(R.id.gridView);
						}else{
							 loadingResetShow(R.id.nodata);
						} 
					}else if("3".equals(mGetRankingListByTypeRs.type) && "2".equals(mType)){
						if(mGetRankingListByTypeRs.list != null && mGetRankingListByTypeRs.list.size() > 0){
							if(mUserInfoList != null && mUserInfoList.size() > 0){
								mUserInfoList.clear();
							}
							for(int i = 0; i < mGetRankingListByTypeRs.list.size(); i++){
								mUserInfoList.add(mGetRankingListByTypeRs.list.get(i));
							}
							if(mRankingTypeListAdapter != null){
								mRankingTypeListAdapter.notifyDataSetChanged();
							}
							if(mRankingCHallAdapter != null){
								mRankingCHallAdapter.notifyDataSetChanged();
							}
							loadingResetShow(R.id.gridView);
						}else{
							 loadingResetShow(R.id.nodata);
						} 
					}else if("4".equals(mGetRankingListByTypeRs.type) && "3".equals(mType)){
						if(mGetRankingListByTypeRs.list != null && mGetRankingListByTypeRs.list.size() > 0){
							if(mUserInfoList != null && mUserInfoList.size() > 0){
								mUserInfoList.clear();
							}
							for(int i = 0; i < mGetRankingListByTypeRs.list.size(); i++){
								mUserInfoList.add(mGetRankingListByTypeRs.list.get(i));
							}
							if(mRankingTypeListAdapter != null){
								mRankingTypeListAdapter.notifyDataSetChanged();
							}
							if(mRankingCHallAdapter != null){
								mRankingCHallAdapter.notifyDataSetChanged();
							}
							loadingResetShow(R.id.gridView);
						}else{
							 loadingResetShow(R.id.nodata);
						} 
					}else if("5".equals(mGetRankingListByTypeRs.type) && "4".equals(mType)){
						// Handled like the type "7" branch: a flat list first, then the grouped
						// lists merged the same way.
						if(mGetRankingListByTypeRs.list != null && mGetRankingListByTypeRs.list.size() > 0){
							if(mUserInfoList != null && mUserInfoList.size() > 0){
								mUserInfoList.clear();
							}
							for(int i = 0; i < mGetRankingListByTypeRs.list.size(); i++){
								mUserInfoList.add(mGetRankingListByTypeRs.list.get(i));
							}
							if(mRankingTypeListAdapter != null){
								mRankingTypeListAdapter.notifyDataSetChanged();
							}
							if(mRankingCHallAdapter != null){
								mRankingCHallAdapter.notifyDataSetChanged();
							}
							loadingResetShow(R.id.gridView);
						} else if (mGetRankingListByTypeRs.lists != null && mGetRankingListByTypeRs.lists.size() > 0) {
							if (mUserInfoList != null && mUserInfoList.size() > 0) {
								mUserInfoList.clear();
							}
							for (int i = 0; i < mGetRankingListByTypeRs.lists.size(); i++) {
								ArrayList<UserInfoRsEntity> entitys = mGetRankingListByTypeRs.lists.get(i);
								for (int j = 0; j < entitys.size(); j++) {
									if (j > 0) {
										entitys.get(0).list.add(entitys.get(j));
									}
								}
								if (entitys.size() > 0) {
									mUserInfoList.add(entitys.get(0));
								}
							}
							if(mRankingTypeListAdapter != null){
								mRankingTypeListAdapter.notifyDataSetChanged();
							}
							if(mRankingCHallAdapter != null){
								mRankingCHallAdapter.notifyDataSetChanged();
							}
							if (mUserInfoList.size() > 0) {
								loadingResetShow(R.id.gridView);
							} else {
								loadingResetShow(R.id.nodata);
							}
						} else {
							loadingResetShow(R.id.nodata);
						}
					}else if("6".equals(mGetRankingListByTypeRs.type) && "5".equals(mType)){
						// Same flat-then-grouped handling as the type "5" branch.
						if(mGetRankingListByTypeRs.list != null && mGetRankingListByTypeRs.list.size() > 0){
							if(mUserInfoList != null && mUserInfoList.size() > 0){
								mUserInfoList.clear();
							}
							for(int i = 0; i < mGetRankingListByTypeRs.list.size(); i++){
								mUserInfoList.add(mGetRankingListByTypeRs.list.get(i));
							}
							if(mRankingTypeListAdapter != null){
								mRankingTypeListAdapter.notifyDataSetChanged();
							}
							if(mRankingCHallAdapter != null){
								mRankingCHallAdapter.notifyDataSetChanged();
							}
							loadingResetShow(R.id.gridView);
						} else if (mGetRankingListByTypeRs.lists != null && mGetRankingListByTypeRs.lists.size() > 0) {
							if (mUserInfoList != null && mUserInfoList.size() > 0) {
								mUserInfoList.clear();
							}
							for (int i = 0; i < mGetRankingListByTypeRs.lists.size(); i++) {
								ArrayList<UserInfoRsEntity> entitys = mGetRankingListByTypeRs.lists.get(i);
								for (int j = 0; j < entitys.size(); j++) {
									if (j > 0) {
										entitys.get(0).list.add(entitys.get(j));
									}
								}
								if (entitys.size() > 0) {
									mUserInfoList.add(entitys.get(0));
								}
							}
							if(mRankingTypeListAdapter != null){
								mRankingTypeListAdapter.notifyDataSetChanged();
							}
							if(mRankingCHallAdapter != null){
								mRankingCHallAdapter.notifyDataSetChanged();
							}
							if (mUserInfoList.size() > 0) {
								loadingResetShow(R.id.gridView);
							} else {
								loadingResetShow(R.id.nodata);
							}
						} else {
							loadingResetShow(R.id.nodata);
						}
					}
				}else{
					// Any result other than "0" or "1" shows "no data" even when rows are already
					// loaded.
					loadingResetShow(R.id.nodata);
				}
				// Runs for every reply with this code, matched or not, so the pull header always
				// closes once a reply arrives.
				if(mPtrFrame != null){
					mPtrFrame.refreshComplete();
				}
				break;
			}
			}
			// Returning false lets the Handler's own handleMessage run as well, which for a plain
			// Handler does nothing.
			return false;
		}
	});

	/**
	 * Three states: loading shows the loading layout, nodata shows the text, and gridView hides
	 * both so the list behind them is seen; any other id acts like loading. The grid's own
	 * visibility is never changed here, and init must have run first.
	 */
	private void loadingResetShow(int value) {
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
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
