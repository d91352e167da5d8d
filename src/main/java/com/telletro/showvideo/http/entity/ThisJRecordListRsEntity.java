/*
 * Carries one record row of sixteen string fields and flattens it to and from an Android Parcel.
 * writeToParcel and CREATOR.createFromParcel walk the fields in one fixed order, so each string
 * read back lands in the field it was written from.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ThisJRecordListRsEntity implements Parcelable{
	public String userid;
	public String username;
	public String headiconurl;
	public String time;
	public String jcount;
	public String roomid;
	public String roomVedioLink;
	public String roomisonline;
	public String roomname;
	public String roomricheslevel;
	public String roomtalentlevel;
	public String roomheadiconurl;
	public String roomrole;
	public String roomimage;
	public String roomtype;
	public String joindes;

	/**
	 * Returns 0 because no field holds a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * This order is the parcel layout. Adding a field anywhere means adding the matching read at
	 * the same position in createFromParcel, or every later field shifts by one. A null field is
	 * written as null and reads back as null.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(userid);
		dest.writeString(username);
		dest.writeString(headiconurl);
		dest.writeString(time);
		dest.writeString(jcount);
		dest.writeString(roomid);
		dest.writeString(roomVedioLink);
		dest.writeString(roomisonline);
		dest.writeString(roomname);
		dest.writeString(roomricheslevel);
		dest.writeString(roomtalentlevel);
		dest.writeString(roomheadiconurl);
		dest.writeString(roomrole);
		dest.writeString(roomimage);
		dest.writeString(roomtype);
		dest.writeString(joindes);
	}

	/**
	 * Rebuilds an entity by reading the sixteen strings in write order. newArray only returns an
	 * empty array of the requested size.
	 */
	public static final Creator<ThisJRecordListRsEntity> CREATOR = new Creator<ThisJRecordListRsEntity>() {
		@Override
		public ThisJRecordListRsEntity createFromParcel(Parcel source) {
			ThisJRecordListRsEntity entity = new ThisJRecordListRsEntity();
			entity.userid = source.readString();
			entity.username = source.readString();
			entity.headiconurl = source.readString();
			entity.time = source.readString();
			entity.jcount = source.readString();
			entity.roomid = source.readString();
			entity.roomVedioLink = source.readString();
			entity.roomisonline = source.readString();
			entity.roomname = source.readString();
			entity.roomricheslevel = source.readString();
			entity.roomtalentlevel = source.readString();
			entity.roomheadiconurl = source.readString();
			entity.roomrole = source.readString();
			entity.roomimage = source.readString();
			entity.roomtype = source.readString();
			entity.joindes = source.readString();
			return entity;
		}
		@Override
		public ThisJRecordListRsEntity[] newArray(int size) {
			return new ThisJRecordListRsEntity[size];
		}
	};

}
