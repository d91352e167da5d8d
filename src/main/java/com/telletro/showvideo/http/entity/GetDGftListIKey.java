/*
 * Holds an image, a url and a time string attached to a gift list, passed through a Parcel in the
 * fixed order image, url, time.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 礼物列表附带的启动图信息
 */
public class GetDGftListIKey implements Parcelable {
	public String image;
	public String url;
	/**
	 * Kept as a string; nothing here parses or checks it, so whatever format arrives is carried
	 * through unchanged.
	 */
	public String time;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(image);
		dest.writeString(url);
		dest.writeString(time);
	}

	public static final Creator<GetDGftListIKey> CREATOR = new Creator<GetDGftListIKey>() {

		@Override
		public GetDGftListIKey createFromParcel(Parcel source) {
			GetDGftListIKey entity = new GetDGftListIKey();
			entity.image = source.readString();
			entity.url = source.readString();
			entity.time = source.readString();
			return entity;
		}

		@Override
		public GetDGftListIKey[] newArray(int size) {
			return new GetDGftListIKey[size];
		}
	};
}
