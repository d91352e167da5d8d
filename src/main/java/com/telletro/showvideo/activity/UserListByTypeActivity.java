/*
 * Shows a one-column, paged list of users fetched from the server by type. A pull on the header
 * reloads the list, and scrolling near the bottom loads the next page. onCreate reads the "type"
 * and "friendid" extras, builds the views, then requests the first page. Both refresh paths go
 * through requestUserlist, whose reply arrives as message 10143 on mHandler. The handler replaces
 * or appends rows in mUserInfoList depending on isHeaderRefresh, then resetView clears both flags
 * and redraws the adapter.
 */
package com.telletro.showvideo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.R;
import com.telletro.showvideo.adapter.CarOwnerListShowAdapter;
import com.telletro.showvideo.cube.views.GridViewWithHeaderAndFooter;
import com.telletro.showvideo.cube.views.ptr.PtrClassicFrameLayout;
import com.telletro.showvideo.cube.views.ptr.PtrDefaultHandler;
import com.telletro.showvideo.cube.views.ptr.PtrFrameLayout;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.UserInfoRsEntity;
import com.telletro.showvideo.http.entity.UserListByTypeRq;
import com.telletro.showvideo.http.entity.UserListByTypeRs;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.LocalInformation;

import java.util.ArrayList;

public class UserListByTypeActivity extends MyAcitvity {
	private View mTopView = null;
	private TextView titleTextView = null;
	private Button leftBtn = null;
	private TextView top_ranking_textview;
	private PtrClassicFrameLayout mPtrFrame;
	private GridViewWithHeaderAndFooter mGridView;
	private CarOwnerListShowAdapter mCarOwnerListShowAdapter;
	/**
	 * The adapter holds this same list, so the handler changes it in place and only has to call
	 * notifyDataSetChanged afterwards.
	 */
	private ArrayList<UserInfoRsEntity> mUserInfoList = new ArrayList<UserInfoRsEntity>();
	private LoginEntity mLoginEntity;
	protected boolean isFooterRefresh = false;
	/**
	 * Set false when an appended page comes back empty, which stops scroll loading; only a
	 * successful header refresh sets it true again.
	 */
	protected boolean isRequest = true;
	protected boolean isHeaderRefresh;
	/**
	 * Next page to request. A header refresh resets it to 1 and each "1" reply increments it, so
	 * after the first page loads it is 2 and the next footer load asks for page 2.
	 */
	private int mPage = 1;
	private String type;
	private String friendid;
	protected LinearLayout liveroom_loading_layout;
	private LinearLayout root_layout;
	protected View mLoadView;
	private TextView nodata;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_grid_view_with_header_and_footer);
		getBaseIDGoodsInfo();
		mLoginEntity = DB_CommonData.getLoginInfo(this);
		init();
		// The first load goes through the header path so that page 1 replaces the list rather than
		// being appended.
		onHeaderRefresh();
	}

	public void init() {
		topInit();
		centerInit();
	}

	private void topInit() {
		root_layout = (LinearLayout) findViewById(R.id.root_layout);
		root_layout.setBackgroundResource(R.color.ue_myinfo_bg);
		mTopView = LayoutInflater.from(this).inflate(R.layout.top, null);
		// Index 0 keeps the top bar above the grid inside the root layout.
		root_layout.addView(mTopView, 0);
		titleTextView = (TextView) findViewById(R.id.topTitle);
		titleTextView.setText(getString(R.string.buycar_res_owners));
		titleTextView.getPaint().setFakeBoldText(true);
		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setVisibility(View.VISIBLE);
		leftBtn.setBackgroundResource(R.drawable.top_btn_back);
		leftBtn.setOnClickListener(this);
		top_ranking_textview = (TextView) findViewById(R.id.top_ranking_textview);
		top_ranking_textview.setText(getResources().getString(R.string.armygroup_res_hottype));
	}

	private void centerInit() {
		mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.grid_view_with_header_and_footer_ptr_frame);
		mGridView = (GridViewWithHeaderAndFooter) findViewById(R.id.grid_view_with_header_and_footer);
		mGridView.setHorizontalSpacing(0);
		mGridView.setVerticalSpacing(0);
		mGridView.setPadding(0, 0, 0, 0);
		mGridView.setNumColumns(1);
		mLoadView = getLayoutInflater().inflate(R.layout.kryptanium_adapterview_footer, null);
		mGridView.addFooterView(mLoadView);
		// The footer row stays hidden until a scroll-triggered load starts; resetView hides it
		// again.
		mLoadView.setVisibility(View.GONE);
		mCarOwnerListShowAdapter = new CarOwnerListShowAdapter(this, mUserInfoList);
		mGridView.setAdapter(mCarOwnerListShowAdapter);
		mGridView.setOnItemClickListener(this);
		mGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Load the next page when the list is scrolled close to its end
				if (totalItemCount > 2 && (totalItemCount - (firstVisibleItem + visibleItemCount)) < 2) {
					// Example: with 20 items, first visible 12 and 7 visible, 20 - 19 = 1 < 2, so
					// a load starts. isFooterRefresh stays true until the reply, so further scroll
					// events do not send duplicate requests.
					if (!isFooterRefresh && isRequest == true) {
						mLoadView.setVisibility(View.VISIBLE);
						onFooterRefresh();
					}
				}
			}
		});
		mPtrFrame.setLastUpdateTimeRelateObject(this);
		mPtrFrame.setResistance(1.7f);
		mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
		mPtrFrame.setDurationToClose(200);
		mPtrFrame.setDurationToCloseHeader(1000);
		mPtrFrame.setPullToRefresh(false);
		mPtrFrame.setKeepHeaderWhenRefresh(true);
		mPtrFrame.setPtrHandler(new PtrDefaultHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// A pull is ignored while a footer load is in flight.
				if (!isFooterRefresh) {
					onHeaderRefresh();
				}
			}

			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				return super.checkCanDoRefresh(frame, content, header);
			}
		});
		liveroom_loading_layout = (LinearLayout) findViewById(R.id.liveroom_loading_layout);
		nodata = (TextView) findViewById(R.id.nodata);
		// The loading layout stays up until the first reply switches to the list or the no-data
		// view.
		loadingResetShow(R.id.liveroom_loading_layout);
	}

	private void onFooterRefresh() {
		isFooterRefresh = true;
		requestUserlist();
	}

	private void onHeaderRefresh() {
		isHeaderRefresh = true;
		mPage = 1;
		requestUserlist();
	}

	private void requestUserlist() {
		UserListByTypeRq userListByTypeRq = new UserListByTypeRq();
		userListByTypeRq.version = UpdataVersionLogic.mCurrentVersion;
		userListByTypeRq.channelID = LocalInformation.getChannelId(this);
		userListByTypeRq.page = "" + mPage;
		userListByTypeRq.type = type;
		// A missing login or friend id is sent as "-1".
		if (mLoginEntity != null) {
			userListByTypeRq.userid = mLoginEntity.userid;
		} else {
			userListByTypeRq.userid = "-1";
		}
		if (!TextUtils.isEmpty(friendid)) {
			userListByTypeRq.friendid = friendid;
		} else {
			userListByTypeRq.friendid = "-1";
		}
		// The reply comes back on mHandler with what 10143, which is the case handled below.
		new HttpMessage(mHandler, 10143, userListByTypeRq);
	}

	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 10143: {
				UserListByTypeRs userListByTypeRs = (UserListByTypeRs) msg.getData().getParcelable("result");
				// A missing result is treated like an empty one: a header refresh clears the rows
				// and shows no-data, and a footer load keeps the existing rows.
				if (userListByTypeRs == null) {
					if (isHeaderRefresh) {
						mUserInfoList.clear();
						loadingResetShow(R.id.nodata);
					}
				} else {
					// "0" means no data for this request; only a header refresh clears the list.
					if (userListByTypeRs.result.equals("0")) {
						if (isHeaderRefresh) {
							mUserInfoList.clear();
							loadingResetShow(R.id.nodata);
						}
					} else if ("1".equals(userListByTypeRs.result)) {
						// Any "1" reply shows the list and advances the page, even when the page
						// itself is empty.
						loadingResetShow(R.id.gridView);
						mPage++;
						// A header reply replaces all rows with page 1; an empty page leaves the
						// list empty.
						if (isHeaderRefresh) {
							isRequest = true;
							if (userListByTypeRs.list.size() > 0) {
								mUserInfoList.clear();
								ArrayList<UserInfoRsEntity> getAGListByTypeRsList = userListByTypeRs.list;
								if (getAGListByTypeRsList != null && getAGListByTypeRsList.size() > 0) {
									for (int i = 0; i < getAGListByTypeRsList.size(); i++) {
										mUserInfoList.add(getAGListByTypeRsList.get(i));
									}
								}
							} else {
								mUserInfoList.clear();
							}
						} else {
							ArrayList<UserInfoRsEntity> getAGListByTypeRsList = userListByTypeRs.list;
							if (getAGListByTypeRsList != null && getAGListByTypeRsList.size() > 0) {
								for (int i = 0; i < getAGListByTypeRsList.size(); i++) {
									mUserInfoList.add(getAGListByTypeRsList.get(i));
								}
							} else {
								// An empty appended page marks the end of the data, so later
								// scrolls send no more requests.
								isRequest = false;
							}
						}
					}
				}
				// Runs for every 10143 reply, including failures, so both flags are always cleared
				// and the next refresh or scroll load can proceed.
				resetView();
			}
				break;
			}
			return false;
		}
	});

	private void resetView() {
		isHeaderRefresh = false;
		isFooterRefresh = false;
		if (mLoadView != null) {
			mLoadView.setVisibility(View.GONE);
		}
		if (mPtrFrame != null) {
			mPtrFrame.refreshComplete();
		}
		if (mCarOwnerListShowAdapter != null) {
			mCarOwnerListShowAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Selects one of three screen states: loading, no data, or list only (R.id.gridView hides both
	 * overlays). Any other id behaves like loading.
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

	private void getBaseIDGoodsInfo() {
		Bundle mBundle = getIntent().getExtras();
		// Without extras, type and friendid stay null; a null friendid is then sent as "-1", while
		// type is sent as is.
		if (mBundle != null) {
			type = (String) getIntent().getExtras().get("type");
			friendid = (String) getIntent().getExtras().get("friendid");
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		super.onItemClick(parent, view, position, id);
		// A position at or past the end of the list, such as the footer row, does nothing.
		if (mUserInfoList != null && mUserInfoList.size() > position) {
			UserInfoRsEntity entity = mUserInfoList.get(position);
			// Tapping another user opens that user's profile with their id as friendid; tapping
			// your own row only shows a tip.
			if (!DB_CommonData.isCurrentLoginUserId(entity.userid)) {
				startActivity(
						new Intent(this, MainMyInfoActivity.class).putExtra("ismeinterface", false).putExtra("friendid",
								entity.userid));
			} else {
				MyDialog.getInstance().getToast(this, getString(R.string.system_res_lookuserinfo_tip));
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// The back button in the top bar closes the screen.
		case R.id.leftBtn:
			finish();
			break;
		}
	}

}
