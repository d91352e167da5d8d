/*
 * One purchasable car entry made of eight string fields, sent across a Parcel. Writing and reading
 * follow the same fixed order, from category first to rdes last. A new field must go in at the
 * same position in both writeToParcel and createFromParcel, or every later string shifts into the
 * wrong field.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 可购买车辆列表的一项
 */
public class GetBuyCarListRsEntity implements Parcelable {
	public String category;
	public String carname;
	public String carnamedes;
	public String cargrowvalue;
	public String carimage;
	public String carvaluedes;
	public String caroldvalue;
	public String rdes;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(category);
		dest.writeString(carname);
		dest.writeString(carnamedes);
		dest.writeString(cargrowvalue);
		dest.writeString(carimage);
		dest.writeString(carvaluedes);
		dest.writeString(caroldvalue);
		dest.writeString(rdes);
	}

	public static final Creator<GetBuyCarListRsEntity> CREATOR = new Creator<GetBuyCarListRsEntity>() {

		@Override
		public GetBuyCarListRsEntity createFromParcel(Parcel source) {
			// Strings are read back by position only. A null written by writeString comes back as
			// null, so unset fields stay null after a round trip.
			GetBuyCarListRsEntity entity = new GetBuyCarListRsEntity();
			entity.category = source.readString();
			entity.carname = source.readString();
			entity.carnamedes = source.readString();
			entity.cargrowvalue = source.readString();
			entity.carimage = source.readString();
			entity.carvaluedes = source.readString();
			entity.caroldvalue = source.readString();
			entity.rdes = source.readString();
			return entity;
		}

		@Override
		public GetBuyCarListRsEntity[] newArray(int size) {
			return new GetBuyCarListRsEntity[size];
		}
	};
}
