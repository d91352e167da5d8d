/*
 * Carries the result and msg strings of the lucky-gift reply through a Parcel, written and read in
 * that same order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 赠送幸运礼物的应答
 */
public class SendLuckyGoogsRs implements Parcelable {
	public String result;
	public String msg;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// An unset field is written as a null string and readString returns null for it, so a
		// missing msg survives the round trip as null.
		dest.writeString(result);
		dest.writeString(msg);
	}

	public static final Creator<SendLuckyGoogsRs> CREATOR = new Creator<SendLuckyGoogsRs>() {
		@Override
		public SendLuckyGoogsRs createFromParcel(Parcel source) {
			SendLuckyGoogsRs entity = new SendLuckyGoogsRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			return entity;
		}

		@Override
		public SendLuckyGoogsRs[] newArray(int size) {
			return new SendLuckyGoogsRs[size];
		}
	};
}
