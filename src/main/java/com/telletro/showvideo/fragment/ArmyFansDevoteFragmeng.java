/*
 * Shows a one-column ranking list of fans that loads when the page first becomes visible.
 * setUserVisibleHint reads the type and friend id that newInstant put in the arguments, then calls
 * onHeaderRefresh, which pull-to-refresh also calls. requestGetFansDevoteistByType sends request
 * 10141 through HttpMessage. The handler then replaces mUserInfoList with the result and switches
 * between the loading layout, the no-data text and the list. Tapping a row opens UyiAGInfoActivity
 * for that entry's groupid.
 */
package com.telletro.showvideo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.MyApplicationProxy;
import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.activity.UyiAGInfoActivity;
import com.telletro.showvideo.adapter.ArmyFansDevoteAdapter;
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

public class ArmyFansDevoteFragmeng extends Fragment implements AdapterView.OnItemClickListener{
	//---------------------------------
    private Activity mActivity;
	private PtrClassicFrameLayout mPtrFrame;
	private GridViewWithHeaderAndFooter mGridView;
	/**
	 * The adapter built in onCreateView shares this list by reference, so the handler clears and
	 * refills this same list and then notifies the adapter instead of replacing the list.
	 */
	private ArrayList<FansDevoteEntity> mUserInfoList = new ArrayList<FansDevoteEntity>();
	private ArmyFansDevoteAdapter mHotAGAdapter;
	protected boolean isHeaderRefresh; // Refresh header
	protected boolean isFooterRefresh = false; // 是否Refresh
	protected boolean isRequest = true; // 当前页面是否正在请求数据
	protected View mLoadView; // 加载更多
	protected LinearLayout liveroom_loading_layout;
	private TextView nodata; // 先隐藏起来
	private String mType = "1"; // 类型。1为日榜单 2为周榜单 3为月榜单 4为年榜单 5为总榜单 6为心动大牌

	private int mPage = 1;// 页数
	private LoginEntity mLoginEntity;
	private String friendid;
	/**
	 * Data loads only when the page becomes visible while the list is still empty, so returning to
	 * a filled page sends no new request. If there are no arguments, mType stays "1" and friendid
	 * stays null.
	 */
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (mLoginEntity == null) {
			mLoginEntity = DB_CommonData.getLoginInfo(mActivity); // 进程被杀死后，mLoginEntity可能丢失，重新获取
		}
		if (isVisibleToUser && mUserInfoList.size() <= 0) {
			Bundle recebundle = getArguments();
			if (recebundle != null) {
				// Overwrites the default "1"; a bundle that has no "type" key gives null here.
				mType = recebundle.getString("type");
				friendid = recebundle.getString("friendid");
				// 第一次加载，进行数据请求
			}
			onHeaderRefresh();
		}
	}

	/**
	 * Puts type and friend id in the arguments bundle so they survive fragment re-creation;
	 * setUserVisibleHint reads them back under the same keys.
	 */
	public static ArmyFansDevoteFragmeng newInstant(String Type,String friendId) {
		ArmyFansDevoteFragmeng dialogFragment = new ArmyFansDevoteFragmeng();
		Bundle bundle = new Bundle();
		bundle.putString("type", Type); // 类型。1为日榜单 2为周榜单 3为月榜单 4为年榜单 5为总榜单 6为心动大牌
		bundle.putString("friendid", friendId);
		dialogFragment.setArguments(bundle);
		return dialogFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_grid_view_with_header_and_footer, null);
		mPtrFrame = (PtrClassicFrameLayout) view
				.findViewById(R.id.grid_view_with_header_and_footer_ptr_frame);
		mGridView = (GridViewWithHeaderAndFooter) view
				.findViewById(R.id.grid_view_with_header_and_footer);

		// ---------------------------
		mLoadView = inflater.inflate(
				R.layout.kryptanium_adapterview_footer, null);
		// The footer view is inflated but kept hidden, and resetView hides it again after each
		// load.
		mLoadView.setVisibility(View.GONE);
		// ---------------------------
		mGridView.setNumColumns(1);
		mGridView.setPadding(0, 0, 0, 0);
		mGridView.setVerticalSpacing(0);
		mGridView.setHorizontalSpacing(0);
		// ---------------------------
		mHotAGAdapter = new ArmyFansDevoteAdapter(mActivity, mUserInfoList);
		mGridView.setAdapter(mHotAGAdapter);
		mGridView.setOnItemClickListener(this);
		// ---------------------------
		mPtrFrame.setLastUpdateTimeRelateObject(this);
		// Pull resistance is 1.7 and refresh starts at 1.2 times the header height. The header
		// stays shown during refresh until resetView calls refreshComplete.
		mPtrFrame.setResistance(1.7f);
		mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
		mPtrFrame.setDurationToClose(200);
		mPtrFrame.setDurationToCloseHeader(1000);
		mPtrFrame.setPullToRefresh(false);
		mPtrFrame.setKeepHeaderWhenRefresh(true);
		// 开始自动刷新
		mPtrFrame.setPtrHandler(new PtrDefaultHandler() {
			public void onRefreshBegin(PtrFrameLayout frame) {
				// Skips the header load while isFooterRefresh is set, so the two loads are not
				// started together.
				if (!isFooterRefresh) {
					onHeaderRefresh();
				}
			}

			public boolean checkCanDoRefresh(PtrFrameLayout frame,
					View content, View header) {
				return super.checkCanDoRefresh(frame, content, header);
			}
		});
		// ---------------------------
		liveroom_loading_layout = (LinearLayout)view.findViewById(R.id.liveroom_loading_layout);
		nodata = (TextView)view.findViewById(R.id.nodata);
		// Starts in the loading state until the first response arrives.
		loadingResetShow(R.id.liveroom_loading_layout);
		return view;
	}
	//---------------------------------
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// No header views are added to the grid here, so position indexes mUserInfoList directly.
		startActivity(new Intent(mActivity, UyiAGInfoActivity.class)
				.putExtra("groupid", mUserInfoList.get(position).groupid));
	}

	// 下拉刷新
	private void onHeaderRefresh() {
		// Sets page 1 and marks a header load; resetView clears the flag once the response is
		// handled.
		isHeaderRefresh = true;
		mPage = 1;
		// 获取榜单列表
		requestGetFansDevoteistByType();
	}
	// 获取榜单列表
	private void requestGetFansDevoteistByType() {
		FansDevoteListRq fansDevoteListRq = new FansDevoteListRq();
		// Falls back to "-1" when nobody is logged in or the id is empty, so userid is never sent
		// empty.
		if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)) {
			fansDevoteListRq.userid = mLoginEntity.userid;//不能为空
		} else {
			fansDevoteListRq.userid = "-1";
		}
		// The page sent is fixed at "1", so each load replaces the whole list.
		fansDevoteListRq.page = "1";
		fansDevoteListRq.friendid = friendid;
		fansDevoteListRq.type = mType;// 类型。1为日榜单 2为周榜单 3为月榜单 4为年榜单 5为总榜单 6为心动大牌
		fansDevoteListRq.version = UpdataVersionLogic.mCurrentVersion;
		fansDevoteListRq.channelID = LocalInformation.getChannelId(MyApplicationProxy.getInstance().getApplication());
		// The reply is expected in handler as message 10141, with the parsed FansDevoteListResult
		// stored under the key "result".
		new HttpMessage(
				handler,
				10141,
				fansDevoteListRq);
	}
	
	// 重置
	private void resetView() {
		// Runs after every 10141 response, success or failure, so the refresh header always closes
		// and the adapter redraws from mUserInfoList.
		isHeaderRefresh = false;
		isFooterRefresh = false;
		if (mLoadView != null) {
			mLoadView.setVisibility(View.GONE);
		}
		if (mPtrFrame != null) {
			mPtrFrame.refreshComplete();
		}
		if (mHotAGAdapter != null) {
			mHotAGAdapter.notifyDataSetChanged();
		}
	}

	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 10141: {
				Bundle bundle = msg.getData();
				FansDevoteListResult fansDevoteListResult = (FansDevoteListResult) bundle
						.getParcelable("result");
				// A missing result shows the no-data text only when nothing is listed yet; rows
				// that are already shown stay visible.
				if (fansDevoteListResult == null) {
					// 极端情况。error_code不为0，却没有返回result
					if(mUserInfoList.size()<=0){
						loadingResetShow(R.id.nodata);
					}
				} else if (fansDevoteListResult.result.equals("0")) {
					// 请求错误
					if(mUserInfoList.size()<=0){
						loadingResetShow(R.id.nodata);
					}
				} else if ("1".equals(fansDevoteListResult.result)) {
					// 请求正确
					if (fansDevoteListResult.list == null
							|| fansDevoteListResult.list.size() <= 0) {
						// 加载完毕
						loadingResetShow(R.id.nodata);

					} else {
						// When rows come back, the old list is cleared and refilled in place. When
						// result is "1" with an empty list, the no-data text is shown even if rows
						// were visible before.
						if (mUserInfoList != null) {
							loadingResetShow(R.id.gridView);
							mUserInfoList.clear();
							mUserInfoList.addAll(fansDevoteListResult.list);
							loadingResetShow(R.id.gridView);
						} else {
							loadingResetShow(R.id.nodata);
						}
					}
				}
				resetView();
			}
				break;
			}
			// Returning false lets the Handler's own handleMessage run as well.
			return false;
		}
	});
	// 判断显示哪个View
	private void loadingResetShow(int value){
		// Chooses which of the loading layout and the no-data text is visible. The grid itself is
		// never hidden here, so R.id.gridView just removes both overlays, and any other id falls
		// back to the loading state.
		switch (value) {
		case R.id.nodata://失败
			liveroom_loading_layout.setVisibility(View.GONE);
			nodata.setVisibility(View.VISIBLE);
			break;

		case R.id.liveroom_loading_layout://进行中
			liveroom_loading_layout.setVisibility(View.VISIBLE);
			nodata.setVisibility(View.GONE);
			break;

		case R.id.gridView://成功
			liveroom_loading_layout.setVisibility(View.GONE);
			nodata.setVisibility(View.GONE);
			break;
			
		default://初始化状态
			liveroom_loading_layout.setVisibility(View.VISIBLE);
			nodata.setVisibility(View.GONE);
			break;
		}
	}
}
