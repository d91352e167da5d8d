/*
 * Holds two balance strings, myGold and myIntegral, and writes them to a Parcel in that order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 礼物库存返回的金币与积分余额
 */
public class GiftStockListKeyEntity implements Parcelable {
	/**
	 * The balances stay Strings, and this class does no parsing or arithmetic, so callers must
	 * parse them before comparing amounts.
	 */
	public String myGold;
	public String myIntegral;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(myGold);
		dest.writeString(myIntegral);
	}

	/**
	 * Reads myGold and then myIntegral, mirroring writeToParcel.
	 */
	public static final Creator<GiftStockListKeyEntity> CREATOR = new Creator<GiftStockListKeyEntity>() {

		@Override
		public GiftStockListKeyEntity createFromParcel(Parcel source) {
			GiftStockListKeyEntity entity = new GiftStockListKeyEntity();
			entity.myGold = source.readString();
			entity.myIntegral = source.readString();
			return entity;
		}

		@Override
		public GiftStockListKeyEntity[] newArray(int size) {
			return new GiftStockListKeyEntity[size];
		}
	};
}
