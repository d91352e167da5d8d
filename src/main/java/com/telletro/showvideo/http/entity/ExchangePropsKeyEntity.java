/*
 * Carries the outcome of an exchange as six strings: isconfirm, dcontent, propid, count and the
 * user's myIntegral and myGold balances. It is nested in ExchangePropsRs and parcelled with it.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 积分兑换道具的结果：isconfirm 为 2 时需确认是否使用体验卡
 */
public class ExchangePropsKeyEntity implements Parcelable {
	public String isconfirm;
	public String dcontent;
	public String propid;
	public String count;
	public String myIntegral;
	public String myGold;

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The six strings are written in declaration order; CREATOR reads them back in this exact
	 * order, so a reordering on only one side swaps balances and ids without any error.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(isconfirm);
		dest.writeString(dcontent);
		dest.writeString(propid);
		dest.writeString(count);
		dest.writeString(myIntegral);
		dest.writeString(myGold);
	}

	public static final Creator<ExchangePropsKeyEntity> CREATOR = new Creator<ExchangePropsKeyEntity>() {

		// Fields are filled in write order on a fresh instance; count and the balances stay
		// strings, so any arithmetic needs parsing by the caller.
		@Override
		public ExchangePropsKeyEntity createFromParcel(Parcel source) {
			ExchangePropsKeyEntity entity = new ExchangePropsKeyEntity();
			entity.isconfirm = source.readString();
			entity.dcontent = source.readString();
			entity.propid = source.readString();
			entity.count = source.readString();
			entity.myIntegral = source.readString();
			entity.myGold = source.readString();
			return entity;
		}

		@Override
		public ExchangePropsKeyEntity[] newArray(int size) {
			return new ExchangePropsKeyEntity[size];
		}
	};
}
