/*
 * Shows a bottom popup with up to two option rows whose labels depend on a type key, and dims the
 * host Activity until the popup closes. showPopupWindow inflates the layout, fills it through
 * setRankingView, shows the popup and lowers the window alpha; onDismiss raises it again. A row
 * tap reports the row's text and a row code to the callback. It then posts a message that the
 * main-thread handler turns into a dismiss. The popup is created on the first call and kept on
 * this object.
 */
package com.telletro.showvideo.popwindow;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.callback.PullDownTypeCallBack;

/**
 * 功能       弹出选项PopupWindow逻辑
 */

public class PullDownPopLogic implements PopupWindow.OnDismissListener {
	/**
	 * Type keys accepted by showPopupWindow; each one picks the labels shown on the two rows.
	 */
	public static final String PULLDOWN_KEY_AGBASEINFO_OFFICEREST = "armyGroupInfo_officerest";// 集团军军资料
	public static final String PULLDOWN_KEY_AGBASEINFO_SEC_OFFICEREST = "armyGroupInfo_sec_officerest";// 集团军副军资料
	public static final String PULLDOWN_KEY_AGBASEINFO_MEMBER = "armyGroupInfo_member";// 集团军团员资料
	public static final String PULLDOWN_KEY_CHAT = "chat";// 聊天资料
	/**
	 * Message code that the handler answers by dismissing the popup.
	 */
	private final int KEY_POPWINDOW_DISMISS = 10001;
	private String mType = "";
	private Activity mActivity;
	private PopupWindow mPopupWindow;
	private Handler mHandler;
	private PullDownTypeCallBack mCallback;

	public PullDownPopLogic(Activity activity) {
		this.mActivity = activity;
		// Bound to the main looper, so the dismiss runs on the UI thread. Returning false lets the
		// Handler's own handleMessage run afterwards, and that method does nothing here.
		mHandler = new Handler(mActivity.getMainLooper(), new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case KEY_POPWINDOW_DISMISS:
					mPopupWindow.dismiss();
					break;

				default:
					break;
				}
				return false;
			}
		});
	}

	/**
	 * Builds a new object on every call, so each caller gets its own popup and handler.
	 */
	public static PullDownPopLogic getInstance(Activity activity) {
		return new PullDownPopLogic(activity);
	}

	public void showPopupWindow(String type, PullDownTypeCallBack callback) {
		// The type has to be stored before setRankingView runs, because that method reads it to
		// choose the labels.
		mType = type;
		mCallback = callback;
		int[] coordinates = new int[2];
		// The Activity must contain a view with the id top_layout.
		View top_layout = mActivity.findViewById(R.id.top_layout);
		top_layout.getLocationInWindow(coordinates);
		int i = coordinates[1] + top_layout.getMeasuredHeight();
		// A fresh view is inflated and wired up on every call.
		View rankingView = LayoutInflater.from(mActivity).inflate(R.layout.uyi_rankingpopwindow, null);

		setRankingView(rankingView);

		if (mPopupWindow == null) {
			if (PULLDOWN_KEY_AGBASEINFO_MEMBER.equals(mType)) {
				mPopupWindow = new PopupWindow(rankingView, LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
			} else {
				mPopupWindow = new PopupWindow(rankingView, LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
			}
		}

		// Focusable and outside-touchable together with a background drawable let an outside touch
		// or the back key close the popup, which then runs onDismiss.
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);

		mPopupWindow.setAnimationStyle(R.style.PopupAnimationVertical);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

		mPopupWindow.setOnDismissListener(this);

		// Anchored to the bottom of the window; the view argument only supplies the window token.
		mPopupWindow.showAtLocation(rankingView, Gravity.BOTTOM, 0, 0);
		WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
		// Dims the whole Activity window to half opacity; onDismiss restores it to 1.
		lp.alpha = 0.5f;
		mActivity.getWindow().setAttributes(lp);
	}

	private void setRankingView(View view) {
		LinearLayout thisstatus_layout = (LinearLayout) view.findViewById(R.id.thisstatus_layout);
		final TextView thisstatus_textview = (TextView) view.findViewById(R.id.thisstatus_textview);
		LinearLayout laststatus_layout = (LinearLayout) view.findViewById(R.id.laststatus_layout);
		final TextView laststatus_textview = (TextView) view.findViewById(R.id.laststatus_textview);
		// A type that matches no branch leaves both rows with the layout's own text.
		if (PullDownPopLogic.PULLDOWN_KEY_CHAT.equals(mType)) {
			// 聊天  好友资料,加入黑名单
			thisstatus_textview.setText(mActivity.getResources().getString(R.string.message_res_friendinfo));
			laststatus_textview.setText(mActivity.getResources().getString(R.string.message_res_addblacklist));
		} else if (PULLDOWN_KEY_AGBASEINFO_OFFICEREST.equals(mType)) {
			// 集团军  修改资料,解散
			thisstatus_textview.setText(mActivity.getResources().getString(R.string.armygroup_res_modifymaterial));
			laststatus_textview.setText(mActivity.getResources()
					.getString(R.string.armygroup_res_agdissolution));
		} else if (PULLDOWN_KEY_AGBASEINFO_SEC_OFFICEREST.equals(mType)) {
			// 集团军  修改资料,退出
			thisstatus_textview.setText(mActivity.getResources().getString(R.string.armygroup_res_modifymaterial));
			laststatus_textview.setText(mActivity.getResources()
					.getString(R.string.armygroup_res_exitarmygroup));
		} else if (PULLDOWN_KEY_AGBASEINFO_MEMBER.equals(mType)) {
			thisstatus_textview.setText(mActivity.getResources().getString(R.string.armygroup_res_exitarmygroup));
			laststatus_layout.setVisibility(View.GONE);
			view.findViewById(R.id.overflow_imageview).setVisibility(View.GONE);
		}

		thisstatus_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The first row reports code 2 and the second row reports code 1, each together
				// with the label it shows.
				mCallback.pullDownTypeCallback(thisstatus_textview.getText().toString(), 2);
				// The dismiss is posted through the handler instead of done inline, so it runs
				// after this click handler returns.
				mHandler.sendEmptyMessage(KEY_POPWINDOW_DISMISS);
			}
		});

		laststatus_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mCallback.pullDownTypeCallback(laststatus_textview.getText().toString(), 1);
				mHandler.sendEmptyMessage(KEY_POPWINDOW_DISMISS);
			}
		});
	}

	@Override
	public void onDismiss() {
		// Runs on every close, whether from a row tap or an outside touch, and resets the window
		// alpha lowered in showPopupWindow.
		WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
		lp.alpha = 1f;
		mActivity.getWindow().setAttributes(lp);
	}
}
