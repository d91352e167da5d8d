/*
 * Holds the reply to the points discount request, a result and a message, and copies both through
 * a Parcel in the fixed order result then msg.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 积分折扣信息的应答
 */
public class IntegralDiscountRs implements Parcelable {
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

	public static final Creator<IntegralDiscountRs> CREATOR = new Creator<IntegralDiscountRs>() {
		@Override
		public IntegralDiscountRs createFromParcel(Parcel source) {
			IntegralDiscountRs entity = new IntegralDiscountRs();
			// Reading order mirrors writeToParcel; a null string written there is read back as
			// null.
			entity.result = source.readString();
			entity.msg = source.readString();
			return entity;
		}

		@Override
		public IntegralDiscountRs[] newArray(int size) {
			return new IntegralDiscountRs[size];
		}
	};
}
