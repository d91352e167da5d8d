/*
 * A daily-task summary inside user info, holding tdes and iscomplete, parcelled as two strings in
 * that order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户信息里的每日任务概况
 */
public class UserInfoTaskKeyEntity implements Parcelable {
	public String tdes;
	/**
	 * Kept as a string as received. Nothing here turns it into a boolean, so any comparison must
	 * be made on the text.
	 */
	public String iscomplete;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(tdes);
		dest.writeString(iscomplete);
	}

	public static final Creator<UserInfoTaskKeyEntity> CREATOR = new Creator<UserInfoTaskKeyEntity>() {
		@Override
		public UserInfoTaskKeyEntity createFromParcel(Parcel source) {
			UserInfoTaskKeyEntity entity = new UserInfoTaskKeyEntity();
			entity.tdes = source.readString();
			entity.iscomplete = source.readString();
			return entity;
		}

		@Override
		public UserInfoTaskKeyEntity[] newArray(int size) {
			return new UserInfoTaskKeyEntity[size];
		}
	};
}
