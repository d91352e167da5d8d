/*
 * Holds the reply to the first-level play record query: result and msg strings plus a nested
 * GetPlayRecordKeyEntity, all Parcelable so the reply can be passed between components.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 挂机一层记录
 */
public class GetPlayRecordRs implements Parcelable {
	public String result;
	public String msg;
	public GetPlayRecordKeyEntity key;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
		// writeParcelable stores the concrete class before the object's fields, so the reader
		// needs a class loader that can find GetPlayRecordKeyEntity. A null key is written as null
		// and read back as null.
		dest.writeParcelable(key, flags);
	}

	public static final Creator<GetPlayRecordRs> CREATOR = new Creator<GetPlayRecordRs>() {

		@Override
		public GetPlayRecordRs createFromParcel(Parcel source) {
			GetPlayRecordRs entity = new GetPlayRecordRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			entity.key = source.readParcelable(GetPlayRecordKeyEntity.class.getClassLoader());
			return entity;
		}

		@Override
		public GetPlayRecordRs[] newArray(int size) {
			return new GetPlayRecordRs[size];
		}
	};
}
