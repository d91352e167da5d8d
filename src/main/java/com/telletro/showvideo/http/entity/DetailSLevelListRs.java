/*
 * Holds result, msg and the field s, a list of DetailSLevelListEntity, and parcels the list as a
 * typed list.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 某一分类下账户明细的返回结果
 */
public class DetailSLevelListRs implements Parcelable {
	public String result;
	public String msg;
	public List<DetailSLevelListEntity> s;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
		// writeTypedList writes the count and then each entry; for a null s it writes a marker
		// that createTypedArrayList reads back as null.
		dest.writeTypedList(s);
	}

	public static final Creator<DetailSLevelListRs> CREATOR = new Creator<DetailSLevelListRs>() {

		@Override
		public DetailSLevelListRs createFromParcel(Parcel source) {
			DetailSLevelListRs entity = new DetailSLevelListRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			// The CREATOR passed in must be the element type's own, since createTypedArrayList
			// calls it once per entry.
			entity.s = source.createTypedArrayList(DetailSLevelListEntity.CREATOR);
			return entity;
		}

		@Override
		public DetailSLevelListRs[] newArray(int size) {
			return new DetailSLevelListRs[size];
		}
	};
}
