/*
 * Shows medal icons for a user. A dash-separated string of medal IDs is looked up in the table
 * from UyiRequestGiftList.getMedalList. Each known entry with an image URL is loaded by Glide into
 * a new ImageView appended to the given layout. For a single ID, the image goes into an existing
 * ImageView. The singleton keeps only the application context, which it uses for Glide and for dp
 * conversion.
 */
package com.telletro.showvideo.function.logic;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.telletro.showvideo.gift.UyiRequestGiftList;
import com.telletro.showvideo.http.entity.MedalEntity;
import com.telletro.showvideo.util.DipUtils;

import java.util.HashMap;

/**
 * 勋章标识：medalmark 是以 "-" 分隔的勋章 ID，图片地址取自启动时存下的勋章表
 * （UyiRequestGiftList.getMedalList），不认识的 ID 不显示。
 */
public class RankingTypeLogic {

	private static RankingTypeLogic mInstance;

	private Context mContext;

	private RankingTypeLogic(Context context) {
		// Keeping the application context stops the singleton from holding on to whichever
		// Activity first asked for it.
		this.mContext = context.getApplicationContext();
	}

	public static synchronized RankingTypeLogic getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new RankingTypeLogic(context);
		}
		return mInstance;
	}

	/**
	 * 把勋章图片依次排进 layout（先清空，列表行会被复用），每个 size×size 像素
	 */
	public void getRankingMark(ViewGroup layout, String medalmark, int size) {
		if (layout == null) {
			return;
		}
		// The layout is cleared before the empty check, so a reused row whose user has no medals
		// ends up showing none.
		layout.removeAllViews();
		if (TextUtils.isEmpty(medalmark)) {
			return;
		}
		HashMap<String, MedalEntity> mMedalMap = UyiRequestGiftList.getMedalList();
		// Limit -1 keeps empty pieces, so "3--5" yields three pieces with an empty middle one, and
		// each piece is looked up in turn.
		String[] mMedalMarks = medalmark.split("-", -1);
		for (int i = 0; i < mMedalMarks.length; i++) {
			MedalEntity mMedalEntity = mMedalMap.get(mMedalMarks[i]);
			if (mMedalEntity != null && !TextUtils.isEmpty(mMedalEntity.medalurl)) {
				ImageView imageView = new ImageView(layout.getContext());
				// Each icon is size pixels square with a 2dp gap on its right. These LinearLayout
				// params expect layout to be a LinearLayout.
				LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(size, size);
				mParams.rightMargin = DipUtils.dip2px(mContext, 2);
				layout.addView(imageView, mParams);
				Glide.with(mContext).load(mMedalEntity.medalurl).dontAnimate().into(imageView);
			}
		}
	}

	/**
	 * 按勋章 ID 显示一个勋章的图片；不认识的 ID 不改动 imageView
	 */
	public void setRankingMark2Img(ImageView imageView, String medalid) {
		if (imageView == null || TextUtils.isEmpty(medalid)) {
			return;
		}
		MedalEntity mMedalEntity = UyiRequestGiftList.getMedalList().get(medalid);
		if (mMedalEntity != null && !TextUtils.isEmpty(mMedalEntity.medalurl)) {
			Glide.with(mContext).load(mMedalEntity.medalurl).dontAnimate().into(imageView);
		}
	}
}
