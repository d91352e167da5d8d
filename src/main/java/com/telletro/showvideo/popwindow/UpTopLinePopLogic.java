/*
 * Builds and shows a bottom popup with the room owner's name and headline count from a
 * ChatroomRsEntity. Each getInstance call gives a new object, and each showPopupWindow inflates a
 * new view and a new PopupWindow. The close icon dismisses the popup.
 */
package com.telletro.showvideo.popwindow;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;

/**
 * 房间头条弹窗：点房间顶部的头条数后弹出，显示该房间的头条数。
 */
public class UpTopLinePopLogic {

	private Activity mActivity;
	private PopupWindow mPopupWindow;

	public static UpTopLinePopLogic getInstance(Activity activity) {
		return new UpTopLinePopLogic(activity);
	}

	private UpTopLinePopLogic(Activity activity) {
		mActivity = activity;
	}

	public void showPopupWindow(ChatroomRsEntity chatroomRs, LoginEntity loginEntity) {
		View view = mActivity.getLayoutInflater().inflate(R.layout.popup_uptopline, null);
		TextView title = (TextView) view.findViewById(R.id.uptopline_title_tv);
		TextView count = (TextView) view.findViewById(R.id.uptopline_count_tv);
		// The title is the ranking string, one space, then the username.
		title.setText(mActivity.getString(R.string.ranking_topranking_title) + " " + chatroomRs.username);
		// A missing count shows as "0" and not as empty text.
		count.setText(chatroomRs.tcount != null ? chatroomRs.tcount : "0");
		// It is focusable and full width. The empty background drawable, together with
		// setOutsideTouchable, lets a touch outside or the back key close it.
		mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		view.findViewById(R.id.uptopline_close_iv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		});
		mPopupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}
}
