/*
 * Builds a paged, pull-to-refresh list of group members for the hosting activity and fills it from
 * a server request. showHumanChangeLogic creates a main-looper Handler, inflates the layout, wires
 * the views in init and asks for page 1. Every reply comes back as message 10062 and is merged
 * into memberlist, which the adapter shares. A header pull resets the page to 1 and replaces the
 * list; scrolling near the end shows a footer and appends the next page. The flags
 * isHeaderRefresh, isFooterRefresh and isRequest decide which merge runs and whether more pages
 * may be requested.
 */
package com.telletro.showvideo.function.logic;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.activity.UyiAbovePLeaderActivity;
import com.telletro.showvideo.adapter.AGHumanChangeAdapter;
import com.telletro.showvideo.cube.views.ptr.PtrClassicFrameLayout;
import com.telletro.showvideo.cube.views.ptr.PtrDefaultHandler;
import com.telletro.showvideo.cube.views.ptr.PtrFrameLayout;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.http.entity.NewAGMemberListRq;
import com.telletro.showvideo.http.entity.NewAGMemberListRs;
import com.telletro.showvideo.http.entity.NewAGMemberListRsEntity;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.LocalInformation;

import java.util.ArrayList;

public class AGHumanChangeLogic {
	/**
	 * Each call builds a new instance, so every caller gets its own list, page counter and views
	 * rather than a shared object.
	 */
	public static AGHumanChangeLogic getInstance() {
		AGHumanChangeLogic instant = new AGHumanChangeLogic();
		return instant;

	}

	/**
	 * The adapter is given this same list object, so clearing or adding here is exactly what the
	 * list view shows after notifyDataSetChanged.
	 */
	public ArrayList<NewAGMemberListRsEntity> memberlist = new ArrayList<NewAGMemberListRsEntity>();
	private AGHumanChangeAdapter mAdapter;
	private UyiAbovePLeaderActivity mActivity;
	private View mHumanChangeView ;
	private LoginEntity mLoginEntity ;
	private ListView mListView ;
	private View mLoadView ;
	private RelativeLayout nodata_layout;
	private TextView nodata_textview;
	private LinearLayout loading_layout;
	private Handler mHandler ;
	/**
	 * Next page to request, raised after each successful reply: once page 1 has loaded it is 2, so
	 * the next footer load asks for page 2.
	 */
	private int mPage = 1;
	private boolean isHeaderRefresh ; 
	private boolean isFooterRefresh = false; 
	/**
	 * Cleared when an appended page comes back empty, which stops further footer loads until a
	 * header refresh sets it true again.
	 */
	private boolean isRequest = true;
	private PtrClassicFrameLayout mPtrFrame ;
	private boolean pauseOnScroll     = false;
	private boolean pauseOnFling      = true;
	private MyDialog mMyDialog ;
	public View showHumanChangeLogic(UyiAbovePLeaderActivity activity ){
		mActivity = activity ;
		mMyDialog=MyDialog.getInstance();
		mLoginEntity= DB_CommonData.getLoginInfo(activity);
		// The Handler must exist before init runs, because init posts message 1 through it.
		mHandler =new Handler(activity.getMainLooper(),new Handler.Callback(){
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {

		        case 1:
		        	loading_layout.setVisibility(View.VISIBLE);
		        	break;
				// The id matches the one handed to HttpMessage in requestAGHumanChangeList; the
				// parsed reply is read from the "result" parcelable.
				case 10062:
					NewAGMemberListRs mAGMemberListRs =(NewAGMemberListRs) msg
							.getData().getParcelable("result");
					
					if (mAGMemberListRs == null) {
						nodatashow(false);
						mMyDialog.closeProgressDialog(null);

					} else {
						// A "0" result shows the empty state and leaves the list and page counter
						// unchanged.
						if ("0".equals(mAGMemberListRs.result)) {
							nodatashow(false);
							mMyDialog.closeProgressDialog(null);
						} else if ("1".equals(mAGMemberListRs.result)) {
							nodatashow(true);
									
							// The page advances on every "1" reply, even one with no members.
							mPage = mPage + 1;
							// A header refresh replaces the whole list; an empty header reply
							// clears it and switches to the no-data view.
							if(isHeaderRefresh){
								isRequest = true;
								if(mAGMemberListRs.memberlist != null && mAGMemberListRs.memberlist.size() > 0){
									memberlist.clear();
									memberlist.addAll(mAGMemberListRs.memberlist);
								}else{
									memberlist.clear();
									nodatashow(false);
								}
							}else{
								if(mAGMemberListRs.memberlist != null && mAGMemberListRs.memberlist.size() > 0){
									memberlist.addAll(mAGMemberListRs.memberlist);
								}else{
									isRequest = false;
								}
							}
							if(mAdapter != null)
								mAdapter.notifyDataSetChanged();
				
						}
					}
					// Both flags are reset on every reply, failed or not, so a later pull or
					// scroll can start a new load.
					isHeaderRefresh = false ;
					isFooterRefresh = false ;
					if(mLoadView != null && mListView.getFooterViewsCount() > 0)
						mListView.removeFooterView(mLoadView);
					if (mPtrFrame != null)
						mPtrFrame.refreshComplete();
				
				break;
		    }
				return false;
			}});
		mHumanChangeView = activity.getLayoutInflater().inflate(R.layout.activity_userlist, null);
		init();
		requestAGHumanChangeList(mPage);	
		return mHumanChangeView;
	}
	public void requestAGHumanChangeList(int page) {
		NewAGMemberListRq mAGMemberListRq = new NewAGMemberListRq();
		// Without a logged-in user id the request sends "-1" for userid, richeslevel and role.
		if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)) {			
			mAGMemberListRq.userid = mLoginEntity.userid;
			mAGMemberListRq.richeslevel = mLoginEntity.richeslevel;
			mAGMemberListRq.role = mLoginEntity.role;
		} else {
			mAGMemberListRq.userid = "-1";
			mAGMemberListRq.richeslevel = "-1";
			mAGMemberListRq.role= "-1";
		}
		if (mLoginEntity != null)
			mAGMemberListRq.groupid = mLoginEntity.groupid;
		mAGMemberListRq.mypositon=mActivity.getPosition();
		mAGMemberListRq.agid = mActivity.getAGId();
		mAGMemberListRq.type = "3";
		mAGMemberListRq.page = "" + page;
		mAGMemberListRq.version=UpdataVersionLogic.mCurrentVersion;
		mAGMemberListRq.channelID=LocalInformation.getChannelId(mActivity);
		// The reply is delivered to mHandler with what = 10062.
		new HttpMessage(mHandler, 10062,mAGMemberListRq);
	}

	private void init() {
		mLoadView = mActivity.getLayoutInflater().inflate(
				R.layout.kryptanium_adapterview_footer, null);

		mPtrFrame = (PtrClassicFrameLayout) mHumanChangeView
				.findViewById(R.id.grid_view_with_header_and_footer_ptr_frame);
		mPtrFrame.setLastUpdateTimeRelateObject(this);

		mPtrFrame.setResistance(1.7f);
		mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
		mPtrFrame.setDurationToClose(200);
		mPtrFrame.setDurationToCloseHeader(1000);
		// With pull-to-refresh off, the refresh starts when the header is released rather than
		// while it is being pulled.
		mPtrFrame.setPullToRefresh(false);
		mPtrFrame.setKeepHeaderWhenRefresh(true);
		mPtrFrame.setPtrHandler(new PtrDefaultHandler() {

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// A header refresh is skipped while a footer load is still waiting for its reply.
				if(!isFooterRefresh){
					onHeaderRefresh();
				}
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame,
					View content, View header) {
				return super.checkCanDoRefresh(frame, content, header);
			}

		});
		mHumanChangeView.findViewById(R.id.top_layout).setVisibility(View.GONE);
		nodata_layout = (RelativeLayout) mHumanChangeView
				.findViewById(R.id.nodata_layout);
		nodata_textview = (TextView) mHumanChangeView
				.findViewById(R.id.nodata_textview);
		loading_layout = (LinearLayout) mHumanChangeView
				.findViewById(R.id.loading_layout);
		// Queued on the main looper, so the loading indicator appears after init returns.
		mHandler.sendEmptyMessage(1);
		mListView = (ListView) mHumanChangeView.findViewById(R.id.listView);	
		// Adding the footer before setAdapter and removing it straight after lets the later
		// addFooterView call in onScroll work on platform versions that accept footers only when
		// one was added before an adapter was set.
		mListView.addFooterView(mLoadView);
        	mAdapter = new AGHumanChangeAdapter(this,mActivity,mLoginEntity,memberlist);
        mListView.setAdapter(mAdapter);
        mListView.removeFooterView(mLoadView);
    	// Image loading pauses during flings but not during normal scrolling; other scroll events
    	// go to the inner listener.
    	mListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), pauseOnScroll, pauseOnFling,new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView arg0, int arg1) {
				
			}

			@Override
			public void onScroll(AbsListView arg0, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Loads more when the list has over 2 rows and fewer than 2 remain below the
				// visible ones: with 20 rows, first visible 12 and 7 visible, 20 - 19 = 1, so a
				// load starts.
				if(totalItemCount  > 2 && (totalItemCount- (firstVisibleItem + visibleItemCount) < 2) ){
					if (!isFooterRefresh && isRequest ) {
						mListView.addFooterView(mLoadView);
						onFooterRefresh();
					}
				}
			}
    		
    	}));
    	mListView.setCacheColorHint(Color.WHITE);
    	mListView.setDivider(null);
	}

	/**
	 * Resets paging to 1 and marks the request as a header refresh so its reply replaces the list.
	 */
	public void onHeaderRefresh() {
		isHeaderRefresh = true ;
		mPage = 1;
		requestAGHumanChangeList(mPage);
	}

	private void onFooterRefresh() {
		isFooterRefresh = true;
		requestAGHumanChangeList(mPage);
	}
	/**
	 * Shows either the list or the no-data message, and always hides the loading indicator.
	 */
	private void nodatashow(boolean isdata) {
	
		if (isdata) {
			nodata_layout.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
		} else {

			mListView.setVisibility(View.GONE);
			nodata_layout.setVisibility(View.VISIBLE);
			nodata_textview.setText(mActivity.getString(R.string.error_nodata));
		}
		loading_layout.setVisibility(View.GONE);
	}
}
