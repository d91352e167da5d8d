/*
 * Holds the reply to the new red envelope grab, a result and a message, moved through a Parcel in
 * the order result then msg.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 新抢红包的应答
 */
public class KnockNewRedEnvelopeRs implements Parcelable {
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

	public static final Creator<KnockNewRedEnvelopeRs> CREATOR = new Creator<KnockNewRedEnvelopeRs>() {
		@Override
		public KnockNewRedEnvelopeRs createFromParcel(Parcel source) {
			KnockNewRedEnvelopeRs entity = new KnockNewRedEnvelopeRs();
			// Must read in the same order writeToParcel writes.
			entity.result = source.readString();
			entity.msg = source.readString();
			return entity;
		}

		@Override
		public KnockNewRedEnvelopeRs[] newArray(int size) {
			return new KnockNewRedEnvelopeRs[size];
		}
	};
}
