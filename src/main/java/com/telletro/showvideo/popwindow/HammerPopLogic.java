/*
 * Plays a one-shot hammer frame animation in a small, non-focusable popup at the given window
 * coordinates, then closes the popup and reports completion through the callback. showPopupWindow
 * stores the position, type and callback and then builds the view. Building the view starts the
 * animation and schedules the close for the summed length of its frames. isAnimationDrawable
 * reports whether that cycle is still running.
 */
package com.telletro.showvideo.popwindow;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.util.DipUtils;

/**
 * 锤子动画的PopupWindow
 */
public class HammerPopLogic {
    private Activity mActivity;
    private PopupWindow mPopupWindow;
    private AnimationDrawable mAnimationDrawable;
    private UyiCommonCallBack mCallback;
    private int xCoordinate = 0;
    private int yCoordinate = 0;
    private int mHight = 0;
    private boolean isAnimDrawable = false;
    private String mType = "0";

    /**
     * Builds a new object on every call; nothing is cached between calls.
     */
    public static HammerPopLogic getInstance(Activity activity) {
        return new HammerPopLogic(activity);
    }

    public HammerPopLogic(Activity activity) {
        this.mActivity = activity;
        // Side length of the square popup and of its image: 72 dp converted to pixels.
        mHight = DipUtils.dip2px(mActivity, 72);
    }

    /**
     * 显示锤子动画
     *
     * @param type 0 银锤,1 金锤
     */
    public void showPopupWindow(int xCoordinate, int yCoordinate, String type, UyiCommonCallBack mCallback) {
        this.xCoordinate = xCoordinate;
        this.yCoordinate = yCoordinate;
        this.mCallback = mCallback;
        this.mType = type;

        // The view is built before the popup exists, and building it already starts the animation
        // and posts the close; the posted task checks for a null popup.
        View mView = getHammerAnimView();
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow(mView, mHight, mHight);
        }

        mPopupWindow.setFocusable(false);
        mPopupWindow.setOutsideTouchable(false);

        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        // With LEFT|TOP gravity, the coordinates are offsets from the window's top-left corner.
        mPopupWindow.showAtLocation(mView,
                Gravity.LEFT | Gravity.TOP, xCoordinate,
                yCoordinate);
    }

    /**
     * 返回弹出框的视图(包含动画)
     */
    private View getHammerAnimView() {
        // Set to true here and back to false only in the posted close task, so it covers the span
        // from building the view to closing the popup.
        isAnimDrawable = true;
        LinearLayout rootLayout = new LinearLayout(mActivity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mHight, mHight);
        rootLayout.setLayoutParams(params);
        ImageView imageView = new ImageView(mActivity);
        imageView.setLayoutParams(params);
        if ("0".equals(mType)) {
            imageView.setBackgroundResource(R.drawable.silverhammer);
        } else if ("1".equals(mType)) {
            imageView.setBackgroundResource(R.drawable.goldhammer);
        }
        // The chosen background must be a frame animation for this cast to succeed.
        mAnimationDrawable = (AnimationDrawable) imageView.getBackground();
        int duration = 0;
        // Sums every frame's duration; for example, 8 frames of 60 ms give 480 ms, the time of one
        // full pass.
        for (int i = 0; i < mAnimationDrawable.getNumberOfFrames(); i++) {
            duration += mAnimationDrawable.getDuration(i);
        }

        // A Handler created without a looper binds to the calling thread's looper, so this must
        // run on a thread that has one, normally the UI thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isAnimDrawable = false;
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                    // Clearing the field makes the next showPopupWindow create a fresh popup for
                    // its new view.
                    mPopupWindow = null;
                }
                // The callback always receives true with two null arguments.
                mCallback.commonCallback(true, null, null);
            }
        }, duration);
        mAnimationDrawable.start();

        rootLayout.addView(imageView);
        return rootLayout;
    }

    public boolean isAnimationDrawable() {
        return isAnimDrawable;
    }
}
