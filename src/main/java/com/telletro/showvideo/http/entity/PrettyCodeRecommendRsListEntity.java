/*
 * Wraps a typed list of PrettyCodeRecommendtListEntity and copies it through a Parcel. Each
 * element is written by its own writeToParcel and rebuilt by
 * PrettyCodeRecommendtListEntity.CREATOR.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 一组推荐靓号
 */
public class PrettyCodeRecommendRsListEntity implements Parcelable {
	public ArrayList<PrettyCodeRecommendtListEntity> list;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A null list is written as a marker and comes back as null from createTypedArrayList; an
		// empty list comes back empty.
		dest.writeTypedList(list);
	}

	public static final Creator<PrettyCodeRecommendRsListEntity> CREATOR = new Creator<PrettyCodeRecommendRsListEntity>() {
		@Override
		public PrettyCodeRecommendRsListEntity createFromParcel(Parcel source) {
			PrettyCodeRecommendRsListEntity entity = new PrettyCodeRecommendRsListEntity();
			entity.list = source.createTypedArrayList(PrettyCodeRecommendtListEntity.CREATOR);
			return entity;
		}

		@Override
		public PrettyCodeRecommendRsListEntity[] newArray(int size) {
			return new PrettyCodeRecommendRsListEntity[size];
		}
	};
}
