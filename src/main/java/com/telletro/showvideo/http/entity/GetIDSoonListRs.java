package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一元云购幸运排行
 */
public class GetIDSoonListRs implements Parcelable {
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

	public static final Creator<GetIDSoonListRs> CREATOR = new Creator<GetIDSoonListRs>() {

		@Override
		public GetIDSoonListRs createFromParcel(Parcel source) {
			GetIDSoonListRs entity = new GetIDSoonListRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			return entity;
		}

		@Override
		public GetIDSoonListRs[] newArray(int size) {
			return new GetIDSoonListRs[size];
		}
	};
}
