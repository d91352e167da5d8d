package com.tencent.rtmp;

import android.graphics.Bitmap;

/**
 * Stand-in for com.tencent.rtmp.TXLivePushConfig (Tencent's live-streaming SDK, which can't be
 * had): a plain holder of the settings the app gives the pusher.
 */
public class TXLivePushConfig {

	protected int mPauseTime = 300;
	protected int mPauseFps = 10;
	protected Bitmap mPauseImg;
	protected int mPauseFlag;
	protected int mConnectRetryInterval = 3;
	protected int mConnectRetryCount = 3;
	protected boolean mFrontCamera = true;

	public void setPauseImg(int time, int fps) {
		mPauseTime = time;
		mPauseFps = fps;
	}

	public void setPauseImg(Bitmap bitmap) {
		mPauseImg = bitmap;
	}

	public void setPauseFlag(int flag) {
		mPauseFlag = flag;
	}

	public void setConnectRetryInterval(int interval) {
		mConnectRetryInterval = interval;
	}

	public void setConnectRetryCount(int count) {
		mConnectRetryCount = count;
	}

	public void setFrontCamera(boolean front) {
		mFrontCamera = front;
	}
}
