/*
 * Receives the WeChat SDK's payment response and forwards its errCode as a string to the static
 * PayStyleActivity.mPayCall, when one is set, then closes. An intent the SDK cannot handle closes
 * the activity at once.
 */
package com.telletro.showvideo.activity.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.telletro.showvideo.activity.PayStyleActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付结果回调界面：微信以 <包名>.wxapi.WXPayEntryActivity 返回支付结果，
 * 转交给充值界面的 PayStyleActivity.mPayCall（"0" 成功，"-1" 失败，"-2" 取消），然后关闭。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI mMsgApi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mMsgApi = WXAPIFactory.createWXAPI(this, null);
		if (!mMsgApi.handleIntent(getIntent(), this)) {
			finish();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent pointing at the newest delivery when this activity instance is
		// reused.
		setIntent(intent);
		mMsgApi.handleIntent(intent, this);
	}

	@Override
	public void onResp(BaseResp resp) {
		if (PayStyleActivity.mPayCall != null) {
			// errCode is passed as its decimal string, so the receiver compares text such as "0"
			// rather than ints; the first argument is always true here.
			PayStyleActivity.mPayCall.commonCallback(true, String.valueOf(resp.errCode), null);
		}
		finish();
	}
}
