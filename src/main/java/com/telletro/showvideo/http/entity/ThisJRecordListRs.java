/*
 * Holds a response made of a result string, a message and a list of ThisJRecordListRsEntity rows,
 * and implements Parcelable so it can pass through an Android Parcel.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ThisJRecordListRs implements Parcelable{
	public String result;
	public String msg;
	public ArrayList<ThisJRecordListRsEntity> list;
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes result and then msg; createFromParcel reads them back in that same order, so the two
	 * methods must always change together.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
	}

	public static final Creator<ThisJRecordListRs> CREATOR = new Creator<ThisJRecordListRs>() {

		@Override
		public ThisJRecordListRs createFromParcel(Parcel source) {
			ThisJRecordListRs entity = new ThisJRecordListRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			return entity;
		}
		@Override
		public ThisJRecordListRs[] newArray(int size) {
			return new ThisJRecordListRs[size];
		}
	};

}
