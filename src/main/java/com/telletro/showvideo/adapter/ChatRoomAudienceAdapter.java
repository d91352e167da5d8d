/*
 * Renders the room audience as plain TextViews built in code, one per string in mAudienceLists,
 * each split on the "@userid" marker. A row whose first two parts match is treated as the visitor
 * entry: it shows the name plus mFakeUserCount and ignores clicks. Every other row passes its
 * whole raw string to the callback.
 */
package com.telletro.showvideo.adapter;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.DipUtils;

import java.util.ArrayList;

/**
 * 房间观众列表：每项是以@userid分隔的观众信息（第 0 段昵称），点一项交给回调打开该观众；
 * 游客一项（第 1 段与昵称相同）显示游客人数。
 */
public class ChatRoomAudienceAdapter extends BaseAdapter {

	private Activity mActivity;
	private ArrayList<String> mAudienceLists;
	private UyiLiveInterface.IAudiencelistPopLogic mCallBack;
	/**
	 * Appended to the visitor row at bind time; after setFakeUserCount, the owner must call
	 * notifyDataSetChanged for the new value to show.
	 */
	private int mFakeUserCount = 0;

	public ChatRoomAudienceAdapter(Activity activity, ChatroomRsEntity chatroomRs,
			ArrayList<String> audienceLists, UyiLiveInterface.IAudiencelistPopLogic callBack) {
		mActivity = activity;
		mAudienceLists = audienceLists;
		mCallBack = callBack;
	}

	/** 游客人数 */
	public void setFakeUserCount(int fakeUserCount) {
		mFakeUserCount = fakeUserCount;
	}

	@Override
	public int getCount() {
		return mAudienceLists.size();
	}

	@Override
	public Object getItem(int position) {
		return mAudienceLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TextView nameView = (TextView) convertView;
		if (nameView == null) {
			nameView = new TextView(mActivity);
			nameView.setGravity(Gravity.CENTER_VERTICAL);
			nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			// Height is 44dp converted to pixels, and is set only when the view is first created.
			nameView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					DipUtils.dip2px(mActivity, 44)));
		}
		final String audience = mAudienceLists.get(position);
		// Limit -1 keeps trailing empty parts. For example, "Guest@useridGuest" gives ["Guest",
		// "Guest"] and is the visitor row, while "Guest@userid" gives ["Guest", ""] and is not.
		String[] infos = audience.split("@userid", -1);
		boolean isVisitor = infos.length > 1 && infos[0].equals(infos[1]);
		nameView.setText(isVisitor ? infos[0] + " " + mFakeUserCount : infos[0]);
		// Visitor rows get a null listener, so a recycled view drops the click handler of its
		// previous row.
		nameView.setOnClickListener(isVisitor ? null : new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mCallBack != null) {
					mCallBack.clickableSpan(audience);
				}
			}
		});
		return nameView;
	}
}
