/*
 * Parcelable reply to a special-number purchase: the result and msg strings plus a nested
 * BuyBeautifulNumKeyEntity written with writeParcelable.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 购买靓号的返回结果
 */
public class BuyBeautifulNumResult implements Parcelable {
	public String result;
	public String msg;
	public BuyBeautifulNumKeyEntity key;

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

	public static final Creator<BuyBeautifulNumResult> CREATOR = new Creator<BuyBeautifulNumResult>() {

		@Override
		public BuyBeautifulNumResult createFromParcel(Parcel source) {
			BuyBeautifulNumResult entity = new BuyBeautifulNumResult();
			entity.result = source.readString();
			entity.msg = source.readString();
			// The nested key is rebuilt with its own class loader. If none was written it comes
			// back null, so callers should test it before reading type.
			entity.key = source.readParcelable(BuyBeautifulNumKeyEntity.class.getClassLoader());
			return entity;
		}

		@Override
		public BuyBeautifulNumResult[] newArray(int size) {
			return new BuyBeautifulNumResult[size];
		}
	};
}
