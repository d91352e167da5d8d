/*
 * Holds the one myGold value returned after a broadcast and carries it through a Parcel.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 发送广播后的余额
 */
public class ValidateSendBroadcastKeyEntity implements Parcelable {
	public String myGold;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The only value written, and createFromParcel reads exactly one string back; a null
		// myGold round-trips as null.
		dest.writeString(myGold);
	}

	public static final Creator<ValidateSendBroadcastKeyEntity> CREATOR = new Creator<ValidateSendBroadcastKeyEntity>() {
		@Override
		public ValidateSendBroadcastKeyEntity createFromParcel(Parcel source) {
			ValidateSendBroadcastKeyEntity entity = new ValidateSendBroadcastKeyEntity();
			entity.myGold = source.readString();
			return entity;
		}

		@Override
		public ValidateSendBroadcastKeyEntity[] newArray(int size) {
			return new ValidateSendBroadcastKeyEntity[size];
		}
	};
}
