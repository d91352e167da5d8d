/*
 * One user who bought a given mount: id, name and icon URL, carried through a Parcel as three
 * strings in declaration order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 购买了该坐骑的用户
 */
public class BuyCarMenmber implements Parcelable {
	public String userid;
	public String username;
	public String headiconurl;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(userid);
		dest.writeString(username);
		dest.writeString(headiconurl);
	}

	/**
	 * Rebuilds a member by reading userid, username and headiconurl in the order writeToParcel
	 * wrote them; a null field stays null.
	 */
	public static final Creator<BuyCarMenmber> CREATOR = new Creator<BuyCarMenmber>() {

		@Override
		public BuyCarMenmber createFromParcel(Parcel source) {
			BuyCarMenmber entity = new BuyCarMenmber();
			entity.userid = source.readString();
			entity.username = source.readString();
			entity.headiconurl = source.readString();
			return entity;
		}

		@Override
		public BuyCarMenmber[] newArray(int size) {
			return new BuyCarMenmber[size];
		}
	};
}
