/*
 * Holds the url, w and h strings of one room badge image and carries them between Android
 * components as a Parcelable; w and h stay strings, so any numeric use needs parsing by the
 * caller.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 房间角标图片
 */
public class ChatroomRsKeyEntity implements Parcelable {
	public String url;
	public String w;
	public String h;

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes url, w, h in that order; createFromParcel reads them back in the same order, so a new
	 * field must go in the same position in both.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(url);
		dest.writeString(w);
		dest.writeString(h);
	}

	public static final Creator<ChatroomRsKeyEntity> CREATOR = new Creator<ChatroomRsKeyEntity>() {

		@Override
		public ChatroomRsKeyEntity createFromParcel(Parcel source) {
			ChatroomRsKeyEntity entity = new ChatroomRsKeyEntity();
			entity.url = source.readString();
			entity.w = source.readString();
			entity.h = source.readString();
			return entity;
		}

		@Override
		public ChatroomRsKeyEntity[] newArray(int size) {
			return new ChatroomRsKeyEntity[size];
		}
	};
}
