/*
 * Describes the current anchor with nine strings covering id, name, icon, two levels, role, room
 * type, video link and ntime, and moves them through a Parcel. Every field is a plain string,
 * written with writeString and read back with readString at the same position, and a null value
 * stays null.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 当前主播信息（换主播时推送）
 */
public class AnchorInfoEntity implements Parcelable {
	public String a_userid;
	public String a_username;
	public String a_headiconurl;
	public String a_talentlevel;
	public String a_richlever;
	public String a_role;
	public String a_roomtype;
	public String a_roomVedioLink;
	public String ntime;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(a_userid);
		dest.writeString(a_username);
		dest.writeString(a_headiconurl);
		dest.writeString(a_talentlevel);
		dest.writeString(a_richlever);
		dest.writeString(a_role);
		dest.writeString(a_roomtype);
		dest.writeString(a_roomVedioLink);
		// ntime is written last. A field inserted above it in writeToParcel must be inserted at
		// the same place in createFromParcel; otherwise ntime and every field after the insertion
		// point shift by one.
		dest.writeString(ntime);
	}

	public static final Creator<AnchorInfoEntity> CREATOR = new Creator<AnchorInfoEntity>() {

		@Override
		public AnchorInfoEntity createFromParcel(Parcel source) {
			AnchorInfoEntity entity = new AnchorInfoEntity();
			entity.a_userid = source.readString();
			entity.a_username = source.readString();
			entity.a_headiconurl = source.readString();
			entity.a_talentlevel = source.readString();
			entity.a_richlever = source.readString();
			entity.a_role = source.readString();
			entity.a_roomtype = source.readString();
			entity.a_roomVedioLink = source.readString();
			entity.ntime = source.readString();
			return entity;
		}

		@Override
		public AnchorInfoEntity[] newArray(int size) {
			return new AnchorInfoEntity[size];
		}
	};
}
