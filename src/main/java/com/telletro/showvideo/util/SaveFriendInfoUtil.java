/*
 * Makes sure a friend's profile is stored locally before chat counts are refreshed. saveFriendInfo
 * looks the friend up in FriendInfoService. If the friend is found, it runs UyiLoadChatCountLogic
 * at once. Otherwise it sends a GetUserInfoRq tagged 10097, and handler saves the first returned
 * user as a FriendInfoEntity before running the same logic. The login entity read in
 * saveFriendInfo waits in a field for the reply, so a newer call can replace it before an older
 * reply is handled.
 */
package com.telletro.showvideo.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.telletro.showvide.db.entity.FriendInfoEntity;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.FriendInfoService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.function.logic.UyiLoadChatCountLogic;
import com.telletro.showvideo.http.entity.GetUserInfoRq;
import com.telletro.showvideo.http.entity.GetUserInfoRs;
import com.telletro.showvideo.http.message.HttpMessage;

public class SaveFriendInfoUtil {
	private static SaveFriendInfoUtil saveFriendInfoUtil = null;
	private Context mContext;
	private FriendInfoService friendInfoService = new FriendInfoService();
	private FriendInfoEntity entity = null;
	private LoginEntity mLoginEntity;

	// 保存好友信息
	public SaveFriendInfoUtil(Context cxt) {
		mContext = cxt;
	}

	/**
	 * Lazily creates one shared instance holding the application context of the first caller.
	 */
	public static SaveFriendInfoUtil getInstance(Context cxt) {
		if (saveFriendInfoUtil == null) {
			saveFriendInfoUtil = new SaveFriendInfoUtil(cxt.getApplicationContext());
		}
		return saveFriendInfoUtil;
	}

	/**
	 * Synchronization covers only the lookup and the sending of the request; the reply is handled
	 * later through handler.
	 */
	public synchronized void saveFriendInfo(String friendId) {
		entity = friendInfoService.getFriendInfo(friendId);
		mLoginEntity = DB_CommonData.getLoginInfo(mContext);
		if (entity == null) {
			GetUserInfoRq userInfoRq = new GetUserInfoRq();
			userInfoRq.userid = "-1";
			userInfoRq.friendid = friendId;
			userInfoRq.type = "2";
			userInfoRq.version = UpdataVersionLogic.mCurrentVersion;
			// getChannelId may read or write the channel file and preferences as a side effect.
			userInfoRq.channelID = LocalInformation.getChannelId(mContext);
			new HttpMessage(handler, 10097,
					userInfoRq);
		} else {
			new UyiLoadChatCountLogic(mContext, true).execute();
		}
	}

	/**
	 * Handler(Callback) binds to the Looper of the thread that created this instance, so replies
	 * are handled on that thread. Replies without isNetWork set to true are ignored.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if (msg.getData().getBoolean("isNetWork") == true) {
				switch (msg.what) {
				case 10097:
					GetUserInfoRs userInfoRs = msg.getData().getParcelable(
							"result");
					if (userInfoRs != null && "1".equals(userInfoRs.result)) {
						// An empty user list returns without saving and without refreshing counts.
						if (userInfoRs.list == null
								|| userInfoRs.list.size() <= 0) {
							return false;
						}
						// Without login info the reply is dropped and no refresh runs.
						if (mLoginEntity != null) {
							entity = CommonData.getInstance()
									.friendInfoTransform(userInfoRs.list.get(0),
											mLoginEntity.userid);
							friendInfoService.save(entity);
							new UyiLoadChatCountLogic(mContext, true).execute();
						}
					}
					break;
				default:
					break;
				}
			}
			return false;
		}
	});

}
