/*
 * Describes one live room with fifteen string fields covering room, user and address data, plus a
 * nested chat room object, and carries all of them through a Parcel; the strings come first and
 * the nested object last, and both writeToParcel and createFromParcel rely on that order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 正在直播的家族房间
 */
public class GetOccRoomListEntity implements Parcelable {
	/**
	 * All room fields are plain strings; flags such as online state and levels are not parsed or
	 * checked here.
	 */
	public String roomid;
	public String roomname;
	public String roomimage;
	public String roomheadiconurl;
	public String roomisonline;
	public String roomVedioLink;
	public String roomrole;
	public String roomtalentlevel;
	public String roomricheslevel;
	public String roomtype;
	public String username;
	public String usertalentlevel;
	public String address;
	public String count;
	public String agshortname;
	/**
	 * This nested object is carried with the room, so it has to be a Parcelable, which
	 * writeParcelable requires.
	 */
	public ChatroomRsEntity mChatroomRsEntity;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(roomid);
		dest.writeString(roomname);
		dest.writeString(roomimage);
		dest.writeString(roomheadiconurl);
		dest.writeString(roomisonline);
		dest.writeString(roomVedioLink);
		dest.writeString(roomrole);
		dest.writeString(roomtalentlevel);
		dest.writeString(roomricheslevel);
		dest.writeString(roomtype);
		dest.writeString(username);
		dest.writeString(usertalentlevel);
		dest.writeString(address);
		dest.writeString(count);
		dest.writeString(agshortname);
		// writeParcelable writes the class name and then the contents, or a null marker, and hands
		// flags on to the nested object.
		dest.writeParcelable(mChatroomRsEntity, flags);
	}

	public static final Creator<GetOccRoomListEntity> CREATOR = new Creator<GetOccRoomListEntity>() {

		@Override
		public GetOccRoomListEntity createFromParcel(Parcel source) {
			GetOccRoomListEntity entity = new GetOccRoomListEntity();
			// The fifteen string reads must keep the exact order of the writes; a shift of one
			// line would move every later value into the wrong field without any error.
			entity.roomid = source.readString();
			entity.roomname = source.readString();
			entity.roomimage = source.readString();
			entity.roomheadiconurl = source.readString();
			entity.roomisonline = source.readString();
			entity.roomVedioLink = source.readString();
			entity.roomrole = source.readString();
			entity.roomtalentlevel = source.readString();
			entity.roomricheslevel = source.readString();
			entity.roomtype = source.readString();
			entity.username = source.readString();
			entity.usertalentlevel = source.readString();
			entity.address = source.readString();
			entity.count = source.readString();
			entity.agshortname = source.readString();
			// The class loader of ChatroomRsEntity lets the stored class name be resolved; a null
			// written above comes back as null.
			entity.mChatroomRsEntity = source.readParcelable(ChatroomRsEntity.class.getClassLoader());
			return entity;
		}

		@Override
		public GetOccRoomListEntity[] newArray(int size) {
			return new GetOccRoomListEntity[size];
		}
	};
}
