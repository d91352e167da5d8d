/*
 * Bottom menu on the user card that offers follow or unfollow, block or unblock, report, and
 * cancel. showPopupWindow stores the flag and the callback, builds the popup once per instance,
 * and resets the labels on every show. onClick always dismisses first, then maps the clicked view
 * to a callback method. The dismiss listener reports every close through onDestory.
 */
package com.telletro.showvideo.popwindow;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telletro.showvideo.activity.R;

/**
 * 资料卡右上角按钮弹出的菜单：关注或取消关注、拉黑或移出黑名单、举报。
 */
public class UserinfoTopRightPopLogic implements View.OnClickListener {

	/**
	 * 菜单项回调；菜单关闭时回调 onDestory
	 */
	public static abstract class CallBack {
		public abstract void callToblack();

		public abstract void callWhistleBlowing();

		public abstract void callAboutAtention(String isattention);

		/**
		 * This is called on every dismissal: after a menu item, after cancel, or after an outside
		 * touch or back key.
		 */
		public void onDestory() {
		}
	}

	private Activity mActivity;
	private PopupWindow mPopupWindow;
	private View mView;
	private TextView attention_tv;
	private TextView black_tv;
	private CallBack mCallBack;
	/**
	 * The flag from the last showPopupWindow call; it is passed back as-is to callAboutAtention.
	 */
	private String mIsattention;

	public static UserinfoTopRightPopLogic getInstance(Activity activity) {
		return new UserinfoTopRightPopLogic(activity);
	}

	private UserinfoTopRightPopLogic(Activity activity) {
		mActivity = activity;
	}

	/**
	 * @param isattention 资料卡传来的拉黑标记（isInBlack）：3 在黑名单中，其他（null、""）不在；
	 *                    关注还是取消关注由回调方按关注关系决定
	 */
	public void showPopupWindow(String isattention, CallBack callBack) {
		mIsattention = isattention;
		mCallBack = callBack;
		// The view and popup are built only on the first show. Later shows reuse them and only
		// change visibility and text, so the listeners point to the current mCallBack and
		// mIsattention.
		if (mPopupWindow == null) {
			mView = mActivity.getLayoutInflater().inflate(R.layout.popup_userinfo_topright, null);
			attention_tv = (TextView) mView.findViewById(R.id.topright_attention_tv);
			black_tv = (TextView) mView.findViewById(R.id.topright_black_tv);
			attention_tv.setOnClickListener(this);
			black_tv.setOnClickListener(this);
			mView.findViewById(R.id.topright_report_tv).setOnClickListener(this);
			mView.findViewById(R.id.topright_cancel_tv).setOnClickListener(this);
			mPopupWindow = new PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, true);
			mPopupWindow.setOutsideTouchable(true);
			mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					if (mCallBack != null) {
						mCallBack.onDestory();
					}
				}
			});
		}
		// When the flag is "3", the follow item is hidden and the block item reads as unblock. Any
		// other value, null included, shows follow and block.
		attention_tv.setVisibility("3".equals(isattention) ? View.GONE : View.VISIBLE);
		attention_tv.setText(mActivity.getString(R.string.liveroom_res_attentionroom) + "/取消关注");
		black_tv.setText("3".equals(isattention) ? "移出黑名单" : mActivity.getString(R.string.message_res_addblacklist));
		mPopupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void onClick(View v) {
		// Dismissing first closes the menu for every item, cancel included. Cancel matches none of
		// the ids below, so it only closes the menu.
		mPopupWindow.dismiss();
		if (mCallBack == null) {
			return;
		}
		int id = v.getId();
		if (id == R.id.topright_attention_tv) {
			mCallBack.callAboutAtention(mIsattention);
		} else if (id == R.id.topright_black_tv) {
			mCallBack.callToblack();
		} else if (id == R.id.topright_report_tv) {
			mCallBack.callWhistleBlowing();
		}
	}
}
