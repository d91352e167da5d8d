/*
 * Has no fields, so its parcelled form is empty and every unparcelled instance is a fresh default
 * object.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 上传手机信息的应答
 */
public class UpPinfoRsEntity implements Parcelable {

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Nothing is written, and createFromParcel reads nothing, which keeps the two sides in step.
	 * Any field added must be handled in both.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}

	public static final Creator<UpPinfoRsEntity> CREATOR = new Creator<UpPinfoRsEntity>() {
		@Override
		public UpPinfoRsEntity createFromParcel(Parcel source) {
			UpPinfoRsEntity entity = new UpPinfoRsEntity();
			return entity;
		}

		@Override
		public UpPinfoRsEntity[] newArray(int size) {
			return new UpPinfoRsEntity[size];
		}
	};
}
