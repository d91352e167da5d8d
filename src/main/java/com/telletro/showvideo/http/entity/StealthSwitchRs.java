/*
 * Reply to the stealth switch, holding result, msg and a nested StealthEntity, parcelled in that
 * order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 隐身开关的应答
 */
public class StealthSwitchRs implements Parcelable {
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
		// A null key is written as a null marker, and readParcelable then returns null. Code
		// reading an unparcelled reply must therefore allow key to be null.
		dest.writeParcelable(key, flags);
	}

	public static final Creator<StealthSwitchRs> CREATOR = new Creator<StealthSwitchRs>() {
		@Override
		public StealthSwitchRs createFromParcel(Parcel source) {
			StealthSwitchRs entity = new StealthSwitchRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			// StealthEntity's own class loader is supplied so the nested class can be resolved.
			entity.key = source.readParcelable(StealthEntity.class.getClassLoader());
			return entity;
		}

		@Override
		public StealthSwitchRs[] newArray(int size) {
			return new StealthSwitchRs[size];
		}
	};
}
