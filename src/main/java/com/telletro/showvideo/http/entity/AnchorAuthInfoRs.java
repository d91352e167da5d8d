/*
 * Parcelable reply to the verification-info request. Both sides handle the fields in this order:
 * result, msg, then the nested AnchorAuthInfoRsKey.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 获取主播认证信息的返回结果
 */
public class AnchorAuthInfoRs implements Parcelable {
	public String result;
	public String msg;
	public AnchorAuthInfoRsKey key;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
		dest.writeParcelable(key, flags);
	}

	public static final Creator<AnchorAuthInfoRs> CREATOR = new Creator<AnchorAuthInfoRs>() {

		@Override
		public AnchorAuthInfoRs createFromParcel(Parcel source) {
			AnchorAuthInfoRs entity = new AnchorAuthInfoRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			// The class loader lets readParcelable resolve AnchorAuthInfoRsKey from the class name
			// that writeParcelable stored. If the key was null it reads back null, so check it
			// before reading its type.
			entity.key = source.readParcelable(AnchorAuthInfoRsKey.class.getClassLoader());
			return entity;
		}

		@Override
		public AnchorAuthInfoRs[] newArray(int size) {
			return new AnchorAuthInfoRs[size];
		}
	};
}
