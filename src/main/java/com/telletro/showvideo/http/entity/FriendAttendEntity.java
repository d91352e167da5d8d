/*
 * Holds what a follow action returns: a first-follow flag, two level values, a count and a list of
 * AboutBallon entries. These travel through an Android Parcel, with the list sent as a typed list.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 关注成功后返回的信息：首次关注标记、等级变化和气球
 */
public class FriendAttendEntity implements Parcelable {
	public String isFAttention;
	public String d_clevel;
	public String d_blevel;
	public String brcount;
	public ArrayList<AboutBallon> blist;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(isFAttention);
		dest.writeString(d_clevel);
		dest.writeString(d_blevel);
		dest.writeString(brcount);
		// blist is written last, so it must also be read last. AboutBallon.CREATOR rebuilds each
		// element, and a null list comes back as null.
		dest.writeTypedList(blist);
	}

	public static final Creator<FriendAttendEntity> CREATOR = new Creator<FriendAttendEntity>() {

		@Override
		public FriendAttendEntity createFromParcel(Parcel source) {
			FriendAttendEntity entity = new FriendAttendEntity();
			entity.isFAttention = source.readString();
			entity.d_clevel = source.readString();
			entity.d_blevel = source.readString();
			entity.brcount = source.readString();
			entity.blist = source.createTypedArrayList(AboutBallon.CREATOR);
			return entity;
		}

		@Override
		public FriendAttendEntity[] newArray(int size) {
			return new FriendAttendEntity[size];
		}
	};
}
