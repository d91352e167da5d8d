/*
 * Parcelable reply carrying the room list: result, msg, the rooms as ChatroomRsEntity, and alist
 * as GetHallActivityListEntity entries.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 房间列表的返回结果
 */
public class ChatroomRs implements Parcelable {
	public String result;
	public String msg;
	public ArrayList<ChatroomRsEntity> list;
	public ArrayList<GetHallActivityListEntity> alist;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
		dest.writeTypedList(list);
		// The two typed lists are written back to back. Because typed lists carry no class names,
		// the reader must call createTypedArrayList with ChatroomRsEntity.CREATOR and then
		// GetHallActivityListEntity.CREATOR in this same order.
		dest.writeTypedList(alist);
	}

	public static final Creator<ChatroomRs> CREATOR = new Creator<ChatroomRs>() {

		@Override
		public ChatroomRs createFromParcel(Parcel source) {
			ChatroomRs entity = new ChatroomRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			entity.list = source.createTypedArrayList(ChatroomRsEntity.CREATOR);
			entity.alist = source.createTypedArrayList(GetHallActivityListEntity.CREATOR);
			return entity;
		}

		@Override
		public ChatroomRs[] newArray(int size) {
			return new ChatroomRs[size];
		}
	};
}
