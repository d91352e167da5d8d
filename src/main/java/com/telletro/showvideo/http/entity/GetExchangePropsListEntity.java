/*
 * One exchangeable prop whose id, name, description, price and image url are kept as strings and
 * passed through a Parcel in that order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 可兑换的道具
 */
public class GetExchangePropsListEntity implements Parcelable {
	public String propid;
	public String propname;
	public String propdes;
	/**
	 * The price arrives as a string, so any arithmetic on it must parse it first and handle a null
	 * or non-numeric value.
	 */
	public String propprice;
	public String prop_url;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(propid);
		dest.writeString(propname);
		dest.writeString(propdes);
		dest.writeString(propprice);
		dest.writeString(prop_url);
	}

	public static final Creator<GetExchangePropsListEntity> CREATOR = new Creator<GetExchangePropsListEntity>() {

		@Override
		public GetExchangePropsListEntity createFromParcel(Parcel source) {
			GetExchangePropsListEntity entity = new GetExchangePropsListEntity();
			// Reads mirror writeToParcel one for one; a field added to only one side shifts every
			// later field.
			entity.propid = source.readString();
			entity.propname = source.readString();
			entity.propdes = source.readString();
			entity.propprice = source.readString();
			entity.prop_url = source.readString();
			return entity;
		}

		@Override
		public GetExchangePropsListEntity[] newArray(int size) {
			return new GetExchangePropsListEntity[size];
		}
	};
}
