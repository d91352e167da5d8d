/*
 * Extra data for the recharge page, a single shineurl string, parcelled as one string. It is the
 * nested key object of GetRechargeDesListRs and is restored there through readParcelable with this
 * class's loader.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 充值页的附加信息
 */
public class GetRechargeDesKeyEntity implements Parcelable {
	public String shineurl;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(shineurl);
	}

	public static final Creator<GetRechargeDesKeyEntity> CREATOR = new Creator<GetRechargeDesKeyEntity>() {

		@Override
		public GetRechargeDesKeyEntity createFromParcel(Parcel source) {
			GetRechargeDesKeyEntity entity = new GetRechargeDesKeyEntity();
			entity.shineurl = source.readString();
			return entity;
		}

		@Override
		public GetRechargeDesKeyEntity[] newArray(int size) {
			return new GetRechargeDesKeyEntity[size];
		}
	};
}
