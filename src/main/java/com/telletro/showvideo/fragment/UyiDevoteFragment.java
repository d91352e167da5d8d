/*
 * Shows the room's contribution ranking as plain text rows and forwards taps on the guardian entry
 * to the callback. A request goes out each time the page becomes visible, but only when the
 * fragment is attached and was built with a room. The reply rebuilds mDevoteList, which the
 * ArrayAdapter shares, and touches the views only if onCreateView has run.
 */
package com.telletro.showvideo.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.FansDevoteEntity;
import com.telletro.showvideo.http.entity.GetRoomDevoteListRq;
import com.telletro.showvideo.http.entity.GetRoomDevoteListRs;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.LocalInformation;

import java.util.ArrayList;

/**
 * 房间贡献榜：页面可见时请求房间的贡献排行（10088）并列出，顶部的守护入口回调给房间去开通守护。
 */
public class UyiDevoteFragment extends Fragment {

	/**
	 * 点守护入口的回调
	 */
	public interface DevoteGuardianCallBack {
		void devoteGuardianCallBack();
	}

	private LoginEntity mLoginEntity;
	private ChatroomRsEntity mChatroomRs;
	private DevoteGuardianCallBack mCallBack;
	private ArrayList<String> mDevoteList = new ArrayList<String>();
	private ArrayAdapter<String> mAdapter;
	private TextView mEmptyView;

	/**
	 * When this constructor is used, mChatroomRs stays null, so setUserVisibleHint never sends a
	 * request.
	 */
	public UyiDevoteFragment() {
	}

	/**
	 * ValidFragment only silences lint's check on non-default fragment constructors. The three
	 * values live in plain fields, not in arguments.
	 */
	@SuppressLint("ValidFragment")
	public UyiDevoteFragment(LoginEntity loginEntity, ChatroomRsEntity chatroomRs, DevoteGuardianCallBack callBack) {
		mLoginEntity = loginEntity;
		mChatroomRs = chatroomRs;
		mCallBack = callBack;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_chatroom_devote, container, false);
		ListView listView = (ListView) view.findViewById(R.id.devote_listview);
		mEmptyView = (TextView) view.findViewById(R.id.devote_empty_tv);
		mAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, mDevoteList);
		listView.setAdapter(mAdapter);
		view.findViewById(R.id.devote_guardian_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mCallBack != null) {
					mCallBack.devoteGuardianCallBack();
				}
			}
		});
		return view;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// There is no empty-list check here, so every time the page becomes visible the ranking is
		// fetched again.
		if (isVisibleToUser && getActivity() != null && mChatroomRs != null) {
			requestDevoteList();
		}
	}

	private void requestDevoteList() {
		GetRoomDevoteListRq rq = new GetRoomDevoteListRq();
		// A null login sends "-1". A login whose userid is null sends null.
		rq.userid = mLoginEntity != null ? mLoginEntity.userid : "-1";
		rq.roomid = mChatroomRs.roomid;
		rq.version = UpdataVersionLogic.mCurrentVersion;
		rq.channelID = LocalInformation.getChannelId(getActivity());
		// The handler is bound to the main looper, so list and view updates run on the UI thread.
		new HttpMessage(new Handler(getActivity().getMainLooper(), new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				GetRoomDevoteListRs rs = (GetRoomDevoteListRs) msg.getData().getParcelable("result");
				// The list is cleared before the result is checked. A failed or empty response
				// therefore leaves the list empty and shows the empty view.
				mDevoteList.clear();
				if (rs != null && "1".equals(rs.result) && rs.list != null) {
					for (FansDevoteEntity entity : rs.list) {
						// Example: username "A" with des "B" gives "A  B". With des null the row
						// is just "A".
						mDevoteList.add(entity.username + (entity.des != null ? "  " + entity.des : ""));
					}
				}
				// mAdapter is null until onCreateView, and then only the data is kept.
				if (mAdapter != null) {
					mAdapter.notifyDataSetChanged();
					mEmptyView.setVisibility(mDevoteList.isEmpty() ? View.VISIBLE : View.GONE);
				}
				return true;
			}
		}), 10088, rq);
	}
}
