/*
 * Parcelable holder for the result and msg pair returned with each reply; the two strings cross a
 * Parcel in the order they are declared.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 服务器应答的公共部分：result、msg。
 */
public class BaseRespone implements Parcelable {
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
	 * Always builds a plain BaseRespone and fills only result and msg.
	 */
	public static final Creator<BaseRespone> CREATOR = new Creator<BaseRespone>() {

		@Override
		public BaseRespone createFromParcel(Parcel source) {
			BaseRespone entity = new BaseRespone();
			entity.result = source.readString();
			entity.msg = source.readString();
			return entity;
		}

		@Override
		public BaseRespone[] newArray(int size) {
			return new BaseRespone[size];
		}
	};
}
