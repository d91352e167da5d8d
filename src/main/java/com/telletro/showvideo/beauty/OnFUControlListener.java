package com.telletro.showvideo.beauty;

/**
 * 美颜面板（LiveroomBeautyPopLogic）调节美颜参数的接口，由 FURenderer 实现。
 */
public interface OnFUControlListener {

	/** 红润 */
	void onRedLevelSelected(float level);

	/** 亮眼 */
	void onEyeBrightSelected(float level);

	/** 美牙 */
	void onToothWhitenSelected(float level);

	/** 大眼 */
	void onEyeEnlargeSelected(float level);

	/** 瘦脸 */
	void onCheekThinningSelected(float level);

	/** 下巴 */
	void onIntensityChinSelected(float level);

	/** 额头 */
	void onIntensityForeheadSelected(float level);

	/** 瘦鼻 */
	void onIntensityNoseSelected(float level);

	/** 嘴形 */
	void onIntensityMouthSelected(float level);
}
