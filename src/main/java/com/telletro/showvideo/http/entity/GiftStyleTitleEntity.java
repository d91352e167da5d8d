/*
 * Holds one tab's tabname and ptype strings and writes them to a Parcel in that order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 礼物分类标题
 */
public class GiftStyleTitleEntity implements Parcelable {
	public String tabname;
	public String ptype;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(tabname);
		dest.writeString(ptype);
	}

	/**
	 * Reads tabname and then ptype, matching writeToParcel. The fields are assigned after the
	 * default constructor runs, because the class declares no other constructor.
	 */
	public static final Creator<GiftStyleTitleEntity> CREATOR = new Creator<GiftStyleTitleEntity>() {

		@Override
		public GiftStyleTitleEntity createFromParcel(Parcel source) {
			GiftStyleTitleEntity entity = new GiftStyleTitleEntity();
			entity.tabname = source.readString();
			entity.ptype = source.readString();
			return entity;
		}

		@Override
		public GiftStyleTitleEntity[] newArray(int size) {
			return new GiftStyleTitleEntity[size];
		}
	};
}
