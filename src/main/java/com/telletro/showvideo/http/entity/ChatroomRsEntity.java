/*
 * Holds one live room and its owner: room identity and media links, the owner's profile and
 * levels, counts, location, guild marks, a friend entry, display and share texts, and a nested
 * remarklist. writeToParcel and CREATOR serialise forty strings and then the list in one fixed
 * order. copySelf reuses that same pair to make a deep copy, so any field change in one method
 * must be mirrored in the other.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 房间（直播间）信息
 */
public class ChatroomRsEntity implements Parcelable {
	public String roomid;
	public String roomname;
	public String roomimage;
	public String roomtype;
	public String roomisonline;
	public String roomVedioLink;
	public String userid;
	public String username;
	public String userimage;
	public String useridentity;
	public String usertalentlevel;
	public String userwealthlever;
	public String userpopular;
	public String useralbums;
	public String useronlinetime;
	public String count;
	public String tcount;
	public String cur_count;
	public String max_count;
	public String address;
	public String distance;
	public String groupid;
	public String agshortname;
	public String medalmark;
	public String rankmark;
	public String friendid;
	public String friendurl;
	public String f_roomVedioLink;
	public String videotype;
	public String iscache;
	public String isvballoon;
	public String game_url;
	public String roombg_url;
	public String roomtype_url;
	public String roomdes;
	public String roomdes_bg;
	public String s_title;
	public String s_content;
	public String s_image;
	public String s_url;
	/**
	 * Written last as a typed list of ChatroomRsKeyEntity. After a Parcel round trip, null stays
	 * null and an empty list stays empty.
	 */
	public List<ChatroomRsKeyEntity> remarklist;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This sequence is the Parcel layout: createFromParcel reads the same forty strings in
		// exactly this order. Inserting a field here without the matching read shifts every later
		// value into the wrong field.
		dest.writeString(roomid);
		dest.writeString(roomname);
		dest.writeString(roomimage);
		dest.writeString(roomtype);
		dest.writeString(roomisonline);
		dest.writeString(roomVedioLink);
		dest.writeString(userid);
		dest.writeString(username);
		dest.writeString(userimage);
		dest.writeString(useridentity);
		dest.writeString(usertalentlevel);
		dest.writeString(userwealthlever);
		dest.writeString(userpopular);
		dest.writeString(useralbums);
		dest.writeString(useronlinetime);
		dest.writeString(count);
		dest.writeString(tcount);
		dest.writeString(cur_count);
		dest.writeString(max_count);
		dest.writeString(address);
		dest.writeString(distance);
		dest.writeString(groupid);
		dest.writeString(agshortname);
		dest.writeString(medalmark);
		dest.writeString(rankmark);
		dest.writeString(friendid);
		dest.writeString(friendurl);
		dest.writeString(f_roomVedioLink);
		dest.writeString(videotype);
		dest.writeString(iscache);
		dest.writeString(isvballoon);
		dest.writeString(game_url);
		dest.writeString(roombg_url);
		dest.writeString(roomtype_url);
		dest.writeString(roomdes);
		dest.writeString(roomdes_bg);
		dest.writeString(s_title);
		dest.writeString(s_content);
		dest.writeString(s_image);
		dest.writeString(s_url);
		// remarklist must stay after s_url to match the createTypedArrayList call at the end of
		// createFromParcel.
		dest.writeTypedList(remarklist);
	}

	public static final Creator<ChatroomRsEntity> CREATOR = new Creator<ChatroomRsEntity>() {

		@Override
		public ChatroomRsEntity createFromParcel(Parcel source) {
			ChatroomRsEntity entity = new ChatroomRsEntity();
			entity.roomid = source.readString();
			entity.roomname = source.readString();
			entity.roomimage = source.readString();
			entity.roomtype = source.readString();
			entity.roomisonline = source.readString();
			entity.roomVedioLink = source.readString();
			entity.userid = source.readString();
			entity.username = source.readString();
			entity.userimage = source.readString();
			entity.useridentity = source.readString();
			entity.usertalentlevel = source.readString();
			entity.userwealthlever = source.readString();
			entity.userpopular = source.readString();
			entity.useralbums = source.readString();
			entity.useronlinetime = source.readString();
			entity.count = source.readString();
			entity.tcount = source.readString();
			entity.cur_count = source.readString();
			entity.max_count = source.readString();
			entity.address = source.readString();
			entity.distance = source.readString();
			entity.groupid = source.readString();
			entity.agshortname = source.readString();
			entity.medalmark = source.readString();
			entity.rankmark = source.readString();
			entity.friendid = source.readString();
			entity.friendurl = source.readString();
			entity.f_roomVedioLink = source.readString();
			entity.videotype = source.readString();
			entity.iscache = source.readString();
			entity.isvballoon = source.readString();
			entity.game_url = source.readString();
			entity.roombg_url = source.readString();
			entity.roomtype_url = source.readString();
			entity.roomdes = source.readString();
			entity.roomdes_bg = source.readString();
			entity.s_title = source.readString();
			entity.s_content = source.readString();
			entity.s_image = source.readString();
			entity.s_url = source.readString();
			entity.remarklist = source.createTypedArrayList(ChatroomRsKeyEntity.CREATOR);
			return entity;
		}

		@Override
		public ChatroomRsEntity[] newArray(int size) {
			return new ChatroomRsEntity[size];
		}
	};

	/**
	 * 复制一份房间信息，改动副本不影响原对象。
	 */
	public ChatroomRsEntity copySelf() {
		// Takes a pooled Parcel, which is handed back with recycle once the copy is built.
		Parcel parcel = Parcel.obtain();
		// Because the copy goes through writeToParcel, it contains only the fields the Parcel
		// format covers; a field added to the class but not to writeToParcel would be null in the
		// copy.
		writeToParcel(parcel, 0);
		// Writing leaves the position at the end of the data. Rewinding to 0 lets createFromParcel
		// start from roomid; without it, every read would find no data.
		parcel.setDataPosition(0);
		// remarklist comes back as a new list whose elements are newly built by
		// ChatroomRsKeyEntity.CREATOR, so the copy shares no list object with the original.
		ChatroomRsEntity entity = CREATOR.createFromParcel(parcel);
		// Recycled only after the read finishes; the returned entity keeps no reference to the
		// Parcel.
		parcel.recycle();
		return entity;
	}
}
