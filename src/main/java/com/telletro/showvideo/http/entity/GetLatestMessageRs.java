/*
 * Carries a result and a message between components by writing both strings into a Parcel and
 * rebuilding the object in CREATOR.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 最新消息
 */
public class GetLatestMessageRs implements Parcelable {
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

	public static final Creator<GetLatestMessageRs> CREATOR = new Creator<GetLatestMessageRs>() {

		@Override
		public GetLatestMessageRs createFromParcel(Parcel source) {
			GetLatestMessageRs entity = new GetLatestMessageRs();
			// Read order mirrors writeToParcel; adding a field means adding it at the same
			// position on both sides.
			entity.result = source.readString();
			entity.msg = source.readString();
			return entity;
		}

		@Override
		public GetLatestMessageRs[] newArray(int size) {
			return new GetLatestMessageRs[size];
		}
	};
}
