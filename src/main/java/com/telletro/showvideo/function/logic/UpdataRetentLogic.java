/*
 * Uploads queued retention records. uploadData reads every row of the retention table, turns each
 * row's six fields into one JSON array, and posts it with request code 10126. The reply is handled
 * on the main thread, and only a result of "1" deletes rows, by _id. mUploadList holds the rows
 * from the latest uploadData call, so exactly those rows are deleted.
 */
package com.telletro.showvideo.function.logic;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.entity.RetentionEntity;
import com.telletro.showvide.db.service.RetentionDBManager;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.http.entity.UpdateventRq;
import com.telletro.showvideo.http.entity.UpdateventRs;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.LocalInformation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 上传留存埋点：把 retention 表里排队的埋点作为一个 JSON 数组提交（10126 updatevent），
 * 服务器答 "1" 后删掉已上传的那些条目；没有埋点时什么都不发。
 */
public class UpdataRetentLogic {

	private Context mContext;
	private RetentionDBManager mRetentionDBManager;
	private List<RetentionEntity> mUploadList;

	private Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == 10126) {
				UpdateventRs mUpdateventRs = msg.getData().getParcelable("result");
				// Only the rows that were read get deleted, so records saved after the read stay
				// for the next upload.
				if (mUpdateventRs != null && "1".equals(mUpdateventRs.result) && mUploadList != null) {
					for (RetentionEntity entity : mUploadList) {
						mRetentionDBManager.deleteRetentionById(entity._id);
					}
				}
			}
			return false;
		}
	});

	public UpdataRetentLogic(Context context) {
		this.mContext = context;
	}

	public void uploadData() {
		mRetentionDBManager = new RetentionDBManager();
		mUploadList = mRetentionDBManager.getAllRetentionList();
		if (mUploadList.size() == 0) {
			return;
		}
		// For example, one row becomes an array with a single object holding uid, rlevel, rid,
		// tlevel, type and isreg.
		JSONArray content = new JSONArray();
		try {
			for (RetentionEntity entity : mUploadList) {
				JSONObject item = new JSONObject();
				item.put("uid", entity.uid);
				item.put("rlevel", entity.rlevel);
				item.put("rid", entity.rid);
				item.put("tlevel", entity.tlevel);
				item.put("type", entity.type);
				item.put("isreg", entity.isreg);
				content.put(item);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// A JSON failure sends nothing and deletes nothing, so the rows wait for the next
			// call.
			return;
		}
		LoginEntity mLoginEntity = DB_CommonData.getLoginInfo(mContext);
		UpdateventRq mUpdateventRq = new UpdateventRq();
		// With no stored login, the request goes out with userid "-1".
		mUpdateventRq.userid = mLoginEntity != null ? mLoginEntity.userid : "-1";
		mUpdateventRq.content = content.toString();
		mUpdateventRq.version = UpdataVersionLogic.mCurrentVersion;
		mUpdateventRq.channelID = LocalInformation.getChannelId(mContext);
		new HttpMessage(mHandler, 10126, mUpdateventRq);
	}
}
