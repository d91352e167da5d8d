/*
 * Holds the reply to a member-list query: the result and msg strings followed by a typed list of
 * NewAGMemberListRsEntity, all carried through a Parcel in that order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 新主播组成员列表的应答
 */
public class NewAGMemberListRs implements Parcelable {
	public String result;
	public String msg;
	public ArrayList<NewAGMemberListRsEntity> memberlist;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
		dest.writeTypedList(memberlist);
	}

	public static final Creator<NewAGMemberListRs> CREATOR = new Creator<NewAGMemberListRs>() {
		@Override
		public NewAGMemberListRs createFromParcel(Parcel source) {
			NewAGMemberListRs entity = new NewAGMemberListRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			// Each element is rebuilt by NewAGMemberListRsEntity.CREATOR. A null memberlist that
			// was written comes back as null.
			entity.memberlist = source.createTypedArrayList(NewAGMemberListRsEntity.CREATOR);
			return entity;
		}

		@Override
		public NewAGMemberListRs[] newArray(int size) {
			return new NewAGMemberListRs[size];
		}
	};
}
