/*
 * Combines a reply's result and msg, a nested balance object, a goods list and a tab list. They
 * are written to a Parcel in that fixed order so createFromParcel can read them back.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物库存
 */
public class GiftStockListRs implements Parcelable {
	public String result;
	public String msg;
	public GiftStockListKeyEntity key;
	public List<GoodsListRsEntity> list;
	public ArrayList<GiftStyleTitleEntity> tablist;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
		// writeParcelable writes the object's class name before its fields, so a null key is
		// allowed and reads back as null.
		dest.writeParcelable(key, flags);
		dest.writeTypedList(list);
		dest.writeTypedList(tablist);
	}

	public static final Creator<GiftStockListRs> CREATOR = new Creator<GiftStockListRs>() {

		@Override
		public GiftStockListRs createFromParcel(Parcel source) {
			GiftStockListRs entity = new GiftStockListRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			// The class loader lets readParcelable find GiftStockListKeyEntity by the written
			// class name and use its CREATOR.
			entity.key = source.readParcelable(GiftStockListKeyEntity.class.getClassLoader());
			entity.list = source.createTypedArrayList(GoodsListRsEntity.CREATOR);
			// tablist is read after list, matching the write order, and a null list stays null.
			entity.tablist = source.createTypedArrayList(GiftStyleTitleEntity.CREATOR);
			return entity;
		}

		@Override
		public GiftStockListRs[] newArray(int size) {
			return new GiftStockListRs[size];
		}
	};
}
