/*
 * Wraps the single myGold string reported after a red envelope is sent, so it can be nested inside
 * a parcelled reply.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 发送红包后的余额
 */
public class SendNewRedEnvelopeKeyEntity implements Parcelable {
	/**
	 * Kept as text exactly as received. Nothing here parses it as a number, so code that converts
	 * it must handle null or non-numeric values itself.
	 */
	public String myGold;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(myGold);
	}

	public static final Creator<SendNewRedEnvelopeKeyEntity> CREATOR = new Creator<SendNewRedEnvelopeKeyEntity>() {
		@Override
		public SendNewRedEnvelopeKeyEntity createFromParcel(Parcel source) {
			SendNewRedEnvelopeKeyEntity entity = new SendNewRedEnvelopeKeyEntity();
			entity.myGold = source.readString();
			return entity;
		}

		@Override
		public SendNewRedEnvelopeKeyEntity[] newArray(int size) {
			return new SendNewRedEnvelopeKeyEntity[size];
		}
	};
}
