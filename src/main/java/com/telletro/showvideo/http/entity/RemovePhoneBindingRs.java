/*
 * Holds the result and msg strings of a reply and copies them through a Parcel, writing result
 * before msg and reading them back in that same order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 解除手机绑定的应答
 */
public class RemovePhoneBindingRs implements Parcelable {
	public String result;
	public String msg;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Either string may be null; writeString and readString keep null as null.
		dest.writeString(result);
		dest.writeString(msg);
	}

	public static final Creator<RemovePhoneBindingRs> CREATOR = new Creator<RemovePhoneBindingRs>() {
		@Override
		public RemovePhoneBindingRs createFromParcel(Parcel source) {
			RemovePhoneBindingRs entity = new RemovePhoneBindingRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			return entity;
		}

		@Override
		public RemovePhoneBindingRs[] newArray(int size) {
			return new RemovePhoneBindingRs[size];
		}
	};
}
