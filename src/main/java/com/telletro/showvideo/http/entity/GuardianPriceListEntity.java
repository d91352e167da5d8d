/*
 * Groups a type string with a list of GuardianPriceEntity and a list of GuardianExplain, writing
 * the string and then both typed lists to a Parcel.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 某一等级守护的价格与特权
 */
public class GuardianPriceListEntity implements Parcelable {
	public String type;
	public ArrayList<GuardianPriceEntity> list;
	public ArrayList<GuardianExplain> tlist;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(type);
		dest.writeTypedList(list);
		// tlist follows list in the Parcel. Each typed list stores its size, or -1 for null, so
		// the reader must take them in the same order.
		dest.writeTypedList(tlist);
	}

	public static final Creator<GuardianPriceListEntity> CREATOR = new Creator<GuardianPriceListEntity>() {

		@Override
		public GuardianPriceListEntity createFromParcel(Parcel source) {
			GuardianPriceListEntity entity = new GuardianPriceListEntity();
			entity.type = source.readString();
			entity.list = source.createTypedArrayList(GuardianPriceEntity.CREATOR);
			// Reads list before tlist, each with its element's own CREATOR, mirroring the write.
			entity.tlist = source.createTypedArrayList(GuardianExplain.CREATOR);
			return entity;
		}

		@Override
		public GuardianPriceListEntity[] newArray(int size) {
			return new GuardianPriceListEntity[size];
		}
	};
}
