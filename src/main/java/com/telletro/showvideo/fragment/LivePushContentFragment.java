/*
 * Drives the chat and control layer laid over a live broadcast: the message input with its emoji
 * and function panels, a two-page public/private chat pager, the audience list and count, activity
 * banners, and gift, car and guardian animations. A LivePushContentPresenter does the data work
 * and calls back through the interface methods here. Many of its UI updates arrive as codes
 * through updateUiHandlerMessage and are handled in handleMessage on mHandler. When the PAGEINDEX
 * argument is 0, only a blank View is built. The pop-up logics, animation logics and chat pager
 * adapter come into use only after resultOfRequestPushInfo delivers the push and room entities,
 * and a Timer then polls the audience list until onDestroy cancels it.
 */
package com.telletro.showvideo.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.IntegralMallActivity;
import com.telletro.showvideo.activity.MainMyInfoActivity;
import com.telletro.showvideo.activity.MyApplicationProxy;
import com.telletro.showvideo.activity.PayStyleActivity;
import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.activity.UyiIDGoodsActivity;
import com.telletro.showvideo.adapter.AudienceCircleAdapter;
import com.telletro.showvideo.adapter.FaceListAdapter;
import com.telletro.showvideo.balloon.UyiBalloonLogic;
import com.telletro.showvideo.beauty.FURenderer;
import com.telletro.showvideo.callback.ChatroomAudienceCallBack;
import com.telletro.showvideo.callback.ChatroomCaromCallBack;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.chatroom.CarPositionPopLogic;
import com.telletro.showvideo.chatroom.ChatroomCaromLogic;
import com.telletro.showvideo.chatroom.ChatroomGiftAnmiLogic;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.chatroom.SendBroadcastPopLogic;
import com.telletro.showvideo.chatroom.SendRedEnvelopesPopLogic;
import com.telletro.showvideo.chatroom.UyiChatroomGameViewListPopLogic;
import com.telletro.showvideo.chatroom.UyiDropGameViewPopLogic;
import com.telletro.showvideo.chatroom.UyiGuardianPopLogic;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.emoji.EmojiSpecies;
import com.telletro.showvideo.emoji.SwitcheSpan;
import com.telletro.showvideo.entity.ChatroomAnimTrailEntity;
import com.telletro.showvideo.entity.ChatroomCaromEntity;
import com.telletro.showvideo.function.logic.AnimManageLogic;
import com.telletro.showvideo.function.logic.LimitByUnPhoneLogic;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.function.logic.WebJSNativeInvoke;
import com.telletro.showvideo.gift.SendGiftPopView;
import com.telletro.showvideo.http.entity.AboutBallon;
import com.telletro.showvideo.http.entity.ActivityEntiry;
import com.telletro.showvideo.http.entity.AnimTrailEntity;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.GetRoomAudListRq;
import com.telletro.showvideo.http.entity.GetRoomAudListRs;
import com.telletro.showvideo.http.entity.GoodsListRsEntity;
import com.telletro.showvideo.http.entity.PushInfoEntity;
import com.telletro.showvideo.http.entity.UserLimitEntity;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.popwindow.AudienceListPopLogic;
import com.telletro.showvideo.popwindow.DevotePopup;
import com.telletro.showvideo.popwindow.UyiChatroomUserInfoPopLogic;
import com.telletro.showvideo.popwindow.UyiRoomUrlPopLogic;
import com.telletro.showvideo.pushlive.LivePushContentPresenter;
import com.telletro.showvideo.pushlive.PrivateChatPresenter;
import com.telletro.showvideo.pushlive.PublicChatPresenter;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.ConstantUtil;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.util.SharePreferenceSave;
import com.telletro.showvideo.util.SystemControllerUtil;
import com.telletro.showvideo.view.BackEditText;
import com.telletro.showvideo.view.ChatImageSpan;
import com.telletro.showvideo.view.GestueGiftView;
import com.telletro.showvideo.viewholders.LivePushContentHolder;
import com.telletro.showvideo.http.util.KOStringUtil;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播底部聊天内容的展示
 */
public class LivePushContentFragment extends Fragment implements LivePushContentPresenter.ILivePushContentPresenter, View.OnClickListener, UyiChatroomGameViewListPopLogic.UyiChatroomGameViewListPopListener, UyiGuardianPopLogic.IUyiGuardianPopLogic, UyiLiveInterface.IAudienceCircleAdapter, UyiLiveInterface.IParentChatForExtennal, UyiLiveInterface.IAudiencelistPopLogic, Handler.Callback {

    /**
     * 传参标识
     */
    public static final String PAGEINDEX = "pageIndex";
    /**
     * mPresenter 负责处理UI数据的方法
     */
    private LivePushContentPresenter mPresenter = new LivePushContentPresenter(this);
    /**
     * 切换聊天List 的Adapter
     */
    private ChatFragmentAdapter chatAdapter;
    /**
     * FragmentActiviy
     */
    private Activity mActivity;
    /**
     * 控件集合类
     */
    private LivePushContentHolder viewHolder;
    /**
     * 开始关播时候API详情
     */
    private PushInfoEntity pushInfoEntity;
    /**
     * 直播间基本信息
     */
    private ChatroomRsEntity mChatroomRsEntity;
    /**
     * 表情viewpager 适配器
     */
    private FaceListAdapter mFaceListAdapter;
    /**
     * 用户基本信息
     */
    private LoginEntity mLoginEntity;
    /**
     * 未绑定手机号限制工具类
     */
    private LimitByUnPhoneLogic mLimitByUnPhoneLogic;
    /**
     * 用来数据UI交互
     */
    private Handler mHandler = new Handler(this);
    /**
     * 用来显示动画特效的区域逻辑处理类
     */
    private AnimManageLogic mTopAnimManageLogic, mBottomAnimManageLogic;

    /**
     * 车位管理类
     */
    private CarPositionPopLogic mCarPositionPopLogic;
    /**
     * 直播间送礼动画逻辑工具类
     */
    private ChatroomGiftAnmiLogic mChatroomGiftAnmiLogic;
    /**
     * 连击送礼逻辑处理类
     */
    private ChatroomCaromLogic mChatroomCaromLogic;
    /**
     * 砸蛋游戏弹窗
     */
    private UyiDropGameViewPopLogic mUyiGameViewPopLogic;
    /**
     * 守护模块管理类
     */
    private UyiGuardianPopLogic mUyiGuardianPopLogic;
    /**
     * 动画游戏管理类
     */
    private UyiChatroomGameViewListPopLogic mUyiChatroomGameViewListPopLogic;
    /**
     * 发起广播管理类
     */
    private SendBroadcastPopLogic mSendBroadcastPopLogic;
    /**
     * 直播间手势送礼手势画礼物动画逻辑类
     */
    private ChatroomGiftAnmiLogic gestureGiftAnimalLLogic;
    /**
     * 直播间公共dialog
     */
    public MyDialog mMyDialog;
    /**
     * 送礼类
     */
    private SendGiftPopView sendGiftPopView;
    /**
     * 排行榜对话框
     */
    private DevotePopup devotePopup;
    /**
     * getWindow width , height ,status
     */
    private PhoneInformationUtil phoneInformationUtil;
    /**
     * 美颜sdk 操作类
     */
    private FURenderer mFURenderer;

    /**
     * Factory that stores the given bundle as the fragment arguments. The PAGEINDEX entry in it is
     * read in onCreate and decides whether onCreateView builds the real chat layer or an empty
     * placeholder.
     */
    public static LivePushContentFragment getInstant(Bundle bundle) {
        LivePushContentFragment chatFragment = new LivePushContentFragment();
        chatFragment.setArguments(bundle);
        return chatFragment;
    }

    /**
     * Keeps the host as an Activity. The cast requires the fragment to be attached to an Activity,
     * and mActivity is what the pop-up, animation and limit logics receive later.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mActivity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, or without the PAGEINDEX key, pageIndex stays 0, which makes
        // onCreateView return an empty placeholder instead of the chat layer.
        Bundle bundle = getArguments();
        if (bundle != null)
            pageIndex = bundle.containsKey(PAGEINDEX) ? bundle.getInt(PAGEINDEX) : 0;
        viewHolder = new LivePushContentHolder();
        phoneInformationUtil = PhoneInformationUtil.getInstance(getActivity());
        // The presenter gets the same argument bundle before any view exists, so it can start its
        // own setup ahead of onCreateView.
        mPresenter.onCreate(bundle);
        mMyDialog = MyDialog.getInstance();
        // Login info is read here, again in onResume and again in changeStealthToOnline, so the
        // login checks in click handlers use the most recently cached login.
        mLoginEntity = DB_CommonData.getLoginInfo(null);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // For page 0, none of the init methods run, so the viewHolder views stay unset for this
        // instance.
        if (pageIndex == 0) {
            View view = new View(getActivity());
            return view;
        } else {
            View view = viewHolder.onCreateView(inflater);
            // Listeners are attached before initChatInputEditview, which replaces the face button
            // listener set here. Face button clicks therefore reach the anonymous listener there,
            // not onClick or the presenter.
            initViewLinstener();
            initViewData();
            initChatInputEditview();
            initEmojiView();
            return view;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Login info is reloaded on every resume so that changes made in other screens, such as
        // the stealth flag used by the function panel, are seen here.
        mPresenter.onResume();
        mLoginEntity = DB_CommonData.getLoginInfo(null);
    }

    /**
     * Resets the input bar drawables to their default, unselected state and builds the chat pager
     * adapter without attaching it. Balloon image and exchange visibility come from the login
     * entity, with the first POPULARBALLOON image used when there is no login.
     */
    private void initViewData() {
        viewHolder.releate_message_layout.setBackgroundResource(R.color.list_transparent);
        viewHolder.textinput_layout.setBackgroundResource(R.drawable.selector_phoneroom_edit_bg);
        viewHolder.multifunction_btn.setBackgroundResource(R.drawable.selector_phone_chatroom_expandmore);
        viewHolder.chatroom_face_btn.setBackgroundResource(R.drawable.selector_phone_emoj_bg);
        viewHolder.chatroom_face_btn.setSelected(false);
        viewHolder.chatroom_gift_btn.setBackgroundResource(R.drawable.selector_phone_chatroom_gift);
        viewHolder.send_msg.setTextColor(getResources().getColor(R.color.white));
        viewHolder.hide_chatroomend_view.setVisibility(View.GONE);
        // The adapter is created here but set on chat_viewpager only in resultOfRequestPushInfo,
        // so the public and private chat fragments are not created before the room entity they
        // receive is known.
        chatAdapter = new ChatFragmentAdapter(getChildFragmentManager());
        if (mLoginEntity != null) {
            // The balloon image is chosen by the user's experiencelevel. Servermark bit 3 controls
            // the points exchange entry, and the same bit is checked again in isShowSnatchTreasure
            // and in the exchange click.
            viewHolder.balloon_imageview.setImageResource(UyiBalloonLogic.getPBalloonSourceId(mLoginEntity.experiencelevel));
            //服务标位，控制是否支持积分模块状态
            if (!CommonData.getServerMarkStatus(mLoginEntity.servermark, 3))
                viewHolder.exchange_layout.setVisibility(View.GONE);
        } else
            viewHolder.balloon_imageview.setImageResource(UyiBalloonLogic.POPULARBALLOON[0]);

        // The top and bottom areas get separate AnimManageLogic instances with the same arguments,
        // so a gift track in the top area and a car or guardian track in the bottom area can run
        // at the same time.
        mTopAnimManageLogic = new AnimManageLogic(mActivity, 2, "3");
        mBottomAnimManageLogic = new AnimManageLogic(mActivity, 2, "3");
        // The bottom area's end callback drains bottomAnimals first in, first out. For example, if
        // a car and then a guardian are queued while an animation runs, the car starts when that
        // one ends, and the guardian starts when the car ends.
        mBottomAnimManageLogic.setAnimalEndCallBack(new AnimManageLogic.AnimalEndListener() {
            @Override
            public void quitAnimalEnd() {
                super.quitAnimalEnd();
                if (bottomAnimals.size() > 0)
                    playTrackAnimation(bottomAnimals.remove(0));
            }
        });
    }

    /**
     * 初始化控件点击监听器
     */
    private void initViewLinstener() {
        // Every control here routes to onClick, which forwards the view to the presenter before
        // its own switch runs.
        viewHolder.multifunction_btn.setOnClickListener(this);
        viewHolder.openguardian_layout.setOnClickListener(this);
        viewHolder.sendredenvelopes_layout.setOnClickListener(this);
        viewHolder.sendbroadcast_layout.setOnClickListener(this);
        viewHolder.carposition_layout.setOnClickListener(this);
        viewHolder.dropegg_game_layout.setOnClickListener(this);
        viewHolder.indiana_layout.setOnClickListener(this);
        viewHolder.exchange_layout.setOnClickListener(this);
        viewHolder.recharge_layout.setOnClickListener(this);
        viewHolder.change_online_lin.setOnClickListener(this);
        viewHolder.over_audience_layout.setOnClickListener(this);
        viewHolder.chatroom_face_btn.setOnClickListener(this);
        viewHolder.send.setOnClickListener(this);
        viewHolder.chatroom_gift_btn.setOnClickListener(this);
        viewHolder.private_newdot_over_view.setOnClickListener(this);
        viewHolder.devote_level_over_view.setOnClickListener(this);
        //ViewPager切换聊天内容的监听器
        viewHolder.chat_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0)//切换到公聊
                    switchClickType(100);
                else if (position == 1)//切换到私聊
                    switchClickType(101);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 初始化聊天文本框输入类(点击文本框的触控监听器<br>TagEditText 回退键监听器)
     */
    private void initChatInputEditview() {
        // The input starts non-focusable, so a tap cannot raise the keyboard until the touch
        // listener below has run its permission checks.
        viewHolder.send_msg.setFocusable(false);
        viewHolder.send_msg.setFocusableInTouchMode(false);

        viewHolder.send_msg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On each touch down, focus is first removed, then given back only if every check
                // passes in this order: phone bound (servermark bit 1), no public limit
                // (r_auth.spublic "2" in type 100), no private limit (r_auth.sprivate "2" in type
                // 101), and no remaining ban time.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    viewHolder.send_msg.setFocusable(false);
                    viewHolder.send_msg.setFocusableInTouchMode(false);
                    if (!CommonData.getServerMarkStatus(mLoginEntity.servermark, 1))
                        //未绑定手机号
                        mLimitByUnPhoneLogic.setHandlerMessage(1);
                    else if (mPresenter.getCurrentChatType() == 100 && pushInfoEntity != null && pushInfoEntity.r_auth != null && "2".equals(pushInfoEntity.r_auth.spublic)) {
                        //公屏限制
                        mMyDialog.getToast(mActivity, pushInfoEntity.r_auth.publicdes);
                    } else if (mPresenter.getCurrentChatType() == 101 && pushInfoEntity != null && pushInfoEntity.r_auth != null && "2".equals(pushInfoEntity.r_auth.sprivate)) {
                        //私聊限制
                        mMyDialog.getToast(mActivity, pushInfoEntity.r_auth.privatedes);
                    } else {
                        String banchatTime = SharePreferenceSave.getInstance(getActivity()).getParameterSharePreference("BANCHATTIME");
                        // BANCHATTIME holds remaining ban seconds as text and is counted down by
                        // the timer started in handleMessage case 6. For example, "125" gives
                        // ceil(125 / 60.0) = 3, so the toast reports 3 minutes.
                        if (!TextUtils.isEmpty(banchatTime) && !"null".equals(banchatTime) && Integer.parseInt(banchatTime) > 0) {
                            double mTempTime = Math.ceil(Double.parseDouble(banchatTime) / 60d);
                            mMyDialog.getToast(getActivity(), String.format(getString(R.string.chatroom_res_banchat_time), (int) mTempTime + ""));
                        } else {
                            viewHolder.send_msg.setFocusable(true);
                            viewHolder.send_msg.setFocusableInTouchMode(true);
                            viewHolder.send_msg.requestFocus();
                        }
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP)
                    shutUnnecesseryView(viewHolder.send_msg);
                return false;
            }
        });
        //表情按钮监听器
        viewHolder.chatroom_face_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs the same permission checks as the input's touch listener, then toggles
                // between the emoji panel and the soft keyboard. Nothing happens here without a
                // login.
                if (mLoginEntity != null)
                    if (!CommonData.getServerMarkStatus(mLoginEntity.servermark, 1))
                        //未绑定手机号
                        mLimitByUnPhoneLogic.setHandlerMessage(1);
                    else if (mPresenter.getCurrentChatType() == 100 && pushInfoEntity != null && pushInfoEntity.r_auth != null && "2".equals(pushInfoEntity.r_auth.spublic)) {
                        //公屏限制
                        mMyDialog.getToast(mActivity, pushInfoEntity.r_auth.publicdes);
                    } else if (mPresenter.getCurrentChatType() == 101 && pushInfoEntity != null && pushInfoEntity.r_auth != null && "2".equals(pushInfoEntity.r_auth.sprivate)) {
                        //私聊限制
                        mMyDialog.getToast(mActivity, pushInfoEntity.r_auth.privatedes);
                    } else {
                        String banchatTime = SharePreferenceSave.getInstance(getActivity()).getParameterSharePreference("BANCHATTIME");
                        if (!TextUtils.isEmpty(banchatTime) && !"null".equals(banchatTime) && Integer.parseInt(banchatTime) > 0) {
                            double mTempTime = Math.ceil(Double.parseDouble(banchatTime) / 60d);
                            mMyDialog.getToast(getActivity(), String.format(getString(R.string.chatroom_res_banchat_time), (int) mTempTime + ""));
                        } else if (viewHolder.chatroom_face_layout.getVisibility() == View.GONE) {
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    shutUnnecesseryView(viewHolder.chatroom_face_btn);
                                }
                            }, 100);
                            viewHolder.send_msg.setSelection(viewHolder.send_msg.getSelectionStart());
                        } else {
                            if (!viewHolder.send_msg.isFocusable() || !viewHolder.send_msg.isFocusableInTouchMode()) {
                                viewHolder.send_msg.setFocusable(true);
                                viewHolder.send_msg.setFocusableInTouchMode(true);
                                viewHolder.send_msg.requestFocus();
                            }
                            shutUnnecesseryView(viewHolder.send_msg);

                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    SystemControllerUtil.getInstance(getActivity()).startKeybroad(viewHolder.send_msg);
                                }
                            }, 50);
                        }
                    }
            }
        });
        //TagEditText 回退键监听器
        viewHolder.send_msg.setBackListener(new BackEditText.BackListener() {
            @Override
            public void back(TextView textView) {
                shutUnnecesseryView(null);
            }
        });

        viewHolder.send_msg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button and the gift/beauty button share one slot. Send shows only while
                // the input holds text, so clearEditText swaps the gift button back.
                if (!TextUtils.isEmpty(s) && s.length() > 0) {
                    viewHolder.send.setVisibility(View.VISIBLE);
                    viewHolder.chatroom_gift_btn.setVisibility(View.GONE);
                } else {
                    viewHolder.send.setVisibility(View.GONE);
                    viewHolder.chatroom_gift_btn.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initEmojiView() {
        // The emoji adapter is built once and reused if the view is created again. Its callback
        // receives the chosen emoji as a drawable id in string form.
        if (mFaceListAdapter == null) {
            UyiCommonCallBack faceCallBack = new UyiCommonCallBack() {
                @Override
                public void commonCallback(boolean isSuccess, String successDes, String failReason) {
                    //删除表情按钮
                    if (successDes.equals(String.valueOf(R.drawable.face_delete_img)))
                        viewHolder.send_msg.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                    else
                        insertIcon(SwitcheSpan.getEmojiResIdTo16(successDes), Integer.parseInt(successDes));
                }
            };
            mFaceListAdapter = new FaceListAdapter(getActivity(), EmojiSpecies.getInstance().mEmoPages, faceCallBack);
        }
        viewHolder.chatroom_viewpager.setAdapter(mFaceListAdapter);
        viewHolder.chatroom_viewpager.setCurrentItem(0);
        viewHolder.chatroom_viewpager.setPageMargin(0);
        viewHolder.chatroom_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The indicator has only two dots, so only pages 0 and 1 change them. Any other
                // page leaves the dots as they were.
                if (position == 0) {
                    viewHolder.facestatus1_imageview.setBackgroundResource(R.drawable.face_point_select);
                    viewHolder.facestatus2_imageview.setBackgroundResource(R.drawable.face_point_unselect);
                } else if (position == 1) {
                    viewHolder.facestatus1_imageview.setBackgroundResource(R.drawable.face_point_unselect);
                    viewHolder.facestatus2_imageview.setBackgroundResource(R.drawable.face_point_select);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 文字表情插入到输入框中
     *
     * @param title 表情文字
     * @param id    表情号码
     */
    public void insertIcon(String title, int id) {
        // Inserts only while the current text is shorter than the maximum length read from the
        // input. The image span covers the whole title, so the emoji shows and deletes as one
        // image. Example: selection 3..5 and a 4-char title replace that range, and the cursor
        // moves to 4 + 3 = 7.
        if (ChatroomUtil.getMaxLength(viewHolder.send_msg) > viewHolder.send_msg.getText().length()) {
            SpannableString ss = new SpannableString(title);
            ChatImageSpan span = new ChatImageSpan(getActivity(), id, ChatImageSpan.ALIGN_FONTCENTER);
            ss.setSpan(span, 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            int start = viewHolder.send_msg.getSelectionStart();
            int end = viewHolder.send_msg.getSelectionEnd();
            if (start == end) {
                viewHolder.send_msg.getText().insert(start, ss);
            } else {
                viewHolder.send_msg.getText().replace(start, end, ss);
            }
            viewHolder.send_msg.setSelection(ss.length() + start);
        }
    }

    @Override
    public void resultOfRequestPushInfo(PushInfoEntity pushInfoEntity, ChatroomRsEntity mChatroomRsEntity) {
        // Both entities are stored even when null, so later checks see the latest values. Views
        // and helpers are set up only when the host activity and push entity are both present.
        this.mChatroomRsEntity = mChatroomRsEntity;
        this.pushInfoEntity = pushInfoEntity;
        if (mActivity != null && pushInfoEntity != null) {
            viewHolder.blank_view.setVisibility(View.GONE);
            // From here on, the gift button shows the beauty drawable, and its click in onClick
            // opens the beauty pop-up.
            viewHolder.chatroom_gift_btn.setBackgroundResource(R.drawable.selector_startpush_beauty_bg);
            setAudListData(pushInfoEntity.count, true);
            viewHolder.ballooncount_chatroom_textview.setText(pushInfoEntity.userpopular);
            if (!TextUtils.isEmpty(pushInfoEntity.watermark))
                viewHolder.userid_tv.setText(Html.fromHtml(pushInfoEntity.watermark));

            // The car-position and drop-game pop-ups are obtained here with the room entity and a
            // 314 dp window size. Clicks and onDestroy that use them depend on this method having
            // run.
            mCarPositionPopLogic = CarPositionPopLogic.getInstance(mActivity, mChatroomRsEntity).setWindowsSize(DipUtils.dip2px(getActivity(), 314));
            mUyiGameViewPopLogic = UyiDropGameViewPopLogic.getInstance(mActivity, mChatroomRsEntity, mPresenter).setWindowsSize(DipUtils.dip2px(getActivity(), 314));
            // Two gift animation logics share the same layout. playGiftanimation cancels or checks
            // each one separately when deciding which animation may play.
            mChatroomGiftAnmiLogic = new ChatroomGiftAnmiLogic(mActivity, viewHolder.chatroom_giftanmi_layout);
            gestureGiftAnimalLLogic = new ChatroomGiftAnmiLogic(mActivity, viewHolder.chatroom_giftanmi_layout);
            // When a combo send fires, the images drawn in the gesture gift view are cleared and
            // the gift message is sent through the presenter with the count, target, goods, send
            // result and combo count from the entity.
            mChatroomCaromLogic = ChatroomCaromLogic.getInstance(mActivity, mChatroomRsEntity, mLoginEntity, new ChatroomCaromCallBack() {
                @Override
                public void caromCallBack(ChatroomCaromEntity entity) {
                    viewHolder.hdgift_rl.removeImageViews();
                    mPresenter.handlerSendGiftMessage(entity.mCount, entity.mSendTo, entity.mGoodsListEntity, entity.sendGiftByTypeRs, entity.mCaromCount);
                }
            });
            // A limit of "-1", or one that is not numeric, leaves the input without a length
            // filter. For example, "30" caps input at 30 characters. handleMessage case 40
            // reapplies the same rule when limits change.
            if (pushInfoEntity.r_auth != null && !"-1".equals(pushInfoEntity.r_auth.limit) && CommonData.isNumeric(pushInfoEntity.r_auth.limit)) {
                int limit = Integer.valueOf(pushInfoEntity.r_auth.limit);
                viewHolder.send_msg.setFilters(new InputFilter[]{new InputFilter.LengthFilter(limit)});
            }
            mLimitByUnPhoneLogic = new LimitByUnPhoneLogic(mActivity, mLoginEntity);
            audienceListPopLogic = AudienceListPopLogic.getInstance(mActivity, mChatroomRsEntity, this);
            // Setting the adapter now makes the pager create its chat fragments, and getItem
            // passes them the room entity just stored above.
            viewHolder.chat_viewpager.setAdapter(chatAdapter);

            addActivityBanner(pushInfoEntity);

            audienceAdapter = new AudienceCircleAdapter(mActivity, mChatroomRsEntity.roomid, this);
            viewHolder.audience_list_lin.setAdapter(audienceAdapter);
            // ptime sets the polling interval in seconds, with 5 used when it is not numeric. For
            // example, "10" polls every 10000 ms. The first poll runs at once on the Timer's
            // thread, and the reply comes back to mHandler as code 10123.
            period = CommonData.isNumeric(pushInfoEntity.ptime) ? Integer.valueOf(pushInfoEntity.ptime) : 5;
            requestAudienceTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    requestAudienceList();
                }
            }, 0, period * 1000);
            int barHeight = phoneInformationUtil.getStatusBarHeight();
            // The top padding leaves 270 dp above the bottom of the screen for the chat list. For
            // example, a 1920 px screen at density 3 with a 72 px status bar gets 1920 - 810 - 72
            // = 1038 px of padding.
            viewHolder.chat_viewpager.setPadding(0, (phoneInformationUtil.getScreenH() - DipUtils.dip2px(getActivity(), 270)) - barHeight, 0, 0);
        }
    }

    @Override
    public void resuleOfCreateChattRoom() {
        // The beauty renderer is fetched only after the presenter reports that the chat room was
        // created.
        initShapeFace();
    }

    //请求观众列表
    private Timer requestAudienceTimer = new Timer();
    /**
     * 0 selects the placeholder view in onCreateView. Any other value builds the full chat layer.
     */
    private int pageIndex = 0;
    /**
     * Seconds between audience polls, replaced from pushInfoEntity.ptime in
     * resultOfRequestPushInfo.
     */
    private int period = 5;

    /**
     * Missing user or room ids are sent as "-1", and only page "1" is ever requested. HttpMessage
     * delivers the response to mHandler with what 10123, which handleMessage passes here only
     * while the fragment is added.
     */
    private void requestAudienceList() {
        GetRoomAudListRq mGetRoomAudListRq = new GetRoomAudListRq();
        if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid))
            mGetRoomAudListRq.userid = mLoginEntity.userid;
        else
            mGetRoomAudListRq.userid = "-1";
        if (mChatroomRsEntity != null && !TextUtils.isEmpty(mChatroomRsEntity.roomid))
            mGetRoomAudListRq.roomid = mChatroomRsEntity.roomid;
        else
            mGetRoomAudListRq.roomid = "-1";
        mGetRoomAudListRq.page = "1";
        mGetRoomAudListRq.channelID = LocalInformation.getChannelId(getActivity());
        mGetRoomAudListRq.version = UpdataVersionLogic.mCurrentVersion;
        new HttpMessage(mHandler, 10123, mGetRoomAudListRq);
    }

    private void updataAudiencelist(Message msg) {
        // The response is read as the "result" parcelable. The list is replaced only when result
        // is "1" and the list is non-empty, so a failed or empty reply keeps the previously shown
        // audience.
        GetRoomAudListRs mGetRoomAudListRs = msg.getData().getParcelable("result");
        if (mGetRoomAudListRs != null && "1".equals(mGetRoomAudListRs.result) && mGetRoomAudListRs.list.size() > 0) {
            audienceAdapter.setAudienceLists(mGetRoomAudListRs.list);
            audienceAdapter.notifyDataSetChanged();
        }
        // A period below 1 stops further polling by cancelling the shared timer.
        if (period < 1)
            requestAudienceTimer.cancel();
    }

    @Override
    public void onClick(View view) {
        // The presenter sees every click routed here first, including ones the switch below does
        // not handle.
        mPresenter.onClick(view);
        switch (view.getId()) {
            case R.id.indiana_layout:
                // Most entries below act only with a login entity, so without one the click has
                // only the presenter's effect.
                if (mLoginEntity != null) {
                    shutUnnecesseryView(null);
                    //使用夺宝功能
                    startActivity(new Intent(getActivity(), UyiIDGoodsActivity.class));
                }
                break;
            case R.id.multifunction_btn:
                // Toggles the function panel. Opening waits 100 ms, then shows the change-online
                // row instead of the first function row when isonstealth is "1". It then opens the
                // panel through shutUnnecesseryView and refreshes the treasure and exchange
                // entries.
                if (viewHolder.multifunction_layout.getVisibility() == View.GONE)
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mLoginEntity != null && "1".equals(mLoginEntity.isonstealth)) {
                                viewHolder.function_part_one.setVisibility(View.GONE);
                                viewHolder.change_online_lin.setVisibility(View.VISIBLE);
                            } else {
                                viewHolder.function_part_one.setVisibility(View.VISIBLE);
                                viewHolder.change_online_lin.setVisibility(View.GONE);
                            }
                            shutUnnecesseryView(viewHolder.multifunction_btn);
                            isShowSnatchTreasure();
                        }
                    }, 100);
                else
                    viewHolder.multifunction_layout.setVisibility(View.GONE);
                break;
            case R.id.chatroom_gift_btn:
                //激活美颜
                mPresenter.showBeautyPop();
                break;
            case R.id.send:
                if (mLoginEntity != null) {
                    //发送聊天
                    mPresenter.sendChatMessage(viewHolder.send_msg.getText().toString().trim());
                    if (pushInfoEntity != null && pushInfoEntity.r_auth != null && !"-1".equals(pushInfoEntity.r_auth.time) && CommonData.isNumeric(pushInfoEntity.r_auth.time)) {
                        Message message = mHandler.obtainMessage();
                        message.what = 1;
                        message.obj = Integer.valueOf(pushInfoEntity.r_auth.time);
                        mHandler.sendMessage(message);
                    }
                    // After sending, the panels and keyboard close but the cursor stays visible.
                    shutUnnecesseryView(viewHolder.send);
                }
                break;
            case R.id.openguardian_layout:
                if (mLoginEntity != null) {
                    shutUnnecesseryView(null);
                    // The guardian pop-up is given this fragment as its listener, which matches
                    // the IUyiGuardianPopLogic interface this class implements.
                    mUyiGuardianPopLogic = UyiGuardianPopLogic.getInstance(getActivity(), mChatroomRsEntity, this).setWindowsSize(DipUtils.dip2px(getActivity(), 314));
                    mUyiGuardianPopLogic.showPopupWindow();
                }
                break;
            case R.id.sendredenvelopes_layout:
                if (mLoginEntity != null) {
                    shutUnnecesseryView(null);
                    SendRedEnvelopesPopLogic.getInstance(getActivity(), mChatroomRsEntity).setWindowsSize(DipUtils.dip2px(getActivity(), 314)).showPopupWindow();
                }
                break;
            case R.id.sendbroadcast_layout:
                // mLimitByUnPhoneLogic is assigned in resultOfRequestPushInfo. When it reports a
                // limit, the unbound-phone prompt (message 1) is shown instead of the broadcast
                // dialog.
                if (mLimitByUnPhoneLogic.isLimitActivity())
                    mLimitByUnPhoneLogic.setHandlerMessage(1);
                else {
                    shutUnnecesseryView(null);
                    // A successful broadcast dialog returns the text to send, and only non-empty
                    // text goes to the presenter. The dialog is shown through the activity's
                    // platform FragmentManager, not this fragment's child manager.
                    mSendBroadcastPopLogic = SendBroadcastPopLogic.getInstance(getActivity(), mChatroomRsEntity, new UyiCommonCallBack() {
                        @Override
                        public void commonCallback(boolean isSuccess, String successDes, String failReason) {
                            if (isSuccess && !TextUtils.isEmpty(successDes))
                                mPresenter.sendBroadcast(successDes);
                        }
                    }).setWindowsSize(DipUtils.dip2px(getActivity(), 314));
                    mSendBroadcastPopLogic.show(getActivity().getFragmentManager(), "SendBroadcastPopLogic");
                }
                break;

            case R.id.carposition_layout:
                if (mLoginEntity != null) {
                    shutUnnecesseryView(null);
                    // mCarPositionPopLogic is created in resultOfRequestPushInfo with the room
                    // entity.
                    mCarPositionPopLogic.showPopupWindow();
                }
                break;
            case R.id.dropegg_game_layout:
                if (mLoginEntity != null) {
                    shutUnnecesseryView(null);
                    // The game list pop-up reports back through this fragment, which implements
                    // UyiChatroomGameViewListPopListener.
                    mUyiChatroomGameViewListPopLogic = UyiChatroomGameViewListPopLogic.getInstance(getActivity(), mChatroomRsEntity).setWindowsSize(DipUtils.dip2px(getActivity(), 314));
                    mUyiChatroomGameViewListPopLogic.showPopupWindow(this);
                }
                break;
            case R.id.exchange_layout:
                // Opens the points mall only when servermark bit 3 is set, the same bit that hides
                // or shows the exchange entry.
                if (mLoginEntity != null && CommonData.getServerMarkStatus(mLoginEntity.servermark, 3)) {
                    shutUnnecesseryView(null);
                    startActivity(new Intent(getActivity(), IntegralMallActivity.class));
                }
                break;
            case R.id.recharge_layout:
                if (mLoginEntity != null) {
                    shutUnnecesseryView(null);
                    // Opens payment with the room owner's userid as "friendid". Nothing opens when
                    // the room entity or its userid is missing.
                    if (mChatroomRsEntity != null && !TextUtils.isEmpty(mChatroomRsEntity.userid)) {
                        Intent intent = new Intent(getActivity(), PayStyleActivity.class);
                        intent.putExtra("friendid", mChatroomRsEntity.userid);
                        startActivity(intent);
                    }
                }
                break;

            // audienceListPopLogic exists only after resultOfRequestPushInfo, so earlier taps do
            // nothing.
            case R.id.over_audience_layout:
                //显示直播间观众列表
                if (audienceListPopLogic != null)
                    audienceListPopLogic.showPopupWindow();
                break;
            // The red-dot overlay moves to the other page: from public to the private page and
            // back. onPageSelected then updates the chat type and the hint.
            case R.id.private_newdot_over_view:
                if (mPresenter.getCurrentChatType() == 100)
                    viewHolder.chat_viewpager.setCurrentItem(1);
                else if (mPresenter.getCurrentChatType() == 101)
                    viewHolder.chat_viewpager.setCurrentItem(0);
                break;
            case R.id.devote_level_over_view:
                // The contribution popup is built once and reused. Its guardian callback closes it
                // and opens the guardian pop-up, or shows the not-logged-in toast when there is no
                // login.
                if (devotePopup == null) {
                    devotePopup = new DevotePopup(mActivity).setWindowSize(DipUtils.dip2px(mActivity, 314));
                    devotePopup.setInitData(mLoginEntity, mChatroomRsEntity, new UyiDevoteFragment.DevoteGuardianCallBack() {
                        @Override
                        public void devoteGuardianCallBack() {
                            if (mLoginEntity != null) {
                                devotePopup.dismiss();
                                //开通守护
                                mUyiGuardianPopLogic = UyiGuardianPopLogic.getInstance(mActivity, mChatroomRsEntity, LivePushContentFragment.this).setWindowsSize(DipUtils.dip2px(mActivity, 314));
                                mUyiGuardianPopLogic.showPopupWindow();
                            } else
                                mMyDialog.getToast(mActivity, mActivity.getString(R.string.userinfo_res_unlogin));
                        }
                    }).show(getChildFragmentManager(), DevotePopup.class.getName());
                } else
                    devotePopup.show(getChildFragmentManager(), DevotePopup.class.getName());
                break;
        }
    }

    /**
     * 是否显示可以使用的功能
     */
    private void isShowSnatchTreasure() {
        // For the treasure and exchange features, either the feature layout or its placeholder is
        // visible, never both, so the panel layout keeps its spacing. Without a login nothing
        // changes.
        if (mLoginEntity != null) {
            //是否显示夺宝
            if (!TextUtils.isEmpty(mLoginEntity.isindiana) && "1".equals(mLoginEntity.isindiana)) {
                viewHolder.indiana_layout.setVisibility(View.VISIBLE);
                viewHolder.show_by_indiana_layout_gone.setVisibility(View.GONE);
            } else {
                viewHolder.indiana_layout.setVisibility(View.GONE);
                viewHolder.show_by_indiana_layout_gone.setVisibility(View.VISIBLE);
            }
            //是否显示积分兑换
            if (CommonData.getServerMarkStatus(mLoginEntity.servermark, 3)) {
                viewHolder.exchange_layout.setVisibility(View.VISIBLE);
                viewHolder.show_by_exchange_layout_gone.setVisibility(View.GONE);
            } else {
                viewHolder.exchange_layout.setVisibility(View.GONE);
                viewHolder.show_by_exchange_layout_gone.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 获取mPresenter
     *
     * @return
     */
    public LivePushContentPresenter gettPresenter() {
        return mPresenter;
    }

    /**
     * 清除输入框内所有文字
     */
    @Override
    public void clearEditText() {
        // Emptying the text also fires the TextWatcher, which brings the gift button back in place
        // of send.
        viewHolder.send_msg.setText("");
    }

    /**
     * 选择送礼物类型是否是手势画
     *
     * @param isDefine 为true 隐藏顶部menu和Banner
     */
    @Override
    public void selectDefine(boolean isDefine, String url, int price) {
        // Entering gesture-draw mode hides the top menu and the banner and hands the gift url and
        // price to the drawing view. Leaving it dismisses the drawing view and shows both again.
        if (isDefine) {
            viewHolder.top_operate_lin.setVisibility(View.GONE);
            viewHolder.hdgift_rl.selectDefine(url, price);
            readyDraw();
        } else {
            viewHolder.hdgift_rl.dismiss();
            viewHolder.mBanner.setVisibility(View.VISIBLE);
            viewHolder.top_operate_lin.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 开始手势画礼物动画
     * @param url
     * @param price
     */
    @Override
    public void startGestureDraw(String url, int price) {
        // Sets the gift image and price that the drawing view paints along the user's gesture.
        viewHolder.hdgift_rl.setImagePaint(url, price);
    }

    /**
     * 送礼弹窗关闭
     */
    @Override
    public void giftPopuDismiss() {
        viewHolder.mBanner.setVisibility(View.VISIBLE);
        viewHolder.top_operate_lin.setVisibility(View.VISIBLE);
        viewHolder.hdgift_rl.dismiss();
    }

    /**
     * onTouch 事件<br>
     * 手势画使用
     *
     * @param event
     */
    @Override
    public void sentDownEvent(MotionEvent event) {
        // Touch events from the host reach the gesture drawing view through this method so the
        // user can draw on it.
        viewHolder.hdgift_rl.dispatchTouchEvent(event);
    }

    @Override
    public void setCaromBaseInfo(ChatroomCaromEntity entity) {
        // mChatroomCaromLogic is created in resultOfRequestPushInfo, and the info stored here is
        // what its callback later sends.
        mChatroomCaromLogic.setCaromBaseInfo(entity);
    }

    /**
     * 获取手势画数据点集合
     *
     * @param isdefineanim 是否是自定义手势画
     * @return
     */
    @Override
    public JSONArray getGestueGiftViewPoint(String isdefineanim) {
        // The points come from the gesture drawing view in the form the gift message needs, chosen
        // by the isdefineanim flag.
        return viewHolder.hdgift_rl.getJsonPoints(isdefineanim);
    }

    /**
     * 准备手势画时隐藏活动Banner
     */
    public void readyDraw() {
        viewHolder.mBanner.setVisibility(View.GONE);
    }

    /**
     * 获取父类mActivity
     *
     * @return
     */
    @Override
    public Activity getPushActivity() {
        return getActivity();
    }

    /**
     * 获取直播间空白View
     *
     * @return
     */
    @Override
    public View getBlankView() {
        return viewHolder.blank_view;
    }

    private String privateUserInfo = "";

    /**
     * 获取私聊对象信息(以@userid分隔,第一项为昵称)
     *
     * @return
     */
    @Override
    public String getPrivateUserInfo() {
        return privateUserInfo;
    }

    /**
     * This loader and its memory-and-disc, RGB_565 options are passed only to the guardian
     * animation in handleMessage case 19.
     */
    protected ImageLoader mImageLoader = ImageLoader.getInstance();
    protected DisplayImageOptions mOptions = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).build();

    @Override
    public void updateUiHandlerMessage(int code, Object object, long delayMillis) {
        // Gives the presenter a way to drive handleMessage: each code and object is queued on
        // mHandler, with a delay of 0 putting it at the end of the current queue.
        Message mMessage = new Message();
        mMessage.what = code;
        mMessage.obj = object;
        mHandler.sendMessageDelayed(mMessage, delayMillis);
    }

    /**
     * 关闭其他UI
     *
     * @param openView
     */
    private void shutUnnecesseryView(View openView) {
        // Sets the input bar state for the control being opened: the face button, the input, the
        // function button, the send button, or null to close everything.
        if (openView == viewHolder.chatroom_face_btn) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //激活输入框
                    if (!viewHolder.send_msg.isFocusable() || !viewHolder.send_msg.isFocusableInTouchMode()) {
                        viewHolder.send_msg.setFocusable(true);
                        viewHolder.send_msg.setFocusableInTouchMode(true);
                        viewHolder.send_msg.requestFocus();
                    }
                    viewHolder.send_msg.setCursorVisible(true);
                    //弹出表情键盘
                    viewHolder.chatroom_face_layout.setVisibility(View.VISIBLE);
                    viewHolder.multifunction_layout.setVisibility(View.GONE);
                    viewHolder.textinput_layout.setSelected(false);
                    viewHolder.chatroom_face_btn.setSelected(true);
                }
            }, 100);
            // The keyboard is closed at once, while the face panel appears 100 ms later, so the
            // keyboard and the panel are not on screen together.
            SystemControllerUtil.getInstance(getActivity()).shutdownKeybroad(viewHolder.send_msg);
        } else if (openView == viewHolder.send_msg) {
            //激活输入框
            viewHolder.send_msg.setCursorVisible(true);
            viewHolder.chatroom_face_layout.setVisibility(View.GONE);
            viewHolder.multifunction_layout.setVisibility(View.GONE);
            viewHolder.textinput_layout.setSelected(false);
            viewHolder.chatroom_face_btn.setSelected(true);
        } else if (openView == viewHolder.multifunction_btn) {
            // The function panel also opens 100 ms after the keyboard is told to close, and the
            // face button is deselected.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //弹出功能键盘
                    viewHolder.chatroom_face_layout.setVisibility(View.GONE);
                    viewHolder.multifunction_layout.setVisibility(View.VISIBLE);
                    viewHolder.chatroom_face_btn.setSelected(false);
                }
            }, 100);
            SystemControllerUtil.getInstance(getActivity()).shutdownKeybroad(viewHolder.send_msg);
        } else if (openView == viewHolder.send) {
            //激活输入框
            viewHolder.send_msg.setCursorVisible(true);
            viewHolder.chatroom_face_layout.setVisibility(View.GONE);
            viewHolder.multifunction_layout.setVisibility(View.GONE);
            viewHolder.textinput_layout.setSelected(false);
            viewHolder.chatroom_face_btn.setSelected(false);
            SystemControllerUtil.getInstance(getActivity()).shutdownKeybroad(viewHolder.send_msg);
        } else {
            // Default for null or any other view: cursor hidden, both panels closed, both
            // selectors cleared and the keyboard closed.
            viewHolder.send_msg.setCursorVisible(false);
            //gone 表情键盘和功能键盘
            viewHolder.chatroom_face_layout.setVisibility(View.GONE);
            viewHolder.multifunction_layout.setVisibility(View.GONE);
            viewHolder.textinput_layout.setSelected(false);
            viewHolder.chatroom_face_btn.setSelected(false);
            SystemControllerUtil.getInstance(getActivity()).shutdownKeybroad(viewHolder.send_msg);
        }
    }


    /**
     * onTouch事件<br>
     * <p>
     * 关闭表情键盘和功能键盘
     *
     * @param ev
     */
    @Override
    public void dispatchTouchEvent(MotionEvent ev) {
        // A touch released outside the input bar closes the panels and keyboard. The event is then
        // passed on to both full-screen animation views either way.
        if (ev.getAction() == MotionEvent.ACTION_UP && !CommonData.isTouchPointInView(viewHolder.chatroom_chatedit_layout, (int) ev.getRawX(), (int) ev.getRawY()))
            //检测touch点是否点在了界面view上面
            shutUnnecesseryView(null);
        //将触摸事件分发给大动画播放控件
        if (viewHolder.screenAnimationView != null)
            viewHolder.screenAnimationView.dispatchTouchEvent(ev);
        if (viewHolder.frameAnimImageView != null)
            viewHolder.frameAnimImageView.dispatchTouchEvent(ev);
    }

    /**
     * onKeyDown 返回回键处理<br>
     * <p>
     * 关闭表情键盘和功能键盘
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true when a face or function panel was visible and has just been hidden, so the
        // host can treat the key as consumed. With neither panel visible it returns false. The key
        // code is not checked here.
        boolean isConsumption = false;
        if (viewHolder.chatroom_face_layout.getVisibility() == View.VISIBLE) {
            isConsumption = true;
            viewHolder.chatroom_face_layout.setVisibility(View.GONE);
        }
        if (viewHolder.multifunction_layout.getVisibility() == View.VISIBLE) {
            isConsumption = true;
            viewHolder.multifunction_layout.setVisibility(View.GONE);
        }
        return isConsumption;
    }

    /**
     * 播放礼物动画
     *
     * @param body
     * @param jsonObject
     * @param mBitmap
     * @param entity
     * @param url
     * @param gid
     */
    @Override
    public void playGiftanimation(String body, JSONObject jsonObject, Bitmap mBitmap, GoodsListRsEntity entity, String url, String gid) {
        // Picks one animation by priority: svgaurl, then frameurl, then a gesture gift
        // (isdefineanim "1"), then a gid, then a track list in ganimlistjson. The two full-screen
        // kinds cancel everything else, while the lower kinds start only when the higher ones are
        // idle and are otherwise dropped.
        if (entity != null) {
            try {
                // getString throws JSONException when the key is absent. That is caught below, so
                // such a message plays no animation at all, even with a svga or frame url.
                String isdefineanim = jsonObject.getString("isdefineanim");
                // Full-screen svga: the frame animation and both gift logics are cancelled, the
                // top track is closed on the handler, and the url plays on screenAnimationView.
                if (!TextUtils.isEmpty(entity.svgaurl)) {
                    if (viewHolder.frameAnimImageView != null)
                        viewHolder.frameAnimImageView.cancelBigAnimation();
                    if (gestureGiftAnimalLLogic != null)
                        gestureGiftAnimalLLogic.cancleAnimation();
                    if (mChatroomGiftAnmiLogic != null)
                        mChatroomGiftAnmiLogic.cancleAnimation();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mTopAnimManageLogic != null)
                                mTopAnimManageLogic.closeAnim();
                        }
                    });
                    if (viewHolder.screenAnimationView != null)
                        viewHolder.screenAnimationView.palyBigAnimation(url);
                } else if (!TextUtils.isEmpty(entity.frameurl)) {
                    if (viewHolder.screenAnimationView != null)
                        viewHolder.screenAnimationView.cancelBigAnimation();
                    if (gestureGiftAnimalLLogic != null)
                        gestureGiftAnimalLLogic.cancleAnimation();
                    if (mChatroomGiftAnmiLogic != null)
                        mChatroomGiftAnmiLogic.cancleAnimation();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mTopAnimManageLogic != null)
                                mTopAnimManageLogic.closeAnim();
                        }
                    });
                    if (viewHolder.frameAnimImageView != null)
                        viewHolder.frameAnimImageView.palyBigAnimation(url);
                } else if (!TextUtils.isEmpty(isdefineanim) && isdefineanim.equals("1")) {//手势画
                    if (!viewHolder.screenAnimationView.animalIsRuning() && !viewHolder.frameAnimImageView.animalIsRuning()) {
                        if (mChatroomGiftAnmiLogic != null)
                            mChatroomGiftAnmiLogic.cancleAnimation();
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mTopAnimManageLogic != null)
                                    mTopAnimManageLogic.closeAnim();
                            }
                        });
                        mChatroomGiftAnmiLogic.startGestureGiftAnim(viewHolder.hdgift_rl, jsonObject, mBitmap);
                    }
                } else if (!TextUtils.isEmpty(gid)) {
                    if (!viewHolder.screenAnimationView.animalIsRuning() && !viewHolder.frameAnimImageView.animalIsRuning() && !gestureGiftAnimalLLogic.animalIsRunding()) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mTopAnimManageLogic != null)
                                    mTopAnimManageLogic.closeAnim();
                            }
                        });
                        mChatroomGiftAnmiLogic.startGiftAnmi(body, mBitmap);
                    }
                } else if (!TextUtils.isEmpty(entity.ganimlistjson)) {
                    //动画播放
                    if (!viewHolder.screenAnimationView.animalIsRuning() && !viewHolder.frameAnimImageView.animalIsRuning() && !gestureGiftAnimalLLogic.animalIsRunding() && !mChatroomGiftAnmiLogic.animalIsRunding()) {
                        final ChatroomAnimTrailEntity mChatroomAnimTrailEntity = new ChatroomAnimTrailEntity();
                        ArrayList<AnimTrailEntity> animPathList = (ArrayList<AnimTrailEntity>) new Gson().fromJson(entity.ganimlistjson, new TypeToken<ArrayList<AnimTrailEntity>>() {
                        }.getType());
                        if (animPathList != null) {
                            mChatroomAnimTrailEntity.type = "3";
                            mChatroomAnimTrailEntity.carbimage = entity.pburl + "";
                            mChatroomAnimTrailEntity.list = animPathList;
                            mChatroomAnimTrailEntity.isTopAnim = true;
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    playTrackAnimation(mChatroomAnimTrailEntity);
                                }
                            });
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 是否显示私聊小红点标识
     *
     * @param isShow
     */
    @Override
    public void isShowPrivateChatRedDot(boolean isShow) {
        // Follows the current chat type: on the public page the tip names private chat and the dot
        // shows. On the private page the tip names public chat and the dot is hidden.
        if (mPresenter.getCurrentChatType() == 100) {//当前在公聊
            viewHolder.chat_position_tip.setText(getString(R.string.chatroom_privatechat));
            viewHolder.private_newdot_iv.setVisibility(View.VISIBLE);
        } else if (mPresenter.getCurrentChatType() == 101) {//当前在私聊
            viewHolder.chat_position_tip.setText(getString(R.string.chatroom_publicchat));
            viewHolder.private_newdot_iv.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void connectMircPkState(int code, Object object) {
    }

    @Override
    public void setAwardBallonData(ArrayList<AboutBallon> blist) {

    }

    /**
     * 显示砸蛋游戏弹窗
     */
    @Override
    public void showLocalDropGame() {
        // mUyiGameViewPopLogic is created in resultOfRequestPushInfo, so calls before that do
        // nothing.
        if (mUyiGameViewPopLogic != null)
            mUyiGameViewPopLogic.showPopupWindow();
    }
    //==============帮助类方法=============================================

    private void addActivityBanner(final PushInfoEntity pushInfoEntity) {
        // Shows the banner only when the push entity has at least one activity. Otherwise the
        // banner is hidden.
        if (pushInfoEntity != null && pushInfoEntity.alist != null && pushInfoEntity.alist.size() > 0) {
            viewHolder.mBanner.setVisibility(View.VISIBLE);
            // Slides change every 5000 ms using banner style 0, and the list of activities itself
            // is passed as the image source.
            viewHolder.mBanner.setDelayTime(5000);
            viewHolder.mBanner.setBannerStyle(0);
            //设置图片集合
            viewHolder.mBanner.setImages(pushInfoEntity.alist);
            viewHolder.mBanner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // The clicked position indexes alist. An activity with a url opens in a web
                    // pop-up, whose enterChatRoom callback asks the presenter to offer switching
                    // rooms.
                    if (pushInfoEntity.alist != null && pushInfoEntity.alist.size() > 0) {
                        ActivityEntiry entity = pushInfoEntity.alist.get(position);
                        if (entity != null && !TextUtils.isEmpty(entity.activityurl)) {
                            UyiRoomUrlPopLogic.getInstance(getActivity(), new WebJSNativeInvoke.WebJSNativeCallBack() {
                                @Override
                                public void enterChatRoom(ChatroomRsEntity entity) {
                                    mPresenter.enterOtherRoomDialog(entity, null);
                                }
                            }).setWindowsSize(DipUtils.dip2px(getActivity(), 314)).showPopupWindow(entity.activityurl);
                        }
                    }
                }
            });
            viewHolder.mBanner.isAutoPlay(true).setImageLoader(new com.youth.banner.loader.ImageLoader() {
                @Override
                public void displayImage(Context context, Object path, final ImageView imageView) {
                    ActivityEntiry entity = (ActivityEntiry) path;
                    // Loads through the application context so the request follows the app's
                    // lifecycle. The result becomes the view's background with the source cleared,
                    // so it stretches to the view's bounds.
                    Glide.with(MyApplicationProxy.getInstance().getApplication()).load(entity.activityimage).dontAnimate().into(new GlideDrawableImageViewTarget(imageView) {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                            super.onResourceReady(resource, animation);
                            imageView.setImageDrawable(null);
                            imageView.setBackgroundDrawable(resource);
                        }
                    });
                }
            }).start();
        } else
            viewHolder.mBanner.setVisibility(View.GONE);
    }

    /**
     * 统一处理
     *
     * @param msg
     * @return
     */
    @Override
    public boolean handleMessage(Message msg) {
        // Handles codes sent by this fragment, by updateUiHandlerMessage from the presenter, and
        // by the audience HttpMessage reply (10123). Unknown codes are ignored.
        switch (msg.what) {
            case 1:
                // Send cooldown. The message with obj 3 shows "3" and queues 2 one second later,
                // then 1, and the 0 message re-enables the button. The label uses msg.obj, which
                // still holds the value before the decrement.
                if (msg.obj instanceof Integer) {
                    int time = (int) msg.obj;
                    if (time > 0) {
                        Message message = mHandler.obtainMessage();
                        message.what = 1;
                        message.obj = --time;
                        mHandler.sendMessageDelayed(message, 1000);
                        viewHolder.send.setEnabled(false);
                        viewHolder.send.setText(getString(R.string.chatroom_wait_send, String.valueOf(msg.obj)));
                    } else {
                        viewHolder.send.setEnabled(true);
                        viewHolder.send.setText(getString(R.string.chatroom_send_msg));
                    }
                }
                break;
            case 5:
                // Shows a toast built from the string resources around msg.obj, then finishes the
                // host activity.
                mMyDialog.getToast(getActivity(), getString(R.string.chatroom_res_tichuchatroom_nin) + msg.obj + getString(R.string.chatroom_res_tichuchatroom_time));
                getActivity().finish();
                break;
            case 6:
                // Shows a toast built from msg.obj and starts a timer that, every 2 seconds after
                // a 2 second delay, takes 2 off the stored BANCHATTIME until it is no longer
                // positive. For example, 5 becomes 3, then 1, then -1.
                mMyDialog.getToast(getActivity(), getString(R.string.chatroom_res_tichuchatroom_nin) + msg.obj + getString(R.string.chatroom_res_banchat));
                mTimer = new Timer();
                mTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        String banchatTime = SharePreferenceSave.getInstance(getActivity()).getParameterSharePreference("BANCHATTIME");
                        if (!TextUtils.isEmpty(banchatTime) && !"null".equals(banchatTime)) {
                            int time = Integer.parseInt(banchatTime);
                            if (time > 0) {
                                time = time - 2;
                                SharePreferenceSave.getInstance(getActivity()).saveOnlyParameters("BANCHATTIME", String.valueOf(time));
                            }
                        }
                    }
                }, 2000, 2000);
                break;
            case 9:
                // The balloon increment is the tenth "@userid" field of the body. A short body, a
                // non-string obj or a non-numeric field throws, is caught, and leaves the
                // increment at 1.
                int mBalloonCount = 1;
                try {
                    mBalloonCount = Integer.parseInt(((String) msg.obj).split("@userid", -1)[9]);
                } catch (Exception e) {
                }
                // The counter text must already be an integer, as set from
                // pushInfoEntity.userpopular in resultOfRequestPushInfo.
                int count = Integer.parseInt(viewHolder.ballooncount_chatroom_textview.getText().toString());
                viewHolder.ballooncount_chatroom_textview.setText(String.valueOf(count + mBalloonCount));
                break;
            case 10:
                // Updates the audience count shown in the bar.
                setAudListData((String) msg.obj, true);
                break;
            case 12:
                if (viewHolder.chat_viewpager != null)
                    viewHolder.chat_viewpager.setCurrentItem(0);
                break;
            case 18:
                // Codes 18 and 20 both queue bottom-area car or guardian tracks. Code 20 also
                // shows the default guardian image, which code 21 hides.
                if (msg.obj instanceof HashMap)
                    playBottomAreaAnimation((HashMap<String, String>) msg.obj);
                break;
            case 19:
                // Plays the guardian animation for the body in msg.obj using the shared loader
                // options.
                ChatroomUtil.getInstance(mActivity, mChatroomRsEntity).playGuardianAnmi(mActivity, mChatroomRsEntity, (String) msg.obj, mImageLoader, mOptions);
                break;
            case 20:
                viewHolder.guardiandefault_imageview.setVisibility(View.VISIBLE);
                playBottomAreaAnimation((HashMap<String, String>) msg.obj);
                break;
            case 21:
                viewHolder.guardiandefault_imageview.setVisibility(View.GONE);
                break;
            case 25:
                // Needs at least four "@userid" fields. Fields 2 and 3 are passed to the alert
                // dialog with an acknowledge button, and the dialog's callback does nothing.
                String dialogBody = (String) msg.obj;
                if (!TextUtils.isEmpty(dialogBody)) {
                    String[] dialogBodys = dialogBody.split("@userid", -1);
                    if (dialogBodys.length >= 4 && mMyDialog != null)
                        mMyDialog.getAlertDialog(getActivity(), true, dialogBodys[2], dialogBodys[3], getString(R.string.chatroom_res_iknow), new UyiCommonCallBack() {
                            @Override
                            public void commonCallback(boolean isSuccess, String successDes, String failReason) {
                            }
                        });
                }
                break;
            // Any incoming private message updates the tip and red dot according to the current
            // chat type.
            case 26://收到私聊消息
                isShowPrivateChatRedDot(true);
                break;
            case 40://更新聊天权限限制
                // Replaces the chat limits with the parsed JSON and reapplies the length filter.
                // With no push entity yet, the update is dropped.
                if (pushInfoEntity != null) {
                    UserLimitEntity userLimitEntity = new Gson().fromJson((String) msg.obj, UserLimitEntity.class);
                    if (userLimitEntity != null) {
                        pushInfoEntity.r_auth = userLimitEntity;
                        if (!"-1".equals(pushInfoEntity.r_auth.limit) && CommonData.isNumeric(pushInfoEntity.r_auth.limit)) {
                            int limit = Integer.valueOf(pushInfoEntity.r_auth.limit);
                            viewHolder.send_msg.setFilters(new InputFilter[]{new InputFilter.LengthFilter(limit)});
                        }
                    }
                }
                break;
            case 10123:
                // A poll answered after the room closed has no screen to fill.
                if (isAdded())
                    updataAudiencelist(msg);
                break;
        }
        // Returning false lets the Handler's own handleMessage run after this one.
        return false;
    }

    /**
     * Queue of bottom-area track animations waiting for mBottomAnimManageLogic to finish its
     * current one.
     */
    private ArrayList<ChatroomAnimTrailEntity> bottomAnimals = new ArrayList<ChatroomAnimTrailEntity>();

    /**
     * 底部赛车，守护动画入口
     *
     * @param animInfo
     */
    private void playBottomAreaAnimation(HashMap<String, String> animInfo) {
        // A car path is queued as type "1" and a guardian path as type "2", whose image is
        // resolved from guardUrl. A map holding both queues the car first. Parse failures are
        // caught and printed.
        if (animInfo != null) {
            try {
                ChatroomAnimTrailEntity mChatroomAnimTrailEntity;
                if (animInfo.containsKey("carpath")) {
                    mChatroomAnimTrailEntity = new Gson().fromJson(animInfo.get("carpath"), ChatroomAnimTrailEntity.class);
                    if (mChatroomAnimTrailEntity != null) {
                        mChatroomAnimTrailEntity.type = "1";
                        bottomAnimals.add(mChatroomAnimTrailEntity);
                    }
                }
                if (animInfo.containsKey("guardpath")) {
                    mChatroomAnimTrailEntity = new Gson().fromJson(animInfo.get("guardpath"), ChatroomAnimTrailEntity.class);
                    if (mChatroomAnimTrailEntity != null) {
                        mChatroomAnimTrailEntity.type = "2";
                        mChatroomAnimTrailEntity.carbimage = ChatroomUtil.getInstance(mActivity, mChatroomRsEntity).getGuardianPlayImage(animInfo.get("guardUrl"));
                        bottomAnimals.add(mChatroomAnimTrailEntity);
                    }
                }
                // The head of the queue is started here only when isAnimalRunning() returns
                // false. Otherwise queued entries wait for the end callback set in initViewData,
                // which removes and plays them one at a time.
                if (!mBottomAnimManageLogic.isAnimalRunning() && bottomAnimals.size() > 0)
                    playTrackAnimation(bottomAnimals.remove(0));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Ban-time countdown timer created in handleMessage case 6 and cancelled in onDestroy.
     */
    private Timer mTimer;

    /**
     * 执行触发动画
     *
     * @param mChatroomAnimTrailEntity
     */
    public void playTrackAnimation(final ChatroomAnimTrailEntity mChatroomAnimTrailEntity) {
        // Accepts only cars of cartype "2" (type "1"), guardians (type "2") and gift tracks (type
        // "3"). Other entries, and entries without an image, are skipped.
        if (mChatroomAnimTrailEntity != null && ((("1".equals(mChatroomAnimTrailEntity.type) && "2".equals(mChatroomAnimTrailEntity.cartype)) || "2".equals(mChatroomAnimTrailEntity.type)) || "3".equals(mChatroomAnimTrailEntity.type))) {//赛车,守护,礼物
            if (!TextUtils.isEmpty(mChatroomAnimTrailEntity.carbimage)) {
                // A numeric carbimage is loaded as an Integer resource id, and any other text is
                // loaded as a url or path.
                Glide.with(MyApplicationProxy.getInstance().getApplication()).load(CommonData.isNumeric(mChatroomAnimTrailEntity.carbimage) ? Integer.valueOf(Integer.parseInt(mChatroomAnimTrailEntity.carbimage)) : mChatroomAnimTrailEntity.carbimage).into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        // Top tracks play in the gift area sized to the drawable's intrinsic size.
                        // Bottom tracks play only while the public page (100) is current.
                        if (mChatroomAnimTrailEntity.isTopAnim) {
                            viewHolder.single_gift_anim_iv.setBackgroundDrawable(resource);
                            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                            viewHolder.single_gift_anim_iv.setLayoutParams(lp);
                            mTopAnimManageLogic.startAnim(viewHolder.single_gift_animl_area_rl, viewHolder.single_gift_anim_iv, mChatroomAnimTrailEntity.list);
                        } else if (mPresenter.getCurrentChatType() == 100) {
                            viewHolder.enter_room_anim_iv.setBackgroundDrawable(resource);
                            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                            viewHolder.enter_room_anim_iv.setLayoutParams(lp);
                            mBottomAnimManageLogic.startAnim(viewHolder.enter_room_animal_bottom_rl, viewHolder.enter_room_anim_iv, mChatroomAnimTrailEntity.list);
                        }
                    }
                });
            }
        }
    }

    /**
     * 聊天界面切换私聊，公聊方法
     *
     * @param clickType
     */
    public void switchClickType(int clickType) {
        // The presenter's chat type is updated before anything else, so the permission checks in
        // the input listeners see the new page.
        mPresenter.setCurrentChatStyle(clickType);
        shutUnnecesseryView(null);
        switch (clickType) {
            case 100:
                viewHolder.send_msg.setHint(getString(R.string.message_res_inputcontent));
                viewHolder.chat_position_tip.setText(getString(R.string.chatroom_privatechat));
                break;
            case 101:
                // On first entry to private chat, the target defaults to the room owner, with the
                // name, id, talent level, wealth level, identity and image joined by "@userid".
                if (TextUtils.isEmpty(privateUserInfo))
                    //拼接主播信息,以@userid分隔
                    privateUserInfo = mChatroomRsEntity.username + "@userid" + mChatroomRsEntity.userid + "@userid" + mChatroomRsEntity.usertalentlevel + "@userid" + mChatroomRsEntity.userwealthlever + "@userid" + mChatroomRsEntity.useridentity + "@userid" + mChatroomRsEntity.userimage;
                // The hint addresses the target by the first field, built from the
                // chatroom_res_dui and chatroom_res_say strings around the name.
                viewHolder.send_msg.setHint(getEditTextDefault(privateUserInfo.split("@userid")[0]));
                isShowPrivateChatRedDot(false);
                // Closing the bottom track when leaving public chat matches playTrackAnimation,
                // which starts bottom tracks only in public chat.
                if (mBottomAnimManageLogic != null && mHandler != null)
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mBottomAnimManageLogic.closeAnim();
                        }
                    });
                break;
        }
    }

    private String getEditTextDefault(String name) {
        return getString(R.string.chatroom_res_dui) + name + getString(R.string.chatroom_res_say);
    }

    @Override
    public boolean clickableSpan(String urlName) {
        // Link text is split on "@userid". A first field of "9" or "33" asks the presenter for the
        // room-switch dialog. The user's own car link opens the car pop-up, and anything else
        // opens the user info pop-up for that text.
        if (mLoginEntity != null && !TextUtils.isEmpty(urlName)) {
            String[] urlNames = urlName.split("@userid", -1);
            if (urlNames != null && urlNames.length > 1 && ("9".equals(urlNames[0]) || "33".equals(urlNames[0]))) {
                if (urlName.length() > 3 && !TextUtils.isEmpty(urlNames[2]))
                    //点击跳转房间
                    mPresenter.enterOtherRoomDialog(null, null);
            } else if (mPresenter != null) {
                if (urlName.equals(mLoginEntity.userid + ConstantUtil.KEY_MYCAR)) {
                    if (mCarPositionPopLogic != null)
                        mCarPositionPopLogic.showPopupWindow();
                } else
                    changePrivateUser(urlName);
            }
        }
        // Always returns false, whichever branch ran.
        return false;
    }

    @Override
    public void touchChattingListView() {
        // Touching the chat list hides the input cursor and unselects the input background without
        // closing any panel.
        viewHolder.send_msg.setCursorVisible(false);
        viewHolder.textinput_layout.setSelected(false);
    }

    private void changePrivateUser(String name) {
        // Shows the user info pop-up for the clicked name and closes the audience list if it is
        // open. The callbacks below turn the pop-up's actions into gift, kick, ban, private chat
        // or profile actions.
        if (!KOStringUtil.getInstance().isNull(name)) {
            UyiChatroomUserInfoPopLogic personInfoPoup = UyiChatroomUserInfoPopLogic.getInstance(getActivity());
            personInfoPoup.setWindowSize(DipUtils.dip2px(mActivity, 314));
            personInfoPoup.showPopupWindow(mChatroomRsEntity, mLoginEntity, new ChatroomAudienceCallBack() {
                @Override
                public void sendgift2themCallBack(String myNickName) {
                    sendgiftshowPopwindow(myNickName);
                }

                @Override
                public void tichuChatroomCallBack(final String friendNickName) {
                    ChatroomUtil.getInstance(getActivity(), mChatroomRsEntity).showKickBanChatDialog(mChatroomRsEntity, friendNickName, "0", new UyiCommonCallBack() {
                        @Override
                        public void commonCallback(boolean isSuccess, String successDes, String failReason) {
                            if (isSuccess) {
                                // After a confirmed kick, a "11@userid" message naming the sender
                                // and target is sent through the presenter, and the view returns
                                // to public chat.
                                mPresenter.sendMessageToOpenFire("11@userid" + mPresenter.getNickName() + "@userid" + friendNickName + "@userid踢出房间！");
                                switchClickType(100);
                            }
                        }
                    });
                }

                @Override
                public void banchatCallBack(final String friendNickName) {
                    ChatroomUtil.getInstance(getActivity(), mChatroomRsEntity).showKickBanChatDialog(mChatroomRsEntity, friendNickName, "1", new UyiCommonCallBack() {
                        @Override
                        public void commonCallback(boolean isSuccess, String successDes, String failReason) {
                            if (isSuccess) {
                                // A confirmed ban sends the matching "12@userid" message and
                                // likewise returns to public chat.
                                mPresenter.sendMessageToOpenFire("12@userid" + mPresenter.getNickName() + "@userid" + friendNickName + "@userid禁止发言！");
                                switchClickType(100);
                            }
                        }
                    });
                }

                @Override
                public void audiencePrivateChat(String myNickName) {
                    //切换到私聊UI界面(传递昵称)
                    privateUserInfo = myNickName;
                    viewHolder.send_msg.setHint(getEditTextDefault(myNickName.split("@userid")[0]));
                    viewHolder.chat_viewpager.setCurrentItem(1);
                }

                @Override
                public void checkUserInfo(String friendid) {
                    // Viewing one's own id only shows a toast. Any other id opens that user's
                    // profile screen.
                    if (DB_CommonData.isCurrentLoginUserId(friendid))
                        MyDialog.getInstance().getToast(mActivity, mActivity.getString(R.string.system_res_lookuserinfo_tip));
                    else
                        startActivity(new Intent(getActivity(), MainMyInfoActivity.class).putExtra("ismeinterface", false).putExtra("friendid", friendid));
                }
            }, name);
            if (audienceListPopLogic != null)
                audienceListPopLogic.dismiss();
        }
    }

    /**
     * 送礼物接口
     *
     * @param sendto
     */
    public void sendgiftshowPopwindow(String sendto) {
        // Closes the keyboard, then opens the gift pop-up for the target with the presenter as its
        // sender.
        SystemControllerUtil.getInstance(mActivity).shutdownKeybroad(viewHolder.chatroom_face_btn);
        sendGiftPopView = SendGiftPopView.getInstance(getActivity()).setWindowsSize(DipUtils.dip2px(getActivity(), 314));
        sendGiftPopView.showPopupWindow(mChatroomRsEntity, sendto, mPresenter);
        // Gesture drawing reports its count to the gift pop-up. Dismissing the drawing restores
        // the banner and top menu and resets the pop-up's gift count to 1.
        viewHolder.hdgift_rl.setGiftNumListener(new GestueGiftView.OnGestureGiftListener() {

            @Override
            public void getGestureNum(int num) {
                sendGiftPopView.setGestureGiftNum(num);
            }

            @Override
            public void dismis() {
                viewHolder.mBanner.setVisibility(View.VISIBLE);
                viewHolder.top_operate_lin.setVisibility(View.VISIBLE);
                sendGiftPopView.setBottomGiftNum(1);
            }
        });
    }

    /**
     * 开通守护成功后回调消息
     *
     * @param message
     * @param d_clevel
     */
    @Override
    public void openGuardianSuccessMessage(String message, String d_clevel) {
        // Forwards the guardian-success callback to the presenter.
        mPresenter.openGuardianSuccessMessage(message, d_clevel);
    }

    /**
     * 修改昵称和进入房间
     */
    @Override
    public void changeMultiUserChatNickName() {
        mPresenter.changeMultiUserChatNickName();
    }

    private AudienceListPopLogic audienceListPopLogic;

    /**
     * 输入法视图改变监听器
     *
     * @param height      键盘高度
     * @param orientation
     */
    @Override
    public void onKeyboardHeightChanged(final int height, int orientation) {
        // The padding change is posted to mHandler, and a negative height is treated as 0. The
        // bar's bottom padding equals the keyboard height, so the input sits on top of the
        // keyboard.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                int mHight = height;
                if (mHight < 0)
                    mHight = 0;
                viewHolder.chatroom_chatedit_layout.setPadding(0, 0, 0, mHight);
                viewHolder.chatroom_chatedit_layout.requestLayout();
            }
        });
    }

    /**
     * 设置观众数量
     *
     * @param data     观众数量
     * @param isupdate
     */
    @Override
    public void setAudListData(String data, boolean isupdate) {
        // Empty or non-numeric counts show as 0. The same value is kept in mAudCount for
        // getAudCount.
        if (viewHolder.chatroom_audience_text != null) {
            int audCount = 0;
            if (!TextUtils.isEmpty(data) && CommonData.isNumeric(data))
                audCount = Integer.parseInt(data);
            viewHolder.chatroom_audience_text.setText(audCount + "");
            mAudCount = audCount + "";
        }
    }

    private String mAudCount = "0";

    /**
     * 获取观众数量总人数
     *
     * @return
     */
    @Override
    public String getAudCount() {
        // Returns the last count set through setAudListData, "0" before any update.
        return mAudCount;
    }

    /**
     * 隐身状态切换为在线状态
     */
    @Override
    public void changeStealthToOnline() {
        // Reloads the cached login so that the stealth check in the function panel sees the new
        // online state.
        mLoginEntity = DB_CommonData.getLoginInfo(null);
    }

    private AudienceCircleAdapter audienceAdapter;

    /**
     * 点击观众列表中的观众
     *
     * @param posion
     */
    @Override
    public void onClickPerson(int posion) {
        // Each audience item is treated like a clicked chat link, so it opens the user info pop-up
        // through clickableSpan.
        clickableSpan((String) audienceAdapter.getItem(posion));
    }

    /**
     * 停止观众列表拉取,释放资源
     */
    @Override
    public void onDestroy() {
        // Stops the audience poll and the ban countdown, unregisters the game receiver, sends the
        // car-position leave request, cancels both full-screen animations and lets the presenter
        // release its resources.
        super.onDestroy();
        if (requestAudienceTimer != null)
            requestAudienceTimer.cancel();
        if (mUyiGameViewPopLogic != null)
            mUyiGameViewPopLogic.shutGameBroadcastReceiver();
        if (mCarPositionPopLogic != null)
            mCarPositionPopLogic.requestParOrleave("-1", "2");
        if (viewHolder.screenAnimationView != null)
            viewHolder.screenAnimationView.cancelBigAnimation();
        if (viewHolder.frameAnimImageView != null)
            viewHolder.frameAnimImageView.cancelBigAnimation();
        if (requestAudienceTimer != null)
            requestAudienceTimer.cancel();
        if (mTimer != null)
            mTimer.cancel();
        mPresenter.onDestroy();
    }

    //====================基类方法内部类===========//
    public class ChatFragmentAdapter extends FragmentPagerAdapter {

        public ChatFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Creates the public page (0) or the private page (1) with the room entity, and links each
         * page's presenter both ways with this fragment's presenter. FragmentPagerAdapter calls
         * this only when the page fragment does not yet exist, so the linking happens once per
         * created page.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            Bundle bundle = new Bundle();
            if (position == 0) {
                bundle.putParcelable("roominfo", mChatroomRsEntity);
                fragment = NewUyiPublicChatFragment.getInstant(bundle);
                PublicChatPresenter publicChatPresenter = ((NewUyiPublicChatFragment) fragment).getPublicChatPresenter();
                //传递参数
                mPresenter.setPublicChatPresenter(publicChatPresenter);
                publicChatPresenter.setIPublicChatForExternal(LivePushContentFragment.this);
            } else if (position == 1) {
                bundle.putParcelable("roominfo", mChatroomRsEntity);
                fragment = NewUyiPrivateChatFragment.getInstant(bundle);
                PrivateChatPresenter privateChatPresenter = ((NewUyiPrivateChatFragment) fragment).getPrivateCjatPresemter();
                mPresenter.setPrivateChatPresenter(privateChatPresenter);
                privateChatPresenter.setIPrivateChatForExternal(LivePushContentFragment.this);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Two pages, matching the 100/101 chat types used by onPageSelected.
            return 2;
        }
    }

    /**
     * 初始化美颜管理类
     */
    private void initShapeFace() {
        // mFURenderer is taken from the presenter, so it reflects the presenter's state at the
        // moment the chat room was created.
        mFURenderer = mPresenter.getFURenderer();
    }

}
