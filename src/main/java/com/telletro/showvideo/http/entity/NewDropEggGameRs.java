/*
 * Holds the result and msg strings of an egg-game request and copies them through a Parcel.
 * writeToParcel puts result first, and createFromParcel reads it first.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 彩蛋游戏的应答
 */
public class NewDropEggGameRs implements Parcelable {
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

	public static final Creator<NewDropEggGameRs> CREATOR = new Creator<NewDropEggGameRs>() {
		@Override
		public NewDropEggGameRs createFromParcel(Parcel source) {
			NewDropEggGameRs entity = new NewDropEggGameRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			return entity;
		}

		@Override
		public NewDropEggGameRs[] newArray(int size) {
			return new NewDropEggGameRs[size];
		}
	};
}
