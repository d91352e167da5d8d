/*
 * Lists the owners of one car item page by page in a single-column grid with pull-to-refresh.
 * onCreate reads car_name, car_id and category from the extras, builds the title bar and list,
 * then starts the first load. Three flags steer loading. isHeaderRefresh marks a reset to page 1
 * whose reply replaces the list. isFooterRefresh marks an in-flight next-page load, so scrolling
 * or pulling can't start a second one. isRequest turns off paging once a later page comes back
 * empty. Every 10106 reply resets the first two flags, hides the loaders and redraws the adapter.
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
import com.telletro.showvideo.adapter.CarOwnerListShowAdapter;
import com.telletro.showvideo.cube.views.GridViewWithHeaderAndFooter;
import com.telletro.showvideo.cube.views.ptr.PtrClassicFrameLayout;
import com.telletro.showvideo.cube.views.ptr.PtrDefaultHandler;
import com.telletro.showvideo.cube.views.ptr.PtrFrameLayout;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.GetCarOwnerListRq;
import com.telletro.showvideo.http.entity.GetCarOwnerListRs;
import com.telletro.showvideo.http.entity.UserInfoRsEntity;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.LocalInformation;

import java.util.ArrayList;

/**
 * 某座驾的车主列表（由购买座驾界面以 car_name、car_id、category 打开），分页加载，点击车主打开其个人信息。
 */
public class UyiGetCarOwnersListActivity extends MyAcitvity {
	private TextView titleTextView;
	private Button leftBtn;
	private PtrClassicFrameLayout mPtrFrame;
	private GridViewWithHeaderAndFooter mGridView;
	private CarOwnerListShowAdapter mCarOwnerListShowAdapter;
	private ArrayList<UserInfoRsEntity> mUserInfoList = new ArrayList<UserInfoRsEntity>();
	private LoginEntity mLoginEntity;
	private boolean isHeaderRefresh;
	private boolean isFooterRefresh = false;
	private boolean isRequest = true;
	/**
	 * Page to request next. It is incremented only on a "1" reply, so a failed page is asked for
	 * again on the next scroll.
	 */
	private int mPage = 1;
	private String mCarName;
	private String mCarId;
	private String mCategory;
	private LinearLayout liveroom_loading_layout;
	private View mLoadView;
	private TextView nodata;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_grid_view_with_header_and_footer);
		Bundle mBundle = getIntent().getExtras();
		if (mBundle != null) {
			mCarName = mBundle.getString("car_name");
			mCarId = mBundle.getString("car_id");
			mCategory = mBundle.getString("category");
		}
		mLoginEntity = DB_CommonData.getLoginInfo(this);
		topInit();
		centerInit();
		onHeaderRefresh();
	}

	private void topInit() {
		LinearLayout root_layout = (LinearLayout) findViewById(R.id.root_layout);
		root_layout.setBackgroundResource(R.color.ue_myinfo_bg);
		// The top bar is inserted as the first child of root_layout before topTitle and leftBtn
		// are looked up, since those views come from that inflated layout.
		root_layout.addView(LayoutInflater.from(this).inflate(R.layout.top, null), 0);
		titleTextView = (TextView) findViewById(R.id.topTitle);
		if (!TextUtils.isEmpty(mCarName)) {
			titleTextView.setText(mCarName + getString(R.string.buycar_res_owners));
		} else {
			titleTextView.setText(getString(R.string.buycar_res_owners));
		}
		titleTextView.getPaint().setFakeBoldText(true);
		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setVisibility(View.VISIBLE);
		leftBtn.setBackgroundResource(R.drawable.top_btn_back);
		leftBtn.setOnClickListener(this);
	}

	private void centerInit() {
		mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.grid_view_with_header_and_footer_ptr_frame);
		mGridView = (GridViewWithHeaderAndFooter) findViewById(R.id.grid_view_with_header_and_footer);
		mGridView.setNumColumns(1);
		mLoadView = getLayoutInflater().inflate(R.layout.kryptanium_adapterview_footer, null);
		mGridView.addFooterView(mLoadView);
		// The footer is added first and then hidden, so it takes no space until a next-page load
		// shows it.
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
				// 滚至底部后加载下一页
				if (totalItemCount > 2 && (totalItemCount - (firstVisibleItem + visibleItemCount)) < 2) {
					if (!isFooterRefresh && isRequest) {
						mLoadView.setVisibility(View.VISIBLE);
						isFooterRefresh = true;
						requestCarOwnerList();
					}
				}
			}
		});
		mPtrFrame.setPtrHandler(new PtrDefaultHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// A pull during a next-page load is ignored. The pull header then finishes when
				// that page's reply calls refreshComplete.
				if (!isFooterRefresh) {
					onHeaderRefresh();
				}
			}
		});
		liveroom_loading_layout = (LinearLayout) findViewById(R.id.liveroom_loading_layout);
		nodata = (TextView) findViewById(R.id.nodata);
		liveroom_loading_layout.setVisibility(View.VISIBLE);
		nodata.setVisibility(View.GONE);
	}

	private void onHeaderRefresh() {
		isHeaderRefresh = true;
		mPage = 1;
		requestCarOwnerList();
	}

	private void requestCarOwnerList() {
		GetCarOwnerListRq mGetCarOwnerListRq = new GetCarOwnerListRq();
		// The list is requested even without a login, using userid "-1" in that case.
		if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)) {
			mGetCarOwnerListRq.userid = mLoginEntity.userid;
		} else {
			mGetCarOwnerListRq.userid = "-1";
		}
		mGetCarOwnerListRq.carid = mCarId;
		mGetCarOwnerListRq.category = mCategory;
		mGetCarOwnerListRq.page = "" + mPage;
		mGetCarOwnerListRq.version = UpdataVersionLogic.mCurrentVersion;
		mGetCarOwnerListRq.channelID = LocalInformation.getChannelId(this);
		new HttpMessage(mHandler, 10106, mGetCarOwnerListRq);
	}

	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 10106:
				GetCarOwnerListRs mGetCarOwnerListRs = msg.getData().getParcelable("result");
				if (mGetCarOwnerListRs != null && "1".equals(mGetCarOwnerListRs.result)) {
					mPage++;
					if (isHeaderRefresh) {
						isRequest = true;
						mUserInfoList.clear();
					}
					// An empty first page leaves paging enabled and just shows the no-data text.
					// Only an empty later page stops paging.
					if (mGetCarOwnerListRs.list != null && mGetCarOwnerListRs.list.size() > 0) {
						mUserInfoList.addAll(mGetCarOwnerListRs.list);
					} else if (!isHeaderRefresh) {
						// 下一页没有数据，停止加载更多
						isRequest = false;
					}
				} else {
					if (mGetCarOwnerListRs != null && !TextUtils.isEmpty(mGetCarOwnerListRs.msg)) {
						MyDialog.getInstance().getToast(UyiGetCarOwnersListActivity.this, mGetCarOwnerListRs.msg);
					}
					// A failed header reload also empties the list, so the no-data text appears. A
					// failed next page keeps the rows already shown.
					if (isHeaderRefresh) {
						mUserInfoList.clear();
					}
				}
				// This clean-up runs for every 10106 reply, so neither the loaders nor the flags
				// stay set after an error.
				liveroom_loading_layout.setVisibility(View.GONE);
				nodata.setVisibility(mUserInfoList.size() > 0 ? View.GONE : View.VISIBLE);
				isHeaderRefresh = false;
				isFooterRefresh = false;
				mLoadView.setVisibility(View.GONE);
				mPtrFrame.refreshComplete();
				mCarOwnerListShowAdapter.notifyDataSetChanged();
				break;
			}
			return false;
		}
	});

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		super.onItemClick(parent, view, position, id);
		// The position check skips taps past the data rows, such as on the footer.
		if (position < mUserInfoList.size()) {
			UserInfoRsEntity entity = mUserInfoList.get(position);
			// Tapping your own entry only shows a tip. Other owners open MainMyInfoActivity with
			// ismeinterface false and their id as friendid.
			if (!DB_CommonData.isCurrentLoginUserId(entity.userid)) {
				startActivity(new Intent(this, MainMyInfoActivity.class).putExtra("ismeinterface", false)
						.putExtra("friendid", entity.userid));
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
