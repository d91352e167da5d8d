/*
 * Holds result, msg and a list of DetailListEntity items, parcelling the list with writeTypedList
 * so each item uses DetailListEntity.CREATOR.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 账户明细分类列表的返回结果
 */
public class DetailListRs implements Parcelable {
	public String result;
	public String msg;
	public List<DetailListEntity> list;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
		// A null list is written as a marker and createTypedArrayList returns null for it, so
		// readers must handle a null list as well as an empty one.
		dest.writeTypedList(list);
	}

	public static final Creator<DetailListRs> CREATOR = new Creator<DetailListRs>() {

		@Override
		public DetailListRs createFromParcel(Parcel source) {
			DetailListRs entity = new DetailListRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			entity.list = source.createTypedArrayList(DetailListEntity.CREATOR);
			return entity;
		}

		@Override
		public DetailListRs[] newArray(int size) {
			return new DetailListRs[size];
		}
	};
}
