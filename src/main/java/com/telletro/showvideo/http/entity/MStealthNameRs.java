/*
 * Holds the reply to a stealth-name change: the result and msg strings plus a nested
 * StealthEntity. All three go through a Parcel in a fixed order, and createFromParcel reads them
 * back the same way.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 修改隐身昵称的应答
 */
public class MStealthNameRs implements Parcelable {
	public String result;
	public String msg;
	public StealthEntity key;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
		// writeParcelable records the object's class ahead of its data, so a null key is allowed
		// and reads back as null.
		dest.writeParcelable(key, flags);
	}

	public static final Creator<MStealthNameRs> CREATOR = new Creator<MStealthNameRs>() {
		@Override
		public MStealthNameRs createFromParcel(Parcel source) {
			MStealthNameRs entity = new MStealthNameRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			// StealthEntity's class loader is passed so readParcelable can resolve the recorded
			// class.
			entity.key = source.readParcelable(StealthEntity.class.getClassLoader());
			return entity;
		}

		@Override
		public MStealthNameRs[] newArray(int size) {
			return new MStealthNameRs[size];
		}
	};
}
