/*
 * Holds a result, a msg and a list of SelectGuardianListEntity items, and writes them to a Parcel
 * in that order. CREATOR reads them back the same way, rebuilding each item with
 * SelectGuardianListEntity.CREATOR.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 我的守护列表的应答
 */
public class SelectGuardianListRs implements Parcelable {
	public String result;
	public String msg;
	public ArrayList<SelectGuardianListEntity> list;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
		// writeTypedList stores the size followed by each item. A null list is written as size -1,
		// which createTypedArrayList turns back into null rather than an empty list.
		dest.writeTypedList(list);
	}

	public static final Creator<SelectGuardianListRs> CREATOR = new Creator<SelectGuardianListRs>() {
		@Override
		public SelectGuardianListRs createFromParcel(Parcel source) {
			SelectGuardianListRs entity = new SelectGuardianListRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			entity.list = source.createTypedArrayList(SelectGuardianListEntity.CREATOR);
			return entity;
		}

		@Override
		public SelectGuardianListRs[] newArray(int size) {
			return new SelectGuardianListRs[size];
		}
	};
}
