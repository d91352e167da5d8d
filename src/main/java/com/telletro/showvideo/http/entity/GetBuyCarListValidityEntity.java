/*
 * Parcelable item with no fields: writeToParcel writes nothing and createFromParcel reads nothing,
 * so a round trip always produces a new, empty instance.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 车辆分类列表中的有效期一项
 */
public class GetBuyCarListValidityEntity implements Parcelable {

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}

	public static final Creator<GetBuyCarListValidityEntity> CREATOR = new Creator<GetBuyCarListValidityEntity>() {

		@Override
		public GetBuyCarListValidityEntity createFromParcel(Parcel source) {
			// Consumes no bytes from source, which leaves the parcel position unchanged for
			// whatever follows this item.
			GetBuyCarListValidityEntity entity = new GetBuyCarListValidityEntity();
			return entity;
		}

		@Override
		public GetBuyCarListValidityEntity[] newArray(int size) {
			return new GetBuyCarListValidityEntity[size];
		}
	};
}
