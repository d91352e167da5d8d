package com.umeng.message;

import android.content.Context;

/**
 * Stand-in for com.umeng.message.PushAgent (Umeng's push service, which can't be had): only the
 * members the app calls. No push service exists here, so enabling it registers nothing and no
 * message ever arrives.
 */
public class PushAgent {

	private static PushAgent instance;

	private PushAgent() {
	}

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent();
		}
		return instance;
	}

	public void enable() {
	}
}
