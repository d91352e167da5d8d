package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 行会信息：名称、等级、公告、会长、成员和开播房间
 */
public class AGInfoRsEntity implements Parcelable {
	public String agname;
	public String agshortname;
	public String aglevel;
	public String agheadiconurl;
	public String agbhiconurl;
	public String agnotice;
	public String createtime;
	public String agofficercount;
	public String agmembercount;
	public String occroomcount;
	public String aguserid;
	public String agviceuserid;
	public String aguid_type;
	public String aguid_des;
	public String glevelurl;
	public ArrayList<NewAGMemberListRsEntity> mlist;
	public ArrayList<GetOccRoomListEntity> olist;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(agname);
		dest.writeString(agshortname);
		dest.writeString(aglevel);
		dest.writeString(agheadiconurl);
		dest.writeString(agbhiconurl);
		dest.writeString(agnotice);
		dest.writeString(createtime);
		dest.writeString(agofficercount);
		dest.writeString(agmembercount);
		dest.writeString(occroomcount);
		dest.writeString(aguserid);
		dest.writeString(agviceuserid);
		dest.writeString(aguid_type);
		dest.writeString(aguid_des);
		dest.writeString(glevelurl);
		dest.writeTypedList(mlist);
		dest.writeTypedList(olist);
	}

	public static final Creator<AGInfoRsEntity> CREATOR = new Creator<AGInfoRsEntity>() {

		@Override
		public AGInfoRsEntity createFromParcel(Parcel source) {
			AGInfoRsEntity entity = new AGInfoRsEntity();
			entity.agname = source.readString();
			entity.agshortname = source.readString();
			entity.aglevel = source.readString();
			entity.agheadiconurl = source.readString();
			entity.agbhiconurl = source.readString();
			entity.agnotice = source.readString();
			entity.createtime = source.readString();
			entity.agofficercount = source.readString();
			entity.agmembercount = source.readString();
			entity.occroomcount = source.readString();
			entity.aguserid = source.readString();
			entity.agviceuserid = source.readString();
			entity.aguid_type = source.readString();
			entity.aguid_des = source.readString();
			entity.glevelurl = source.readString();
			entity.mlist = source.createTypedArrayList(NewAGMemberListRsEntity.CREATOR);
			entity.olist = source.createTypedArrayList(GetOccRoomListEntity.CREATOR);
			return entity;
		}

		@Override
		public AGInfoRsEntity[] newArray(int size) {
			return new AGInfoRsEntity[size];
		}
	};
}
