/*
 * Shows a bottom popup in a chat room where the user picks one of three guardian tiers and one of
 * four durations, sees the price and their coin balance, and pays to open or continue a
 * guardianship. The constructor loads the cached login and builds a main-looper Handler. The first
 * showPopupWindow call inflates the view, binds the widgets, wires the listeners and sends a
 * default-guardian request whose reply (what 10078) unlocks the selectors and picks a tier. Each
 * tier selection pulls that tier's prices and privileges from the stored reply and refreshes the
 * bottom text. Paying sends an open request whose reply (what 10066) updates the saved login,
 * notifies the host callback and closes the popup.
 */
package com.telletro.showvideo.chatroom;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.LoginService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.ChatroomActivity;
import com.telletro.showvideo.activity.MyApplicationProxy;
import com.telletro.showvideo.activity.PayStyleActivity;
import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.activity.UyiSelectGuardianListActivity;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.GetDefaultGuardianRq;
import com.telletro.showvideo.http.entity.GetDefaultGuardianRs;
import com.telletro.showvideo.http.entity.GuardianExplain;
import com.telletro.showvideo.http.entity.GuardianPriceEntity;
import com.telletro.showvideo.http.entity.GuardianPriceListEntity;
import com.telletro.showvideo.http.entity.OpenGuardianRq;
import com.telletro.showvideo.http.entity.OpenGuardianRs;
import com.telletro.showvideo.http.entity.SelectGuardianListEntity;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.ConstantUtil;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.view.SingSelectLinearLayout;

import java.util.ArrayList;

/**
 * 房间开通守护pop
 */
public class UyiGuardianPopLogic extends View implements View.OnClickListener {

    /**
     * Screen width in pixels, used only to compute the default popup height in the constructor.
     */
    private int mScreenW = 0;
    private PopupWindow mPopupWindow;
    private View mRootView;

    private SingSelectLinearLayout guard_type_sinlin;
    private SingSelectLinearLayout guard_time_sinlin;
    private TextView main_title_tv;
    private TextView subhead_tv;
    private TextView guardianconstellation_textview;
    private TextView bronzeguardian_textview;
    private TextView silverguardian_textview;
    private TextView goldguardian_textview;

    private Activity mActivity;
    private LoginEntity mLoginEntity;
    private ChatroomRsEntity mChatroomRsEntity;
    private MyDialog mMyDialog;
    private LoginService mLoginService;
    private Handler mHandler;
    /**
     * Selected tier as "1", "2" or "3", matching the bronze, silver and gold layouts; it is set in
     * onSelect before any lookup that filters by type.
     */
    private String mGuardianType = "1";
    /**
     * Index into the selected tier's price list; 0 to 3 map to the one-week, one-month,
     * three-month and one-year layouts, and the value is kept when the tier changes.
     */
    private int mSelectPosition = 0;

    private boolean isThisRoomGuardian;//判断当前房间是否为守护，为true时，进入房间使用“继续守护”

    /**
     * Guardian record behind the current selection; it supplies guardianid, gconstellatory and
     * type for the open request and the name sent to the list screen.
     */
    private SelectGuardianListEntity mSelectGuardianConsteEntity;
    /**
     * Last default-guardian reply, null until what 10078 arrives. Its list is read by index 0 to 2
     * for the three tiers; when key is present, a tier whose type matches key.type gets the
     * continue-guarding label and iskeeppay "1".
     */
    private GetDefaultGuardianRs mGetDefaultGuardianRs;
    /**
     * Price entry for the current tier and duration; it keeps its previous value when the tier has
     * no price list.
     */
    private GuardianPriceEntity mGuardianPriceEntity;
    private LinearLayout selectguardian_layout;
    private TextView pay_tv;

    private PhoneInformationUtil mPhoneUtil;
    /**
     * Popup height in pixels, read only when the PopupWindow is first created, so an override must
     * come before the first showPopupWindow.
     */
    private int windowsSize = 0;
    private IUyiGuardianPopLogic iUyiGuardianPopLogic;
    private ImageView user_photo_iv;
    private LinearLayout privilege_lin;

    /**
     * Always builds a new instance; no popup is shared between callers.
     */
    public static UyiGuardianPopLogic getInstance(Activity at, ChatroomRsEntity chatroomRs, IUyiGuardianPopLogic iUyiGuardianPopLogic) {
        return new UyiGuardianPopLogic(at, chatroomRs, iUyiGuardianPopLogic);
    }

    /**
     * 设置弹出框的高度
     */
    public UyiGuardianPopLogic setWindowsSize(int windowsSize) {
        // Returns this so it can be chained after getInstance; it has no effect on a popup that is
        // already built.
        this.windowsSize = windowsSize;
        return this;
    }

    public interface IUyiGuardianPopLogic {
        /**
         * 开通成功 走message中的开通成功的文字提示
         */
        void openGuardianSuccessMessage(String message, String d_clevel);

        /**
         * 转换多个人聊天状态
         */
        void changeMultiUserChatNickName();
    }


    public UyiGuardianPopLogic(Activity at, ChatroomRsEntity chatroomRs, IUyiGuardianPopLogic iUyiGuardianPopLogic) {
        super(at);
        this.iUyiGuardianPopLogic = iUyiGuardianPopLogic;
        mActivity = at;
        mChatroomRsEntity = chatroomRs;
        mMyDialog = MyDialog.getInstance();
        mLoginService = new LoginService();
        mPhoneUtil = PhoneInformationUtil.getInstance(at);
        mScreenW = mPhoneUtil.getScreenW();
        // Default height is screen height minus three quarters of the width minus the status bar,
        // e.g. 1920 - 1080*3/4 - 60 = 1920 - 810 - 60 = 1050 pixels.
        windowsSize = mPhoneUtil.getScreenH() - (mScreenW * 3 / 4) - mPhoneUtil.getStatusBarHeight();
        // The field is always null here, so the stored login is always loaded; it must exist
        // because its role is read right away to decide whether this room is already guarded by
        // the user.
        if (mLoginEntity == null) {
            mLoginEntity = DB_CommonData.getLoginInfo(mActivity);
            isThisRoomGuardian = ChatroomUtil.isLocalChatroomGuardian(mLoginEntity.role, mChatroomRsEntity.roomid);
        }
        // Runs on the main looper so HTTP replies can touch views; what 1 shows progress, 10066 is
        // the open reply and 10078 the default-guardian reply, each carried under the "result"
        // key.
        mHandler = new Handler(mActivity.getMainLooper(), new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {

                switch (msg.what) {
                    // Sent by requestOpenGuardian before its network call, so progress shows while
                    // the request runs.
                    case 1:
                        mMyDialog.getProgressDialog(mActivity);
                        break;
                    case 10066:
                        // A null reply is treated as a request failure, "0" shows the server's own
                        // message, and "1" carries a key whose status picks the next step.
                        OpenGuardianRs mOpenGuardianRs = msg.getData().getParcelable("result");
                        if (mOpenGuardianRs == null) {
                            mMyDialog.getToast(mActivity,
                                    mActivity.getString(R.string.system_setting_res_serverrequestfail));
                            mMyDialog.closeProgressDialog(null);
                        } else {
                            if ("0".equals(mOpenGuardianRs.result)) {
                                mMyDialog.getToast(mActivity, mOpenGuardianRs.msg);
                                mMyDialog.closeProgressDialog(null);
                            } else if ("1".equals(mOpenGuardianRs.result)) {
                                if (mOpenGuardianRs.key != null) {
                                    // Joins five key fields with the "@userid" separator, e.g.
                                    // iskeeppay "1", type "2", time "3", reward "a", info "b"
                                    // gives "1@userid2@userid3@useridа@useridb"; the host splits
                                    // it back apart.
                                    String mMessage = mOpenGuardianRs.key.iskeeppay + "@userid"
                                            + mOpenGuardianRs.key.type + "@userid"
                                            + mOpenGuardianRs.key.time
                                            + "@userid" + mOpenGuardianRs.key.reward
                                            + "@userid"
                                            + mOpenGuardianRs.key.guardanimiinfo;

                                    // Stores the new role, and the new balance when one is sent,
                                    // and persists the login so the balance line and later room
                                    // checks read the updated values.
                                    if (mLoginEntity != null && !TextUtils.isEmpty(mOpenGuardianRs.key.role)) {
                                        mLoginEntity.role = mOpenGuardianRs.key.role;
                                        if (!TextUtils.isEmpty(mOpenGuardianRs.key.myGold))
                                            mLoginEntity.myGold = mOpenGuardianRs.key.myGold;
                                        mLoginService.saveOrUpdateLoginInfo(mLoginEntity);
                                    }

                                    // Status "1" means opened: toast, pass the message to the
                                    // host, then close the popup.
                                    if ("1".equals(mOpenGuardianRs.key.status)) {
                                        mMyDialog.getToast(mActivity,
                                                mActivity.getString(R.string.chatroom_res_openguardiansuccess));
                                        setMessageResult(mMessage, mOpenGuardianRs.key.d_clevel);
                                        dimissDialog();
                                    } else if ("2".equals(mOpenGuardianRs.key.status)) {
                                        String mOpenGuardianConfirm = String.format(
                                                mActivity.getString(R.string.chatroom_res_alreadyopenguardiandes),
                                                mOpenGuardianRs.key.username, mOpenGuardianRs.key.username,
                                                mChatroomRsEntity.username);
                                        mMyDialog.getAlertDialog(mActivity, mOpenGuardianConfirm,
                                                new UyiCommonCallBack() {

                                                    @Override
                                                    public void commonCallback(boolean isSuccess,
                                                                               String successDes, String failReason) {
                                                        if (isSuccess) {
                                                            requestOpenGuardian();
                                                        }
                                                    }
                                                });
                                    } else if ("3".equals(mOpenGuardianRs.key.status)) {
                                        setMessageResult(mMessage, mOpenGuardianRs.key.d_clevel);
                                        mMyDialog.getToast(mActivity,
                                                mActivity.getString(R.string.chatroom_res_guardianrepaysuccess));
                                        dimissDialog();
                                    }

                                }
                                // Runs for every "1" result, including one with no key or an
                                // unmatched status, so the progress dialog closes in those cases
                                // too.
                                mMyDialog.closeProgressDialog(null);
                            }
                        }
                        break;
                    case 10078:
                        GetDefaultGuardianRs mDefaultGuardianRs = msg.getData()
                                .getParcelable("result");
                        // A null reply changes nothing, so both selectors stay unclickable.
                        if (mDefaultGuardianRs != null) {
                            // Both selectors were disabled in initListener; they accept taps only
                            // from this point.
                            guard_type_sinlin.setClickable(true);
                            guard_time_sinlin.setClickable(true);
                            mGetDefaultGuardianRs = mDefaultGuardianRs;

                            // When the user is not this room's guardian, the 1-based loop selects
                            // the first tier not marked full: for a list of [full, open, open],
                            // i=1 is skipped and i=2 selects silver. If every tier is full,
                            // nothing is selected.
                            if (mGetDefaultGuardianRs.list != null && mGetDefaultGuardianRs.list.size() > 0 && !isThisRoomGuardian) {
                                //选中第一个未满的守护类型
                                for (int i = 1; mGetDefaultGuardianRs.list.size() >= i; i++) {
                                    SelectGuardianListEntity selectGuardianListEntity = mGetDefaultGuardianRs.list.get(i - 1);
                                    if (selectGuardianListEntity != null && !"1".equals(selectGuardianListEntity.isopenfull)) {
                                        if (i == 1) {
                                            // Passing null makes onSelect look the record up in
                                            // the list by mGuardianType.
                                            guard_type_sinlin.setSelectView(R.id.bronzeguardian_layout, null);
                                        } else if (i == 2) {
                                            guard_type_sinlin.setSelectView(R.id.silverguardian_layout, null);
                                        } else if (i == 3) {
                                            guard_type_sinlin.setSelectView(R.id.goldguardian_layout, null);
                                        }
                                        break;
                                    }
                                }

                            } else if (mGetDefaultGuardianRs.key != null) {
                                mSelectGuardianConsteEntity = new SelectGuardianListEntity();
                                mSelectGuardianConsteEntity.guardianid = mGetDefaultGuardianRs.key.guardianid;
                                mSelectGuardianConsteEntity.gconstellatory = mGetDefaultGuardianRs.key.gconstellatory;
                                mSelectGuardianConsteEntity.cname = mGetDefaultGuardianRs.key.cname;
                                mSelectGuardianConsteEntity.type = mGetDefaultGuardianRs.key.type;
                                if ("1".equals(mGetDefaultGuardianRs.key.type)) {
                                    mSelectGuardianConsteEntity.type = "1";
                                    guard_type_sinlin.setSelectView(R.id.bronzeguardian_layout, mSelectGuardianConsteEntity);
                                } else if ("2".equals(mGetDefaultGuardianRs.key.type)) {
                                    mSelectGuardianConsteEntity.type = "2";
                                    guard_type_sinlin.setSelectView(R.id.silverguardian_layout, mSelectGuardianConsteEntity);
                                } else if ("3".equals(mGetDefaultGuardianRs.key.type)) {
                                    guard_type_sinlin.setSelectView(R.id.goldguardian_layout, mSelectGuardianConsteEntity);
                                }

                                // Copies key's name into the list entry of the same type, so a
                                // later lookup by type shows the same name as the preselected
                                // record.
                                for (int i = 1; mGetDefaultGuardianRs.list != null && mGetDefaultGuardianRs.list.size() >= i; i++) {
                                    SelectGuardianListEntity selectGuardianListEntity = mGetDefaultGuardianRs.list.get(i - 1);
                                    if (selectGuardianListEntity.type.equals(mGetDefaultGuardianRs.key.type)) {
                                        selectGuardianListEntity.cname = mGetDefaultGuardianRs.key.cname;
                                    }
                                }
                            }
                            // Always resets the duration to one week after a reply, which brings
                            // mSelectPosition back to 0 through the duration listener.
                            guard_time_sinlin.setSelectView(R.id.oneweek_layout, null);
                        }
                        break;
                    default:
                        break;
                }
                // Returning false lets the message also reach the Handler's own handleMessage,
                // which does nothing here.
                return false;
            }
        });
    }

    public void showPopupWindow() {
        try {
            // The view and window are built only once; later calls reshow them with the same state
            // and send no new request.
            if (mPopupWindow == null) {
                mRootView = mActivity.getLayoutInflater().inflate(R.layout.chatroom_guardian_pop, null);
                // Views must be bound before listeners are set and before the request whose reply
                // selects tiers.
                setCurrentView(mRootView);
                initListener();
                initViewData();
                mPopupWindow = new PopupWindow(mRootView, RelativeLayout.LayoutParams.MATCH_PARENT, windowsSize);
            }
            mPopupWindow.setFocusable(true);
            mPopupWindow.setAnimationStyle(R.style.PopupAnimationVertical);
            // A non-null background lets the window close on outside touches and on back on older
            // platform versions.
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            // Any exception while building or showing is swallowed, leaving no popup and no error.
            mPopupWindow.showAtLocation(mRootView, Gravity.BOTTOM, 0, 0);
        } catch (Exception e) {
        }
    }

    /**
     * Every ID must exist in the inflated layout, since later code uses these fields without null
     * checks.
     */
    private void setCurrentView(View view) {
        guard_type_sinlin = (SingSelectLinearLayout) view
                .findViewById(R.id.guard_type_sinlin);
        guard_time_sinlin = (SingSelectLinearLayout) view
                .findViewById(R.id.guard_time_sinlin);
        main_title_tv = (TextView) view.findViewById(R.id.main_title_tv);
        subhead_tv = (TextView) view.findViewById(R.id.subhead_tv);
        guardianconstellation_textview = (TextView) view
                .findViewById(R.id.guardianconstellation_textview);
        bronzeguardian_textview = (TextView) view
                .findViewById(R.id.bronzeguardian_textview);
        silverguardian_textview = (TextView) view
                .findViewById(R.id.silverguardian_textview);
        goldguardian_textview = (TextView) view
                .findViewById(R.id.goldguardian_textview);
        selectguardian_layout = (LinearLayout) view.findViewById(R.id.selectguardian_layout);
        pay_tv = (TextView) view.findViewById(R.id.pay_tv);
        user_photo_iv = (ImageView) view.findViewById(R.id.user_photo_iv);
        privilege_lin = (LinearLayout) view.findViewById(R.id.privilege_lin);
    }

    private void initViewData() {
        // Shows the user's avatar, with the default visitor image on failure.
        Glide.with(mActivity).load(mLoginEntity.headiconurl)
                .error(R.drawable.default_visitor)
                .into(user_photo_iv);
        if (isThisRoomGuardian) {
            pay_tv.setText(mActivity.getString(R.string.userinfo_res_goonguardian));
        } else {
            pay_tv.setText(mActivity.getString(R.string.userinfo_res_popu_openguardian));
        }
        // Runs before any reply, so with no price entry the title shows the generic price text,
        // followed by the current balance.
        setBottomValueBySelect();
        requestGetDefaultGuardianRq();
    }

    private void initListener() {
        selectguardian_layout.setOnClickListener(this);
        pay_tv.setOnClickListener(this);
        subhead_tv.setOnClickListener(this);

        // Tier taps are blocked until the default reply enables the selector.
        guard_type_sinlin.setClickable(false);

        guard_type_sinlin
                .setSelectListener(new SingSelectLinearLayout.SelectListener() {

                    @Override
                    public void onSelect(int id, boolean isCodeCall, Object entity) {
                        // Each tier sets mGuardianType first because the name, price, privilege
                        // and title refreshes that follow all filter by it.
                        switch (id) {
                            case R.id.bronzeguardian_layout:
                                //青铜守护
                                mGuardianType = "1";
                                setdefaulGuardianStyle(selectDefaulGuardianListEntityByType((SelectGuardianListEntity) entity, isCodeCall));
                                setCurrentSelectTime(selectGuardianTimeListEntity());
                                setPrivilegeOnClickListeer(selectPrivilegeEntity());
                                setBottomValueBySelect();
                                break;
                            case R.id.silverguardian_layout:
                                //白银守护
                                mGuardianType = "2";
                                setdefaulGuardianStyle(selectDefaulGuardianListEntityByType((SelectGuardianListEntity) entity, isCodeCall));
                                setCurrentSelectTime(selectGuardianTimeListEntity());
                                setPrivilegeOnClickListeer(selectPrivilegeEntity());
                                setBottomValueBySelect();
                                break;
                            case R.id.goldguardian_layout:
                                //黄金守护
                                mGuardianType = "3";
                                setdefaulGuardianStyle(selectDefaulGuardianListEntityByType((SelectGuardianListEntity) entity, isCodeCall));
                                setCurrentSelectTime(selectGuardianTimeListEntity());
                                setPrivilegeOnClickListeer(selectPrivilegeEntity());
                                setBottomValueBySelect();
                                break;
                        }
                    }
                });

        // Returning true blocks the tap. Only user taps are checked; before the reply nothing is
        // intercepted, but the selector is unclickable then.
        guard_type_sinlin.setmInterceptOnClick(new SingSelectLinearLayout.InterceptOnClick() {

            @Override
            public boolean onInterceptOnClick(View view, boolean isCodeCall, Object entity) {
                if (mGetDefaultGuardianRs != null && mGetDefaultGuardianRs.list != null) {
                    String occupystyle = "";
                    SelectGuardianListEntity listEntity = null;
                    if (!isCodeCall) {//代码点击不做拦截处理
                        // Maps bronze, silver and gold to list positions 0, 1 and 2, relying on
                        // the server list being in tier order.
                        switch (view.getId()) {
                            case R.id.bronzeguardian_layout:
                                listEntity = mGetDefaultGuardianRs.list.get(0);
                                occupystyle = "青铜守护";
                                break;
                            case R.id.silverguardian_layout:
                                listEntity = mGetDefaultGuardianRs.list.get(1);
                                occupystyle = "白银守护";
                                break;
                            case R.id.goldguardian_layout:
                                listEntity = mGetDefaultGuardianRs.list.get(2);
                                occupystyle = "黄金守护";
                                break;
                        }
                        // A full tier shows a toast naming it and refuses the selection.
                        if (listEntity != null && "1".equals(listEntity.isopenfull)) {
                            if (!TextUtils.isEmpty(occupystyle))
                                mMyDialog.getToast(mActivity, mActivity.getString(R.string.guardian_all_occupy_tip, occupystyle));
                            return true;
                        } else if (mGetDefaultGuardianRs.key != null && mGetDefaultGuardianRs.key.type.equals(listEntity.type)) {
                            pay_tv.setText(mActivity.getString(R.string.userinfo_res_goonguardian));
                        } else {
                            pay_tv.setText(mActivity.getString(R.string.userinfo_res_popu_openguardian));
                        }
                    }
                }

                return false;
            }
        });

        // Duration taps are blocked until the default reply arrives, as with tiers.
        guard_time_sinlin.setClickable(false);
        guard_time_sinlin
                .setSelectListener(new SingSelectLinearLayout.SelectListener() {

                    @Override
                    public void onSelect(int id, boolean isCodeCall, Object entity) {
                        switch (id) {
                            case R.id.oneweek_layout:
                                mSelectPosition = 0;
                                break;
                            case R.id.onemonth_layout:
                                mSelectPosition = 1;
                                break;
                            case R.id.threemonth_layout:
                                mSelectPosition = 2;
                                break;
                            case R.id.oneyear_layout:
                                mSelectPosition = 3;
                                break;
                        }
                        // Refreshes the title so the price follows the new duration index.
                        setBottomValueBySelect();
                    }
                });
    }

    /**
     * 根据守护类型选中对应的守护
     */
    public void setActivityGuardianInfo(SelectGuardianListEntity entity, String guardianType) {
        // Missing arguments or an unknown type select nothing. The popup must have been shown
        // first, because the selector is bound in showPopupWindow.
        if (entity != null && !TextUtils.isEmpty(guardianType)) {
            if ("1".equals(guardianType)) {
                guard_type_sinlin.setSelectView(R.id.bronzeguardian_layout, entity);
            } else if ("2".equals(guardianType)) {
                guard_type_sinlin.setSelectView(R.id.silverguardian_layout, entity);
            } else if ("3".equals(guardianType)) {
                guard_type_sinlin.setSelectView(R.id.goldguardian_layout, entity);
            }
        }
    }

    /**
     * A code-driven call that carries an entity adopts it directly; otherwise the first list entry
     * whose type equals mGuardianType is taken, e.g. a tap on silver finds the entry with type
     * "2". If nothing matches, the previous selection is returned.
     */
    private SelectGuardianListEntity selectDefaulGuardianListEntityByType(SelectGuardianListEntity selectGuardianListEntity, boolean isCodeCall) {
        if (isCodeCall && selectGuardianListEntity != null) {
            mSelectGuardianConsteEntity = selectGuardianListEntity;
        } else {
            if (mGetDefaultGuardianRs != null) {
                if (!TextUtils.isEmpty(mGuardianType) && mGetDefaultGuardianRs.list != null && mGetDefaultGuardianRs.list.size() > 0) {
                    for (int i = 0; i < mGetDefaultGuardianRs.list.size(); i++) {
                        if (mGuardianType.equals(mGetDefaultGuardianRs.list.get(i).type)) {
                            mSelectGuardianConsteEntity = mGetDefaultGuardianRs.list.get(i);
                            break;
                        }
                    }
                }
            }
            return mSelectGuardianConsteEntity;
        }

        return selectGuardianListEntity;
    }

    /**
     * The loop does not break, so when several plist entries share a type the last one wins;
     * returns null when none match.
     */
    private ArrayList<GuardianPriceEntity> selectGuardianTimeListEntity() {
        ArrayList<GuardianPriceEntity> mGuardianPriceList = null;
        GuardianPriceListEntity mGuardianPriceListEntity = null;
        if (mGetDefaultGuardianRs != null) {
            if (mGetDefaultGuardianRs.plist != null && mGetDefaultGuardianRs.plist.size() > 0) {
                for (int i = 0; i < mGetDefaultGuardianRs.plist.size(); i++) {
                    mGuardianPriceListEntity = mGetDefaultGuardianRs.plist.get(i);
                    if (mGuardianType.equals(mGuardianPriceListEntity.type)) {
                        mGuardianPriceList = mGuardianPriceListEntity.list;
                    }
                }
            }
        }
        return mGuardianPriceList;
    }

    /**
     * Same lookup as the price list but returns the tier's privilege entries, again taking the
     * last match.
     */
    private ArrayList<GuardianExplain> selectPrivilegeEntity() {
        ArrayList<GuardianExplain> GuardianExplainlist = null;
        GuardianPriceListEntity mGuardianPriceListEntity = null;
        if (mGetDefaultGuardianRs != null) {
            if (mGetDefaultGuardianRs.plist != null && mGetDefaultGuardianRs.plist.size() > 0) {
                for (int i = 0; i < mGetDefaultGuardianRs.plist.size(); i++) {
                    mGuardianPriceListEntity = mGetDefaultGuardianRs.plist.get(i);
                    if (mGuardianType.equals(mGuardianPriceListEntity.type)) {
                        GuardianExplainlist = mGuardianPriceListEntity.tlist;
                    }
                }
            }
        }
        return GuardianExplainlist;
    }

    /**
     * Fills at most as many children as privilege_lin has; extra entries are ignored, and children
     * beyond the list keep their old content.
     */
    private void setPrivilegeOnClickListeer(ArrayList<GuardianExplain> tlist) {
        TextView textView;
        for (int i = 0; i < privilege_lin.getChildCount(); i++) {
            if (tlist != null && tlist.size() > i) {
                GuardianExplain guardianExplain = tlist.get(i);
                if (guardianExplain != null) {
                    textView = (TextView) privilege_lin.getChildAt(i);
                    // Loads the icon through the application context into a target that draws it
                    // above the text.
                    Glide.with(MyApplicationProxy.getInstance().getApplication()).load(guardianExplain.url)//链接
                            .asBitmap()
                            .placeholder(R.drawable.liveroom_default_bg)
                            .error(R.drawable.liveroom_default_bg)
                            .into(new CustomImageTarget(textView));
                    // Replaces the child's view ID with its index, and the tag holds the entry
                    // that the click handler reads.
                    textView.setId(i);
                    textView.setText(guardianExplain.name);
                    textView.setTag(guardianExplain);
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            GuardianExplain arrayInfo = (GuardianExplain) v.getTag();
                            // Skips entries with no content; literal backslash-n pairs from the
                            // server become real line breaks in the dialog.
                            if (arrayInfo != null && !TextUtils.isEmpty(arrayInfo.content)) {
                                mMyDialog.getAlertDialog(
                                        mActivity, true, arrayInfo.name, arrayInfo.content.replace("\\n", "\n"), mActivity.getString(R.string.chatroom_res_iknow),
                                        new UyiCommonCallBack() {
                                            @Override
                                            public void commonCallback(boolean isSuccess,
                                                                       String successDes, String failReason) {

                                            }
                                        });
                            }
                        }
                    });
                }
            }
        }
    }

    private void setdefaulGuardianStyle(
            SelectGuardianListEntity selectGuardianListEntity) {
        // A null record leaves the current name on screen; an empty name clears it.
        if (selectGuardianListEntity != null) {
            //设置守护name
            if (!TextUtils.isEmpty(selectGuardianListEntity.cname))
                guardianconstellation_textview
                        .setText(selectGuardianListEntity.cname);
            else
                guardianconstellation_textview.setText("");
        }
    }

    private void setCurrentSelectTime(ArrayList<GuardianPriceEntity> mGuardianPriceList) {
        setGuardianTimeStr(mGuardianPriceList);
    }

    /**
     * Glide target that turns the loaded bitmap into the top compound drawable of a privilege
     * label.
     */
    class CustomImageTarget extends SimpleTarget<Bitmap> {
        private TextView textView;

        public CustomImageTarget(TextView textView) {
            this.textView = textView;
        }

        @Override
        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
            BitmapDrawable bitmapDrawable = new BitmapDrawable((bitmap));
            // setCompoundDrawables draws using the drawable's own bounds, so they are fixed to
            // 36dp square here.
            bitmapDrawable.setBounds(0, 0, DipUtils.dip2px(mActivity, 36), DipUtils.dip2px(mActivity, 36));
            textView.setCompoundDrawables(null, bitmapDrawable, null, null);
        }
    }

    private void setGuardianTimeStr(ArrayList<GuardianPriceEntity> mGuardianPriceList) {
        // The list may hold at most four entries, one per duration slot; each slot needs a text, a
        // text and an image as its first three children, in that order.
        if (mGuardianPriceList != null && mGuardianPriceList.size() > 0) {

            int[] priceViewId = {R.id.oneweek_layout, R.id.onemonth_layout, R.id.threemonth_layout, R.id.oneyear_layout};
            for (int i = 0; i < mGuardianPriceList.size(); i++) {
                RelativeLayout groupView = (RelativeLayout) guard_time_sinlin.findViewById(priceViewId[i]);
                TextView child_one = (TextView) groupView.getChildAt(0);
                TextView child_two = (TextView) groupView.getChildAt(1);
                ImageView child_three = (ImageView) groupView.getChildAt(2);

                child_one.setText(mGuardianPriceList.get(i).ndatades);
                // Shows the price with the coin suffix, e.g. value "300" becomes "300币".
                child_two.setText(mGuardianPriceList.get(i).value + "币");
                Glide.with(mActivity).load(mGuardianPriceList.get(i).durl).into(child_three);
            }
        }
    }

    private void setBottomValueBySelect() {
        ArrayList<GuardianPriceEntity> mGuardianPriceList = selectGuardianTimeListEntity();
        if (mGuardianPriceList != null && mGuardianPriceList.size() > 0) {
            // mSelectPosition must be below the list size; e.g. tier "2" with index 1 and a value
            // of "1000" gives the silver need-pay text with 1000.
            mGuardianPriceEntity = mGuardianPriceList.get(mSelectPosition);
        }
        String main_title_str = "";
        if (mGuardianPriceEntity != null) {
            if ("1".endsWith(mGuardianType)) {
                main_title_str = mActivity.getString(R.string.chatroom_res_bronzeguardian_need_pay,
                        mGuardianPriceEntity.value);
            } else if ("2".equals(mGuardianType)) {
                main_title_str = mActivity.getString(R.string.chatroom_res_silverguardian_need_pay,
                        mGuardianPriceEntity.value);
            } else if ("3".equals(mGuardianType)) {
                main_title_str = mActivity.getString(R.string.chatroom_res_goldguardian_need_pay,
                        mGuardianPriceEntity.value);
            } else {
                // Any other tier type falls back to the generic price text, as does a missing
                // price entry.
                main_title_str = mActivity.getString(R.string.integral_res_manyprice);
            }

        } else {
            main_title_str = mActivity.getString(R.string.integral_res_manyprice);
        }
        if (!TextUtils.isEmpty(main_title_str))
            main_title_tv.setText(Html.fromHtml(main_title_str));
        // The balance comes from the cached login, so it reflects the gold saved after an open
        // reply.
        String subheadStr = mActivity.getString(R.string.chatroom_res_remaining_sum,
                CommonData.getformatMoney(mLoginEntity.myGold));
        subhead_tv.setText(Html.fromHtml(subheadStr));
    }


    private void dimissDialog() {
        if (mPopupWindow != null)
            mPopupWindow.dismiss();
    }

    private void setMessageResult(String message, String d_clevel) {
        if (iUyiGuardianPopLogic != null)
            iUyiGuardianPopLogic.openGuardianSuccessMessage(message, d_clevel);
    }


    /**
     * Progress is queued as a message, so it shows once the current main-thread work finishes. The
     * price entry, the selected record and the default reply must all exist here.
     */
    private void requestOpenGuardian() {
        mHandler.sendEmptyMessage(1);
        OpenGuardianRq mOpenGuardianRq = new OpenGuardianRq();
        if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid))
            mOpenGuardianRq.userid = mLoginEntity.userid;
        else
            mOpenGuardianRq.userid = "-1";
        mOpenGuardianRq.p = mLoginEntity.password;
        mOpenGuardianRq.time = mGuardianPriceEntity.type;
        // iskeeppay is "0" with no existing guardianship, "1" when the selected type matches it,
        // and "2" when it differs.
        if (mGetDefaultGuardianRs.key != null) {
            if (mGetDefaultGuardianRs.key.type.equals(mSelectGuardianConsteEntity.type))
                mOpenGuardianRq.iskeeppay = "1";
            else
                mOpenGuardianRq.iskeeppay = "2";
        } else {
            mOpenGuardianRq.iskeeppay = "0";
        }
        mOpenGuardianRq.isdelete = "0";
        mOpenGuardianRq.friendid = mChatroomRsEntity.userid;
        mOpenGuardianRq.type = mGuardianType;
        mOpenGuardianRq.guardianid = mSelectGuardianConsteEntity.guardianid;
        mOpenGuardianRq.gconstellatory = mSelectGuardianConsteEntity.gconstellatory;
        mOpenGuardianRq.version = UpdataVersionLogic.mCurrentVersion;
        mOpenGuardianRq.channelID = LocalInformation.getChannelId(mActivity);
        // Builds the HTTP message; the reply comes back through mHandler as what 10066.
        new HttpMessage(mHandler, 10066, mOpenGuardianRq);
    }

    private void requestGetDefaultGuardianRq() {
        GetDefaultGuardianRq mGetDefaultGuardianRq = new GetDefaultGuardianRq();
        if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid))
            mGetDefaultGuardianRq.userid = mLoginEntity.userid;
        else
            mGetDefaultGuardianRq.userid = "-1";
        // friendid is the room owner's user ID, so the reply describes guardianship in this room.
        mGetDefaultGuardianRq.friendid = mChatroomRsEntity.userid;
        mGetDefaultGuardianRq.version = UpdataVersionLogic.mCurrentVersion;
        mGetDefaultGuardianRq.channelID = LocalInformation.getChannelId(mActivity);
        new HttpMessage(mHandler, 10078, mGetDefaultGuardianRq);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.subhead_tv://剩余XX币 充值
                ChatroomActivity.isPressEnter = false;
                Intent intent_recharge = new Intent(mActivity, PayStyleActivity.class);
                intent_recharge.putExtra("friendid", mChatroomRsEntity.userid);
                mActivity.startActivity(intent_recharge);
                // Opens the payment screen for this room owner and closes the popup.
                mPopupWindow.dismiss();
                break;
            case R.id.pay_tv:
                // Needs a price entry and a selected record. Without an existing guardianship, or
                // with a matching tier, it sends directly; switching tiers first shows the
                // server's warning text when one is given.
                if (mGuardianPriceEntity != null) {
                    if (mSelectGuardianConsteEntity != null) {
                        if (mGetDefaultGuardianRs.key == null) {
                            requestOpenGuardian();
                        } else {
                            if (mGetDefaultGuardianRs.key.type.equals(mSelectGuardianConsteEntity.type)) {
                                requestOpenGuardian();
                            } else {
                                if (!TextUtils.isEmpty(mGetDefaultGuardianRs.key.content))
                                    mMyDialog.getAlertDialog(mActivity,
                                            mActivity.getString(R.string.userinfo_res_openguardian),
                                            mGetDefaultGuardianRs.key.content,
                                            null,
                                            true,
                                            new UyiCommonCallBack() {
                                                @Override
                                                public void commonCallback(boolean isSuccess, String successDes,
                                                                           String failReason) {
                                                    if (isSuccess)
                                                        requestOpenGuardian();
                                                }
                                            });
                                else requestOpenGuardian();
                            }
                        }
                    } else {
                        mMyDialog.getToast(mActivity,
                                mActivity.getString(R.string.chatroom_res_selectguardiandes).replaceAll("：", ""));
                    }
                } else {
                    mMyDialog.getToast(mActivity,
                            mActivity.getString(R.string.chatroom_res_openguardianfail));
                }
                break;
            case R.id.selectguardian_layout:
                //切换守护神
                ChatroomActivity.isPressEnter = false;
                // Passes the room, the current tier and the selected name. The result arrives in
                // the host activity's onActivityResult under KEY_GUARDIAN_REQUESTCODE, not in this
                // class.
                Intent intent = new Intent(mActivity, UyiSelectGuardianListActivity.class);
                intent.putExtra("chatroomRs", mChatroomRsEntity);
                intent.putExtra("type", mGuardianType);
                if (mSelectGuardianConsteEntity != null && !TextUtils.isEmpty(mSelectGuardianConsteEntity.cname))
                    intent.putExtra("cname", mSelectGuardianConsteEntity.cname);
                mActivity.startActivityForResult(intent, ConstantUtil.KEY_GUARDIAN_REQUESTCODE);
                break;
        }
    }
}
