/*
 * Holds the room's two IjkVideoView players, the host's and the linked-mic guest's, side by side
 * in one horizontal LinearLayout, each with weight 1, so when both are visible they split the
 * width equally. The guest view starts GONE, so it takes no space and the host view fills the row.
 * As an IjkPlayerBaseVideo it can be held by MediaPlayerService; ChatroomSeparateService gets it
 * from there and moves getVideoRootView into its float window. The entity given to the constructor
 * is only stored and returned.
 */
package com.telletro.showvideo.chatroom;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.telletro.showvideo.entity.ChatroomVideoViewEntity;

import tv.danmaku.ijk.media.example.services.IjkPlayerBaseVideo;
import tv.danmaku.ijk.media.example.widget.media.IjkVideoView;

/**
 * 房间的播放器：主播视频和连麦视频两个播放窗口并排放在一个布局里。
 * 房间分屏或分离到后台时，由 MediaPlayerService 保存继续使用。
 */
public class ChatroomVideoLogic extends IjkPlayerBaseVideo {

	private ChatroomVideoViewEntity mChatroomVideoViewEntity;
	private LinearLayout mVideoRootView;
	private IjkVideoView mVideoView;
	private IjkVideoView mConnectMicroVideoView;

	public ChatroomVideoLogic(Activity activity, ChatroomVideoViewEntity chatroomVideoViewEntity) {
		mChatroomVideoViewEntity = chatroomVideoViewEntity;
		// The whole layout is built with the given activity as its context.
		mVideoRootView = new LinearLayout(activity);
		mVideoRootView.setOrientation(LinearLayout.HORIZONTAL);
		mVideoView = new IjkVideoView(activity);
		mConnectMicroVideoView = new IjkVideoView(activity);
		// GONE rather than INVISIBLE, so the host view's weight alone fills the row until the
		// guest view is shown.
		mConnectMicroVideoView.setVisibility(View.GONE);
		mVideoRootView.addView(mVideoView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		mVideoRootView.addView(mConnectMicroVideoView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));
	}

	public ChatroomVideoViewEntity getChatroomVideoViewEntity() {
		return mChatroomVideoViewEntity;
	}

	public View getVideoRootView() {
		return mVideoRootView;
	}

	/** 主播视频 */
	public IjkVideoView getVideoView() {
		return mVideoView;
	}

	/** 连麦视频 */
	public IjkVideoView getConnectMicroVideoView() {
		return mConnectMicroVideoView;
	}
}
