/*
 * Holds the reply to a profile update and carries it through a Parcel: result and msg as strings,
 * followed by the nested UserInfoUpdateKeyEntity.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 修改用户信息的应答
 */
public class UserInfoUpdateRs implements Parcelable {
	public String result;
	public String msg;
	public UserInfoUpdateKeyEntity key;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
		// writeParcelable records the key's class before its contents, and a null key is written
		// so that it reads back as null.
		dest.writeParcelable(key, flags);
	}

	public static final Creator<UserInfoUpdateRs> CREATOR = new Creator<UserInfoUpdateRs>() {
		@Override
		public UserInfoUpdateRs createFromParcel(Parcel source) {
			UserInfoUpdateRs entity = new UserInfoUpdateRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			// Reads in exactly the order writeToParcel wrote: result, msg, key. The entity's class
			// loader lets the Parcel find that class's CREATOR.
			entity.key = source.readParcelable(UserInfoUpdateKeyEntity.class.getClassLoader());
			return entity;
		}

		@Override
		public UserInfoUpdateRs[] newArray(int size) {
			return new UserInfoUpdateRs[size];
		}
	};
}
