/*
 * Tracks whether the camera preview has started by watching push events for code 1003.
 * isPreviewSuccess reports it.
 */
package com.telletro.showvideo.pushlive;

import android.os.Bundle;

import com.tencent.rtmp.ITXLivePushListener;

/**
 * Function: 实现推流过程中的的监听回调
 *
 */
public class UyiITXLivePushListener implements ITXLivePushListener {

    /**
     * Starts false and is only ever set to true, never reset.
     */
    private boolean previewSuccess = false;
    public boolean isPreviewSuccess(){
    	return previewSuccess;
    }


    @Override
    public void onPushEvent(int event, Bundle param) {
        String msg = param.getString("EVT_MSG");

        String log = "receive event: " + event + ", " + msg;

        // 1003: 摄像头预览已启动
        if (event == 1003) {
        	previewSuccess = true;
        }
    }

    @Override
    public void onNetStatus(Bundle bundle) {

    }


}
