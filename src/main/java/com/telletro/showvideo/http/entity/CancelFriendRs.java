/*
 * Parcelable reply to an unfollow request, holding result and msg.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 取消关注的返回结果
 */
public class CancelFriendRs implements Parcelable {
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

	/**
	 * createFromParcel reads result and then msg, matching writeToParcel; reordering one side
	 * would swap the two strings.
	 */
	public static final Creator<CancelFriendRs> CREATOR = new Creator<CancelFriendRs>() {

		@Override
		public CancelFriendRs createFromParcel(Parcel source) {
			CancelFriendRs entity = new CancelFriendRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			return entity;
		}

		@Override
		public CancelFriendRs[] newArray(int size) {
			return new CancelFriendRs[size];
		}
	};
}
