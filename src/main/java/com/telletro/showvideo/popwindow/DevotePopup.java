/*
 * Shows a full-width dialog anchored to the bottom of the screen, whose body is a child
 * UyiDevoteFragment built from the login entity, chatroom entity and callback passed through
 * setInitData. The context constructor computes the dialog height from the screen size,
 * setWindowSize can override it, and onStart applies it to the dialog window. setInitData must run
 * before the dialog is shown, because onCreateView hands those fields to the child fragment. An
 * instance made through the no-argument constructor has no context and closes itself in onCreate.
 */
package com.telletro.showvideo.popwindow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.fragment.UyiDevoteFragment;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.util.PhoneInformationUtil;

@SuppressLint("ValidFragment")
public class DevotePopup extends DialogFragment {
    /**
     * Dialog height in pixels, applied in onStart; stays 0 unless the context constructor or
     * setWindowSize sets it.
     */
    private int windowsSize;
    private Context mContext;
    private View mView;

    private LoginEntity mLoginEntity;
    private ChatroomRsEntity mChatroomRs;
    /**
     * Handed unchanged to the child fragment when the view is built.
     */
    public UyiDevoteFragment.DevoteGuardianCallBack mDevoteGuardianCallBack;

    private Dialog mDialog;

    public DevotePopup() {
    }

    /**
     * The context must be an Activity, since it is cast here and again in onCreateView.
     */
    public DevotePopup(Context context) {
        this.mContext = context;
        PhoneInformationUtil mPhoneUtil = PhoneInformationUtil.getInstance((Activity) mContext);
        int mScreenW = mPhoneUtil.getScreenW();
        int mScreenH = mPhoneUtil.getScreenH();

        int mStatusBarH = mPhoneUtil.getStatusBarHeight();
        // Screen height minus three quarters of the width minus the status bar. On a 1080×1920
        // screen with a 72 px status bar this gives 1920 − 810 − 72 = 1038 px; the multiply runs
        // before the integer divide.
        windowsSize = mScreenH - mScreenW * 3 / 4 - mStatusBarH;
    }

    /**
     * Stores the references and returns this, so the call chains with setWindowSize.
     */
    public DevotePopup setInitData(LoginEntity mLoginEntity, ChatroomRsEntity mChatroomRs, UyiDevoteFragment.DevoteGuardianCallBack mCallBack) {
        this.mChatroomRs = mChatroomRs;
        this.mLoginEntity = mLoginEntity;
        this.mDevoteGuardianCallBack = mCallBack;
        return this;
    }

    public DevotePopup setWindowSize(int windowSize) {
        this.windowsSize = windowSize;
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置Dialog样式
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomDialog);
        // Recreated by the system (through the no-argument constructor), it has no room: it closes,
        // and the room's button builds a new one.
        if (mContext == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        mDialog = getDialog();
        if (mDialog != null) {
            // The dialog window exists only once the dialog is created, which is why sizing
            // happens in onStart: full width, windowsSize tall.
            mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, windowsSize);
            mDialog.setCanceledOnTouchOutside(true);// 设置Dialog可触摸外部关闭
            Window window = mDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;// 设置依靠底部
            // 定义1倍宽度底部布局
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);// 设置生效
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mContext == null) {
            return null;
        }
        // Inflates with no parent, so the root layout params of popup_devote are ignored and the
        // size set in onStart governs.
        mView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.popup_devote,
                null);
        setCurrentView();
        return mView;
    }

    private UyiDevoteFragment fragment;
    public void setCurrentView() {
        // The child fragment manager ties the inner fragment to this dialog's lifecycle; each call
        // replaces whatever is in the container with a new fragment.
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        fragment = new UyiDevoteFragment(mLoginEntity, mChatroomRs, mDevoteGuardianCallBack);
        ft.replace(R.id.contaiin_lin, fragment);
        // commit only schedules the transaction, so the fragment is not attached yet when this
        // returns.
        ft.commit();
        Handler mHandler = new Handler(mContext.getMainLooper());
        // The visibility hint is set 100 ms later, after the scheduled transaction has normally
        // run, so the attached child fragment receives it.
        mHandler.postDelayed(new Runnable() {
            public void run() {
                fragment.setUserVisibleHint(true);
            }
        }, 100);    //延时100毫秒
    }

}
