/*
 * Carries one user found by a search as 22 strings: identity and level values, the ag-prefixed
 * values and the fields of the room the row points to. The Parcel code writes and reads these
 * strings by position in declaration order. For that reason the writeToParcel and createFromParcel
 * lists must stay aligned.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 查找到的用户及其房间信息
 */
public class FindFriendInfoRsEntity implements Parcelable {
	public String userid;
	public String username;
	/**
	 * This keyword belongs to the result row and is a separate field from
	 * FindFriendInfoRq.keyword; it is copied through the Parcel like every other field here.
	 */
	public String keyword;
	public String headiconurl;
	public String talentlevel;
	public String richlever;
	public String shinelevel;
	public String medalmark;
	public String prettycode;
	public String aglevel;
	public String agshortname;
	public String agvaluelevel;
	public String roomid;
	public String roomname;
	public String roomimage;
	public String roomisonline;
	/**
	 * roomtype has no counterpart in FansDevoteEntity, so code that handles both row types cannot
	 * rely on it being present.
	 */
	public String roomtype;
	public String roomVedioLink;
	public String roomheadiconurl;
	public String roomrole;
	public String roomtalentlevel;
	public String roomricheslevel;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The sequence is the format, because reading consumes strings in the order they were
		// written. Moving roomtype ahead of roomisonline in only one method, for example, would
		// swap their values on the far side.
		dest.writeString(userid);
		dest.writeString(username);
		dest.writeString(keyword);
		dest.writeString(headiconurl);
		dest.writeString(talentlevel);
		dest.writeString(richlever);
		dest.writeString(shinelevel);
		dest.writeString(medalmark);
		dest.writeString(prettycode);
		dest.writeString(aglevel);
		dest.writeString(agshortname);
		dest.writeString(agvaluelevel);
		dest.writeString(roomid);
		dest.writeString(roomname);
		dest.writeString(roomimage);
		dest.writeString(roomisonline);
		dest.writeString(roomtype);
		dest.writeString(roomVedioLink);
		dest.writeString(roomheadiconurl);
		dest.writeString(roomrole);
		dest.writeString(roomtalentlevel);
		dest.writeString(roomricheslevel);
	}

	/**
	 * FindFriendInfoRs reads its list through this CREATOR, so it must stay public and static.
	 */
	public static final Creator<FindFriendInfoRsEntity> CREATOR = new Creator<FindFriendInfoRsEntity>() {

		@Override
		public FindFriendInfoRsEntity createFromParcel(Parcel source) {
			FindFriendInfoRsEntity entity = new FindFriendInfoRsEntity();
			entity.userid = source.readString();
			entity.username = source.readString();
			entity.keyword = source.readString();
			entity.headiconurl = source.readString();
			entity.talentlevel = source.readString();
			entity.richlever = source.readString();
			entity.shinelevel = source.readString();
			entity.medalmark = source.readString();
			entity.prettycode = source.readString();
			entity.aglevel = source.readString();
			entity.agshortname = source.readString();
			entity.agvaluelevel = source.readString();
			entity.roomid = source.readString();
			entity.roomname = source.readString();
			entity.roomimage = source.readString();
			entity.roomisonline = source.readString();
			entity.roomtype = source.readString();
			entity.roomVedioLink = source.readString();
			entity.roomheadiconurl = source.readString();
			entity.roomrole = source.readString();
			entity.roomtalentlevel = source.readString();
			entity.roomricheslevel = source.readString();
			return entity;
		}

		@Override
		public FindFriendInfoRsEntity[] newArray(int size) {
			return new FindFriendInfoRsEntity[size];
		}
	};
}
