/*
 * Shows one category of messages (system, interactive or group, chosen by the "type" extra) in a
 * single-column grid with pull-to-refresh paging. onCreate reads the type and builds the title and
 * adapter, then an empty AsyncTask starts the first header refresh. getListData sends a list
 * request, and its reply comes back through mHandler under a request code, as the delete and
 * user-info replies do. mHandler applies each server reply to mMessageList. Internal codes 1, 2
 * and 3, posted with setUIHandler or sendEmptyMessage, drive scrolling, the progress dialog and
 * removal of selected rows. Deletion relies on the adapter's mPositionList holding selected row
 * indexes as strings.
 */
package com.telletro.showvideo.activity;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.LoginService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.adapter.HallMessageListAdapter;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.DeleteMessageRq;
import com.telletro.showvideo.http.entity.DeleteMessageRs;
import com.telletro.showvideo.http.entity.GetNewMessageListRq;
import com.telletro.showvideo.http.entity.GetNewMessageListRs;
import com.telletro.showvideo.http.entity.GetUserInfoRq;
import com.telletro.showvideo.http.entity.GetUserInfoRs;
import com.telletro.showvideo.http.entity.MessageEntityRs;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.LocalInformation;

import java.util.ArrayList;

public class UyiMessageListActivity extends MessagePullRefreshActivity implements AdapterView.OnItemLongClickListener {

	// title
	private Button leftBtn;
	private TextView titleTextView;
	
	private LoginEntity mLoginEntity;// 用户信息
	private MyDialog mMyDialog;
	private LoginService mLoginService;
	
	private HallMessageListAdapter mMessageListAdapter;
	/**
	 * Passed to HallMessageListAdapter in centerInit and changed on the main thread by mHandler or
	 * the delete dialog, with notifyDataSetChanged called afterwards to redraw.
	 */
	private ArrayList<MessageEntityRs> mMessageList = new ArrayList<MessageEntityRs>();
	
	// type 消息类型：1 系统消息 2 互动消息 3 军团动态
	private String mType = "1";

	/**
	 * Created on the thread that builds the activity, so replies handed to it are processed there,
	 * where the list and views may be touched; returning false lets Handler fall through to its
	 * own empty handleMessage.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 10133:
				// Reply to getListData; a null result means the request itself failed.
				GetNewMessageListRs mGetNewMessageListRs = msg.getData().getParcelable("result");
				if (mGetNewMessageListRs == null) {
					setDataShow(true, getResources().getString(R.string.liveroom_res_serverbuzy));
					requestLoadComplete();
				}else if(mGetNewMessageListRs.result.equals("0")){
					setDataShow(true, mGetNewMessageListRs.msg);
					requestLoadComplete();
				}else if("1".equals(mGetNewMessageListRs.result)){
					loadingResetShow(R.id.grid_view_with_header_and_footer);
					if(getCurPage() == 2){
						if(mGetNewMessageListRs.list.size() > 0){
							mMessageList.clear();
							mMessageList.addAll(0, mGetNewMessageListRs.list);
							setDataShow(false, null);
						}else{
							mMessageList.clear();
							setDataShow(true, getResources().getString(R.string.error_nodata));
						}
						// Posts the scroll-to-end code twice, at once and again after 50 ms, so
						// the jump is repeated after the grid has had time to take in the new
						// rows.
						setUIHandler(1, null, 0);
						setUIHandler(1, null, 50);
					}else{
						ArrayList<MessageEntityRs> roomInfoList = mGetNewMessageListRs.list;
						// An empty later page ends the load and breaks out early, skipping
						// resetView, so only requestLoadComplete finishes the refresh.
						if (roomInfoList == null || roomInfoList.size() <= 0) {
							requestLoadComplete();
							break;
						} else {
							mMessageList.addAll(0, roomInfoList);
							setDataShow(false, null);
						}
					}
					resetView();
				}
				break;
			case 10082:
				// Reply to requestDeleteMessage; only result "1" removes rows locally, via code 3,
				// and the last call closes the progress dialog on every path.
				DeleteMessageRs mDeleteMessageRs = msg.getData().getParcelable("result");
				if (mDeleteMessageRs == null) {
					mMyDialog.getToast(UyiMessageListActivity.this, getString(R.string.system_setting_res_serverrequestfail));
					mMyDialog.closeProgressDialog(null);
				} else if ("0".equals(mDeleteMessageRs.result)) {
					mMyDialog.getToast(UyiMessageListActivity.this, mDeleteMessageRs.msg);
					mMyDialog.closeProgressDialog(null);
				} else if ("1".equals(mDeleteMessageRs.result)) {
					setUIHandler(3, null, 0);
				}
				mMyDialog.closeProgressDialog(null);
				break;
			case 1:
				mGridView.requestFocusFromTouch();
				mGridView.setSelection(mGridView.getBottom());
				break;
			case 2:
				mMyDialog.getProgressDialog(UyiMessageListActivity.this, null);
				break;
			case 3:
				// Resolves every selected index to its entry before removing anything, because
				// removing by index one at a time would shift the later indexes; for example
				// selections "1" and "3" in a list of five drop the second and fourth entries.
				if (mMessageListAdapter != null && mMessageListAdapter.mPositionList.size() > 0) {
					ArrayList<MessageEntityRs> mMessageTemp = new ArrayList<MessageEntityRs>();
					for (int i = 0; i < mMessageListAdapter.mPositionList.size(); i++) {
						mMessageTemp.add(mMessageList.get(Integer.parseInt(mMessageListAdapter.mPositionList.get(i))));
					}
					mMessageList.removeAll(mMessageTemp);
				}
				if (mMessageListAdapter != null) {
					// Clears the selection so stale indexes are not applied to the shorter list.
					mMessageListAdapter.mPositionList.removeAll(mMessageListAdapter.mPositionList);
					mMessageListAdapter.notifyDataSetChanged();
				}
				break;
			case 10097:
				GetUserInfoRs userInfoRs = msg.getData().getParcelable("result");
				// Refreshes the stored login with the server profile while keeping the local
				// userid and password; a user with no groupid is told so and the screen closes.
				if (userInfoRs != null && userInfoRs.result.equals("1") && userInfoRs.list.size() > 0) {
					LoginEntity loginEntity = CommonData.getInstance().userTransform(userInfoRs.list.get(0), mLoginEntity.userid, mLoginEntity.password);
					mLoginService.saveOrUpdateLoginInfo(loginEntity);
					if (TextUtils.isEmpty(loginEntity.groupid)) {
						mMyDialog.getToast(UyiMessageListActivity.this, getString(R.string.armygroup_noadd_armygroup));
						finish();
					}
				}
				break;
			}
			return false;
		}
	});
	
	@Override
	protected void getListData() {
		// Builds the request for the page getCurPage() reports; "-1" is sent when no user id is
		// stored and for friend and room, and the reply arrives at mHandler as code 10133.
		GetNewMessageListRq mGetNewMessageListRq = new GetNewMessageListRq();
		if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)) {
			mGetNewMessageListRq.userid = mLoginEntity.userid;
		} else {
			mGetNewMessageListRq.userid = "-1";
		}
		mGetNewMessageListRq.friendid = "-1";// 消息接收方
		mGetNewMessageListRq.roomid = "-1";
		mGetNewMessageListRq.isorder = "2"; // 2 获取最新消息
		mGetNewMessageListRq.type = mType; // 消息类型：1 系统消息 2 互动消息 3 军团动态
		mGetNewMessageListRq.page = getCurPage() + "";
		mGetNewMessageListRq.channelID = LocalInformation.getChannelId(this);
		mGetNewMessageListRq.version = UpdataVersionLogic.mCurrentVersion;
		new HttpMessage(mHandler, 10133, mGetNewMessageListRq);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so it is already in place while the parent's
		// onCreate runs.
		setContentView(R.layout.activity_messagelist);
		super.onCreate(savedInstanceState);
		mLoginEntity = DB_CommonData.getLoginInfo(this);
		mMyDialog = MyDialog.getInstance();
		mLoginService = new LoginService();
		// getMessageType must run before init, since the title and the adapter read mType.
		getMessageType();
		init();
		// The task does no background work; its onPostExecute starts the first header refresh on
		// the main thread.
		new DBMessageTask().execute();
	}

	public void init() {
		topInit();
		centerInit();
	}
	
	private void topInit() {
		titleTextView = (TextView) findViewById(R.id.topTitle);
		if ("1".equals(mType)) {
			titleTextView.setText(getString(R.string.systemmessage_res_sysmessage));
		} else if ("2".equals(mType)) {
			titleTextView.setText(getString(R.string.systemmessage_res_personnotice));
		} else if ("3".equals(mType)) {
			titleTextView.setText(getString(R.string.systemmessage_res_agdynamic));
		}
		titleTextView.getPaint().setFakeBoldText(true);
		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setVisibility(View.VISIBLE);
		leftBtn.setBackgroundResource(R.drawable.top_btn_back);
		leftBtn.setOnClickListener(this);
	}
	
	private void centerInit() {
		mGridView.setNumColumns(1);
		mGridView.setPadding(0, 0, 0, 0);
		mGridView.setHorizontalSpacing(0);
		mGridView.setVerticalSpacing(0);
		mGridView.setVerticalScrollBarEnabled(false);
        mMessageListAdapter = new HallMessageListAdapter(this, mMessageList,mType);
        mGridView.setAdapter(mMessageListAdapter);
        mGridView.setOnItemClickListener(this);
	}

	public boolean onItemLongClick(AdapterView<?> parent, View view,
			final int position, long id) {
		// Only interactive messages (type "2") offer deletion; the dialog removes the row locally
		// without calling requestDeleteMessage, and position is final so the callback can read it.
		if ("2".equals(mType)) {
			mMyDialog.getAlertDialogList(UyiMessageListActivity.this, new String[] { getString(R.string.message_res_delete) },
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							mMessageList.remove(position);
						    mMessageListAdapter.notifyDataSetChanged();
						}
					});
		}
		return false;
	}

	/**
	 * Asks for the logged-in user's basic profile (type "1"); the reply is handled as code 10097,
	 * and nothing is sent when no user id is stored.
	 */
	private void requestUserInfoRq() {
		if (!TextUtils.isEmpty(mLoginEntity.userid)) {
			GetUserInfoRq userInfoRq = new GetUserInfoRq();
			userInfoRq.userid = mLoginEntity.userid; // 用户ID
			userInfoRq.friendid = "-1";
			userInfoRq.type = "1"; // 1用户基本资料信息
			userInfoRq.version = UpdataVersionLogic.mCurrentVersion;
			userInfoRq.channelID = LocalInformation.getChannelId(this);
			new HttpMessage(mHandler, 10097, userInfoRq);
		}
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		super.onItemClick(parent, view, position, id);
	}

	/**
	 * 删除一条记录
	 */
	public void requestDeleteMessage() {
		// Needs at least one selected row; only the first selected row's mid is sent, while the
		// success path (code 3) removes every selected row.
		if(mMessageListAdapter != null && mMessageListAdapter.mPositionList.size() > 0){
			mHandler.sendEmptyMessage(2);
			DeleteMessageRq mDeleteMessageRq = new DeleteMessageRq();
	        if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)) {
				mDeleteMessageRq.userid = mLoginEntity.userid;
	        } else {
	        	mDeleteMessageRq.userid = "-1";
	        }
	        mDeleteMessageRq.pid = mMessageList.get(Integer.parseInt(mMessageListAdapter.mPositionList.get(0))).mid;
	        mDeleteMessageRq.version=UpdataVersionLogic.mCurrentVersion;
			mDeleteMessageRq.channelID = LocalInformation.getChannelId(this);
	        new HttpMessage(mHandler,10082, mDeleteMessageRq);
		}
	}
	

	/**
	 * 刷新view
	 */
	private void resetView() {
		if (mPtrFrame != null) {
			mPtrFrame.refreshComplete();
		}
		if (mMessageListAdapter != null) {
			mMessageListAdapter.notifyDataSetChanged();
		}
	}
	
    /**
     * Posts an internal code to mHandler after delayMillis; a delay of 0 still queues it, so it
     * runs after the current handler call returns.
     */
    private void setUIHandler(int what, Object obj, long delayMillis){
    	Message mMessage = new Message();
    	mMessage.what = what;
    	mMessage.obj = obj;
		mHandler.sendMessageDelayed(mMessage, delayMillis);
	}
    
	/**
	 * 获取消息类型
	 */
	private void getMessageType() {
		// Keeps the default "1" when there are no extras or "type" is missing or empty; any other
		// value is taken as is, and topInit sets no title unless it is "1", "2" or "3".
		Bundle mBundle = getIntent().getExtras();
		if (mBundle != null) {
			// type 消息类型：1 系统消息 2 互动消息 3 军团动态
			String type = mBundle.getString("type");
			if(!TextUtils.isEmpty(type)){
				this.mType = type;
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
	
	/**
	 * Defers the first refresh to onPostExecute on the main thread, after onCreate has returned.
	 */
	class DBMessageTask extends AsyncTask<Void, Void, Void>{

		@Override
		protected Void doInBackground(Void... params) {
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			resetView();
			loadingResetShow(R.id.liveroom_loading_layout);
			getOnHeaderRefresh();
		}
	}
}
