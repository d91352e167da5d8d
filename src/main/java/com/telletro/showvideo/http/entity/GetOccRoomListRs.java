/*
 * Carries a result, a message and a list of room entries through a Parcel, and each room also
 * carries its own nested chat room object.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 开播家族的房间
 */
public class GetOccRoomListRs implements Parcelable {
	public String result;
	public String msg;
	public ArrayList<GetOccRoomListEntity> list;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
		// Each room is written through its own writeToParcel after a count, with -1 for a null
		// list.
		dest.writeTypedList(list);
	}

	public static final Creator<GetOccRoomListRs> CREATOR = new Creator<GetOccRoomListRs>() {

		@Override
		public GetOccRoomListRs createFromParcel(Parcel source) {
			GetOccRoomListRs entity = new GetOccRoomListRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			// The rooms are rebuilt in order by GetOccRoomListEntity.CREATOR, and a count of -1
			// gives a null list.
			entity.list = source.createTypedArrayList(GetOccRoomListEntity.CREATOR);
			return entity;
		}

		@Override
		public GetOccRoomListRs[] newArray(int size) {
			return new GetOccRoomListRs[size];
		}
	};
}
