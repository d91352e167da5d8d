/*
 * A response made of two strings, result and msg, with no nested data, parcelled field by field.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 统计 IM 聊天室连接的返回结果
 */
public class CroombyImRs implements Parcelable {
	public String result;
	public String msg;

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * result is written before msg, and createFromParcel reads them in that same order; either
	 * string may be null and stays null after the round trip.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
	}

	public static final Creator<CroombyImRs> CREATOR = new Creator<CroombyImRs>() {

		@Override
		public CroombyImRs createFromParcel(Parcel source) {
			CroombyImRs entity = new CroombyImRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			return entity;
		}

		@Override
		public CroombyImRs[] newArray(int size) {
			return new CroombyImRs[size];
		}
	};
}
