/*
 * Reply to the new red envelope request. It holds result and msg as strings plus a nested
 * SendNewRedEnvelopeKeyEntity, all parcelled in the order result, msg, key.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 新发送红包的应答
 */
public class SendNewRedEnvelopeRs implements Parcelable {
	public String result;
	public String msg;
	public SendNewRedEnvelopeKeyEntity key;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
		// writeParcelable also records the nested class name, or a null marker. This lets
		// readParcelable below recreate key, or return null when it was absent.
		dest.writeParcelable(key, flags);
	}

	public static final Creator<SendNewRedEnvelopeRs> CREATOR = new Creator<SendNewRedEnvelopeRs>() {
		@Override
		public SendNewRedEnvelopeRs createFromParcel(Parcel source) {
			SendNewRedEnvelopeRs entity = new SendNewRedEnvelopeRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			// The class loader of SendNewRedEnvelopeKeyEntity is passed so that the recorded class
			// can be found when unparcelling.
			entity.key = source.readParcelable(SendNewRedEnvelopeKeyEntity.class.getClassLoader());
			return entity;
		}

		@Override
		public SendNewRedEnvelopeRs[] newArray(int size) {
			return new SendNewRedEnvelopeRs[size];
		}
	};
}
