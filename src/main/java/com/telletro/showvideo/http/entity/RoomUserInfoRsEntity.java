/*
 * Holds forty-three string fields describing one user and copies them through a Parcel.
 * writeToParcel emits the fields in declaration order, and createFromParcel reads them back in
 * that same order into a fresh instance. The Parcel carries no field names, so these two matching
 * lists are the only thing keeping values aligned. Every field is a String, including ages, levels
 * and flags, so callers must parse them themselves and allow for null.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 房间内用户信息
 */
public class RoomUserInfoRsEntity implements Parcelable {
	/**
	 * Fields are declared in alphabetical order, and both Parcel methods follow this list. A new
	 * field must be declared, written and read at matching positions.
	 */
	public String address;
	public String age;
	public String agheadiconurl;
	public String aglevel;
	public String agname;
	public String agshortname;
	public String agtotalvalue;
	public String agtype;
	public String agvalue;
	public String agvaluelevel;
	/**
	 * The d_blevel and d_clevel fields each come as a triple of the base value, _des and _rate,
	 * written and read as adjacent strings.
	 */
	public String d_blevel;
	public String d_blevel_des;
	public String d_blevel_rate;
	public String d_clevel;
	public String d_clevel_des;
	public String d_clevel_rate;
	public String d_leveurl;
	public String experiencelevel;
	public String getgift;
	public String headiconurl;
	public String isattention;
	public String isban;
	public String isbandes;
	public String ischatdes;
	public String isgiftdes;
	public String iskick;
	public String iskickdes;
	public String islbtn;
	public String isonstealth;
	public String isrbtn;
	public String issprogress;
	public String medalmark;
	public String prettycode;
	public String progressdes;
	public String richeslevel;
	public String richlever;
	public String role;
	public String sex;
	public String shinelevel;
	public String talentlevel;
	public String userid;
	public String useriddes;
	public String username;

	/**
	 * Returns 0 because no field holds a file descriptor; every value is a plain String.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writing starts with address and ends with username. Each writeString keeps null as a
		// null marker, so unset fields come back as null rather than as empty strings.
		dest.writeString(address);
		dest.writeString(age);
		dest.writeString(agheadiconurl);
		dest.writeString(aglevel);
		dest.writeString(agname);
		dest.writeString(agshortname);
		dest.writeString(agtotalvalue);
		dest.writeString(agtype);
		dest.writeString(agvalue);
		dest.writeString(agvaluelevel);
		dest.writeString(d_blevel);
		dest.writeString(d_blevel_des);
		dest.writeString(d_blevel_rate);
		dest.writeString(d_clevel);
		dest.writeString(d_clevel_des);
		dest.writeString(d_clevel_rate);
		dest.writeString(d_leveurl);
		dest.writeString(experiencelevel);
		dest.writeString(getgift);
		dest.writeString(headiconurl);
		dest.writeString(isattention);
		dest.writeString(isban);
		dest.writeString(isbandes);
		dest.writeString(ischatdes);
		dest.writeString(isgiftdes);
		dest.writeString(iskick);
		dest.writeString(iskickdes);
		dest.writeString(islbtn);
		dest.writeString(isonstealth);
		dest.writeString(isrbtn);
		dest.writeString(issprogress);
		dest.writeString(medalmark);
		dest.writeString(prettycode);
		dest.writeString(progressdes);
		dest.writeString(richeslevel);
		dest.writeString(richlever);
		dest.writeString(role);
		dest.writeString(sex);
		dest.writeString(shinelevel);
		dest.writeString(talentlevel);
		dest.writeString(userid);
		dest.writeString(useriddes);
		dest.writeString(username);
	}

	public static final Creator<RoomUserInfoRsEntity> CREATOR = new Creator<RoomUserInfoRsEntity>() {
		@Override
		public RoomUserInfoRsEntity createFromParcel(Parcel source) {
			// A new, empty instance is filled one readString at a time. Skipping one read or
			// adding an extra one would shift every later field by one position.
			RoomUserInfoRsEntity entity = new RoomUserInfoRsEntity();
			entity.address = source.readString();
			entity.age = source.readString();
			entity.agheadiconurl = source.readString();
			entity.aglevel = source.readString();
			entity.agname = source.readString();
			entity.agshortname = source.readString();
			entity.agtotalvalue = source.readString();
			entity.agtype = source.readString();
			entity.agvalue = source.readString();
			entity.agvaluelevel = source.readString();
			entity.d_blevel = source.readString();
			entity.d_blevel_des = source.readString();
			entity.d_blevel_rate = source.readString();
			entity.d_clevel = source.readString();
			entity.d_clevel_des = source.readString();
			entity.d_clevel_rate = source.readString();
			entity.d_leveurl = source.readString();
			entity.experiencelevel = source.readString();
			entity.getgift = source.readString();
			entity.headiconurl = source.readString();
			entity.isattention = source.readString();
			entity.isban = source.readString();
			entity.isbandes = source.readString();
			entity.ischatdes = source.readString();
			entity.isgiftdes = source.readString();
			entity.iskick = source.readString();
			entity.iskickdes = source.readString();
			entity.islbtn = source.readString();
			entity.isonstealth = source.readString();
			entity.isrbtn = source.readString();
			entity.issprogress = source.readString();
			entity.medalmark = source.readString();
			entity.prettycode = source.readString();
			entity.progressdes = source.readString();
			entity.richeslevel = source.readString();
			entity.richlever = source.readString();
			entity.role = source.readString();
			entity.sex = source.readString();
			entity.shinelevel = source.readString();
			entity.talentlevel = source.readString();
			entity.userid = source.readString();
			entity.useriddes = source.readString();
			entity.username = source.readString();
			return entity;
		}

		@Override
		public RoomUserInfoRsEntity[] newArray(int size) {
			// Allocates an array of the requested size with every slot null.
			return new RoomUserInfoRsEntity[size];
		}
	};
}
