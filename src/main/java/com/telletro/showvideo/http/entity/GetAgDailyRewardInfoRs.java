/*
 * Holds the daily reward info reply (result and msg) as a Parcelable, so it can be passed inside
 * an Intent or Bundle.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 公会每日奖励信息
 */
public class GetAgDailyRewardInfoRs implements Parcelable {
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

	public static final Creator<GetAgDailyRewardInfoRs> CREATOR = new Creator<GetAgDailyRewardInfoRs>() {

		@Override
		public GetAgDailyRewardInfoRs createFromParcel(Parcel source) {
			GetAgDailyRewardInfoRs entity = new GetAgDailyRewardInfoRs();
			// Fields are read in the order writeToParcel wrote them, and a null string reads back
			// as null.
			entity.result = source.readString();
			entity.msg = source.readString();
			return entity;
		}

		@Override
		public GetAgDailyRewardInfoRs[] newArray(int size) {
			return new GetAgDailyRewardInfoRs[size];
		}
	};
}
