/*
 * Reply holding result, msg and an ArrayList of UserInfoRsEntity, written to a Parcel in that
 * order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 用户信息
 */
public class GetUserInfoRs implements Parcelable {
	public String result;
	public String msg;
	public ArrayList<UserInfoRsEntity> list;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
		// A null list is written as count -1 and comes back null in createFromParcel, while an
		// empty list comes back empty.
		dest.writeTypedList(list);
	}

	public static final Creator<GetUserInfoRs> CREATOR = new Creator<GetUserInfoRs>() {

		@Override
		public GetUserInfoRs createFromParcel(Parcel source) {
			GetUserInfoRs entity = new GetUserInfoRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			// Each element is rebuilt through UserInfoRsEntity.CREATOR, in the order
			// writeTypedList stored them.
			entity.list = source.createTypedArrayList(UserInfoRsEntity.CREATOR);
			return entity;
		}

		@Override
		public GetUserInfoRs[] newArray(int size) {
			return new GetUserInfoRs[size];
		}
	};
}
