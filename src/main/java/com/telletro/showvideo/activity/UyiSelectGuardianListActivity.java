/*
 * Shows a paged grid of guardian entries for the chatroom passed in the launching intent, and
 * returns the entry the user picked to the caller. Pages are requested through HttpMessage with
 * code 10068, and the reply arrives on mHandler. The handler either replaces the list
 * (pull-to-refresh) or appends to it (scrolling near the end). mPage, isHeaderRefresh,
 * isFooterRefresh and isRequest are shared between the request path and the handler to track the
 * next page and hold back overlapping or useless loads. When the screen finishes, exitActivity
 * puts the adapter's selected entry and the guardian type into the result intent.
 */
package com.telletro.showvideo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.R;
import com.telletro.showvideo.adapter.SelectGuardianListAdapter;
import com.telletro.showvideo.cube.views.GridViewWithHeaderAndFooter;
import com.telletro.showvideo.cube.views.ptr.PtrClassicFrameLayout;
import com.telletro.showvideo.cube.views.ptr.PtrDefaultHandler;
import com.telletro.showvideo.cube.views.ptr.PtrFrameLayout;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.SelectGuardianListEntity;
import com.telletro.showvideo.http.entity.SelectGuardianListRq;
import com.telletro.showvideo.http.entity.SelectGuardianListRs;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.ConstantUtil;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.SystemControllerUtil;

import java.util.ArrayList;

/**
 * 选择守护
 */
public class UyiSelectGuardianListActivity extends MyAcitvity {
	
	private PtrClassicFrameLayout  mPtrFrame;
	private LoginEntity mLoginEntity; 
	private RelativeLayout nodata_layout; 
	private LinearLayout loading_layout;
    private TextView nodata_textview; 
	/**
	 * Backing list shared with the adapter by reference, so changing it and then calling
	 * notifyDataSetChanged is how the grid gets updated.
	 */
	private ArrayList<SelectGuardianListEntity> mSelectGuardianList = new ArrayList<SelectGuardianListEntity>();
	private Button leftBtn;
	private TextView titleTextView;
	
	private GridViewWithHeaderAndFooter gridview;
	private SelectGuardianListAdapter mAdapter;
	private MyDialog mMyDialog;
	
	private ChatroomRsEntity mChatroomRs;
	/**
	 * Guardian tier sent with each request and used to pick the title: "1", "2" and "3" map to the
	 * bronze, silver and gold strings. It stays "1" unless the intent supplies a non-empty "type".
	 */
	private String mType = "1";
	private View mLoadView;
	/**
	 * Next page to request. A header refresh sets it to 1, and every successful reply raises it by
	 * one, so after page 1 has loaded it holds 2.
	 */
	private int mPage = 1;
	/**
	 * True while a pull-to-refresh request is in flight; the handler then replaces the list
	 * instead of appending to it.
	 */
	private boolean isHeaderRefresh;
	/**
	 * True while a load-more request is in flight, so the scroll listener sends no second one and
	 * the refresh handler ignores a pull meanwhile.
	 */
	private boolean isFooterRefresh = false;
	/**
	 * Cleared when a load-more reply brings no entries, which stops further load-more requests
	 * until a header refresh sets it again.
	 */
	private boolean isRequest = true;
	/**
	 * Passed to the image loader's scroll listener: images keep loading during a normal scroll but
	 * pause during a fling.
	 */
	protected boolean pauseOnScroll =false;
    protected boolean pauseOnFling = true;
	private String cname;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selectguardianlist);
		mMyDialog = MyDialog.getInstance();
		mLoginEntity = DB_CommonData.getLoginInfo(this);
		// The extras must be read before init, because the adapter built in centerInit takes
		// cname.
		getChatroomRs();
		init();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Only a toast is shown here; the request below still runs and handles a missing chatroom
		// by itself.
		if (mLoginEntity == null || mChatroomRs == null) {
			mMyDialog.getToast(this, getString(R.string.error_res_exception));
		}
		
		if ("1".equals(mType)) {
			titleTextView.setText(getString(R.string.chatroom_res_bronzeguardian));
		} else if ("2".equals(mType)) {
			titleTextView.setText(getString(R.string.chatroom_res_silverguardian));
		} else if ("3".equals(mType)) {
			titleTextView.setText(getString(R.string.chatroom_res_goldguardian));
		}
		
		// Runs on every resume with the current mPage and without setting isHeaderRefresh, so the
		// reply is appended. On the first resume that puts page 1 into the empty list; on later
		// resumes it is the next page.
		selectGuardianListRq(mPage);
	}
	
	private void init() {
		topInit();
		centerInit();
	}
	
	private void topInit() {
		titleTextView = (TextView)findViewById(R.id.topTitle);
		titleTextView.setText(getString(R.string.userinfo_res_guardian));
		titleTextView.getPaint().setFakeBoldText(true);
		leftBtn = (Button)findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.top_btn_back);
		leftBtn.setVisibility(View.VISIBLE);
		leftBtn.setOnClickListener(this);
	}
	
	private void centerInit() {
		mLoadView = getLayoutInflater().inflate(R.layout.kryptanium_adapterview_footer, null);
		mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.grid_view_with_header_and_footer_ptr_frame);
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
				if (!isFooterRefresh) {
					onHeaderRefresh();
				}
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				return super.checkCanDoRefresh(frame, content, header);
			}

		});
		
		nodata_layout = (RelativeLayout)findViewById(R.id.nodata_layout);
    	nodata_textview = (TextView)findViewById(R.id.nodata_textview);
		loading_layout = (LinearLayout)findViewById(R.id.loading_layout);
    	loading_layout.setVisibility(View.VISIBLE);
		gridview = (GridViewWithHeaderAndFooter)findViewById(R.id.gridview);
		// The load-more footer is added once here and stays hidden until a page load starts.
		gridview.addFooterView(mLoadView);
		mLoadView.setVisibility(View.GONE);
		mAdapter = new SelectGuardianListAdapter(this, mSelectGuardianList,cname);
		gridview.setAdapter(mAdapter);
		
		gridview.setOnScrollListener(new PauseOnScrollListener(mImageLoader, pauseOnScroll, pauseOnFling, new AbsListView.OnScrollListener() {
            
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
        }));
	}
	
	private void onHeaderRefresh() {
		isHeaderRefresh = true;
		mPage = 1;
		selectGuardianListRq(mPage);
	}
	
	private void onFooterRefresh() {
		isFooterRefresh = true;
		selectGuardianListRq(mPage);
	}
	
	 /**
     * 获取选择守护列表
     */
    private void selectGuardianListRq(int page) {
    	// Without a chatroom there is no friendid to send, so the no-data view is shown, the flags
    	// are cleared, any refresh animation is stopped and no request goes out.
    	if (mChatroomRs == null) {
    		isHeaderRefresh = false;
    		isFooterRefresh = false;
    		nodatashow(false);
    		mPtrFrame.refreshComplete();
    		return;
    	}
    	SelectGuardianListRq mSelectGuardianListRq = new SelectGuardianListRq();
    	if (mLoginEntity == null || TextUtils.isEmpty(mLoginEntity.userid)) {
    		// "-1" is sent as the user id when nobody is logged in.
    		mSelectGuardianListRq.userid = "-1";
    	} else {
    		mSelectGuardianListRq.userid = mLoginEntity.userid;
    	}
    	mSelectGuardianListRq.friendid = mChatroomRs.userid;
    	mSelectGuardianListRq.page = ""+page;
    	mSelectGuardianListRq.type = mType;
    	mSelectGuardianListRq.version = UpdataVersionLogic.mCurrentVersion;
    	mSelectGuardianListRq.channelID = LocalInformation.getChannelId(this);
    	// The reply is delivered to mHandler with what set to 10068.
    	new HttpMessage(mHandler, 10068, mSelectGuardianListRq);
    }
    
    /**
     * Shows either the grid or the no-data text, and in both cases hides the footer loader and the
     * initial loading layout.
     */
    private void nodatashow(boolean isdata) {
		if (isdata) {
			nodata_layout.setVisibility(View.GONE);
			gridview.setVisibility(View.VISIBLE);
		} else {
			gridview.setVisibility(View.GONE);
			nodata_layout.setVisibility(View.VISIBLE);
			nodata_textview.setText(getString(R.string.error_nodata));
		}
		mLoadView.setVisibility(View.GONE);
    	loading_layout.setVisibility(View.GONE);
	}
    
	private void getChatroomRs() {
		Bundle mBundle = getIntent().getExtras();
		if (mBundle != null) {
			mChatroomRs = (ChatroomRsEntity)mBundle.get("chatroomRs");
			String type = (String)mBundle.get("type");
			cname = mBundle.getString("cname");
			if (!TextUtils.isEmpty(type)) {
				mType = type;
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
	
	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			
			switch (msg.what) {
			// Code 1 hides the keyboard and shows a progress dialog.
			case 1:
				SystemControllerUtil.getInstance(UyiSelectGuardianListActivity.this).shutdownKeybroad(leftBtn);
				mMyDialog.getProgressDialog(UyiSelectGuardianListActivity.this);
				break;

			case 10068:
				Bundle bundle2 = msg.getData();
				SelectGuardianListRs mSelectGuardianListRs = bundle2.getParcelable("result");
				// A null reply or result "0" hides the grid behind the no-data view, and "0" also
				// toasts the server message; the list itself is left unchanged.
				if (mSelectGuardianListRs == null) {
					nodatashow(false);
            	} else {
            		if ("0".equals(mSelectGuardianListRs.result)) {
            			nodatashow(false);
            			mMyDialog.getToast(UyiSelectGuardianListActivity.this, mSelectGuardianListRs.msg);
            		} else if ("1".equals(mSelectGuardianListRs.result)) {
            			nodatashow(true);
            			// Raised before the list is checked, so even an empty page moves mPage on.
            			mPage += 1;
            			if (isHeaderRefresh) {
            				isRequest = true;
            				if (mSelectGuardianListRs.list != null && mSelectGuardianListRs.list.size() > 0) {
            					mSelectGuardianList.clear();
            					mSelectGuardianList.addAll(mSelectGuardianListRs.list);
            				} else {
            					// An empty first page clears the list and switches back to the
            					// no-data view that nodatashow(true) just hid.
            					mSelectGuardianList.clear();
            					nodatashow(false);
            				}
            			} else {
            				if (mSelectGuardianListRs.list != null && mSelectGuardianListRs.list.size() > 0) {
            					mSelectGuardianList.addAll(mSelectGuardianListRs.list);
            				} else {
            					// An empty later page means the end was reached, so isRequest
            					// false stops the scroll listener from asking again.
            					isRequest = false;
            				}
            			}
	                	if (mAdapter != null) {
	                		mAdapter.notifyDataSetChanged();
	                	}
            		}
            	}
				
				// Whatever the outcome, both flags are cleared and the pull-to-refresh header is
				// closed, so the next pull or scroll can start a request.
				isHeaderRefresh = false;
				isFooterRefresh = false;
				if (mPtrFrame != null) {
					mPtrFrame.refreshComplete();
				}
				
				break;
			}
			return false;
		}

	});
	
	@Override
	public void onBackPressed() {
		// super.onBackPressed finishes the activity, which also runs exitActivity through the
		// finish override.
		super.onBackPressed();
		exitActivity();
	}
	@Override
	public void finish() {
		// The result is put in place before super.finish runs.
		exitActivity();
		super.finish();
	}
	
	public void exitActivity() {
		// A negative position sets no result. Otherwise the position indexes into the backing
		// list, and the entry goes back with the tier under "constellation" and
		// "constellationtype".
		int mPosition = mAdapter.getSelectPoistion();
		if(mPosition >=0){
			Intent intent = new Intent();
			intent.putExtra("constellation",mSelectGuardianList.get(mPosition));
			intent.putExtra("constellationtype", mType);
			setResult(ConstantUtil.KEY_GUARDIAN_REQUESTCODE, intent);
			SystemControllerUtil.getInstance(getApplicationContext()).shutdownKeybroad(leftBtn);
		}
	}

}
