/*
 * Parcelable reply to a guild join request, moving result and msg as two strings in a fixed order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 申请加入行会的返回结果
 */
public class ApplyAddAGRs implements Parcelable {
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
	 * Reads result before msg, mirroring writeToParcel; swapping the order on one side would
	 * exchange the two values.
	 */
	public static final Creator<ApplyAddAGRs> CREATOR = new Creator<ApplyAddAGRs>() {

		@Override
		public ApplyAddAGRs createFromParcel(Parcel source) {
			ApplyAddAGRs entity = new ApplyAddAGRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			return entity;
		}

		@Override
		public ApplyAddAGRs[] newArray(int size) {
			return new ApplyAddAGRs[size];
		}
	};
}
