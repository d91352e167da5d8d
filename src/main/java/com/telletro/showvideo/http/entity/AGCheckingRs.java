package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 行会成员审核的返回结果
 */
public class AGCheckingRs implements Parcelable {
	public String result;
	public String msg;
	public AGCheckingKeyEntity key;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
		dest.writeParcelable(key, flags);
	}

	public static final Creator<AGCheckingRs> CREATOR = new Creator<AGCheckingRs>() {

		@Override
		public AGCheckingRs createFromParcel(Parcel source) {
			AGCheckingRs entity = new AGCheckingRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			entity.key = source.readParcelable(AGCheckingKeyEntity.class.getClassLoader());
			return entity;
		}

		@Override
		public AGCheckingRs[] newArray(int size) {
			return new AGCheckingRs[size];
		}
	};
}
