/*
 * Holds one picture URL from the anchor verification data and moves it through a Parcel as a
 * single string.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 主播认证上传的图片
 */
public class AnchorAuthInfoPicEntity implements Parcelable {
	public String purl;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(purl);
	}

	/**
	 * AnchorAuthInfoRsKey passes this CREATOR to createTypedArrayList to rebuild its piclist;
	 * nullness of purl survives the round trip.
	 */
	public static final Creator<AnchorAuthInfoPicEntity> CREATOR = new Creator<AnchorAuthInfoPicEntity>() {

		@Override
		public AnchorAuthInfoPicEntity createFromParcel(Parcel source) {
			AnchorAuthInfoPicEntity entity = new AnchorAuthInfoPicEntity();
			entity.purl = source.readString();
			return entity;
		}

		@Override
		public AnchorAuthInfoPicEntity[] newArray(int size) {
			return new AnchorAuthInfoPicEntity[size];
		}
	};
}
