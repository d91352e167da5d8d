/*
 * Device information helpers: screen size, status bar height, IMEI, IMSI and a brand, model and OS
 * text. The shared instance keeps the application context, and screen metrics are read again on
 * each call.
 */
package com.telletro.showvideo.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * 手机信息：屏幕宽高、状态栏高度、IMEI、IMSI 和品牌型号。
 * 屏幕尺寸每次现取，横竖屏切换后也是当前值。
 */
public class PhoneInformationUtil {

	private static PhoneInformationUtil instance;
	private Context mContext;

	public PhoneInformationUtil(Context context) {
		// Keeping only the application context means the long-lived instance never holds on to an
		// activity.
		mContext = context.getApplicationContext();
	}

	/**
	 * Only the first caller's context is used; later context arguments are ignored.
	 */
	public static synchronized PhoneInformationUtil getInstance(Context context) {
		if (instance == null) {
			instance = new PhoneInformationUtil(context);
		}
		return instance;
	}

	/** 屏幕宽（像素） */
	public int getScreenW() {
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		return dm.widthPixels;
	}

	/** 屏幕高（像素） */
	public int getScreenH() {
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		return dm.heightPixels;
	}

	/** 状态栏高（像素） */
	public int getStatusBarHeight() {
		return StatusBarUtils.getStatusBarHeight(mContext);
	}

	/** IMEI，没有权限或取不到时为空串 */
	public String getIMEI() {
		String imei = null;
		try {
			// Without the phone-state permission, getDeviceId throws SecurityException. It is
			// caught here, and the method returns "".
			TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null) {
				imei = tm.getDeviceId();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return imei == null ? "" : imei;
	}

	/** IMSI，没有权限或取不到时为空串 */
	public String getIMSI() {
		String imsi = null;
		try {
			TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null) {
				imsi = tm.getSubscriberId();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return imsi == null ? "" : imsi;
	}

	/** 手机品牌、型号和系统版本，如 "Xiaomi MI 8 9" */
	public String getPhoneBaseInfo() {
		// Brand, model and OS release, joined by single spaces.
		return Build.BRAND + " " + Build.MODEL + " " + Build.VERSION.RELEASE;
	}
}
