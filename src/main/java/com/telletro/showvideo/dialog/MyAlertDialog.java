/*
 * An AlertDialog whose Builder assembles a title, a message, buttons and an optional tappable
 * pull-down row. When neither a second message nor a pull-down callback is set, the message uses
 * the standard AlertDialog message. Otherwise the message and the row are placed in a custom
 * vertical layout. The Builder keeps the last dialog it created so set2Message can relabel the row
 * of the dialog already on screen.
 */
package com.telletro.showvideo.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telletro.showvideo.util.DipUtils;

/**
 * 提示框：标题、内容、确定/取消按钮；可以再带一行"下拉选择"，点它时回调 PullDownCallBack，
 * 选好后用 Builder.set2Message 改这一行的文字。
 */
public class MyAlertDialog extends AlertDialog {

	/** 输入框对话框点确定时回调输入的文字 */
	public interface AlertDialogCallBack {
		void getEditText(String text);
	}

	/** 点了下拉选择行 */
	public interface PullDownCallBack {
		void pullDownClickBack();
	}

	/**
	 * Null unless create took the custom-layout branch, which is why set2Message checks it.
	 */
	private TextView mPullDownView;

	/**
	 * Protected, so instances are obtained through Builder.create.
	 */
	protected MyAlertDialog(Context context) {
		super(context);
	}

	public static class Builder {
		private final Context mContext;
		private String mTitle;
		private String mMessage;
		private String mMessage2;
		private boolean mCancelable = true;
		private String mPositiveText;
		private String mNegativeText;
		private DialogInterface.OnClickListener mPositiveListener;
		private DialogInterface.OnClickListener mNegativeListener;
		private PullDownCallBack mPullDownCallBack;
		/**
		 * The last dialog returned by create; a later create replaces it, and only that dialog's
		 * row is updated.
		 */
		private MyAlertDialog mDialog;

		public Builder(Context context) {
			mContext = context;
		}

		public Builder setTitle(String title) {
			mTitle = title;
			return this;
		}

		public Builder setMessage(String message) {
			mMessage = message;
			return this;
		}

		/** 下拉选择行的文字；对话框已创建时立即更新 */
		public Builder set2Message(String message) {
			mMessage2 = message;
			if (mDialog != null && mDialog.mPullDownView != null) {
				// Uses the same arrow suffix as create so the relabelled row looks the same.
				mDialog.mPullDownView.setText(message + "  ▼");
			}
			return this;
		}

		public Builder setPullDownCallBack(PullDownCallBack callBack) {
			mPullDownCallBack = callBack;
			return this;
		}

		public Builder setCancelable(boolean cancelable) {
			mCancelable = cancelable;
			return this;
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			mPositiveText = text;
			mPositiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			mNegativeText = text;
			mNegativeListener = listener;
			return this;
		}

		public MyAlertDialog create() {
			MyAlertDialog dialog = new MyAlertDialog(mContext);
			if (mTitle != null) {
				dialog.setTitle(mTitle);
			}
			// Setting either the second message or the callback switches to the custom layout with
			// the pull-down row.
			if (mMessage2 == null && mPullDownCallBack == null) {
				if (mMessage != null) {
					dialog.setMessage(mMessage);
				}
			} else {
				int padding = DipUtils.dip2px(mContext, 20);
				LinearLayout layout = new LinearLayout(mContext);
				layout.setOrientation(LinearLayout.VERTICAL);
				layout.setPadding(padding, padding / 2, padding, 0);
				if (mMessage != null) {
					TextView messageView = new TextView(mContext);
					messageView.setText(mMessage);
					layout.addView(messageView);
				}
				dialog.mPullDownView = new TextView(mContext);
				// A null second message shows only the arrow.
				dialog.mPullDownView.setText((mMessage2 == null ? "" : mMessage2) + "  ▼");
				dialog.mPullDownView.setTextColor(Color.parseColor("#29cc96"));
				dialog.mPullDownView.setPadding(0, padding / 2, 0, padding / 2);
				dialog.mPullDownView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The callback field is read at click time, so a later setPullDownCallBack
						// takes effect, but which layout is used was fixed when create ran.
						if (mPullDownCallBack != null) {
							mPullDownCallBack.pullDownClickBack();
						}
					}
				});
				layout.addView(dialog.mPullDownView);
				dialog.setView(layout);
			}
			dialog.setCancelable(mCancelable);
			if (mPositiveText != null) {
				// A button is added only when its text is set; a listener given with null text is
				// dropped.
				dialog.setButton(BUTTON_POSITIVE, mPositiveText, mPositiveListener);
			}
			if (mNegativeText != null) {
				dialog.setButton(BUTTON_NEGATIVE, mNegativeText, mNegativeListener);
			}
			mDialog = dialog;
			return dialog;
		}
	}
}
