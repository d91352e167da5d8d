/*
 * Carries the anchor verification record through a Parcel: nine strings followed by a list of
 * picture entries. writeToParcel and createFromParcel walk the fields in one fixed order, type
 * through accountbank and then piclist. Adding or moving a field means changing both methods;
 * otherwise every later field is read into the wrong slot.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 主播认证信息：type 为 0 表示未认证
 */
public class AnchorAuthInfoRsKey implements Parcelable {
	public String type;
	public String name;
	public String cardid;
	public String phone;
	public String qq;
	public String rname;
	public String abank;
	public String branchbank;
	public String accountbank;
	public List<AnchorAuthInfoPicEntity> piclist;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(type);
		dest.writeString(name);
		dest.writeString(cardid);
		dest.writeString(phone);
		dest.writeString(qq);
		dest.writeString(rname);
		dest.writeString(abank);
		dest.writeString(branchbank);
		dest.writeString(accountbank);
		// Written last as a typed list, so it reads back through AnchorAuthInfoPicEntity.CREATOR.
		// A null list stays null after the round trip, and an empty list comes back empty.
		dest.writeTypedList(piclist);
	}

	public static final Creator<AnchorAuthInfoRsKey> CREATOR = new Creator<AnchorAuthInfoRsKey>() {

		@Override
		public AnchorAuthInfoRsKey createFromParcel(Parcel source) {
			AnchorAuthInfoRsKey entity = new AnchorAuthInfoRsKey();
			entity.type = source.readString();
			entity.name = source.readString();
			entity.cardid = source.readString();
			entity.phone = source.readString();
			entity.qq = source.readString();
			entity.rname = source.readString();
			entity.abank = source.readString();
			entity.branchbank = source.readString();
			entity.accountbank = source.readString();
			entity.piclist = source.createTypedArrayList(AnchorAuthInfoPicEntity.CREATOR);
			return entity;
		}

		@Override
		public AnchorAuthInfoRsKey[] newArray(int size) {
			return new AnchorAuthInfoRsKey[size];
		}
	};
}
