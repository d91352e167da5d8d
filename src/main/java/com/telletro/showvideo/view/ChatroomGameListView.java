/*
 * Builds, entirely in code, a pull-to-refresh list of the games for one chatroom: a ListView
 * inside a PtrClassicFrameLayout. Pulling or calling onHeaderRefresh sends request 10119 through
 * HttpMessage. The reply is handled on a main-thread handler, which ends the refresh header and
 * progress dialog, replaces mGameList on success and tells the adapter to redraw. mGameList is
 * shared by the handler, the adapter, the click listener and getGameList. Tapping a row opens web
 * games in a popup and hands games without a game_url to the listener.
 */
package com.telletro.showvideo.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.chatroom.UyiChatroomGameViewListPopLogic;
import com.telletro.showvideo.chatroom.UyiChatroomGameViewPopLogic;
import com.telletro.showvideo.cube.views.ptr.PtrClassicFrameLayout;
import com.telletro.showvideo.cube.views.ptr.PtrDefaultHandler;
import com.telletro.showvideo.cube.views.ptr.PtrFrameLayout;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.GetChatroomGameListRq;
import com.telletro.showvideo.http.entity.GetChatroomGameListRs;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.LocalInformation;

import java.util.ArrayList;

/**
 * 聊天室游戏列表：下拉刷新的列表，从服务器取本房间的游戏（请求 10119）。
 * 点网页游戏（有 game_url）在游戏窗里打开，点本地的下落游戏（没有 game_url）交给监听者显示。
 */
public class ChatroomGameListView {

	private static final int REQUEST_GAME_LIST = 10119;

	private final Activity mActivity;
	private final String mRoomId;
	private final UyiChatroomGameViewListPopLogic.UyiChatroomGameViewListPopListener mListener;
	private final ArrayList<ChatroomRsEntity> mGameList = new ArrayList<ChatroomRsEntity>();
	private final PtrClassicFrameLayout mPtrFrame;
	private final GameListAdapter mAdapter;

	/**
	 * Bound to the main looper so the UI updates here run on the UI thread. The dialog and the
	 * pull header are stopped first, whatever the outcome.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what != REQUEST_GAME_LIST) {
				return;
			}
			MyDialog.getInstance().closeProgressDialog(null);
			mPtrFrame.refreshComplete();
			// A null result means the request failed. Result "1" means success. Any other result
			// shows the server's msg, if there is one, and keeps the old list.
			GetChatroomGameListRs rs = msg.getData().getParcelable("result");
			if (rs == null) {
				MyDialog.getInstance().getToast(mActivity,
						mActivity.getString(R.string.system_setting_res_serverrequestfail));
			} else if ("1".equals(rs.result)) {
				// The list is replaced, not appended, because only page 1 is ever requested. A
				// null list leaves it empty.
				mGameList.clear();
				if (rs.list != null) {
					mGameList.addAll(rs.list);
				}
				mAdapter.notifyDataSetChanged();
			} else if (!TextUtils.isEmpty(rs.msg)) {
				MyDialog.getInstance().getToast(mActivity, rs.msg);
			}
		}
	};

	public ChatroomGameListView(Activity activity, String roomId,
			UyiChatroomGameViewListPopLogic.UyiChatroomGameViewListPopListener listener) {
		mActivity = activity;
		mRoomId = roomId;
		mListener = listener;

		ListView listView = new ListView(activity);
		listView.setBackgroundColor(Color.WHITE);
		mAdapter = new GameListAdapter();
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes mGameList directly, since no header views are added to this
				// ListView.
				openGame(mGameList.get(position));
			}
		});

		mPtrFrame = new PtrClassicFrameLayout(activity);
		mPtrFrame.addView(listView, new ViewGroup.MarginLayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		mPtrFrame.setLastUpdateTimeRelateObject(this);
		mPtrFrame.setPtrHandler(new PtrDefaultHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				requestGameList();
			}
		});
	}

	public View getWebGameListView() {
		return mPtrFrame;
	}

	/**
	 * Returns the live list rather than a copy, so callers see every update the handler makes.
	 */
	public ArrayList<ChatroomRsEntity> getGameList() {
		return mGameList;
	}

	/**
	 * 重新取游戏列表
	 */
	public void onHeaderRefresh() {
		// Shows the progress dialog that the handler closes when the reply arrives. A pull refresh
		// skips the dialog and shows the header instead.
		MyDialog.getInstance().getProgressDialog(mActivity);
		requestGameList();
	}

	/**
	 * 列表窗关闭时收起加载框
	 */
	public void dismissDialog() {
		MyDialog.getInstance().closeProgressDialog(null);
	}

	private void requestGameList() {
		GetChatroomGameListRq rq = new GetChatroomGameListRq();
		LoginEntity loginEntity = DB_CommonData.getLoginInfo(mActivity);
		// Without a stored login, every user field is sent as "-1".
		if (loginEntity != null) {
			rq.userid = loginEntity.userid;
			rq.richeslevel = loginEntity.richeslevel;
			rq.age = loginEntity.age;
			rq.address = loginEntity.address;
			rq.talentlevel = loginEntity.talentlevel;
			rq.experiencelevel = loginEntity.experiencelevel;
		} else {
			rq.userid = "-1";
			rq.richeslevel = "-1";
			rq.age = "-1";
			rq.address = "-1";
			rq.talentlevel = "-1";
			rq.experiencelevel = "-1";
		}
		// Always page 1; no further pages are requested.
		rq.page = "1";
		rq.roomid = mRoomId;
		rq.version = UpdataVersionLogic.mCurrentVersion;
		rq.channelID = LocalInformation.getChannelId(mActivity);
		// The object is created only to start the request; its reply is handled in mHandler under
		// REQUEST_GAME_LIST.
		new HttpMessage(mHandler, REQUEST_GAME_LIST, rq);
	}

	// 网页游戏在游戏窗里打开，本地下落游戏交给监听者
	private void openGame(ChatroomRsEntity entity) {
		// An empty game_url marks the local drop game. Nothing happens if no listener was given.
		if (TextUtils.isEmpty(entity.game_url)) {
			if (mListener != null) {
				mListener.showLocalDropGame();
			}
		} else {
			// The popup gets the current login info, which is null when nobody is logged in.
			UyiChatroomGameViewPopLogic.getInstance(mActivity, entity,
					DB_CommonData.getLoginInfo(mActivity)).showPopupWindow();
		}
	}

	/**
	 * Converts dp to whole pixels by truncation: 10 dp at density 1.5 gives 15.
	 */
	private int dp(float value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				mActivity.getResources().getDisplayMetrics());
	}

	/**
	 * 一行：游戏图标 + 游戏名
	 */
	private class GameListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mGameList.size();
		}

		@Override
		public Object getItem(int position) {
			return mGameList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ItemHolder holder;
			// Rows are built in code once, with their views kept in an ItemHolder tag, so a
			// recycled row only gets new text and a new image.
			if (convertView == null) {
				LinearLayout row = new LinearLayout(mActivity);
				row.setOrientation(LinearLayout.HORIZONTAL);
				row.setGravity(Gravity.CENTER_VERTICAL);
				int padding = dp(10);
				row.setPadding(padding, padding, padding, padding);
				holder = new ItemHolder();
				holder.image = new ImageView(mActivity);
				holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				row.addView(holder.image, new LinearLayout.LayoutParams(dp(44), dp(44)));
				holder.name = new TextView(mActivity);
				holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				holder.name.setTextColor(Color.parseColor("#333333"));
				LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				nameParams.leftMargin = padding;
				row.addView(holder.name, nameParams);
				row.setTag(holder);
				convertView = row;
			} else {
				holder = (ItemHolder) convertView.getTag();
			}
			ChatroomRsEntity entity = mGameList.get(position);
			holder.name.setText(entity.roomname);
			if (!TextUtils.isEmpty(entity.roomimage)) {
				ImageLoader.getInstance().displayImage(entity.roomimage, holder.image);
			} else {
				// Clearing the image stops a recycled row from showing the previous game's icon.
				holder.image.setImageDrawable(null);
			}
			return convertView;
		}
	}

	private static class ItemHolder {
		ImageView image;
		TextView name;
	}
}
