/*
 * A reply carrying only result and msg, both written to and read from a Parcel as strings.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 房间守护列表
 */
public class GetRoomGuardianListRs implements Parcelable {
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
	 * Rebuilds a fresh instance by reading the strings in the order writeToParcel wrote them.
	 * Adding a field means adding it at the same position in both methods.
	 */
	public static final Creator<GetRoomGuardianListRs> CREATOR = new Creator<GetRoomGuardianListRs>() {

		@Override
		public GetRoomGuardianListRs createFromParcel(Parcel source) {
			GetRoomGuardianListRs entity = new GetRoomGuardianListRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			return entity;
		}

		@Override
		public GetRoomGuardianListRs[] newArray(int size) {
			return new GetRoomGuardianListRs[size];
		}
	};
}
