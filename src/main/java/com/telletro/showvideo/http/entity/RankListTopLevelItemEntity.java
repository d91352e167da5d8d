/*
 * Wraps a single headiconurl string so it can be passed through a Parcel.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 综合榜首的一个用户
 */
public class RankListTopLevelItemEntity implements Parcelable {
	public String headiconurl;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This is the only value written, so createFromParcel reads exactly one string. Any new
		// field must be added at the same position in both methods.
		dest.writeString(headiconurl);
	}

	public static final Creator<RankListTopLevelItemEntity> CREATOR = new Creator<RankListTopLevelItemEntity>() {
		@Override
		public RankListTopLevelItemEntity createFromParcel(Parcel source) {
			RankListTopLevelItemEntity entity = new RankListTopLevelItemEntity();
			entity.headiconurl = source.readString();
			return entity;
		}

		@Override
		public RankListTopLevelItemEntity[] newArray(int size) {
			return new RankListTopLevelItemEntity[size];
		}
	};
}
