/*
 * EditText that tells a BackListener when the back key is released while it has focus. It uses
 * onKeyPreIme, which sees the key before the input method can take it.
 */
package com.telletro.showvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 输入框：软键盘弹出时按返回键会通知监听者（用来收起表情、输入栏等）。
 */
public class BackEditText extends EditText {

	private BackListener mBackListener;

	public BackEditText(Context context) {
		super(context);
	}

	public BackEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BackEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setBackListener(BackListener backListener) {
		mBackListener = backListener;
	}

	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		// Down and up events both arrive here; checking only ACTION_UP gives one callback per
		// press.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
				&& mBackListener != null) {
			mBackListener.back(this);
		}
		// The event is still passed on, so the keyboard also closes as usual after the callback.
		return super.onKeyPreIme(keyCode, event);
	}

	/**
	 * 返回键回调
	 */
	public interface BackListener {
		void back(TextView textView);
	}
}
