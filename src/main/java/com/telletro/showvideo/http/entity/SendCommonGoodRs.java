/*
 * Holds the result and msg strings of a reply and round-trips them through a Parcel, result first
 * and then msg.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 赠送礼物的应答
 */
public class SendCommonGoodRs implements Parcelable {
	public String result;
	public String msg;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Null values are kept as null by writeString and readString, so an unset msg stays unset
		// after unparcelling.
		dest.writeString(result);
		dest.writeString(msg);
	}

	public static final Creator<SendCommonGoodRs> CREATOR = new Creator<SendCommonGoodRs>() {
		@Override
		public SendCommonGoodRs createFromParcel(Parcel source) {
			SendCommonGoodRs entity = new SendCommonGoodRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			return entity;
		}

		@Override
		public SendCommonGoodRs[] newArray(int size) {
			return new SendCommonGoodRs[size];
		}
	};
}
