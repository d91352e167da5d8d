/*
 * Holds name, url and content strings and writes them to a Parcel in that order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 守护特权说明
 */
public class GuardianExplain implements Parcelable {
	public String name;
	public String url;
	public String content;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(url);
		dest.writeString(content);
	}

	/**
	 * Reads the three strings in write order into a new instance. Each may be null, because
	 * writeString and readString carry null through.
	 */
	public static final Creator<GuardianExplain> CREATOR = new Creator<GuardianExplain>() {

		@Override
		public GuardianExplain createFromParcel(Parcel source) {
			GuardianExplain entity = new GuardianExplain();
			entity.name = source.readString();
			entity.url = source.readString();
			entity.content = source.readString();
			return entity;
		}

		@Override
		public GuardianExplain[] newArray(int size) {
			return new GuardianExplain[size];
		}
	};
}
