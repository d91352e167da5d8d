/*
 * Describes one medal by id, name, count and image address, all strings, and moves the four of
 * them through a Parcel in a fixed order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 我的勋章
 */
public class GetMedalListRsEntity implements Parcelable {
	public String medalid;
	public String medalname;
	/**
	 * Count is kept as text; callers that need a number must parse it themselves.
	 */
	public String medalcount;
	public String medalurl;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(medalid);
		dest.writeString(medalname);
		dest.writeString(medalcount);
		dest.writeString(medalurl);
	}

	public static final Creator<GetMedalListRsEntity> CREATOR = new Creator<GetMedalListRsEntity>() {

		@Override
		public GetMedalListRsEntity createFromParcel(Parcel source) {
			GetMedalListRsEntity entity = new GetMedalListRsEntity();
			// Each read takes the next string from the Parcel, so these four lines must stay in
			// the same order as the writes in writeToParcel.
			entity.medalid = source.readString();
			entity.medalname = source.readString();
			entity.medalcount = source.readString();
			entity.medalurl = source.readString();
			return entity;
		}

		@Override
		public GetMedalListRsEntity[] newArray(int size) {
			return new GetMedalListRsEntity[size];
		}
	};
}
