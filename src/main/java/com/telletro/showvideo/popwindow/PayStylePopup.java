/*
 * Shows a full-screen bottom popup listing payment types and dims the host Activity's window while
 * it is open. The popup, list view and adapter are built on the first showPopup and reused
 * afterwards. setData refills the shared list, and each showPopup reattaches the adapter. Item
 * taps go to the listener given to the constructor, a tap on the root area closes the popup, and
 * every close runs the dismiss listener that fades the window back to full brightness.
 */
package com.telletro.showvideo.popwindow;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.adapter.PayStyleAdapter;
import com.telletro.showvideo.http.entity.GetRechargePayTypetEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能      支付方式弹出框
 */
public class PayStylePopup{
	private PopupWindow popupWindow;
	public Context context;
	private AdapterView.OnItemClickListener listener;
	private View rootView;
	private ListView paystyle_lv;
	private PayStyleAdapter mAdapter;
	/**
	 * Created once and never reassigned; the adapter is built with this same object, and setData
	 * changes its contents in place instead of replacing it.
	 */
	private ArrayList<GetRechargePayTypetEntity> mPayTypeList = new ArrayList<>();
	/**
	 * The context must be an Activity, since it is cast both for the adapter and for the window
	 * dimming.
	 */
	public PayStylePopup(Context context, AdapterView.OnItemClickListener listener){
		this.context = context;
		this.listener = listener;
	}

	public void showPopup() {
        // First call only: later calls skip this block and reuse the popup, list view and adapter.
        if(popupWindow == null) {
			//layout布局
			rootView = LayoutInflater.from(context).inflate(R.layout.popup_paystyle, null);
			mAdapter = new PayStyleAdapter((Activity) context, mPayTypeList);
			paystyle_lv = (ListView) rootView.findViewById(R.id.paystyle_lv);
			paystyle_lv.setOnItemClickListener(listener);
			popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			popupWindow.setContentView(rootView);
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			// A background drawable lets PopupWindow close on outside touches and on the back key
			// on older Android versions.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					dismissBackgroundAnim();
				}
			});

			// Clicks that reach the root view rather than a list row close the popup.
			rootView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
				}
			});
			//设置动画入场退场动画
			popupWindow.setAnimationStyle(R.style.PopupChatroomUserinfo);
		}
        // Setting the adapter on every show makes the list reread its data, which picks up any
        // setData since the last show.
        paystyle_lv.setAdapter(mAdapter);
		popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
		// Dimming starts right after the popup appears. The matching brighten runs from the
		// dismiss listener, so every way of closing restores the window.
		showBackgroundAnim();
	}

	public void setData(List<GetRechargePayTypetEntity> data) {
	    this.mPayTypeList.clear();
		this.mPayTypeList.addAll(data);
	}

	public ArrayList<GetRechargePayTypetEntity> getData() {
		return mPayTypeList;
	}

	public PayStyleAdapter getAdapter() {
		// Null until the first showPopup builds the adapter.
		return mAdapter;
	}

	public boolean isShowing(){
	    // False before the first showPopup, when no popup exists yet.
	    return popupWindow==null?false:popupWindow.isShowing();
    }

    public void dismiss() {
        if(popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    private void showBackgroundAnim(){
        // Animates the Activity window's alpha from 1.0 to 0.5 over 250 ms, writing the attributes
        // back on each frame.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1.0f,0.5f);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float alpha = (float) animation.getAnimatedValue();
                Window window = ((Activity)context).getWindow();
                WindowManager.LayoutParams wl = window.getAttributes();
                wl.alpha=alpha;
                window.setAttributes(wl);
            }
        });
        valueAnimator.setDuration(250);
        valueAnimator.start();
    }
    private void dismissBackgroundAnim(){
        // Reverse of showBackgroundAnim: alpha goes from 0.5 back to 1.0 in 250 ms.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.5f, 1.0f);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float alpha = (float) animation.getAnimatedValue();
                Window window = ((Activity)context).getWindow();
                WindowManager.LayoutParams wl = window.getAttributes();
                wl.alpha=alpha;
                window.setAttributes(wl);
            }
        });
        valueAnimator.setDuration(250);
        valueAnimator.start();
    }
}
