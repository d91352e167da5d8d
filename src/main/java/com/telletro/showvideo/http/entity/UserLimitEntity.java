/*
 * Holds nine string fields of a user's limit settings and carries them through a Parcel.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 发言和开播的权限参数
 */
public class UserLimitEntity implements Parcelable {
	public String limit;
	public String privatedes;
	public String publicdes;
	public String sprivate;
	public String spublic;
	public String time;
	public String btime;
	public String bcount;
	public String banchattime;

	@Override
	public int describeContents() {
		// Returns 0 because none of the fields is a file descriptor.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The nine strings are written in declaration order, and createFromParcel must read them
		// in the same order. When adding a field, put it at the same position in both methods;
		// otherwise every later value shifts into the wrong field.
		dest.writeString(limit);
		dest.writeString(privatedes);
		dest.writeString(publicdes);
		dest.writeString(sprivate);
		dest.writeString(spublic);
		dest.writeString(time);
		dest.writeString(btime);
		dest.writeString(bcount);
		dest.writeString(banchattime);
	}

	public static final Creator<UserLimitEntity> CREATOR = new Creator<UserLimitEntity>() {
		@Override
		public UserLimitEntity createFromParcel(Parcel source) {
			UserLimitEntity entity = new UserLimitEntity();
			// Each readString takes the next string written, and a field written as null reads
			// back as null.
			entity.limit = source.readString();
			entity.privatedes = source.readString();
			entity.publicdes = source.readString();
			entity.sprivate = source.readString();
			entity.spublic = source.readString();
			entity.time = source.readString();
			entity.btime = source.readString();
			entity.bcount = source.readString();
			entity.banchattime = source.readString();
			return entity;
		}

		@Override
		public UserLimitEntity[] newArray(int size) {
			return new UserLimitEntity[size];
		}
	};
}
