/*
 * Lucky ranking response with result, msg and a typed list of LastlotteryListRsEntity items,
 * written to and read from a Parcel in that order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 一元云购幸运排行
 */
public class GetIDSoonListRs implements Parcelable {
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

	public static final Creator<GetIDSoonListRs> CREATOR = new Creator<GetIDSoonListRs>() {

		@Override
		public GetIDSoonListRs createFromParcel(Parcel source) {
			GetIDSoonListRs entity = new GetIDSoonListRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			// Rebuilt through LastlotteryListRsEntity.CREATOR; a list written as null comes back
			// null, and an empty one comes back as an empty ArrayList.
			entity.list = source.createTypedArrayList(LastlotteryListRsEntity.CREATOR);
			return entity;
		}

		@Override
		public GetIDSoonListRs[] newArray(int size) {
			return new GetIDSoonListRs[size];
		}
	};
}
