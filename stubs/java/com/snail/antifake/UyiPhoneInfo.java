package com.snail.antifake;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for com.snail.antifake.UyiPhoneInfo (a device-facts library that can't be had): only
 * getPhoneinfo, the one member the app calls. It reports plain facts from android.os.Build and the
 * network operator from TelephonyManager, as a JSON object string; it checks nothing.
 */
public class UyiPhoneInfo {

	public static String getPhoneinfo(Context context) {
		JSONObject info = new JSONObject();
		try {
			info.put("brand", Build.BRAND);
			info.put("model", Build.MODEL);
			info.put("manufacturer", Build.MANUFACTURER);
			info.put("device", Build.DEVICE);
			info.put("release", Build.VERSION.RELEASE);
			info.put("sdk", Build.VERSION.SDK_INT);
			String operator = "";
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null && tm.getNetworkOperatorName() != null) {
				operator = tm.getNetworkOperatorName();
			}
			info.put("operator", operator);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info.toString();
	}
}
