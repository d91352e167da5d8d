package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 行会人员变更的返回结果
 */
public class AGHumanChangeRs implements Parcelable {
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

	public static final Creator<AGHumanChangeRs> CREATOR = new Creator<AGHumanChangeRs>() {

		@Override
		public AGHumanChangeRs createFromParcel(Parcel source) {
			AGHumanChangeRs entity = new AGHumanChangeRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			return entity;
		}

		@Override
		public AGHumanChangeRs[] newArray(int size) {
			return new AGHumanChangeRs[size];
		}
	};
}
