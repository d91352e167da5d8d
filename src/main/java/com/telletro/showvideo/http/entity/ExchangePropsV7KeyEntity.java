/*
 * Carries the outcome of a store exchange as six strings: isconfirm, dcontent, the myGold and
 * myIntegral balances, and pcount with its text pcountdes. Unlike ExchangePropsKeyEntity it has no
 * propid or count.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 积分商城兑换的结果：isconfirm 为 2 时需用户确认
 */
public class ExchangePropsV7KeyEntity implements Parcelable {
	public String isconfirm;
	public String dcontent;
	public String myGold;
	public String myIntegral;
	public String pcount;
	public String pcountdes;

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * myGold comes before myIntegral here, which is the reverse of ExchangePropsKeyEntity; CREATOR
	 * below must keep this order.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(isconfirm);
		dest.writeString(dcontent);
		dest.writeString(myGold);
		dest.writeString(myIntegral);
		dest.writeString(pcount);
		dest.writeString(pcountdes);
	}

	public static final Creator<ExchangePropsV7KeyEntity> CREATOR = new Creator<ExchangePropsV7KeyEntity>() {

		// Reads the six strings in the order writeToParcel wrote them; a value that was null comes
		// back as null, and none of them is parsed or checked.
		@Override
		public ExchangePropsV7KeyEntity createFromParcel(Parcel source) {
			ExchangePropsV7KeyEntity entity = new ExchangePropsV7KeyEntity();
			entity.isconfirm = source.readString();
			entity.dcontent = source.readString();
			entity.myGold = source.readString();
			entity.myIntegral = source.readString();
			entity.pcount = source.readString();
			entity.pcountdes = source.readString();
			return entity;
		}

		@Override
		public ExchangePropsV7KeyEntity[] newArray(int size) {
			return new ExchangePropsV7KeyEntity[size];
		}
	};
}
