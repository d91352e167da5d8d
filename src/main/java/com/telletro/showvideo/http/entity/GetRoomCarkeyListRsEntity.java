/*
 * Holds five text fields, two titles plus the pcarcount and pcardes values, and writes them to a
 * Parcel as strings in declaration order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 房间停车位的标题与停车说明
 */
public class GetRoomCarkeyListRsEntity implements Parcelable {
	public String type;
	public String mtitle;
	public String stitle;
	/**
	 * This is kept as a String like the others, and the class never parses it. Null survives the
	 * Parcel round trip because writeString accepts null.
	 */
	public String pcarcount;
	public String pcardes;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(type);
		dest.writeString(mtitle);
		dest.writeString(stitle);
		dest.writeString(pcarcount);
		dest.writeString(pcardes);
	}

	/**
	 * Each readString takes the next string, so the order type, mtitle, stitle, pcarcount, pcardes
	 * must match writeToParcel.
	 */
	public static final Creator<GetRoomCarkeyListRsEntity> CREATOR = new Creator<GetRoomCarkeyListRsEntity>() {

		@Override
		public GetRoomCarkeyListRsEntity createFromParcel(Parcel source) {
			GetRoomCarkeyListRsEntity entity = new GetRoomCarkeyListRsEntity();
			entity.type = source.readString();
			entity.mtitle = source.readString();
			entity.stitle = source.readString();
			entity.pcarcount = source.readString();
			entity.pcardes = source.readString();
			return entity;
		}

		@Override
		public GetRoomCarkeyListRsEntity[] newArray(int size) {
			return new GetRoomCarkeyListRsEntity[size];
		}
	};
}
