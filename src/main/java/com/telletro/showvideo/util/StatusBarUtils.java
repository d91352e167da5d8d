/*
 * Returns the system status-bar height resource in pixels, or 0 when the platform has no such
 * resource.
 */
package com.telletro.showvideo.util;

import android.content.Context;

/**
 * 状态栏高度（像素），取系统资源 status_bar_height，取不到时为 0。
 */
public class StatusBarUtils {

	public static int getStatusBarHeight(Context context) {
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		// getIdentifier returns 0 when the resource does not exist.
		if (resourceId > 0) {
			return context.getResources().getDimensionPixelSize(resourceId);
		}
		return 0;
	}
}
