/*
 * Holds a reply's result and msg and writes them to a Parcel as two strings, result first.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 绑定手机的应答
 */
public class InitBPhoneRs implements Parcelable {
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
	 * Reads result and then msg, mirroring writeToParcel. newArray only allocates a typed array of
	 * the requested size for Parcel array reads.
	 */
	public static final Creator<InitBPhoneRs> CREATOR = new Creator<InitBPhoneRs>() {
		@Override
		public InitBPhoneRs createFromParcel(Parcel source) {
			InitBPhoneRs entity = new InitBPhoneRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			return entity;
		}

		@Override
		public InitBPhoneRs[] newArray(int size) {
			return new InitBPhoneRs[size];
		}
	};
}
