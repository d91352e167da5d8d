/*
 * Describes one guild member awaiting review: user and room identity, levels, flags such as
 * ischeck and roomisonline, description texts and a time, all as strings. It is the element type
 * of NewAGCheckMemberListRs.memberlist, whose typed-list calls delegate to writeToParcel here and
 * to CREATOR when reading. The twenty-one fields are written and read in one identical order, and
 * that order is the only thing tying each value to its field.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 待审核的主播组成员
 */
public class NewAGCheckMemberListRsEntity implements Parcelable {
	public String agbaseinfo;
	public String d_prow;
	public String d_prowdes;
	public String des;
	public String headiconurl;
	public String ischeck;
	public String richlever;
	public String roomVedioLink;
	public String roomheadiconurl;
	public String roomid;
	public String roomimage;
	public String roomisonline;
	public String roomname;
	public String roomricheslevel;
	public String roomrole;
	public String roomtalentlevel;
	public String roomtype;
	public String talentlevel;
	public String time;
	public String userid;
	public String username;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Each field is written as one string in declaration order. Null values are written too
		// and come back as null.
		dest.writeString(agbaseinfo);
		dest.writeString(d_prow);
		dest.writeString(d_prowdes);
		dest.writeString(des);
		dest.writeString(headiconurl);
		dest.writeString(ischeck);
		dest.writeString(richlever);
		dest.writeString(roomVedioLink);
		dest.writeString(roomheadiconurl);
		dest.writeString(roomid);
		dest.writeString(roomimage);
		dest.writeString(roomisonline);
		dest.writeString(roomname);
		dest.writeString(roomricheslevel);
		dest.writeString(roomrole);
		dest.writeString(roomtalentlevel);
		dest.writeString(roomtype);
		dest.writeString(talentlevel);
		dest.writeString(time);
		dest.writeString(userid);
		dest.writeString(username);
	}

	public static final Creator<NewAGCheckMemberListRsEntity> CREATOR = new Creator<NewAGCheckMemberListRsEntity>() {
		@Override
		public NewAGCheckMemberListRsEntity createFromParcel(Parcel source) {
			// Reads field for field in the write order. Changing one list without the other
			// misaligns every later field, with no error to reveal it.
			NewAGCheckMemberListRsEntity entity = new NewAGCheckMemberListRsEntity();
			entity.agbaseinfo = source.readString();
			entity.d_prow = source.readString();
			entity.d_prowdes = source.readString();
			entity.des = source.readString();
			entity.headiconurl = source.readString();
			entity.ischeck = source.readString();
			entity.richlever = source.readString();
			entity.roomVedioLink = source.readString();
			entity.roomheadiconurl = source.readString();
			entity.roomid = source.readString();
			entity.roomimage = source.readString();
			entity.roomisonline = source.readString();
			entity.roomname = source.readString();
			entity.roomricheslevel = source.readString();
			entity.roomrole = source.readString();
			entity.roomtalentlevel = source.readString();
			entity.roomtype = source.readString();
			entity.talentlevel = source.readString();
			entity.time = source.readString();
			entity.userid = source.readString();
			entity.username = source.readString();
			return entity;
		}

		@Override
		public NewAGCheckMemberListRsEntity[] newArray(int size) {
			return new NewAGCheckMemberListRsEntity[size];
		}
	};
}
