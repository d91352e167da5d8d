/*
 * Receives the carom entity after each successful repeat send of a gift.
 */
package com.telletro.showvideo.callback;

import com.telletro.showvideo.entity.ChatroomCaromEntity;

/**
 * 连击礼物结束时回调，带上这次连击的信息。
 */
public interface ChatroomCaromCallBack {

	void caromCallBack(ChatroomCaromEntity entity);
}
