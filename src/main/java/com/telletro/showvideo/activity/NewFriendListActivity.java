package com.telletro.showvideo.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telletro.showvide.db.entity.ChatRecordEntity;
import com.telletro.showvide.db.entity.FriendInfoEntity;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.ChatRecordService;
import com.telletro.showvide.db.service.FriendInfoService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.adapter.NewFriendListAdapter;
import com.telletro.showvideo.cube.views.GridViewWithHeaderAndFooter;
import com.telletro.showvideo.cube.views.ptr.PtrClassicFrameLayout;
import com.telletro.showvideo.cube.views.ptr.PtrDefaultHandler;
import com.telletro.showvideo.cube.views.ptr.PtrFrameLayout;
import com.telletro.showvideo.entity.ChatRecordListEntity;
import com.telletro.showvideo.xmpp.util.SensitiveWordsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists chats with friends whose relation is "2", built from the local database. It reloads on
 * resume, on pull-down and from the reset layout.
 */
public class NewFriendListActivity extends MyAcitvity{

	private Button leftBtn;
	private Button rightBtn;
	private TextView topTitle;
	private LinearLayout root_layout;
	protected PtrClassicFrameLayout mPtrFrame;
	private GridViewWithHeaderAndFooter mGridView;
	protected LinearLayout liveroom_loading_layout;
	protected LinearLayout liveroom_reset_layout;
	private TextView nodata;
	private NewFriendListAdapter mNewFriendListAdapter;
	private ArrayList<ChatRecordListEntity> mList=new ArrayList<ChatRecordListEntity>();
	private ChatRecordService mChatRecordService;
	private FriendInfoService mFriendInfoService;
	private LoginEntity mLoginEntity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newfriendlist);
		mLoginEntity = DB_CommonData.getLoginInfo(this);
		// Without a login record, the services and views are never created.
		if (mLoginEntity != null) {
			mChatRecordService = new ChatRecordService();
			mFriendInfoService=new FriendInfoService();
			init();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads every time the page comes to the front, so records changed on other pages show
		// up here.
		resetListData();
	}
	
	private void init(){
		// 返回按钮
		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.top_btn_back);
		leftBtn.setOnClickListener(this);
		leftBtn.setVisibility(View.VISIBLE);
		rightBtn = (Button) findViewById(R.id.rightBtn);
		rightBtn.setVisibility(View.GONE);
		
		topTitle=(TextView) findViewById(R.id.topTitle);
		topTitle.setText(getString(R.string.message_res_newfriend));
		TextPaint tp = topTitle.getPaint(); 
		tp.setFakeBoldText(true); 		
		
		root_layout = (LinearLayout) findViewById(R.id.root_layout);
		root_layout.setBackgroundResource(android.R.color.transparent);
		mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.grid_view_with_header_and_footer_ptr_frame);
		mPtrFrame.setLastUpdateTimeRelateObject(this);
		mPtrFrame.setResistance(1.7f);
		mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
		mPtrFrame.setDurationToClose(200);
		mPtrFrame.setDurationToCloseHeader(200);
		mPtrFrame.setPullToRefresh(false);
		mPtrFrame.setKeepHeaderWhenRefresh(true);

		mPtrFrame.setBackgroundResource(android.R.color.transparent);
		mPtrFrame.setPtrHandler(new PtrDefaultHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				resetListData();
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame,
					View content, View header) {
				return super.checkCanDoRefresh(frame, content, header);
			}
		});

		mGridView = (GridViewWithHeaderAndFooter) findViewById(R.id.grid_view_with_header_and_footer);
		// The adapter keeps a reference to mList, and onPostExecute refills that same list in
		// place. Assigning a new list to mList would leave the adapter showing stale data.
		if (mNewFriendListAdapter == null) {
			mNewFriendListAdapter = new NewFriendListAdapter(NewFriendListActivity.this, mList);
		}
		mGridView.setNumColumns(1);
		mGridView.setPadding(0, 0, 0, 0);
		mGridView.setHorizontalSpacing(0);
		mGridView.setVerticalSpacing(0);
		mGridView.setAdapter(mNewFriendListAdapter);
		mGridView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		// 下拉加载失败Layout
		nodata = (TextView) findViewById(R.id.nodata);
		liveroom_loading_layout = (LinearLayout) findViewById(R.id.liveroom_loading_layout);
		liveroom_reset_layout = (LinearLayout) findViewById(R.id.liveroom_reset_layout);
		// 点击重新刷新列表
		liveroom_reset_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadingResetShow(R.id.liveroom_loading_layout);
				resetListData();
			}
		});
		// The page starts in the loading state, and the grid appears only when the task finishes.
		loadingResetShow(R.id.liveroom_loading_layout);
	}
	
	/**
	 * 刷新列表
	 */
	public void resetListData() {
		// Each call starts a new task. When a task finishes, its result replaces the whole list.
		new HandlerMessageTask().execute();
	}
	
	/**
	 * Exactly one of the loading layout, the reset layout and the grid is visible. Any unknown id
	 * falls back to loading.
	 */
	protected void loadingResetShow(int value) {
		switch (value) {
		case R.id.liveroom_loading_layout:
			liveroom_loading_layout.setVisibility(View.VISIBLE);
			liveroom_reset_layout.setVisibility(View.GONE);
			mGridView.setVisibility(View.GONE);
			break;
		case R.id.liveroom_reset_layout:
			liveroom_loading_layout.setVisibility(View.GONE);
			liveroom_reset_layout.setVisibility(View.VISIBLE);
			mGridView.setVisibility(View.GONE);
			break;
		case R.id.grid_view_with_header_and_footer:
			liveroom_loading_layout.setVisibility(View.GONE);
			liveroom_reset_layout.setVisibility(View.GONE);
			mGridView.setVisibility(View.VISIBLE);
			break;
		default:
			liveroom_loading_layout.setVisibility(View.VISIBLE);
			liveroom_reset_layout.setVisibility(View.GONE);
			mGridView.setVisibility(View.GONE);
			break;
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
	
    class HandlerMessageTask extends AsyncTask<Void, Void, ArrayList<ChatRecordListEntity>> {

		@Override
		protected ArrayList<ChatRecordListEntity> doInBackground(
				Void... params) {
				// The result goes into a fresh list rather than mList, so the adapter's list is
				// only touched on the main thread.
				ArrayList<ChatRecordListEntity> unAttentionPLMsgList= new ArrayList<ChatRecordListEntity>();
				List<ChatRecordEntity> friendChatRecordList = mChatRecordService
						.getListChatAnnal(mLoginEntity.userid);
				if (friendChatRecordList != null) {
					// Filtering overwrites chatrecord on the entity itself, replacing sensitive
					// words with "*" before they are shown.
					for (ChatRecordEntity chatEntity : friendChatRecordList) {
						//敏感词过滤
						chatEntity.chatrecord = SensitiveWordsUtils.getInstant(
								MyApplicationProxy.getInstance().getApplication()).
								filterSensitiveWord(chatEntity.chatrecord, "*"); 
					
						// Chats with no stored friend info, or with any relation other than "2",
						// are skipped. The order follows getListChatAnnal.
						FriendInfoEntity entity = mFriendInfoService.getFriendInfo(chatEntity.friend_id);
						if(entity!=null){
						if ("2".equals(entity.relation)) {
							ChatRecordListEntity mChatRecordEntity = new ChatRecordListEntity(); //关注列表元素泛型类
							mChatRecordEntity.mType = "6";
							mChatRecordEntity.mFriendInfoEntity = entity;
							mChatRecordEntity.mLastChatRecord = chatEntity;
							mChatRecordEntity.mMsg_count = mChatRecordService.getUnreadCount(chatEntity.friend_id, mLoginEntity.userid);
							mChatRecordEntity.systime=chatEntity.systime;
							unAttentionPLMsgList.add(mChatRecordEntity);
							}
						}
					}
				}
			return unAttentionPLMsgList;
		}
		@Override
		protected void onPostExecute(ArrayList<ChatRecordListEntity> result) {
			super.onPostExecute(result);
			if (result != null) {
				mList.clear();
				mList.addAll(result);
				if (mNewFriendListAdapter != null) {
					mNewFriendListAdapter.notifyDataSetChanged();
				}
			}
			// Closes the pull header. This is called even when the load did not start from a pull.
			if (mPtrFrame != null) {
				mPtrFrame.refreshComplete();
			}
			// The grid is shown even when the list is empty, and this task never switches to the
			// reset layout.
			loadingResetShow(R.id.grid_view_with_header_and_footer);
		}
    }
}
