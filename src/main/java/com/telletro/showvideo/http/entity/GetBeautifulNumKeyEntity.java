/*
 * Holds the price and purchase details that GetBeautifulNumResult carries in its key field, as
 * seven strings moved through an Android Parcel by position.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 靓号的价格与购买信息（靓号搜索结果与推荐靓号的 key）
 */
public class GetBeautifulNumKeyEntity implements Parcelable {
	public String price;
	public String pricestyle;
	public String myGolddes;
	public String isbuy;
	/**
	 * sign also appears in GetBeautifulNumRq as a request field; here it is only a reply string
	 * carried through the Parcel.
	 */
	public String sign;
	public String title;
	public String content;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// createFromParcel reads price, pricestyle, myGolddes, isbuy, sign, title and content in
		// exactly this sequence, so a change to one list needs the same change in the other.
		dest.writeString(price);
		dest.writeString(pricestyle);
		dest.writeString(myGolddes);
		dest.writeString(isbuy);
		dest.writeString(sign);
		dest.writeString(title);
		dest.writeString(content);
	}

	public static final Creator<GetBeautifulNumKeyEntity> CREATOR = new Creator<GetBeautifulNumKeyEntity>() {

		@Override
		public GetBeautifulNumKeyEntity createFromParcel(Parcel source) {
			GetBeautifulNumKeyEntity entity = new GetBeautifulNumKeyEntity();
			entity.price = source.readString();
			entity.pricestyle = source.readString();
			entity.myGolddes = source.readString();
			entity.isbuy = source.readString();
			entity.sign = source.readString();
			entity.title = source.readString();
			entity.content = source.readString();
			return entity;
		}

		@Override
		public GetBeautifulNumKeyEntity[] newArray(int size) {
			return new GetBeautifulNumKeyEntity[size];
		}
	};
}
