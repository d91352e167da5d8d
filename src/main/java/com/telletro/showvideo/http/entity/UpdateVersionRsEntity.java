/*
 * Holds the string fields of one version-check entry and moves them through an Android Parcel.
 * writeToParcel and createFromParcel share one fixed field sequence.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdateVersionRsEntity implements Parcelable{
	public String version;
	public String update;
	public String url;
	public String descri;
	public String paytype;
	public String isblack;
	public String islimit;
	public String isblackdes;

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes in the order version, update, url, descri, isblack, islimit, isblackdes.
	 * createFromParcel matches this one for one, so changing either side alone misassigns every
	 * later field.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(version);
		dest.writeString(update);
		dest.writeString(url);
		dest.writeString(descri);
		dest.writeString(isblack);
		dest.writeString(islimit);
		dest.writeString(isblackdes);
	}

	public static final Creator<UpdateVersionRsEntity> CREATOR = new Creator<UpdateVersionRsEntity>() {
		@Override
		public UpdateVersionRsEntity createFromParcel(Parcel source) {
			UpdateVersionRsEntity entity = new UpdateVersionRsEntity();
			entity.version = source.readString();
			entity.update = source.readString();
			entity.url = source.readString();
			entity.descri = source.readString();
			entity.isblack = source.readString();
			entity.islimit = source.readString();
			entity.isblackdes = source.readString();
			return entity;
		}
		@Override
		public UpdateVersionRsEntity[] newArray(int size) {
			return new UpdateVersionRsEntity[size];
		}
	};

}
