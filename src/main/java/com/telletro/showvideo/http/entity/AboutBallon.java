package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 房间里飘出的气球：x、y 为落点坐标
 */
public class AboutBallon implements Parcelable {
	public String type;
	public String newsign;
	public int x;
	public int y;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(type);
		dest.writeString(newsign);
		dest.writeInt(x);
		dest.writeInt(y);
	}

	public static final Creator<AboutBallon> CREATOR = new Creator<AboutBallon>() {

		@Override
		public AboutBallon createFromParcel(Parcel source) {
			AboutBallon entity = new AboutBallon();
			entity.type = source.readString();
			entity.newsign = source.readString();
			entity.x = source.readInt();
			entity.y = source.readInt();
			return entity;
		}

		@Override
		public AboutBallon[] newArray(int size) {
			return new AboutBallon[size];
		}
	};
}
