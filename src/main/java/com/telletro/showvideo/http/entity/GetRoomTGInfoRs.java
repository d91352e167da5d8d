/*
 * Holds a reply's result and msg strings and makes them Parcelable.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 房间土豪
 */
public class GetRoomTGInfoRs implements Parcelable {
	public String result;
	public String msg;

	/**
	 * Returns 0 because no field holds a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
	}

	/**
	 * Reads result and then msg, the same order writeToParcel writes them, into a new instance.
	 */
	public static final Creator<GetRoomTGInfoRs> CREATOR = new Creator<GetRoomTGInfoRs>() {

		@Override
		public GetRoomTGInfoRs createFromParcel(Parcel source) {
			GetRoomTGInfoRs entity = new GetRoomTGInfoRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			return entity;
		}

		@Override
		public GetRoomTGInfoRs[] newArray(int size) {
			return new GetRoomTGInfoRs[size];
		}
	};
}
