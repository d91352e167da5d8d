/*
 * Carries one calendar day of play records as five server-supplied strings and passes it between
 * components through a Parcel. A Parcel keeps no field names, so writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same order. A new field must go at the
 * same position in both methods. A null string is written as null and read back as null.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 挂机记录日历中的一天
 */
public class GetPlayRecordListEntity implements Parcelable {
	public String date;
	public String sign;
	public String istmonth;
	public String istoday;
	public String isvalidday;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(date);
		dest.writeString(sign);
		dest.writeString(istmonth);
		dest.writeString(istoday);
		dest.writeString(isvalidday);
	}

	public static final Creator<GetPlayRecordListEntity> CREATOR = new Creator<GetPlayRecordListEntity>() {

		@Override
		public GetPlayRecordListEntity createFromParcel(Parcel source) {
			GetPlayRecordListEntity entity = new GetPlayRecordListEntity();
			entity.date = source.readString();
			entity.sign = source.readString();
			entity.istmonth = source.readString();
			entity.istoday = source.readString();
			entity.isvalidday = source.readString();
			return entity;
		}

		@Override
		public GetPlayRecordListEntity[] newArray(int size) {
			return new GetPlayRecordListEntity[size];
		}
	};
}
