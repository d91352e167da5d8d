package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 公会待审核数量：ccount 待审核成员数，acount 待处理事务数
 */
public class AGCheckCountRsEntity implements Parcelable {
	public String result;
	public String msg;
	public String ccount;
	public String acount;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
		dest.writeString(ccount);
		dest.writeString(acount);
	}

	public static final Creator<AGCheckCountRsEntity> CREATOR = new Creator<AGCheckCountRsEntity>() {

		@Override
		public AGCheckCountRsEntity createFromParcel(Parcel source) {
			AGCheckCountRsEntity entity = new AGCheckCountRsEntity();
			entity.result = source.readString();
			entity.msg = source.readString();
			entity.ccount = source.readString();
			entity.acount = source.readString();
			return entity;
		}

		@Override
		public AGCheckCountRsEntity[] newArray(int size) {
			return new AGCheckCountRsEntity[size];
		}
	};
}
