/*
 * Inflates the broadcaster-side live room overlay and keeps each child view it uses in a public
 * field for other code to drive. onCreateView, the only method, inflates
 * R.layout.fragment_livepushcontent, resolves every field by id, links the gift gesture view to
 * draw_back and returns the root. Next to the viewer-side holder, this one adds blank_view, a
 * ChildViewPagerView and two face-status images, and it has no balloon or popularity layouts.
 * Fields stay null until onCreateView runs, and calling it again rebinds them all to the new tree.
 */
package com.telletro.showvideo.viewholders;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.view.BackEditText;
import com.telletro.showvideo.view.ChildViewPagerView;
import com.telletro.showvideo.view.GestueGiftView;
import com.telletro.showvideo.view.HorizontalListView;
import com.telletro.showvideo.view.ScreenAnimationView;
import com.telletro.showvideo.view.ScreenFrameAnimImageView;
import com.youth.banner.Banner;

public class LivePushContentHolder {
    public Button chatroom_face_btn,chatroom_gift_btn,send,multifunction_btn;
    /**
     * These fields stay plain View and are never cast, so the layout may use any view class for
     * them.
     */
    public View hide_chatroomend_view,blank_view,over_audience_layout,devote_level_over_view,private_newdot_over_view;
    public RelativeLayout chatroom_face_layout;
    /**
     * Cast to the custom BackEditText, so the layout entry send_msg must be of that class.
     */
    public BackEditText send_msg;
    public ViewPager chat_viewpager;
    public RelativeLayout devote_level_lin;
    public RelativeLayout top_layout,chatroom_end_relative;
    /**
     * Cast from the id chatroom_viewpager to ChildViewPagerView. It is separate from
     * chat_viewpager, which is a plain ViewPager from its own id.
     */
    public ChildViewPagerView chatroom_viewpager;
    /**
     * Both images are cast from their own ids, facestatus1_imageview and facestatus2_imageview.
     */
    public ImageView facestatus1_imageview,facestatus2_imageview;

    public ImageView sendbroadcast_imageview, chatroom_recharge_imageview, guardiandefault_imageview, balloon_imageview,private_newdot_iv;
    public LinearLayout multifunction_layout;
    public LinearLayout openguardian_layout;
    public LinearLayout sendbroadcast_layout;
    public LinearLayout sendredenvelopes_layout;
    public LinearLayout recharge_layout;
    public LinearLayout textinput_layout;
    public LinearLayout gift_float_lin;
    public LinearLayout carposition_layout;
    public LinearLayout dropegg_game_layout, indiana_layout, exchange_layout,change_online_lin;
    public RelativeLayout top_operate_lin;
    public LinearLayout function_part_one,function_part_two,show_by_indiana_layout_gone, show_by_exchange_layout_gone, chatroom_chatedit_layout,audience_layout;
    public LinearLayout releate_message_layout;
    public TextView ballooncount_chatroom_textview, chartroom_rechage_tv,chatroom_audience_text,chat_position_tip;
    public TextView userid_tv;
    public RelativeLayout private_newdot_lin,draw_back,chatroom_giftanmi_layout;
    /**
     * Banner from the com.youth.banner library, found by the id act_banner.
     */
    public Banner mBanner;
    public ScreenAnimationView screenAnimationView;
    public ScreenFrameAnimImageView frameAnimImageView;

    public ImageView enter_room_anim_iv;
    public RelativeLayout enter_room_animal_bottom_rl;

    /**
     * Receives draw_back through setDraw_back during onCreateView.
     */
    public GestueGiftView hdgift_rl;

    public HorizontalListView audience_list_lin;
    //单个礼物动画区域
    public RelativeLayout single_gift_animl_area_rl;
    public ImageView single_gift_anim_iv;
    /**
     * Any id missing from the layout leaves its field null, and a view of an unexpected class
     * makes its cast throw ClassCastException. That exception aborts the method, so fields after
     * the failing line are not set.
     */
    public View onCreateView(LayoutInflater inflater) {
        // With a null parent, the root's layout params from XML take effect only once the caller
        // adds the returned view to a container.
        View view = inflater.inflate(R.layout.fragment_livepushcontent, null);
        // blank_view is not cast, so the layout may use any view class for it.
        blank_view= view.findViewById(R.id.blank_view);
        chat_viewpager = (ViewPager) view.findViewById(R.id.chat_viewpager);

        // Found by the id animation_view, not a name that matches the field.
        screenAnimationView = (ScreenAnimationView) view.findViewById(R.id.animation_view);
        // Found by the id framanim_iv.
        frameAnimImageView = (ScreenFrameAnimImageView) view.findViewById(R.id.framanim_iv);
        // Found by the id act_banner.
        mBanner= (Banner) view.findViewById(R.id.act_banner);
        chatroom_gift_btn= (Button) view.findViewById(R.id.chatroom_gift_btn);
        // Custom horizontal list, cast from the id audience_list_lin.
        audience_list_lin=(HorizontalListView) view.findViewById(R.id.audience_list_lin);
        chatroom_face_btn = (Button) view.findViewById(R.id.chatroom_face_btn);
        send= (Button) view.findViewById(R.id.send);
        multifunction_btn = (Button) view.findViewById(R.id.multifunction_btn);
        chatroom_face_layout = (RelativeLayout) view.findViewById(R.id.chatroom_face_layout);
        send_msg = (BackEditText) view.findViewById(R.id.send_msg);
        top_layout= (RelativeLayout) view.findViewById(R.id.top_layout);
        // The child pager is resolved apart from chat_viewpager, which was set earlier from a
        // different id.
        chatroom_viewpager = (ChildViewPagerView) view.findViewById(R.id.chatroom_viewpager);
        over_audience_layout=view.findViewById(R.id.over_audience_layout);
        chatroom_end_relative = (RelativeLayout) view.findViewById(R.id.chatroom_end_relative);
        top_operate_lin=(RelativeLayout) view.findViewById(R.id.top_operate_lin);
        sendbroadcast_imageview = (ImageView) view.findViewById(R.id.sendbroadcast_imageview);
        chatroom_recharge_imageview = (ImageView) view.findViewById(R.id.chatroom_recharge_imageview);
        guardiandefault_imageview = (ImageView) view.findViewById(R.id.guardiandefault_imageview);
        balloon_imageview = (ImageView) view.findViewById(R.id.balloon_imageview);
        show_by_exchange_layout_gone = (LinearLayout) view.findViewById(R.id.show_by_exchange_layout_gone);
        multifunction_layout = (LinearLayout) view.findViewById(R.id.multifunction_layout);
        openguardian_layout = (LinearLayout) view.findViewById(R.id.openguardian_layout);
        sendbroadcast_layout = (LinearLayout) view.findViewById(R.id.sendbroadcast_layout);
        sendredenvelopes_layout = (LinearLayout) view.findViewById(R.id.sendredenvelopes_layout);
        recharge_layout = (LinearLayout) view.findViewById(R.id.recharge_layout);
        textinput_layout = (LinearLayout) view.findViewById(R.id.textinput_layout);
        gift_float_lin= (LinearLayout) view.findViewById(R.id.gift_float_lin);
        // Both face-status images are resolved here, and both must exist in this layout.
        facestatus1_imageview= (ImageView) view.findViewById(R.id.facestatus1_imageview);
        facestatus2_imageview= (ImageView) view.findViewById(R.id.facestatus2_imageview);
        carposition_layout = (LinearLayout) view.findViewById(R.id.carposition_layout);
        dropegg_game_layout = (LinearLayout) view.findViewById(R.id.dropegg_game_layout);
        indiana_layout = (LinearLayout) view.findViewById(R.id.indiana_layout);
        exchange_layout = (LinearLayout) view.findViewById(R.id.exchange_layout);
        hide_chatroomend_view = view.findViewById(R.id.hide_chatroomend_view);
        chatroom_chatedit_layout = (LinearLayout) view.findViewById(R.id.chatroom_chatedit_layout);
        function_part_one = (LinearLayout) view.findViewById(R.id.function_part_one);
        function_part_two = (LinearLayout) view.findViewById(R.id.function_part_two);
        change_online_lin = (LinearLayout) view.findViewById(R.id.change_online_lin);
        show_by_indiana_layout_gone = (LinearLayout) view.findViewById(R.id.show_by_indiana_layout_gone);
        ballooncount_chatroom_textview = (TextView) view.findViewById(R.id.ballooncount_chatroom_textview);
        chartroom_rechage_tv = (TextView) view.findViewById(R.id.chartroom_rechage_tv);
        chatroom_audience_text = (TextView) view.findViewById(R.id.chatroom_audience_text);
        audience_layout = (LinearLayout) view.findViewById(R.id.audience_layout);





        // hdgift_rl must resolve to a real view, because setDraw_back is called on it two lines
        // later. If the id is missing, that call throws NullPointerException.
        hdgift_rl = (GestueGiftView) view.findViewById(R.id.hdgift_rl);
        draw_back = (RelativeLayout) view.findViewById(R.id.draw_back);
        // draw_back is looked up just before this call so that the gift view gets this inflation's
        // layout. Moving the call up would pass null on the first run, or the previous tree's view
        // on later runs.
        hdgift_rl.setDraw_back(draw_back);
        private_newdot_lin = (RelativeLayout) view.findViewById(R.id.private_newdot_lin);
        private_newdot_iv = (ImageView) view.findViewById(R.id.private_newdot_iv);

        chat_position_tip= (TextView) view.findViewById(R.id.chat_position_tip);

        userid_tv= (TextView) view.findViewById(R.id.userid_tv);


        chatroom_giftanmi_layout= (RelativeLayout) view.findViewById(R.id.chatroom_giftanmi_layout);
        // Looked up late, but no other line depends on it, so this order has no effect on the
        // result.
        releate_message_layout = (LinearLayout) view.findViewById(R.id.releate_message_layout);

        enter_room_animal_bottom_rl = (RelativeLayout) view.findViewById(R.id.enter_room_animal_bottom_rl);

        enter_room_anim_iv  = (ImageView) view.findViewById(R.id.enter_room_anim_iv);

        //单个礼物动画
        single_gift_animl_area_rl = (RelativeLayout) view.findViewById(R.id.single_gift_animl_area_rl);
        single_gift_anim_iv  = (ImageView) view.findViewById(R.id.single_gift_anim_iv);

        // Resolved with its overlay view. Both ids must be in the layout, or the fields stay null.
        devote_level_lin = (RelativeLayout) view.findViewById(R.id.devote_level_lin);
        devote_level_over_view= view.findViewById(R.id.devote_level_over_view);

        private_newdot_over_view= view.findViewById(R.id.private_newdot_over_view);
        // The fields now point into this tree, which the caller must attach for changes made
        // through them to be seen.
        return view;
    }







}
