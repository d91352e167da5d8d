package com.opensource.svgaplayer;

/**
 * Stand-in for com.opensource.svgaplayer.SVGAVideoEntity (the SVGA animation player, not served):
 * a parsed movie, kept as its frame rate and frame count.
 */
public class SVGAVideoEntity {

	private final int mFps;
	private final int mFrames;

	SVGAVideoEntity(int fps, int frames) {
		mFps = fps;
		mFrames = frames;
	}

	public int getFPS() {
		return mFps;
	}

	public int getFrames() {
		return mFrames;
	}
}
