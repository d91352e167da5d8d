/*
 * Holds one entry made of a nested key object and a list of items, and moves it through an Android
 * Parcel. writeToParcel writes key first and then list, and CREATOR reads them back in that same
 * order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 一个推荐靓号：号码列表和价格信息
 */
public class PrettyCodeRecommendtListEntity implements Parcelable {
	public GetBeautifulNumKeyEntity key;
	public ArrayList<GetBeautifulNumItemEntity> list;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeParcelable stores the concrete class name before the data, so the reader needs a
		// class loader to rebuild it. A null key is written as a null marker and comes back as
		// null.
		dest.writeParcelable(key, flags);
		dest.writeTypedList(list);
	}

	public static final Creator<PrettyCodeRecommendtListEntity> CREATOR = new Creator<PrettyCodeRecommendtListEntity>() {
		@Override
		public PrettyCodeRecommendtListEntity createFromParcel(Parcel source) {
			PrettyCodeRecommendtListEntity entity = new PrettyCodeRecommendtListEntity();
			entity.key = source.readParcelable(GetBeautifulNumKeyEntity.class.getClassLoader());
			entity.list = source.createTypedArrayList(GetBeautifulNumItemEntity.CREATOR);
			return entity;
		}

		@Override
		public PrettyCodeRecommendtListEntity[] newArray(int size) {
			return new PrettyCodeRecommendtListEntity[size];
		}
	};
}
