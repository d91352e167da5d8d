/*
 * Holds six string fields from the login-validation reply and carries them through a Parcel.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一键登录验证应答的内容
 */
public class ValidateLoginKeyEntity implements Parcelable {
	public String userid;
	public String type;
	public String des;
	public String isblack;
	public String isblackdes;
	public String isexitlogin;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order is userid, type, des, isblack, isblackdes, isexitlogin. createFromParcel
		// reads in the same order, and both methods must change together.
		dest.writeString(userid);
		dest.writeString(type);
		dest.writeString(des);
		dest.writeString(isblack);
		dest.writeString(isblackdes);
		dest.writeString(isexitlogin);
	}

	public static final Creator<ValidateLoginKeyEntity> CREATOR = new Creator<ValidateLoginKeyEntity>() {
		@Override
		public ValidateLoginKeyEntity createFromParcel(Parcel source) {
			ValidateLoginKeyEntity entity = new ValidateLoginKeyEntity();
			// Each readString takes the next written value, so fields written as null read back as
			// null.
			entity.userid = source.readString();
			entity.type = source.readString();
			entity.des = source.readString();
			entity.isblack = source.readString();
			entity.isblackdes = source.readString();
			entity.isexitlogin = source.readString();
			return entity;
		}

		@Override
		public ValidateLoginKeyEntity[] newArray(int size) {
			return new ValidateLoginKeyEntity[size];
		}
	};
}
