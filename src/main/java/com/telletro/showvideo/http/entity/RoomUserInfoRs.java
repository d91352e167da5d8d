/*
 * Wraps a reply's result and msg strings and a nested RoomUserInfoRsEntity, and moves all three
 * through a Parcel in the order result, msg, key.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 房间内用户信息的应答
 */
public class RoomUserInfoRs implements Parcelable {
	public String result;
	public String msg;
	public RoomUserInfoRsEntity key;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
		dest.writeParcelable(key, flags);
	}

	public static final Creator<RoomUserInfoRs> CREATOR = new Creator<RoomUserInfoRs>() {
		@Override
		public RoomUserInfoRs createFromParcel(Parcel source) {
			RoomUserInfoRs entity = new RoomUserInfoRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			// readParcelable uses RoomUserInfoRsEntity's class loader to resolve the class name
			// stored by writeParcelable. A null key round-trips as null.
			entity.key = source.readParcelable(RoomUserInfoRsEntity.class.getClassLoader());
			return entity;
		}

		@Override
		public RoomUserInfoRs[] newArray(int size) {
			return new RoomUserInfoRs[size];
		}
	};
}
