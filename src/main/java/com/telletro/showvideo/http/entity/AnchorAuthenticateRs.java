/*
 * Parcelable reply to the verification upload, holding only result and msg; the two strings are
 * written and read in the same order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 上传主播认证信息的返回结果
 */
public class AnchorAuthenticateRs implements Parcelable {
	public String result;
	public String msg;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
	}

	/**
	 * Rebuilds the reply by reading result before msg, which mirrors the order in writeToParcel.
	 */
	public static final Creator<AnchorAuthenticateRs> CREATOR = new Creator<AnchorAuthenticateRs>() {

		@Override
		public AnchorAuthenticateRs createFromParcel(Parcel source) {
			AnchorAuthenticateRs entity = new AnchorAuthenticateRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			return entity;
		}

		@Override
		public AnchorAuthenticateRs[] newArray(int size) {
			return new AnchorAuthenticateRs[size];
		}
	};
}
