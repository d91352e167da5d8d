/*
 * Bundles what a chat-room video view needs so it can be passed as one argument: the host
 * activity, a video view listener, login and room data, the activity's view holder, tab,
 * like-animation and float logic, and a network flag. It holds references only and runs no logic.
 */
package com.telletro.showvideo.entity;

import android.app.Activity;

import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvideo.chatroom.ChatroomTabsLogic;
import com.telletro.showvideo.function.logic.PopularLoveLogic;
import com.telletro.showvideo.function.logic.UyiChatroomFloatLogic;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.viewholders.ChatroomActivityHolder;

import tv.danmaku.ijk.media.example.widget.media.VideoViewListener;

public class ChatroomVideoViewEntity {
	public Activity mActivity;
	public VideoViewListener mVideoViewListener;
	public LoginEntity mLoginEntity;
	public ChatroomRsEntity mChatroomRsEntity;
	public ChatroomActivityHolder mChatroomActivityHolder;
	public ChatroomTabsLogic mChatroomTabsLogic;
	public PopularLoveLogic mPopularLoveLogic;//爱心点赞动画逻辑类
	public UyiChatroomFloatLogic mUyiChatroomFloatLogic;
	public boolean isNetConnection;
}
