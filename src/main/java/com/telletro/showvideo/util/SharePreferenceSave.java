/*
 * Thin accessors for the single "Parameter" SharedPreferences file. Every save method reopens the
 * file with mode 0x0008000 and commits one value synchronously; every read reopens it with mode 0.
 * The text readers go through getAll(), so they see a value of any type converted to text.
 * getInstance makes a new instance on each call, holding the application context.
 */
package com.telletro.showvideo.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class SharePreferenceSave {
	private Map<String, ?> map = null;
	private SharedPreferences preferences;
	private Context context;

	public SharePreferenceSave(Context context) {
		this.context = context;
	}

	public static SharePreferenceSave getInstance(Context context) {
		return new SharePreferenceSave(context.getApplicationContext());
	}

	

	/**
	 * @param key key in the "Parameter" preferences
	 * @return true if the stored value is not null, empty or "null"
	 */
	public boolean isExistKeyValue(String key){
		boolean res = false;
		String value = getParameterSharePreference(key);
		if(value != null && !"".equals(value) && !"null".equals(value))
			res = true;
		return res;
	}

	/**
	 * commit blocks until the value is written; its boolean result is ignored, as in the other
	 * save methods.
	 */
	public void saveOnlyParameters(String key, String value) {
		preferences = context.getSharedPreferences("Parameter", 0x0008000);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public void saveOnlyFloatParameters(String key, float value) {
		preferences = context.getSharedPreferences("Parameter", 0x0008000);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putFloat(key, value);
		editor.commit();
	}

	public void saveOnlyIntegerParameters(String key, int value) {
		preferences = context.getSharedPreferences("Parameter", 0x0008000);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	public void saveOnlyBooleanParameters(String key, boolean value) {
		preferences = context.getSharedPreferences("Parameter", 0x0008000);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	/**
	 * A missing key gives false.
	 */
	public boolean getBooleanSharePreference(String key) {
		preferences = context.getSharedPreferences("Parameter", 0);
		return preferences.getBoolean(key, false);
	}

	public int getIntegerSharePreference(String key, int defaultValut) {
		preferences = context.getSharedPreferences("Parameter", 0);
		return preferences.getInt(key, defaultValut);
	}

	public Map<String, ?> getParameterPreferences() {
		preferences = context.getSharedPreferences("Parameter", 0);
		return preferences.getAll();
	}

	/**
	 * Returns null only when the file has no entries at all. Otherwise the value is turned into
	 * text by concatenation, so a missing key gives the string "null" and a stored int 5 gives
	 * "5". This is why isExistKeyValue also rejects "null".
	 */
	public String getParameterSharePreference(String key) {

		map = getParameterPreferences();
		if (map == null || map.isEmpty())
			return null;
		return map.get(key) + "";
	}
	
	public float getFloatSharePreference(String key,float defulValue) {
		preferences = context.getSharedPreferences("Parameter", 0);
		return preferences.getFloat(key, defulValue);
	}
	
	/**
	 * Despite the name, casts the stored value to Integer; returns 0 only when the file has no
	 * entries.
	 */
	public int getStringSharePreference(String key) {

		map = getParameterPreferences();
		if (map == null || map.isEmpty())
			return 0;
		return (Integer) map.get(key);
	}

}
