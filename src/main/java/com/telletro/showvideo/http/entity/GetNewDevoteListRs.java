/*
 * Holds a result and a message and moves both through a Parcel, writing and reading the two
 * strings in the same order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 贡献榜列表
 */
public class GetNewDevoteListRs implements Parcelable {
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

	public static final Creator<GetNewDevoteListRs> CREATOR = new Creator<GetNewDevoteListRs>() {

		@Override
		public GetNewDevoteListRs createFromParcel(Parcel source) {
			GetNewDevoteListRs entity = new GetNewDevoteListRs();
			// The Parcel carries no field names, so this read order must stay result then msg, as
			// in writeToParcel.
			entity.result = source.readString();
			entity.msg = source.readString();
			return entity;
		}

		@Override
		public GetNewDevoteListRs[] newArray(int size) {
			return new GetNewDevoteListRs[size];
		}
	};
}
