/*
 * Holds the reply to a pending-member query: the result and msg strings and a list of
 * NewAGCheckMemberListRsEntity. The reply is copied through a Parcel, with the list written and
 * read as a typed list after the two strings.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 新主播组审核信息的应答
 */
public class NewAGCheckMemberListRs implements Parcelable {
	public String result;
	public String msg;
	public ArrayList<NewAGCheckMemberListRsEntity> memberlist;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
		// writeTypedList writes a count and then each entity's own fields. A null memberlist is
		// written as a marker that createTypedArrayList turns back into null.
		dest.writeTypedList(memberlist);
	}

	public static final Creator<NewAGCheckMemberListRs> CREATOR = new Creator<NewAGCheckMemberListRs>() {
		@Override
		public NewAGCheckMemberListRs createFromParcel(Parcel source) {
			NewAGCheckMemberListRs entity = new NewAGCheckMemberListRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			// NewAGCheckMemberListRsEntity.CREATOR rebuilds each element, so the element class's
			// read order governs this part of the Parcel.
			entity.memberlist = source.createTypedArrayList(NewAGCheckMemberListRsEntity.CREATOR);
			return entity;
		}

		@Override
		public NewAGCheckMemberListRs[] newArray(int size) {
			return new NewAGCheckMemberListRs[size];
		}
	};
}
