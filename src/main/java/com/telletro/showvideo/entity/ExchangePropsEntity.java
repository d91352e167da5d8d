/*
 * Parcelable group of gift entries that share one price value. writeToParcel writes price and then
 * the list, and CREATOR reads them back in that order using ExchangePropsInfoEntity.CREATOR for
 * each item.
 */
package com.telletro.showvideo.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

// 某一关联币种的礼物列表Bean
public class ExchangePropsEntity implements Parcelable{
	public String price;
	public ArrayList<ExchangePropsInfoEntity> list;

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(price);
		dest.writeTypedList(list);
	}

	public ExchangePropsEntity() {
		// Created eagerly because createFromParcel fills this list in place through readTypedList,
		// which needs an existing list.
		list = new ArrayList<ExchangePropsInfoEntity>();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<ExchangePropsEntity> CREATOR = new Creator<ExchangePropsEntity>() {
		@Override
		public ExchangePropsEntity createFromParcel(Parcel source) {
			ExchangePropsEntity entity = new ExchangePropsEntity();
			entity.price = source.readString();
			source.readTypedList(entity.list,
					ExchangePropsInfoEntity.CREATOR);
			return entity;
		}

		@Override
		public ExchangePropsEntity[] newArray(int size) {
			return new ExchangePropsEntity[size];
		}
	};
}
