/*
 * Holds the reply to the room entry request: result, message, an r_auth string and an
 * IsEnterChatroomEntity with the room details, moved through a Parcel in that order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 是否能进入房间的应答，r_auth 为发言权限的 JSON 串
 */
public class IsEnterChatroomRs implements Parcelable {
	public String result;
	public String msg;
	/**
	 * Kept as a raw string here; the nested entity carries its own r_auth as a UserLimitEntity.
	 */
	public String r_auth;
	public IsEnterChatroomEntity key;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
		dest.writeString(r_auth);
		dest.writeParcelable(key, flags);
	}

	public static final Creator<IsEnterChatroomRs> CREATOR = new Creator<IsEnterChatroomRs>() {
		@Override
		public IsEnterChatroomRs createFromParcel(Parcel source) {
			IsEnterChatroomRs entity = new IsEnterChatroomRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			entity.r_auth = source.readString();
			// readParcelable returns null when key was null on writing, for example when the reply
			// had no room details.
			entity.key = source.readParcelable(IsEnterChatroomEntity.class.getClassLoader());
			return entity;
		}

		@Override
		public IsEnterChatroomRs[] newArray(int size) {
			return new IsEnterChatroomRs[size];
		}
	};
}
