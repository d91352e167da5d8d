/*
 * Carries one row of the type-filtered list as strings (groupid, the ag-prefixed values and agdes)
 * and copies them through an Android Parcel.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 行会列表的一项
 */
public class GetAGListByTypeRsEntity implements Parcelable {
	public String groupid;
	public String agname;
	public String agshortname;
	public String aglevel;
	public String agheadiconurl;
	public String agdes;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// These six writes define the layout that createFromParcel reads back. A new field must be
		// appended at the same position in both methods, or every later field shifts by one.
		dest.writeString(groupid);
		dest.writeString(agname);
		dest.writeString(agshortname);
		dest.writeString(aglevel);
		dest.writeString(agheadiconurl);
		dest.writeString(agdes);
	}

	public static final Creator<GetAGListByTypeRsEntity> CREATOR = new Creator<GetAGListByTypeRsEntity>() {

		@Override
		public GetAGListByTypeRsEntity createFromParcel(Parcel source) {
			GetAGListByTypeRsEntity entity = new GetAGListByTypeRsEntity();
			entity.groupid = source.readString();
			entity.agname = source.readString();
			entity.agshortname = source.readString();
			entity.aglevel = source.readString();
			entity.agheadiconurl = source.readString();
			entity.agdes = source.readString();
			return entity;
		}

		@Override
		public GetAGListByTypeRsEntity[] newArray(int size) {
			return new GetAGListByTypeRsEntity[size];
		}
	};
}
