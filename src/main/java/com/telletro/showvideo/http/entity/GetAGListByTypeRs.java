/*
 * Holds a type-filtered list reply: result, msg, the type string and rows of
 * GetAGListByTypeRsEntity, all moved through an Android Parcel in that order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 按类型获取的行会列表
 */
public class GetAGListByTypeRs implements Parcelable {
	public String result;
	public String msg;
	public String type;
	public ArrayList<GetAGListByTypeRsEntity> list;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
		dest.writeString(type);
		// The list is written after the three strings and read after them too; a null list
		// round-trips as null and an empty one as empty.
		dest.writeTypedList(list);
	}

	public static final Creator<GetAGListByTypeRs> CREATOR = new Creator<GetAGListByTypeRs>() {

		@Override
		public GetAGListByTypeRs createFromParcel(Parcel source) {
			GetAGListByTypeRs entity = new GetAGListByTypeRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			entity.type = source.readString();
			entity.list = source.createTypedArrayList(GetAGListByTypeRsEntity.CREATOR);
			return entity;
		}

		@Override
		public GetAGListByTypeRs[] newArray(int size) {
			return new GetAGListByTypeRs[size];
		}
	};
}
