package com.huawei.android.hms.agent.common.handler;

/**
 * Stand-in for com.huawei.android.hms.agent.common.handler.ConnectHandler (Huawei's HMS agent,
 * which can't be had): receives the result of HMSAgent.connect.
 */
public interface ConnectHandler {

	void onConnect(int rst);
}
