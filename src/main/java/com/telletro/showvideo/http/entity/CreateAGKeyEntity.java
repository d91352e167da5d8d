/*
 * Carries the nine string fields from groupid to agtype that the server returns for a newly
 * created group. It is Parcelable so the data can be handed between Android components and kept
 * inside CreateAGRs.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 新建行会的信息，写回本地登录信息
 */
public class CreateAGKeyEntity implements Parcelable {
	public String groupid;
	public String aglevel;
	public String agname;
	public String agshortname;
	public String agvalue;
	public String mypositon;
	public String mypositonname;
	public String isreceive;
	public String agtype;

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * All nine strings are written in declaration order; createFromParcel must read them in
	 * exactly this order, because a mismatch does not fail but silently shifts values into the
	 * wrong fields.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(groupid);
		dest.writeString(aglevel);
		dest.writeString(agname);
		dest.writeString(agshortname);
		dest.writeString(agvalue);
		dest.writeString(mypositon);
		dest.writeString(mypositonname);
		dest.writeString(isreceive);
		dest.writeString(agtype);
	}

	/**
	 * Rebuilds an instance through the no-argument constructor using the same field order as
	 * writeToParcel; null strings come back as null.
	 */
	public static final Creator<CreateAGKeyEntity> CREATOR = new Creator<CreateAGKeyEntity>() {

		@Override
		public CreateAGKeyEntity createFromParcel(Parcel source) {
			CreateAGKeyEntity entity = new CreateAGKeyEntity();
			entity.groupid = source.readString();
			entity.aglevel = source.readString();
			entity.agname = source.readString();
			entity.agshortname = source.readString();
			entity.agvalue = source.readString();
			entity.mypositon = source.readString();
			entity.mypositonname = source.readString();
			entity.isreceive = source.readString();
			entity.agtype = source.readString();
			return entity;
		}

		@Override
		public CreateAGKeyEntity[] newArray(int size) {
			return new CreateAGKeyEntity[size];
		}
	};
}
