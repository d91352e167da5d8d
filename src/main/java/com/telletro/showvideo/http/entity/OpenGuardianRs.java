/*
 * Holds a server reply made of result and msg strings plus a nested OpenGuardianRsEntity key, and
 * makes it Parcelable so it can pass between Android components.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class OpenGuardianRs implements Parcelable {

	public String result;

	public String msg;

	public OpenGuardianRsEntity key;

	public static final Parcelable.Creator<OpenGuardianRs> CREATOR= new Creator<OpenGuardianRs>() {

		@Override
		public OpenGuardianRs[] newArray(int size) {

			return new OpenGuardianRs[size];
		}

		@Override
		public OpenGuardianRs createFromParcel(Parcel source) {
			OpenGuardianRs openGuardianRs= new OpenGuardianRs();

			// These reads must follow the order in writeToParcel, result before msg, because a
			// Parcel stores values by position, not by name.
			openGuardianRs.result = source.readString();

			openGuardianRs.msg = source.readString();

			return openGuardianRs;
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.result);

		dest.writeString(this.msg);
	}
}
