package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一元云购中奖信息提交的应答
 */
public class MyIDCodeListRs implements Parcelable {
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

	public static final Creator<MyIDCodeListRs> CREATOR = new Creator<MyIDCodeListRs>() {
		@Override
		public MyIDCodeListRs createFromParcel(Parcel source) {
			MyIDCodeListRs entity = new MyIDCodeListRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			return entity;
		}

		@Override
		public MyIDCodeListRs[] newArray(int size) {
			return new MyIDCodeListRs[size];
		}
	};
}
