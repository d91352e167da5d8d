package com.huawei.android.hms.agent.pay.handler;

import com.huawei.hms.support.api.pay.PayResultInfo;

/**
 * Stand-in for com.huawei.android.hms.agent.pay.handler.PayHandler (Huawei's HMS agent, which
 * can't be had): receives the result of HMSAgent.Pay.pay.
 */
public interface PayHandler {

	void onResult(int retCode, PayResultInfo payInfo);
}
