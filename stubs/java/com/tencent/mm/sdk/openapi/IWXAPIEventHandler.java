package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Stand-in for com.tencent.mm.sdk.openapi.IWXAPIEventHandler (WeChat's SDK, which can't be had):
 * receives WeChat's answer in the app's wxapi entry activity.
 */
public interface IWXAPIEventHandler {

	void onResp(BaseResp resp);
}
