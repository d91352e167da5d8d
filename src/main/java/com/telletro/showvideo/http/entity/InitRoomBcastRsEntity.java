/*
 * Holds one broadcast kind's text limit, price and gold balance as the raw strings received, and
 * copies them through a Parcel as three strings.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一种广播的字数限制、价格和余额
 */
public class InitRoomBcastRsEntity implements Parcelable {
	public String limit;
	public String price;
	public String myGold;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(limit);
		dest.writeString(price);
		dest.writeString(myGold);
	}

	public static final Creator<InitRoomBcastRsEntity> CREATOR = new Creator<InitRoomBcastRsEntity>() {
		@Override
		public InitRoomBcastRsEntity createFromParcel(Parcel source) {
			InitRoomBcastRsEntity entity = new InitRoomBcastRsEntity();
			// Reads must follow the write order limit, price, myGold; swapping any two would
			// quietly put values into the wrong fields without any error.
			entity.limit = source.readString();
			entity.price = source.readString();
			entity.myGold = source.readString();
			return entity;
		}

		@Override
		public InitRoomBcastRsEntity[] newArray(int size) {
			return new InitRoomBcastRsEntity[size];
		}
	};
}
