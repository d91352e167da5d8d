/*
 * One payment option held as four strings, type, name, url and select, parcelled and restored in
 * that order so it can be passed between components. select is kept as a string, so code that
 * treats it as a flag has to compare its text. Any new field must be added at the same position in
 * both parcel methods.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 支付方式
 */
public class GetRechargePayTypetEntity implements Parcelable {
	public String type;
	public String name;
	public String url;
	public String select;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(type);
		dest.writeString(name);
		dest.writeString(url);
		dest.writeString(select);
	}

	public static final Creator<GetRechargePayTypetEntity> CREATOR = new Creator<GetRechargePayTypetEntity>() {

		@Override
		public GetRechargePayTypetEntity createFromParcel(Parcel source) {
			GetRechargePayTypetEntity entity = new GetRechargePayTypetEntity();
			entity.type = source.readString();
			entity.name = source.readString();
			entity.url = source.readString();
			entity.select = source.readString();
			return entity;
		}

		@Override
		public GetRechargePayTypetEntity[] newArray(int size) {
			return new GetRechargePayTypetEntity[size];
		}
	};
}
