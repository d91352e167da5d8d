package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 未满员行会列表的返回结果
 */
public class AGUnfullRowListRs implements Parcelable {
	public String result;
	public String msg;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
	}

	public static final Creator<AGUnfullRowListRs> CREATOR = new Creator<AGUnfullRowListRs>() {

		@Override
		public AGUnfullRowListRs createFromParcel(Parcel source) {
			AGUnfullRowListRs entity = new AGUnfullRowListRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			return entity;
		}

		@Override
		public AGUnfullRowListRs[] newArray(int size) {
			return new AGUnfullRowListRs[size];
		}
	};
}
