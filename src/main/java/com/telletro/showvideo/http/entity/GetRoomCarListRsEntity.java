/*
 * One car parked in a room: the owner's userid, the carid, a carimage string and a content text,
 * parcelled in that order. GetRoomCarListRs rebuilds its list from this CREATOR, so the four reads
 * in createFromParcel must stay in the same order as the writes.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 房间内停放的一辆车
 */
public class GetRoomCarListRsEntity implements Parcelable {
	public String userid;
	public String carid;
	public String carimage;
	public String content;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(userid);
		dest.writeString(carid);
		dest.writeString(carimage);
		dest.writeString(content);
	}

	public static final Creator<GetRoomCarListRsEntity> CREATOR = new Creator<GetRoomCarListRsEntity>() {

		@Override
		public GetRoomCarListRsEntity createFromParcel(Parcel source) {
			GetRoomCarListRsEntity entity = new GetRoomCarListRsEntity();
			entity.userid = source.readString();
			entity.carid = source.readString();
			entity.carimage = source.readString();
			entity.content = source.readString();
			return entity;
		}

		@Override
		public GetRoomCarListRsEntity[] newArray(int size) {
			return new GetRoomCarListRsEntity[size];
		}
	};
}
