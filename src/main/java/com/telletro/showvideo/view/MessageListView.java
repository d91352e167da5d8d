/*
 * ListView that passes every touch event to an optional listener before handling it normally. The
 * callback returns nothing, so the listener can watch events but cannot consume them.
 */
package com.telletro.showvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 聊天消息列表：每个触摸事件先告诉监听者（浏览消息时暂停刷新），再照常处理。
 */
public class MessageListView extends ListView {

	private DisPatchOnTouchListener mDisPatchOnTouchListener;

	public MessageListView(Context context) {
		super(context);
	}

	public MessageListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MessageListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnDisPatchOnTouchListener(DisPatchOnTouchListener listener) {
		mDisPatchOnTouchListener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (mDisPatchOnTouchListener != null) {
			mDisPatchOnTouchListener.dispatchTouchEvent(ev);
		}
		// The listener does not change the result, which is always ListView's own.
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 触摸事件回调
	 */
	public interface DisPatchOnTouchListener {
		void dispatchTouchEvent(MotionEvent ev);
	}
}
