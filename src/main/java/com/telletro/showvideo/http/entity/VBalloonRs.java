/*
 * Holds the reply to the balloon request: result and msg as strings plus a VBalloonKeyEntity,
 * carried through a Parcel.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 虚拟气球的应答
 */
public class VBalloonRs implements Parcelable {
	public String result;
	public String msg;
	public VBalloonKeyEntity key;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
		// The nested key is written with its class name so readParcelable can rebuild it, and a
		// null key comes back as null.
		dest.writeParcelable(key, flags);
	}

	public static final Creator<VBalloonRs> CREATOR = new Creator<VBalloonRs>() {
		@Override
		public VBalloonRs createFromParcel(Parcel source) {
			VBalloonRs entity = new VBalloonRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			// The read order must mirror writeToParcel: result, msg, then key.
			entity.key = source.readParcelable(VBalloonKeyEntity.class.getClassLoader());
			return entity;
		}

		@Override
		public VBalloonRs[] newArray(int size) {
			return new VBalloonRs[size];
		}
	};
}
