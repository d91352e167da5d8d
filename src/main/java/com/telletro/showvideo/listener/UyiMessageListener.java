package com.telletro.showvideo.listener;

/**
 * 全站广播消息回调（由 ChatMessageService 收到广播消息时调用）
 */
public interface UyiMessageListener {

	/**
	 * @param body 消息内容
	 */
	void messageCallback(String body);
}
