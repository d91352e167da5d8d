/*
 * Describes one owned item by name, count and image address, all kept as strings and carried
 * through a Parcel in a fixed field order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 我拥有的道具
 */
public class GetMPropsListRsEntity implements Parcelable {
	public String propname;
	/**
	 * The count stays a string; nothing here parses or checks it as a number.
	 */
	public String propcount;
	public String prop_url;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(propname);
		dest.writeString(propcount);
		dest.writeString(prop_url);
	}

	public static final Creator<GetMPropsListRsEntity> CREATOR = new Creator<GetMPropsListRsEntity>() {

		@Override
		public GetMPropsListRsEntity createFromParcel(Parcel source) {
			GetMPropsListRsEntity entity = new GetMPropsListRsEntity();
			entity.propname = source.readString();
			// The three reads repeat the write order of writeToParcel; moving one line on either
			// side would shift values into the wrong fields.
			entity.propcount = source.readString();
			entity.prop_url = source.readString();
			return entity;
		}

		@Override
		public GetMPropsListRsEntity[] newArray(int size) {
			return new GetMPropsListRsEntity[size];
		}
	};
}
