/*
 * Reply to third-party login, holding result and msg plus userid, p and isreg. These are carried
 * through a Parcel in the order result, msg, userid, p, isreg.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 第三方平台登录的应答：成功时 userid、p 为该第三方帐号对应的帐号和密码，isreg 同短信登录的应答
 */
public class ThirdPartyLoginRs implements Parcelable {
	public String result;
	public String msg;
	public String userid;
	public String p;
	public String isreg;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The five strings are in a fixed order, and createFromParcel reads them back by position.
		// Inserting a field on only one side shifts each later value, for example isreg into p.
		dest.writeString(result);
		dest.writeString(msg);
		dest.writeString(userid);
		dest.writeString(p);
		dest.writeString(isreg);
	}

	public static final Creator<ThirdPartyLoginRs> CREATOR = new Creator<ThirdPartyLoginRs>() {
		@Override
		public ThirdPartyLoginRs createFromParcel(Parcel source) {
			ThirdPartyLoginRs entity = new ThirdPartyLoginRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			entity.userid = source.readString();
			entity.p = source.readString();
			entity.isreg = source.readString();
			return entity;
		}

		@Override
		public ThirdPartyLoginRs[] newArray(int size) {
			return new ThirdPartyLoginRs[size];
		}
	};
}
