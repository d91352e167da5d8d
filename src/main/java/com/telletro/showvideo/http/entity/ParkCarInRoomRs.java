/*
 * Reply to the park-car request, with the strings result, msg, type and des and a nested
 * ParkCarInRoomRsEntity key. A matched writeToParcel and CREATOR pair makes it Parcelable.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 停座驾入房返回的实体对象
 */
public class ParkCarInRoomRs implements Parcelable {

	public String result;

	public String msg;

	public String type;

	public String des;

	public ParkCarInRoomRsEntity key;

	public static final Parcelable.Creator<ParkCarInRoomRs> CREATOR = new Parcelable.Creator<ParkCarInRoomRs>() {

		public ParkCarInRoomRs createFromParcel(Parcel source) {
			ParkCarInRoomRs parkCarInRoomRs = new ParkCarInRoomRs();
			// The four strings are read in exactly the order writeToParcel writes them: result,
			// msg, type, des.
			parkCarInRoomRs.result = source.readString();
			parkCarInRoomRs.msg = source.readString();
			parkCarInRoomRs.type = source.readString();
			parkCarInRoomRs.des = source.readString();
			return parkCarInRoomRs;
		}

		public ParkCarInRoomRs[] newArray(int size) {
			return new ParkCarInRoomRs[size];
		}

	};

	@Override
	public int describeContents() {
		// Returning 0 means the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
		dest.writeString(type);
		dest.writeString(des);
	}
}
