/*
 * Carries one system or personal message as thirty string fields: the result and msg status pair
 * plus room, rank and level details. It passes them between Android components through a Parcel.
 * writeToParcel emits every field in one fixed sequence, and CREATOR.createFromParcel rebuilds a
 * new instance by reading that same sequence. Neither list has field names to match on. A field
 * added, removed or reordered in one method must be changed the same way in the other, or every
 * later value lands in the wrong field.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一条系统消息或个人消息
 */
public class MessageEntityRs implements Parcelable {
	/**
	 * Every value is kept as a string, including counts, levels, flags and time, so any numeric
	 * use needs parsing. Any field may be null and survives the Parcel as null.
	 */
	public String result;
	public String msg;
	public String content;
	public String count;
	public String detailsdes;
	public String experiencelevel;
	public String friendid;
	public String groupid;
	public String isdetails;
	public String mid;
	public String mtype;
	public String pcount;
	public String rankposition;
	public String ranktype;
	public String richeslevel;
	public String roomVedioLink;
	public String roomheadiconurl;
	public String roomid;
	public String roomimage;
	public String roomisonline;
	public String roomname;
	public String roomricheslevel;
	public String roomrole;
	public String roomtalentlevel;
	public String sid;
	public String sku;
	public String talentlevel;
	public String time;
	public String title;
	public String url;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// There is one writeString call per field, and the position of each call is its only
		// identity in the Parcel.
		dest.writeString(result);
		dest.writeString(msg);
		dest.writeString(content);
		dest.writeString(count);
		dest.writeString(detailsdes);
		dest.writeString(experiencelevel);
		dest.writeString(friendid);
		dest.writeString(groupid);
		dest.writeString(isdetails);
		dest.writeString(mid);
		dest.writeString(mtype);
		dest.writeString(pcount);
		dest.writeString(rankposition);
		dest.writeString(ranktype);
		dest.writeString(richeslevel);
		dest.writeString(roomVedioLink);
		dest.writeString(roomheadiconurl);
		dest.writeString(roomid);
		dest.writeString(roomimage);
		dest.writeString(roomisonline);
		dest.writeString(roomname);
		dest.writeString(roomricheslevel);
		dest.writeString(roomrole);
		dest.writeString(roomtalentlevel);
		dest.writeString(sid);
		dest.writeString(sku);
		dest.writeString(talentlevel);
		dest.writeString(time);
		dest.writeString(title);
		dest.writeString(url);
	}

	public static final Creator<MessageEntityRs> CREATOR = new Creator<MessageEntityRs>() {
		@Override
		public MessageEntityRs createFromParcel(Parcel source) {
			// Reads back in the same order as writeToParcel. A reordered write sequence would
			// shift values into neighbouring fields without raising any error.
			MessageEntityRs entity = new MessageEntityRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			entity.content = source.readString();
			entity.count = source.readString();
			entity.detailsdes = source.readString();
			entity.experiencelevel = source.readString();
			entity.friendid = source.readString();
			entity.groupid = source.readString();
			entity.isdetails = source.readString();
			entity.mid = source.readString();
			entity.mtype = source.readString();
			entity.pcount = source.readString();
			entity.rankposition = source.readString();
			entity.ranktype = source.readString();
			entity.richeslevel = source.readString();
			entity.roomVedioLink = source.readString();
			entity.roomheadiconurl = source.readString();
			entity.roomid = source.readString();
			entity.roomimage = source.readString();
			entity.roomisonline = source.readString();
			entity.roomname = source.readString();
			entity.roomricheslevel = source.readString();
			entity.roomrole = source.readString();
			entity.roomtalentlevel = source.readString();
			entity.sid = source.readString();
			entity.sku = source.readString();
			entity.talentlevel = source.readString();
			entity.time = source.readString();
			entity.title = source.readString();
			entity.url = source.readString();
			return entity;
		}

		@Override
		public MessageEntityRs[] newArray(int size) {
			return new MessageEntityRs[size];
		}
	};
}
