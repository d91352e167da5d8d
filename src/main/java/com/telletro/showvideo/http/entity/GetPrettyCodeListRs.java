/*
 * Reply to the owned pretty-number query, holding only the result and msg strings. They are
 * parcelled and restored in that order, so any new field must be added at the same position in
 * writeToParcel and in createFromParcel.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 我拥有的靓号列表
 */
public class GetPrettyCodeListRs implements Parcelable {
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

	public static final Creator<GetPrettyCodeListRs> CREATOR = new Creator<GetPrettyCodeListRs>() {

		@Override
		public GetPrettyCodeListRs createFromParcel(Parcel source) {
			GetPrettyCodeListRs entity = new GetPrettyCodeListRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			return entity;
		}

		@Override
		public GetPrettyCodeListRs[] newArray(int size) {
			return new GetPrettyCodeListRs[size];
		}
	};
}
