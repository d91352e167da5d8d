/*
 * Reply to the set-avatar request, with result and msg strings parcelled in that order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 设置头像的应答
 */
public class SetHeadImgRs implements Parcelable {
	public String result;
	public String msg;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// createFromParcel reads in exactly this sequence, so both sides must change together.
		dest.writeString(result);
		dest.writeString(msg);
	}

	public static final Creator<SetHeadImgRs> CREATOR = new Creator<SetHeadImgRs>() {
		@Override
		public SetHeadImgRs createFromParcel(Parcel source) {
			SetHeadImgRs entity = new SetHeadImgRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			return entity;
		}

		@Override
		public SetHeadImgRs[] newArray(int size) {
			return new SetHeadImgRs[size];
		}
	};
}
