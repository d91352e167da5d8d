/*
 * Reply with result, msg and a list of PrivilegeEntiry, written to a Parcel in that order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 我的守护、坐骑、靓号
 */
public class GetSinglePrivilegeRsEntity implements Parcelable {
	public String result;
	public String msg;
	/**
	 * Declared as a List, but createFromParcel rebuilds it as an ArrayList through
	 * createTypedArrayList. A null list round-trips as null.
	 */
	public List<PrivilegeEntiry> list;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
		// Each element is written through PrivilegeEntiry's own writeToParcel, so that class's
		// read and write order must also agree.
		dest.writeTypedList(list);
	}

	public static final Creator<GetSinglePrivilegeRsEntity> CREATOR = new Creator<GetSinglePrivilegeRsEntity>() {

		@Override
		public GetSinglePrivilegeRsEntity createFromParcel(Parcel source) {
			GetSinglePrivilegeRsEntity entity = new GetSinglePrivilegeRsEntity();
			entity.result = source.readString();
			entity.msg = source.readString();
			entity.list = source.createTypedArrayList(PrivilegeEntiry.CREATOR);
			return entity;
		}

		@Override
		public GetSinglePrivilegeRsEntity[] newArray(int size) {
			return new GetSinglePrivilegeRsEntity[size];
		}
	};
}
