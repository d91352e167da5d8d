/*
 * Pages through the follower or following list of one user. requestUserList records the page being
 * asked for and sends code 10143. mHandler merges the reply according to that page: page 1
 * replaces the list, later pages append. The first load comes from onCreate, pull-to-refresh asks
 * for page 1 again, and the scroll listener asks for mPage near the bottom. isRequesting and
 * canLoadMore are shared between the three triggers so that requests do not overlap and paging
 * stops at an empty page. Clicking an item opens that user's profile page.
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

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.R;
import com.telletro.showvideo.adapter.MyFriendListShowAdapter;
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

/**
 * 粉丝和关注列表。extras："friendid" 看谁的列表，"type" 为 "0" 粉丝、"1" 关注。
 * 按页请求 10143，下拉刷新回到第一页，滑到底加载下一页，点一项打开该用户的资料。
 */
public class UserListActivity extends MyAcitvity {
	private Button leftBtn;
	private TextView titleTextView;
	private PtrClassicFrameLayout mPtrFrame;
	private GridViewWithHeaderAndFooter mGridView;
	private View mLoadView;
	private LinearLayout liveroom_loading_layout;
	private TextView nodata;
	private MyFriendListShowAdapter mAdapter;
	private ArrayList<UserInfoRsEntity> mUserInfoList = new ArrayList<UserInfoRsEntity>();
	private LoginEntity mLoginEntity;
	private String friendid;
	private String type;
	/** 下一次请求的页数 */
	private int mPage = 1;
	private boolean isRequesting = false;
	/** 后面一页为空后不再加载，下拉刷新后恢复 */
	private boolean canLoadMore = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_grid_view_with_header_and_footer);
		friendid = getIntent().getStringExtra("friendid");
		type = getIntent().getStringExtra("type");
		mLoginEntity = DB_CommonData.getLoginInfo(this);
		init();
		requestUserList(1);
	}

	private void init() {
		LinearLayout root_layout = (LinearLayout) findViewById(R.id.root_layout);
		root_layout.setBackgroundResource(R.color.ue_myinfo_bg);
		// The top bar must be inserted before topTitle and leftBtn can be found.
		root_layout.addView(LayoutInflater.from(this).inflate(R.layout.top, null), 0);
		titleTextView = (TextView) findViewById(R.id.topTitle);
		titleTextView.setText("0".equals(type) ? "粉丝" : "关注");
		titleTextView.getPaint().setFakeBoldText(true);
		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.top_btn_back);
		leftBtn.setOnClickListener(this);

		mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.grid_view_with_header_and_footer_ptr_frame);
		mGridView = (GridViewWithHeaderAndFooter) findViewById(R.id.grid_view_with_header_and_footer);
		mGridView.setNumColumns(1);
		mLoadView = LayoutInflater.from(this).inflate(R.layout.kryptanium_adapterview_footer, null);
		mGridView.addFooterView(mLoadView);
		// The footer stays attached so it counts in totalItemCount, and is only shown while a
		// later page is loading.
		mLoadView.setVisibility(View.GONE);
		mAdapter = new MyFriendListShowAdapter(this, mUserInfoList, ImageLoader.getInstance());
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(this);
		mGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Near the end: with 10 rows plus the footer, totalItemCount is 11, and first 5
				// with 5 visible leaves 1 below, which is under 2. mPage > 1 holds only after page
				// 1 has succeeded, so scrolling never starts paging before the first load.
				if (totalItemCount > 2 && totalItemCount - (firstVisibleItem + visibleItemCount) < 2
						&& mPage > 1 && canLoadMore && !isRequesting) {
					mLoadView.setVisibility(View.VISIBLE);
					requestUserList(mPage);
				}
			}
		});
		mPtrFrame.setPtrHandler(new PtrDefaultHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// A pull during a running request starts nothing new; the handler still ends the
				// pull when that reply arrives.
				if (!isRequesting) {
					requestUserList(1);
				}
			}
		});
		liveroom_loading_layout = (LinearLayout) findViewById(R.id.liveroom_loading_layout);
		nodata = (TextView) findViewById(R.id.nodata);
		liveroom_loading_layout.setVisibility(View.VISIBLE);
		nodata.setVisibility(View.GONE);
	}

	private void requestUserList(int page) {
		isRequesting = true;
		mPage = page;
		UserListByTypeRq rq = new UserListByTypeRq();
		// "-1" is sent for each missing id.
		rq.userid = mLoginEntity != null ? mLoginEntity.userid : "-1";
		rq.friendid = !TextUtils.isEmpty(friendid) ? friendid : "-1";
		rq.type = type;
		rq.page = String.valueOf(page);
		rq.version = UpdataVersionLogic.mCurrentVersion;
		rq.channelID = LocalInformation.getChannelId(this);
		new HttpMessage(mHandler, 10143, rq);
	}

	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == 10143) {
				UserListByTypeRs rs = msg.getData().getParcelable("result");
				if (rs == null) {
					MyDialog.getInstance().getToast(UserListActivity.this,
							getString(R.string.system_setting_res_serverrequestfail));
				} else if ("0".equals(rs.result)) {
					MyDialog.getInstance().getToast(UserListActivity.this, rs.msg);
				} else if ("1".equals(rs.result)) {
					// 第一页替换列表，后面的页追加
					if (mPage == 1) {
						// A successful first page resets the list and re-enables paging.
						mUserInfoList.clear();
						canLoadMore = true;
					}
					if (rs.list != null && rs.list.size() > 0) {
						mUserInfoList.addAll(rs.list);
					} else if (mPage > 1) {
						canLoadMore = false;
					}
					// Only success advances the page. After a failure mPage is unchanged, so the
					// next scroll asks for the same page again.
					mPage++;
				}
				// Runs for every outcome, so the loading views, footer and pull header are always
				// cleared and a new request can start.
				isRequesting = false;
				liveroom_loading_layout.setVisibility(View.GONE);
				nodata.setVisibility(mUserInfoList.size() > 0 ? View.GONE : View.VISIBLE);
				mLoadView.setVisibility(View.GONE);
				mPtrFrame.refreshComplete();
				mAdapter.notifyDataSetChanged();
			}
			return false;
		}
	});

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		super.onItemClick(parent, view, position, id);
		// Positions at or past the list size belong to the footer and are ignored.
		if (position < mUserInfoList.size()) {
			UserInfoRsEntity entity = mUserInfoList.get(position);
			// The current user's own entry opens nothing; a tip is shown instead.
			if (!DB_CommonData.isCurrentLoginUserId(entity.userid)) {
				startActivity(new Intent(this, MainMyInfoActivity.class).putExtra("friendid", entity.userid));
			} else {
				MyDialog.getInstance().getToast(this, getString(R.string.system_res_lookuserinfo_tip));
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		}
	}
}
