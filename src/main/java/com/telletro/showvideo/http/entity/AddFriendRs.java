/*
 * Parcelable reply to a follow request, holding result, msg and a FriendAttendEntity key. The
 * writer and CREATOR must keep the order result, msg, key.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 添加关注的返回结果
 */
public class AddFriendRs implements Parcelable {
	public String result;
	public String msg;
	public FriendAttendEntity key;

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

	public static final Creator<AddFriendRs> CREATOR = new Creator<AddFriendRs>() {

		@Override
		public AddFriendRs createFromParcel(Parcel source) {
			AddFriendRs entity = new AddFriendRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			// Uses FriendAttendEntity's class loader to rebuild the key written by
			// writeParcelable. A null key comes back as null, so check it before use.
			entity.key = source.readParcelable(FriendAttendEntity.class.getClassLoader());
			return entity;
		}

		@Override
		public AddFriendRs[] newArray(int size) {
			return new AddFriendRs[size];
		}
	};
}
