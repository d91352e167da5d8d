/*
 * Wraps a bottom account panel whose views are looked up in the constructor, so rootView must
 * contain all the listed ids. Callers then fill the panel through setMainTitle, setSubTitleDes and
 * the right-button setters, and call resetLoginEntity again when the login may have changed.
 * Clicks go to the BottomAccountInfoCallBack passed in, which must be non-null because the button
 * calls it without a check.
 */
package com.telletro.showvideo.function.logic;

import android.app.Activity;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.util.CommonData;

/**
 * 底部账号信息面板（layout_bottom_account_info）：头像、价格主标题（可带划线原价）、余额副标题和右侧按钮。
 * 右侧按钮回调 clickButtonCallBack；副标题（余额，去充值）只在 isSubTitleClick 为 true 时可点击，回调 subTitleCallBack。
 */
public class BottomAccountInfoLogic {

	private Activity mActivity;
	private LoginEntity mLoginEntity;
	private ImageView user_photo_iv;
	private TextView main_title_tv;
	private TextView originalprice_tv;
	private TextView subhead_tv;
	private TextView pay_tv;

	public BottomAccountInfoLogic(Activity activity, View rootView, boolean isSubTitleClick,
			final BottomAccountInfoCallBack callBack) {
		mActivity = activity;
		user_photo_iv = (ImageView) rootView.findViewById(R.id.user_photo_iv);
		main_title_tv = (TextView) rootView.findViewById(R.id.main_title_tv);
		originalprice_tv = (TextView) rootView.findViewById(R.id.originalprice_tv);
		// Replacing the paint flags draws the original price struck through and anti-aliased.
		originalprice_tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		subhead_tv = (TextView) rootView.findViewById(R.id.subhead_tv);
		pay_tv = (TextView) rootView.findViewById(R.id.pay_tv);
		pay_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callBack.clickButtonCallBack();
			}
		});
		if (isSubTitleClick) {
			rootView.findViewById(R.id.recharge_lin).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					callBack.subTitleCallBack();
				}
			});
		}
		// Runs last, after every view is bound, so the avatar loads as soon as the panel exists.
		resetLoginEntity();
	}

	/** 重新读取登录信息并显示头像 */
	public void resetLoginEntity() {
		mLoginEntity = DB_CommonData.getLoginInfo(mActivity);
		// A missing login passes null, which Glide treats as a failed load, so default_visitor is
		// shown.
		Glide.with(mActivity).load(mLoginEntity != null ? mLoginEntity.headiconurl : null)
				.error(R.drawable.default_visitor).into(user_photo_iv);
	}

	/**
	 * 主标题：标题、划线原价（为空则不显示）和现价（html）
	 */
	public void setMainTitle(String title, String originalPrice, String nowPrice) {
		// The text is parsed as HTML, so nowPrice may carry markup. A null nowPrice leaves just
		// the title and the colon.
		main_title_tv.setText(Html.fromHtml(title + "：" + (nowPrice == null ? "" : nowPrice)));
		if (!TextUtils.isEmpty(originalPrice)) {
			originalprice_tv.setVisibility(View.VISIBLE);
			originalprice_tv.setText(originalPrice);
		} else {
			originalprice_tv.setVisibility(View.GONE);
		}
	}

	/**
	 * 副标题：余额，isGold 为 true 时是金币，否则是积分
	 */
	public void setSubTitleDes(String balance, boolean isGold) {
		// An empty or null balance is formatted as "0".
		String money = CommonData.getformatMoney(TextUtils.isEmpty(balance) ? "0" : balance);
		if (isGold) {
			// The formatted amount is placed into the string resource first, and the whole result
			// is then parsed as HTML.
			subhead_tv.setText(Html.fromHtml(mActivity.getString(R.string.beautifulnum_res_remaining_sum, money)));
		} else {
			subhead_tv.setText(Html.fromHtml(mActivity.getString(R.string.integral_res_exchange_price, money)));
		}
	}

	public void setRightButtonText(String text) {
		pay_tv.setText(text);
	}

	/** 右侧按钮是否为可用的样式 */
	public void setRightButtonBg(boolean isEnable) {
		// Only the background changes. The click listener stays active either way.
		if (isEnable) {
			pay_tv.setBackgroundResource(R.drawable.ue_pimmediate_bg);
		} else {
			pay_tv.setBackgroundResource(R.color.ue_setting_item_select_color);
		}
	}

	public interface BottomAccountInfoCallBack {
		/** 点击右侧按钮 */
		void clickButtonCallBack();

		/** 点击副标题（余额） */
		void subTitleCallBack();
	}
}
