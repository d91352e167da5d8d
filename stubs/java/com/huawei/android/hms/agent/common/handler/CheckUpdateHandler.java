package com.huawei.android.hms.agent.common.handler;

/**
 * Stand-in for com.huawei.android.hms.agent.common.handler.CheckUpdateHandler (Huawei's HMS agent,
 * which can't be had): receives the result of HMSAgent.checkUpdate.
 */
public interface CheckUpdateHandler {

	void onResult(int rst);
}
