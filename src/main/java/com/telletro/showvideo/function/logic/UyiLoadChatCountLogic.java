package com.telletro.showvideo.function.logic;

import android.content.Context;
import android.os.AsyncTask;

import com.telletro.showvide.db.entity.ChatRecordEntity;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.ChatRecordService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.GroupFragmentMainActivity;
import com.telletro.showvideo.activity.MainMessageActivity;

import java.util.List;

/**
 * 收到私信后统计未读私信数：有未读时通知主界面刷新消息数，并按需刷新消息页列表
 */
public class UyiLoadChatCountLogic extends AsyncTask<Void, Void, Long> {

	private Context mContext;
	/** 是否同时刷新消息页的列表 */
	private boolean isRefreshMessageList;

	public UyiLoadChatCountLogic(Context context, boolean isRefreshMessageList) {
		this.mContext = context;
		this.isRefreshMessageList = isRefreshMessageList;
	}

	@Override
	protected Long doInBackground(Void... params) {
		long count = 0;
		LoginEntity loginEntity = DB_CommonData.getLoginInfo(mContext);
		if (loginEntity != null) {
			ChatRecordService chatRecordService = new ChatRecordService();
			List<ChatRecordEntity> list = chatRecordService.getListChatAnnal(loginEntity.userid);
			if (list != null) {
				for (ChatRecordEntity entity : list) {
					count += chatRecordService.getUnreadCount(entity.friend_id, loginEntity.userid);
				}
			}
		}
		return count;
	}

	@Override
	protected void onPostExecute(Long count) {
		if (count > 0 && GroupFragmentMainActivity.mCallback != null) {
			GroupFragmentMainActivity.mCallback.commonCallback(true, "1", null);
		}
		if (isRefreshMessageList && MainMessageActivity.mCallback != null) {
			MainMessageActivity.mCallback.commonCallback(true, "1", null);
		}
	}
}
