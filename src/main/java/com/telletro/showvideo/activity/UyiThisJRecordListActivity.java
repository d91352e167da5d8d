/*
 * Lists the records of the current period for the goods item passed in the intent extra
 * "idgoodsinfo", as a one-column grid with pull-to-refresh and load-more paging. onCreate reads
 * the extras, builds the views and starts a first header refresh. Each request goes through
 * HttpMessage with code 10094, and the reply on mHandler replaces or extends the shared list.
 * mPage and the three refresh flags coordinate the scroll listener, the refresh handler and the
 * reply handler, and resetView closes every request cycle. Tapping a row opens that user's profile
 * unless the row belongs to the logged-in user.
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
import com.telletro.showvideo.adapter.ThisJRecordListAdapter;
import com.telletro.showvideo.cube.views.GridViewWithHeaderAndFooter;
import com.telletro.showvideo.cube.views.ptr.PtrClassicFrameLayout;
import com.telletro.showvideo.cube.views.ptr.PtrDefaultHandler;
import com.telletro.showvideo.cube.views.ptr.PtrFrameLayout;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.GetIDGoodsInfoEntity;
import com.telletro.showvideo.http.entity.ThisJRecordListRq;
import com.telletro.showvideo.http.entity.ThisJRecordListRs;
import com.telletro.showvideo.http.entity.ThisJRecordListRsEntity;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.LocalInformation;

import java.util.ArrayList;

/****
 * 
 * 本期夺宝记录列表
 *
 */
public class UyiThisJRecordListActivity extends MyAcitvity {
	
	private LinearLayout root_layout;
	private View mTopView;
	private TextView titleTextView;
	private TextView top_ranking_textview;
	private Button leftBtn;
	
	private GridViewWithHeaderAndFooter mGridView;
	private ThisJRecordListAdapter mThisJRecordListAdapter;
	/**
	 * Shared with the adapter by reference; changes become visible after notifyDataSetChanged in
	 * resetView.
	 */
	private ArrayList<ThisJRecordListRsEntity> mThisJRecordListRsList = new ArrayList<ThisJRecordListRsEntity>();
	private PtrClassicFrameLayout mPtrFrame;
	protected View mLoadView;
	protected boolean isHeaderRefresh;
	protected boolean isFooterRefresh = false;
	/**
	 * Cleared when a load-more reply is empty, which stops further load-more requests until a
	 * header refresh sets it again.
	 */
	protected boolean isRequest = true;
	private TextView nodata;
	protected LinearLayout liveroom_loading_layout;
	/**
	 * Next page to request: a header refresh resets it to 1, and each successful reply raises it
	 * by one.
	 */
	private int mPage = 1;
	private LoginEntity mLoginEntity;
	/**
	 * Goods item from the intent. Its sku and pcount identify what every request lists, and
	 * without it no request is sent.
	 */
	private GetIDGoodsInfoEntity mSkipEntity;
	private MyDialog mMyDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_grid_view_with_header_and_footer);
		//获取基本数据信息
		getBaseIDGoodsInfo();
		mLoginEntity = DB_CommonData.getLoginInfo(this);
		mMyDialog = MyDialog.getInstance();
		init();
		// The first page is loaded as a header refresh, so the reply replaces the list and sets
		// isRequest.
		onHeaderRefresh();
	}
	
	public void init() {
		topInit();
		centerInit();
	}
	
	
	private void topInit() {
		root_layout = (LinearLayout)findViewById(R.id.root_layout);
		mTopView = LayoutInflater.from(this).inflate(R.layout.top, null);
		// The top bar is inserted at the top of the root layout before the lookups below, which
		// find its title, back button and ranking text through the activity's view tree.
		root_layout.addView(mTopView, 0);
		titleTextView = (TextView)findViewById(R.id.topTitle);
		titleTextView.setText(getString(R.string.indiana_res_thisjrecord));
		titleTextView.getPaint().setFakeBoldText(true);
		leftBtn = (Button)findViewById(R.id.leftBtn);
		leftBtn.setVisibility(View.VISIBLE);
		leftBtn.setBackgroundResource(R.drawable.top_btn_back);
		leftBtn.setOnClickListener(this);
		top_ranking_textview = (TextView)findViewById(R.id.top_ranking_textview);
		top_ranking_textview.setText(getResources().getString(R.string.armygroup_res_hottype));
	}
	
	private void centerInit() {
		mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.grid_view_with_header_and_footer_ptr_frame);
		//设置Grid展示模式
		mGridView = (GridViewWithHeaderAndFooter)findViewById(R.id.grid_view_with_header_and_footer);
		mGridView.setHorizontalSpacing(0);//水平间隔
        mGridView.setVerticalSpacing(0);//垂直间隔
        mGridView.setPadding(0, 0, 0, 0);//内补丁
        // One column with no spacing or padding makes the grid behave like a plain list.
        mGridView.setNumColumns(1);//存在列个数
        
        //添加加载更多的布局
        mLoadView = getLayoutInflater().inflate(R.layout.kryptanium_adapterview_footer, null);
        mGridView.addFooterView(mLoadView);
		mLoadView.setVisibility(View.GONE);
		
        //实现listview适配器
        mThisJRecordListAdapter = new ThisJRecordListAdapter(this, mThisJRecordListRsList);
        mGridView.setAdapter(mThisJRecordListAdapter);
        mGridView.setOnItemClickListener(this);
        mGridView.setOnScrollListener(new  AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				//滚至底部后加载更多 
            	if (totalItemCount > 2 && totalItemCount-(firstVisibleItem + visibleItemCount) < 2) {
            		if (!isFooterRefresh) {
            			if (isRequest) {
                			mLoadView.setVisibility(View.VISIBLE);
                    		onFooterRefresh();	
                		}
            		}
            	}
			}
		});
        //设置下拉刷新控件属性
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
				// A pull during a load-more is ignored, so the two requests do not overlap.
				if (!isFooterRefresh) {
					onHeaderRefresh();
				}
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				return super.checkCanDoRefresh(frame, content, header);
			}

		});
		liveroom_loading_layout = (LinearLayout)findViewById(R.id.liveroom_loading_layout);
		nodata = (TextView)findViewById(R.id.nodata);
		// The loading layout shows until the first reply arrives.
		loadingResetShow(R.id.liveroom_loading_layout);
	
	}

	
	/**
	 * 上拉：加载更多
	 */
	private void onFooterRefresh() {
		isFooterRefresh = true;
		requestThisJRecordList();
	}
	
	/**
	 * 下拉刷新
	 */
	private void onHeaderRefresh() {
		isHeaderRefresh = true;
		mPage = 1;
		requestThisJRecordList();
	}
	
	//请求本期夺宝记录
	private void requestThisJRecordList(){
		ThisJRecordListRq mThisJRecordListRq = new ThisJRecordListRq();
		if (mLoginEntity == null || TextUtils.isEmpty(mLoginEntity.userid)) {
			mThisJRecordListRq.userid = "-1";
    	} else {
			mThisJRecordListRq.userid = mLoginEntity.userid;
    	}
		mThisJRecordListRq.page = ""+mPage;
		// The extras are read again if the goods item was missing. If it is still absent, the
		// flags and footer are reset and no request is sent, which leaves the loading layout as it
		// is.
		if(mSkipEntity == null){
			getBaseIDGoodsInfo();
			if(mSkipEntity == null){
				resetView();
				return;
			}
		}
		mThisJRecordListRq.sku = mSkipEntity.sku;
		mThisJRecordListRq.pcount = mSkipEntity.pcount;
		mThisJRecordListRq.channelID = LocalInformation.getChannelId(UyiThisJRecordListActivity.this);
		mThisJRecordListRq.version = UpdataVersionLogic.mCurrentVersion;
		// The reply is delivered to mHandler with what set to 10094.
		new HttpMessage(mHandler, 10094, mThisJRecordListRq);
	}
	
	 private Handler mHandler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {

				switch (msg.what) {

				case 10094:
                	Bundle bundle5 = msg.getData();
                	ThisJRecordListRs mThisJRecordListRs = bundle5.getParcelable("result");
                	
                	// A null reply or result "0" empties the list and shows the no-data text only
                	// on a header refresh. After a failed load-more the list stays and mPage is
                	// not raised, so the next scroll asks for the same page again.
                	if (mThisJRecordListRs == null) { 
                		if (isHeaderRefresh) {
                			mThisJRecordListRsList.clear();
                			loadingResetShow(R.id.nodata);
    					}
                	} else {
                		if(mThisJRecordListRs.result.equals("0")){ //失败
                			if (isHeaderRefresh) {
                				mThisJRecordListRsList.clear();
                				loadingResetShow(R.id.nodata);
        					}
                        }else if("1".equals(mThisJRecordListRs.result)) { //成功
                        	
                        	// Hides the loading layout and the no-data text; the grid itself is
                        	// never hidden by this method.
                        	loadingResetShow(R.id.gridView);
                        	// Raised before the list is checked, so an empty page still advances
                        	// mPage.
                        	mPage += 1; 
                        	if (isHeaderRefresh) {
                        		isRequest = true;
                        		if (mThisJRecordListRs.list != null && mThisJRecordListRs.list.size() > 0) {
                        			mThisJRecordListRsList.clear();
                        			ArrayList<ThisJRecordListRsEntity> getAGListByTypeRsList = mThisJRecordListRs.list;
                        			if (getAGListByTypeRsList != null && getAGListByTypeRsList.size() > 0) {
    									for (int i = 0; i < getAGListByTypeRsList.size(); i++) {
    										mThisJRecordListRsList.add(getAGListByTypeRsList.get(i));
    									}
    								}
                        		} else {
                        			// An empty first page leaves an empty list without showing the
                        			// no-data text.
                        			mThisJRecordListRsList.clear();
                        		}
        					} else {
        						ArrayList<ThisJRecordListRsEntity> getAGListByTypeRsList = mThisJRecordListRs.list;
        						if (getAGListByTypeRsList != null && getAGListByTypeRsList.size() > 0) {
									for (int i = 0; i < getAGListByTypeRsList.size(); i++) {
										mThisJRecordListRsList.add(getAGListByTypeRsList.get(i));
									}
								  } else {
									// An empty later page marks the end, and the scroll listener
									// stops asking until a header refresh.
									isRequest = false;
								}
						 }
                     }
                }
                	//刷新界面
                	resetView();
					break;

				default:
					break;
				}
				return false;
			}

		});
	 
	 /**
		 * 重置View状态
		 */
		private void resetView() {
			// Clearing both flags lets the scroll listener and the pull handler start the next
			// request.
			isHeaderRefresh = false;
			isFooterRefresh = false;
			if (mLoadView != null) {
				mLoadView.setVisibility(View.GONE);
			}
			if (mPtrFrame != null) {
				mPtrFrame.refreshComplete();
			}
			if (mThisJRecordListAdapter != null) {
				mThisJRecordListAdapter.notifyDataSetChanged();
			}
		}
		
		/**加载页面显示加载效果**/
		private void loadingResetShow(int value) {
			// The argument is a view id used only as a state key. nodata and gridView choose which
			// of the loading layout and the no-data text to show, and any other value shows the
			// loading layout.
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

		//获取夺宝信息
		private void getBaseIDGoodsInfo() {
			Bundle mBundle =getIntent().getExtras();
			if (mBundle != null ) {
				mSkipEntity = (GetIDGoodsInfoEntity) mBundle.get("idgoodsinfo");
				if ( mSkipEntity== null) {
					// Any exception from showing the toast is swallowed, so reading the extras
					// never fails because of it.
					try {
						mMyDialog.getToast(this,getString(R.string.error_res_exception));
					} catch (Exception e) {}
				}
			}
		}
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			super.onItemClick(parent, view, position, id);
			try {
				// Any exception, such as a position outside the list, is swallowed and the tap
				// does nothing.
				if (!DB_CommonData.isCurrentLoginUserId(mThisJRecordListRsList.get(position).userid)) {
					// Opens the profile screen with "ismeinterface" false and "friendid" set to
					// the row's user id.
					startActivity(new Intent(this, MainMyInfoActivity.class)
					.putExtra("ismeinterface", false)
					.putExtra("friendid", mThisJRecordListRsList.get(position).userid));
				} else {
					// For the logged-in user's own row, only a tip is shown.
					mMyDialog.getToast(this, getString(R.string.system_res_lookuserinfo_tip));
				}
			} catch (Exception e) {
			}
		}

		@Override
		public void onClick(View v) {
			super.onClick(v);
			switch (v.getId()) {
			case R.id.leftBtn:
				// The back button closes the screen.
				finish();
				break;
			default:
				break;
			}
		}
}
