/*
 * A plain result and msg pair, parcelled so a delete response can be handed between Android
 * components.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 删除消息的返回结果
 */
public class DeleteMessageRs implements Parcelable {
	public String result;
	public String msg;

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The write order result then msg must match the read order in createFromParcel; null values
	 * survive unchanged.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
	}

	public static final Creator<DeleteMessageRs> CREATOR = new Creator<DeleteMessageRs>() {

		@Override
		public DeleteMessageRs createFromParcel(Parcel source) {
			DeleteMessageRs entity = new DeleteMessageRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			return entity;
		}

		@Override
		public DeleteMessageRs[] newArray(int size) {
			return new DeleteMessageRs[size];
		}
	};
}
