/*
 * One recharge amount band, from min to max, stored as strings with a sign value for that band. It
 * is parcelled as min, max, sign and rebuilt in that order by the CREATOR that
 * GetRechargeDesListRs uses for its rlist.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 充值金额区间对应的折扣倍率
 */
public class GetRechargeDiscountRadio implements Parcelable {
	public String min;
	public String max;
	public String sign;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(min);
		dest.writeString(max);
		dest.writeString(sign);
	}

	public static final Creator<GetRechargeDiscountRadio> CREATOR = new Creator<GetRechargeDiscountRadio>() {

		@Override
		public GetRechargeDiscountRadio createFromParcel(Parcel source) {
			GetRechargeDiscountRadio entity = new GetRechargeDiscountRadio();
			entity.min = source.readString();
			entity.max = source.readString();
			entity.sign = source.readString();
			return entity;
		}

		@Override
		public GetRechargeDiscountRadio[] newArray(int size) {
			return new GetRechargeDiscountRadio[size];
		}
	};
}
