package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for com.umeng.analytics.MobclickAgent (Umeng's analytics service, which can't be had):
 * only the member the app calls. Events are counted by nobody here, so they are dropped.
 */
public class MobclickAgent {

	private MobclickAgent() {
	}

	public static void onEvent(Context context, String eventId, String label) {
	}
}
