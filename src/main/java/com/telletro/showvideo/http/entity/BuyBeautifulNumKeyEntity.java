/*
 * Details of a special-number purchase attempt: type, des, price, myGolddes and prettycode, all
 * strings, moved through a Parcel in that order on both sides.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 购买靓号的结果：type 1 成功，2 余额不足
 */
public class BuyBeautifulNumKeyEntity implements Parcelable {
	public String type;
	public String des;
	public String price;
	public String myGolddes;
	public String prettycode;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(type);
		dest.writeString(des);
		dest.writeString(price);
		dest.writeString(myGolddes);
		dest.writeString(prettycode);
	}

	/**
	 * BuyBeautifulNumResult reads this entity with readParcelable, which locates this CREATOR from
	 * the class name stored next to the data. Keep the field order here in step with
	 * writeToParcel.
	 */
	public static final Creator<BuyBeautifulNumKeyEntity> CREATOR = new Creator<BuyBeautifulNumKeyEntity>() {

		@Override
		public BuyBeautifulNumKeyEntity createFromParcel(Parcel source) {
			BuyBeautifulNumKeyEntity entity = new BuyBeautifulNumKeyEntity();
			entity.type = source.readString();
			entity.des = source.readString();
			entity.price = source.readString();
			entity.myGolddes = source.readString();
			entity.prettycode = source.readString();
			return entity;
		}

		@Override
		public BuyBeautifulNumKeyEntity[] newArray(int size) {
			return new BuyBeautifulNumKeyEntity[size];
		}
	};
}
