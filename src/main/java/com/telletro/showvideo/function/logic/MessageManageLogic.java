/*
 * Fetches the latest messages for a user and answers local display questions about message
 * categories. runUYIMessageLogic sends a request with code 10138. The handler stores a successful
 * reply in a static field of MainMessageActivity and reports through the callback from
 * setCallback, which must be set before the reply arrives for it to be told. getMessageContent
 * puts level markers into message text, and isShowMessage reads per-category switches from shared
 * preferences.
 */
package com.telletro.showvideo.function.logic;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.MessageService;
import com.telletro.showvideo.activity.MainMessageActivity;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.http.entity.GetNewLatestMessageRq;
import com.telletro.showvideo.http.entity.GetNewLatestMessageRs;
import com.telletro.showvideo.http.entity.MessageEntityRs;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.http.util.KOStringUtil;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.SharePreferenceSave;

public class MessageManageLogic {
	private Context mContext;
	
	private SharePreferenceSave mSave;
	
	private UyiCommonCallBack mCallback;
	
	/**
	 * Built without a looper, so it uses the looper of the thread that constructs this object;
	 * that thread must have one.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 10138:
				GetNewLatestMessageRs mGetNewLatestMessageRs = msg.getData().getParcelable("result");
				// A null reply reports failure with code "1". A non-null reply whose result is not
				// "1" does not call the callback at all.
				if (mGetNewLatestMessageRs == null) {
					if (mCallback != null) {
						mCallback.commonCallback(false, "1", null);
					}
				} else {
					if (mGetNewLatestMessageRs != null && "1".equals(mGetNewLatestMessageRs.result)) {
						// Kept in a static field of MainMessageActivity, overwriting any earlier
						// reply, before the callback reports success.
						MainMessageActivity.mGetNewLatestMessageRs = mGetNewLatestMessageRs;
						if (mCallback != null) {
							mCallback.commonCallback(true, "1", null);
						}
					}
				}
				break;

			default:
				break;
			}
			return false;
		}
	});
	
	private MessageService mMessageService;
	
	public MessageManageLogic(Context cxt) {
		super();
		this.mContext = cxt;
		this.mMessageService = new MessageService();
		this.mSave = SharePreferenceSave.getInstance(mContext);
	}
	
	public void setCallback(UyiCommonCallBack callback) {
		this.mCallback = callback;
	}
	
	/**
	 * 请求消息
	 */
	public MessageManageLogic runUYIMessageLogic(LoginEntity mLoginEntity) {
		GetNewLatestMessageRq mGetNewLatestMessageRq = new GetNewLatestMessageRq();
		// A missing login or a blank userid sends "-1" as the user id.
		if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)) {
			mGetNewLatestMessageRq.userid = mLoginEntity.userid;
		} else {
			mGetNewLatestMessageRq.userid = "-1";
		}
		mGetNewLatestMessageRq.channelID = LocalInformation.getChannelId(this.mContext);
		mGetNewLatestMessageRq.version = UpdataVersionLogic.mCurrentVersion;
		new HttpMessage(handler, 10138, mGetNewLatestMessageRq);
		
		// Returns itself so the call can be chained, for example right after construction.
		return this;
	}
	
	/**
	 * Builds the level prefix from richeslevel, talentlevel and experiencelevel in that order,
	 * skipping blank ones, and puts it in place of every "[img]" in the content. Blank content
	 * gives null.
	 */
	public static String getMessageContent(MessageEntityRs mMessageEntityRs) {
		String content = null;
		String levelStr = "";
		if (!TextUtils.isEmpty(mMessageEntityRs.richeslevel)) {
			levelStr += ChatroomUtil.getUserLevel(mMessageEntityRs.richeslevel, null,false);
		}
		
		if (!TextUtils.isEmpty(mMessageEntityRs.talentlevel)) {
			levelStr += ChatroomUtil
					.getTalentLevel(mMessageEntityRs.talentlevel,false);
		}
		
		if (!TextUtils.isEmpty(mMessageEntityRs.experiencelevel)) {
			levelStr += ChatroomUtil.getExperienceLevel(mMessageEntityRs.experiencelevel);
		}
		
		if (!TextUtils.isEmpty(mMessageEntityRs.content)) {
			content = mMessageEntityRs.content.replace("[img]", levelStr);
		}
		
		return content;
	}
	
	/**
	 * Only a stored "1" gives true. "0", any other stored value, a null preference, or a type
	 * other than the four known keys all give false. The type string is also the preference key
	 * that is read.
	 */
	public boolean isShowMessage(String type) {
		boolean isShow = false;
		String mString;
		if ("savepersionmessages".equals(type)) {
			mString = mSave.getParameterSharePreference("savepersionmessages");
			if (!KOStringUtil.getInstance().isNull(mString)) {
				if ("1".equals(mString)) {
					isShow = true;
				} else if ("0".equals(mString)) {
					isShow = false;
				}
			} else {
				isShow = false;
			}
		} else if ("savepersonnotice".equals(type)) {
			mString = mSave.getParameterSharePreference("savepersonnotice");
			if (!KOStringUtil.getInstance().isNull(mString)) {
				if ("1".equals(mString)) {
					isShow = true;
				} else if ("0".equals(mString)) {
					isShow = false;
				}
			} else {
				isShow = false;
			}
		} else if ("saveaggroup".equals(type)) {
			mString = mSave.getParameterSharePreference("saveaggroup");
			if (!KOStringUtil.getInstance().isNull(mString)) {
				if ("1".equals(mString)) {
					isShow = true;
				} else if ("0".equals(mString)) {
					isShow = false;
				}
			} else {
				isShow = false;
			}
		}  else if ("savesystemnotice".equals(type)) {
			mString = mSave.getParameterSharePreference("savesystemnotice");
			if (!KOStringUtil.getInstance().isNull(mString)) {
				if ("1".equals(mString)) {
					isShow = true;
				} else if ("0".equals(mString)) {
					isShow = false;
				}
			} else {
				isShow = false;
			}
		}
		
		return isShow;
	}
}
