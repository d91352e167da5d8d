/*
 * One recharge amount band, from min to max, with gift descriptions for that band in html_ and hw_
 * forms and a carid, all kept as strings. Because min and max are strings, comparing them with an
 * entered amount means parsing them first. The seven fields are written and read in the same fixed
 * order, and GetRechargeDesListRs rebuilds its list from this CREATOR.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 充值金额区间对应的赠送说明
 */
public class GetRechargeDesListEntity implements Parcelable {
	public String min;
	public String max;
	public String html_mcdes;
	public String html_rddes;
	public String hw_mcdes;
	public String hw_rddes;
	public String carid;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(min);
		dest.writeString(max);
		dest.writeString(html_mcdes);
		dest.writeString(html_rddes);
		dest.writeString(hw_mcdes);
		dest.writeString(hw_rddes);
		dest.writeString(carid);
	}

	public static final Creator<GetRechargeDesListEntity> CREATOR = new Creator<GetRechargeDesListEntity>() {

		@Override
		public GetRechargeDesListEntity createFromParcel(Parcel source) {
			GetRechargeDesListEntity entity = new GetRechargeDesListEntity();
			entity.min = source.readString();
			entity.max = source.readString();
			entity.html_mcdes = source.readString();
			entity.html_rddes = source.readString();
			entity.hw_mcdes = source.readString();
			entity.hw_rddes = source.readString();
			entity.carid = source.readString();
			return entity;
		}

		@Override
		public GetRechargeDesListEntity[] newArray(int size) {
			return new GetRechargeDesListEntity[size];
		}
	};
}
