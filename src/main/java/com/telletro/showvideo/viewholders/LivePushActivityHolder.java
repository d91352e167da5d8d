/*
 * Collects the views of the broadcaster's push screen by looking them up on the Activity itself,
 * not on an inflated layout. The constructor does all lookups once. The holder must therefore be
 * built after the Activity's content view is set; built earlier, findViewById returns null and the
 * looked-up fields stay null.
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

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.telletro.showvideo.activity.R;

public class LivePushActivityHolder {
    public    RelativeLayout chatroom_videoviewloading_layout;
    public   ImageView   chatroom_loading_imageview;
    public   LinearLayout loading_layout;
    public  TextView   chatroom_loading_textview;
    public  ProgressBar   chatroom_loading_progressbar;

    public LinearLayout preview_layout;
    public  View mUnreglogin;
    public RelativeLayout chatroom_layout,content_layout;
    /**
     * Video view from the Tencent rtmp SDK, cast from the id push_main_videoview.
     */
    public   TXCloudVideoView push_main_videoview;
    public ImageView  beauty_iv,camera_iv,exit_iv;
    public ViewPager viewPager;
    public TextView pre_camera_tv,post_camera_tv;
    /**
     * Each lookup searches the activity's window hierarchy, so each id should be unique there. A
     * view of a different class than its field makes the cast throw ClassCastException.
     */
    public LivePushActivityHolder(Activity activity){
        chatroom_videoviewloading_layout= (RelativeLayout) activity.findViewById(R.id.chatroom_videoviewloading_layout);
        chatroom_loading_imageview= (ImageView) activity.findViewById(R.id.chatroom_loading_imageview);
        loading_layout= (LinearLayout) activity.findViewById(R.id.loading_layout);
        chatroom_loading_textview= (TextView) activity.findViewById(R.id.chatroom_loading_textview);
        chatroom_loading_progressbar= (ProgressBar) activity.findViewById(R.id.chatroom_loading_progressbar);
        chatroom_layout= (RelativeLayout) activity.findViewById(R.id.chatroom_layout);
        // Uses an id constant from com.huawei.android.hms.pay.R, not the app's own R. The lookup
        // succeeds only if that integer matches the id on the view in the activity's layout.
        content_layout= (RelativeLayout) activity.findViewById(com.huawei.android.hms.pay.R.id.content_layout);

        exit_iv = (ImageView) activity.findViewById(R.id.exit_iv);

        push_main_videoview= (TXCloudVideoView) activity.findViewById(R.id.push_main_videoview);

        preview_layout= (LinearLayout) activity.findViewById(R.id.preview_layout);
        exit_iv= (ImageView) activity.findViewById(R.id.exit_iv);
        // Found by the id viewpager.
        viewPager= (ViewPager) activity.findViewById(R.id.viewpager);
        beauty_iv= (ImageView) activity.findViewById(R.id.beauty_iv);
        camera_iv= (ImageView) activity.findViewById(R.id.camera_iv);
        pre_camera_tv= (TextView) activity.findViewById(R.id.pre_camera_tv);
        post_camera_tv= (TextView) activity.findViewById(R.id.post_camera_tv);
    }
}
