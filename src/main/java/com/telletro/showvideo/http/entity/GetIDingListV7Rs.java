/*
 * Carries a result string, a message and a list of goods entries through a Parcel, writing the
 * three fields and reading them back in one fixed order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 一元云购开奖中列表
 */
public class GetIDingListV7Rs implements Parcelable {
	public String result;
	public String msg;
	public ArrayList<GetIDGoodsInfoEntity> list;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
		// A null list is written as a size of -1, so createTypedArrayList below gives back null
		// rather than an empty list.
		dest.writeTypedList(list);
	}

	public static final Creator<GetIDingListV7Rs> CREATOR = new Creator<GetIDingListV7Rs>() {

		@Override
		public GetIDingListV7Rs createFromParcel(Parcel source) {
			GetIDingListV7Rs entity = new GetIDingListV7Rs();
			entity.result = source.readString();
			entity.msg = source.readString();
			entity.list = source.createTypedArrayList(GetIDGoodsInfoEntity.CREATOR);
			return entity;
		}

		@Override
		public GetIDingListV7Rs[] newArray(int size) {
			return new GetIDingListV7Rs[size];
		}
	};
}
