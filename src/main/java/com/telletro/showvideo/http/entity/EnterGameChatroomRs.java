/*
 * A response made of just result and msg, parcelled field by field so it can cross Android
 * component boundaries.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 进入游戏房间的返回结果
 */
public class EnterGameChatroomRs implements Parcelable {
	public String result;
	public String msg;

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The order result then msg is shared with createFromParcel and must stay the same in both;
	 * null strings round-trip as null.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
	}

	public static final Creator<EnterGameChatroomRs> CREATOR = new Creator<EnterGameChatroomRs>() {

		@Override
		public EnterGameChatroomRs createFromParcel(Parcel source) {
			EnterGameChatroomRs entity = new EnterGameChatroomRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			return entity;
		}

		@Override
		public EnterGameChatroomRs[] newArray(int size) {
			return new EnterGameChatroomRs[size];
		}
	};
}
