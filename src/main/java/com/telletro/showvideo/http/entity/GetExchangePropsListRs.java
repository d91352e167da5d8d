/*
 * Exchange prop list response: a result code, a message, seven string fields about discounts,
 * counts and the user's points, then the typed list of props. writeToParcel and createFromParcel
 * walk the same ten-step sequence. The nine strings come first and the list last, so the list is
 * always the final block in the parcel.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 兑换道具列表
 */
public class GetExchangePropsListRs implements Parcelable {
	public String result;
	public String msg;
	public String discount;
	public String discountdes;
	/**
	 * All discount and count values are strings, so callers must parse them before computing with
	 * them.
	 */
	public String pdiscount;
	public String pcount;
	public String pcountdes;
	public String pcardcount;
	public String myIntegral;
	public List<GetExchangePropsListEntity> list;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
		dest.writeString(discount);
		dest.writeString(discountdes);
		dest.writeString(pdiscount);
		dest.writeString(pcount);
		dest.writeString(pcountdes);
		dest.writeString(pcardcount);
		dest.writeString(myIntegral);
		dest.writeTypedList(list);
	}

	public static final Creator<GetExchangePropsListRs> CREATOR = new Creator<GetExchangePropsListRs>() {

		@Override
		public GetExchangePropsListRs createFromParcel(Parcel source) {
			GetExchangePropsListRs entity = new GetExchangePropsListRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			entity.discount = source.readString();
			entity.discountdes = source.readString();
			entity.pdiscount = source.readString();
			entity.pcount = source.readString();
			entity.pcountdes = source.readString();
			entity.pcardcount = source.readString();
			entity.myIntegral = source.readString();
			// A list written as null comes back as null here, not as an empty list.
			entity.list = source.createTypedArrayList(GetExchangePropsListEntity.CREATOR);
			return entity;
		}

		@Override
		public GetExchangePropsListRs[] newArray(int size) {
			return new GetExchangePropsListRs[size];
		}
	};
}
