/*
 * Reply to the second-level play record query: result, msg and a nested GetPlayRecordTwoKeyEntity
 * that carries the title, the description and the rows.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 挂机二层记录
 */
public class GetPlayRecordTwoRs implements Parcelable {
	public String result;
	public String msg;
	public GetPlayRecordTwoKeyEntity key;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
		dest.writeParcelable(key, flags);
	}

	public static final Creator<GetPlayRecordTwoRs> CREATOR = new Creator<GetPlayRecordTwoRs>() {

		@Override
		public GetPlayRecordTwoRs createFromParcel(Parcel source) {
			GetPlayRecordTwoRs entity = new GetPlayRecordTwoRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			// readParcelable resolves the class name that writeParcelable stored, using the class
			// loader of GetPlayRecordTwoKeyEntity. This read must come after the two strings to
			// match the write order.
			entity.key = source.readParcelable(GetPlayRecordTwoKeyEntity.class.getClassLoader());
			return entity;
		}

		@Override
		public GetPlayRecordTwoRs[] newArray(int size) {
			return new GetPlayRecordTwoRs[size];
		}
	};
}
