/*
 * Holds a tab's tname and type strings and round-trips them through a Parcel.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 直播大厅的一个分类标签
 */
public class RoomListTabsEntity implements Parcelable {
	public String tname;
	public String type;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// tname goes first and type second, and createFromParcel reads in the same order. Swapping
		// either side would exchange the two values without any error.
		dest.writeString(tname);
		dest.writeString(type);
	}

	public static final Creator<RoomListTabsEntity> CREATOR = new Creator<RoomListTabsEntity>() {
		@Override
		public RoomListTabsEntity createFromParcel(Parcel source) {
			RoomListTabsEntity entity = new RoomListTabsEntity();
			entity.tname = source.readString();
			entity.type = source.readString();
			return entity;
		}

		@Override
		public RoomListTabsEntity[] newArray(int size) {
			return new RoomListTabsEntity[size];
		}
	};
}
