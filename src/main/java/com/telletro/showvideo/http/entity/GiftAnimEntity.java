/*
 * Holds four strings, gid, gtime, gcoordinate and gversion, and writes them to a Parcel in that
 * order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 礼物蒙板动画
 */
public class GiftAnimEntity implements Parcelable {
	public String gid;
	public String gtime;
	/**
	 * Kept as one string. This class only copies it and never parses it.
	 */
	public String gcoordinate;
	public String gversion;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(gid);
		dest.writeString(gtime);
		dest.writeString(gcoordinate);
		dest.writeString(gversion);
	}

	/**
	 * The read order in createFromParcel must equal the write order. If it does not, every
	 * following value shifts into the wrong field.
	 */
	public static final Creator<GiftAnimEntity> CREATOR = new Creator<GiftAnimEntity>() {

		@Override
		public GiftAnimEntity createFromParcel(Parcel source) {
			GiftAnimEntity entity = new GiftAnimEntity();
			entity.gid = source.readString();
			entity.gtime = source.readString();
			entity.gcoordinate = source.readString();
			entity.gversion = source.readString();
			return entity;
		}

		@Override
		public GiftAnimEntity[] newArray(int size) {
			return new GiftAnimEntity[size];
		}
	};
}
