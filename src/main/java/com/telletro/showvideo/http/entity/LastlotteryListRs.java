/*
 * Holds the reply listing past draws: result, message and a list of LastlotteryListRsEntity
 * records, written to and read from a Parcel in that order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 云购往期开奖列表的应答
 */
public class LastlotteryListRs implements Parcelable {
	public String result;
	public String msg;
	public ArrayList<LastlotteryListRsEntity> list;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
		dest.writeTypedList(list);
	}

	public static final Creator<LastlotteryListRs> CREATOR = new Creator<LastlotteryListRs>() {
		@Override
		public LastlotteryListRs createFromParcel(Parcel source) {
			LastlotteryListRs entity = new LastlotteryListRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			// Returns null, not an empty list, when a null list was written, so callers must check
			// for null before iterating.
			entity.list = source.createTypedArrayList(LastlotteryListRsEntity.CREATOR);
			return entity;
		}

		@Override
		public LastlotteryListRs[] newArray(int size) {
			return new LastlotteryListRs[size];
		}
	};
}
