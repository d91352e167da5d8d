/*
 * Holds a result, a msg and a nested SendBalloonKeyEntity, and round-trips them through a Parcel
 * in that order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 发送气球的应答
 */
public class SendBalloonRs implements Parcelable {
	public String result;
	public String msg;
	public SendBalloonKeyEntity key;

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

	public static final Creator<SendBalloonRs> CREATOR = new Creator<SendBalloonRs>() {
		@Override
		public SendBalloonRs createFromParcel(Parcel source) {
			SendBalloonRs entity = new SendBalloonRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			// The nested key is resolved with SendBalloonKeyEntity's class loader. When no key was
			// set, it comes back null, so callers must check key before use.
			entity.key = source.readParcelable(SendBalloonKeyEntity.class.getClassLoader());
			return entity;
		}

		@Override
		public SendBalloonRs[] newArray(int size) {
			return new SendBalloonRs[size];
		}
	};
}
