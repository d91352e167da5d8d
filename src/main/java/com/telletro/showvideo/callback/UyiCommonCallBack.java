/*
 * A single method lets any request report success or failure without needing its own interface.
 */
package com.telletro.showvideo.callback;

/**
 * 通用回调：是否成功，以及两个由调用方约定含义的字符串。
 */
public interface UyiCommonCallBack {

	void commonCallback(boolean isSuccess, String successDes, String failReason);
}
