/*
 * Response holding a result code, a message and a list of purchasable cars, carried between
 * Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel must handle the
 * same fields in the same order: result, then msg, then the typed list.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 四大坐骑车辆列表
 */
public class GetBuyCarListRs implements Parcelable {
	public String result;
	public String msg;
	public List<GetBuyCarListRsEntity> list;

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

	public static final Creator<GetBuyCarListRs> CREATOR = new Creator<GetBuyCarListRs>() {

		@Override
		public GetBuyCarListRs createFromParcel(Parcel source) {
			GetBuyCarListRs entity = new GetBuyCarListRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			// A list written as null is stored as a -1 count, so in that case this yields null
			// rather than an empty list.
			entity.list = source.createTypedArrayList(GetBuyCarListRsEntity.CREATOR);
			return entity;
		}

		@Override
		public GetBuyCarListRs[] newArray(int size) {
			return new GetBuyCarListRs[size];
		}
	};
}
