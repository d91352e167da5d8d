/*
 * Holds openid, nickname and headimgurl from a reply and writes them to a Parcel as strings in
 * that order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 微信用户信息
 */
public class GetWXUserInfoRs implements Parcelable {
	public String openid;
	public String nickname;
	public String headimgurl;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(openid);
		dest.writeString(nickname);
		dest.writeString(headimgurl);
	}

	/**
	 * Reads the three strings back in the order writeToParcel wrote them. Any string the reply
	 * left null stays null after the round trip.
	 */
	public static final Creator<GetWXUserInfoRs> CREATOR = new Creator<GetWXUserInfoRs>() {

		@Override
		public GetWXUserInfoRs createFromParcel(Parcel source) {
			GetWXUserInfoRs entity = new GetWXUserInfoRs();
			entity.openid = source.readString();
			entity.nickname = source.readString();
			entity.headimgurl = source.readString();
			return entity;
		}

		@Override
		public GetWXUserInfoRs[] newArray(int size) {
			return new GetWXUserInfoRs[size];
		}
	};
}
