/*
 * Holds the room details returned when entering a chat room: many string fields, two
 * AnchorInfoEntity objects, two typed lists and a UserLimitEntity. writeToParcel writes the 35
 * strings first, then akey, nkey, alist, blist and r_auth, and CREATOR reads them back in exactly
 * that sequence. A Parcel has no field names, so adding, removing or reordering a field must be
 * done in both methods at the same position, or every later value shifts into the wrong field.
 * Nested objects rely on their own Parcelable code for their contents.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 进入房间的信息
 */
public class IsEnterChatroomEntity implements Parcelable {
	public String activityimage;
	public String agshortname;
	public String banchattime;
	public String caraniminfo;
	public String carcontent;
	public String count;
	public String d_blevel;
	public String d_clevel;
	public String f_roomVedioLink;
	public String f_roomid;
	public String f_roomimage;
	public String groupid;
	public String guardanimiinfo;
	public String isattention;
	public String isrsrate;
	public String isvballoon;
	public String kicktime;
	public String lvalue;
	public String ntime;
	public String o_content;
	public String o_title;
	public String o_type;
	public String pkstyledes;
	public String pktime;
	public String ptime;
	public String roomtype;
	public String rvalue;
	public String s_content;
	public String s_image;
	public String s_title;
	public String s_url;
	public String startcount;
	public String tcount;
	public String userpopular;
	public String watermark;
	/**
	 * akey and nkey share the AnchorInfoEntity type and are told apart only by their position in
	 * the Parcel.
	 */
	public AnchorInfoEntity akey;
	public AnchorInfoEntity nkey;
	/**
	 * Either list may be null; writeTypedList and createTypedArrayList keep null as null rather
	 * than turning it into an empty list.
	 */
	public ArrayList<ActivityEntiry> alist;
	public ArrayList<AboutBallon> blist;
	/**
	 * Here r_auth is a parsed UserLimitEntity, unlike the plain string field of the same name in
	 * IsEnterChatroomRs.
	 */
	public UserLimitEntity r_auth;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(activityimage);
		dest.writeString(agshortname);
		dest.writeString(banchattime);
		dest.writeString(caraniminfo);
		dest.writeString(carcontent);
		dest.writeString(count);
		dest.writeString(d_blevel);
		dest.writeString(d_clevel);
		dest.writeString(f_roomVedioLink);
		dest.writeString(f_roomid);
		dest.writeString(f_roomimage);
		dest.writeString(groupid);
		dest.writeString(guardanimiinfo);
		dest.writeString(isattention);
		dest.writeString(isrsrate);
		dest.writeString(isvballoon);
		dest.writeString(kicktime);
		dest.writeString(lvalue);
		dest.writeString(ntime);
		dest.writeString(o_content);
		dest.writeString(o_title);
		dest.writeString(o_type);
		dest.writeString(pkstyledes);
		dest.writeString(pktime);
		dest.writeString(ptime);
		dest.writeString(roomtype);
		dest.writeString(rvalue);
		dest.writeString(s_content);
		dest.writeString(s_image);
		dest.writeString(s_title);
		dest.writeString(s_url);
		dest.writeString(startcount);
		dest.writeString(tcount);
		dest.writeString(userpopular);
		dest.writeString(watermark);
		// writeParcelable records the object's class name before its contents, so readParcelable
		// can rebuild the right type, and a null object is written as a null marker.
		dest.writeParcelable(akey, flags);
		dest.writeParcelable(nkey, flags);
		// Typed lists are written without class names; the reader must supply the matching
		// CREATOR.
		dest.writeTypedList(alist);
		dest.writeTypedList(blist);
		dest.writeParcelable(r_auth, flags);
	}

	public static final Creator<IsEnterChatroomEntity> CREATOR = new Creator<IsEnterChatroomEntity>() {
		@Override
		public IsEnterChatroomEntity createFromParcel(Parcel source) {
			IsEnterChatroomEntity entity = new IsEnterChatroomEntity();
			// Every read below must stay in the same order as the writes in writeToParcel,
			// starting with activityimage and ending with r_auth.
			entity.activityimage = source.readString();
			entity.agshortname = source.readString();
			entity.banchattime = source.readString();
			entity.caraniminfo = source.readString();
			entity.carcontent = source.readString();
			entity.count = source.readString();
			entity.d_blevel = source.readString();
			entity.d_clevel = source.readString();
			entity.f_roomVedioLink = source.readString();
			entity.f_roomid = source.readString();
			entity.f_roomimage = source.readString();
			entity.groupid = source.readString();
			entity.guardanimiinfo = source.readString();
			entity.isattention = source.readString();
			entity.isrsrate = source.readString();
			entity.isvballoon = source.readString();
			entity.kicktime = source.readString();
			entity.lvalue = source.readString();
			entity.ntime = source.readString();
			entity.o_content = source.readString();
			entity.o_title = source.readString();
			entity.o_type = source.readString();
			entity.pkstyledes = source.readString();
			entity.pktime = source.readString();
			entity.ptime = source.readString();
			entity.roomtype = source.readString();
			entity.rvalue = source.readString();
			entity.s_content = source.readString();
			entity.s_image = source.readString();
			entity.s_title = source.readString();
			entity.s_url = source.readString();
			entity.startcount = source.readString();
			entity.tcount = source.readString();
			entity.userpopular = source.readString();
			entity.watermark = source.readString();
			// The class loader of AnchorInfoEntity is passed so readParcelable can load the class
			// named in the Parcel; passing null would fall back to a default loader that may not
			// find app classes.
			entity.akey = source.readParcelable(AnchorInfoEntity.class.getClassLoader());
			entity.nkey = source.readParcelable(AnchorInfoEntity.class.getClassLoader());
			// The CREATORs used here must belong to the same element types written by
			// writeTypedList for alist and blist.
			entity.alist = source.createTypedArrayList(ActivityEntiry.CREATOR);
			entity.blist = source.createTypedArrayList(AboutBallon.CREATOR);
			// Last item in the Parcel; returns null if a null r_auth was written.
			entity.r_auth = source.readParcelable(UserLimitEntity.class.getClassLoader());
			return entity;
		}

		@Override
		public IsEnterChatroomEntity[] newArray(int size) {
			return new IsEnterChatroomEntity[size];
		}
	};
}
