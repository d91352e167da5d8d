/*
 * Holds the four string values of one lucky-gift result and moves them through an Android Parcel.
 * writeToParcel and CREATOR form a pair whose field order must stay identical.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一次幸运礼物的中奖结果
 */
public class SendGiftByTypeRsEntity implements Parcelable {
	public String des;
	public String isslukeybcast;
	public String lukeyvalue;
	public String productid;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order is des, isslukeybcast, lukeyvalue, productid. createFromParcel reads
		// strings by position, so reordering or inserting a field on one side only moves every
		// later value into the wrong field.
		dest.writeString(des);
		dest.writeString(isslukeybcast);
		dest.writeString(lukeyvalue);
		dest.writeString(productid);
	}

	public static final Creator<SendGiftByTypeRsEntity> CREATOR = new Creator<SendGiftByTypeRsEntity>() {
		@Override
		public SendGiftByTypeRsEntity createFromParcel(Parcel source) {
			SendGiftByTypeRsEntity entity = new SendGiftByTypeRsEntity();
			entity.des = source.readString();
			entity.isslukeybcast = source.readString();
			entity.lukeyvalue = source.readString();
			entity.productid = source.readString();
			return entity;
		}

		@Override
		public SendGiftByTypeRsEntity[] newArray(int size) {
			return new SendGiftByTypeRsEntity[size];
		}
	};
}
