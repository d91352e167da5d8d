/*
 * Reply to the pretty-number request, carrying result and msg, written to and read from a Parcel
 * in that order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 设置靓号的应答
 */
public class SetCurrentPrettyCodeRs implements Parcelable {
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
	 * Rebuilds the object field by field with readString, matching writeToParcel position for
	 * position. newArray supplies typed arrays for Parcel's array readers.
	 */
	public static final Creator<SetCurrentPrettyCodeRs> CREATOR = new Creator<SetCurrentPrettyCodeRs>() {
		@Override
		public SetCurrentPrettyCodeRs createFromParcel(Parcel source) {
			SetCurrentPrettyCodeRs entity = new SetCurrentPrettyCodeRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			return entity;
		}

		@Override
		public SetCurrentPrettyCodeRs[] newArray(int size) {
			return new SetCurrentPrettyCodeRs[size];
		}
	};
}
