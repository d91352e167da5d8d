/*
 * Carries six strings about stealth state and the stealth name, and moves them through a Parcel so
 * they can travel nested inside StealthSwitchRs.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 隐身状态和隐身昵称
 */
public class StealthEntity implements Parcelable {
	public String des;
	public String isonstealth;
	public String sign;
	public String stealthname;
	public String title;
	public String type;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order is des, isonstealth, sign, stealthname, title, type. createFromParcel
		// reads the same six in the same order, and any new field must go into both at the same
		// position.
		dest.writeString(des);
		dest.writeString(isonstealth);
		dest.writeString(sign);
		dest.writeString(stealthname);
		dest.writeString(title);
		dest.writeString(type);
	}

	public static final Creator<StealthEntity> CREATOR = new Creator<StealthEntity>() {
		@Override
		public StealthEntity createFromParcel(Parcel source) {
			StealthEntity entity = new StealthEntity();
			entity.des = source.readString();
			entity.isonstealth = source.readString();
			entity.sign = source.readString();
			entity.stealthname = source.readString();
			entity.title = source.readString();
			entity.type = source.readString();
			return entity;
		}

		@Override
		public StealthEntity[] newArray(int size) {
			return new StealthEntity[size];
		}
	};
}
