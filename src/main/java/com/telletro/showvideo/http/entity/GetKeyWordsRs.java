/*
 * Holds a result string and a message, and moves both through a Parcel and back through CREATOR.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 查询关键字结果
 */
public class GetKeyWordsRs implements Parcelable {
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

	public static final Creator<GetKeyWordsRs> CREATOR = new Creator<GetKeyWordsRs>() {

		@Override
		public GetKeyWordsRs createFromParcel(Parcel source) {
			GetKeyWordsRs entity = new GetKeyWordsRs();
			// Reads must follow the write order in writeToParcel, result then msg, or the two
			// values swap.
			entity.result = source.readString();
			entity.msg = source.readString();
			return entity;
		}

		@Override
		public GetKeyWordsRs[] newArray(int size) {
			return new GetKeyWordsRs[size];
		}
	};
}
