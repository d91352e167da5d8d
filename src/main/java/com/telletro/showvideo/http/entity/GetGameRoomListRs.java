/*
 * Game room list response that carries only result and msg through a Parcel, written and read in
 * that order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 游戏房间列表
 */
public class GetGameRoomListRs implements Parcelable {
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

	public static final Creator<GetGameRoomListRs> CREATOR = new Creator<GetGameRoomListRs>() {

		@Override
		public GetGameRoomListRs createFromParcel(Parcel source) {
			// Each read takes the next string in sequence, so result must be read before msg.
			GetGameRoomListRs entity = new GetGameRoomListRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			return entity;
		}

		@Override
		public GetGameRoomListRs[] newArray(int size) {
			return new GetGameRoomListRs[size];
		}
	};
}
