/*
 * Reply to the recharge description query: result and msg, a GetRechargeDesKeyEntity with page
 * extras, the band descriptions in list, and the discount bands in rlist.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 充值描述列表
 */
public class GetRechargeDesListRs implements Parcelable {
	public String result;
	public String msg;
	public GetRechargeDesKeyEntity key;
	public List<GetRechargeDesListEntity> list;
	public List<GetRechargeDiscountRadio> rlist;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
		// The key is written with its class name, so it is read with readParcelable. The two lists
		// are written with their sizes only and read with the CREATOR of each element type. list
		// must come before rlist on both sides, because their elements have different field counts
		// and a swap would misread the data.
		dest.writeParcelable(key, flags);
		dest.writeTypedList(list);
		dest.writeTypedList(rlist);
	}

	public static final Creator<GetRechargeDesListRs> CREATOR = new Creator<GetRechargeDesListRs>() {

		@Override
		public GetRechargeDesListRs createFromParcel(Parcel source) {
			GetRechargeDesListRs entity = new GetRechargeDesListRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			entity.key = source.readParcelable(GetRechargeDesKeyEntity.class.getClassLoader());
			entity.list = source.createTypedArrayList(GetRechargeDesListEntity.CREATOR);
			entity.rlist = source.createTypedArrayList(GetRechargeDiscountRadio.CREATOR);
			return entity;
		}

		@Override
		public GetRechargeDesListRs[] newArray(int size) {
			return new GetRechargeDesListRs[size];
		}
	};
}
