/*
 * Holds the reply's result and msg and carries them through an Android Parcel.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 对应公会奖励信息
 */
public class GetAgDRewardInfoRs implements Parcelable {
	public String result;
	public String msg;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order, result then msg, is the order createFromParcel reads, so changing one
		// side alone swaps the two values.
		dest.writeString(result);
		dest.writeString(msg);
	}

	public static final Creator<GetAgDRewardInfoRs> CREATOR = new Creator<GetAgDRewardInfoRs>() {

		@Override
		public GetAgDRewardInfoRs createFromParcel(Parcel source) {
			GetAgDRewardInfoRs entity = new GetAgDRewardInfoRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			return entity;
		}

		@Override
		public GetAgDRewardInfoRs[] newArray(int size) {
			return new GetAgDRewardInfoRs[size];
		}
	};
}
