/*
 * Plays a muted live preview of a room inside a given layout. playRoomlistVideo creates a
 * VideoView that fills the layout and starts the stream. The prepared or error listener then
 * reports the outcome through the callback, which fires at most once because callBack clears it.
 * stopPlayVideo stops and removes the view and drops the callback, so later player events report
 * nothing.
 */
package com.telletro.showvideo.function.logic;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.VideoView;

import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;

/**
 * 房间列表里长按预览直播：在封面上的 layout 里放一个静音的 VideoView 播放房间的流
 * （roomVedioLink）。开始播放或播放失败时回调一次（isSuccess 分别为 true / false），
 * 调用方据此收起加载圈；stopPlayVideo 停止并移除播放器。
 */
public class RoomListVideoLogic {

	private Activity mActivity;
	private LinearLayout mVideoLayout;
	private ChatroomRsEntity mEntity;
	private UyiCommonCallBack mCallBack;
	private VideoView mVideoView;

	/**
	 * type 是调用方的播放场景（房间列表传 2）；预览只有这一种播放方式
	 */
	public RoomListVideoLogic(Activity activity, LinearLayout videoLayout, ChatroomRsEntity entity, int type,
			UyiCommonCallBack callBack) {
		this.mActivity = activity;
		this.mVideoLayout = videoLayout;
		this.mEntity = entity;
		this.mCallBack = callBack;
	}

	public void playRoomlistVideo() {
		// A missing entity or link reports failure at once, without touching the layout.
		if (mEntity == null || TextUtils.isEmpty(mEntity.roomVedioLink)) {
			callBack(false);
			return;
		}
		mVideoView = new VideoView(mActivity);
		// Removing existing children first keeps at most one preview in the layout.
		mVideoLayout.removeAllViews();
		mVideoLayout.addView(mVideoView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				mp.setVolume(0f, 0f);
				callBack(true);
			}
		});
		mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				callBack(false);
				// Returning true marks the error as handled, so VideoView does not show its own
				// error dialog.
				return true;
			}
		});
		mVideoView.setVideoURI(Uri.parse(mEntity.roomVedioLink));
		mVideoView.start();
	}

	public void stopPlayVideo() {
		if (mVideoView != null) {
			mVideoView.stopPlayback();
			mVideoLayout.removeView(mVideoView);
			mVideoView = null;
		}
		mCallBack = null;
	}

	private void callBack(boolean isSuccess) {
		if (mCallBack != null) {
			// The field is cleared before calling out, so a second event cannot reach the callback
			// again.
			UyiCommonCallBack callBack = mCallBack;
			mCallBack = null;
			callBack.commonCallback(isSuccess, null, null);
		}
	}
}
