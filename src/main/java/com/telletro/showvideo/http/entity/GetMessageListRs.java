/*
 * Carries a result and a message through a Parcel by writing and reading the two strings in a
 * fixed order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 系统消息列表
 */
public class GetMessageListRs implements Parcelable {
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

	public static final Creator<GetMessageListRs> CREATOR = new Creator<GetMessageListRs>() {

		@Override
		public GetMessageListRs createFromParcel(Parcel source) {
			GetMessageListRs entity = new GetMessageListRs();
			// If writeToParcel gains a field, a matching read must be added here at the same
			// position.
			entity.result = source.readString();
			entity.msg = source.readString();
			return entity;
		}

		@Override
		public GetMessageListRs[] newArray(int size) {
			return new GetMessageListRs[size];
		}
	};
}
