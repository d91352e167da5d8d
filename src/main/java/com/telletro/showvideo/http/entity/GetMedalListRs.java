/*
 * Holds a result and a message and copies both strings into and out of a Parcel.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 勋章列表
 */
public class GetMedalListRs implements Parcelable {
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

	public static final Creator<GetMedalListRs> CREATOR = new Creator<GetMedalListRs>() {

		@Override
		public GetMedalListRs createFromParcel(Parcel source) {
			GetMedalListRs entity = new GetMedalListRs();
			// Fields are read in the order they were written; the Parcel holds no names, only
			// position.
			entity.result = source.readString();
			entity.msg = source.readString();
			return entity;
		}

		@Override
		public GetMedalListRs[] newArray(int size) {
			return new GetMedalListRs[size];
		}
	};
}
