/*
 * Holds the reply to the red envelope grab, a result and a message, copied through a Parcel in the
 * order result then msg.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 抢红包的应答
 */
public class KnockRedEnvelopeRs implements Parcelable {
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

	public static final Creator<KnockRedEnvelopeRs> CREATOR = new Creator<KnockRedEnvelopeRs>() {
		@Override
		public KnockRedEnvelopeRs createFromParcel(Parcel source) {
			KnockRedEnvelopeRs entity = new KnockRedEnvelopeRs();
			// Read order mirrors writeToParcel; a null string comes back as null.
			entity.result = source.readString();
			entity.msg = source.readString();
			return entity;
		}

		@Override
		public KnockRedEnvelopeRs[] newArray(int size) {
			return new KnockRedEnvelopeRs[size];
		}
	};
}
