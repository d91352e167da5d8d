/*
 * Response for the draw-in-progress list, carrying just result and msg through a Parcel; the two
 * strings are written and read in the same order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一元云购 开奖中列表
 */
public class GetIDGoodsListRs implements Parcelable {
	public String result;
	public String msg;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
	}

	public static final Creator<GetIDGoodsListRs> CREATOR = new Creator<GetIDGoodsListRs>() {

		@Override
		public GetIDGoodsListRs createFromParcel(Parcel source) {
			GetIDGoodsListRs entity = new GetIDGoodsListRs();
			// A null written for either field reads back as null.
			entity.result = source.readString();
			entity.msg = source.readString();
			return entity;
		}

		@Override
		public GetIDGoodsListRs[] newArray(int size) {
			return new GetIDGoodsListRs[size];
		}
	};
}
