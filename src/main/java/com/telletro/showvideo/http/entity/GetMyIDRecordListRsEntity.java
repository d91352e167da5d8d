/*
 * Describes one participation record with eight string fields, including counts, a time and a
 * status, and carries them through a Parcel with no names, only in a fixed order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 我的参与记录的一项
 */
public class GetMyIDRecordListRsEntity implements Parcelable {
	public String sku;
	/**
	 * pcount and jcount are held as text; no conversion or range check happens in this class.
	 */
	public String pcount;
	public String goodsname;
	public String goodspic;
	public String jcount;
	public String newtime;
	public String status;
	public String type;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(sku);
		dest.writeString(pcount);
		dest.writeString(goodsname);
		dest.writeString(goodspic);
		dest.writeString(jcount);
		dest.writeString(newtime);
		dest.writeString(status);
		// type is written last; any new field must be added both here and in createFromParcel at
		// the same position.
		dest.writeString(type);
	}

	public static final Creator<GetMyIDRecordListRsEntity> CREATOR = new Creator<GetMyIDRecordListRsEntity>() {

		@Override
		public GetMyIDRecordListRsEntity createFromParcel(Parcel source) {
			GetMyIDRecordListRsEntity entity = new GetMyIDRecordListRsEntity();
			// The eight reads repeat the write order of writeToParcel exactly; swapping two lines
			// would put, for example, goodsname into sku without any error being raised.
			entity.sku = source.readString();
			entity.pcount = source.readString();
			entity.goodsname = source.readString();
			entity.goodspic = source.readString();
			entity.jcount = source.readString();
			entity.newtime = source.readString();
			entity.status = source.readString();
			entity.type = source.readString();
			return entity;
		}

		@Override
		public GetMyIDRecordListRsEntity[] newArray(int size) {
			return new GetMyIDRecordListRsEntity[size];
		}
	};
}
