/*
 * Holds a reply's result and msg strings and writes them to a Parcel in that order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 房间坐骑列表
 */
public class GetRoomCarListV7Rs implements Parcelable {
	public String result;
	public String msg;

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
	 * The reads must mirror writeToParcel exactly, because readString takes the next string in the
	 * Parcel. Swapping the two calls would silently swap result and msg.
	 */
	public static final Creator<GetRoomCarListV7Rs> CREATOR = new Creator<GetRoomCarListV7Rs>() {

		@Override
		public GetRoomCarListV7Rs createFromParcel(Parcel source) {
			GetRoomCarListV7Rs entity = new GetRoomCarListV7Rs();
			entity.result = source.readString();
			entity.msg = source.readString();
			return entity;
		}

		@Override
		public GetRoomCarListV7Rs[] newArray(int size) {
			return new GetRoomCarListV7Rs[size];
		}
	};
}
