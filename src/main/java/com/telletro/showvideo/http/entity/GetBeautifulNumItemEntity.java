/*
 * Carries one item of a list reply (title, content, type and prettycode, all strings) through an
 * Android Parcel.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 靓号信息列表的一项
 */
public class GetBeautifulNumItemEntity implements Parcelable {
	public String title;
	public String content;
	public String type;
	public String prettycode;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// These four writes set the layout that createFromParcel reads back. GetBeautifulNumResult
		// rebuilds its list through this class's CREATOR, so both methods must stay in step.
		dest.writeString(title);
		dest.writeString(content);
		dest.writeString(type);
		dest.writeString(prettycode);
	}

	public static final Creator<GetBeautifulNumItemEntity> CREATOR = new Creator<GetBeautifulNumItemEntity>() {

		@Override
		public GetBeautifulNumItemEntity createFromParcel(Parcel source) {
			GetBeautifulNumItemEntity entity = new GetBeautifulNumItemEntity();
			entity.title = source.readString();
			entity.content = source.readString();
			entity.type = source.readString();
			entity.prettycode = source.readString();
			return entity;
		}

		@Override
		public GetBeautifulNumItemEntity[] newArray(int size) {
			return new GetBeautifulNumItemEntity[size];
		}
	};
}
