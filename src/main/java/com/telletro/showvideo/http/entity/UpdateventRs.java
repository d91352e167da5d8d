/*
 * Holds a response of two strings, result and msg, and implements Parcelable.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdateventRs implements Parcelable{
	public String result;
	public String msg;
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes result and then msg; createFromParcel reads them in the same order.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
	}
	public static final Creator<UpdateventRs> CREATOR = new Creator<UpdateventRs>() {

		@Override
		public UpdateventRs createFromParcel(Parcel source) {
			UpdateventRs entity = new UpdateventRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			return entity;
		}
		@Override
		public UpdateventRs[] newArray(int size) {
			return new UpdateventRs[size];
		}
	};

}
