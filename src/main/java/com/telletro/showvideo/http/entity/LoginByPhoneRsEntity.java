/*
 * Carries one account's fields as plain strings and moves them across Android Parcels.
 * writeToParcel and CREATOR.createFromParcel must handle the eight fields in the same order,
 * because a Parcel holds values by position, not by name.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 手机号下的一个账号
 */
public class LoginByPhoneRsEntity implements Parcelable {
	public String headiconurl;
	public String isreg;
	public String p;
	public String richeslevel;
	public String roomid;
	public String talentlevel;
	public String userid;
	public String username;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The strings go out in declaration order. A null field round-trips as null through
		// writeString and readString.
		dest.writeString(headiconurl);
		dest.writeString(isreg);
		dest.writeString(p);
		dest.writeString(richeslevel);
		dest.writeString(roomid);
		dest.writeString(talentlevel);
		dest.writeString(userid);
		dest.writeString(username);
	}

	public static final Creator<LoginByPhoneRsEntity> CREATOR = new Creator<LoginByPhoneRsEntity>() {
		@Override
		public LoginByPhoneRsEntity createFromParcel(Parcel source) {
			// The entity is built with the default constructor and filled in the exact order
			// writeToParcel used, so a new field has to be added at the same position in both
			// methods.
			LoginByPhoneRsEntity entity = new LoginByPhoneRsEntity();
			entity.headiconurl = source.readString();
			entity.isreg = source.readString();
			entity.p = source.readString();
			entity.richeslevel = source.readString();
			entity.roomid = source.readString();
			entity.talentlevel = source.readString();
			entity.userid = source.readString();
			entity.username = source.readString();
			return entity;
		}

		@Override
		public LoginByPhoneRsEntity[] newArray(int size) {
			return new LoginByPhoneRsEntity[size];
		}
	};
}
