/*
 * Keeps a result and a message and moves them through a Parcel as two strings, read back in the
 * order written.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 我拥有的车辆列表
 */
public class GetMyCarListRs implements Parcelable {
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

	public static final Creator<GetMyCarListRs> CREATOR = new Creator<GetMyCarListRs>() {

		@Override
		public GetMyCarListRs createFromParcel(Parcel source) {
			GetMyCarListRs entity = new GetMyCarListRs();
			// A null string written in writeToParcel is read back here as null, not as an empty
			// string.
			entity.result = source.readString();
			entity.msg = source.readString();
			return entity;
		}

		@Override
		public GetMyCarListRs[] newArray(int size) {
			return new GetMyCarListRs[size];
		}
	};
}
