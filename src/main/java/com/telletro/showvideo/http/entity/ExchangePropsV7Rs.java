/*
 * Holds the exchange reply (result, msg and a nested key entity) and carries it through an Android
 * Parcel, so writeToParcel and createFromParcel must keep the same field order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 积分商城兑换的返回结果
 */
public class ExchangePropsV7Rs implements Parcelable {
	public String result;
	public String msg;
	public ExchangePropsV7KeyEntity key;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
		dest.writeParcelable(key, flags);
	}

	public static final Creator<ExchangePropsV7Rs> CREATOR = new Creator<ExchangePropsV7Rs>() {

		@Override
		public ExchangePropsV7Rs createFromParcel(Parcel source) {
			ExchangePropsV7Rs entity = new ExchangePropsV7Rs();
			entity.result = source.readString();
			entity.msg = source.readString();
			// The key class's loader lets the Parcel find ExchangePropsV7KeyEntity's CREATOR, and
			// a null key written above reads back as null.
			entity.key = source.readParcelable(ExchangePropsV7KeyEntity.class.getClassLoader());
			return entity;
		}

		@Override
		public ExchangePropsV7Rs[] newArray(int size) {
			return new ExchangePropsV7Rs[size];
		}
	};
}
