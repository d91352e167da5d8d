/*
 * Holds one past draw record: the goods, the winning user and the room linked to it, all as
 * strings. writeToParcel writes the 23 fields in alphabetical order from cvalue to username, and
 * CREATOR reads them back in that same order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 云购开奖记录（商品、中奖用户和所在房间）
 */
public class LastlotteryListRsEntity implements Parcelable {
	/**
	 * All values, including counts, times and online flags, are strings; parsing them is left to
	 * callers, who must allow for null.
	 */
	public String cvalue;
	public String goodsname;
	public String goodspic;
	public String headiconurl;
	public String jcount;
	public String joindes;
	public String newtime;
	public String pcount;
	public String rewardcode;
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
	public String sku;
	public String time;
	public String userid;
	public String username;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Field order here is the Parcel layout; a new field must be added at the same position in
		// createFromParcel.
		dest.writeString(cvalue);
		dest.writeString(goodsname);
		dest.writeString(goodspic);
		dest.writeString(headiconurl);
		dest.writeString(jcount);
		dest.writeString(joindes);
		dest.writeString(newtime);
		dest.writeString(pcount);
		dest.writeString(rewardcode);
		dest.writeString(roomVedioLink);
		dest.writeString(roomheadiconurl);
		// roomid and userid are the room and winner fields; sku ties the record to the goods asked
		// for in LastlotteryListRq.
		dest.writeString(roomid);
		dest.writeString(roomimage);
		dest.writeString(roomisonline);
		dest.writeString(roomname);
		dest.writeString(roomricheslevel);
		dest.writeString(roomrole);
		dest.writeString(roomtalentlevel);
		dest.writeString(roomtype);
		dest.writeString(sku);
		dest.writeString(time);
		dest.writeString(userid);
		dest.writeString(username);
	}

	public static final Creator<LastlotteryListRsEntity> CREATOR = new Creator<LastlotteryListRsEntity>() {
		@Override
		public LastlotteryListRsEntity createFromParcel(Parcel source) {
			LastlotteryListRsEntity entity = new LastlotteryListRsEntity();
			// Reads go in the same order as the writes; since every field is a string, a slip
			// shifts values silently instead of failing.
			entity.cvalue = source.readString();
			entity.goodsname = source.readString();
			entity.goodspic = source.readString();
			entity.headiconurl = source.readString();
			entity.jcount = source.readString();
			entity.joindes = source.readString();
			entity.newtime = source.readString();
			entity.pcount = source.readString();
			entity.rewardcode = source.readString();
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
			entity.sku = source.readString();
			entity.time = source.readString();
			entity.userid = source.readString();
			entity.username = source.readString();
			return entity;
		}

		@Override
		public LastlotteryListRsEntity[] newArray(int size) {
			return new LastlotteryListRsEntity[size];
		}
	};
}
