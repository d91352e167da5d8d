/*
 * Loads the list of upcoming draws the first time the page becomes visible and again on each pull
 * to refresh, showing it in a one-column grid. Visibility can be reported before or after the view
 * exists, so both setUserVisibleHint and onCreateView check the cached flag and the empty list.
 * mHandler then refills mSoonList, which the adapter shares by reference, and updates the views
 * only if they have been created.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.adapter.GetIDSoonEntityListAdapter;
import com.telletro.showvideo.cube.views.GridViewWithHeaderAndFooter;
import com.telletro.showvideo.cube.views.ptr.PtrClassicFrameLayout;
import com.telletro.showvideo.cube.views.ptr.PtrDefaultHandler;
import com.telletro.showvideo.cube.views.ptr.PtrFrameLayout;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.GetIDSoonListRq;
import com.telletro.showvideo.http.entity.GetIDSoonListRs;
import com.telletro.showvideo.http.entity.LastlotteryListRsEntity;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.LocalInformation;

import java.util.ArrayList;

/**
 * 夺宝“即将揭晓”页：第一次显示时请求即将揭晓的商品（10129），下拉刷新重新请求；点击商品打开商品详情。
 */
public class UyiBeingPublishFragment extends Fragment {

	private Activity mActivity;
	/**
	 * Cached so onCreateView can tell whether the page was already showing before its views
	 * existed.
	 */
	private boolean isVisibleToUser;
	private GridViewWithHeaderAndFooter mGridView;
	private GetIDSoonEntityListAdapter mAdapter;
	/**
	 * The adapter holds this same list, so the handler refills it in place and then calls
	 * notifyDataSetChanged.
	 */
	private ArrayList<LastlotteryListRsEntity> mSoonList = new ArrayList<LastlotteryListRsEntity>();
	private PtrClassicFrameLayout mPtrFrame;
	private LinearLayout liveroom_loading_layout;
	private TextView nodata;
	private LoginEntity mLoginEntity;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		this.isVisibleToUser = isVisibleToUser;
		// The empty-list check limits automatic loading to the first showing. Later reloads come
		// only from a pull to refresh.
		if (isVisibleToUser && mSoonList.size() <= 0) {
			requestSoonList();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = getActivity();
		// Read once here, so a login that happens later is not used by requests until the fragment
		// is created again.
		mLoginEntity = DB_CommonData.getLoginInfo(mActivity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_grid_view_with_header_and_footer, null);
		mPtrFrame = (PtrClassicFrameLayout) view.findViewById(R.id.grid_view_with_header_and_footer_ptr_frame);
		mGridView = (GridViewWithHeaderAndFooter) view.findViewById(R.id.grid_view_with_header_and_footer);
		mGridView.setVerticalSpacing(DipUtils.dip2px(mActivity, 12));
		mGridView.setPadding(0, DipUtils.dip2px(mActivity, 12), 0, 0);
		mGridView.setNumColumns(1);
		mAdapter = new GetIDSoonEntityListAdapter(mActivity, mSoonList);
		mGridView.setAdapter(mAdapter);
		mPtrFrame.setPtrHandler(new PtrDefaultHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				requestSoonList();
			}
		});
		liveroom_loading_layout = (LinearLayout) view.findViewById(R.id.liveroom_loading_layout);
		nodata = (TextView) view.findViewById(R.id.nodata);
		// The loading view stays up until the first response hides it.
		liveroom_loading_layout.setVisibility(View.VISIBLE);
		nodata.setVisibility(View.GONE);
		// 视图建立之前已经可见时，在这里请求
		if (isVisibleToUser && mSoonList.size() <= 0) {
			requestSoonList();
		}
		return view;
	}

	private void requestSoonList() {
		// mActivity is null if the visibility hint arrives before onCreate. The request is then
		// skipped, and the same check in onCreateView sends it.
		if (mActivity != null) {
			GetIDSoonListRq mGetIDSoonListRq = new GetIDSoonListRq();
			if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)) {
				mGetIDSoonListRq.userid = mLoginEntity.userid;
			} else {
				// "-1" is sent when there is no logged-in user id.
				mGetIDSoonListRq.userid = "-1";
			}
			mGetIDSoonListRq.channelID = LocalInformation.getChannelId(mActivity);
			mGetIDSoonListRq.version = UpdataVersionLogic.mCurrentVersion;
			// The reply comes back to mHandler under the same code 10129, with the response in the
			// "result" parcelable.
			new HttpMessage(mHandler, 10129, mGetIDSoonListRq);
		}
	}

	/**
	 * A Handler built with no looper argument binds to the looper of the thread that constructs
	 * the fragment.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 10129:
				GetIDSoonListRs mGetIDSoonListRs = msg.getData().getParcelable("result");
				// Only result "1" replaces the list. A null or failed response keeps the previous
				// items, while a success with a null list clears it.
				if (mGetIDSoonListRs != null && "1".equals(mGetIDSoonListRs.result)) {
					mSoonList.clear();
					if (mGetIDSoonListRs.list != null) {
						mSoonList.addAll(mGetIDSoonListRs.list);
					}
				}
				// Null means the view was never created, so only the data is updated.
				// refreshComplete is reached on every response that finds the views, success or
				// failure, which ends the pull indicator.
				if (liveroom_loading_layout != null) {
					liveroom_loading_layout.setVisibility(View.GONE);
					// The no-data text appears whenever the list is still empty after a response,
					// including after a failed first load.
					nodata.setVisibility(mSoonList.size() > 0 ? View.GONE : View.VISIBLE);
					mPtrFrame.refreshComplete();
					mAdapter.notifyDataSetChanged();
				}
				break;
			}
			// Returning false lets the Handler's own handleMessage run too, and here that is the
			// default empty one.
			return false;
		}
	});
}
