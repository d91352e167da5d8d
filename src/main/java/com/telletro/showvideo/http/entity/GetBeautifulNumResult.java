/*
 * Wraps the search reply: result and msg, one GetBeautifulNumKeyEntity with price details, and a
 * list of GetBeautifulNumItemEntity, all moved through an Android Parcel in that order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 靓号搜索结果
 */
public class GetBeautifulNumResult implements Parcelable {
	public String result;
	public String msg;
	public GetBeautifulNumKeyEntity key;
	public List<GetBeautifulNumItemEntity> list;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
		// writeParcelable records the key's class name, which readParcelable resolves with the
		// class loader passed below. The list follows the key and must be read after it.
		dest.writeParcelable(key, flags);
		dest.writeTypedList(list);
	}

	public static final Creator<GetBeautifulNumResult> CREATOR = new Creator<GetBeautifulNumResult>() {

		@Override
		public GetBeautifulNumResult createFromParcel(Parcel source) {
			GetBeautifulNumResult entity = new GetBeautifulNumResult();
			entity.result = source.readString();
			entity.msg = source.readString();
			entity.key = source.readParcelable(GetBeautifulNumKeyEntity.class.getClassLoader());
			entity.list = source.createTypedArrayList(GetBeautifulNumItemEntity.CREATOR);
			return entity;
		}

		@Override
		public GetBeautifulNumResult[] newArray(int size) {
			return new GetBeautifulNumResult[size];
		}
	};
}
