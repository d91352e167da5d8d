/*
 * Status part of a park-car reply, used as the key type of both ParkCarInRoomRs and
 * ParkCarInRoomV7Rs. It parcels type, status and presult in that order and rebuilds a new instance
 * from them.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 停座驾返回的状态实体
 */
public class ParkCarInRoomRsEntity implements Parcelable {

	public String type;

	public String des;

	public String status;

	public String presult;



	public static final Parcelable.Creator<ParkCarInRoomRsEntity> CREATOR = new Parcelable.Creator<ParkCarInRoomRsEntity>() {

		public ParkCarInRoomRsEntity createFromParcel(Parcel source) {
			// writeToParcel puts three strings into the parcel, so three reads follow; a new field
			// has to be added at the same position in both methods.
			ParkCarInRoomRsEntity parkCarInRoomRsEntity = new ParkCarInRoomRsEntity();
			parkCarInRoomRsEntity.type = source.readString();
			parkCarInRoomRsEntity.status = source.readString();
			parkCarInRoomRsEntity.presult = source.readString();
			return parkCarInRoomRsEntity;
		}

		public ParkCarInRoomRsEntity[] newArray(int size) {
			return new ParkCarInRoomRsEntity[size];
		}

	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(type);
		dest.writeString(status);
		dest.writeString(presult);
	}
}
