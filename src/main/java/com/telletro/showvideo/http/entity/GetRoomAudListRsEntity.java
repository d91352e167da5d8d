/*
 * One viewer in a page of a room's audience, holding only a nickname, parcelled as a single
 * string. GetRoomAudListRs rebuilds its list from this CREATOR, so any new field must be written
 * and read at the same position here.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 房间内的观众
 */
public class GetRoomAudListRsEntity implements Parcelable {
	public String nickname;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(nickname);
	}

	public static final Creator<GetRoomAudListRsEntity> CREATOR = new Creator<GetRoomAudListRsEntity>() {

		@Override
		public GetRoomAudListRsEntity createFromParcel(Parcel source) {
			GetRoomAudListRsEntity entity = new GetRoomAudListRsEntity();
			entity.nickname = source.readString();
			return entity;
		}

		@Override
		public GetRoomAudListRsEntity[] newArray(int size) {
			return new GetRoomAudListRsEntity[size];
		}
	};
}
