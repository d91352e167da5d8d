/*
 * Drives the overlay of a live-room screen. It covers the chat input bar with its emoji and
 * function panels, a two-page pager of public and private chat fragments, the audience strip, the
 * activity banner, the popularity balloons and the gift, entry and guardian animations. A
 * LivePlayContentPresenter holds the room logic and calls back through the implemented interfaces;
 * most of its events arrive as Handler messages that handleMessage routes by code onto the UI.
 * resultOfIsCanEnterRoom must run before most features work, because it builds the popup and
 * animation helpers, applies the room rules and starts audience polling. onDestroy stops the
 * timers and animations and releases the presenter.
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
import android.text.Spannable;
import android.text.SpannableString;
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
import com.telletro.showvideo.function.logic.PopularLoveLogic;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.function.logic.UyiChatroomFloatLogic;
import com.telletro.showvideo.function.logic.WebJSNativeInvoke;
import com.telletro.showvideo.gift.SendGiftPopView;
import com.telletro.showvideo.http.entity.AboutBallon;
import com.telletro.showvideo.http.entity.ActivityEntiry;
import com.telletro.showvideo.http.entity.AnimTrailEntity;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.GetRoomAudListRq;
import com.telletro.showvideo.http.entity.GetRoomAudListRs;
import com.telletro.showvideo.http.entity.GoodsListRsEntity;
import com.telletro.showvideo.http.entity.IsEnterChatroomEntity;
import com.telletro.showvideo.http.entity.UserLimitEntity;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.http.util.KOStringUtil;
import com.telletro.showvideo.liveplay.LivePlayContentPresenter;
import com.telletro.showvideo.popwindow.AudienceListPopLogic;
import com.telletro.showvideo.popwindow.DevotePopup;
import com.telletro.showvideo.popwindow.UyiChatroomUserInfoPopLogic;
import com.telletro.showvideo.popwindow.UyiRoomUrlPopLogic;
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
import com.telletro.showvideo.view.ChildViewPagerView;
import com.telletro.showvideo.view.GestueGiftView;
import com.telletro.showvideo.viewholders.LivePlayContentHolder;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chat type 100 goes with pager page 0, which holds the public chat fragment, and 101 goes with
 * page 1, which holds the private chat fragment. Many branches below choose their behaviour from
 * mPresenter.getCurrentChatType(), so that value must be kept in step with the pager through
 * switchClickType.
 */
public class LivePlayContentFragment extends Fragment
        implements LivePlayContentPresenter.ILivePlayContentPresenter,
        UyiLiveInterface.IAudienceCircleAdapter,
        View.OnClickListener,
        UyiChatroomGameViewListPopLogic.UyiChatroomGameViewListPopListener,
        UyiGuardianPopLogic.IUyiGuardianPopLogic,
        Handler.Callback,
        UyiLiveInterface.IParentChatForExtennal,
        UyiLiveInterface.IAudiencelistPopLogic,
        UyiLiveInterface.IRelieveCloaking {

    /**
     * Created together with the fragment, so it exists before onCreate and every callback can
     * reach it. onCreate hands it the room entity, and onDestroy calls its onDestroy last, after
     * the fragment's own helpers have stopped.
     */
    private LivePlayContentPresenter mPresenter = new LivePlayContentPresenter(this, "1");
    private LivePlayContentHolder viewHolder;
    private ChatroomRsEntity mChatroomRsEntity;
    private LoginEntity mLoginEntity;
    private Activity mActivity;
    private ChatFragmentAdapter chatAdapter;

    protected ImageLoader mImageLoader = ImageLoader.getInstance();
    /**
     * RGB_565 stores two bytes per pixel instead of four, which halves the memory of the guardian
     * images that handleMessage case 19 loads with these options.
     */
    protected DisplayImageOptions mOptions
            = new DisplayImageOptions.Builder().cacheInMemory()
            .cacheOnDisc()
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();
    /**
     * Handler(Callback) binds to the Looper of the thread that constructs the fragment and sends
     * every message to handleMessage. Timer threads, the HTTP request and the presenter all reach
     * the views only through this handler.
     */
    private Handler mHandler = new Handler(this);
    private IsEnterChatroomEntity isEnterChatroomEntity;
    private PhoneInformationUtil phoneInformationUtil;
    private String privateUserInfo = "";
    private AudienceCircleAdapter audienceAdapter;
    /**
     * Scheduled once in resultOfIsCanEnterRoom and cancelled in onDestroy or updataAudiencelist; a
     * cancelled java.util.Timer accepts no new tasks.
     */
    private Timer requestAudienceTimer = new Timer();
    private AnimManageLogic mTopAnimManageLogic = null;
    private AnimManageLogic mBottomAnimManageLogic = null;
    public static final String PAGEINDEX = "pageIndex";
    public static final String INITINFO = "initinfo";
    /**
     * Read from the PAGEINDEX argument. When it is 0, onCreateView returns an empty view and none
     * of the chat views are built.
     */
    private int pageIndex = 0;
    /**
     * Compared in updataAudiencelist; the audience polling timer is cancelled there once this is
     * below 1.
     */
    private int period = 5;
    private UyiGuardianPopLogic mUyiGuardianPopLogic;
    /**
     * Cached from the login entity only in onclickPopulerLoveLogic, where a non-numeric level
     * gives 0. getExperiencelevel reports this cached value, so it stays 0 until the balloons have
     * been used once.
     */
    private int experiencelevel = 0;
    /**
     * Set by finishPlayVideo so that switching back to public chat does not bring the balloon
     * back.
     */
    private boolean videoHasFininsh = false;
    /**
     * Last audience count shown, kept as text for getAudCount.
     */
    private String mAudCount = "0";
    private Timer mTimer;
    public MyDialog mMyDialog;
    private View contentView;
    private SendGiftPopView sendGiftPopView;
    /**
     * First-in, first-out queue of bottom-area track animations, with car entries typed "1" and
     * guardian entries typed "2". One plays at a time, and the end callback of
     * mBottomAnimManageLogic starts the next one.
     */
    private ArrayList<ChatroomAnimTrailEntity> bottomAnimals = new ArrayList<>();
    private ChatroomCaromLogic mChatroomCaromLogic;
    private AudienceListPopLogic audienceListPopLogic;
    private ChatroomGiftAnmiLogic mChatroomGiftAnmiLogic;
    private ChatroomGiftAnmiLogic gestureGiftAnimalLLogic;
    private CarPositionPopLogic mCarPositionPopLogic;
    private LimitByUnPhoneLogic mLimitByUnPhoneLogic;
    private FaceListAdapter mFaceListAdapter;
    private UyiDropGameViewPopLogic mUyiGameViewPopLogic;
    private UyiChatroomGameViewListPopLogic mUyiChatroomGameViewListPopLogic;
    private SendBroadcastPopLogic mSendBroadcastPopLogic;
    //爱心气球控制类
    private PopularLoveLogic mPopularLoveLogic;
    private DevotePopup devotePopup;


    /**
     * Callers put PAGEINDEX and INITINFO into the bundle; onCreate reads both from the fragment
     * arguments.
     */
    public static LivePlayContentFragment getInstant(Bundle bundle) {
        LivePlayContentFragment fragment = new LivePlayContentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must be an Activity, otherwise this cast throws. It is kept for
        // dialogs, popups, resources and starting other screens.
        mActivity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            // A missing key means page 0, which is the empty placeholder case in onCreateView. A
            // missing INITINFO leaves the room entity null.
            pageIndex = bundle.containsKey(PAGEINDEX) ? bundle.getInt(PAGEINDEX) : 0;
            mChatroomRsEntity = bundle.containsKey(INITINFO)
                    ? (ChatroomRsEntity) bundle.getParcelable(INITINFO) : null;
        }
        phoneInformationUtil = PhoneInformationUtil.getInstance(mActivity);
        viewHolder = new LivePlayContentHolder();
        mMyDialog = MyDialog.getInstance();
        //获取登陆信息
        mLoginEntity = DB_CommonData.getLoginInfo(null);
        mPresenter.onCreate(mChatroomRsEntity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Page 0 returns a bare View. The init steps below need contentView and mChatroomRsEntity,
        // and here they are all skipped.
        if (0 == pageIndex) return new View(mActivity);
        // Order matters here: the holder inflates the views before any listener is attached.
        // initChatInputEditview runs after initViewLinstener, so its face-button listener replaces
        // the one set there.
        contentView = viewHolder.onCreateView(inflater);
        initViewLinstener();
        initViewData();
        initChatInputEditview();
        initEmojiView();
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        //获取登陆信息
        if (mLoginEntity == null) {
            mLoginEntity = DB_CommonData.getLoginInfo(null);
        }

        if (null != mPresenter)
            mPresenter.onResume();
        // The balloon is shown again only while the public chat page (type 100) is current.
        if (null != mPopularLoveLogic
                && mPresenter.getCurrentChatType() == 100)
            mPopularLoveLogic.showBalloon();
    }

    private void initViewLinstener() {
        // Each of these views sends its clicks to onClick. For chatroom_face_btn this listener is
        // replaced soon after in initChatInputEditview, so onClick has no face-button case.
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

        viewHolder.chat_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Paging is the main way the chat type changes: page 0 selects public chat (100)
                // and page 1 selects private chat (101) through switchClickType.
                if (position == 0) {
                    switchClickType(100);
                } else if (position == 1) {
                    switchClickType(101);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Acts on ACTION_UP only and returns false, so the layer still gets its normal touch
        // handling. It sends the user's balloons (type "2") from the touch point, unless the user
        // is not logged in (hasLogined shows a toast) or the layer is not clickable. If
        // mLimitByUnPhoneLogic limits activity, it posts its message 1 instead. That helper is
        // only created in resultOfIsCanEnterRoom.
        viewHolder.populer_love_mongolialayer_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        if (hasLogined()) {
                            if (viewHolder.populer_love_mongolialayer_layout.isClickable()) {
                                if (mLimitByUnPhoneLogic.isLimitActivity()) {
                                    mLimitByUnPhoneLogic.setHandlerMessage(1);
                                } else {
                                    onclickPopulerLoveLogic("2", event.getX(), event.getY());
                                }
                            }
                        }
                        break;
                }
                return false;
            }
        });
    }

    private void initViewData() {
        viewHolder.releate_message_layout.setBackgroundResource(R.color.list_transparent);
        viewHolder.textinput_layout.setBackgroundResource(R.drawable.selector_phoneroom_edit_bg);
        viewHolder.multifunction_btn.setBackgroundResource(R.drawable.selector_phone_chatroom_expandmore);
        viewHolder.chatroom_face_btn.setBackgroundResource(R.drawable.selector_phone_emoj_bg);
        viewHolder.chatroom_face_btn.setSelected(false);
        viewHolder.chatroom_gift_btn.setBackgroundResource(R.drawable.selector_phone_chatroom_gift);
        viewHolder.send_msg.setTextColor(getResources().getColor(R.color.white));
        viewHolder.hide_chatroomend_view.setVisibility(View.GONE);
        // The child fragment manager ties the two chat pages to this fragment's lifecycle instead
        // of the activity's.
        chatAdapter = new ChatFragmentAdapter(getChildFragmentManager());
        viewHolder.chat_viewpager.setAdapter(chatAdapter);
        // Needs the room entity from INITINFO for the room id. The adapter reports taps on a
        // viewer through onClickPerson.
        audienceAdapter = new AudienceCircleAdapter(mActivity, mChatroomRsEntity.roomid, this);
        viewHolder.audience_list_lin.setAdapter(audienceAdapter);
        // Starts from the entity's tcount. resultOfIsCanEnterRoom later replaces it with
        // userpopular, and handler case 9 adds to it.
        viewHolder.ballooncount_chatroom_textview.setText(mChatroomRsEntity.tcount);
        if (null != mLoginEntity) {
            // The balloon icon follows the user's experience level, while a guest gets the first
            // POPULARBALLOON entry. When servermark flag 3 is off, the exchange entry is hidden.
            viewHolder.balloon_imageview.setImageResource(UyiBalloonLogic.getPBalloonSourceId(mLoginEntity.experiencelevel));
            if (!CommonData.getServerMarkStatus(mLoginEntity.servermark, 3)) {
                viewHolder.exchange_layout.setVisibility(View.GONE);
            }
        } else {
            viewHolder.balloon_imageview.setImageResource(UyiBalloonLogic.POPULARBALLOON[0]);
        }

        // Top and bottom areas each get their own AnimManageLogic so they animate independently.
        // Only the bottom one has an end callback, and that callback drains the bottomAnimals
        // queue one entry at a time.
        mTopAnimManageLogic = new AnimManageLogic(mActivity, 2, "3");
        mBottomAnimManageLogic = new AnimManageLogic(mActivity, 2, "3");
        mBottomAnimManageLogic.setAnimalEndCallBack(new AnimManageLogic.AnimalEndListener() {
            @Override
            public void quitAnimalEnd() {
                super.quitAnimalEnd();
                // Example: two entries waiting; when the current one ends, the first is removed
                // and played; when that ends, the second follows, and after it the queue is empty
                // and nothing more starts.
                if (bottomAnimals.size() > 0) {
                    playTrackAnimation(bottomAnimals.remove(0));
                }
            }
        });
    }

    private void initChatInputEditview() {
        // The field starts unfocusable so a tap cannot open the keyboard until the checks in the
        // touch listener pass. Each ACTION_DOWN makes it unfocusable again before those checks
        // run.
        viewHolder.send_msg.setFocusable(false);
        viewHolder.send_msg.setFocusableInTouchMode(false);
        viewHolder.send_msg.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    viewHolder.send_msg.setFocusable(false);
                    viewHolder.send_msg.setFocusableInTouchMode(false);
                    // The checks run in a fixed order: logged in, servermark flag 2, public
                    // sending blocked by r_auth.spublic "2" in type 100, private sending blocked
                    // by r_auth.sprivate "2" in type 101, then any remaining ban time. The field
                    // takes focus only when all of them pass.
                    if (null == mLoginEntity) {
                        mMyDialog.getToast(mActivity, getString(R.string.dialog_login));
                    } else if (!CommonData.getServerMarkStatus(mLoginEntity.servermark, 2)) {
                        mLimitByUnPhoneLogic.setHandlerMessage(1);
                    } else if (mPresenter.getCurrentChatType() == 100 && null != isEnterChatroomEntity && null != isEnterChatroomEntity.r_auth
                            && "2".equals(isEnterChatroomEntity.r_auth.spublic)) {
                        mMyDialog.getToast(mActivity, isEnterChatroomEntity.r_auth.publicdes);
                    } else if (mPresenter.getCurrentChatType() == 101 && null != isEnterChatroomEntity && null != isEnterChatroomEntity.r_auth
                            && "2".equals(isEnterChatroomEntity.r_auth.sprivate)) {
                        mMyDialog.getToast(mActivity, isEnterChatroomEntity.r_auth.privatedes);
                    } else {
                        String banchatTime = SharePreferenceSave.getInstance(mActivity).getParameterSharePreference("BANCHATTIME");
                        if (!KOStringUtil.getInstance().isNull(banchatTime)
                                && Integer.parseInt(banchatTime) > 0) {
                            // BANCHATTIME holds the remaining ban in seconds, shown rounded up to
                            // whole minutes. For example, "130" gives 130 / 60 = 2.17, ceil gives
                            // 3, and the toast says 3.
                            double mTempTime = Math.ceil(Double.parseDouble(banchatTime) / 60);
                            mMyDialog.getToast(mActivity, String.format(getString(R.string.chatroom_res_banchat_time), "" + (int) mTempTime));
                        } else {
                            viewHolder.send_msg.setFocusable(true);
                            viewHolder.send_msg.setFocusableInTouchMode(true);
                            viewHolder.send_msg.requestFocus();
                        }
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    //点击文字输入框
                    shutUnnecesseryView(viewHolder.send_msg);
                }
                // Returning false lets the EditText still handle the touch itself, for example
                // caret placement and, once focusable, the keyboard.
                return false;
            }
        });

        // Runs the same login, flag, rule and ban checks as the input field, then toggles between
        // the emoji panel and the keyboard. With the panel hidden it opens the panel; with the
        // panel shown it returns to the keyboard.
        viewHolder.chatroom_face_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == mLoginEntity) {
                    return;
                }
                if (!CommonData.getServerMarkStatus(mLoginEntity.servermark, 2)) {
                    mLimitByUnPhoneLogic.setHandlerMessage(1);
                } else if (mPresenter.getCurrentChatType() == 100 && null != isEnterChatroomEntity && null != isEnterChatroomEntity.r_auth
                        && "2".equals(isEnterChatroomEntity.r_auth.spublic)) {
                    mMyDialog.getToast(mActivity, isEnterChatroomEntity.r_auth.publicdes);
                } else if (mPresenter.getCurrentChatType() == 101 && null != isEnterChatroomEntity && null != isEnterChatroomEntity.r_auth
                        && "2".equals(isEnterChatroomEntity.r_auth.sprivate)) {
                    mMyDialog.getToast(mActivity, isEnterChatroomEntity.r_auth.privatedes);
                } else {
                    String banchatTime = SharePreferenceSave.getInstance(mActivity).getParameterSharePreference("BANCHATTIME");
                    if (!TextUtils.isEmpty(banchatTime) && !"null".equals(banchatTime)
                            && Integer.parseInt(banchatTime) > 0) {
                        double mTempTime = Math.ceil(Double.parseDouble(banchatTime) / 60);
                        mMyDialog.getToast(mActivity, String.format(getString(R.string.chatroom_res_banchat_time), "" + (int) mTempTime));
                    } else if (viewHolder.chatroom_face_layout.getVisibility() == View.GONE) {
                        // This delay adds to the 100 ms that shutUnnecesseryView posts for the
                        // emoji case. The keyboard closes about 100 ms after the tap, and the
                        // panel appears at about 200 ms.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                shutUnnecesseryView(viewHolder.chatroom_face_btn);
                            }
                        }, 100);
                        viewHolder.send_msg.setSelection(viewHolder.send_msg.getSelectionStart());
                    } else {
                        // Returning to typing: the field is made focusable if needed,
                        // shutUnnecesseryView(send_msg) hides the emoji panel, and the keyboard is
                        // opened 50 ms later.
                        if (!viewHolder.send_msg.isFocusable() || !viewHolder.send_msg.isFocusableInTouchMode()) {
                            viewHolder.send_msg.setFocusable(true);
                            viewHolder.send_msg.setFocusableInTouchMode(true);
                            viewHolder.send_msg.requestFocus();
                        }
                        shutUnnecesseryView(viewHolder.send_msg);
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                SystemControllerUtil.getInstance(mActivity).startKeybroad(viewHolder.send_msg);
                            }
                        }, 50);
                    }
                }
            }
        });

        viewHolder.send_msg.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // While the field has text, the send button takes the place of the gift button.
                // Clearing the text, for example through clearEditText after a send, swaps them
                // back.
                if (!TextUtils.isEmpty(s) && s.length() > 0) {
                    viewHolder.send.setVisibility(View.VISIBLE);
                    viewHolder.chatroom_gift_btn.setVisibility(View.GONE);
                } else {
                    viewHolder.send.setVisibility(View.GONE);
                    viewHolder.chatroom_gift_btn.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The back key inside the field closes every panel and hides the caret through the default
        // branch of shutUnnecesseryView.
        viewHolder.send_msg.setBackListener(new BackEditText.BackListener() {
            @Override
            public void back(TextView textView) {
                shutUnnecesseryView(null);
            }
        });
    }

    private void initEmojiView() {
        // The adapter is built once and reused if this method runs again.
        if (null == mFaceListAdapter) {
            mFaceListAdapter = new FaceListAdapter(mActivity, EmojiSpecies.getInstance().mEmoPages, new UyiCommonCallBack() {
                @Override
                public void commonCallback(boolean isSuccess, String successDes, String failReason) {
                    // successDes carries a drawable resource id as text. The delete image sends a
                    // DEL key-down to the field so one character or span is removed; any other id
                    // is turned into its emoji text by SwitcheSpan and inserted with that image.
                    if (successDes.equals(String.valueOf(R.drawable.face_delete_img))) {
                        viewHolder.send_msg.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                    } else {
                        insertIcon(SwitcheSpan.getEmojiResIdTo16(successDes), Integer.parseInt(successDes));
                    }
                }
            });
        }
        // The two indicator dots follow only pages 0 and 1; selecting any other page leaves them
        // unchanged.
        final ChildViewPagerView mPager = (ChildViewPagerView) contentView.findViewById(R.id.chatroom_viewpager);
        mPager.setAdapter(mFaceListAdapter);
        mPager.setCurrentItem(0);
        mPager.setPageMargin(0);
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    contentView.findViewById(R.id.facestatus1_imageview).setBackgroundResource(R.drawable.face_point_select);
                    contentView.findViewById(R.id.facestatus2_imageview).setBackgroundResource(R.drawable.face_point_unselect);
                } else if (position == 1) {
                    contentView.findViewById(R.id.facestatus1_imageview).setBackgroundResource(R.drawable.face_point_unselect);
                    contentView.findViewById(R.id.facestatus2_imageview).setBackgroundResource(R.drawable.face_point_select);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void resultOfIsCanEnterRoom(boolean isSuccess, String successDes, IsEnterChatroomEntity mIsEnterChatroomEntity) {
        // Called when the presenter reports that the room can be entered. Nothing happens without
        // an activity and a room entity. Most room features are set up only here: the popups, the
        // gift and carom helpers, the balloons, the unbound-phone limiter, the text length limit
        // and audience polling.
        if (null != mActivity && null != mChatroomRsEntity) {
            mChatroomRsEntity.roomtype = mIsEnterChatroomEntity.roomtype;
            isEnterChatroomEntity = mIsEnterChatroomEntity;
            // The count shown comes from the entry answer; later changes arrive through handler
            // case 10 and setAudListData.
            setAudListData(mIsEnterChatroomEntity.count, true);
            viewHolder.ballooncount_chatroom_textview.setText(mIsEnterChatroomEntity.userpopular);
            //设置房间水印
            if (!TextUtils.isEmpty(mIsEnterChatroomEntity.watermark)) {
                viewHolder.userid_tv.setText(Html.fromHtml(mIsEnterChatroomEntity.watermark));
            }
            addActivityBanner(mIsEnterChatroomEntity);
            // These popup helpers all use the same 314 dp window size as the other popups in this
            // fragment.
            mCarPositionPopLogic = CarPositionPopLogic.getInstance(mActivity, mChatroomRsEntity)
                    .setWindowsSize(DipUtils.dip2px(mActivity, 314));
            mUyiGameViewPopLogic = UyiDropGameViewPopLogic.getInstance(mActivity, mChatroomRsEntity, mPresenter).
                    setWindowsSize(DipUtils.dip2px(mActivity, 314));
            // Two gift helpers share chatroom_giftanmi_layout. One plays ordinary gift animations
            // and the other plays gesture gifts, and playGiftanimation cancels one before starting
            // the other.
            mChatroomGiftAnmiLogic = new ChatroomGiftAnmiLogic(mActivity, viewHolder.chatroom_giftanmi_layout);
            gestureGiftAnimalLLogic = new ChatroomGiftAnmiLogic(mActivity, viewHolder.chatroom_giftanmi_layout);
            // On each carom step the drawn gesture images are cleared from hdgift_rl, and the
            // presenter sends the gift again with the entity's count, target, goods, previous
            // response and carom count.
            mChatroomCaromLogic = ChatroomCaromLogic.getInstance(
                    mActivity, mChatroomRsEntity, mLoginEntity,
                    new ChatroomCaromCallBack() {
                        @Override
                        public void caromCallBack(final ChatroomCaromEntity entity) {
                            viewHolder.hdgift_rl.removeImageViews();
                            mPresenter.handlerSendGiftMessage(
                                    entity.mCount, entity.mSendTo, entity.mGoodsListEntity,
                                    entity.sendGiftByTypeRs, entity.mCaromCount);

                        }
                    });

            // sendPopularLove gets r_auth.btime and r_auth.bcount only when the room rules are
            // present; handler case 40 later updates the same two values through
            // updataBallonlevel.
            mPopularLoveLogic = PopularLoveLogic.getInstance(mActivity, mChatroomRsEntity);
            mPopularLoveLogic.setScreenType("2");
            mPopularLoveLogic.getCorPosition();
            if (null != isEnterChatroomEntity.r_auth)
                mPopularLoveLogic.sendPopularLove(
                        isEnterChatroomEntity.r_auth.btime, isEnterChatroomEntity.r_auth.bcount);
            if (null != mPopularLoveLogic)
                mPopularLoveLogic.updataIsVBalloon(mIsEnterChatroomEntity.isvballoon);
            if (null != mPopularLoveLogic)
                mPopularLoveLogic.setAwardBallonData(mIsEnterChatroomEntity.blist);
            // A length limit applies only when r_auth.limit is numeric and not "-1". For example,
            // "30" caps the input at 30 characters, while "-1" or non-numeric text adds no filter.
            // Handler case 40 applies the same rule again when new limits arrive.
            if (null != isEnterChatroomEntity.r_auth
                    && !"-1".equals(isEnterChatroomEntity.r_auth.limit)
                    && CommonData.isNumeric(isEnterChatroomEntity.r_auth.limit)) {
                int limit = Integer.valueOf(isEnterChatroomEntity.r_auth.limit);
                viewHolder.send_msg.setFilters(new InputFilter[]{new InputFilter.LengthFilter(limit)});
            }
            mLimitByUnPhoneLogic = new LimitByUnPhoneLogic(mActivity, mLoginEntity);
            //观众列表
            audienceListPopLogic = AudienceListPopLogic.getInstance(mActivity, mChatroomRsEntity, this);
            // The polling period is ptime in seconds, 5 when ptime is not numeric. For example,
            // "8" sends the first request at once and then one every 8000 ms. Each run happens on
            // the timer's thread, and its result comes back through mHandler.
            int i = 5;
            if (CommonData.isNumeric(mIsEnterChatroomEntity.ptime)) {
                i = Integer.valueOf(mIsEnterChatroomEntity.ptime);
            }
            requestAudienceTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    requestAudienceList();
                }
            }, 0, i * 1000);

            // The chat pager is pushed down so that only the bottom 270 dp of the screen, less the
            // status bar, shows it. For example, 1920 px high at density 3 with a 72 px bar gives
            // 1920 - 810 - 72 = 1038 px of top padding.
            int barHeight = phoneInformationUtil.getStatusBarHeight();
            viewHolder.chat_viewpager.setPadding(0,
                    phoneInformationUtil.getScreenH() - DipUtils.dip2px(mActivity, 270) - barHeight, 0, 0);
        }

    }

    private void requestAudienceList() {
        // A missing user or room id is sent as "-1", and only page "1" of the list is ever asked
        // for.
        GetRoomAudListRq mGetRoomAudListRq = new GetRoomAudListRq();
        if (null != mLoginEntity && !TextUtils.isEmpty(mLoginEntity.userid)) {
            mGetRoomAudListRq.userid = mLoginEntity.userid;
        } else {
            mGetRoomAudListRq.userid = "-1";
        }
        if (null != mChatroomRsEntity && !TextUtils.isEmpty(mChatroomRsEntity.roomid)) {
            mGetRoomAudListRq.roomid = mChatroomRsEntity.roomid;
        } else {
            mGetRoomAudListRq.roomid = "-1";
        }
        mGetRoomAudListRq.page = "1";
        mGetRoomAudListRq.channelID = LocalInformation.getChannelId(mActivity);
        mGetRoomAudListRq.version = UpdataVersionLogic.mCurrentVersion;
        // The response is delivered to mHandler with what 10123 and is handled in handleMessage.
        new HttpMessage(mHandler, 10123, mGetRoomAudListRq);

    }

    private void updataAudiencelist(Message msg) {
        // The result Parcelable is read from the "result" key. The list is replaced only when
        // result is "1" and the list is not empty, so an empty answer keeps the viewers already
        // shown.
        GetRoomAudListRs mGetRoomAudListRs = ((Bundle) msg.getData()).getParcelable("result");
        if (mGetRoomAudListRs != null && "1".equals(mGetRoomAudListRs.result)) {
            if (mGetRoomAudListRs.list.size() > 0) {
                audienceAdapter.setAudienceLists(mGetRoomAudListRs.list);
                audienceAdapter.notifyDataSetChanged();
            }
        }
        if (period < 1)
            requestAudienceTimer.cancel();//取消计时器
    }

    /**
     * 点击爱心气球
     *
     * @param type if type equals "1",one click sends balloons up to the level limit.
     *             if type equlas "2",click send user's balloon.
     */
    private synchronized void onclickPopulerLoveLogic(String type, float x, float y) {
        // Nothing happens without both the balloon helper and a login. A level that fails to parse
        // falls back to 0.
        if (null != mPopularLoveLogic && null != mLoginEntity) {
            if (!TextUtils.isEmpty(mLoginEntity.experiencelevel)) {
                try {
                    experiencelevel = Integer.parseInt(mLoginEntity.experiencelevel);
                } catch (Exception e) {
                    experiencelevel = 0;
                }
            }

            // Type "1" caps the count at 1 below level 11 and at 1 + (level - 10) above it. For
            // example, level 13 gives a limit of 4: with 6 balloons it sends 4, and with 2 it
            // sends 2. Type "2" sends every current balloon.
            int mCurrentBalloonCount = mPopularLoveLogic.getCurrentBalloonCount();
            int mSendCount = 1;
            if ("1".equals(type)) {
                int mLimitCount = 1;
                if (experiencelevel >= 11) {
                    mLimitCount = 1 + (experiencelevel - 10);
                }
                if (mCurrentBalloonCount >= mLimitCount) {
                    mSendCount = mLimitCount;
                } else {
                    mSendCount = mCurrentBalloonCount;
                }
            } else if ("2".equals(type)) {
                mSendCount = mCurrentBalloonCount;
                // The phone limit is checked only when there is at least one balloon; when it
                // applies, the method returns before anything is sent.
                if (mSendCount > 0) {
                    if (mLimitByUnPhoneLogic.isLimitActivity()) {
                        mLimitByUnPhoneLogic.setHandlerMessage(1);
                        return;
                    }
                }
            }
            // A count of zero is still passed on, and the helper receives the touch coordinates;
            // handler case 4 passes -1, -1.
            mPopularLoveLogic.onclickPopulerLoveLayout(mPresenter, x, y, mSendCount);
        }
    }


    /**
     * 将表情获取到EditTextView中去
     *
     * @param title 表情对应的文本
     * @param id    表情图片的资源id
     */
    public void insertIcon(String title, int id) {
        // Inserts only while the text is shorter than the field's maximum length. The emoji text
        // is wrapped in a ChatImageSpan so it shows as the image. A plain caret inserts it, a
        // selection is replaced, and the caret moves to just after the emoji. For example, a
        // selection from 2 to 5 replaced by six characters leaves the caret at 8.
        if (ChatroomUtil.getMaxLength(viewHolder.send_msg) > viewHolder.send_msg.getText().length()) {
            SpannableString ss = new SpannableString(title);
            ChatImageSpan span = new ChatImageSpan(mActivity, id, ChatImageSpan.ALIGN_FONTCENTER);
            ss.setSpan(span, 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            int start = viewHolder.send_msg.getSelectionStart();
            int end = viewHolder.send_msg.getSelectionEnd();

            if (start == end) {
                viewHolder.send_msg.getText().insert(start, ss);
            } else {
                viewHolder.send_msg.getText().replace(start, end, ss);
            }
            viewHolder.send_msg.setSelection(start + ss.length());
        }
    }

    @Override
    public void startPlayVideo() {

    }

    @Override
    public void finishPlayVideo() {
        // Marks the video as ended so switchClickType(100) does not show the balloon again, then
        // hides the balloon and stops its animation.
        videoHasFininsh = true;
        if (mPopularLoveLogic != null) {
            mPopularLoveLogic.hideBalloon(false);
            mPopularLoveLogic.shutdownAnim();
        }

        if (null != mChatroomCaromLogic) {
            // Makes the same carom call that switchClickType(101) makes, and the car popup gets
            // the same request that onDestroy sends.
            mChatroomCaromLogic.isPrivateChatFragment(true);
        }
        if (mCarPositionPopLogic != null) {
            mCarPositionPopLogic.requestParOrleave("-1", "2");
        }
    }

    @Override
    public void onClick(View view) {
        // Most entries need a login and first close the open panels with shutUnnecesseryView(null)
        // before opening their screen or popup; without a login they do nothing.
        switch (view.getId()) {

            case R.id.indiana_layout:
                if (null != mLoginEntity) {
                    shutUnnecesseryView(null);
                    startActivity(new Intent(mActivity, UyiIDGoodsActivity.class));
                }
                break;
            case R.id.multifunction_btn:
                // When the function panel is hidden, what it shows depends on the login's
                // isonstealth: "1" shows change_online_lin instead of function_part_one. After 100
                // ms the panel is opened through shutUnnecesseryView, which posts its own 100 ms
                // delay, and the snatch and exchange entries are refreshed. Otherwise the panel is
                // simply hidden.
                if (viewHolder.multifunction_layout.getVisibility() == View.GONE) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (null != mLoginEntity && "1".equals(mLoginEntity.isonstealth)) {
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
                } else {
                    viewHolder.multifunction_layout.setVisibility(View.GONE);
                }
                break;
            case R.id.chatroom_gift_btn:
                //点击礼物
                if (null != mLoginEntity) {
                    sendgiftshowPopwindow("");
                }
                break;

            case R.id.send://发送文本信息
                // When the presenter accepts the text and r_auth.time is numeric and not "-1", the
                // send countdown starts. For example, "5" sends message 1 with the value 5, and
                // handleMessage counts it down once a second.
                if (mPresenter.sendChatMessage(viewHolder.send_msg.getText().toString().trim())) {
                    if (null != isEnterChatroomEntity
                            && null != isEnterChatroomEntity.r_auth
                            && !"-1".equals(isEnterChatroomEntity.r_auth.time)
                            && CommonData.isNumeric(isEnterChatroomEntity.r_auth.time)) {
                        Message message = mHandler.obtainMessage();
                        message.what = 1;
                        message.obj = Integer.valueOf(isEnterChatroomEntity.r_auth.time);
                        mHandler.sendMessage(message);
                    }
                }

                // Panels close and the keyboard hides whether or not the send was accepted.
                shutUnnecesseryView(viewHolder.send);
                break;
            case R.id.openguardian_layout://开通守护
                if (null != mLoginEntity) {
                    shutUnnecesseryView(null);
                    //弹出开通守护框
                    mUyiGuardianPopLogic = UyiGuardianPopLogic.getInstance(mActivity, mChatroomRsEntity, this)
                            .setWindowsSize(DipUtils.dip2px(mActivity, 314));
                    mUyiGuardianPopLogic.showPopupWindow();
                }
                break;
            case R.id.sendredenvelopes_layout:
                if (null != mLoginEntity) {
                    //派送红包
                    shutUnnecesseryView(null);
                    SendRedEnvelopesPopLogic.getInstance(mActivity, mChatroomRsEntity)
                            .setWindowsSize(DipUtils.dip2px(mActivity, 314)).showPopupWindow();
                }
                break;
            case R.id.sendbroadcast_layout:
                //发布广播
                if (null != mLimitByUnPhoneLogic && mLimitByUnPhoneLogic.isLimitActivity()) {
                    mLimitByUnPhoneLogic.setHandlerMessage(1);
                } else {
                    shutUnnecesseryView(null);
                    mSendBroadcastPopLogic = SendBroadcastPopLogic.getInstance(mActivity, mChatroomRsEntity, new UyiCommonCallBack() {
                        @Override
                        public void commonCallback(boolean isSuccess, String successDes, String failReason) {
                            if (isSuccess && !TextUtils.isEmpty(successDes)) {
                                mPresenter.sendBroadcast(successDes);
                            }
                        }
                    }).setWindowsSize(DipUtils.dip2px(mActivity, 314));
                    mSendBroadcastPopLogic.show(mActivity.getFragmentManager(), "SendBroadcastPopLogic");
                }
                break;
            case R.id.carposition_layout:
                //车位
                if (null != mLoginEntity && null != mCarPositionPopLogic) {
                    shutUnnecesseryView(null);
                    mCarPositionPopLogic.showPopupWindow();
                }
                break;
            case R.id.dropegg_game_layout:
                //砸蛋以及其他类型的游戏
                if (null != mLoginEntity) {
                    shutUnnecesseryView(null);
                    mUyiChatroomGameViewListPopLogic = UyiChatroomGameViewListPopLogic.getInstance(mActivity,
                            mChatroomRsEntity).setWindowsSize(DipUtils.dip2px(getActivity(), 314));
                    mUyiChatroomGameViewListPopLogic.showPopupWindow(this);
                }
                break;
            case R.id.exchange_layout://兑换积分
                if (null != mLoginEntity) {
                    // servermark flag 3 is checked again at click time, because the entry can
                    // still be visible before isShowSnatchTreasure runs.
                    if (CommonData.getServerMarkStatus(mLoginEntity.servermark, 3)) {
                        shutUnnecesseryView(null);
                        startActivity(new Intent(mActivity, IntegralMallActivity.class));
                    }
                }
                break;
            case R.id.recharge_layout://充值
                if (null != mLoginEntity) {
                    shutUnnecesseryView(null);
                    // The room entity's userid goes to the payment screen as friendid; without it
                    // nothing opens, although the panels have already closed.
                    if (null != mChatroomRsEntity && !TextUtils.isEmpty(mChatroomRsEntity.userid)) {
                        Intent intent = new Intent(mActivity, PayStyleActivity.class);
                        intent.putExtra("friendid", mChatroomRsEntity.userid);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.change_online_lin://点击更换隐身昵称
                // Asks ChatroomUtil for a new stealth name and passes this fragment as the
                // callback, then closes the panels.
                ChatroomUtil.getInstance(mActivity, mChatroomRsEntity)
                        .requestMStealthName(mActivity, mChatroomRsEntity.roomid, mLoginEntity, this);
                shutUnnecesseryView(null);
                break;
            case R.id.over_audience_layout://观众列表
                if (null != audienceListPopLogic) {
                    audienceListPopLogic.showPopupWindow();
                }
                break;
            case R.id.private_newdot_over_view:
                // Flips to the other chat page. The page listener then calls switchClickType, so
                // the chat type follows.
                if (mPresenter.getCurrentChatType() == 100) {
                    viewHolder.chat_viewpager.setCurrentItem(1);
                } else if (mPresenter.getCurrentChatType() == 101) {
                    viewHolder.chat_viewpager.setCurrentItem(0);
                }
                break;
            case R.id.devote_level_over_view://贡献榜弹窗
                // The contribution popup is built once and reused on later clicks. Its guardian
                // callback closes it and opens the guardian popup, or shows a toast when nobody is
                // logged in.
                if (null == devotePopup) {
                    devotePopup = new DevotePopup(mActivity).setWindowSize(DipUtils.dip2px(mActivity, 314));
                    devotePopup.setInitData(mLoginEntity, mChatroomRsEntity, new UyiDevoteFragment.DevoteGuardianCallBack() {
                        @Override
                        public void devoteGuardianCallBack() {
                            if (null != mLoginEntity) {
                                devotePopup.dismiss();
                                mUyiGuardianPopLogic = UyiGuardianPopLogic.getInstance(mActivity, mChatroomRsEntity, LivePlayContentFragment.this)
                                        .setWindowsSize(DipUtils.dip2px(mActivity, 314));
                                mUyiGuardianPopLogic.showPopupWindow();
                                devotePopup.dismiss();
                            } else {
                                mMyDialog.getToast(mActivity, mActivity.getString(R.string.userinfo_res_unlogin));
                            }
                        }
                    }).show(getChildFragmentManager(), DevotePopup.class.getName());
                } else {
                    devotePopup.show(getChildFragmentManager(), DevotePopup.class.getName());
                }
                break;
        }
    }

    /**
     * @param sendto 送给谁
     */
    public void sendgiftshowPopwindow(String sendto) {
        // Hides the keyboard before showing the gift popup. The gesture listener passes the drawn
        // gift count to the popup, and on dismiss it shows the banner and top bar again and resets
        // the bottom gift count to 1.
        SystemControllerUtil.getInstance(mActivity).shutdownKeybroad(viewHolder.chatroom_face_btn);
        sendGiftPopView = SendGiftPopView.getInstance(mActivity).setWindowsSize(DipUtils.dip2px(mActivity, 314));
        sendGiftPopView.showPopupWindow(mChatroomRsEntity, sendto, mPresenter);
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
     * Each entry is paired with a placeholder, and exactly one of each pair is visible. servermark
     * flag 5 selects the snatch entry or its placeholder, and flag 3 selects the exchange entry or
     * its placeholder. Without a login nothing changes.
     */
    private void isShowSnatchTreasure() {
        if (null != mLoginEntity) {
            if (CommonData.getServerMarkStatus(mLoginEntity.servermark, 5)) {
                viewHolder.indiana_layout.setVisibility(View.VISIBLE);
                viewHolder.show_by_indiana_layout_gone.setVisibility(View.GONE);
            } else {
                viewHolder.indiana_layout.setVisibility(View.GONE);
                viewHolder.show_by_indiana_layout_gone.setVisibility(View.VISIBLE);
            }
            if (CommonData.getServerMarkStatus(mLoginEntity.servermark, 3)) {
                viewHolder.exchange_layout.setVisibility(View.VISIBLE);
                viewHolder.show_by_exchange_layout_gone.setVisibility(View.GONE);
            } else {
                viewHolder.exchange_layout.setVisibility(View.GONE);
                viewHolder.show_by_exchange_layout_gone.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void startActivity() {

    }

    /**
     * This is the single place that decides which of the keyboard, the emoji panel and the
     * function panel is open. openView names the control that asks; any other value, including
     * null, closes all three and hides the caret.
     */
    private void shutUnnecesseryView(View openView) {
        if (openView == viewHolder.chatroom_face_btn) {//打开表情
            // The emoji panel appears 100 ms later while the keyboard is hidden at once. The field
            // is made focusable here so the caret stays visible while the panel is up.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!viewHolder.send_msg.isFocusable() || !viewHolder.send_msg.isFocusableInTouchMode()) {
                        viewHolder.send_msg.setFocusable(true);
                        viewHolder.send_msg.setFocusableInTouchMode(true);
                        viewHolder.send_msg.requestFocus();
                    }
                    viewHolder.send_msg.setCursorVisible(true);
                    viewHolder.chatroom_face_layout.setVisibility(View.VISIBLE);
                    viewHolder.multifunction_layout.setVisibility(View.GONE);
                    viewHolder.textinput_layout.setSelected(false);
                    viewHolder.chatroom_face_btn.setSelected(true);
                }
            }, 100);
            //关闭键盘
            SystemControllerUtil.getInstance(getActivity()).shutdownKeybroad(viewHolder.send_msg);
        } else if (openView == viewHolder.send_msg) {//打开键盘
            // For the field itself only the panels are closed; the EditText opens the keyboard on
            // its own.
            viewHolder.send_msg.setCursorVisible(true);
            viewHolder.chatroom_face_layout.setVisibility(View.GONE);
            viewHolder.multifunction_layout.setVisibility(View.GONE);
            viewHolder.textinput_layout.setSelected(false);
            viewHolder.chatroom_face_btn.setSelected(false);
        } else if (openView == viewHolder.multifunction_btn) {//展开扩展按钮
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    viewHolder.chatroom_face_layout.setVisibility(View.GONE);
                    viewHolder.multifunction_layout.setVisibility(View.VISIBLE);
                    viewHolder.chatroom_face_btn.setSelected(false);
                }
            }, 100);
            SystemControllerUtil.getInstance(getActivity()).shutdownKeybroad(viewHolder.send_msg);
        } else if (openView == viewHolder.send) {//发送按钮
            // After sending, the caret stays visible but both panels and the keyboard are closed.
            viewHolder.send_msg.setCursorVisible(true);
            viewHolder.chatroom_face_layout.setVisibility(View.GONE);
            viewHolder.multifunction_layout.setVisibility(View.GONE);
            viewHolder.textinput_layout.setSelected(false);
            viewHolder.chatroom_face_btn.setSelected(false);
            SystemControllerUtil.getInstance(getActivity()).shutdownKeybroad(viewHolder.send_msg);
        } else {
            viewHolder.send_msg.setCursorVisible(false);
            viewHolder.chatroom_face_layout.setVisibility(View.GONE);
            viewHolder.multifunction_layout.setVisibility(View.GONE);
            viewHolder.textinput_layout.setSelected(false);
            viewHolder.chatroom_face_btn.setSelected(false);
            SystemControllerUtil.getInstance(getActivity()).shutdownKeybroad(viewHolder.send_msg);
        }

    }


    /**
     * The host forwards touches here. An ACTION_UP outside chatroom_chatedit_layout, tested with
     * raw screen coordinates, closes the panels. Every event is also passed to the two full-screen
     * animation views.
     */
    @Override
    public void dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (!CommonData.isTouchPointInView(viewHolder.chatroom_chatedit_layout,
                    (int) ev.getRawX(), (int) ev.getRawY())) {
                shutUnnecesseryView(null);
            }
        }
        if (null != viewHolder.screenAnimationView)
            viewHolder.screenAnimationView.dispatchTouchEvent(ev);

        if (null != viewHolder.frameAnimImageView)
            viewHolder.frameAnimImageView.dispatchTouchEvent(ev);
    }

    public LivePlayContentPresenter gettPresenter() {
        return mPresenter;
    }


    @Override
    public void clearEditText() {
        // Called by the chat side after a message has gone; the TextWatcher then swaps the gift
        // button back in.
        viewHolder.send_msg.setText("");
    }

    @Override
    public void setCaromBaseInfo(ChatroomCaromEntity entity) {
        mChatroomCaromLogic.setCaromBaseInfo(entity);
    }

    @Override
    public JSONArray getGestueGiftViewPoint(String isdefineanim) {
        // Returns the points drawn on hdgift_rl as JSON, so a gesture gift can be sent along with
        // its drawing.
        return viewHolder.hdgift_rl.getJsonPoints(isdefineanim);
    }

    @Override
    public Activity getPushActivity() {
        return getActivity();
    }

    @Override
    public void updateUiHandlerMessage(int code, Object object, long delayMillis) {
        // Lets the presenter reach the UI thread: code becomes msg.what in handleMessage. For
        // example, code 10 with "25" updates the audience count after delayMillis.
        Message mMessage = new Message();
        mMessage.what = code;
        mMessage.obj = object;
        mHandler.sendMessageDelayed(mMessage, delayMillis);
    }

    @Override
    public int getExperiencelevel() {
        return experiencelevel;
    }

    @Override
    public String getPrivateUserInfo() {
        return privateUserInfo;
    }

    /**
     * Chooses one animation in a fixed order: svgaurl, then frameurl, then isdefineanim "1"
     * (gesture gift), then a gift id, then ganimlistjson (track). Nothing happens when entity is
     * null. The first two branches cancel every other animation and always play. The later ones
     * are dropped, not queued, while a higher-ranked animation is still running.
     */
    @Override
    public void playGiftanimation(final String body, JSONObject jsonObject, final Bitmap mBitmap,
                                  final GoodsListRsEntity entity, final String url, final String gid) {
        if (null == entity) {
            return;
        }
        String isdefineanim = null;
        try {
            if (null != jsonObject) {
                isdefineanim = jsonObject.getString("isdefineanim");
            }
            // A non-empty svgaurl plays the url argument on screenAnimationView after stopping the
            // frame view, both gift helpers and, on the handler, the top track animation.
            if (!TextUtils.isEmpty(entity.svgaurl)) {
                if (null != viewHolder.frameAnimImageView) {
                    viewHolder.frameAnimImageView.cancelBigAnimation();
                }
                if (null != gestureGiftAnimalLLogic) {
                    gestureGiftAnimalLLogic.cancleAnimation();
                }
                if (null != mChatroomGiftAnmiLogic) {
                    mChatroomGiftAnmiLogic.cancleAnimation();
                }
                //关闭顶部动画
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (null != mTopAnimManageLogic) {
                            mTopAnimManageLogic.closeAnim();
                        }
                    }
                });
                if (null != viewHolder.screenAnimationView) {
                    viewHolder.screenAnimationView.palyBigAnimation(url);
                }
                return;
            }
            //帧动画
            if (!TextUtils.isEmpty(entity.frameurl)) {
                if (null != viewHolder.screenAnimationView) {
                    viewHolder.screenAnimationView.cancelBigAnimation();
                }
                if (null != gestureGiftAnimalLLogic) {
                    gestureGiftAnimalLLogic.cancleAnimation();
                }
                if (null != mChatroomGiftAnmiLogic) {
                    mChatroomGiftAnmiLogic.cancleAnimation();
                }
                //关闭顶部动画
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (null != mTopAnimManageLogic) {
                            mTopAnimManageLogic.closeAnim();
                        }
                    }
                });
                if (null != viewHolder.frameAnimImageView) {
                    viewHolder.frameAnimImageView.palyBigAnimation(url);
                }
                return;
            } else if (!TextUtils.isEmpty(isdefineanim)
                    && isdefineanim.equals("1")) {
                // A gesture gift is skipped while either full-screen animation runs. Otherwise the
                // ordinary gift animation and the top animation are stopped, and the gift is drawn
                // from jsonObject's points with mBitmap.
                if (viewHolder.screenAnimationView.animalIsRuning()
                        || viewHolder.frameAnimImageView.animalIsRuning()) {

                } else {
                    //手势礼物
                    if (null != mChatroomGiftAnmiLogic) {
                        mChatroomGiftAnmiLogic.cancleAnimation();
                    }
                    //关闭顶部动画
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (null != mTopAnimManageLogic) {
                                mTopAnimManageLogic.closeAnim();
                            }
                        }
                    });
                    gestureGiftAnimalLLogic.startGestureGiftAnim(viewHolder.hdgift_rl, jsonObject, mBitmap);
                }
            } else if (!TextUtils.isEmpty(gid)) {
                // A gift with an id plays the ordinary gift animation only when neither
                // full-screen view nor the gesture helper is busy.
                if (viewHolder.screenAnimationView.animalIsRuning()
                        || viewHolder.frameAnimImageView.animalIsRuning()
                        || gestureGiftAnimalLLogic.animalIsRunding()) {
                } else {
                    //关闭顶部动画
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (null != mTopAnimManageLogic) {
                                mTopAnimManageLogic.closeAnim();
                            }
                        }
                    });
                    mChatroomGiftAnmiLogic.startGiftAnmi(body, mBitmap);
                }
            } else if (!TextUtils.isEmpty(entity.ganimlistjson)) {
                //轨迹动画播放
                if (viewHolder.screenAnimationView.animalIsRuning()
                        || viewHolder.frameAnimImageView.animalIsRuning()
                        || gestureGiftAnimalLLogic.animalIsRunding()
                        || mChatroomGiftAnmiLogic.animalIsRunding()) {

                } else {
                    // The track list is read from ganimlistjson with Gson and a TypeToken. The
                    // entry is typed "3" with purl as its image and isTopAnim set, so
                    // playTrackAnimation draws it in the top area.
                    final ChatroomAnimTrailEntity mChatroomAnimTrailEntity = new ChatroomAnimTrailEntity();
                    ArrayList<AnimTrailEntity> animPathList
                            = (ArrayList<AnimTrailEntity>) new Gson().fromJson(entity.ganimlistjson,
                            new TypeToken<ArrayList<AnimTrailEntity>>() {
                            }.getType());
                    if (animPathList != null) {
                        mChatroomAnimTrailEntity.type = "3";
                        mChatroomAnimTrailEntity.carbimage = entity.purl + "";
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
        } catch (JSONException e1) {
            // Any failure, including a missing isdefineanim key or bad JSON, is only printed, and
            // no animation plays.
            e1.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void isShowPrivateChatRedDot(boolean isShow) {
        // The result depends only on the current chat type. In public chat the tip offers private
        // chat and the dot shows; in private chat the tip offers public chat and the dot hides.
        if (mPresenter.getCurrentChatType() == 100) {
            viewHolder.chat_position_tip.setText(getString(R.string.chatroom_privatechat));
            viewHolder.private_newdot_iv.setVisibility(View.VISIBLE);
        } else if (mPresenter.getCurrentChatType() == 101) {
            viewHolder.chat_position_tip.setText(getString(R.string.chatroom_publicchat));
            viewHolder.private_newdot_iv.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void connectMircPkState(int code, Object object) {
    }

    @Override
    public void setAwardBallonData(ArrayList<AboutBallon> blist) {
        // Balloon award data is passed on only once resultOfIsCanEnterRoom has built the balloon
        // helper.
        if (null != mPopularLoveLogic)
            mPopularLoveLogic.setAwardBallonData(blist);
    }

    @Override
    public void showLocalDropGame() {
        // The drop-game popup opens only after resultOfIsCanEnterRoom has built it.
        if (null != mUyiGameViewPopLogic)
            mUyiGameViewPopLogic.showPopupWindow();
    }

    private void addActivityBanner(final IsEnterChatroomEntity mIsEnterChatroomEntity) {
        // The banner shows only when the entry answer has at least one activity. It then rotates
        // every 5000 ms with indicator style 0, and an empty list hides it.
        if (null != mIsEnterChatroomEntity && null != mIsEnterChatroomEntity.alist
                && mIsEnterChatroomEntity.alist.size() > 0) {
            viewHolder.mBanner.setVisibility(View.VISIBLE);
            viewHolder.mBanner.setDelayTime(5000);
            //设置指示器样式
            viewHolder.mBanner.setBannerStyle(0);
            //设置图片集合
            viewHolder.mBanner.setImages(mIsEnterChatroomEntity.alist);
            viewHolder.mBanner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // The clicked position indexes alist. An activity with a URL opens in a web
                    // popup, and that page can ask the presenter to enter another room.
                    if (null != mIsEnterChatroomEntity.alist && mIsEnterChatroomEntity.alist.size() > 0) {
                        ActivityEntiry entity = mIsEnterChatroomEntity.alist.get(position);
                        if (null != entity && !TextUtils.isEmpty(entity.activityurl)) {
                            UyiRoomUrlPopLogic.getInstance(getActivity(), new WebJSNativeInvoke.WebJSNativeCallBack() {
                                @Override
                                public void enterChatRoom(ChatroomRsEntity entity) {
                                    mPresenter.enterOtherRoomDialog(entity, null);
                                }
                            }).setWindowsSize(DipUtils.dip2px(mActivity, 314))
                                    .showPopupWindow(entity.activityurl);
                        }
                    }
                }
            });
            //设置是否为自动轮播
            viewHolder.mBanner.isAutoPlay(true)
                    .setImageLoader(new com.youth.banner.loader.ImageLoader() {
                        @Override
                        public void displayImage(Context context, Object path, final ImageView imageView) {
                            ActivityEntiry entity = (ActivityEntiry) path;
                            // Glide loads with the application context, so a load can finish after
                            // this screen is gone without holding the activity.
                            Glide.with(MyApplicationProxy.getInstance().getApplication())
                                    .load(entity.activityimage)
                                    .dontAnimate()
                                    .into(new GlideDrawableImageViewTarget(imageView) {
                                        @Override
                                        public void onResourceReady(final GlideDrawable resource,
                                                                    GlideAnimation<? super GlideDrawable> animation) {
                                            super.onResourceReady(resource, animation);
                                            // The image source is cleared and the drawable is set
                                            // as the background, which is stretched to the view's
                                            // bounds.
                                            imageView.setImageDrawable(null);
                                            imageView.setBackgroundDrawable(resource);
                                        }
                                    });
                        }
                    })
                    .start();
        } else {
            viewHolder.mBanner.setVisibility(View.GONE);
        }
    }

    /**
     * Always returns false. For a Handler built with a Callback this means the Handler's own
     * handleMessage, which does nothing here, also runs.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // A countdown that re-posts itself once a second and shows the value it received. For
            // example, 3 shows 3, then 2, then 1 with send disabled, and the arrival of 0 restores
            // the send label and enables the button.
            case 1://时间限制的发言时间限制
                if (msg.obj instanceof Integer) {
                    int time = (int) msg.obj;
                    if (time > 0) {
                        Message message = mHandler.obtainMessage();
                        message.what = 1;
                        message.obj = --time;
                        mHandler.sendMessageDelayed(message, 1000);
                        viewHolder.send.setEnabled(false);
                        viewHolder.send.setText(mActivity.getString(R.string.chatroom_wait_send, msg.obj + ""));
                    } else {
                        viewHolder.send.setText(mActivity.getString(R.string.chatroom_send_msg));
                        viewHolder.send.setEnabled(true);
                    }
                }
                break;
            case 4:
                // Sends all current balloons with no touch point, given as -1, -1.
                onclickPopulerLoveLogic("2", -1, -1);
                break;
            case 5://踢出聊天室
                // msg.obj is placed between two resource strings in the toast, and then the host
                // activity is closed.
                mMyDialog.getToast(mActivity,
                        getString(R.string.chatroom_res_tichuchatroom_nin) + msg.obj
                                + getString(R.string.chatroom_res_tichuchatroom_time));
                getActivity().finish();
                break;
            case 6://禁言
                mMyDialog.getToast(mActivity,
                        getString(R.string.chatroom_res_tichuchatroom_nin) + msg.obj
                                + getString(R.string.chatroom_res_banchat));
                // Every 2000 ms, starting after 2000 ms, the stored ban time drops by 2 while it
                // is above 0. For example, 7 becomes 5, 3, 1 and then -1, after which it stays.
                // The input checks read this same BANCHATTIME value.
                mTimer = new Timer();
                mTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        String banchatTime = SharePreferenceSave.getInstance(mActivity).getParameterSharePreference("BANCHATTIME");
                        if (!TextUtils.isEmpty(banchatTime) && !"null".equals(banchatTime)) {
                            int time = Integer.parseInt(banchatTime);
                            if (time > 0) {
                                time = (time - 2);
                                SharePreferenceSave.getInstance(mActivity).saveOnlyParameters("BANCHATTIME", String.valueOf(time));
                            }
                        }
                    }
                }, 2000, 2000);
                break;
            case 9://气球数量增加
                int mBalloonCount = 1;
                try {
                    // The limit of -1 keeps empty fields, so field positions stay fixed. For
                    // example, a shown "10" with field 9 equal to "3" becomes 13. With fewer than
                    // ten fields or non-numeric text, the error is swallowed and 1 is added.
                    String[] dialogBodys = ((String) msg.obj).split("@userid", -1);
                    mBalloonCount = Integer.parseInt(dialogBodys[9]);
                } catch (Exception e) {
                }
                int count = Integer.parseInt(viewHolder.ballooncount_chatroom_textview.getText().toString());
                viewHolder.ballooncount_chatroom_textview.setText(String.valueOf(count + mBalloonCount));
                break;
            case 10://在线观众或观众联盟人数发生改变
                setAudListData((String) msg.obj, true);
                break;
            case 12:
                // Returns to the public chat page; the page listener switches the chat type to
                // 100.
                if (null != viewHolder.chat_viewpager) {
                    viewHolder.chat_viewpager.setCurrentItem(0);
                }
                break;
            case 18://入场动画、爵位的消息播放、车牌的消息分发
                if (msg.obj instanceof HashMap) {
                    playBottomAreaAnimation((HashMap<String, String>) msg.obj);
                }
                break;
            case 19://守护动画
                // The guardian animation is handed to ChatroomUtil with this fragment's image
                // loader and RGB_565 options.
                ChatroomUtil.getInstance(mActivity, mChatroomRsEntity).
                        playGuardianAnmi(mActivity, mChatroomRsEntity,
                                (String) msg.obj, mImageLoader, mOptions);
                break;
            case 20://守护状态
                // Unlike case 18, msg.obj is cast to a HashMap without checking, after the default
                // guardian image is shown.
                viewHolder.guardiandefault_imageview.setVisibility(View.VISIBLE);
                playBottomAreaAnimation((HashMap<String, String>) msg.obj);
                break;
            case 21://隐藏守护默认图
                viewHolder.guardiandefault_imageview.setVisibility(View.GONE);
                break;
            case 25:
                String dialogBody = (String) msg.obj;
                if (!TextUtils.isEmpty(dialogBody)) {
                    // The body needs at least four "@userid" fields; fields 2 and 3 go to the
                    // alert, and its button does nothing more than close it.
                    String[] dialogBodys = dialogBody.split("@userid", -1);
                    if (dialogBodys.length >= 4 && null != mMyDialog) {
                        mMyDialog.getAlertDialog(mActivity, true, dialogBodys[2], dialogBodys[3],
                                getString(R.string.chatroom_res_iknow), new UyiCommonCallBack() {
                                    @Override
                                    public void commonCallback(boolean isSuccess, String successDes, String failReason) {

                                    }
                                });
                    }
                }
                break;
            case 26://私聊信息
                isShowPrivateChatRedDot(true);
                break;
            case 40://限制信息
                if (null != isEnterChatroomEntity) {
                    // New limits arrive as JSON and replace r_auth, but only once the entry answer
                    // has been stored. The length limit and the balloon level are then applied
                    // again.
                    UserLimitEntity userLimitEntity = new Gson().fromJson((String) msg.obj, UserLimitEntity.class);
                    if (null != userLimitEntity) {
                        isEnterChatroomEntity.r_auth = userLimitEntity;
                        if (!"-1".equals(isEnterChatroomEntity.r_auth.limit)
                                && CommonData.isNumeric(isEnterChatroomEntity.r_auth.limit)) {
                            int limit = Integer.valueOf(isEnterChatroomEntity.r_auth.limit);
                            viewHolder.send_msg.setFilters(new InputFilter[]{new InputFilter.LengthFilter(limit)});
                        }

                        if (null != mPopularLoveLogic)
                            mPopularLoveLogic.updataBallonlevel(isEnterChatroomEntity.r_auth.btime,
                                    isEnterChatroomEntity.r_auth.bcount);
                    }

                }
                break;
            case 10123:
                // A poll answered after the room closed has no screen to fill.
                if (isAdded())
                    updataAudiencelist(msg);
                break;

        }
        return false;
    }

    /**
     * 进入房间动画，
     * guardUrl，guardpath，carpath，
     * 这些参数可能都存在
     */
    private void playBottomAreaAnimation(HashMap<String, String> animInfo) {
        if (null != animInfo) {
            try {
                //处理车位的消息
                if (animInfo.containsKey("carpath")) {
                    // One message can carry both keys; the car entry is queued before the guardian
                    // entry.
                    ChatroomAnimTrailEntity mChatroomAnimTrailEntity
                            = new Gson().fromJson(animInfo.get("carpath"), ChatroomAnimTrailEntity.class);
                    if (null != mChatroomAnimTrailEntity) {
                        mChatroomAnimTrailEntity.type = "1";
                        bottomAnimals.add(mChatroomAnimTrailEntity);
                    }
                }
                //处理守护的消息
                if (animInfo.containsKey("guardpath")) {
                    ChatroomAnimTrailEntity mChatroomAnimTrailEntity
                            = new Gson().fromJson(animInfo.get("guardpath"), ChatroomAnimTrailEntity.class);
                    if (null != mChatroomAnimTrailEntity) {
                        mChatroomAnimTrailEntity.type = "2";
                        // The guardian image comes from guardUrl through ChatroomUtil, not from
                        // the JSON.
                        mChatroomAnimTrailEntity.carbimage = ChatroomUtil.getInstance(mActivity,
                                mChatroomRsEntity).getGuardianPlayImage(animInfo.get("guardUrl"));
                        bottomAnimals.add(mChatroomAnimTrailEntity);
                    }
                }
                // The head of the queue is started here only when isAnimalRunning() returns
                // false; otherwise it waits for quitAnimalEnd.
                if (!mBottomAnimManageLogic.isAnimalRunning()
                        && bottomAnimals.size() > 0) {
                    playTrackAnimation(bottomAnimals.remove(0));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public void playTrackAnimation(final ChatroomAnimTrailEntity mChatroomAnimTrailEntity) {
        if (null != mChatroomAnimTrailEntity) {
            //type 地屏动画类型 1车位 2守护 3定制动画
            if (("1".equals(mChatroomAnimTrailEntity.type)
                    && "2".equals(mChatroomAnimTrailEntity.cartype))
                    || "2".equals(mChatroomAnimTrailEntity.type) || "3".equals(mChatroomAnimTrailEntity.type)) {
                if (!TextUtils.isEmpty(mChatroomAnimTrailEntity.carbimage)) {
                    // A numeric carbimage is loaded as an Integer resource id; anything else is
                    // loaded as a string path or URL. The animation starts only when Glide
                    // delivers the drawable.
                    Glide.with(MyApplicationProxy.getInstance().getApplication())
                            .load(CommonData.isNumeric(mChatroomAnimTrailEntity.carbimage)
                                    ? Integer.valueOf(Integer.parseInt(mChatroomAnimTrailEntity.carbimage)) : mChatroomAnimTrailEntity.carbimage)
                            .into(new SimpleTarget<GlideDrawable>() {
                                @Override
                                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                    if (mChatroomAnimTrailEntity.isTopAnim) {
                                        // The image view is sized to the drawable's own width and
                                        // height before the track starts. Top entries always play,
                                        // while bottom entries play only in public chat (type
                                        // 100).
                                        viewHolder.single_gift_anim_iv.setBackgroundDrawable(resource);
                                        RelativeLayout.LayoutParams lp = new RelativeLayout.
                                                LayoutParams(resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                                        viewHolder.single_gift_anim_iv.setLayoutParams(lp);
                                        mTopAnimManageLogic.startAnim(
                                                viewHolder.single_gift_animl_area_rl,
                                                viewHolder.single_gift_anim_iv,
                                                mChatroomAnimTrailEntity.list);
                                    } else if (mPresenter.getCurrentChatType() == 100) {
                                        viewHolder.enter_room_anim_iv.setBackgroundDrawable(resource);
                                        RelativeLayout.LayoutParams lp = new RelativeLayout.
                                                LayoutParams(resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                                        viewHolder.enter_room_anim_iv.setLayoutParams(lp);
                                        mBottomAnimManageLogic.startAnim(
                                                viewHolder.enter_room_animal_bottom_rl,
                                                viewHolder.enter_room_anim_iv,
                                                mChatroomAnimTrailEntity.list);

                                    }
                                }
                            });
                }
            }
        }


    }


    /**
     * 切换聊天状态，公聊联盟，私聊联盟
     *
     * @param clickType
     */
    public void switchClickType(int clickType) {
        // The presenter is updated first, so every later getCurrentChatType call already sees the
        // new type. This is called by the pager listener and by the kick and ban callbacks.
        mPresenter.setCurrentChatStyle(clickType);
        shutUnnecesseryView(null);
        switch (clickType) {
            case 100:
                viewHolder.send_msg.setHint(getString(R.string.message_res_inputcontent));
                // Public chat shows the balloon only if the video has not ended, and sets the tip
                // to offer private chat.
                if (null != mPopularLoveLogic && !videoHasFininsh)
                    mPopularLoveLogic.showBalloon();
                if (null != mChatroomCaromLogic)
                    mChatroomCaromLogic.isPrivateChatFragment(false);
                viewHolder.chat_position_tip.setText(getString(R.string.chatroom_privatechat));
                break;
            case 101:
                if (TextUtils.isEmpty(privateUserInfo)) {
                    // The default recipient is the room owner, built as name, id, talent level,
                    // wealth level, identity and image joined by "@userid". Field 0 goes into the
                    // hint, wrapped between two resource strings by getEditTextDefault.
                    privateUserInfo = mChatroomRsEntity.username + "@userid" + mChatroomRsEntity.userid + "@userid"
                            + mChatroomRsEntity.usertalentlevel + "@userid" + mChatroomRsEntity.userwealthlever + "@userid"
                            + mChatroomRsEntity.useridentity + "@userid" + mChatroomRsEntity.userimage;
                }
                viewHolder.send_msg.setHint(getEditTextDefault(privateUserInfo.split("@userid")[0]));
                // If the room is not a private chatroom for this login, typing is blocked until
                // the touch checks in initChatInputEditview pass.
                if (!ChatroomUtil.getInstance(mActivity, mChatroomRsEntity).isPrivateChatroom(mLoginEntity)) {
                    viewHolder.send_msg.setFocusable(false);
                    viewHolder.send_msg.setFocusableInTouchMode(false);
                }
                if (null != mPopularLoveLogic)
                    mPopularLoveLogic.hideBalloon(false);
                if (null != mChatroomCaromLogic)
                    mChatroomCaromLogic.isPrivateChatFragment(true);
                isShowPrivateChatRedDot(false);
                if (null != mBottomAnimManageLogic && null != mHandler) {
                    // Private chat stops the bottom entry animations, posted so the stop runs
                    // after the current message.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mBottomAnimManageLogic.closeAnim();
                        }
                    });
                }
                break;
        }

    }


    private String getEditTextDefault(String name) {
        // The hint is the first resource string, then the name, then the second resource string.
        return getString(R.string.chatroom_res_dui) + name + getString(R.string.chatroom_res_say);
    }


    @Override
    public boolean clickableSpan(String urlName) {
        // Routes a tapped name or link string from chat or the audience list. Fields are split on
        // "@userid" with empty ones kept. Type "9" or "33" means a room jump, the user's own id
        // plus KEY_MYCAR opens the car popup, and anything else opens the user popup. Always
        // returns false.
        if (!KOStringUtil.getInstance().isNull(urlName)) {
            String[] urlNames = urlName.split("@userid", -1);
            if (null != urlNames && urlNames.length > 1
                    && ("9".equals(urlNames[0]) || "33".equals(urlNames[0]))) {
                ChatroomRsEntity entity = UyiChatroomFloatLogic.getTopMsgChatroomRsEntity(urlNames);
                String redEnvelopeStr = "";
                // Red envelope data is added only when there are at least 29 fields, for type "9"
                // with field 16 "5" or for any type "33".
                if (urlNames.length >= 29) {
                    if ("9".equals(urlNames[0]) && "5".equals(urlNames[16])) {
                        redEnvelopeStr = spellSystemRedDeloptData(redEnvelopeStr, urlNames);
                    } else if ("33".equals(urlNames[0])) {
                        redEnvelopeStr = spellSystemRedDeloptData(redEnvelopeStr, urlNames);
                    }
                }

                if (null != mLoginEntity) {
                    // A jump needs a login, a string longer than 3 characters and a non-empty
                    // field 2; otherwise nothing opens.
                    if (urlName.length() > 3 && !TextUtils.isEmpty(urlNames[2])) {
                        mPresenter.enterOtherRoomDialog(entity, redEnvelopeStr);
                    }
                } else {
                    mMyDialog.getToast(mActivity, getString(R.string.dialog_login));
                }
            } else if (null != mLoginEntity
                    && urlName.equals(mLoginEntity.userid + ConstantUtil.KEY_MYCAR)) {
                if (null != mCarPositionPopLogic) {
                    mCarPositionPopLogic.showPopupWindow();
                }
            } else {
                changePrivateUser(urlName);
            }
        }
        return false;
    }

    @Override
    public void touchChattingListView() {
        // A tap on the chat list only hides the caret and clears the input box's selected state;
        // the panels stay as they are.
        viewHolder.send_msg.setCursorVisible(false);
        viewHolder.textinput_layout.setSelected(false);
    }


    /**
     * 点击其他人对人员进行操作
     */
    private void changePrivateUser(String str) {
        // Opens the user popup for the tapped string. Its callbacks lead to gifting, kicking,
        // banning, private chat or the user's profile. An open audience list popup is closed so
        // the two do not stack.
        if (!com.telletro.showvideo.http.util.KOStringUtil.getInstance().isNull(str)) {
            //点击其他用户对该用户进行操作
            UyiChatroomUserInfoPopLogic personInfoPoup = UyiChatroomUserInfoPopLogic.getInstance(mActivity);
            personInfoPoup.setWindowSize(DipUtils.dip2px(mActivity, 314));
            personInfoPoup.showPopupWindow(
                    mChatroomRsEntity,
                    mLoginEntity,
                    new ChatroomAudienceCallBack() {
                        @Override
                        public void sendgift2themCallBack(String myNickName) {//送礼
                            sendgiftshowPopwindow(myNickName);
                        }

                        @Override
                        public void tichuChatroomCallBack(final String friendNickName) {//踢出房间
                            ChatroomUtil.getInstance(mActivity, mChatroomRsEntity).showKickBanChatDialog(mChatroomRsEntity,
                                    friendNickName, "0", new UyiCommonCallBack() {
                                        @Override
                                        public void commonCallback(boolean isSuccess, String successDes, String failReason) {
                                            if (isSuccess) {
                                                // After a successful kick, a four-field message is
                                                // sent: "11", own nickname, target and text. The
                                                // view then returns to public chat. The ban path
                                                // below does the same with "12" and passes "1"
                                                // instead of "0" to the dialog.
                                                mPresenter.sendMessageToOpenFire("11" + "@userid"
                                                        + mPresenter.getNickName() + "@userid"
                                                        + friendNickName + "@userid" + "踢出房间！");
                                                switchClickType(100);
                                            }
                                        }
                                    });
                        }

                        @Override
                        public void banchatCallBack(final String friendNickName) {//禁言
                            ChatroomUtil.getInstance(mActivity, mChatroomRsEntity).showKickBanChatDialog(mChatroomRsEntity,
                                    friendNickName, "1", new UyiCommonCallBack() {
                                        @Override
                                        public void commonCallback(boolean isSuccess, String successDes, String failReason) {
                                            if (isSuccess) {
                                                mPresenter.sendMessageToOpenFire("12" + "@userid"
                                                        + mPresenter.getNickName() + "@userid"
                                                        + friendNickName + "@userid" + "禁止发言！");
                                                switchClickType(100);
                                            }
                                        }
                                    });
                        }

                        @Override
                        public void audiencePrivateChat(String myNickName) {
                            // The given string becomes the recipient and the hint uses its field
                            // 0. Moving to page 1 triggers switchClickType(101), which keeps this
                            // recipient because it is no longer empty.
                            privateUserInfo = myNickName;
                            viewHolder.send_msg.setHint(getEditTextDefault(privateUserInfo.split("@userid")[0]));
                            viewHolder.chat_viewpager.setCurrentItem(1);
                        }

                        @Override
                        public void checkUserInfo(String friendid) {
                            // Opens the profile screen for anyone except the current login.
                            if (!DB_CommonData.isCurrentLoginUserId(friendid)) {
                                startActivity(new Intent(mActivity, MainMyInfoActivity.class)
                                        .putExtra("ismeinterface", false)
                                        .putExtra("friendid", friendid));
                            }
                        }
                    }, str);
            if (null != audienceListPopLogic) {
                audienceListPopLogic.dismiss();
            }
        }

    }

    private String spellSystemRedDeloptData(String redEnvelopeStr, String[] urlNames) {
        // The caller guarantees at least 29 fields. The prefix is "11" when field 28 is "2" and
        // "7" otherwise. Fields 18 to 23, 2 to 15 and 24 to 27 follow, each joined by "@userid",
        // for 25 fields in all.
        if ("2".equals(urlNames[28])) {
            redEnvelopeStr = redEnvelopeStr + "11";
        } else {
            redEnvelopeStr = redEnvelopeStr + "7";
        }
        redEnvelopeStr = redEnvelopeStr + "@userid" + urlNames[18]
                + "@userid" + urlNames[19] + "@userid" + urlNames[20]
                + "@userid" + urlNames[21] + "@userid" + urlNames[22]
                + "@userid" + urlNames[23] + "@userid" + urlNames[2]
                + "@userid" + urlNames[3] + "@userid" + urlNames[4]
                + "@userid" + urlNames[5] + "@userid" + urlNames[6]
                + "@userid" + urlNames[7] + "@userid" + urlNames[8]
                + "@userid" + urlNames[9] + "@userid" + urlNames[10]
                + "@userid" + urlNames[11] + "@userid" + urlNames[12]
                + "@userid" + urlNames[13] + "@userid" + urlNames[14]
                + "@userid" + urlNames[15] + "@userid" + urlNames[24]
                + "@userid" + urlNames[25] + "@userid" + urlNames[26]
                + "@userid" + urlNames[27];
        return redEnvelopeStr;
    }


    @Override
    public void selectDefine(boolean isDefine, String url, int price) {
        // Choosing a drawable gift hides the top bar and banner and arms hdgift_rl with the gift's
        // image and price. Leaving the mode clears the drawing and shows both again.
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

    @Override
    public void startGestureDraw(String url, int price) {
        // Sets the image and price that later strokes on hdgift_rl draw with.
        viewHolder.hdgift_rl.setImagePaint(url, price);
    }

    @Override
    public void giftPopuDismiss() {
        // Closing the gift popup shows the banner and top bar again and clears any drawing.
        viewHolder.mBanner.setVisibility(View.VISIBLE);
        viewHolder.top_operate_lin.setVisibility(View.VISIBLE);
        viewHolder.hdgift_rl.dismiss();
    }

    @Override
    public void sentDownEvent(MotionEvent ev) {
        // The down event is passed to hdgift_rl so a drawing stroke can begin there.
        viewHolder.hdgift_rl.dispatchTouchEvent(ev);
    }

    public void readyDraw() {
        viewHolder.mBanner.setVisibility(View.GONE);
    }


    @Override
    public void openGuardianSuccessMessage(String message, String d_clevel) {
        mPresenter.openGuardianSuccessMessage(message, d_clevel);
    }

    @Override
    public void changeMultiUserChatNickName() {
        mPresenter.changeMultiUserChatNickName();
    }

    @Override
    public void setAudListData(String data, boolean isupdate) {
        // Empty or non-numeric text shows 0. For example, "abc" shows "0" and "37" shows "37"; the
        // value is also kept for getAudCount.
        if (null != viewHolder.chatroom_audience_text) {
            int audCount = 0;
            if (!TextUtils.isEmpty(data) && CommonData.isNumeric(data)) {
                audCount = Integer.parseInt(data);
            }
            viewHolder.chatroom_audience_text.setText(audCount + "");
            mAudCount = audCount + "";
        }
    }

    @Override
    public String getAudCount() {
        return mAudCount;
    }

    @Override
    public void changeStealthToOnline() {
        //解除隐身
        mLoginEntity = DB_CommonData.getLoginInfo(null);
        viewHolder.function_part_one.setVisibility(View.VISIBLE);
        viewHolder.change_online_lin.setVisibility(View.GONE);
        mPresenter.changeStealthToOnline();
        if (null != mUyiGameViewPopLogic) {
            mUyiGameViewPopLogic.reEnterGameRoom();
        }
    }

    @Override
    public void onClickPerson(int posion) {
        // The adapter item is the same kind of "@userid" string that chat names use, so a viewer
        // tap follows the clickableSpan path.
        clickableSpan((String) audienceAdapter.getItem(posion));
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key counts as handled only if the emoji or function panel was open; the panels
        // are closed in either case.
        boolean isConsumption = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (viewHolder.chatroom_face_layout.getVisibility() == View.VISIBLE) {
                isConsumption = true;
            }
            if (viewHolder.multifunction_layout.getVisibility() == View.VISIBLE) {
                isConsumption = true;
            }
            shutUnnecesseryView(null);
        }
        return isConsumption;
    }


    @Override
    public void onKeyboardHeightChanged(final int height, int orientation) {
        // The input bar is padded up by the keyboard height on the handler's thread, and a
        // negative height is treated as 0.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                int bottomPadding = height;
                if (height < 0) {
                    bottomPadding = 0;
                }
                viewHolder.chatroom_chatedit_layout.setPadding(0, 0, 0, bottomPadding);
                viewHolder.chatroom_chatedit_layout.requestLayout();
            }
        });
    }


    private boolean hasLogined() {
        // Shows the login toast as a side effect when nobody is logged in.
        boolean hasLogined = false;
        if (null != mLoginEntity) {
            hasLogined = true;
        } else {
            mMyDialog.getToast(mActivity, getString(R.string.dialog_login));
        }
        return hasLogined;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The balloon is hidden while the screen is not visible; onResume shows it again in public
        // chat.
        if (null != mPopularLoveLogic) {
            mPopularLoveLogic.hideBalloon(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the balloon, the game receiver, the car request and both full-screen animations,
        // then both timers, before releasing the presenter.
        if (null != mPopularLoveLogic) {
            mPopularLoveLogic.shutdownAnim();
        }
        if (null != mUyiGameViewPopLogic) {
            mUyiGameViewPopLogic.shutGameBroadcastReceiver();
        }
        if (mCarPositionPopLogic != null) {
            mCarPositionPopLogic.requestParOrleave("-1", "2");
        }
        if (null != viewHolder.screenAnimationView) {
            viewHolder.screenAnimationView.cancelBigAnimation();
        }
        if (null != viewHolder.frameAnimImageView) {
            viewHolder.frameAnimImageView.cancelBigAnimation();
        }
        if (null != requestAudienceTimer)
            requestAudienceTimer.cancel();
        if (null != mTimer)
            mTimer.cancel();
        mPresenter.onDestroy();
    }

    /**
     * An inner class, so each page it creates can reach the room entity and the outer presenter.
     */
    public class ChatFragmentAdapter extends FragmentPagerAdapter {

        public ChatFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each new chat page gets the room entity under "roominfo". Its presenter is given to
            // mPresenter and reports back to this fragment, which wires both directions. Positions
            // other than 0 and 1 return null.
            Bundle bundle;
            Fragment fragment = null;
            if (0 == position) {
                bundle = new Bundle();
                bundle.putParcelable("roominfo", mChatroomRsEntity);
                fragment = NewUyiPublicChatFragment.getInstant(bundle);
                PublicChatPresenter publicChatPresenter
                        = ((NewUyiPublicChatFragment) fragment).getPublicChatPresenter();
                mPresenter.setPublicChatPresenter(publicChatPresenter);
                publicChatPresenter.setIPublicChatForExternal(LivePlayContentFragment.this);
            } else if (1 == position) {
                bundle = new Bundle();
                bundle.putParcelable("roominfo", mChatroomRsEntity);
                fragment = NewUyiPrivateChatFragment.getInstant(bundle);
                PrivateChatPresenter privateChatPresenter
                        = ((NewUyiPrivateChatFragment) fragment).getPrivateCjatPresemter();
                mPresenter.setPrivateChatPresenter(privateChatPresenter);
                privateChatPresenter.setIPrivateChatForExternal(LivePlayContentFragment.this);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Two pages, matching chat types 100 and 101.
            return 2;
        }
    }


}
