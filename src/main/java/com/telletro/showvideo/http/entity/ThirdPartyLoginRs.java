package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 第三方平台登录的应答
 */
public class ThirdPartyLoginRs implements Parcelable {
	public String result;
	public String msg;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
	}

	public static final Creator<ThirdPartyLoginRs> CREATOR = new Creator<ThirdPartyLoginRs>() {
		@Override
		public ThirdPartyLoginRs createFromParcel(Parcel source) {
			ThirdPartyLoginRs entity = new ThirdPartyLoginRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			return entity;
		}

		@Override
		public ThirdPartyLoginRs[] newArray(int size) {
			return new ThirdPartyLoginRs[size];
		}
	};
}
