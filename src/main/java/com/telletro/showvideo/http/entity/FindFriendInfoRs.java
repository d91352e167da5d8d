/*
 * Wraps the user search reply (result, msg and an ArrayList of FindFriendInfoRsEntity) as a
 * Parcelable. The list travels as a typed list, so each element is rebuilt through its CREATOR.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 查找用户的返回结果
 */
public class FindFriendInfoRs implements Parcelable {
	public String result;
	public String msg;
	public ArrayList<FindFriendInfoRsEntity> list;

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

	public static final Creator<FindFriendInfoRs> CREATOR = new Creator<FindFriendInfoRs>() {

		@Override
		public FindFriendInfoRs createFromParcel(Parcel source) {
			FindFriendInfoRs entity = new FindFriendInfoRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			// createTypedArrayList returns an ArrayList, which matches the declared field type,
			// and a list written as null comes back as null.
			entity.list = source.createTypedArrayList(FindFriendInfoRsEntity.CREATOR);
			return entity;
		}

		@Override
		public FindFriendInfoRs[] newArray(int size) {
			return new FindFriendInfoRs[size];
		}
	};
}
