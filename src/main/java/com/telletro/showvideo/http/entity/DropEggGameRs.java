/*
 * A result and msg pair with no payload, parcelled in that order for passing between Android
 * components.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 砸蛋游戏的返回结果
 */
public class DropEggGameRs implements Parcelable {
	public String result;
	public String msg;

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * result is written before msg and createFromParcel reads them in the same order; nulls are
	 * preserved.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
	}

	public static final Creator<DropEggGameRs> CREATOR = new Creator<DropEggGameRs>() {

		@Override
		public DropEggGameRs createFromParcel(Parcel source) {
			DropEggGameRs entity = new DropEggGameRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			return entity;
		}

		@Override
		public DropEggGameRs[] newArray(int size) {
			return new DropEggGameRs[size];
		}
	};
}
