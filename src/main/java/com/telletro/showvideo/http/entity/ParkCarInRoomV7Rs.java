/*
 * Reply to the V7 park-car request, holding result, msg and the same ParkCarInRoomRsEntity key
 * type that ParkCarInRoomRs uses. Parceling writes and reads result, then msg.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 停座驾入房返回的实体对象
 */
public class ParkCarInRoomV7Rs implements Parcelable {

	public String result;

	public String msg;

	public ParkCarInRoomRsEntity key;

	public static final Parcelable.Creator<ParkCarInRoomV7Rs> CREATOR = new Parcelable.Creator<ParkCarInRoomV7Rs>() {

		public ParkCarInRoomV7Rs createFromParcel(Parcel source) {
			ParkCarInRoomV7Rs parkCarInRoomV7Rs = new ParkCarInRoomV7Rs();
			// These reads mirror writeToParcel exactly; reversing them would put the msg text into
			// result.
			parkCarInRoomV7Rs.result = source.readString();
			parkCarInRoomV7Rs.msg = source.readString();
			return parkCarInRoomV7Rs;
		}

		public ParkCarInRoomV7Rs[] newArray(int size) {
			return new ParkCarInRoomV7Rs[size];
		}

	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
	}
}
