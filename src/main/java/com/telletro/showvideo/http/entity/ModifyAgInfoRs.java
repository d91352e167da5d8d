/*
 * Holds the result and msg strings of a guild-info change and copies them through a Parcel.
 * writeToParcel writes result before msg and createFromParcel reads them in that order, so the two
 * must stay in step.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 修改公会信息的应答
 */
public class ModifyAgInfoRs implements Parcelable {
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

	public static final Creator<ModifyAgInfoRs> CREATOR = new Creator<ModifyAgInfoRs>() {
		@Override
		public ModifyAgInfoRs createFromParcel(Parcel source) {
			ModifyAgInfoRs entity = new ModifyAgInfoRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			return entity;
		}

		@Override
		public ModifyAgInfoRs[] newArray(int size) {
			return new ModifyAgInfoRs[size];
		}
	};
}
