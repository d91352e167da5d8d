/*
 * Holds one price option as four strings, type, value, ndatades and durl, and writes them to a
 * Parcel in that order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 守护时长与价格
 */
public class GuardianPriceEntity implements Parcelable {
	public String type;
	/**
	 * value stays a string and this class does no numeric parsing, so callers must convert it
	 * before any arithmetic.
	 */
	public String value;
	public String ndatades;
	public String durl;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(type);
		dest.writeString(value);
		dest.writeString(ndatades);
		dest.writeString(durl);
	}

	/**
	 * Reads the four strings in the same order writeToParcel writes them, so both methods must
	 * change together.
	 */
	public static final Creator<GuardianPriceEntity> CREATOR = new Creator<GuardianPriceEntity>() {

		@Override
		public GuardianPriceEntity createFromParcel(Parcel source) {
			GuardianPriceEntity entity = new GuardianPriceEntity();
			entity.type = source.readString();
			entity.value = source.readString();
			entity.ndatades = source.readString();
			entity.durl = source.readString();
			return entity;
		}

		@Override
		public GuardianPriceEntity[] newArray(int size) {
			return new GuardianPriceEntity[size];
		}
	};
}
