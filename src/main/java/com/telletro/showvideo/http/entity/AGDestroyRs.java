package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 解散或退出行会的返回结果
 */
public class AGDestroyRs implements Parcelable {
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

	public static final Creator<AGDestroyRs> CREATOR = new Creator<AGDestroyRs>() {

		@Override
		public AGDestroyRs createFromParcel(Parcel source) {
			AGDestroyRs entity = new AGDestroyRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			return entity;
		}

		@Override
		public AGDestroyRs[] newArray(int size) {
			return new AGDestroyRs[size];
		}
	};
}
