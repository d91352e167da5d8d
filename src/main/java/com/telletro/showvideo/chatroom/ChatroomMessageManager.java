/*
 * Builds local status lines for the chatroom connection and appends them to the public message
 * queue. Each line starts with -1@userid and is wrapped in a grey font tag, so the consumer of the
 * queue can show it like any other chat HTML.
 */
package com.telletro.showvideo.chatroom;

import android.app.Activity;
import android.os.Handler;

import com.telletro.showvideo.activity.R;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * 房间的本地提示消息：连接聊天室、连接成功、连接失败，以本地消息（-1）加进公聊队列。
 */
public class ChatroomMessageManager {

	public static final int CHATROOM_CONNECTION_ROOM = 100001;// 链接聊天室
	public static final int CHATROOM_CONNECTION_ROOM_SUCCESS = 100002;// 成功链接聊天室
	public static final int CHATROOM_CONNECTION_ROOM_FAIL = 100003;// 链接聊天室失败

	private Activity mActivity;

	public static ChatroomMessageManager getInstance(Activity activity, Handler handler) {
		return new ChatroomMessageManager(activity);
	}

	private ChatroomMessageManager(Activity activity) {
		mActivity = activity;
	}

	/**
	 * 把提示消息加进公聊队列
	 * @param msgType 100001 连接中，100002 连接成功，100003 连接失败
	 */
	public void setPulicMessage(LinkedBlockingQueue<String> publicMessageList, int msgType) {
		int resId;
		switch (msgType) {
			case CHATROOM_CONNECTION_ROOM:
				resId = R.string.chatroom_res_connection_room;
				break;
			case CHATROOM_CONNECTION_ROOM_SUCCESS:
				resId = R.string.chatroom_res_connection_success;
				break;
			case CHATROOM_CONNECTION_ROOM_FAIL:
				resId = R.string.chatroom_res_connection_fail;
				break;
			default:
				// Any other type is ignored, and nothing is queued.
				return;
		}
		// On a bounded queue that is full, add throws IllegalStateException instead of waiting.
		publicMessageList.add("-1@userid<font color='#999999'>" + mActivity.getString(resId) + "</font>");
	}
}
