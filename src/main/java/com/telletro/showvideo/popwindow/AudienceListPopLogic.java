/*
 * Runs a bottom popup listing a chat room's audience, filled page by page from the server.
 * showPopupWindow builds the view once and starts a pull refresh. A header refresh goes back to
 * page 1, and scrolling near the end asks for the next page; both go through
 * requestGetRoomAudList. The reply comes back on the main-looper Handler as message 10123, where
 * entries are merged into mAudienceLists, the list shared with ChatRoomAudienceAdapter. The flags
 * isHeaderRefresh, isFooterRefresh and isRequest block overlapping footer loads and stop paging at
 * the end, and counts reach the IAudiencelistPopLogic callback through setAudListData.
 */
package com.telletro.showvideo.popwindow;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.adapter.ChatRoomAudienceAdapter;
import com.telletro.showvideo.cube.views.GridViewWithHeaderAndFooter;
import com.telletro.showvideo.cube.views.ptr.PtrClassicFrameLayout;
import com.telletro.showvideo.cube.views.ptr.PtrDefaultHandler;
import com.telletro.showvideo.cube.views.ptr.PtrFrameLayout;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.GetRoomAudListRq;
import com.telletro.showvideo.http.entity.GetRoomAudListRs;
import com.telletro.showvideo.http.entity.GetRoomAudListRsEntity;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.LocalInformation;

import java.util.ArrayList;

public class AudienceListPopLogic extends View {
	// 定义成员变量
	private ArrayList<String> mAudienceLists = new ArrayList<String>();
	/**
	 * Bound to the main looper, so replies and posted messages run on the UI thread, the same
	 * thread that reads the flags during scrolling.
	 */
	private Handler mHandler;
	private PopupWindow mPopupWindow;
	private View mView;
	private GridViewWithHeaderAndFooter mGridView;
	private Activity mActivity;
	public ChatRoomAudienceAdapter mChatRoomAudienceAdapter;
	private LoginEntity mLoginEntity;
	private ChatroomRsEntity mChatroomRs;
	private UyiLiveInterface.IAudiencelistPopLogic mCallBack;
	// 定义布局成员变量
	private PtrClassicFrameLayout mPtrFrame;
	protected LinearLayout liveroom_loading_layout;
	protected View mLoadView = null;
	/**
	 * Page the next request asks for. A header refresh resets it to 1, and each reply with result
	 * "1" increments it, so once page 1 arrives a footer load asks for page 2.
	 */
	protected int mPage = 1;
	protected boolean isHeaderRefresh;
	protected boolean isFooterRefresh = false;
	/**
	 * Cleared when the server reports the end or a footer page comes back empty, which stops
	 * footer loads until the next header reply sets it again.
	 */
	protected boolean isRequest = true;
	private TextView nodata;

	public static AudienceListPopLogic getInstance(Activity at, ChatroomRsEntity entity, UyiLiveInterface.IAudiencelistPopLogic callback) {
		return new AudienceListPopLogic(at, entity, callback);
	}

	public AudienceListPopLogic(Activity at, ChatroomRsEntity entity, UyiLiveInterface.IAudiencelistPopLogic callback) {
		super(at);
		mActivity = at;
		// The stored login is read once here; its userid goes into every request.
		mLoginEntity = DB_CommonData.getLoginInfo(mActivity);
		mChatroomRs = entity;
		mCallBack = callback;
		// 开始初始化Handler
		mHandler = new Handler(mActivity.getMainLooper(), new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				// Messages 1 and 2 forward a count string to the callback, and 2 also redraws the
				// adapter; 3 starts a refresh; 4 empties the list and reports "0".
				switch (msg.what) {
					case 1:
						setAudListData((String) msg.obj, false);
						break;
					case 2:
						setAudListData((String) msg.obj, true);
						break;
					case 3:
						mPtrFrame.autoRefresh(true, 200);
						break;
					case 4:
						mAudienceLists.clear();
						setAudListData("0", true);
						break;
					case 10123:
						GetRoomAudListRs mGetRoomAudListRs = ((GetRoomAudListRs) msg.getData().getParcelable("result"));
						// A missing reply or result "0" counts as no data; any other result code
						// falls through without changes.
						if (mGetRoomAudListRs == null) {
							requestNoData();
							return false;
						}
						if ("0".equals(mGetRoomAudListRs.result)) {
							requestNoData();
						} else if ("1".equals(mGetRoomAudListRs.result)) {
							mPage++;
							if (isHeaderRefresh) {
								isRequest = true;
								// A header refresh replaces the list only when the page has
								// entries. An empty first page clears it at once and reports
								// "0", as message 4 does.
								if (mGetRoomAudListRs.list != null && mGetRoomAudListRs.list.size() > 0) {
									mAudienceLists.clear();
									ArrayList<GetRoomAudListRsEntity> chatroomRsList = mGetRoomAudListRs.list;
									for (int i = 0; i < chatroomRsList.size(); i++) {
										optimizationAudienceList(chatroomRsList.get(i).nickname);
									}
								} else {
									mAudienceLists.clear();
									setAudListData("0", true);
								}
								// Scrolls back to the first row after a header refresh.
								mGridView.setSelection(0);
							} else {
								ArrayList<GetRoomAudListRsEntity> chatroomRsList = mGetRoomAudListRs.list;
								if (chatroomRsList != null && chatroomRsList.size() > 0) {
									for (int i = 0; i < chatroomRsList.size(); i++) {
										optimizationAudienceList(chatroomRsList.get(i).nickname);
									}
								} else {
									// An empty footer page ends paging.
									isRequest = false;
								}
							}
							// On the last page a numeric vcount becomes the adapter's extra user
							// count, and one visitor row is appended after the real entries.
							if ("1".equals(mGetRoomAudListRs.isend)) {
								isRequest = false;
								if (!TextUtils.isEmpty(mGetRoomAudListRs.vcount) && CommonData.isNumeric(mGetRoomAudListRs.vcount)) {
									mChatRoomAudienceAdapter.setFakeUserCount(Integer.parseInt(mGetRoomAudListRs.vcount));
								}
								resetAudList();
							}
							// pcount is posted as message 2, which reports it to the callback and
							// redraws the adapter with the merged list.
							resetView(mGetRoomAudListRs.pcount);
						}
						break;
				}
				return false;
			}
		});
	}

	public void showPopupWindow() {
		try {
			// The view and popup are built only on the first show; later calls reuse them and just
			// show and refresh again.
			if (mPopupWindow == null) {
				mView = mActivity.getLayoutInflater().inflate(R.layout.fragment_grid_view_with_header_and_footer, null);
				RelativeLayout content_layout = ((RelativeLayout) mView.findViewById(com.huawei.android.hms.pay.R.id.content_layout));
				content_layout.setBackgroundResource(R.color.ue_myinfo_bg);
				// Converts 314 dp to pixels for the current screen density.
				content_layout.getLayoutParams().height = DipUtils.dip2px(mActivity, 314);
				LinearLayout root_layout = (LinearLayout) mView.findViewById(R.id.root_layout);
				root_layout.setBackgroundResource(R.color.list_transparent);
				setCurrentView(mView);
				// 开始初始化弹窗
				mPopupWindow = new BasePopupWindow(mActivity);
				mPopupWindow.setContentView(mView);
				mPopupWindow.setOutsideTouchable(true);
				mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
				mPopupWindow.setAnimationStyle(R.style.PopupChatroomUserinfo);
				// Setting a listener makes root_layout clickable, so taps on it are consumed by
				// this empty handler.
				root_layout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
			}
			mPopupWindow.showAtLocation(mView, Gravity.BOTTOM, 0, 0);
			// autoRefresh leads to onRefreshBegin, so every show reloads from page 1.
			mPtrFrame.autoRefresh(true, 200);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setCurrentView(View view) {
		// 获取PtrClassicFrameLayout
		mPtrFrame = (PtrClassicFrameLayout) view.findViewById(R.id.grid_view_with_header_and_footer_ptr_frame);
		mPtrFrame.setBackgroundResource(R.drawable.list_01);
		// 获取GridView
		mGridView = (GridViewWithHeaderAndFooter) view.findViewById(R.id.grid_view_with_header_and_footer);
		mGridView.setNumColumns(1);
		mGridView.setPadding(0, 0, 0, 0);
		mGridView.setHorizontalSpacing(0);
		mGridView.setVerticalSpacing(0);
		// 添加脚布局
		mLoadView = LayoutInflater.from(mActivity).inflate(R.layout.kryptanium_adapterview_footer, null);
		mGridView.addFooterView(mLoadView);
		mLoadView.setVisibility(View.GONE);
		// 初始化Adapter
		mChatRoomAudienceAdapter = new ChatRoomAudienceAdapter(mActivity, mChatroomRs, mAudienceLists, mCallBack);
		mGridView.setAdapter(mChatRoomAudienceAdapter);
		// 监听GridView滚动事件
		mGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView arg0, int arg1) {
			}

			@Override
			public void onScroll(AbsListView arg0, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Loads more only when at least 15 rows exist and fewer than 4 lie below the
				// visible ones. For example, a total of 20 with first 10 and 7 visible leaves 3
				// and triggers a load. isFooterRefresh blocks a second load until the reply resets
				// it.
				if (totalItemCount >= 15 && (totalItemCount - (firstVisibleItem + visibleItemCount)) < 4
						&& !isFooterRefresh && isRequest) {
					mLoadView.setVisibility(View.VISIBLE);
					onFooterRefresh();
				}
			}
		});
		// 初始化下拉控件
		mPtrFrame.setLastUpdateTimeRelateObject(this);
		mPtrFrame.setResistance(1.5f);// 阻力
		mPtrFrame.setRatioOfHeaderHeightToRefresh(1.0f);// 触发刷新时移动的位置比例
		mPtrFrame.setDurationToClose(200);
		mPtrFrame.setDurationToCloseHeader(800);
		mPtrFrame.setPullToRefresh(false);
		mPtrFrame.setKeepHeaderWhenRefresh(true);
		mPtrFrame.setPtrHandler(new PtrDefaultHandler() {

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// A pull that starts during a footer load sends no request, so mPage stays with
				// the footer load.
				if(!isFooterRefresh) {
					onHeaderRefresh();
				}
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				return super.checkCanDoRefresh(frame, content, header);
			}
		});
		liveroom_loading_layout = (LinearLayout) view.findViewById(R.id.liveroom_loading_layout);
		nodata = (TextView) view.findViewById(R.id.nodata);
		loadingResetShow(R.id.gridView);
	}

	/**
	 * Lets other code post messages 1 to 4, with an optional delay.
	 */
	public void setHanlderMessage(int what, Object obj, long delayMillis) {
		Message mMessage = new Message();
		mMessage.what = what;
		mMessage.obj = obj;
		mHandler.sendMessageDelayed(mMessage, delayMillis);
	}

	private void setAudListData(String data, boolean isupdate) {
		mCallBack.setAudListData(data, isupdate);
		// Only an update redraws the adapter; message 1 just reports the count.
		if (isupdate && mChatRoomAudienceAdapter != null) {
			mChatRoomAudienceAdapter.notifyDataSetChanged();
		}
	}

	private void resetAudList() {
		StringBuilder mStringBuilder = new StringBuilder();
		mStringBuilder.append(mActivity.getString(R.string.chatroom_res_visitor));
		// Builds six fields joined by "@userid": the visitor label twice, then 0, 1, 0, 1.
		mStringBuilder.append("@userid").append(mActivity.getString(R.string.chatroom_res_visitor)).append("@userid").append("0");
		mStringBuilder.append("@userid").append("1").append("@userid").append("0").append("@userid").append("1");
		mAudienceLists.add(mStringBuilder.toString());
	}

	private void resetView(String audCount) {
		isHeaderRefresh = false;
		isFooterRefresh = false;
		loadingResetShow(R.id.gridView);
		if (mLoadView != null) {
			mLoadView.setVisibility(View.GONE);
		}
		if (mPtrFrame != null) {
			mPtrFrame.refreshComplete();
		}
		setHanlderMessage(2, audCount, 0);
	}

	private void optimizationAudienceList(String addUser) {
		boolean isAdd = true;
		// A limit of -1 keeps trailing empty fields, so "a@useridb@useridc@useridd@userid" splits
		// into five and is kept, while an entry with four fields is dropped.
		String[] addUsers = addUser.split("@userid", -1);
		if (addUsers.length < 5) {
			isAdd = false;
		}
		if (isAdd) {
			mAudienceLists.add(addUser);
		}
	}

	private void onFooterRefresh() {
		isFooterRefresh = true;
		requestGetRoomAudList();
	}

	private void onHeaderRefresh() {
		isHeaderRefresh = true;
		// Restarts from page 1; the list itself is cleared only when the reply arrives.
		mPage = 1;
		requestGetRoomAudList();
	}

	private void requestGetRoomAudList() {
		GetRoomAudListRq mGetRoomAudListRq = new GetRoomAudListRq();
		// 添加数据内容
		if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)) {
			mGetRoomAudListRq.userid = mLoginEntity.userid;
		} else {
			mGetRoomAudListRq.userid = "-1";
		}
		if (mChatroomRs != null && !TextUtils.isEmpty(mChatroomRs.roomid)) {
			mGetRoomAudListRq.roomid = mChatroomRs.roomid;
		} else {
			mGetRoomAudListRq.roomid = "-1";
		}
		// 添加请求页码
		mGetRoomAudListRq.page = "" + mPage;
		mGetRoomAudListRq.channelID = LocalInformation.getChannelId(mActivity);
		mGetRoomAudListRq.version = UpdataVersionLogic.mCurrentVersion;
		// HttpMessage sends the request, and the handler receives the reply as message 10123.
		new HttpMessage(mHandler, 10123, mGetRoomAudListRq);
	}

	public void dismiss() {
		if (mPopupWindow != null) {
			mPopupWindow.dismiss();
		}
	}

	private void requestNoData() {
		// Only an empty first page clears the list; an empty later page keeps what was already
		// loaded.
		if (mPage == 1) {
			setHanlderMessage(4, null, 0);
		}
		isHeaderRefresh = false;
		isFooterRefresh = false;
		loadingResetShow(R.id.gridView);
		if (mLoadView != null) {
			mLoadView.setVisibility(View.GONE);
		}
		if (mPtrFrame != null) {
			mPtrFrame.refreshComplete();
		}
	}

	/**
	 * Switches between the loading, no-data and content states by view id; an unknown id shows the
	 * loading view.
	 */
	private void loadingResetShow(int value) {
		switch (value) {
			case R.id.liveroom_loading_layout:// 初始化显示加载View
				liveroom_loading_layout.setVisibility(View.VISIBLE);
				nodata.setVisibility(View.GONE);
				break;
			case R.id.nodata:// 显示暂无数据View
				liveroom_loading_layout.setVisibility(View.GONE);
				nodata.setVisibility(View.VISIBLE);
				break;
			case R.id.gridView:// 数据加载完成，正常显示内容
				liveroom_loading_layout.setVisibility(View.GONE);
				nodata.setVisibility(View.GONE);
				break;
			default:
				liveroom_loading_layout.setVisibility(View.VISIBLE);
				nodata.setVisibility(View.GONE);
				break;
		}
	}
}
