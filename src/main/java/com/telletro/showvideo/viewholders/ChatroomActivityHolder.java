/*
 * Looks up the chat-room screen's views once, by id, from an Activity whose content view is
 * already set, and keeps them in public fields for other code to use directly. The constructor
 * holds the only logic. It casts each findViewById result to its field's type and hands the
 * draw_back layout to the gesture gift view as soon as both are found. A field whose id is absent
 * from the current layout stays null. A view whose type differs from its field's type makes the
 * cast throw, and then no holder is created.
 */
package com.telletro.showvideo.viewholders;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.view.BackEditText;
import com.telletro.showvideo.view.CircleImageView;
import com.telletro.showvideo.view.GestueGiftView;
import com.telletro.showvideo.view.HorizontalListView;
import com.telletro.showvideo.view.ScreenAnimationView;
import com.telletro.showvideo.view.ScreenFrameAnimImageView;
import com.telletro.showvideo.view.StatisticsView;
import com.youth.banner.Banner;

public class ChatroomActivityHolder {

    /**
     * Stored as a plain View, so callers cast it themselves when they need a specific type.
     */
    public View tab_layout_in;
    /**
     * Never assigned by the constructor; it stays null until code outside this class stores a view
     * in it.
     */
    public View mUnreglogin;
    /**
     * Found under the animation_view and framanim_iv ids, which do not match these field names, so
     * search the layout by id rather than by field.
     */
    public ScreenAnimationView screenAnimationView;
    public ScreenFrameAnimImageView frameAnimImageView;
    /**
     * Banner widget from the com.youth.banner library, looked up under the act_banner id.
     */
    public Banner mBanner;
    public RelativeLayout videoview_layout;
    public LinearLayout addvideoview_layout;
    /**
     * From here through the progress bars, each field pairs with a connectmicro field of the same
     * type that is looked up from its own id; a change of view type in the layout must be mirrored
     * in the matching field and cast.
     */
    public RelativeLayout chatroom_videoviewloading_layout;
    public RelativeLayout chatroom_connectmicro_videoview_layout;
    public ImageView chatroom_loading_imageview;
    public ImageView chatroom_connectmicro_loading_imageview;
    public LinearLayout loading_layout;
    public LinearLayout connectmicro_loading_layout;
    public TextView chatroom_loading_textview;
    public TextView chatroom_connectmicro_loading_textview;
    public ProgressBar chatroom_loading_progressbar;
    public ProgressBar chatroom_connectmicro_loading_progressbar;
    /**
     * Custom view that the constructor wires to draw_back through setDraw_back, so it holds that
     * layout from construction on.
     */
    public GestueGiftView hdgift_rl;
    /**
     * Kept in its own field as well as handed to hdgift_rl, so the holder and the gift view
     * reference the same layout.
     */
    public RelativeLayout draw_back;
    public LinearLayout gift_float_lin;
    public LinearLayout show_by_exchange_layout_gone;
    /**
     * Its id is read from the com.huawei.android.hms.pay R class rather than the app's own R.
     */
    public TextView name_textview;
    public Button chatroom_face_btn;
    public Button send;
    public Button multifunction_btn;
    public RelativeLayout chatroom_face_layout;
    /**
     * Custom BackEditText from this package; the holder only stores it and attaches no listener.
     */
    public BackEditText send_msg;
    public RelativeLayout top_layout;
    public RelativeLayout top_operate_lin;
    public RelativeLayout upneed_layout;
    public RelativeLayout chatroom_end_relative;
    public RelativeLayout chatroom_layout;
    public RelativeLayout videoareaview_layout;
    public RelativeLayout populer_love_relativelayout;
    public LinearLayout populer_love_mongolialayer_layout;
    public ImageView love_imageview;
    public ImageView balloon_imageview;
    public ImageView guardiandefault_imageview;
    public ImageView chatroom_volume_imageview;
    public ImageView chatroom_changescreen_imageview;
    public ImageView sendbroadcast_imageview;
    public ImageView chatroom_recharge_imageview;
    public ImageView small_header_imageview;
    public ImageView exit_iv;
    public ImageView chatroom_share_img;
    public ImageView chatroom_spare;
    public LinearLayout populer_love_layout;
    public LinearLayout multifunction_layout;
    public LinearLayout openguardian_layout;
    public LinearLayout sendbroadcast_layout;
    public LinearLayout sendredenvelopes_layout;
    public LinearLayout recharge_layout;
    public LinearLayout textinput_layout;
    public LinearLayout topcount_layout;
    public LinearLayout attendvolume_layout;
    public LinearLayout carposition_layout;
    public LinearLayout dropegg_game_layout;
    public LinearLayout indiana_layout;
    public LinearLayout exchange_layout;
    public LinearLayout topandballoon_layout;
    public LinearLayout chatroom_chatedit_layout;
    public LinearLayout has_balloon_layout;
    public LinearLayout function_part_one;
    public LinearLayout function_part_two;
    public LinearLayout change_online_lin;
    public LinearLayout show_by_indiana_layout_gone;
    public TextView ballooncount_chatroom_textview;
    public TextView topcount_textview;
    public TextView chartroom_rechage_tv;
    public TextView chatroom_attention_tv;
    /**
     * The holder sets no adapter on this list.
     */
    public ListView chatroom_publicmessage_listview;
    /**
     * Both are kept as plain View without a cast, so any view type at these ids is accepted.
     */
    public View hide_chatroomend_view;
    public View look_userinfo_vw;
    public LinearLayout chatroom_end_play_layout;
    /**
     * HorizontalListView is a custom class from this package, not an Android widget.
     */
    public HorizontalListView chatroom_recommend_room_list;
    /**
     * The pk fields from here to right_photo_iv come in left and right pairs (value, username,
     * rate, photo), plus unpaired time, punishment, indicator, gift and statistics views, each
     * with its own id.
     */
    public TextView pktime_textview;
    public TextView pk_punishment_tv;
    public TextView leftvalue_textview;
    public TextView rightvalue_textview;
    public TextView pk_left_username_tv;
    public TextView pk_right_username_tv;
    public ImageView indicate_iv;
    public RelativeLayout pk_radio_rl;
    public TextView leftrate_textview;
    public RelativeLayout pk_punishment_rl;
    public TextView rightrate_textview;
    public RelativeLayout pkgift_layout;
    /**
     * Looked up under the statictics_view id, which is spelled differently from the field and the
     * class.
     */
    public StatisticsView statisticsView;
    /**
     * CircleImageView comes from this package; the left and right photos are looked up under
     * separate ids.
     */
    public CircleImageView left_photo_iv;
    public CircleImageView right_photo_iv;
    public RelativeLayout enter_room_animal_bottom_rl;
    public ImageView enter_room_anim_iv;
    public RelativeLayout single_gift_animl_area_rl;
    public ImageView single_gift_anim_iv;
    public TextView watermark_tv;
    /**
     * Found under the countdown_iv id; like every field here it is null if the current layout
     * lacks that id.
     */
    public ImageView countdown_iv;

    /**
     * Must run after the activity's content view is set, because every field comes from
     * activity.findViewById; the activity itself is not kept.
     */
    public ChatroomActivityHolder(final Activity activity) {
        // A missing id gives null rather than an exception, while a view whose type differs from
        // the cast throws ClassCastException here.
        screenAnimationView = (ScreenAnimationView) activity.findViewById(R.id.animation_view);
        frameAnimImageView = (ScreenFrameAnimImageView) activity.findViewById(R.id.framanim_iv);
        mBanner = (Banner) activity.findViewById(R.id.act_banner);
        //视频区域
        videoview_layout = (RelativeLayout) activity.findViewById(R.id.videoview_layout);
        // addvideoview_layout is cast to LinearLayout while the containers around it are
        // RelativeLayouts; the cast has to match the layout file.
        addvideoview_layout = (LinearLayout) activity.findViewById(R.id.addvideoview_layout);
        chatroom_videoviewloading_layout = (RelativeLayout) activity.findViewById(R.id.chatroom_videoviewloading_layout);
        chatroom_connectmicro_videoview_layout = (RelativeLayout) activity.findViewById(R.id.chatroom_connectmicro_videoview_layout);
        chatroom_loading_imageview = (ImageView) activity.findViewById(R.id.chatroom_loading_imageview);
        chatroom_connectmicro_loading_imageview = (ImageView) activity.findViewById(R.id.chatroom_connectmicro_loading_imageview);
        loading_layout = (LinearLayout) activity.findViewById(R.id.loading_layout);
        connectmicro_loading_layout = (LinearLayout) activity.findViewById(R.id.connectmicro_loading_layout);
        chatroom_loading_textview = (TextView) activity.findViewById(R.id.chatroom_loading_textview);
        chatroom_connectmicro_loading_textview = (TextView) activity.findViewById(R.id.chatroom_connectmicro_loading_textview);
        chatroom_loading_progressbar = (ProgressBar) activity.findViewById(R.id.chatroom_loading_progressbar);
        chatroom_connectmicro_loading_progressbar = (ProgressBar) activity.findViewById(R.id.chatroom_connectmicro_loading_progressbar);
        //底部工具条
        hdgift_rl = (GestueGiftView) activity.findViewById(R.id.hdgift_rl);
        // draw_back is looked up before the setDraw_back call so the gift view receives a found
        // layout; if hdgift_rl is absent from the layout this call throws NullPointerException and
        // construction fails.
        draw_back = (RelativeLayout) activity.findViewById(R.id.draw_back);
        hdgift_rl.setDraw_back(draw_back);
        gift_float_lin = (LinearLayout) activity.findViewById(R.id.gift_float_lin);
        show_by_exchange_layout_gone = (LinearLayout) activity.findViewById(R.id.show_by_exchange_layout_gone);
        name_textview = (TextView) activity.findViewById(com.huawei.android.hms.pay.R.id.name_textview);
        chatroom_face_btn = (Button) activity.findViewById(R.id.chatroom_face_btn);
        send = (Button) activity.findViewById(R.id.send);
        multifunction_btn = (Button) activity.findViewById(R.id.multifunction_btn);
        chatroom_face_layout = (RelativeLayout) activity.findViewById(R.id.chatroom_face_layout);
        send_msg = (BackEditText) activity.findViewById(R.id.send_msg);
        //中间区域
        top_layout = (RelativeLayout) activity.findViewById(R.id.top_layout);
        // top_operate_lin is cast to RelativeLayout although its name ends in lin; keep the cast
        // in step with the layout.
        top_operate_lin = (RelativeLayout) activity.findViewById(R.id.top_operate_lin);
        upneed_layout = (RelativeLayout) activity.findViewById(R.id.upneed_layout);

        // No cast, matching the View type of the field.
        tab_layout_in = activity.findViewById(R.id.tab_layout_in);

        //中间区域
        chatroom_end_relative = (RelativeLayout) activity.findViewById(R.id.chatroom_end_relative);
        chatroom_layout = (RelativeLayout) activity.findViewById(R.id.chatroom_layout);
        videoareaview_layout = (RelativeLayout) activity.findViewById(R.id.videoareaview_layout);
        //底部区域
        populer_love_relativelayout = (RelativeLayout) activity.findViewById(R.id.populer_love_relativelayout);
        populer_love_mongolialayer_layout = (LinearLayout) activity.findViewById(R.id.populer_love_mongolialayer_layout);
        love_imageview = (ImageView) activity.findViewById(R.id.love_imageview);//点赞
        balloon_imageview = (ImageView) activity.findViewById(R.id.balloon_imageview);//点亮氢气球
        guardiandefault_imageview = (ImageView) activity.findViewById(R.id.guardiandefault_imageview);//私语
        chatroom_volume_imageview = (ImageView) activity.findViewById(R.id.chatroom_volume_imageview);//音量按钮
        chatroom_changescreen_imageview = (ImageView) activity.findViewById(R.id.chatroom_changescreen_imageview);//切换横竖屏
        sendbroadcast_imageview = (ImageView) activity.findViewById(R.id.sendbroadcast_imageview);//发广播
        chatroom_recharge_imageview = (ImageView) activity.findViewById(R.id.chatroom_recharge_imageview);//充值
        small_header_imageview = (ImageView) activity.findViewById(R.id.small_header_imageview);//小头像
        exit_iv = (ImageView) activity.findViewById(R.id.exit_iv);//退出房间按钮
        chatroom_share_img = (ImageView) activity.findViewById(R.id.chatroom_share_img);
        chatroom_spare = (ImageView) activity.findViewById(R.id.chatroom_spare);
        populer_love_layout = (LinearLayout) activity.findViewById(R.id.populer_love_layout);
        multifunction_layout = (LinearLayout) activity.findViewById(R.id.multifunction_layout);
        openguardian_layout = (LinearLayout) activity.findViewById(R.id.openguardian_layout);  //开通守护
        sendbroadcast_layout = (LinearLayout) activity.findViewById(R.id.sendbroadcast_layout); //发送广播
        sendredenvelopes_layout = (LinearLayout) activity.findViewById(R.id.sendredenvelopes_layout); //发送红包
        recharge_layout = (LinearLayout) activity.findViewById(R.id.recharge_layout);//充值
        // The LinearLayout lookups from here to show_by_indiana_layout_gone attach nothing, so
        // visibility and listeners are left to the holder's users.
        textinput_layout = (LinearLayout) activity.findViewById(R.id.textinput_layout);
        topcount_layout = (LinearLayout) activity.findViewById(R.id.topcount_layout);
        attendvolume_layout = (LinearLayout) activity.findViewById(R.id.attendvolume_layout); //音量
        carposition_layout = (LinearLayout) activity.findViewById(R.id.carposition_layout);
        dropegg_game_layout = (LinearLayout) activity.findViewById(R.id.dropegg_game_layout);
        indiana_layout = (LinearLayout) activity.findViewById(R.id.indiana_layout);
        exchange_layout = (LinearLayout) activity.findViewById(R.id.exchange_layout);
        topandballoon_layout = (LinearLayout) activity.findViewById(R.id.topandballoon_layout);
        chatroom_chatedit_layout = (LinearLayout) activity.findViewById(R.id.chatroom_chatedit_layout);
        has_balloon_layout = (LinearLayout) activity.findViewById(R.id.has_balloon_layout);
        function_part_one = (LinearLayout) activity.findViewById(R.id.function_part_one);
        function_part_two = (LinearLayout) activity.findViewById(R.id.function_part_two);
        change_online_lin = (LinearLayout) activity.findViewById(R.id.change_online_lin);
        show_by_indiana_layout_gone = (LinearLayout) activity.findViewById(R.id.show_by_indiana_layout_gone);
        ballooncount_chatroom_textview = (TextView) activity.findViewById(R.id.ballooncount_chatroom_textview); //气球数
        topcount_textview = (TextView) activity.findViewById(R.id.topcount_textview);
        chartroom_rechage_tv = (TextView) activity.findViewById(R.id.chartroom_rechage_tv);
        chatroom_attention_tv = (TextView) activity.findViewById(R.id.chatroom_attention_tv);
        chatroom_publicmessage_listview = (ListView) activity.findViewById(R.id.chatroom_publicmessage_listview);
        hide_chatroomend_view = activity.findViewById(R.id.hide_chatroomend_view);
        look_userinfo_vw = activity.findViewById(R.id.look_userinfo_vw);//隐藏的overlay
        //房间结束页面
        chatroom_end_play_layout = (LinearLayout) activity.findViewById(R.id.chatroom_end_play_layout);
        // Cast to the custom HorizontalListView, so the layout must declare that class at this id.
        chatroom_recommend_room_list = (HorizontalListView) activity.findViewById(R.id.chatroom_recommend_room_list);
        //pk面板
        pktime_textview = (TextView) activity.findViewById(R.id.pktime_textview);
        pk_punishment_tv = (TextView) activity.findViewById(R.id.pk_punishment_tv);
        leftvalue_textview = (TextView) activity.findViewById(R.id.leftvalue_textview);
        rightvalue_textview = (TextView) activity.findViewById(R.id.rightvalue_textview);
        pk_left_username_tv = (TextView) activity.findViewById(R.id.pk_left_username_tv);
        pk_right_username_tv = (TextView) activity.findViewById(R.id.pk_right_username_tv);
        indicate_iv = (ImageView) activity.findViewById(R.id.indicate_iv);
        pk_radio_rl = (RelativeLayout) activity.findViewById(R.id.pk_radio_rl);
        leftrate_textview = (TextView) activity.findViewById(R.id.leftrate_textview);
        pk_punishment_rl = (RelativeLayout) activity.findViewById(R.id.pk_punishment_rl);
        rightrate_textview = (TextView) activity.findViewById(R.id.rightrate_textview);
        pkgift_layout = (RelativeLayout) activity.findViewById(R.id.pkgift_layout);
        statisticsView = (StatisticsView) activity.findViewById(R.id.statictics_view);
        left_photo_iv = (CircleImageView) activity.findViewById(R.id.left_photo_iv);
        right_photo_iv = (CircleImageView) activity.findViewById(R.id.right_photo_iv);


        //进入房间的图片
        enter_room_animal_bottom_rl= (RelativeLayout) activity.findViewById(R.id.enter_room_animal_bottom_rl);
        // Looked up by id like the RelativeLayout above it; the holder does not change either
        // view.
        enter_room_anim_iv= (ImageView) activity.findViewById(R.id.enter_room_anim_iv);

        //单礼物展示的地方
        single_gift_animl_area_rl= (RelativeLayout) activity.findViewById(R.id.single_gift_animl_area_rl);
        // The id keeps the animl spelling of the field name; use it exactly when editing the
        // layout.
        single_gift_anim_iv= (ImageView)activity.findViewById(R.id.single_gift_anim_iv);

        //房间水印
        watermark_tv= (TextView)activity.findViewById(R.id.watermark_tv);

        //登录后的倒计时
        countdown_iv= (ImageView) activity.findViewById(R.id.countdown_iv);
    }
}
