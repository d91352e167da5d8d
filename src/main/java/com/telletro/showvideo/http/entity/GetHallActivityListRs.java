/*
 * Hall image ad response carrying a result code and a message through a Parcel. result is written
 * and read before msg, and either may come back null.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 大厅图片广告
 */
public class GetHallActivityListRs implements Parcelable {
	public String result;
	public String msg;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A null string is written with a marker, so it survives the round trip as null.
		dest.writeString(result);
		dest.writeString(msg);
	}

	public static final Creator<GetHallActivityListRs> CREATOR = new Creator<GetHallActivityListRs>() {

		@Override
		public GetHallActivityListRs createFromParcel(Parcel source) {
			GetHallActivityListRs entity = new GetHallActivityListRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			return entity;
		}

		@Override
		public GetHallActivityListRs[] newArray(int size) {
			return new GetHallActivityListRs[size];
		}
	};
}
