/*
 * Wraps faceunity to apply beauty processing to a texture on every frame. The caller runs
 * onSurfaceCreated once on the render thread before the first frame, then onDrawFrame for each
 * frame, and onSurfaceDestroyed when the texture goes away. The beauty panel's setters only store
 * a level and raise isNeedUpdateFaceBeauty. The next onDrawFrame then pushes all nine parameters
 * at once and clears the flag, so a change takes effect one frame later. Tracking status is polled
 * on every frame, and the listener fires only when the status changes.
 */
package com.telletro.showvideo.beauty;

import android.content.Context;

import com.faceunity.wrapper.faceunity;

/**
 * 美颜渲染封装：在推流的纹理回调里把每一帧交给 faceunity 处理，美颜面板调节的参数在下一帧生效。
 * 初始化时把 authpack.A()（授权数据）原样交给 faceunity.fuSetup。
 */
public class FURenderer implements OnFUControlListener {

	private boolean isNeedFaceBeauty;
	private OnTrackingStatusChangedListener mOnTrackingStatusChangedListener;

	/**
	 * Frame counter passed to fuRenderToTexture; it is reset to 0 both when the surface is created
	 * and when it is destroyed.
	 */
	private int mFrameId = 0;
	/**
	 * Last reported tracking status; it starts at 0, so the listener is first called only when
	 * fuIsTracking returns something other than 0.
	 */
	private int mTrackingStatus = 0;
	/** 参数改动后在下一帧交给 faceunity */
	private boolean isNeedUpdateFaceBeauty = true;

	/**
	 * Each level starts from the shared BeautyParameterModel value and is replaced by the panel
	 * setters below.
	 */
	private float mRedLevel = BeautyParameterModel.sRedLevel;
	private float mEyeBright = BeautyParameterModel.sEyeBright;
	private float mToothWhiten = BeautyParameterModel.sToothWhiten;
	private float mEyeEnlarging = BeautyParameterModel.sEyeEnlarging;
	private float mCheekThinning = BeautyParameterModel.sCheekThinning;
	private float mIntensityChin = BeautyParameterModel.sIntensityChin;
	private float mIntensityForehead = BeautyParameterModel.sIntensityForehead;
	private float mIntensityNose = BeautyParameterModel.sIntensityNose;
	private float mIntensityMouth = BeautyParameterModel.sIntensityMouth;

	private FURenderer(Builder builder) {
		isNeedFaceBeauty = builder.needFaceBeauty;
		mOnTrackingStatusChangedListener = builder.onTrackingStatusChangedListener;
	}

	/**
	 * 在渲染线程里，第一帧之前调用
	 */
	public void onSurfaceCreated() {
		// Setup runs again on every surface creation, and the update flag is raised so the next
		// frame applies all the stored levels to the new setup.
		faceunity.fuSetup(authpack.A());
		mFrameId = 0;
		isNeedUpdateFaceBeauty = true;
	}

	/**
	 * 处理一帧，返回处理后的纹理
	 */
	public int onDrawFrame(int textureId, int width, int height) {
		// When face beauty is off, the stored levels are never sent, but the frame is still
		// rendered and tracking is still polled.
		if (isNeedFaceBeauty && isNeedUpdateFaceBeauty) {
			faceunity.fuItemSetParam("red_level", mRedLevel);
			faceunity.fuItemSetParam("eye_bright", mEyeBright);
			faceunity.fuItemSetParam("tooth_whiten", mToothWhiten);
			faceunity.fuItemSetParam("eye_enlarging", mEyeEnlarging);
			faceunity.fuItemSetParam("cheek_thinning", mCheekThinning);
			faceunity.fuItemSetParam("intensity_chin", mIntensityChin);
			faceunity.fuItemSetParam("intensity_forehead", mIntensityForehead);
			faceunity.fuItemSetParam("intensity_nose", mIntensityNose);
			faceunity.fuItemSetParam("intensity_mouth", mIntensityMouth);
			isNeedUpdateFaceBeauty = false;
		}
		int trackingStatus = faceunity.fuIsTracking();
		if (trackingStatus != mTrackingStatus) {
			mTrackingStatus = trackingStatus;
			if (mOnTrackingStatusChangedListener != null) {
				mOnTrackingStatusChangedListener.onTrackingStatusChanged(trackingStatus);
			}
		}
		// The post-increment hands the current id to faceunity and moves on for the next frame,
		// giving ids 0, 1, 2 over three frames.
		return faceunity.fuRenderToTexture(textureId, width, height, mFrameId++);
	}

	/**
	 * 纹理销毁时调用，释放 faceunity 的资源
	 */
	public void onSurfaceDestroyed() {
		mFrameId = 0;
		// Destroys the loaded items and signals device loss; onSurfaceCreated must run again
		// before the next frame is drawn.
		faceunity.fuDestroyAllItems();
		faceunity.fuOnDeviceLost();
	}

	@Override
	public void onRedLevelSelected(float level) {
		mRedLevel = level;
		isNeedUpdateFaceBeauty = true;
	}

	@Override
	public void onEyeBrightSelected(float level) {
		mEyeBright = level;
		isNeedUpdateFaceBeauty = true;
	}

	@Override
	public void onToothWhitenSelected(float level) {
		mToothWhiten = level;
		isNeedUpdateFaceBeauty = true;
	}

	@Override
	public void onEyeEnlargeSelected(float level) {
		mEyeEnlarging = level;
		isNeedUpdateFaceBeauty = true;
	}

	@Override
	public void onCheekThinningSelected(float level) {
		mCheekThinning = level;
		isNeedUpdateFaceBeauty = true;
	}

	@Override
	public void onIntensityChinSelected(float level) {
		mIntensityChin = level;
		isNeedUpdateFaceBeauty = true;
	}

	@Override
	public void onIntensityForeheadSelected(float level) {
		mIntensityForehead = level;
		isNeedUpdateFaceBeauty = true;
	}

	@Override
	public void onIntensityNoseSelected(float level) {
		mIntensityNose = level;
		isNeedUpdateFaceBeauty = true;
	}

	@Override
	public void onIntensityMouthSelected(float level) {
		mIntensityMouth = level;
		isNeedUpdateFaceBeauty = true;
	}

	/**
	 * 人脸跟踪状态变化（0 未跟踪到人脸）
	 */
	public interface OnTrackingStatusChangedListener {
		void onTrackingStatusChanged(int status);
	}

	/**
	 * Collects the options used by the constructor. Only needFaceBeauty and the tracking listener
	 * are stored; the other setters return the builder unchanged so calls can still be chained.
	 */
	public static class Builder {

		private boolean needFaceBeauty;
		private OnTrackingStatusChangedListener onTrackingStatusChangedListener;

		public Builder(Context context) {
		}

		/** 输入纹理类型；本封装只处理 0（普通 2D 纹理） */
		public Builder inputTextureType(int textureType) {
			return this;
		}

		/** 是否自建 EGL 环境；本封装总在调用方（推流的纹理回调）的 EGL 环境里渲染 */
		public Builder createEGLContext(boolean createEGLContext) {
			return this;
		}

		/** 是否把结果读回内存；本封装只返回纹理，不读回 */
		public Builder needReadBackImage(boolean needReadBackImage) {
			return this;
		}

		public Builder setNeedFaceBeauty(boolean needFaceBeauty) {
			this.needFaceBeauty = needFaceBeauty;
			return this;
		}

		public Builder setOnTrackingStatusChangedListener(OnTrackingStatusChangedListener listener) {
			this.onTrackingStatusChangedListener = listener;
			return this;
		}

		public FURenderer build() {
			return new FURenderer(this);
		}
	}
}
