/*
 * Holds access_token and openid from a reply and writes them to a Parcel as two strings in that
 * order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 微信授权返回的 access_token
 */
public class GetWXAccessTokenRs implements Parcelable {
	public String access_token;
	public String openid;

	/**
	 * Returns 0 because neither field is a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(access_token);
		dest.writeString(openid);
	}

	/**
	 * Reads access_token first and openid second. Reordering either side would swap the two values
	 * without any error.
	 */
	public static final Creator<GetWXAccessTokenRs> CREATOR = new Creator<GetWXAccessTokenRs>() {

		@Override
		public GetWXAccessTokenRs createFromParcel(Parcel source) {
			GetWXAccessTokenRs entity = new GetWXAccessTokenRs();
			entity.access_token = source.readString();
			entity.openid = source.readString();
			return entity;
		}

		@Override
		public GetWXAccessTokenRs[] newArray(int size) {
			return new GetWXAccessTokenRs[size];
		}
	};
}
