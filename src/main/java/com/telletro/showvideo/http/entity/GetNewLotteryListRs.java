/*
 * Carries a result, a message and a list of lottery entries through a Parcel; the entries are
 * written and rebuilt by their own CREATOR.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 开奖结果列表（我的门票记录也用它）
 */
public class GetNewLotteryListRs implements Parcelable {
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
		// A null list is written as a count of -1, and an empty list as a count of 0.
		dest.writeTypedList(list);
	}

	public static final Creator<GetNewLotteryListRs> CREATOR = new Creator<GetNewLotteryListRs>() {

		@Override
		public GetNewLotteryListRs createFromParcel(Parcel source) {
			GetNewLotteryListRs entity = new GetNewLotteryListRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			// The count written above decides the outcome: -1 gives null, 0 gives an empty
			// ArrayList, otherwise each entry is built by LastlotteryListRsEntity.CREATOR.
			entity.list = source.createTypedArrayList(LastlotteryListRsEntity.CREATOR);
			return entity;
		}

		@Override
		public GetNewLotteryListRs[] newArray(int size) {
			return new GetNewLotteryListRs[size];
		}
	};
}
