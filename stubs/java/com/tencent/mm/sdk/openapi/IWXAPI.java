package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Stand-in for com.tencent.mm.sdk.openapi.IWXAPI (WeChat's SDK, which can't be had): the members
 * the app calls. See WXAPIFactory for what the stand-in does.
 */
public interface IWXAPI {

	boolean registerApp(String appId);

	/** Hands a request to WeChat; its answer comes back through the app's wxapi entry activity. */
	boolean sendReq(BaseReq req);

	/** Reads WeChat's answer from the intent the entry activity was started with. */
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
