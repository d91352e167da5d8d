/*
 * Holds one buydes string and copies it through a Parcel with a single writeString and readString
 * pair. A null value comes back as null.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 热门靓号应答中的购买说明
 */
public class PrettyCodeRecommendRsKey implements Parcelable {
	public String buydes;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(buydes);
	}

	public static final Creator<PrettyCodeRecommendRsKey> CREATOR = new Creator<PrettyCodeRecommendRsKey>() {
		@Override
		public PrettyCodeRecommendRsKey createFromParcel(Parcel source) {
			PrettyCodeRecommendRsKey entity = new PrettyCodeRecommendRsKey();
			entity.buydes = source.readString();
			return entity;
		}

		@Override
		public PrettyCodeRecommendRsKey[] newArray(int size) {
			return new PrettyCodeRecommendRsKey[size];
		}
	};
}
