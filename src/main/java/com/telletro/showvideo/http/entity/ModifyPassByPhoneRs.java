/*
 * Holds the result and msg strings of a password change made by phone. Both are written to a
 * Parcel in that order and read back in that order by createFromParcel, which must mirror
 * writeToParcel.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 通过手机修改密码的应答
 */
public class ModifyPassByPhoneRs implements Parcelable {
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

	public static final Creator<ModifyPassByPhoneRs> CREATOR = new Creator<ModifyPassByPhoneRs>() {
		@Override
		public ModifyPassByPhoneRs createFromParcel(Parcel source) {
			ModifyPassByPhoneRs entity = new ModifyPassByPhoneRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			return entity;
		}

		@Override
		public ModifyPassByPhoneRs[] newArray(int size) {
			return new ModifyPassByPhoneRs[size];
		}
	};
}
