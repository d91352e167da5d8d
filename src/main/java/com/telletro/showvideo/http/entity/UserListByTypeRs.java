/*
 * Holds the reply to a user-list request, with result, msg and a list of UserInfoRsEntity, and
 * carries it through a Parcel.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 按类型获取用户列表的应答
 */
public class UserListByTypeRs implements Parcelable {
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
		// writeTypedList writes the size and then each element. A null list reads back as null,
		// and an empty list as an empty ArrayList.
		dest.writeTypedList(list);
	}

	public static final Creator<UserListByTypeRs> CREATOR = new Creator<UserListByTypeRs>() {
		@Override
		public UserListByTypeRs createFromParcel(Parcel source) {
			UserListByTypeRs entity = new UserListByTypeRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			// Each element is rebuilt with UserInfoRsEntity.CREATOR, so that class must also write
			// and read its fields in matching order.
			entity.list = source.createTypedArrayList(UserInfoRsEntity.CREATOR);
			return entity;
		}

		@Override
		public UserListByTypeRs[] newArray(int size) {
			return new UserListByTypeRs[size];
		}
	};
}
