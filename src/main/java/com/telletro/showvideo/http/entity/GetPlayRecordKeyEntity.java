/*
 * Holds a title, a description and a list of record entries, and carries them through a Parcel in
 * that order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 挂机一层记录的标题、说明与日期列表
 */
public class GetPlayRecordKeyEntity implements Parcelable {
	public String title;
	public String des;
	/**
	 * Declared as a List, but after unparcelling it is always an ArrayList or null, because
	 * createTypedArrayList builds an ArrayList.
	 */
	public List<GetPlayRecordListEntity> list;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeString(des);
		// writeTypedList accepts any List; null is written as a count of -1.
		dest.writeTypedList(list);
	}

	public static final Creator<GetPlayRecordKeyEntity> CREATOR = new Creator<GetPlayRecordKeyEntity>() {

		@Override
		public GetPlayRecordKeyEntity createFromParcel(Parcel source) {
			GetPlayRecordKeyEntity entity = new GetPlayRecordKeyEntity();
			entity.title = source.readString();
			entity.des = source.readString();
			// The entries are rebuilt by GetPlayRecordListEntity.CREATOR in the order they were
			// written.
			entity.list = source.createTypedArrayList(GetPlayRecordListEntity.CREATOR);
			return entity;
		}

		@Override
		public GetPlayRecordKeyEntity[] newArray(int size) {
			return new GetPlayRecordKeyEntity[size];
		}
	};
}
