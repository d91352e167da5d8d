/*
 * Goods information response with result, msg and one nested GetIDGoodsInfoEntity as key, passed
 * through a Parcel in that order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一元云购 商品信息
 */
public class GetIDGoodsInfoRs implements Parcelable {
	public String result;
	public String msg;
	public GetIDGoodsInfoEntity key;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
		// The nested entity is written with its class name first, which readParcelable uses to
		// find its CREATOR; a null key reads back as null.
		dest.writeParcelable(key, flags);
	}

	public static final Creator<GetIDGoodsInfoRs> CREATOR = new Creator<GetIDGoodsInfoRs>() {

		@Override
		public GetIDGoodsInfoRs createFromParcel(Parcel source) {
			GetIDGoodsInfoRs entity = new GetIDGoodsInfoRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			entity.key = source.readParcelable(GetIDGoodsInfoEntity.class.getClassLoader());
			return entity;
		}

		@Override
		public GetIDGoodsInfoRs[] newArray(int size) {
			return new GetIDGoodsInfoRs[size];
		}
	};
}
