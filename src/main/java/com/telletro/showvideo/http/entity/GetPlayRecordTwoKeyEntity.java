/*
 * Groups the second-level play record payload: a title, a description and a typed list of
 * GetPlayRecordTwoListEntity rows. All three are written to a Parcel in that order and rebuilt in
 * the same order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 挂机二层记录的标题、说明与条目列表
 */
public class GetPlayRecordTwoKeyEntity implements Parcelable {
	public String title;
	public String des;
	public List<GetPlayRecordTwoListEntity> list;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeString(des);
		// writeTypedList stores the size and then each element through its own writeToParcel, so
		// reading needs GetPlayRecordTwoListEntity.CREATOR. A null list is written as size -1 and
		// comes back as null, not empty.
		dest.writeTypedList(list);
	}

	public static final Creator<GetPlayRecordTwoKeyEntity> CREATOR = new Creator<GetPlayRecordTwoKeyEntity>() {

		@Override
		public GetPlayRecordTwoKeyEntity createFromParcel(Parcel source) {
			GetPlayRecordTwoKeyEntity entity = new GetPlayRecordTwoKeyEntity();
			entity.title = source.readString();
			entity.des = source.readString();
			entity.list = source.createTypedArrayList(GetPlayRecordTwoListEntity.CREATOR);
			return entity;
		}

		@Override
		public GetPlayRecordTwoKeyEntity[] newArray(int size) {
			return new GetPlayRecordTwoKeyEntity[size];
		}
	};
}
