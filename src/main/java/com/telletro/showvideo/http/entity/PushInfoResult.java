/*
 * Holds a result string, a msg string, an r_auth string and a nested PushInfoEntity. They are
 * written to a Parcel in that order, and CREATOR restores them in the same order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 开播推流信息的应答，r_auth 为开播权限的 JSON 串
 */
public class PushInfoResult implements Parcelable {
	public String result;
	public String msg;
	public String r_auth;
	public PushInfoEntity key;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
		dest.writeString(r_auth);
		dest.writeParcelable(key, flags);
	}

	public static final Creator<PushInfoResult> CREATOR = new Creator<PushInfoResult>() {
		@Override
		public PushInfoResult createFromParcel(Parcel source) {
			PushInfoResult entity = new PushInfoResult();
			entity.result = source.readString();
			entity.msg = source.readString();
			entity.r_auth = source.readString();
			// The nested entity is resolved with PushInfoEntity's class loader, and a key that was
			// null when written comes back null.
			entity.key = source.readParcelable(PushInfoEntity.class.getClassLoader());
			return entity;
		}

		@Override
		public PushInfoResult[] newArray(int size) {
			return new PushInfoResult[size];
		}
	};
}
