/*
 * Content of a user-info update reply, with type, title, des and sign strings written to and read
 * from a Parcel in exactly that order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 修改用户信息应答的内容
 */
public class UserInfoUpdateKeyEntity implements Parcelable {
	public String type;
	public String title;
	public String des;
	public String sign;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// createFromParcel reads type, title, des and sign in the same positions. Swapping two
		// writes without swapping the reads would silently exchange those fields' values.
		dest.writeString(type);
		dest.writeString(title);
		dest.writeString(des);
		dest.writeString(sign);
	}

	public static final Creator<UserInfoUpdateKeyEntity> CREATOR = new Creator<UserInfoUpdateKeyEntity>() {
		@Override
		public UserInfoUpdateKeyEntity createFromParcel(Parcel source) {
			UserInfoUpdateKeyEntity entity = new UserInfoUpdateKeyEntity();
			entity.type = source.readString();
			entity.title = source.readString();
			entity.des = source.readString();
			entity.sign = source.readString();
			return entity;
		}

		@Override
		public UserInfoUpdateKeyEntity[] newArray(int size) {
			return new UserInfoUpdateKeyEntity[size];
		}
	};
}
