/*
 * Reply listing the cars parked in a room: result, msg, a GetRoomCarkeyListRsEntity key object,
 * and a list of GetRoomCarListRsEntity cars.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 房间内停放的车辆
 */
public class GetRoomCarListRs implements Parcelable {
	public String result;
	public String msg;
	public GetRoomCarkeyListRsEntity key;
	public List<GetRoomCarListRsEntity> list;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
		// The key is written with its class name and read with readParcelable and that class's
		// loader, and the list follows with its size. The reads in createFromParcel must match
		// this order exactly, or the list would start reading at the wrong position.
		dest.writeParcelable(key, flags);
		dest.writeTypedList(list);
	}

	public static final Creator<GetRoomCarListRs> CREATOR = new Creator<GetRoomCarListRs>() {

		@Override
		public GetRoomCarListRs createFromParcel(Parcel source) {
			GetRoomCarListRs entity = new GetRoomCarListRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			entity.key = source.readParcelable(GetRoomCarkeyListRsEntity.class.getClassLoader());
			entity.list = source.createTypedArrayList(GetRoomCarListRsEntity.CREATOR);
			return entity;
		}

		@Override
		public GetRoomCarListRs[] newArray(int size) {
			return new GetRoomCarListRs[size];
		}
	};
}
