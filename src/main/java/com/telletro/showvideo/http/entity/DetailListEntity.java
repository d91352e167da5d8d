/*
 * Pairs a title with a sign string and parcels them in that order; sign has the same name as the
 * field that DetailSLevelListRq sends.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 账户明细分类
 */
public class DetailListEntity implements Parcelable {
	public String title;
	public String sign;

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * title is written first and sign second, and createFromParcel reads them back in that order,
	 * so the two must stay in step.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeString(sign);
	}

	public static final Creator<DetailListEntity> CREATOR = new Creator<DetailListEntity>() {

		@Override
		public DetailListEntity createFromParcel(Parcel source) {
			DetailListEntity entity = new DetailListEntity();
			entity.title = source.readString();
			entity.sign = source.readString();
			return entity;
		}

		@Override
		public DetailListEntity[] newArray(int size) {
			return new DetailListEntity[size];
		}
	};
}
