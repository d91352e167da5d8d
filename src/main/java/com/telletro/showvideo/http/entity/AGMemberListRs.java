package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 行会成员列表的返回结果
 */
public class AGMemberListRs implements Parcelable {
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

	public static final Creator<AGMemberListRs> CREATOR = new Creator<AGMemberListRs>() {

		@Override
		public AGMemberListRs createFromParcel(Parcel source) {
			AGMemberListRs entity = new AGMemberListRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			return entity;
		}

		@Override
		public AGMemberListRs[] newArray(int size) {
			return new AGMemberListRs[size];
		}
	};
}
