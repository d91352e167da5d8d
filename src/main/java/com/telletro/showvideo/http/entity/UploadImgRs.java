/*
 * Holds a response with result, msg and path strings, and implements Parcelable.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class UploadImgRs implements Parcelable{
	public String result;
	public String msg;
	public String path;
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
	}

	@Override
	public int describeContents() {
		return 0;
	}
	public static final Creator<UploadImgRs> CREATOR = new Creator<UploadImgRs>() {

		@Override
		public UploadImgRs createFromParcel(Parcel source) {
			UploadImgRs entity = new UploadImgRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			return entity;
		}
		@Override
		public UploadImgRs[] newArray(int size) {
			return new UploadImgRs[size];
		}
	};

}
