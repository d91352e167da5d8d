/*
 * Parcelable reply to a cancel-guardian request, holding result and msg.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 取消守护的返回结果
 */
public class CancelGuardianRs implements Parcelable {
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

	/**
	 * Reads result before msg, in the same order writeToParcel wrote them, and builds a new
	 * CancelGuardianRs each time.
	 */
	public static final Creator<CancelGuardianRs> CREATOR = new Creator<CancelGuardianRs>() {

		@Override
		public CancelGuardianRs createFromParcel(Parcel source) {
			CancelGuardianRs entity = new CancelGuardianRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			return entity;
		}

		@Override
		public CancelGuardianRs[] newArray(int size) {
			return new CancelGuardianRs[size];
		}
	};
}
