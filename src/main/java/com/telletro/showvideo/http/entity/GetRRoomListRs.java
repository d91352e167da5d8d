/*
 * Reply to the recommended room query: result, msg and a list of ChatroomRsEntity rooms, parcelled
 * in that order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 推荐房间列表
 */
public class GetRRoomListRs implements Parcelable {
	public String result;
	public String msg;
	public List<ChatroomRsEntity> list;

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

	public static final Creator<GetRRoomListRs> CREATOR = new Creator<GetRRoomListRs>() {

		@Override
		public GetRRoomListRs createFromParcel(Parcel source) {
			GetRRoomListRs entity = new GetRRoomListRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			// createTypedArrayList uses ChatroomRsEntity.CREATOR to rebuild each room that
			// writeTypedList wrote. A list written as null (-1) is read back as null, not as an
			// empty list.
			entity.list = source.createTypedArrayList(ChatroomRsEntity.CREATOR);
			return entity;
		}

		@Override
		public GetRRoomListRs[] newArray(int size) {
			return new GetRRoomListRs[size];
		}
	};
}
