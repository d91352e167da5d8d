/*
 * Parcelable reply that lists a guild's rows: the result and msg strings, followed by a typed list
 * of AgRowListEntity, written and read in that order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 行会分组（排）列表的返回结果
 */
public class AgRowLisRs implements Parcelable {
	public String result;
	public String msg;
	public List<AgRowListEntity> list;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
		// writeTypedList stores the count and then each element's fields without class names, so
		// the reader must name AgRowListEntity.CREATOR. A null list is written as -1 and reads
		// back as null, not as an empty list.
		dest.writeTypedList(list);
	}

	public static final Creator<AgRowLisRs> CREATOR = new Creator<AgRowLisRs>() {

		@Override
		public AgRowLisRs createFromParcel(Parcel source) {
			AgRowLisRs entity = new AgRowLisRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			entity.list = source.createTypedArrayList(AgRowListEntity.CREATOR);
			return entity;
		}

		@Override
		public AgRowLisRs[] newArray(int size) {
			return new AgRowLisRs[size];
		}
	};
}
