/*
 * One rotating hall activity with a title, a link url and an image, sent through a Parcel as three
 * strings in the fixed order title, url, image.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 大厅轮播的活动
 */
public class GetHallActivityListEntity implements Parcelable {
	public String activity_title;
	public String activity_url;
	public String activity_image;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(activity_title);
		dest.writeString(activity_url);
		dest.writeString(activity_image);
	}

	public static final Creator<GetHallActivityListEntity> CREATOR = new Creator<GetHallActivityListEntity>() {

		@Override
		public GetHallActivityListEntity createFromParcel(Parcel source) {
			GetHallActivityListEntity entity = new GetHallActivityListEntity();
			// Reading follows the same title, url, image order; swapping url and image here would
			// quietly mix up the link and the picture.
			entity.activity_title = source.readString();
			entity.activity_url = source.readString();
			entity.activity_image = source.readString();
			return entity;
		}

		@Override
		public GetHallActivityListEntity[] newArray(int size) {
			return new GetHallActivityListEntity[size];
		}
	};
}
