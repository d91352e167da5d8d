/*
 * Sends follow (1010) and unfollow (1011) requests through HttpMessage and reports the outcome
 * through UyiAttentionCallback. Each call builds its own main-thread Handler that captures that
 * call's callback, so separate requests share no reply state. The password comes from the stored
 * login. Success needs a non-null reply whose result is "1".
 */
package com.telletro.showvideo.function.logic;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.http.entity.AddFriendRq;
import com.telletro.showvideo.http.entity.AddFriendRs;
import com.telletro.showvideo.http.entity.CancelFriendRq;
import com.telletro.showvideo.http.entity.CancelFriendRs;
import com.telletro.showvideo.http.entity.FriendAttendEntity;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.LocalInformation;

/**
 * 关注管理：添加关注（1010）和取消关注（1011），结果回调给调用者。
 */
public class UyiAttentionManageLogic {

	private static UyiAttentionManageLogic mInstance;
	/**
	 * The application context keeps the singleton from holding an Activity.
	 */
	private Context mContext;

	/**
	 * 关注结果回调
	 */
	public interface UyiAttentionCallback {
		/**
		 * This is called for both request codes. The entity is set only on a successful follow,
		 * and unfollow always passes null.
		 */
		void addAttentionResult(boolean isSuccess, FriendAttendEntity friendAttendEntity);
	}

	private UyiAttentionManageLogic(Context context) {
		mContext = context.getApplicationContext();
	}

	public static UyiAttentionManageLogic getIntance(Context context) {
		if (mInstance == null) {
			mInstance = new UyiAttentionManageLogic(context);
		}
		return mInstance;
	}

	/**
	 * 发送关注或取消关注请求
	 * @param requestCode 1010 添加关注，1011 取消关注
	 * @param userid 自己的id
	 * @param friendid 被关注者id
	 * @param roomid 所在房间，不在房间为 "-1"
	 */
	public void httpRequest(final UyiAttentionCallback callback, int requestCode,
			String userid, String friendid, String roomid) {
		LoginEntity loginEntity = DB_CommonData.getLoginInfo(mContext);
		// With no stored login, the request goes out with a null password.
		String password = loginEntity != null ? loginEntity.password : null;
		// The handler is bound to the main looper, so the callback runs on the UI thread.
		Handler handler = new Handler(mContext.getMainLooper(), new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				boolean isSuccess = false;
				FriendAttendEntity friendAttendEntity = null;
				if (msg.what == 1010) {
					AddFriendRs addFriendRs = (AddFriendRs) msg.getData().getParcelable("result");
					// A missing reply or any result other than "1" counts as failure.
					isSuccess = addFriendRs != null && "1".equals(addFriendRs.result);
					if (isSuccess) {
						friendAttendEntity = addFriendRs.key;
					}
				} else if (msg.what == 1011) {
					CancelFriendRs cancelFriendRs = (CancelFriendRs) msg.getData().getParcelable("result");
					isSuccess = cancelFriendRs != null && "1".equals(cancelFriendRs.result);
				}
				if (callback != null) {
					callback.addAttentionResult(isSuccess, friendAttendEntity);
				}
				return true;
			}
		});
		// Any other requestCode sends nothing, and the callback is never called.
		if (requestCode == 1010) {
			AddFriendRq addFriendRq = new AddFriendRq();
			addFriendRq.userid = userid;
			addFriendRq.friendid = friendid;
			addFriendRq.roomid = roomid;
			addFriendRq.p = password;
			addFriendRq.version = UpdataVersionLogic.mCurrentVersion;
			addFriendRq.channelID = LocalInformation.getChannelId(mContext);
			new HttpMessage(handler, 1010, addFriendRq);
		} else if (requestCode == 1011) {
			// Unfollow carries no roomid, so the roomid argument is used only when following.
			CancelFriendRq cancelFriendRq = new CancelFriendRq();
			cancelFriendRq.userid = userid;
			cancelFriendRq.friendid = friendid;
			cancelFriendRq.p = password;
			cancelFriendRq.version = UpdataVersionLogic.mCurrentVersion;
			cancelFriendRq.channelID = LocalInformation.getChannelId(mContext);
			new HttpMessage(handler, 1011, cancelFriendRq);
		}
	}
}
