/*
 * Holds a response with result and msg, a flat list of UserInfoRsEntity, and lists, a list of such
 * lists. It implements Parcelable.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class UserInfoRs implements Parcelable{
	public String result;
	public String msg;
	public ArrayList<UserInfoRsEntity> list;
	public ArrayList<ArrayList<UserInfoRsEntity>> lists;

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes result and then msg; createFromParcel reads the two strings back in the same order.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
	}
	public static final Creator<UserInfoRs> CREATOR = new Creator<UserInfoRs>() {

		@Override
		public UserInfoRs createFromParcel(Parcel source) {
			UserInfoRs entity = new UserInfoRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			return entity;
		}
		@Override
		public UserInfoRs[] newArray(int size) {
			return new UserInfoRs[size];
		}
	};

}
