package com.tencent.rtmp;

/**
 * Stand-in for com.tencent.rtmp.TXLiveConstants (Tencent's live-streaming SDK, which can't be
 * had): the constants the app uses, with the SDK's values.
 */
public class TXLiveConstants {

	public static final int PAUSE_FLAG_PAUSE_VIDEO = 1;
	public static final int PAUSE_FLAG_PAUSE_AUDIO = 2;
}
