/*
 * Holds the pre-broadcast check reply, with result, msg and a ValidateSendBroadcastKeyEntity, and
 * carries it through a Parcel.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 发送广播前验证的应答
 */
public class ValidateSendBroadcastRs implements Parcelable {
	public String result;
	public String msg;
	public ValidateSendBroadcastKeyEntity key;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
		// The nested key is written with its class name so it can be recreated; a null key is
		// written so it reads back as null.
		dest.writeParcelable(key, flags);
	}

	public static final Creator<ValidateSendBroadcastRs> CREATOR = new Creator<ValidateSendBroadcastRs>() {
		@Override
		public ValidateSendBroadcastRs createFromParcel(Parcel source) {
			ValidateSendBroadcastRs entity = new ValidateSendBroadcastRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			// The read order must match writeToParcel: result, msg, key. Reordering either side
			// mixes up the values.
			entity.key = source.readParcelable(ValidateSendBroadcastKeyEntity.class.getClassLoader());
			return entity;
		}

		@Override
		public ValidateSendBroadcastRs[] newArray(int size) {
			return new ValidateSendBroadcastRs[size];
		}
	};
}
