package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 行会信息查询的返回结果
 */
public class AGInfoRs implements Parcelable {
	public String result;
	public String msg;
	public AGInfoRsEntity key;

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

	public static final Creator<AGInfoRs> CREATOR = new Creator<AGInfoRs>() {

		@Override
		public AGInfoRs createFromParcel(Parcel source) {
			AGInfoRs entity = new AGInfoRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			entity.key = source.readParcelable(AGInfoRsEntity.class.getClassLoader());
			return entity;
		}

		@Override
		public AGInfoRs[] newArray(int size) {
			return new AGInfoRs[size];
		}
	};
}
