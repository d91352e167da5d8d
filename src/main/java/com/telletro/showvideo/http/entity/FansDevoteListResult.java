/*
 * Wraps the fan ranking reply (result, msg and a list of FansDevoteEntity) as a Parcelable so it
 * can be passed between Android components.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 粉丝贡献榜的返回结果
 */
public class FansDevoteListResult implements Parcelable {
	public String result;
	public String msg;
	public List<FansDevoteEntity> list;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
		// writeTypedList writes a count and then each element without its class name, which is why
		// reading needs FansDevoteEntity.CREATOR; a null list is written as -1 and reads back as
		// null.
		dest.writeTypedList(list);
	}

	public static final Creator<FansDevoteListResult> CREATOR = new Creator<FansDevoteListResult>() {

		@Override
		public FansDevoteListResult createFromParcel(Parcel source) {
			FansDevoteListResult entity = new FansDevoteListResult();
			entity.result = source.readString();
			entity.msg = source.readString();
			entity.list = source.createTypedArrayList(FansDevoteEntity.CREATOR);
			return entity;
		}

		@Override
		public FansDevoteListResult[] newArray(int size) {
			return new FansDevoteListResult[size];
		}
	};
}
