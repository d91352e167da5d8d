package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for com.tencent.mm.sdk.modelbase.BaseResp (WeChat's SDK, which can't be had): WeChat's
 * answer. errCode 0 is success, -1 a failure, -2 a payment the user cancelled.
 */
public class BaseResp {
	/**
	 * Only errCode is kept here; WeChat's own BaseResp also carries errStr and transaction.
	 */
	public int errCode;
}
