/*
 * Holds the result, msg and a list of code strings for one item, and copies them through a Parcel
 * in a fixed order. createFromParcel reads back that same order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 一元云购 我的夺宝号码列表
 */
public class MyIDCodeListRs implements Parcelable {
	public String result;
	public String msg;
	public ArrayList<String> list;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
		// writeStringList and createStringArrayList pair up: a null list reads back as null, and
		// an empty list reads back as an empty ArrayList.
		dest.writeStringList(list);
	}

	public static final Creator<MyIDCodeListRs> CREATOR = new Creator<MyIDCodeListRs>() {
		@Override
		public MyIDCodeListRs createFromParcel(Parcel source) {
			MyIDCodeListRs entity = new MyIDCodeListRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			entity.list = source.createStringArrayList();
			return entity;
		}

		@Override
		public MyIDCodeListRs[] newArray(int size) {
			return new MyIDCodeListRs[size];
		}
	};
}
