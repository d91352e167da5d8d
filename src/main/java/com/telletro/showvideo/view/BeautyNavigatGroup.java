/*
 * Same single-choice behavior as BeautySelectGroup, with only the two standard constructors.
 */
package com.telletro.showvideo.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 美颜面板的导航（美肤、美型、滤镜），单选，用法同 BeautySelectGroup。
 */
public class BeautyNavigatGroup extends BeautySelectGroup {

	public BeautyNavigatGroup(Context context) {
		super(context);
	}

	public BeautyNavigatGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
