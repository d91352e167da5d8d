/*
 * Reply holding result, msg and a list of FansDevoteEntity rows, written to a Parcel in that
 * order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 房间内土豪、人气、等级排行榜
 */
public class GetRoomDevoteListRs implements Parcelable {
	public String result;
	public String msg;
	public ArrayList<FansDevoteEntity> list;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
		// writeTypedList records the element count, or -1 for a null list, and then writes each
		// element through its own writeToParcel.
		dest.writeTypedList(list);
	}

	public static final Creator<GetRoomDevoteListRs> CREATOR = new Creator<GetRoomDevoteListRs>() {

		@Override
		public GetRoomDevoteListRs createFromParcel(Parcel source) {
			GetRoomDevoteListRs entity = new GetRoomDevoteListRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			// createTypedArrayList reads that count back and returns null for -1, so a null list
			// stays null instead of becoming empty.
			entity.list = source.createTypedArrayList(FansDevoteEntity.CREATOR);
			return entity;
		}

		@Override
		public GetRoomDevoteListRs[] newArray(int size) {
			return new GetRoomDevoteListRs[size];
		}
	};
}
