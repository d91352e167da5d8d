package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;

/**
 * Stand-in for the UMeng social SDK's entry point (not served). It signs nobody in: there is no
 * sign-in to remove, so removing one completes at once with no data, and activity results carry
 * nothing for it. Signing in fails at once, as the SDK does when the platform's app is not there.
 */
public class UMShareAPI {

	private static UMShareAPI sInstance;

	public static synchronized UMShareAPI get(Context context) {
		if (sInstance == null) {
			sInstance = new UMShareAPI();
		}
		return sInstance;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
		if (listener != null) {
			listener.onStart(platform);
			listener.onComplete(platform, 1, new HashMap<String, String>());
		}
	}

	public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
		signNobodyIn(platform, listener);
	}

	public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
		signNobodyIn(platform, listener);
	}

	private void signNobodyIn(SHARE_MEDIA platform, UMAuthListener listener) {
		if (listener != null) {
			listener.onStart(platform);
			listener.onError(platform, 0, new Throwable("no sign-in service for " + platform));
		}
	}
}
