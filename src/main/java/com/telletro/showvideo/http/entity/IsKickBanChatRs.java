/*
 * Holds the reply to the kick or mute request, a result and a message, copied through a Parcel in
 * the order result then msg.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 踢出房间或禁言的应答
 */
public class IsKickBanChatRs implements Parcelable {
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

	public static final Creator<IsKickBanChatRs> CREATOR = new Creator<IsKickBanChatRs>() {
		@Override
		public IsKickBanChatRs createFromParcel(Parcel source) {
			IsKickBanChatRs entity = new IsKickBanChatRs();
			// Read order mirrors writeToParcel; null strings survive as null.
			entity.result = source.readString();
			entity.msg = source.readString();
			return entity;
		}

		@Override
		public IsKickBanChatRs[] newArray(int size) {
			return new IsKickBanChatRs[size];
		}
	};
}
