/*
 * Carries a result, a message and a list of participation entries through a Parcel; each entry is
 * written and rebuilt by the entry type's own CREATOR.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 一元云购 我的参与记录
 */
public class GetMyIDRecordListRs implements Parcelable {
	public String result;
	public String msg;
	public ArrayList<GetMyIDRecordListRsEntity> list;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
		// writeTypedList stores the element count, or -1 for a null list, and then each element in
		// turn.
		dest.writeTypedList(list);
	}

	public static final Creator<GetMyIDRecordListRs> CREATOR = new Creator<GetMyIDRecordListRs>() {

		@Override
		public GetMyIDRecordListRs createFromParcel(Parcel source) {
			GetMyIDRecordListRs entity = new GetMyIDRecordListRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			// The list is rebuilt as a new ArrayList, and a null list comes back as null.
			entity.list = source.createTypedArrayList(GetMyIDRecordListRsEntity.CREATOR);
			return entity;
		}

		@Override
		public GetMyIDRecordListRs[] newArray(int size) {
			return new GetMyIDRecordListRs[size];
		}
	};
}
