/*
 * Reply to the set-mount request, with result and msg strings parcelled in that order and rebuilt
 * by CREATOR.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 设置坐骑的应答
 */
public class SetCurrentBuyCarRs implements Parcelable {
	public String result;
	public String msg;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Null strings are allowed: Parcel writes a null marker, and readString returns null for
		// it.
		dest.writeString(result);
		dest.writeString(msg);
	}

	public static final Creator<SetCurrentBuyCarRs> CREATOR = new Creator<SetCurrentBuyCarRs>() {
		@Override
		public SetCurrentBuyCarRs createFromParcel(Parcel source) {
			SetCurrentBuyCarRs entity = new SetCurrentBuyCarRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			return entity;
		}

		@Override
		public SetCurrentBuyCarRs[] newArray(int size) {
			return new SetCurrentBuyCarRs[size];
		}
	};
}
