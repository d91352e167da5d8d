package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for com.tencent.rtmp.ui.TXCloudVideoView (Tencent's live-streaming SDK, which can't be
 * had): the view the camera preview is drawn into; a plain view that draws nothing.
 */
public class TXCloudVideoView extends FrameLayout {

	public TXCloudVideoView(Context context) {
		super(context);
	}

	public TXCloudVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void onResume() {
	}

	public void onDestroy() {
	}
}
