/*
 * Carries one row of the fan contribution ranking as 27 strings: the user's identity and levels,
 * the ag-prefixed values and the room fields. writeToParcel and createFromParcel move these fields
 * through an Android Parcel by position only. The two lists of statements are therefore the only
 * link between a written value and the field it lands in on the other side.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 粉丝贡献榜的一项
 */
public class FansDevoteEntity implements Parcelable {
	public String userid;
	public String username;
	public String headiconurl;
	public String rankingNo;
	public String des;
	public String talentlevel;
	public String richlever;
	public String shinelevel;
	public String medalmark;
	public String prettycode;
	public String role;
	public String groupid;
	public String agname;
	public String agshortname;
	public String aglevel;
	public String agvalue;
	public String agvaluelevel;
	public String agheadiconurl;
	public String roomid;
	public String roomname;
	public String roomimage;
	public String roomisonline;
	public String roomVedioLink;
	public String roomheadiconurl;
	public String roomrole;
	public String roomtalentlevel;
	public String roomricheslevel;

	@Override
	public int describeContents() {
		// Returns 0 because no field is a file descriptor, so the Parcel needs no special
		// handling.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order is the wire format, because createFromParcel reads in exactly this
		// sequence. For example, swapping talentlevel and richlever in only one method would make
		// each read back as the other's value. Any field that is added, removed or moved must
		// change in both methods together.
		dest.writeString(userid);
		dest.writeString(username);
		dest.writeString(headiconurl);
		dest.writeString(rankingNo);
		dest.writeString(des);
		dest.writeString(talentlevel);
		dest.writeString(richlever);
		dest.writeString(shinelevel);
		dest.writeString(medalmark);
		dest.writeString(prettycode);
		dest.writeString(role);
		dest.writeString(groupid);
		dest.writeString(agname);
		dest.writeString(agshortname);
		dest.writeString(aglevel);
		dest.writeString(agvalue);
		dest.writeString(agvaluelevel);
		dest.writeString(agheadiconurl);
		dest.writeString(roomid);
		dest.writeString(roomname);
		dest.writeString(roomimage);
		dest.writeString(roomisonline);
		dest.writeString(roomVedioLink);
		dest.writeString(roomheadiconurl);
		dest.writeString(roomrole);
		dest.writeString(roomtalentlevel);
		// This is the last field written, so a new field belongs after it here and after
		// roomricheslevel in createFromParcel.
		dest.writeString(roomricheslevel);
	}

	/**
	 * The Parcel framework looks up this static CREATOR to rebuild instances, and
	 * FansDevoteListResult passes it to createTypedArrayList.
	 */
	public static final Creator<FansDevoteEntity> CREATOR = new Creator<FansDevoteEntity>() {

		@Override
		public FansDevoteEntity createFromParcel(Parcel source) {
			// The object is built with the default constructor and filled field by field, and a
			// null written by writeString reads back as null, so unset fields survive the round
			// trip.
			FansDevoteEntity entity = new FansDevoteEntity();
			entity.userid = source.readString();
			entity.username = source.readString();
			entity.headiconurl = source.readString();
			entity.rankingNo = source.readString();
			entity.des = source.readString();
			entity.talentlevel = source.readString();
			entity.richlever = source.readString();
			entity.shinelevel = source.readString();
			entity.medalmark = source.readString();
			entity.prettycode = source.readString();
			entity.role = source.readString();
			entity.groupid = source.readString();
			entity.agname = source.readString();
			entity.agshortname = source.readString();
			entity.aglevel = source.readString();
			entity.agvalue = source.readString();
			entity.agvaluelevel = source.readString();
			entity.agheadiconurl = source.readString();
			entity.roomid = source.readString();
			entity.roomname = source.readString();
			entity.roomimage = source.readString();
			entity.roomisonline = source.readString();
			entity.roomVedioLink = source.readString();
			entity.roomheadiconurl = source.readString();
			entity.roomrole = source.readString();
			entity.roomtalentlevel = source.readString();
			entity.roomricheslevel = source.readString();
			return entity;
		}

		@Override
		public FansDevoteEntity[] newArray(int size) {
			// Only allocates the array, and its elements stay null until the caller fills them.
			return new FansDevoteEntity[size];
		}
	};
}
