/*
 * One state label for a cloud-purchase item, holding bcolor and content, which are parcelled in
 * that order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 云购商品的一个状态标签
 */
public class SnatchTreasureState implements Parcelable {
	public String bcolor;
	public String content;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// bcolor stays a raw string. Nothing here parses or validates it, so readers receive
		// exactly what was written, null included.
		dest.writeString(bcolor);
		dest.writeString(content);
	}

	public static final Creator<SnatchTreasureState> CREATOR = new Creator<SnatchTreasureState>() {
		@Override
		public SnatchTreasureState createFromParcel(Parcel source) {
			SnatchTreasureState entity = new SnatchTreasureState();
			entity.bcolor = source.readString();
			entity.content = source.readString();
			return entity;
		}

		@Override
		public SnatchTreasureState[] newArray(int size) {
			return new SnatchTreasureState[size];
		}
	};
}
