package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 行会成员审核结果：examinecount 剩余待审核人数
 */
public class AGCheckingKeyEntity implements Parcelable {
	public String examinecount;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(examinecount);
	}

	public static final Creator<AGCheckingKeyEntity> CREATOR = new Creator<AGCheckingKeyEntity>() {

		@Override
		public AGCheckingKeyEntity createFromParcel(Parcel source) {
			AGCheckingKeyEntity entity = new AGCheckingKeyEntity();
			entity.examinecount = source.readString();
			return entity;
		}

		@Override
		public AGCheckingKeyEntity[] newArray(int size) {
			return new AGCheckingKeyEntity[size];
		}
	};
}
