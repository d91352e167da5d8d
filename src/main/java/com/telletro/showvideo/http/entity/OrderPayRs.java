/*
 * Reply to a pay request made of result, msg and a nested OrderPayEntity key, Parcelable so it can
 * be passed between Android components.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 去付款时的返回实体
 * 
 */
public class OrderPayRs implements Parcelable{

	public String result;

	public String msg;

	public OrderPayEntity key;


	public static final Parcelable.Creator<OrderPayRs> CREATOR = new Parcelable.Creator<OrderPayRs>() {

		public OrderPayRs createFromParcel(Parcel source) {
			OrderPayRs payRs = new OrderPayRs();
			// Reads result and then msg, the same order in which writeToParcel writes them.
			payRs.result = source.readString();
			payRs.msg = source.readString();
			return payRs;
		}

		public OrderPayRs[] newArray(int size) {
			return new OrderPayRs[size];
		}

	};
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
	}
}
