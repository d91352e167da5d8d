/*
 * Holds a response with result and msg strings and an UpdateVersionRsEntity named key, and
 * implements Parcelable.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdateVersionRs implements Parcelable{
	public String result;
	public String msg;
	public UpdateVersionRsEntity key;

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes result and then msg; createFromParcel must read the strings in that same order.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
	}
	public static final Creator<UpdateVersionRs> CREATOR = new Creator<UpdateVersionRs>() {

		@Override
		public UpdateVersionRs createFromParcel(Parcel source) {
			UpdateVersionRs entity = new UpdateVersionRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			return entity;
		}
		@Override
		public UpdateVersionRs[] newArray(int size) {
			return new UpdateVersionRs[size];
		}
	};

}
