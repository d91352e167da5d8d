/*
 * Reply to the send-red-envelope request, holding result and msg, which are parcelled and restored
 * in that order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 发送红包的应答
 */
public class SendRedEnvelopeRs implements Parcelable {
	public String result;
	public String msg;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A new field must be written and read at the same position in both methods. Parcel keeps
		// no names, so a mismatch silently swaps values.
		dest.writeString(result);
		dest.writeString(msg);
	}

	public static final Creator<SendRedEnvelopeRs> CREATOR = new Creator<SendRedEnvelopeRs>() {
		@Override
		public SendRedEnvelopeRs createFromParcel(Parcel source) {
			SendRedEnvelopeRs entity = new SendRedEnvelopeRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			return entity;
		}

		@Override
		public SendRedEnvelopeRs[] newArray(int size) {
			return new SendRedEnvelopeRs[size];
		}
	};
}
