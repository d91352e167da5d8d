/*
 * Holds a medal's id and image URL as strings and copies them through a Parcel, writing medalid
 * before medalurl. createFromParcel must read them back in that same order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 勋章
 */
public class MedalEntity implements Parcelable {
	public String medalid;
	public String medalurl;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(medalid);
		dest.writeString(medalurl);
	}

	public static final Creator<MedalEntity> CREATOR = new Creator<MedalEntity>() {
		@Override
		public MedalEntity createFromParcel(Parcel source) {
			MedalEntity entity = new MedalEntity();
			entity.medalid = source.readString();
			entity.medalurl = source.readString();
			return entity;
		}

		@Override
		public MedalEntity[] newArray(int size) {
			return new MedalEntity[size];
		}
	};
}
