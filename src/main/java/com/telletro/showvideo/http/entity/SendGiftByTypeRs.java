/*
 * Holds result and msg, fifteen more strings covering counts, levels, times, ids and descriptions,
 * and two lists of SendGiftByTypeRsEntity. writeToParcel emits the seventeen strings in
 * declaration order and then list and lists. CREATOR reads them back in the same order, building
 * each list element with SendGiftByTypeRsEntity.CREATOR. Because a Parcel stores no field names,
 * the two methods must stay in step whenever a field is added or moved.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 按类型赠送礼物的应答，list 和 lists 为幸运礼物的中奖结果
 */
public class SendGiftByTypeRs implements Parcelable {
	public String result;
	public String msg;
	public String count;
	public String d_clevel;
	public String des;
	public String dexittime;
	public String dtime;
	public String getintegral;
	public String gid;
	public String isdefineanim;
	public String issbcast;
	public String productid;
	public String rewarddes;
	public String richeslevel;
	public String talentlevel;
	public String totalvalue;
	public String userid;
	/**
	 * list and lists share one element type but are parcelled as two separate typed lists, each
	 * with its own size prefix, so either can be null or empty independently of the other.
	 */
	public ArrayList<SendGiftByTypeRsEntity> list;
	public ArrayList<SendGiftByTypeRsEntity> lists;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// All seventeen strings come before the lists; inserting a new string after the lists on
		// one side only would make the reader treat list data as text.
		dest.writeString(result);
		dest.writeString(msg);
		dest.writeString(count);
		dest.writeString(d_clevel);
		dest.writeString(des);
		dest.writeString(dexittime);
		dest.writeString(dtime);
		dest.writeString(getintegral);
		dest.writeString(gid);
		dest.writeString(isdefineanim);
		dest.writeString(issbcast);
		dest.writeString(productid);
		dest.writeString(rewarddes);
		dest.writeString(richeslevel);
		dest.writeString(talentlevel);
		dest.writeString(totalvalue);
		dest.writeString(userid);
		// list must be written before lists, because createFromParcel reads them in that order.
		// Reversing only one side would hand each list the other's items.
		dest.writeTypedList(list);
		dest.writeTypedList(lists);
	}

	public static final Creator<SendGiftByTypeRs> CREATOR = new Creator<SendGiftByTypeRs>() {
		@Override
		public SendGiftByTypeRs createFromParcel(Parcel source) {
			SendGiftByTypeRs entity = new SendGiftByTypeRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			entity.count = source.readString();
			entity.d_clevel = source.readString();
			entity.des = source.readString();
			entity.dexittime = source.readString();
			entity.dtime = source.readString();
			entity.getintegral = source.readString();
			entity.gid = source.readString();
			entity.isdefineanim = source.readString();
			entity.issbcast = source.readString();
			entity.productid = source.readString();
			entity.rewarddes = source.readString();
			entity.richeslevel = source.readString();
			entity.talentlevel = source.readString();
			entity.totalvalue = source.readString();
			entity.userid = source.readString();
			// A list written as null comes back null rather than empty, so callers must null-check
			// list and lists before iterating.
			entity.list = source.createTypedArrayList(SendGiftByTypeRsEntity.CREATOR);
			entity.lists = source.createTypedArrayList(SendGiftByTypeRsEntity.CREATOR);
			return entity;
		}

		@Override
		public SendGiftByTypeRs[] newArray(int size) {
			return new SendGiftByTypeRs[size];
		}
	};
}
