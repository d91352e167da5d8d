package com.huawei.android.hms.pay;

/**
 * Stand-in for the R class of Huawei's HMS pay library (not served): the ids of its resources that
 * the app's code names through this class. In a merged app a library's R holds the app's own ids,
 * so these are the app's.
 */
public final class R {

	public static final class id {
		public static final int content_layout = com.telletro.showvideo.activity.R.id.content_layout;
		public static final int name_textview = com.telletro.showvideo.activity.R.id.name_textview;
	}
}
