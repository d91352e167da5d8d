/*
 * Inflates the viewer-side live room overlay and keeps each child view it uses in a public field,
 * so that other code can read and change those views directly. onCreateView is the only method. It
 * inflates R.layout.fragment_liveplaycontent, resolves every field by id, and links the gift
 * gesture view to its companion layout before returning the root. Every field is null until
 * onCreateView runs. A second call replaces all fields with views from the new inflation.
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
import com.telletro.showvideo.view.GestueGiftView;
import com.telletro.showvideo.view.HorizontalListView;
import com.telletro.showvideo.view.ScreenAnimationView;
import com.telletro.showvideo.view.ScreenFrameAnimImageView;
import com.youth.banner.Banner;

public class LivePlayContentHolder {
    /**
     * Each control here is cast to Button in onCreateView, so the layout must declare it as a
     * Button or a subclass, or the cast throws ClassCastException.
     */
    public Button chatroom_face_btn,chatroom_gift_btn,send,multifunction_btn;
    /**
     * These fields are kept as plain View and are never cast, so any view class in the layout fits
     * them.
     */
    public View hide_chatroomend_view,over_audience_layout,devote_level_over_view,private_newdot_over_view;
    public RelativeLayout chatroom_face_layout;
    /**
     * The message input is cast to the custom BackEditText, so the send_msg entry in the layout
     * must use that class.
     */
    public BackEditText send_msg;
    public ViewPager chat_viewpager;
    public RelativeLayout devote_level_lin;
    public RelativeLayout top_layout,chatroom_end_relative;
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
    public LinearLayout function_part_one,function_part_two,show_by_indiana_layout_gone, show_by_exchange_layout_gone, chatroom_chatedit_layout,has_balloon_layout,audience_layout;
    public LinearLayout releate_message_layout;
    public TextView ballooncount_chatroom_textview, chartroom_rechage_tv,chatroom_audience_text,chat_position_tip;
    public TextView userid_tv;
    public LinearLayout populer_love_mongolialayer_layout;
    public RelativeLayout populer_love_relativelayout,draw_back,private_newdot_lin,chatroom_giftanmi_layout;
    /**
     * Banner comes from the com.youth.banner library and is looked up by the id act_banner, not by
     * a name matching the field.
     */
    public Banner mBanner;
    /**
     * Found by the id animation_view, which differs from the field name.
     */
    public ScreenAnimationView screenAnimationView;
    /**
     * Found by the id framanim_iv, which differs from the field name.
     */
    public ScreenFrameAnimImageView frameAnimImageView;

    public ImageView enter_room_anim_iv;
    public RelativeLayout enter_room_animal_bottom_rl;
    /**
     * Receives draw_back through setDraw_back during onCreateView, so both views come from the
     * same inflation.
     */
    public GestueGiftView hdgift_rl;
    /**
     * Custom horizontal list, cast from the id audience_list_lin.
     */
    public HorizontalListView audience_list_lin;
    //单个礼物动画区域
    public RelativeLayout single_gift_animl_area_rl;
    public ImageView single_gift_anim_iv;

    /**
     * Each lookup returns null when its id is missing from the layout, and that field then stays
     * null. A view of an unexpected class makes its cast throw ClassCastException, which aborts
     * the method before the remaining fields are set.
     */
    public View onCreateView(LayoutInflater inflater) {
        // Passing a null parent means the root's layout params from XML are not applied until the
        // caller adds the returned view to a container. That container is always the caller's to
        // pick.
        View view = inflater.inflate(R.layout.fragment_liveplaycontent, null);
        chat_viewpager = (ViewPager) view.findViewById(R.id.chat_viewpager);
        screenAnimationView = (ScreenAnimationView) view.findViewById(R.id.animation_view);
        frameAnimImageView = (ScreenFrameAnimImageView) view.findViewById(R.id.framanim_iv);
        // The banner id is act_banner, so renaming the field does not change the lookup.
        mBanner= (Banner) view.findViewById(R.id.act_banner);
        chatroom_gift_btn= (Button) view.findViewById(R.id.chatroom_gift_btn);
        chatroom_face_btn = (Button) view.findViewById(R.id.chatroom_face_btn);
        send= (Button) view.findViewById(R.id.send);
        multifunction_btn = (Button) view.findViewById(R.id.multifunction_btn);
        chatroom_face_layout = (RelativeLayout) view.findViewById(R.id.chatroom_face_layout);
        send_msg = (BackEditText) view.findViewById(R.id.send_msg);
        top_layout= (RelativeLayout) view.findViewById(R.id.top_layout);
        hide_chatroomend_view= view.findViewById(R.id.hide_chatroomend_view);
        releate_message_layout =  (LinearLayout) view.findViewById(R.id.releate_message_layout);
        chatroom_end_relative = (RelativeLayout) view.findViewById(R.id.chatroom_end_relative);
        sendbroadcast_imageview = (ImageView) view.findViewById(R.id.sendbroadcast_imageview);
        chatroom_recharge_imageview = (ImageView) view.findViewById(R.id.chatroom_recharge_imageview);
        guardiandefault_imageview = (ImageView) view.findViewById(R.id.guardiandefault_imageview);
        balloon_imageview = (ImageView) view.findViewById(R.id.balloon_imageview);
        over_audience_layout=view.findViewById(R.id.over_audience_layout);
        audience_list_lin=(HorizontalListView) view.findViewById(R.id.audience_list_lin);
        multifunction_layout = (LinearLayout) view.findViewById(R.id.multifunction_layout);
        openguardian_layout = (LinearLayout) view.findViewById(R.id.openguardian_layout);
        sendbroadcast_layout = (LinearLayout) view.findViewById(R.id.sendbroadcast_layout);
        sendredenvelopes_layout = (LinearLayout) view.findViewById(R.id.sendredenvelopes_layout);
        recharge_layout = (LinearLayout) view.findViewById(R.id.recharge_layout);
        textinput_layout = (LinearLayout) view.findViewById(R.id.textinput_layout);
        gift_float_lin= (LinearLayout) view.findViewById(R.id.gift_float_lin);
        populer_love_relativelayout= (RelativeLayout) view.findViewById(R.id.populer_love_relativelayout);
        populer_love_mongolialayer_layout  = (LinearLayout) view.findViewById(R.id.populer_love_mongolialayer_layout);
        show_by_exchange_layout_gone = (LinearLayout) view.findViewById(R.id.show_by_exchange_layout_gone);
        carposition_layout = (LinearLayout) view.findViewById(R.id.carposition_layout);
        dropegg_game_layout = (LinearLayout) view.findViewById(R.id.dropegg_game_layout);
        indiana_layout = (LinearLayout) view.findViewById(R.id.indiana_layout);

        exchange_layout = (LinearLayout) view.findViewById(R.id.exchange_layout);

        chatroom_chatedit_layout = (LinearLayout) view.findViewById(R.id.chatroom_chatedit_layout);
        has_balloon_layout = (LinearLayout) view.findViewById(R.id.has_balloon_layout);
        function_part_one = (LinearLayout) view.findViewById(R.id.function_part_one);
        function_part_two = (LinearLayout) view.findViewById(R.id.function_part_two);
        change_online_lin = (LinearLayout) view.findViewById(R.id.change_online_lin);
        show_by_indiana_layout_gone = (LinearLayout) view.findViewById(R.id.show_by_indiana_layout_gone);
        ballooncount_chatroom_textview = (TextView) view.findViewById(R.id.ballooncount_chatroom_textview);
        chartroom_rechage_tv = (TextView) view.findViewById(R.id.chartroom_rechage_tv);
        chatroom_audience_text = (TextView) view.findViewById(R.id.chatroom_audience_text);
        top_operate_lin = (RelativeLayout) view.findViewById(R.id.top_operate_lin);
        audience_layout = (LinearLayout) view.findViewById(R.id.audience_layout);





        // hdgift_rl must resolve to a real view, because setDraw_back is called on it a few lines
        // later. If the id is missing, that call throws NullPointerException.
        hdgift_rl = (GestueGiftView) view.findViewById(R.id.hdgift_rl);
       draw_back = (RelativeLayout) view.findViewById(R.id.draw_back);

        // draw_back is looked up before this call so that the gift view gets the layout from this
        // inflation. If the call moved above the lookup, it would pass null on the first run and,
        // on later runs, the draw_back from the previous inflation.
        hdgift_rl.setDraw_back(draw_back);
        private_newdot_lin = (RelativeLayout) view.findViewById(R.id.private_newdot_lin);
        private_newdot_iv = (ImageView) view.findViewById(R.id.private_newdot_iv);

        chat_position_tip= (TextView) view.findViewById(R.id.chat_position_tip);

        userid_tv= (TextView) view.findViewById(R.id.userid_tv);


        // Container id for gift animations, separate from the single-gift area resolved below.
        chatroom_giftanmi_layout= (RelativeLayout) view.findViewById(R.id.chatroom_giftanmi_layout);

       enter_room_animal_bottom_rl = (RelativeLayout) view.findViewById(R.id.enter_room_animal_bottom_rl);

       enter_room_anim_iv  = (ImageView) view.findViewById(R.id.enter_room_anim_iv);

        //单个礼物动画
        single_gift_animl_area_rl = (RelativeLayout) view.findViewById(R.id.single_gift_animl_area_rl);
        single_gift_anim_iv  = (ImageView) view.findViewById(R.id.single_gift_anim_iv);


        // Resolved near the end with its overlay view. Both must exist in the layout, or the
        // fields stay null.
        devote_level_lin = (RelativeLayout) view.findViewById(R.id.devote_level_lin);
        devote_level_over_view= view.findViewById(R.id.devote_level_over_view);

        private_newdot_over_view= view.findViewById(R.id.private_newdot_over_view);
        // The fields now point into this returned tree, which the caller must attach for any
        // change through them to be seen.
        return view;

    }
}
