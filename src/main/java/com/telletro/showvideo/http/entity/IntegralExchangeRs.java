/*
 * Holds the reply to the points exchange request, a result and a message, and moves both through a
 * Parcel in the order result then msg.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 积分兑换的应答
 */
public class IntegralExchangeRs implements Parcelable {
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

	public static final Creator<IntegralExchangeRs> CREATOR = new Creator<IntegralExchangeRs>() {
		@Override
		public IntegralExchangeRs createFromParcel(Parcel source) {
			IntegralExchangeRs entity = new IntegralExchangeRs();
			// Must read in the same order writeToParcel writes; a null string comes back as null.
			entity.result = source.readString();
			entity.msg = source.readString();
			return entity;
		}

		@Override
		public IntegralExchangeRs[] newArray(int size) {
			return new IntegralExchangeRs[size];
		}
	};
}
