/*
 * Holds the reply to the room broadcast setup request, a result, a message and a list of
 * InitRoomBcastRsEntity items; writeToParcel flattens them, and CREATOR rebuilds them by reading
 * the same fields in the same order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 房间广播初始信息的应答
 */
public class InitRoomBcastRs implements Parcelable {
	public String result;
	public String msg;
	public ArrayList<InitRoomBcastRsEntity> list;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
		dest.writeTypedList(list);
	}

	public static final Creator<InitRoomBcastRs> CREATOR = new Creator<InitRoomBcastRs>() {
		@Override
		public InitRoomBcastRs createFromParcel(Parcel source) {
			InitRoomBcastRs entity = new InitRoomBcastRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			// A null list written by writeTypedList comes back as null here, not as an empty list,
			// so callers must check before iterating.
			entity.list = source.createTypedArrayList(InitRoomBcastRsEntity.CREATOR);
			return entity;
		}

		@Override
		public InitRoomBcastRs[] newArray(int size) {
			return new InitRoomBcastRs[size];
		}
	};
}
