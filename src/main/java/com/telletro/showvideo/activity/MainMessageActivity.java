package com.telletro.showvideo.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telletro.showvide.db.entity.AGChatrecordEntity;
import com.telletro.showvide.db.entity.ChatRecordEntity;
import com.telletro.showvide.db.entity.FriendInfoEntity;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.AGChatrecordService;
import com.telletro.showvide.db.service.ChatRecordService;
import com.telletro.showvide.db.service.FriendInfoService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.R;
import com.telletro.showvideo.adapter.ChatRecordAdapter;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.entity.ChatRecordListEntity;
import com.telletro.showvideo.function.logic.AgChatRoomListenerLogic;
import com.telletro.showvideo.function.logic.MessageComparatorLogic;
import com.telletro.showvideo.function.logic.MessageManageLogic;
import com.telletro.showvideo.function.logic.PLetterMsgComparatorLogic;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.DeleteMessageRq;
import com.telletro.showvideo.http.entity.DeleteMessageRs;
import com.telletro.showvideo.http.entity.GetNewLatestMessageRs;
import com.telletro.showvideo.http.entity.MessageEntityRs;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.http.util.KOStringUtil;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.SharePreferenceSave;
import com.telletro.showvideo.util.SystemControllerUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MainMessageActivity extends MyMainAcitvity implements
		AdapterView.OnItemLongClickListener {

	private TextView titleTextView;
	private Button leftBtn;
	private Button rightBtn;

	private ListView mListView;
	private ChatRecordAdapter mAdapter;
	private ChatRecordService mChatRecordService;
	private FriendInfoService mFriendInfoService;
	private AGChatrecordService mAGChatrecordService;
	/**
	 * Static so that other screens can make this one rebuild its list. Every call starts a new
	 * ChatAnnalTask whatever its arguments are. It is cleared in onDestroy.
	 */
	public static UyiCommonCallBack mCallback = null;
	/**
	 * Static and filled in from outside. ChatAnnalTask reads it for the system and personal notice
	 * rows, and only when its result is "1". It is cleared in onDestroy.
	 */
	public static GetNewLatestMessageRs mGetNewLatestMessageRs;

	private LoginEntity mLoginEntity = null;

	/**
	 * Stays "-1" until a login with a non-empty userid is read. After that a missing login keeps
	 * the last userid.
	 */
	private String userid = "-1";

	private TextView nodata = null;

	private ArrayList<ChatRecordListEntity> mChatRecordList;
	private ChatRecordListEntity mChatRecordEntity;

	private LinearLayout loading_layout;

	private MessageManageLogic mMessageManageLogic = null;

	private MyDialog mMyDialog = null;

	private SharePreferenceSave mSave = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_message);

		mChatRecordService = new ChatRecordService();
		mFriendInfoService = new FriendInfoService();
		mAGChatrecordService = new AGChatrecordService();
		mMessageManageLogic = new MessageManageLogic(this);
		mMyDialog = MyDialog.getInstance();
		mSave = SharePreferenceSave.getInstance(this);

		// Reloads the chat list whenever new messages arrive
		mCallback = new UyiCommonCallBack() {

			public void commonCallback(boolean isSuccess,
									   String successDes, String failReason) {
				new ChatAnnalTask().execute();
			}

		};

		mMessageManageLogic.setCallback(mCallback);

		init();

	}

	@Override
	protected void onResume() {

		super.onResume();

		setOnResumeLogic();

		// mLoginEntity must be refreshed by setOnResumeLogic before it is passed here.
		mMessageManageLogic.runUYIMessageLogic(mLoginEntity);

		AgChatRoomListenerLogic.getInstant().onResum(this).createAGChatRoom();

	}

	private void setOnResumeLogic() {

		mLoginEntity = DB_CommonData.getLoginInfo(MainMessageActivity.this);

		if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)) {
			userid = mLoginEntity.userid;
		}
		new ChatAnnalTask().execute();

	}

	@SuppressWarnings({"rawtypes", "unchecked"})
	public void init() {

		topInit();
		// centerInit must run first because showChatLists makes loading_layout visible.
		centerInit();
		showChatLists();

	}

	private void topInit() {

		titleTextView = (TextView) findViewById(R.id.topTitle);
		titleTextView.setText(getString(R.string.main_act_bottom_tab_search_gp));
		titleTextView.getPaint().setFakeBoldText(true);

		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setVisibility(View.GONE);

		rightBtn = (Button) findViewById(R.id.rightBtn);
		rightBtn.setVisibility(View.GONE);
	}

	private void centerInit() {
		nodata = (TextView) findViewById(R.id.nodata);
		loading_layout = (LinearLayout) findViewById(R.id.loading_layout);
	}

	private void showChatLists() {

		mListView = (ListView) findViewById(R.id.listView);

		if (mChatRecordList == null) {
			mChatRecordList = new ArrayList<ChatRecordListEntity>();
		}

		// The adapter keeps this same list instance, so later reloads clear and refill it in place
		// and never replace it.
		mAdapter = new ChatRecordAdapter(MainMessageActivity.this,
				mChatRecordList, mImageLoader);
		mListView.setAdapter(mAdapter);

		mListView.setOnItemClickListener(this);
		mListView.setOnItemLongClickListener(this);
		mListView.setCacheColorHint(Color.WHITE);
		mListView.setDivider(null);

		loading_layout.setVisibility(View.VISIBLE);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {

		// System notice
		if ("1".equals(mChatRecordList.get(position).mType)) {

			MessageEntityRs mSystemMessageEntity = mChatRecordList
					.get(position).mSystemMessageEntity;

			if (mSystemMessageEntity != null) {

				if (!TextUtils.isEmpty(mSystemMessageEntity.sid)) {

					// Remember the latest seen system notice id
					mSave.saveOnlyParameters("systemsid", mSystemMessageEntity.sid);

				}

			}

			Intent intent = new Intent(this, UyiMessageListActivity.class);
			intent.putExtra("type", "1");
			startActivity(intent);

		} else if ("2".equals(mChatRecordList.get(position).mType)) {

			// Personal notice
			Intent intent = new Intent(this, UyiMessageListActivity.class);
			intent.putExtra("type", "2");
			startActivity(intent);

		} else if ("4".equals(mChatRecordList.get(position).mType)) {

			// Group chat
			Intent intent = new Intent(this, UyiAGChattingActivity.class);
			startActivity(intent);

		} else if ("5".equals(mChatRecordList.get(position).mType)) {

			// Private letters with a friend
			Intent intent = new Intent(this, PLetterMessageActivity.class);
			// Type "5" rows are only built with a non-null mFriendInfoEntity.
			intent.putExtra("friendid",
					mChatRecordList.get(position).mFriendInfoEntity.userid);
			startActivity(intent);

		} else if ("6".equals(mChatRecordList.get(position).mType)) {

			// Private letters from non-friends
			Intent intent = new Intent(this, NewFriendListActivity.class);
			startActivity(intent);

		}

	}

	private void setDataShow(boolean isNodata) {

		if (isNodata) {
			nodata.setVisibility(View.VISIBLE);
			nodata.setText(getResources().getString(
					R.string.message_res_noexistchatrecord));
		} else {
			nodata.setVisibility(View.GONE);
		}

	}

	private void requestDeleteMessage() {
		// Shows the progress dialog. The reply comes back to mHandler as what 10082.
		mHandler.sendEmptyMessage(2);

		DeleteMessageRq mDeleteMessageRq = new DeleteMessageRq();

		if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)) {
			mDeleteMessageRq.userid = mLoginEntity.userid;
		} else {
			mDeleteMessageRq.userid = "-1";
		}

		mDeleteMessageRq.pid = "-100";
		mDeleteMessageRq.version = UpdataVersionLogic.mCurrentVersion;
		mDeleteMessageRq.channelID = LocalInformation
				.getChannelId(MainMessageActivity.this);

		new HttpMessage(mHandler, 10082,
				mDeleteMessageRq);
	}

	/**
	 * Returning false lets the Handler's own handleMessage run after this callback.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					SystemControllerUtil.getInstance(MainMessageActivity.this)
							.shutdownKeybroad(leftBtn);
					mMyDialog.getProgressDialog(MainMessageActivity.this, null);
					break;

				case 2:
					mMyDialog.getProgressDialog(MainMessageActivity.this, null);
					break;

				case 3:

					if (mAdapter != null) {
						mAdapter.notifyDataSetChanged();
					}

					break;

				case 10082:

					DeleteMessageRs mDeleteMessageRs = msg.getData()
							.getParcelable("result");

					// A null result means the request failed. A "0" shows the server's message,
					// and a "1" reruns onResume to reload the list. The dialog is closed on every
					// outcome.
					if (mDeleteMessageRs == null) {
						mMyDialog.getToast(MainMessageActivity.this,
								getString(R.string.system_setting_res_serverrequestfail));
						mMyDialog.closeProgressDialog(null);
					}

					else if ("0".equals(mDeleteMessageRs.result)) {
						mMyDialog
								.getToast(MainMessageActivity.this,
										mDeleteMessageRs.msg);
						mMyDialog.closeProgressDialog(null);
					}

					else if ("1".equals(mDeleteMessageRs.result)) {

						MainMessageActivity.this.onResume();

					}

					mMyDialog.closeProgressDialog(null);
					break;

				default:
					break;

			}
			return false;
		}

	});

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
								   final int arg2, long arg3) {

		// Returning true consumes the long press, so onItemClick does not fire as well. Types "1"
		// and "3" get no delete menu.
		final ChatRecordListEntity chatRecordListEntity = mChatRecordList
				.get(arg2);

		// System notices cannot be deleted
		if ("1".equals(chatRecordListEntity.mType)) {

		}

		// Personal notices are deleted on the server
		else if ("2".equals(chatRecordListEntity.mType)) {

			mMyDialog.getAlertDialogList(MainMessageActivity.this,
					new String[] { getString(R.string.message_res_delete) },
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {

							requestDeleteMessage();

						}
					});

		}

		else if ("3".equals(chatRecordListEntity.mType)) {
		}

		// Group chat record
		else if ("4".equals(chatRecordListEntity.mType)) {

			mMyDialog.getAlertDialogList(MainMessageActivity.this,
					new String[] { getString(R.string.message_res_delete) },
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {

							// Group rows are removed from the shown list and the database
							// directly, without a rebuild.
							mChatRecordList.remove(chatRecordListEntity);

							mAGChatrecordService
									.deleteGroupChatRecord(chatRecordListEntity.mAGChatrecordEntity.groupid);
							mAdapter.notifyDataSetChanged();

						}
					});

		}

		// Private letters with a friend
		else if ("5".equals(chatRecordListEntity.mType)) {

			mMyDialog.getAlertDialogList(MainMessageActivity.this,
					new String[] { getString(R.string.message_res_delete) },
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {

							// This deletes by friend_id and the current userid. onResume then
							// rebuilds the list.
							mChatRecordService.delete(
									chatRecordListEntity.mFriendInfoEntity.friend_id,
									userid);
							MainMessageActivity.this.onResume();

						}
					});

		}

		// Private letters from non-friends
		else if ("6".equals(chatRecordListEntity.mType)) {

			mMyDialog.getAlertDialogList(MainMessageActivity.this,
					new String[] { getString(R.string.message_res_delete) },
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {

							new DeleteMessageTask().execute();

						}
					});

		}

		return true;
	}

	/** Deletes the chat records of everyone who is not a friend. */
	class DeleteMessageTask extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Void... params) {

			boolean result = true;

			List<ChatRecordEntity> friendChatRecordList = mChatRecordService
					.getListChatAnnal(userid);

			if (friendChatRecordList != null && mMessageManageLogic.isShowMessage("savepersionmessages")) {

				for (ChatRecordEntity chatEntity : friendChatRecordList) {

					mChatRecordEntity = new ChatRecordListEntity();

					FriendInfoEntity mFriendInfoEntity = mFriendInfoService
							.getFriendInfo(chatEntity.friend_id);

					if (mFriendInfoEntity == null
							|| TextUtils.isEmpty(mFriendInfoEntity.userid)
							|| !"1".equals(mFriendInfoEntity.relation)) {

						mChatRecordService.delete(chatEntity.friend_id,
								chatEntity.my_id);

					}

				}

			}

			return result;
		}

		@Override
		protected void onPostExecute(Boolean result) {

			super.onPostExecute(result);

			if (result) {
				MainMessageActivity.this.onResume();
			}

		}

	}

	/** Builds the list of notices and chats shown on this screen. */
	class ChatAnnalTask extends
			AsyncTask<Void, Void, ArrayList<ChatRecordListEntity>> {

		@Override
		protected ArrayList<ChatRecordListEntity> doInBackground(Void... params) {

			ArrayList<ChatRecordListEntity> tmpChatRecordList = new ArrayList<ChatRecordListEntity>();
			long l = 0;
			if (userid != null) {

				if (mGetNewLatestMessageRs != null
						&& "1".equals(mGetNewLatestMessageRs.result)) {

					// System notice
					MessageEntityRs mSystemNoticeMessage = mGetNewLatestMessageRs.skey;

					if (mSystemNoticeMessage != null && mMessageManageLogic.isShowMessage("savesystemnotice")) {

						mChatRecordEntity = new ChatRecordListEntity();
						mChatRecordEntity.mType = "1";
						mChatRecordEntity.mSystemMessageEntity = mSystemNoticeMessage;
						mChatRecordEntity.systime = mSystemNoticeMessage.time;

						if (!TextUtils.isEmpty(mSystemNoticeMessage.sid)) {

							String mSystemSid = mSave
									.getParameterSharePreference("systemsid");

							// Unread when the latest notice id is newer than the last seen one
							if (!KOStringUtil.getInstance().isNull(mSystemSid)) {

								if (CommonData
										.isNumeric(mSystemNoticeMessage.sid)
										&& CommonData.isNumeric(mSystemSid)) {

									Long lastMid = Long
											.parseLong(mSystemNoticeMessage.sid);
									Long localMid = Long.parseLong(mSystemSid);

									if (lastMid > localMid) {
										mChatRecordEntity.mMsg_count = 1l;

									} else {
										mChatRecordEntity.mMsg_count = 0l;

									}

								} else {
									mChatRecordEntity.mMsg_count = 0l;
								}

							} else {
								mChatRecordEntity.mMsg_count = 1l;
							}

						}

						tmpChatRecordList.add(mChatRecordEntity);

					}

					// Personal notice
					MessageEntityRs mPersonNoticeMessage = mGetNewLatestMessageRs.pkey;

					if (mPersonNoticeMessage != null && mMessageManageLogic.isShowMessage("savepersonnotice")) {

						mChatRecordEntity = new ChatRecordListEntity();
						mChatRecordEntity.mType = "2";
						mChatRecordEntity.mPersonNoticeMessageEntity = mPersonNoticeMessage;
						mChatRecordEntity.systime = mPersonNoticeMessage.time;

						int pcount = 0;

						// A missing or non-numeric count falls back to 0.
						try {
							pcount = Integer
									.parseInt(mPersonNoticeMessage.count);
						} catch (Exception e) {

						}

						l = l + pcount;

						mChatRecordEntity.mMsg_count = pcount;

						tmpChatRecordList.add(mChatRecordEntity);

					}

				}

				// Group chat, not shown to anchors
				if (mLoginEntity != null
						&& !TextUtils.isEmpty(mLoginEntity.groupid) && mMessageManageLogic.isShowMessage("saveaggroup")
						&& !ChatroomUtil.isAnchor(mLoginEntity.role, ChatroomUtil.ANCHOR_MARK)) {

					mChatRecordEntity = new ChatRecordListEntity();

					mChatRecordEntity.mType = "4";

					List<AGChatrecordEntity> mAGChatrecordEntity = mAGChatrecordService
							.getListAGChat(mLoginEntity.groupid);

					if (mAGChatrecordEntity != null
							&& mAGChatrecordEntity.size() > 0) {

						// Entry 0 is used as the row's latest record.
						AGChatrecordEntity entity = mAGChatrecordEntity.get(0);
						entity.agname = mLoginEntity.agshortname
								+ getString(R.string.armygroup_armygroup);
						entity.agheadiconurl = mLoginEntity.agheadiconurl;

						mChatRecordEntity.mAGChatrecordEntity = entity;
						mChatRecordEntity.systime = entity.systemtime;
						long mAGUnReadCount = mAGChatrecordService
								.getUnreadCount(mLoginEntity.groupid);
						mChatRecordEntity.mMsg_count = mAGUnReadCount;

						l = l + mAGUnReadCount;
					} else {
						AGChatrecordEntity entity = new AGChatrecordEntity();
						entity.groupid = mLoginEntity.groupid;
						entity.agname = mLoginEntity.agshortname
								+ getString(R.string.armygroup_armygroup);
						entity.agheadiconurl = mLoginEntity.agheadiconurl;
						entity.systemtime = "-1";

						mChatRecordEntity.mAGChatrecordEntity = entity;
					}

					tmpChatRecordList.add(mChatRecordEntity);

				}

				// Private letters: friends get their own rows, the rest are grouped into one
				List<ChatRecordEntity> friendChatRecordList = mChatRecordService
						.getListChatAnnal(userid);

				if (friendChatRecordList != null && mMessageManageLogic.isShowMessage("savepersionmessages")) {
					int msgCount = 0;
					ArrayList<ChatRecordEntity> unAttentionPLMsgList = new ArrayList<ChatRecordEntity>();
					for (ChatRecordEntity chatEntity : friendChatRecordList) {

						mChatRecordEntity = new ChatRecordListEntity();

						FriendInfoEntity mFriendInfoEntity = mFriendInfoService
								.getFriendInfo(chatEntity.friend_id);

						if (mFriendInfoEntity != null && !TextUtils.isEmpty(mFriendInfoEntity.userid)) {

							// Relation "1" gets its own row. Every other sender is folded into a
							// single type "6" row.
							if ("1".equals(mFriendInfoEntity.relation)) {

								mChatRecordEntity.mType = "5";
								mChatRecordEntity.mFriendInfoEntity = mFriendInfoEntity;
								mChatRecordEntity.mLastChatRecord = chatEntity;
								mChatRecordEntity.systime = chatEntity.chattime;
								long mChatUnReadCount = mChatRecordService
										.getUnreadCount(chatEntity.friend_id,
												userid);
								mChatRecordEntity.mMsg_count = mChatUnReadCount;
								l = l + mChatUnReadCount;

								if (mFriendInfoEntity != null) {
									tmpChatRecordList.add(mChatRecordEntity);
								}

							} else {
								// This sums the unread counts of all non-friend senders. For
								// example, three senders with 2, 0 and 5 unread give 7.
								msgCount += mChatRecordService
										.getUnreadCount(chatEntity.friend_id,
												userid);
								unAttentionPLMsgList.add(chatEntity);
							}

						}

					}

					if (unAttentionPLMsgList.size() > 0) {
						// After sorting with PLetterMsgComparatorLogic, entry 0 supplies the
						// preview and time for the grouped row.
						Collections.sort(unAttentionPLMsgList,
								new PLetterMsgComparatorLogic());
						ChatRecordEntity lastEntity = unAttentionPLMsgList
								.get(0);

						if (lastEntity != null) {

							mChatRecordEntity = new ChatRecordListEntity();

							mChatRecordEntity.mType = "6";
							mChatRecordEntity.mFriendInfoEntity = mFriendInfoService
									.getFriendInfo(lastEntity.friend_id);
							mChatRecordEntity.mLastChatRecord = lastEntity;
							mChatRecordEntity.mMsg_count = msgCount;
							mChatRecordEntity.systime = lastEntity.chattime;
							l = l + msgCount;

							tmpChatRecordList.add(mChatRecordEntity);

						}

					}

				}
				if (tmpChatRecordList != null && tmpChatRecordList.size() > 0) {
					Collections.sort(tmpChatRecordList,
							new MessageComparatorLogic());
				}
				// This is called from doInBackground, so it runs off the main thread and needs
				// GroupFragmentMainActivity.mCallback to be set.
				GroupFragmentMainActivity.mCallback.commonCallback(true, "1", null);
			}

			return tmpChatRecordList;

		}

		@Override
		protected void onPostExecute(ArrayList<ChatRecordListEntity> result) {

			// A non-empty result replaces the rows in place. An empty result clears the rows
			// and shows the "no data" text.
			if (result != null && result.size() > 0) {

				setDataShow(false);

				if (mAdapter != null) {
					mChatRecordList.clear();
					mChatRecordList.addAll(result);
					mAdapter.notifyDataSetChanged();

				}

			} else {

				mChatRecordList.clear();
				if (mAdapter != null) {
					mAdapter.notifyDataSetChanged();
				}
				setDataShow(true);

			}

			// Hidden after every run. It is only shown once, in showChatLists.
			loading_layout.setVisibility(View.GONE);

			super.onPostExecute(result);

		}

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();

		if (mCallback != null) {
			mCallback = null;
		}

		if (mGetNewLatestMessageRs != null) {
			mGetNewLatestMessageRs = null;
		}

	}

}
