/*
 * One titled text entry of a day's play records, parcelled as title and then content.
 * GetPlayRecordTwoKeyEntity passes this CREATOR to createTypedArrayList to rebuild its list, so
 * the reads here must stay in the same order as the writes.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 某一天的挂机记录条目
 */
public class GetPlayRecordTwoListEntity implements Parcelable {
	public String title;
	public String content;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeString(content);
	}

	public static final Creator<GetPlayRecordTwoListEntity> CREATOR = new Creator<GetPlayRecordTwoListEntity>() {

		@Override
		public GetPlayRecordTwoListEntity createFromParcel(Parcel source) {
			GetPlayRecordTwoListEntity entity = new GetPlayRecordTwoListEntity();
			entity.title = source.readString();
			entity.content = source.readString();
			return entity;
		}

		@Override
		public GetPlayRecordTwoListEntity[] newArray(int size) {
			return new GetPlayRecordTwoListEntity[size];
		}
	};
}
