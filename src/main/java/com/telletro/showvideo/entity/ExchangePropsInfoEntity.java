/*
 * Parcelable gift entry made of three strings: id, count and total price, all kept as text.
 * writeToParcel and CREATOR must keep the order propid, count, propprice, and ExchangePropsEntity
 * relies on this CREATOR to restore its list items.
 */
package com.telletro.showvideo.entity;

import android.os.Parcel;
import android.os.Parcelable;

//礼物实体
public class ExchangePropsInfoEntity implements Parcelable{
	public String propid; // 礼物id
	public String count;// 数量
	public String propprice; // 总价格

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(propid);
		dest.writeString(count);
		dest.writeString(propprice);
	}

	/**
	 * No-argument constructor used by CREATOR; the fields stay null until they are read from the
	 * parcel.
	 */
	public ExchangePropsInfoEntity() {

	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<ExchangePropsInfoEntity> CREATOR = new Creator<ExchangePropsInfoEntity>() {
		@Override
		public ExchangePropsInfoEntity createFromParcel(Parcel source) {
			ExchangePropsInfoEntity entity = new ExchangePropsInfoEntity();
			entity.propid = source.readString();
			entity.count = source.readString();
			entity.propprice = source.readString();
			return entity;
		}

		@Override
		public ExchangePropsInfoEntity[] newArray(int size) {
			return new ExchangePropsInfoEntity[size];
		}
	};
}
