/*
 * Reply to the level privilege query, holding just the result and msg strings. Both are written to
 * the Parcel and read back in the same order, and each may be null.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 等级对应的特权
 */
public class GetPrivilegeListRs implements Parcelable {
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

	public static final Creator<GetPrivilegeListRs> CREATOR = new Creator<GetPrivilegeListRs>() {

		@Override
		public GetPrivilegeListRs createFromParcel(Parcel source) {
			GetPrivilegeListRs entity = new GetPrivilegeListRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			return entity;
		}

		@Override
		public GetPrivilegeListRs[] newArray(int size) {
			return new GetPrivilegeListRs[size];
		}
	};
}
