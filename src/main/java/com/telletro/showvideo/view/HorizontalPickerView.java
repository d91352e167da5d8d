/*
 * HorizontalScrollView subclass with no behaviour of its own; its constructors only pass their
 * arguments through.
 */
package com.telletro.showvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 横向滑动的选择条（美颜滤镜列表的外层）。
 */
public class HorizontalPickerView extends HorizontalScrollView {

	public HorizontalPickerView(Context context) {
		super(context);
	}

	public HorizontalPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HorizontalPickerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
