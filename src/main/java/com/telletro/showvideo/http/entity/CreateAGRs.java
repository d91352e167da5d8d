/*
 * Holds the result and msg strings plus an optional CreateAGKeyEntity, and parcels them as one
 * unit so the nested entity travels with its outer response.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 创建行会的返回结果
 */
public class CreateAGRs implements Parcelable {
	public String result;
	public String msg;
	public CreateAGKeyEntity key;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
		// writeParcelable records the concrete class before the contents, so a null key is written
		// too and reads back as null; readParcelable needs the CreateAGKeyEntity class loader to
		// resolve that class.
		dest.writeParcelable(key, flags);
	}

	public static final Creator<CreateAGRs> CREATOR = new Creator<CreateAGRs>() {

		@Override
		public CreateAGRs createFromParcel(Parcel source) {
			CreateAGRs entity = new CreateAGRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			entity.key = source.readParcelable(CreateAGKeyEntity.class.getClassLoader());
			return entity;
		}

		@Override
		public CreateAGRs[] newArray(int size) {
			return new CreateAGRs[size];
		}
	};
}
