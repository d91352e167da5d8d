/*
 * Red packet popup. showPopupWindow shows the packet, and the open button sends request 10104
 * through knockRedEnvelope. On success the server message goes to the callback with type "1". The
 * knock button, shown only for knocked packets, closes the popup and sends type "2". setRoomId
 * must be called before opening, because the room id goes into the request.
 */
package com.telletro.showvideo.popwindow;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.KnockNewRedEnvelopeRq;
import com.telletro.showvideo.http.entity.KnockNewRedEnvelopeRs;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.LocalInformation;

/**
 * 抢红包弹窗：显示收到的红包，点“抢”请求领取（10104），
 * 领到后把服务器给的领取消息交给回调（第三个参数 "1"）；被敲门的红包可以回敲发红包的人（"2"）。
 */
public class UyiRedEnvelopePopLogic {

	private Activity mActivity;
	private String mRoomId;
	private PopupWindow mPopupWindow;
	private UyiCommonCallBack mCallBack;
	private String mMessage;

	public static UyiRedEnvelopePopLogic getInstance(Activity activity) {
		return new UyiRedEnvelopePopLogic(activity);
	}

	private UyiRedEnvelopePopLogic(Activity activity) {
		mActivity = activity;
	}

	public UyiRedEnvelopePopLogic setRoomId(String roomId) {
		mRoomId = roomId;
		return this;
	}

	/**
	 * @param message 红包信息，以@userid分隔，第 1 段为发红包的人
	 * @param isBeKnock 是否是敲门红包
	 */
	public void showPopupWindow(String message, boolean isBeKnock, UyiCommonCallBack callBack) {
		if (TextUtils.isEmpty(message)) {
			return;
		}
		// The message and callback are kept in fields, because both the click listeners and the
		// network callback read them later.
		mMessage = message;
		mCallBack = callBack;
		View view = mActivity.getLayoutInflater().inflate(R.layout.popup_redenvelope, null);
		// The -1 limit keeps empty trailing parts. For example, "a@useridb@useridc" splits into a,
		// b and c, and b is shown as the name; with no separator, the name is empty.
		String[] fields = message.split("@userid", -1);
		((TextView) view.findViewById(R.id.redenvelope_name_tv)).setText(fields.length > 1 ? fields[1] : "");
		TextView knockView = (TextView) view.findViewById(R.id.redenvelope_knock_tv);
		knockView.setVisibility(isBeKnock ? View.VISIBLE : View.GONE);
		knockView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
				// true, the send-red-packet text, and "2" tell the caller to open sending a packet
				// back.
				mCallBack.commonCallback(true, mActivity.getString(R.string.userinfo_res_sendredenvelopes), "2");
			}
		});
		view.findViewById(R.id.redenvelope_open_tv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				knockRedEnvelope();
			}
		});
		view.findViewById(R.id.redenvelope_close_iv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		});
		// A new popup is made on each show. Focusable with a background drawable means the back
		// key closes it; outside touches are not enabled.
		mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}

	private void knockRedEnvelope() {
		// Without saved login info, only a toast shows and no request is sent.
		LoginEntity loginEntity = DB_CommonData.getLoginInfo(mActivity);
		if (loginEntity == null) {
			MyDialog.getInstance().getToast(mActivity, mActivity.getString(R.string.userinfo_res_unlogin));
			return;
		}
		KnockNewRedEnvelopeRq rq = new KnockNewRedEnvelopeRq();
		rq.userid = loginEntity.userid;
		rq.p = loginEntity.password;
		rq.roomid = mRoomId;
		rq.redinfo = mMessage;
		rq.version = UpdataVersionLogic.mCurrentVersion;
		rq.channelID = LocalInformation.getChannelId(mActivity);
		// A handler on the main looper means this callback runs on the UI thread, so it can touch
		// the popup and the views.
		new HttpMessage(new Handler(mActivity.getMainLooper(), new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				// HttpMessage delivers the response as a Parcelable under "result"; it may be null
				// when the request failed.
				KnockNewRedEnvelopeRs rs = (KnockNewRedEnvelopeRs) msg.getData().getParcelable("result");
				// The user may already have closed the popup while the request was running.
				if (mPopupWindow.isShowing()) {
					mPopupWindow.dismiss();
				}
				// A success only reaches the callback when the server sent a message; a success
				// with an empty msg just closes the popup.
				if (rs != null && "1".equals(rs.result)) {
					if (!TextUtils.isEmpty(rs.msg)) {
						mCallBack.commonCallback(true, rs.msg, "1");
					}
				} else {
					// The server's own failure message is preferred, and the generic
					// request-failed text is the fallback.
					MyDialog.getInstance().getToast(mActivity, rs != null && !TextUtils.isEmpty(rs.msg)
							? rs.msg : mActivity.getString(R.string.system_setting_res_serverrequestfail));
				}
				return true;
			}
		}), 10104, rq);
	}
}
