/*
 * Holds the reply to the guild eligibility request, a result and a message, copied through a
 * Parcel in the order result then msg.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 是否能开通公会的应答
 */
public class IsCreateAGRs implements Parcelable {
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

	public static final Creator<IsCreateAGRs> CREATOR = new Creator<IsCreateAGRs>() {
		@Override
		public IsCreateAGRs createFromParcel(Parcel source) {
			IsCreateAGRs entity = new IsCreateAGRs();
			// Read order must match writeToParcel exactly.
			entity.result = source.readString();
			entity.msg = source.readString();
			return entity;
		}

		@Override
		public IsCreateAGRs[] newArray(int size) {
			return new IsCreateAGRs[size];
		}
	};
}
