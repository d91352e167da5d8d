/*
 * Holds the login-validation reply, with result, msg and a ValidateLoginKeyEntity, and carries it
 * through a Parcel.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一键登录验证的应答
 */
public class ValidateLoginRs implements Parcelable {
	public String result;
	public String msg;
	public ValidateLoginKeyEntity key;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
		// writeParcelable stores the key's class before its fields, and a null key reads back as
		// null.
		dest.writeParcelable(key, flags);
	}

	public static final Creator<ValidateLoginRs> CREATOR = new Creator<ValidateLoginRs>() {
		@Override
		public ValidateLoginRs createFromParcel(Parcel source) {
			ValidateLoginRs entity = new ValidateLoginRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			// Reads result, msg and key in the order they were written. The entity's class loader
			// lets readParcelable find its CREATOR.
			entity.key = source.readParcelable(ValidateLoginKeyEntity.class.getClassLoader());
			return entity;
		}

		@Override
		public ValidateLoginRs[] newArray(int size) {
			return new ValidateLoginRs[size];
		}
	};
}
