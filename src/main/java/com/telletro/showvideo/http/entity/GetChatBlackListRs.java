/*
 * Response carrying only a result code and a message string through a Parcel; result is always
 * written and read first, msg second.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 聊天黑名单
 */
public class GetChatBlackListRs implements Parcelable {
	public String result;
	public String msg;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
	}

	public static final Creator<GetChatBlackListRs> CREATOR = new Creator<GetChatBlackListRs>() {

		@Override
		public GetChatBlackListRs createFromParcel(Parcel source) {
			// Either string may be null after reading, if it was null when written.
			GetChatBlackListRs entity = new GetChatBlackListRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			return entity;
		}

		@Override
		public GetChatBlackListRs[] newArray(int size) {
			return new GetChatBlackListRs[size];
		}
	};
}
