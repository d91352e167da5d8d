/*
 * Holds the single count value from a balloon reply and carries it through a Parcel.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 虚拟气球应答的内容
 */
public class VBalloonKeyEntity implements Parcelable {
	public String count;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The only field written, and the only one createFromParcel reads back; a null count
		// round-trips as null.
		dest.writeString(count);
	}

	public static final Creator<VBalloonKeyEntity> CREATOR = new Creator<VBalloonKeyEntity>() {
		@Override
		public VBalloonKeyEntity createFromParcel(Parcel source) {
			VBalloonKeyEntity entity = new VBalloonKeyEntity();
			entity.count = source.readString();
			return entity;
		}

		@Override
		public VBalloonKeyEntity[] newArray(int size) {
			return new VBalloonKeyEntity[size];
		}
	};
}
