/*
 * Holds the details returned after joining a group-buy item, such as counts, balances, a reward
 * code and a status, all as strings. writeToParcel writes the fourteen fields in alphabetical
 * order and CREATOR reads them back in the same order, so any field added later must go into both
 * methods at the same position.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一元云购报名结果
 */
public class JoinIDGoodsRsEntity implements Parcelable {
	/**
	 * Count-like and balance values are strings, so code that parses them as numbers has to cope
	 * with null or non-numeric text.
	 */
	public String count;
	public String d_content;
	public String d_title;
	public String difference;
	public String goodsdes;
	public String idcount;
	public String myGold;
	public String myIntegral;
	public String ordertype;
	public String pcount;
	public String ratio;
	public String rewardcode;
	public String status;
	public String total;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order count, d_content, d_title, difference, goodsdes, idcount, myGold,
		// myIntegral, ordertype, pcount, ratio, rewardcode, status, total must match the reads in
		// createFromParcel.
		dest.writeString(count);
		dest.writeString(d_content);
		dest.writeString(d_title);
		dest.writeString(difference);
		dest.writeString(goodsdes);
		dest.writeString(idcount);
		dest.writeString(myGold);
		dest.writeString(myIntegral);
		dest.writeString(ordertype);
		dest.writeString(pcount);
		dest.writeString(ratio);
		dest.writeString(rewardcode);
		dest.writeString(status);
		dest.writeString(total);
	}

	public static final Creator<JoinIDGoodsRsEntity> CREATOR = new Creator<JoinIDGoodsRsEntity>() {
		@Override
		public JoinIDGoodsRsEntity createFromParcel(Parcel source) {
			JoinIDGoodsRsEntity entity = new JoinIDGoodsRsEntity();
			// All fields are plain strings, so a read out of order gives no error; the value
			// simply lands in the wrong field.
			entity.count = source.readString();
			entity.d_content = source.readString();
			entity.d_title = source.readString();
			entity.difference = source.readString();
			entity.goodsdes = source.readString();
			entity.idcount = source.readString();
			entity.myGold = source.readString();
			entity.myIntegral = source.readString();
			entity.ordertype = source.readString();
			entity.pcount = source.readString();
			entity.ratio = source.readString();
			entity.rewardcode = source.readString();
			entity.status = source.readString();
			entity.total = source.readString();
			return entity;
		}

		@Override
		public JoinIDGoodsRsEntity[] newArray(int size) {
			return new JoinIDGoodsRsEntity[size];
		}
	};
}
