/*
 * Extends the Tencent push config with beauty and whitening levels stored on the instance, both 5
 * by default. Set them with setBeautyFilter first, then call builder() to get a fresh config with
 * pause, beauty and reconnect settings.
 */
package com.telletro.showvideo.pushlive;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePushConfig;
import com.telletro.showvideo.activity.MyApplicationProxy;
import com.telletro.showvideo.activity.R;

public class UyiTXLivePushConfig extends TXLivePushConfig {
    private int mBeautyLevel = 5;
    private int mWhiteningLevel = 5;

    /**
     * Configures and returns a new instance rather than this one, copying only the two levels, so
     * no other settings made on this object are carried over.
     */
    public UyiTXLivePushConfig builder(){
        UyiTXLivePushConfig mLivePushConfig = new UyiTXLivePushConfig();

        mLivePushConfig.setPauseImg(300,10);
        Bitmap bitmap = BitmapFactory.decodeResource(MyApplicationProxy.getInstance().getApplication().getResources(), R.color.list_transparent);
        mLivePushConfig.setPauseImg(bitmap);
        // ORing both flags pauses audio and video together.
        mLivePushConfig.setPauseFlag(TXLiveConstants.PAUSE_FLAG_PAUSE_VIDEO | TXLiveConstants.PAUSE_FLAG_PAUSE_AUDIO);

        mLivePushConfig.setBeautyFilter(mBeautyLevel, mWhiteningLevel);
        mLivePushConfig.setConnectRetryInterval(30);
        mLivePushConfig.setConnectRetryCount(10);

        return mLivePushConfig;
    }

    public UyiTXLivePushConfig setBeautyFilter(int beautyLevel, int whiteningLevel){
        mBeautyLevel = beautyLevel;
        mWhiteningLevel = whiteningLevel;

       return this;
    }


}
