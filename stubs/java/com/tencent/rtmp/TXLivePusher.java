package com.tencent.rtmp;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Stand-in for com.tencent.rtmp.TXLivePusher (Tencent's live-streaming SDK: camera and RTMP push,
 * which can't be had). A plain device: it keeps the settings it is given and the preview and
 * pushing state; it opens no camera, sends no stream, delivers no frames and reports no events.
 * startPusher refuses a URL that is not rtmp:// with -1, as the SDK does.
 */
public class TXLivePusher {

	/** The SDK's hook for processing each camera texture before it is pushed. */
	public interface VideoCustomProcessListener {
		int onTextureCustomProcess(int textureId, int width, int height);

		void onDetectFacePoints(float[] points);

		void onTextureDestoryed();
	}

	private TXLivePushConfig mConfig;
	private ITXLivePushListener mPushListener;
	private VideoCustomProcessListener mVideoProcessListener;
	private TXCloudVideoView mPreviewView;
	private String mPushUrl;
	private boolean mPushing;

	public TXLivePusher(Context context) {
	}

	public void setConfig(TXLivePushConfig config) {
		mConfig = config;
	}

	public void setPushListener(ITXLivePushListener listener) {
		mPushListener = listener;
	}

	public void setVideoProcessListener(VideoCustomProcessListener listener) {
		mVideoProcessListener = listener;
	}

	public void startCameraPreview(TXCloudVideoView view) {
		mPreviewView = view;
	}

	public void stopCameraPreview(boolean clearLastFrame) {
		mPreviewView = null;
	}

	public int startPusher(String url) {
		if (url == null || !url.startsWith("rtmp://")) {
			return -1;
		}
		mPushUrl = url;
		mPushing = true;
		return 0;
	}

	public void stopPusher() {
		mPushUrl = null;
		mPushing = false;
	}

	public boolean isPushing() {
		return mPushing;
	}

	/**
	 * Does nothing here; the SDK resumes a push that pausePusher paused.
	 */
	public void resumePusher() {
	}

	public void switchCamera() {
		if (mConfig != null) {
			mConfig.mFrontCamera = !mConfig.mFrontCamera;
		}
	}

	public boolean setExposureCompensation(float value) {
		return true;
	}

	public void setFilter(Bitmap bitmap) {
	}

	/**
	 * Ignores all four levels and always returns true, while the SDK applies the beauty, whitening
	 * and ruddy levels to the camera picture.
	 */
	public boolean setBeautyFilter(int style, int beautyLevel, int whiteningLevel, int ruddyLevel) {
		return true;
	}
}
