package com.tencent.tauth;

import android.content.Context;

/**
 * Stand-in for com.tencent.tauth.Tencent (QQ's sign-in SDK, which can't be had): only the member
 * the app calls. It signs nobody in, so signing out has nothing to remove.
 */
public class Tencent {

	public void logout(Context context) {
	}
}
