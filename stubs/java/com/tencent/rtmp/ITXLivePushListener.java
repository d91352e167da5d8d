package com.tencent.rtmp;

import android.os.Bundle;

/**
 * Stand-in for com.tencent.rtmp.ITXLivePushListener (Tencent's live-streaming SDK, which can't be
 * had): the pusher's event and network-status callbacks.
 */
public interface ITXLivePushListener {

	void onPushEvent(int event, Bundle param);

	void onNetStatus(Bundle status);
}
