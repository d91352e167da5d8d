/*
 * Carries two level description strings for a mount category record through a Parcel, writing
 * oLeveldes before cLeveldes and reading them back in that same order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 坐骑分类记录的等级说明
 */
public class GetCCarListV7KeyEntity implements Parcelable {
	public String oLeveldes;
	public String cLeveldes;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(oLeveldes);
		dest.writeString(cLeveldes);
	}

	public static final Creator<GetCCarListV7KeyEntity> CREATOR = new Creator<GetCCarListV7KeyEntity>() {

		@Override
		public GetCCarListV7KeyEntity createFromParcel(Parcel source) {
			GetCCarListV7KeyEntity entity = new GetCCarListV7KeyEntity();
			// Swapping these two reads would quietly exchange the two descriptions, since both are
			// plain strings.
			entity.oLeveldes = source.readString();
			entity.cLeveldes = source.readString();
			return entity;
		}

		@Override
		public GetCCarListV7KeyEntity[] newArray(int size) {
			return new GetCCarListV7KeyEntity[size];
		}
	};
}
