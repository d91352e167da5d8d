/*
 * Describes one guild member in a list: guild level and short name, position, pretty code, medal
 * mark, user and room identity, room state and several levels, all kept as strings. It is the
 * element type of NewAGMemberListRs.memberlist, and that class's typed-list calls run
 * writeToParcel and CREATOR here for every element. The twenty-four fields share one order between
 * writing and reading. That order, not the names, decides which value ends up in which field.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 主播组成员
 */
public class NewAGMemberListRsEntity implements Parcelable {
	public String aglevel;
	public String agshortname;
	public String agvaluelevel;
	public String headiconurl;
	public String medalmark;
	public String offcondition;
	public String positonname;
	public String prettycode;
	public String richlever;
	public String role;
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
	public String shinelevel;
	public String talentlevel;
	public String userid;
	public String username;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Fields are written one string each in declaration order. Nulls are written too and read
		// back as null.
		dest.writeString(aglevel);
		dest.writeString(agshortname);
		dest.writeString(agvaluelevel);
		dest.writeString(headiconurl);
		dest.writeString(medalmark);
		dest.writeString(offcondition);
		dest.writeString(positonname);
		dest.writeString(prettycode);
		dest.writeString(richlever);
		dest.writeString(role);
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
		dest.writeString(shinelevel);
		dest.writeString(talentlevel);
		dest.writeString(userid);
		dest.writeString(username);
	}

	public static final Creator<NewAGMemberListRsEntity> CREATOR = new Creator<NewAGMemberListRsEntity>() {
		@Override
		public NewAGMemberListRsEntity createFromParcel(Parcel source) {
			// Reads back exactly in the writeToParcel order. Inserting a field in one method but
			// not the other shifts every later value, including username at the end, into the
			// wrong field.
			NewAGMemberListRsEntity entity = new NewAGMemberListRsEntity();
			entity.aglevel = source.readString();
			entity.agshortname = source.readString();
			entity.agvaluelevel = source.readString();
			entity.headiconurl = source.readString();
			entity.medalmark = source.readString();
			entity.offcondition = source.readString();
			entity.positonname = source.readString();
			entity.prettycode = source.readString();
			entity.richlever = source.readString();
			entity.role = source.readString();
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
			entity.shinelevel = source.readString();
			entity.talentlevel = source.readString();
			entity.userid = source.readString();
			entity.username = source.readString();
			return entity;
		}

		@Override
		public NewAGMemberListRsEntity[] newArray(int size) {
			return new NewAGMemberListRsEntity[size];
		}
	};
}
