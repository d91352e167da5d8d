/*
 * Reply for one page of a room's audience: result, msg, isend, vcount, pcount and the viewers on
 * that page. The five strings come first and the list last, in the same order on both sides.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 房间内观众列表
 */
public class GetRoomAudListRs implements Parcelable {
	public String result;
	public String msg;
	public String isend;
	public String vcount;
	public String pcount;
	public ArrayList<GetRoomAudListRsEntity> list;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
		dest.writeString(isend);
		dest.writeString(vcount);
		dest.writeString(pcount);
		// list is declared as ArrayList, which is the type createTypedArrayList returns, so no
		// cast is needed. A null list comes back as null and an empty list comes back empty.
		dest.writeTypedList(list);
	}

	public static final Creator<GetRoomAudListRs> CREATOR = new Creator<GetRoomAudListRs>() {

		@Override
		public GetRoomAudListRs createFromParcel(Parcel source) {
			GetRoomAudListRs entity = new GetRoomAudListRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			entity.isend = source.readString();
			entity.vcount = source.readString();
			entity.pcount = source.readString();
			entity.list = source.createTypedArrayList(GetRoomAudListRsEntity.CREATOR);
			return entity;
		}

		@Override
		public GetRoomAudListRs[] newArray(int size) {
			return new GetRoomAudListRs[size];
		}
	};
}
