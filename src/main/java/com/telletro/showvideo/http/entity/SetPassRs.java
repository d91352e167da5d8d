/*
 * Reply to the change-password request, with result and msg parcelled as two strings in that
 * order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 修改密码的应答
 */
public class SetPassRs implements Parcelable {
	public String result;
	public String msg;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Reordering these writes without reordering the reads in CREATOR would swap result and
		// msg.
		dest.writeString(result);
		dest.writeString(msg);
	}

	public static final Creator<SetPassRs> CREATOR = new Creator<SetPassRs>() {
		@Override
		public SetPassRs createFromParcel(Parcel source) {
			SetPassRs entity = new SetPassRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			return entity;
		}

		@Override
		public SetPassRs[] newArray(int size) {
			return new SetPassRs[size];
		}
	};
}
