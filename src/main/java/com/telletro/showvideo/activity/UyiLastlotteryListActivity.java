/*
 * Shows a paged, single-column list of past lottery entries fetched from the server, with
 * pull-down refresh and loading of more entries as the user scrolls. onCreate reads the intent's
 * "idgoodsinfo" entity and the login info, builds the views, and then starts a header refresh.
 * Both refresh paths go through requestLastLotteryList, which builds a request and hands it to
 * HttpMessage with mHandler and code 10095. mHandler handles code 10095 by merging the result into
 * the list shared with the adapter and advancing mPage, and then resetView clears the flags.
 * isHeaderRefresh, isFooterRefresh and isRequest decide which refresh may start and how each
 * response is applied.
 */
package com.telletro.showvideo.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.R;
import com.telletro.showvideo.adapter.LastLotteryListAdapter;
import com.telletro.showvideo.cube.views.GridViewWithHeaderAndFooter;
import com.telletro.showvideo.cube.views.ptr.PtrClassicFrameLayout;
import com.telletro.showvideo.cube.views.ptr.PtrDefaultHandler;
import com.telletro.showvideo.cube.views.ptr.PtrFrameLayout;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.GetIDGoodsInfoEntity;
import com.telletro.showvideo.http.entity.LastlotteryListRq;
import com.telletro.showvideo.http.entity.LastlotteryListRs;
import com.telletro.showvideo.http.entity.LastlotteryListRsEntity;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.LocalInformation;

import java.util.ArrayList;

public class UyiLastlotteryListActivity extends MyAcitvity{
	private Button leftBtn;
	private TextView titleTextView;

	private LinearLayout root_layout;
	private View mTopView;
	private PtrClassicFrameLayout mPtrFrame;
	private GridViewWithHeaderAndFooter mGridView;
	protected View mLoadView;
	private LastLotteryListAdapter mLastLotteryListAdapter;
	/**
	 * Given to the adapter at construction; the handler changes it in place and then notifies the
	 * adapter, so it must never be reassigned.
	 */
	private ArrayList<LastlotteryListRsEntity> mLastlotteryListRsList = new ArrayList<LastlotteryListRsEntity>();
	private MyDialog mMyDialog;
	/**
	 * True while a load-more request is pending; it blocks a second load-more and stops a pull
	 * from starting a header refresh.
	 */
	protected boolean isFooterRefresh = false;
	/**
	 * Set to false when a load-more returns no entries, which stops further load-more; a
	 * successful header refresh sets it back to true.
	 */
	protected boolean isRequest = true;
	protected boolean isHeaderRefresh;
	protected LinearLayout liveroom_loading_layout;
	private TextView nodata;
	private LoginEntity mLoginEntity;
	/**
	 * The next page to request; a header refresh resets it to 1, and every result of "1"
	 * increments it, even when the list is empty.
	 */
	private int mPage = 1;

	
	private TextView top_ranking_textview;
	private GetIDGoodsInfoEntity mSkipEntity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.fragment_grid_view_with_header_and_footer);
		mMyDialog = MyDialog.getInstance();
		getBaseIDGoodsInfo();
		mLoginEntity = DB_CommonData.getLoginInfo(this);
		init();
		// Runs after init because the response handling calls loadingResetShow and the adapter,
		// which init creates.
		onHeaderRefresh();
	}
	
	public void init() {
		topInit();
		centerInit();
	}
	
	private void topInit() {
		root_layout = (LinearLayout)findViewById(R.id.root_layout);
		mTopView = LayoutInflater.from(this).inflate(R.layout.top, null);
		// The top bar is inserted at index 0 so it sits above the list; the topTitle and leftBtn
		// lookups below only find their views after this addView.
		root_layout.addView(mTopView, 0);
		titleTextView = (TextView) findViewById(R.id.topTitle);
		titleTextView.setText(getString(R.string.indiana_res_lastlottery));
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
		mGridView.setVerticalSpacing(DipUtils.dip2px(this, 12));
		mGridView.setPadding(0, DipUtils.dip2px(this, 12), 0, 0);
		mGridView.setNumColumns(1);
		
		mLoadView = getLayoutInflater().inflate(R.layout.kryptanium_adapterview_footer, null);
		mGridView.addFooterView(mLoadView);
		// The footer stays hidden until onScroll starts a load-more, and resetView hides it again
		// after each response.
		mLoadView.setVisibility(View.GONE);
		mLastLotteryListAdapter = new LastLotteryListAdapter(this, mLastlotteryListRsList);
		mGridView.setAdapter(mLastLotteryListAdapter);
		mGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Fires when there are more than 2 items and fewer than 2 lie beyond the last
				// visible one. For example, 10 items with the first visible at 5 and 4 visible
				// gives 10 - 9 = 1, which is below 2, so the load-more fires.
				if (totalItemCount > 2 && (totalItemCount - (firstVisibleItem + visibleItemCount)) < 2) {
					if (!isFooterRefresh && isRequest) {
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
				// A pull during a pending load-more starts no request; the header stays open until
				// that load-more's response reaches resetView, which calls refreshComplete.
				if (!isFooterRefresh) {
					onHeaderRefresh();
				}
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				return super.checkCanDoRefresh(frame, content, header);
			}
		});
		liveroom_loading_layout = (LinearLayout) findViewById(R.id.liveroom_loading_layout);
		nodata = (TextView) findViewById(R.id.nodata);
		// The loading indicator stays visible until the first response selects the grid or the
		// no-data text.
		loadingResetShow(R.id.liveroom_loading_layout);
	}
	
	private void onFooterRefresh() {
		isFooterRefresh = true;
		requestLastLotteryList();
	}

	private void onHeaderRefresh() {
		isHeaderRefresh = true;
		mPage = 1;
		requestLastLotteryList();
	}
	
	private void requestLastLotteryList(){
		LastlotteryListRq mLastlotteryListRq = new LastlotteryListRq();
		if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)) {
			mLastlotteryListRq.userid = mLoginEntity.userid;
		}
		else {
			// Sent when there is no login entity or its userid is empty.
			mLastlotteryListRq.userid = "-1";//默认为-1
		}
		mLastlotteryListRq.page = "" + mPage;
		// If getBaseIDGoodsInfo left the entity null, the extras are read again here; sku is added
		// only when it is non-empty, otherwise the request has no sku.
		if (mSkipEntity == null) {
			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				mSkipEntity = (GetIDGoodsInfoEntity) bundle.get("idgoodsinfo");
			}
		}
		if (mSkipEntity != null && !TextUtils.isEmpty(mSkipEntity.sku)) {
			mLastlotteryListRq.sku = mSkipEntity.sku;
		}
		mLastlotteryListRq.channelID = LocalInformation.getChannelId(this);
		mLastlotteryListRq.version = UpdataVersionLogic.mCurrentVersion;
		new HttpMessage(mHandler, 10095, mLastlotteryListRq);
		
	}
	
	private Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message message) {
			switch (message.what) {
			case 10095:
				LastlotteryListRs mLastlotteryListRs = (LastlotteryListRs) message.getData().getParcelable("result");
				// A missing result and a result of "0" are treated alike: on a header refresh the
				// list is cleared and the no-data text is shown, while on a load-more the list is
				// left unchanged.
				if (mLastlotteryListRs == null) {
					if (isHeaderRefresh) {
						mLastlotteryListRsList.clear();
						loadingResetShow(R.id.nodata);
					}
				}else {
					if (mLastlotteryListRs.result.equals("0")) {
						if (isHeaderRefresh) {
							mLastlotteryListRsList.clear();
							loadingResetShow(R.id.nodata);
						}
					}
					else if ("1".equals(mLastlotteryListRs.result)) {
						// A result of "1" always reveals the grid and advances the page, even when
						// it carries no entries.
						loadingResetShow(R.id.gridView);
						mPage++;
						// A header refresh replaces the whole list; an empty list leaves the grid
						// visible but empty rather than showing the no-data text.
						if (isHeaderRefresh) {
							isRequest = true;
							if (mLastlotteryListRs.list != null && mLastlotteryListRs.list.size() > 0) {
								mLastlotteryListRsList.clear();
								ArrayList<LastlotteryListRsEntity> getAGListByTypeRsList = mLastlotteryListRs.list;
								if (getAGListByTypeRsList != null && getAGListByTypeRsList.size() > 0) {
									for (int i = 0; i < getAGListByTypeRsList.size(); i++) {
										mLastlotteryListRsList.add(getAGListByTypeRsList.get(i));
									}
								}
							}
							else {
								mLastlotteryListRsList.clear();
							}
						}
						else {
							// A load-more appends entries. For example, if page 3 comes back
							// empty, isRequest becomes false and mPage is already 4, so scrolling
							// fetches nothing more until the next pull refresh.
							ArrayList<LastlotteryListRsEntity> getAGListByTypeRsList = mLastlotteryListRs.list;
							if (getAGListByTypeRsList != null && getAGListByTypeRsList.size() > 0) {
								for (int i = 0; i < getAGListByTypeRsList.size(); i++) {
									mLastlotteryListRsList.add(getAGListByTypeRsList.get(i));
								}
							}
							else {
								isRequest = false;
							}
						}
					}
				}
				// Runs for every code-10095 message, whatever the outcome, so the flags are always
				// cleared and the pull header is always closed.
				resetView();
				break;
			default:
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
		if (mLastLotteryListAdapter != null) {
			mLastLotteryListAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Chooses which overlay to show: nodata shows the message, the loading id shows the spinner,
	 * gridView hides both, and any other id behaves like loading. The grid's own visibility is
	 * never changed here.
	 */
	private void loadingResetShow(int key) {
		switch (key) {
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
	
	/**
	 * Shows an error toast only when extras exist but hold no entity; when there are no extras at
	 * all, mSkipEntity stays null without any message.
	 */
	private void getBaseIDGoodsInfo() {
		Bundle mBundle = getIntent().getExtras();
		if (mBundle != null) {
			mSkipEntity = (GetIDGoodsInfoEntity) mBundle.get("idgoodsinfo");
			if (mSkipEntity == null) {
				if (mMyDialog != null) {
					mMyDialog.getToast(getApplicationContext(), getString(R.string.error_res_exception));
				}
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

		default:
			break;
		}
	}
}
