/*
 * Holds the game coin conversion reply (result and msg) and moves it through an Android Parcel.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 游戏币转换结果
 */
public class GameCoinChangeRs implements Parcelable {
	public String result;
	public String msg;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// createFromParcel reads these two strings back in this order, and a null one reads back
		// as null.
		dest.writeString(result);
		dest.writeString(msg);
	}

	public static final Creator<GameCoinChangeRs> CREATOR = new Creator<GameCoinChangeRs>() {

		@Override
		public GameCoinChangeRs createFromParcel(Parcel source) {
			GameCoinChangeRs entity = new GameCoinChangeRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			return entity;
		}

		@Override
		public GameCoinChangeRs[] newArray(int size) {
			return new GameCoinChangeRs[size];
		}
	};
}
