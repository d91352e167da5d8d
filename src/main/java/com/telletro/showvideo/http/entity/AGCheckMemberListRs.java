package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 行会成员审核列表的返回结果
 */
public class AGCheckMemberListRs implements Parcelable {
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

	public static final Creator<AGCheckMemberListRs> CREATOR = new Creator<AGCheckMemberListRs>() {

		@Override
		public AGCheckMemberListRs createFromParcel(Parcel source) {
			AGCheckMemberListRs entity = new AGCheckMemberListRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			return entity;
		}

		@Override
		public AGCheckMemberListRs[] newArray(int size) {
			return new AGCheckMemberListRs[size];
		}
	};
}
