/*
 * Carries the blacklist reply through an Android Parcel. writeToParcel and
 * CREATOR.createFromParcel move the same four fields in the same order, so the two must be edited
 * together.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 加入或移出黑名单的返回结果
 */
public class AddChatBlackRs implements Parcelable {
	public String result;
	public String msg;
	public String type;
	public AddChatBlackKeyEntity key;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
		dest.writeString(type);
		// writeParcelable records the key's class ahead of its contents, which is why the reader
		// passes a class loader. A null key is written as null and reads back as null.
		dest.writeParcelable(key, flags);
	}

	public static final Creator<AddChatBlackRs> CREATOR = new Creator<AddChatBlackRs>() {

		@Override
		public AddChatBlackRs createFromParcel(Parcel source) {
			AddChatBlackRs entity = new AddChatBlackRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			entity.type = source.readString();
			entity.key = source.readParcelable(AddChatBlackKeyEntity.class.getClassLoader());
			return entity;
		}

		@Override
		public AddChatBlackRs[] newArray(int size) {
			return new AddChatBlackRs[size];
		}
	};
}
