/*
 * Shows a bottom popup with share and cancel actions; choosing share dismisses the popup and opens
 * the system chooser with a text/plain intent built from ShartHolder. The completion callback
 * fires as soon as the chooser is started, not when the user has finished sharing.
 */
package com.telletro.showvideo.chatroom;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.telletro.showvideo.activity.R;

/**
 * 房间分享：弹出分享窗口，点分享后用系统的分享选择器分享房间标题、内容和链接，并回调分享完成。
 */
public class ChatroomShareLogic {

	/**
	 * 分享内容
	 */
	public static class ShartHolder {
		public String title;
		public String content;
		public String htmUrl;
		public String imgUrl;
	}

	/**
	 * 分享完成回调
	 */
	public interface ShareCallBack {
		void shareCompleteCallBack();
	}

	private Activity mActivity;
	private ShartHolder mShartHolder;
	private ShareCallBack mShareCallBack;
	private PopupWindow mPopupWindow;

	public ChatroomShareLogic(Activity activity, ShartHolder shartHolder, ShareCallBack shareCallBack) {
		mActivity = activity;
		mShartHolder = shartHolder;
		mShareCallBack = shareCallBack;
	}

	public void showPopupWindow() {
		View view = mActivity.getLayoutInflater().inflate(R.layout.popup_chatroom_share, null);
		// Focusable popup; a background drawable together with outside touchable lets a tap
		// outside dismiss it.
		mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		view.findViewById(R.id.share_system_tv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
				share();
			}
		});
		view.findViewById(R.id.share_cancel_tv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		});
		mPopupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}

	private void share() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, mShartHolder.title);
		// The text is the content and the link joined by a space, or just the link when content is
		// null; for example, "Come watch" and a link give "Come watch " followed by the link.
		intent.putExtra(Intent.EXTRA_TEXT, (mShartHolder.content != null ? mShartHolder.content + " " : "") + mShartHolder.htmUrl);
		mActivity.startActivity(Intent.createChooser(intent, mShartHolder.title));
		if (mShareCallBack != null) {
			mShareCallBack.shareCompleteCallBack();
		}
	}
}
