/*
 * Holds the reply to a group-buy join: result, message, type, des and a JoinIDGoodsRsEntity with
 * the join details, written to and read from a Parcel in that fixed order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一元云购报名的应答
 */
public class JoinIDGoodsRs implements Parcelable {
	public String result;
	public String msg;
	public String type;
	public String des;
	public JoinIDGoodsRsEntity key;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
		dest.writeString(type);
		dest.writeString(des);
		dest.writeParcelable(key, flags);
	}

	public static final Creator<JoinIDGoodsRs> CREATOR = new Creator<JoinIDGoodsRs>() {
		@Override
		public JoinIDGoodsRs createFromParcel(Parcel source) {
			JoinIDGoodsRs entity = new JoinIDGoodsRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			entity.type = source.readString();
			entity.des = source.readString();
			// The nested entity is rebuilt through its own CREATOR, found with its class loader,
			// and is null if none was written.
			entity.key = source.readParcelable(JoinIDGoodsRsEntity.class.getClassLoader());
			return entity;
		}

		@Override
		public JoinIDGoodsRs[] newArray(int size) {
			return new JoinIDGoodsRs[size];
		}
	};
}
