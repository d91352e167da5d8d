/*
 * Holds five strings for one list entry (cname, gconstellatory, guardianid, isopenfull and type)
 * and serializes them to a Parcel. SelectGuardianListRs keeps these entries in its list and
 * rebuilds them through this class's CREATOR.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一个守护（星座）
 */
public class SelectGuardianListEntity implements Parcelable {
	public String cname;
	public String gconstellatory;
	public String guardianid;
	public String isopenfull;
	public String type;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order cname, gconstellatory, guardianid, isopenfull, type must match the reads
		// below.
		dest.writeString(cname);
		dest.writeString(gconstellatory);
		dest.writeString(guardianid);
		dest.writeString(isopenfull);
		dest.writeString(type);
	}

	/**
	 * SelectGuardianListRs passes this CREATOR to createTypedArrayList, so it is called once per
	 * list element. Each call must consume exactly five strings, or the later elements become
	 * misaligned.
	 */
	public static final Creator<SelectGuardianListEntity> CREATOR = new Creator<SelectGuardianListEntity>() {
		@Override
		public SelectGuardianListEntity createFromParcel(Parcel source) {
			SelectGuardianListEntity entity = new SelectGuardianListEntity();
			entity.cname = source.readString();
			entity.gconstellatory = source.readString();
			entity.guardianid = source.readString();
			entity.isopenfull = source.readString();
			entity.type = source.readString();
			return entity;
		}

		@Override
		public SelectGuardianListEntity[] newArray(int size) {
			return new SelectGuardianListEntity[size];
		}
	};
}
