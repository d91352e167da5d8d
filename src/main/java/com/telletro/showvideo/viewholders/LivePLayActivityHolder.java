/*
 * Looks up the views of the live play screen from the activity's inflated layout and exposes them
 * as public fields for the activity to drive. The constructor must run after the activity's
 * content view is set, because each field is filled by a single findViewById call.
 */
package com.telletro.showvideo.viewholders;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telletro.showvideo.activity.R;

import tv.danmaku.ijk.media.example.widget.media.IjkVideoView;

public class LivePLayActivityHolder {

    public View mUnreglogin;
    public ViewPager viewPager;
    //内容层
    public RelativeLayout content_layout;
    //聊天室界面
    public RelativeLayout chatroom_layout;
    //显示视频播放的相关
    public RelativeLayout chatroom_videoviewloading_layout;
    public IjkVideoView play_main_videoview;
    public ImageView exit_iv;




    //遮罩层
    public LinearLayout loading_layout;
    public ImageView chatroom_loading_imageview;
    public ProgressBar chatroom_loading_progressbar;
    public TextView chatroom_loading_textview;


    /**
     * Each view is fetched once by id and cast to its widget type; a layout whose view types
     * differ would make the cast throw ClassCastException.
     */
    public LivePLayActivityHolder(Activity mActivity){


        chatroom_videoviewloading_layout = (RelativeLayout) mActivity.findViewById(R.id.chatroom_videoviewloading_layout);
        chatroom_layout = (RelativeLayout) mActivity.findViewById(R.id.chatroom_layout);
        play_main_videoview = (IjkVideoView) mActivity.findViewById(R.id.play_main_videoview);
        exit_iv = (ImageView) mActivity.findViewById(R.id.exit_iv);
        viewPager = (ViewPager) mActivity.findViewById(R.id.viewpager);
        content_layout = (RelativeLayout) mActivity.findViewById(com.huawei.android.hms.pay.R.id.content_layout);



        // The loading mask group: its container, image, spinner and text.
        loading_layout = (LinearLayout) mActivity.findViewById(R.id.loading_layout);
        chatroom_loading_imageview = (ImageView)mActivity.findViewById(R.id.chatroom_loading_imageview);
        chatroom_loading_progressbar = (ProgressBar)mActivity.findViewById(R.id.chatroom_loading_progressbar);
        chatroom_loading_textview = (TextView)mActivity.findViewById(R.id.chatroom_loading_textview);
    }


}
