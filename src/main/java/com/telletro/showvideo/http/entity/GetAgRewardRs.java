/*
 * Holds the reward claim reply (result and msg) and moves it through an Android Parcel.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 领取公会奖励结果
 */
public class GetAgRewardRs implements Parcelable {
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

	public static final Creator<GetAgRewardRs> CREATOR = new Creator<GetAgRewardRs>() {

		@Override
		public GetAgRewardRs createFromParcel(Parcel source) {
			// The object is built with the default constructor and then filled in the order
			// writeToParcel used.
			GetAgRewardRs entity = new GetAgRewardRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			return entity;
		}

		@Override
		public GetAgRewardRs[] newArray(int size) {
			return new GetAgRewardRs[size];
		}
	};
}
