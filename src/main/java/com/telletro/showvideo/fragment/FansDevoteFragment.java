/*
 * Shows a paged, single-column list of fan contribution entries from the server, with
 * pull-to-refresh and load-more on scroll. The first load runs when the fragment becomes visible
 * with an empty list, using the "type" and "friendid" arguments stored by newInstant.
 * requestGetFansDevoteistByType builds a request from the saved login, page and arguments and
 * passes it mHandler. mHandler merges the reply into mUserInfoList, advances page and calls
 * resetView, which clears isRequesting. The refresh handler, the scroll listener and mHandler all
 * share page, isRequesting and canRequest, and isRequesting stops refresh or scroll from starting
 * a second request.
 */
package com.telletro.showvideo.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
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
import com.telletro.showvideo.activity.MyApplicationProxy;
import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.adapter.FansDevoteAdapter;
import com.telletro.showvideo.cube.views.GridViewWithHeaderAndFooter;
import com.telletro.showvideo.cube.views.ptr.PtrClassicFrameLayout;
import com.telletro.showvideo.cube.views.ptr.PtrDefaultHandler;
import com.telletro.showvideo.cube.views.ptr.PtrFrameLayout;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.FansDevoteEntity;
import com.telletro.showvideo.http.entity.FansDevoteListResult;
import com.telletro.showvideo.http.entity.FansDevoteListRq;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.LocalInformation;

import java.util.ArrayList;

public class FansDevoteFragment extends Fragment{

	private PtrClassicFrameLayout mPtrFrame;
	private GridViewWithHeaderAndFooter mGridView;
	
	private View mRootView;
	private View mLoadView;
	
	
	protected LinearLayout liveroom_loading_layout;
	private TextView nodata;
	
	/**
	 * Stays empty until setUserVisibleHint copies the "type" argument; only type "3" turns on
	 * load-more when scrolling.
	 */
	private String mType = "";
	
	/**
	 * The next page to ask for, starting at 1; it advances after each reply to message 10141, and
	 * pull-to-refresh sets it back to 1.
	 */
	private int page = 1;
	protected boolean isRequesting = false;
	/**
	 * Cleared when a later page comes back empty, which stops scroll loads until a first-page
	 * reply sets it again.
	 */
	private boolean canRequest = true;
	private LoginEntity mLoginEntity;
	
	private String friendid;
	
	private Activity mActivity;

	//用来存放人的数据
	private ArrayList<FansDevoteEntity> mUserInfoList = new ArrayList<FansDevoteEntity>();
	private FansDevoteAdapter fansDevoteAdapter;
	
	/**
	 * Every view lookup goes through mRootView, so this must run after onCreateView inflates it;
	 * the final call shows the loading layout until the first reply.
	 */
	private void init() {
		
		mPtrFrame = (PtrClassicFrameLayout) mRootView
				.findViewById(R.id.grid_view_with_header_and_footer_ptr_frame);

		mGridView = (GridViewWithHeaderAndFooter) mRootView
				.findViewById(R.id.grid_view_with_header_and_footer);
		
			mGridView.setNumColumns(1);
		
		// 底部Load加载动画
		mLoadView = LayoutInflater.from(getActivity()).inflate(
				R.layout.kryptanium_adapterview_footer, null);
		mLoadView.findViewById(R.id.footer_layout).setBackgroundResource(R.color.ue_myinfo_bg);
		mGridView.setPadding(0, 0, 0, 0);
		mGridView.setVerticalSpacing(0);
		mGridView.setHorizontalSpacing(0);
		// The loading footer is added once and starts hidden; the scroll listener shows it and
		// resetView hides it again.
		mGridView.addFooterView(mLoadView);
		mLoadView.setVisibility(View.GONE);

		// The adapter holds the same list object that mHandler fills, so new rows appear when
		// resetView calls notifyDataSetChanged.
		fansDevoteAdapter = new FansDevoteAdapter(mActivity, mUserInfoList);
		
		mGridView.setAdapter(fansDevoteAdapter);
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
				// A refresh during a running request starts nothing; the header stays until that
				// request's resetView calls refreshComplete.
				if(!isRequesting)
				{
					page = 1;
               		requestGetFansDevoteistByType();
				}

			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
					View header) {
				return super.checkCanDoRefresh(frame, content, header);
			}
		});

		mGridView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView arg0, int arg1) {

			}

			@Override
			public void onScroll(AbsListView arg0, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				// Loads more when fewer than two items lie below the visible window, e.g. total
				// 20, first 15, visible 4 gives 20 - 19 = 1, which is below 2.
				if (totalItemCount > 2
						&& (totalItemCount - (firstVisibleItem + visibleItemCount)) < 2
						&& mType.equals("3")
						&& canRequest && !isRequesting) {

					mLoadView.setVisibility(View.VISIBLE);

					requestGetFansDevoteistByType();

				}

			}
		});
		
		liveroom_loading_layout = (LinearLayout) mRootView.findViewById(R.id.liveroom_loading_layout);
		nodata = (TextView) mRootView.findViewById(R.id.nodata);
		
		loadingResetShow(R.id.liveroom_loading_layout);
		
		
		
	}
	

	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		
		// The login is read lazily here because this hint can arrive before the view exists; it is
		// only read once.
		if(mLoginEntity == null)
		{
			mLoginEntity = DB_CommonData.getLoginInfo(getActivity());
		}
		if(isVisibleToUser)
		{
			// The arguments are read again and a request is sent only while no rows have loaded,
			// so becoming visible again does not reload.
			if (mUserInfoList.size() <= 0) {
				
				Bundle recebundle = getArguments();

				if (recebundle != null) {
					
					mType = recebundle.getString("type");
					friendid = recebundle.getString("friendid");

				}
				
				this.requestGetFansDevoteistByType();

			}

		}
		
		
	}
	
    /**
     * Stores the values under the keys "type" and "friendid", which setUserVisibleHint reads back.
     */
    public static FansDevoteFragment newInstant(String type,String friendid)
    {
    	FansDevoteFragment fragment = new FansDevoteFragment();
    	Bundle bundle = new Bundle();
    	bundle.putString("type", type);
    	bundle.putString("friendid", friendid);
    	
    	fragment.setArguments(bundle);
    	return fragment;
    }
	
    
    
	
	@Override
	public void onCreate(@Nullable Bundle arg0) {
		super.onCreate(arg0);
		
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		mActivity = this.getActivity();
		mRootView = inflater.inflate(R.layout.fragment_grid_view_with_header_and_footer,null);
	
		init();
		                                        
		
		
		return mRootView;
	}

	 /**
	  * Handles replies on the thread that created the fragment; only message 10141 is acted on,
	  * and returning false leaves nothing marked as consumed.
	  */
	 Handler mHandler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
            
				switch (msg.what) {
				// 粉丝贡献列表返回
				case 10141:{
					FansDevoteListResult result = msg.getData()
                            .getParcelable("result");
					// A reply with a result other than "1", or with a null list, leaves the rows
					// unchanged.
					if(result != null && "1".equals(result.result))
					{   
						if(result.list !=null && mUserInfoList != null)
						{
							if(page == 1)
							{
								// A first-page reply replaces the rows and re-enables paging.
								canRequest = true;
								mUserInfoList.clear();
								mUserInfoList.addAll(result.list);
							}else if(page > 1)
							{
								// A later page only appends. An empty page, e.g. page 3 with 0
								// entries, sets canRequest to false so scrolling stops asking.
								canRequest = result.list.size() <= 0 ? false:true;
								mUserInfoList.addAll(result.list);
							}
							loadingResetShow(R.id.gridView);
						}
					}
					// page advances and resetView runs even after a failed reply, so the view
					// always leaves the loading state and isRequesting is cleared.
					page++;	
					resetView();
				}
				break;

				default:
					break;
				}
				return false;
			}
			  
		});
	
	/**
	 * Sets isRequesting first, so the scroll and refresh checks block repeat calls until resetView
	 * clears it.
	 */
	private void requestGetFansDevoteistByType()
	{
		isRequesting = true;
		FansDevoteListRq fansDevoteListRq = new FansDevoteListRq();
		
		if(mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid))
		{
			fansDevoteListRq.userid = mLoginEntity.userid;
		}else {
			// "-1" is sent when there is no saved login or its user id is empty.
			fansDevoteListRq.userid = "-1";
		}
		fansDevoteListRq.page = ""+page;
		fansDevoteListRq.friendid = this.friendid;
		fansDevoteListRq.type = mType;
		fansDevoteListRq.version = UpdataVersionLogic.mCurrentVersion;
		fansDevoteListRq.channelID = LocalInformation.getChannelId(MyApplicationProxy.getInstance().getApplication());
		
		
		// Passes mHandler along with code 10141, the same code handleMessage switches on.
		new HttpMessage(
				mHandler,
				10141, fansDevoteListRq);
		
		
		
	}
	

	/**
	 * Takes a view id as a state key: nodata shows the empty text, gridView hides both overlays,
	 * and any other id shows the loading layout.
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
	
	/**
	 * Called after every reply: it stops the refresh header, picks the list or the empty message
	 * from the row count, redraws, hides the footer and then allows new requests.
	 */
	private void resetView()
	{
		if(mPtrFrame != null)
		{
			mPtrFrame.refreshComplete();
		}
		
		
		if (mUserInfoList != null && mUserInfoList.size() > 0) {
			
			loadingResetShow(R.id.gridView);
		} else {
			loadingResetShow(R.id.nodata);
		}
	
		if(fansDevoteAdapter != null)
		{
			fansDevoteAdapter.notifyDataSetChanged();
		}
		
		mLoadView.setVisibility(View.GONE);
		
		// Cleared last, so no new request can start before the list and footer are updated.
		isRequesting = false;
	}
	

}
