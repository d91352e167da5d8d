/*
 * Keeps only a result and a message, writing both strings into a Parcel and reading them back in
 * the same order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 我拥有的道具列表
 */
public class GetMPropsListRs implements Parcelable {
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

	public static final Creator<GetMPropsListRs> CREATOR = new Creator<GetMPropsListRs>() {

		@Override
		public GetMPropsListRs createFromParcel(Parcel source) {
			// A fresh instance is filled field by field, so a string written as null is read back
			// as null.
			GetMPropsListRs entity = new GetMPropsListRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			return entity;
		}

		@Override
		public GetMPropsListRs[] newArray(int size) {
			return new GetMPropsListRs[size];
		}
	};
}
