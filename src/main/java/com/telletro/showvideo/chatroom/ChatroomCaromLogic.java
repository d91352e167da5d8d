/*
 * After a normal gift send succeeds, setCaromBaseInfo starts a ten-second countdown shown on a
 * floating button over the activity content. Each tap on the button resends the same gift and
 * count through request 10089 with iscarom set to "1". A success refills the countdown, increments
 * mCaromCount and notifies the callback. A failure, or the countdown reaching zero, ends the
 * session through restCaromData. All timing runs on a main-looper Handler, and isSending lets only
 * one request be in flight at a time.
 */
package com.telletro.showvideo.chatroom;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvideo.callback.ChatroomCaromCallBack;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.entity.ChatroomCaromEntity;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.AnchorInfoEntity;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.SendGiftByTypeRq;
import com.telletro.showvideo.http.entity.SendGiftByTypeRs;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.PhoneInformationUtil;

/**
 * 连击送礼：送礼成功后在页面右下角显示连击按钮并倒计时，倒计时内每点一次
 * 就把同一礼物同样数量再送一次（10089，iscarom 为 1），成功后连击次数加一并回调。
 */
public class ChatroomCaromLogic {

	/** 连击按钮显示的秒数 */
	private static final int CAROM_SECONDS = 10;

	private Activity mActivity;
	private ChatroomRsEntity mChatroomRs;
	private LoginEntity mLoginEntity;
	private ChatroomCaromCallBack mCallBack;
	private AnchorInfoEntity mAkey;
	private ChatroomCaromEntity mCaromEntity;
	private TextView mCaromButton;
	private Handler mHandler;
	private int mSeconds;
	private boolean isPrivateChat = false;
	private boolean isSending = false;

	/**
	 * Ticks once per second: with CAROM_SECONDS at 10 the button shows 10, then 9 down to 1, and
	 * the tick that reaches 0 ends the session instead of posting itself again.
	 */
	private Runnable mCountDown = new Runnable() {
		@Override
		public void run() {
			mSeconds--;
			if (mSeconds <= 0) {
				restCaromData();
			} else {
				showButton();
				mHandler.postDelayed(this, 1000);
			}
		}
	};

	public static ChatroomCaromLogic getInstance(Activity activity, ChatroomRsEntity chatroomRs,
			LoginEntity loginEntity, ChatroomCaromCallBack callBack) {
		return new ChatroomCaromLogic(activity, chatroomRs, loginEntity, callBack);
	}

	private ChatroomCaromLogic(Activity activity, ChatroomRsEntity chatroomRs,
			LoginEntity loginEntity, ChatroomCaromCallBack callBack) {
		mActivity = activity;
		mChatroomRs = chatroomRs;
		mLoginEntity = loginEntity;
		mCallBack = callBack;
		mHandler = new Handler(activity.getMainLooper());
	}

	public void setChatroomRsEntity(ChatroomRsEntity chatroomRs) {
		mChatroomRs = chatroomRs;
	}

	/** 主播信息，有主播id时礼物送到主播的房间 */
	public void setAkey(AnchorInfoEntity akey) {
		mAkey = akey;
	}

	/**
	 * 一次送礼成功后调用，开始连击倒计时
	 */
	public void setCaromBaseInfo(ChatroomCaromEntity entity) {
		mCaromEntity = entity;
		// The repeat count restarts at zero for every new base send, and pending ticks are removed
		// first so a second call cannot run two countdowns at once.
		mCaromEntity.mCaromCount = 0;
		mSeconds = CAROM_SECONDS;
		mHandler.removeCallbacks(mCountDown);
		mHandler.postDelayed(mCountDown, 1000);
		showButton();
	}

	/** 切到非公聊页时不显示连击按钮 */
	public void isPrivateChatFragment(boolean isPrivateChatFragment) {
		isPrivateChat = isPrivateChatFragment;
		if (mCaromButton != null) {
			// The button is visible only on the public chat page and only while a session is
			// active.
			mCaromButton.setVisibility(isPrivateChat || mCaromEntity == null ? View.GONE : View.VISIBLE);
		}
	}

	/** 结束连击 */
	public void restCaromData() {
		mHandler.removeCallbacks(mCountDown);
		mCaromEntity = null;
		mSeconds = 0;
		if (mCaromButton != null) {
			mCaromButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Creates the button the first time it is needed and attaches it to the activity's content
	 * frame, anchored bottom-right with a 60dp bottom margin; later calls only refresh its label
	 * and visibility.
	 */
	private void showButton() {
		if (mCaromButton == null) {
			mCaromButton = new TextView(mActivity);
			mCaromButton.setGravity(Gravity.CENTER);
			mCaromButton.setBackgroundColor(0xffff5533);
			mCaromButton.setTextColor(0xffffffff);
			int size = DipUtils.dip2px(mActivity, 64);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.BOTTOM | Gravity.RIGHT);
			params.bottomMargin = DipUtils.dip2px(mActivity, 60);
			((ViewGroup) mActivity.findViewById(android.R.id.content)).addView(mCaromButton, params);
			mCaromButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					sendCaromGift();
				}
			});
		}
		mCaromButton.setText("连击\n" + mSeconds);
		mCaromButton.setVisibility(isPrivateChat ? View.GONE : View.VISIBLE);
	}

	private void sendCaromGift() {
		// Taps are ignored when there is no active session, no gift or no login, or while a
		// previous send is still pending.
		if (mCaromEntity == null || mCaromEntity.mGoodsListEntity == null || isSending || mLoginEntity == null) {
			return;
		}
		isSending = true;
		SendGiftByTypeRq rq = new SendGiftByTypeRq();
		rq.userid = mLoginEntity.userid;
		rq.p = mLoginEntity.password;
		rq.issbcast = mCaromEntity.issbcast;
		rq.isdefine = mCaromEntity.isdefine;
		String reciveid = ChatroomUtil.getRealUserid(mCaromEntity.mSendTo);
		rq.reciveid = reciveid;
		rq.revicename = reciveid;
		// The anchor's a_userid is used as the room id when present; otherwise the room id from
		// the chatroom response is used.
		rq.roomid = mAkey != null && !TextUtils.isEmpty(mAkey.a_userid) ? mAkey.a_userid : mChatroomRs.roomid;
		rq.ptype = mCaromEntity.mGoodsListEntity.ptype;
		rq.productid = mCaromEntity.mGoodsListEntity.productid;
		rq.value = mCaromEntity.mGoodsListEntity.pvalue;
		// Sends the original count again, so each tap repeats the same quantity.
		rq.count = mCaromEntity.mCount + "";
		rq.descrption = "1";
		rq.imei = PhoneInformationUtil.getInstance(mActivity).getIMEI();
		rq.imsi = PhoneInformationUtil.getInstance(mActivity).getIMSI();
		rq.deviceid = LocalInformation.getUdid(mActivity);
		rq.iscarom = "1";
		rq.version = UpdataVersionLogic.mCurrentVersion;
		rq.channelID = LocalInformation.getChannelId(mActivity);
		new HttpMessage(new Handler(mActivity.getMainLooper(), new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				// Cleared before the result is checked, so the next tap can send however this
				// request ended.
				isSending = false;
				SendGiftByTypeRs rs = (SendGiftByTypeRs) msg.getData().getParcelable("result");
				// mCaromEntity is checked again because the session may have ended while the
				// request was pending; a success that arrives after that point falls into the else
				// branch and is not counted.
				if (rs != null && "1".equals(rs.result) && mCaromEntity != null) {
					mCaromEntity.mCaromCount++;
					mCaromEntity.sendGiftByTypeRs = rs;
					// Refilling mSeconds restarts the countdown from ten without reposting,
					// because the ticking runnable is still scheduled.
					mSeconds = CAROM_SECONDS;
					showButton();
					mCallBack.caromCallBack(mCaromEntity);
				} else {
					restCaromData();
					if (rs != null && !TextUtils.isEmpty(rs.msg)) {
						MyDialog.getInstance().getToast(mActivity, rs.msg);
					}
				}
				return true;
			}
		}), 10089, rq);
	}
}
