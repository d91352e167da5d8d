package com.opensource.svgaplayer;

/**
 * Stand-in for com.opensource.svgaplayer.SVGACallback (the SVGA animation player, not served):
 * what SVGAImageView reports while it plays.
 */
public interface SVGACallback {

	void onPause();

	void onFinished();

	void onRepeat();

	void onStep(int frame, double percentage);
}
