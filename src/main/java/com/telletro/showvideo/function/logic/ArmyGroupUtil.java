/*
 * Builds the army-group badge in two forms. getAgLogo fills a LinearLayout with the level icon and
 * the coloured short name over a background picked by contribution level. getPublicAGLevelImg
 * returns the same badge as an HTML fragment for chat text. Both turn 1-based level strings into
 * indexes into the SaveBaseInfoToDB drawable and colour arrays through getIndex. An out-of-range
 * level leaves out the icon and colour but still shows the name.
 */
package com.telletro.showvideo.function.logic;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telletro.showvideo.activity.MyApplicationProxy;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.util.CommonData;

/**
 * 战队标志：战队星级图标、个人贡献等级底图和战队简称，
 * 用在列表、资料卡和聊天消息里。
 */
public class ArmyGroupUtil {

	private static ArmyGroupUtil mInstance;

	public static ArmyGroupUtil getInstance() {
		if (mInstance == null) {
			mInstance = new ArmyGroupUtil();
		}
		return mInstance;
	}

	/**
	 * 在 layout 里放入战队标志；没有战队简称时隐藏
	 * @param agshortname 战队简称
	 * @param agvaluelevel 个人贡献等级，1 起
	 * @param aglevel 战队星级，1 起
	 */
	public void getAgLogo(Context context, LinearLayout layout, String agshortname,
			String agvaluelevel, String aglevel) {
		if (layout == null) {
			return;
		}
		// The layout is cleared on every call, so a reused row never keeps views from the previous
		// item.
		layout.removeAllViews();
		if (TextUtils.isEmpty(agshortname)) {
			layout.setVisibility(View.GONE);
			return;
		}
		layout.setVisibility(View.VISIBLE);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		// Example: "3" gives index 2 when the array has at least three entries. "0", "" or a
		// non-number gives -1, and no background is set.
		int valueLevel = getIndex(agvaluelevel, SaveBaseInfoToDB.mAGVALUELEVELDrawable.length);
		if (valueLevel >= 0) {
			layout.setBackgroundResource(SaveBaseInfoToDB.mAGVALUELEVELDrawable[valueLevel]);
		}
		int level = getIndex(aglevel, SaveBaseInfoToDB.mAGLevelsDrawable.length);
		if (level >= 0) {
			ImageView levelImage = new ImageView(context);
			levelImage.setImageResource(SaveBaseInfoToDB.mAGLevelsDrawable[level]);
			layout.addView(levelImage);
		}
		TextView nameText = new TextView(context);
		nameText.setText(agshortname);
		nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
		// The text colour comes from the same index as the icon, so both arrays must be the same
		// length and in the same order.
		if (level >= 0) {
			nameText.setTextColor(context.getResources().getColor(SaveBaseInfoToDB.mAGLevelsColorsDrawable[level]));
		}
		layout.addView(nameText);
	}

	/**
	 * 聊天消息里的战队标志（星级图标加简称），role 为以@@分隔的角色信息：
	 * 第 1 段战队星级，第 3 段战队简称。没有战队时为空串。
	 */
	public static String getPublicAGLevelImg(ChatroomRsEntity entity, String role) {
		if (TextUtils.isEmpty(role)) {
			return "";
		}
		// The limit -1 keeps trailing empty fields, so "a@@2@@x@@" still gives four fields. Index
		// 1 holds the level and index 3 holds the short name.
		String[] roles = role.split("@@", -1);
		// An empty or literal "null" short name means there is no group, and the result is "".
		if (roles.length < 4 || TextUtils.isEmpty(roles[3]) || "null".equals(roles[3])) {
			return "";
		}
		String result = "";
		int level = getIndex(roles[1], SaveBaseInfoToDB.mAGLevelsDrawable.length);
		String color = "#29cc96";
		if (level >= 0) {
			result += "1<chatcommon_img src='" + SaveBaseInfoToDB.mAGLevelsDrawable[level] + "'/>";
			int colorValue = MyApplicationProxy.getInstance().getApplication().getResources()
					.getColor(SaveBaseInfoToDB.mAGLevelsColorsDrawable[level]);
			// Masking drops the alpha byte, so 0xFF29CC96 becomes #29CC96. Without a valid level
			// the fixed #29cc96 is used.
			color = String.format("#%06X", 0xFFFFFF & colorValue);
		}
		// The short name is HTML-escaped, so any markup in it shows as text.
		return result + "<font color='" + color + "'>" + TextUtils.htmlEncode(roles[3]) + "</font>&nbsp;";
	}

	/** 1 起的等级转成数组下标，不合法为 -1 */
	private static int getIndex(String level, int size) {
		if (TextUtils.isEmpty(level) || !CommonData.isNumeric(level)) {
			return -1;
		}
		// Converts from 1-based to 0-based. Anything outside 0 to size - 1 becomes -1, so callers
		// can index the arrays without a further bounds check.
		int index = Integer.parseInt(level) - 1;
		return index >= 0 && index < size ? index : -1;
	}
}
