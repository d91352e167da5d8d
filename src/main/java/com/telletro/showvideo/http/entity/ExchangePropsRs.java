/*
 * Holds result, msg and an optional ExchangePropsKeyEntity, parcelling the nested entity together
 * with the outer strings.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 积分兑换道具的返回结果
 */
public class ExchangePropsRs implements Parcelable {
	public String result;
	public String msg;
	public ExchangePropsKeyEntity key;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
		// writeParcelable stores the class name before the contents and accepts a null key;
		// readParcelable uses the ExchangePropsKeyEntity class loader to resolve that name.
		dest.writeParcelable(key, flags);
	}

	public static final Creator<ExchangePropsRs> CREATOR = new Creator<ExchangePropsRs>() {

		@Override
		public ExchangePropsRs createFromParcel(Parcel source) {
			ExchangePropsRs entity = new ExchangePropsRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			entity.key = source.readParcelable(ExchangePropsKeyEntity.class.getClassLoader());
			return entity;
		}

		@Override
		public ExchangePropsRs[] newArray(int size) {
			return new ExchangePropsRs[size];
		}
	};
}
