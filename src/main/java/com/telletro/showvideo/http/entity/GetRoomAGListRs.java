/*
 * Reply to the room anchor query, holding just result and msg. The two strings are parcelled and
 * restored in the same order, and a null value survives as null.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 房间主播信息
 */
public class GetRoomAGListRs implements Parcelable {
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

	public static final Creator<GetRoomAGListRs> CREATOR = new Creator<GetRoomAGListRs>() {

		@Override
		public GetRoomAGListRs createFromParcel(Parcel source) {
			GetRoomAGListRs entity = new GetRoomAGListRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			return entity;
		}

		@Override
		public GetRoomAGListRs[] newArray(int size) {
			return new GetRoomAGListRs[size];
		}
	};
}
