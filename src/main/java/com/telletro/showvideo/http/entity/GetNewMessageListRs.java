/*
 * Carries a result, a message and a list of message entries through a Parcel, writing them and
 * reading them back in that order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 系统消息列表
 */
public class GetNewMessageListRs implements Parcelable {
	public String result;
	public String msg;
	public ArrayList<MessageEntityRs> list;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
		// The list is written as an element count followed by each entry, with -1 standing for a
		// null list.
		dest.writeTypedList(list);
	}

	public static final Creator<GetNewMessageListRs> CREATOR = new Creator<GetNewMessageListRs>() {

		@Override
		public GetNewMessageListRs createFromParcel(Parcel source) {
			GetNewMessageListRs entity = new GetNewMessageListRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			// Rebuilds the entries with MessageEntityRs.CREATOR; a count of -1 yields null, not an
			// empty list.
			entity.list = source.createTypedArrayList(MessageEntityRs.CREATOR);
			return entity;
		}

		@Override
		public GetNewMessageListRs[] newArray(int size) {
			return new GetNewMessageListRs[size];
		}
	};
}
