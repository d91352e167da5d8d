/*
 * One segment of an animation path: x, y, w, time, alpha and wtype are kept as strings, and type
 * selects the segment's phase. The seven fields cross a Parcel as strings in declaration order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 动画轨迹的一段：type 1 进场、2 停留、3 离场
 */
public class AnimTrailEntity implements Parcelable {
	public String type;
	public String x;
	public String y;
	public String w;
	public String time;
	public String alpha;
	/**
	 * Every value is a string, so any numeric use must parse it first; a null value stays null
	 * across the Parcel round trip.
	 */
	public String wtype;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(type);
		dest.writeString(x);
		dest.writeString(y);
		dest.writeString(w);
		dest.writeString(time);
		dest.writeString(alpha);
		dest.writeString(wtype);
	}

	public static final Creator<AnimTrailEntity> CREATOR = new Creator<AnimTrailEntity>() {

		@Override
		public AnimTrailEntity createFromParcel(Parcel source) {
			AnimTrailEntity entity = new AnimTrailEntity();
			entity.type = source.readString();
			entity.x = source.readString();
			entity.y = source.readString();
			entity.w = source.readString();
			entity.time = source.readString();
			entity.alpha = source.readString();
			entity.wtype = source.readString();
			return entity;
		}

		@Override
		public AnimTrailEntity[] newArray(int size) {
			return new AnimTrailEntity[size];
		}
	};
}
