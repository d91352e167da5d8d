/*
 * Describes a guardian the user already holds in a room as five strings: guardianid,
 * gconstellatory, cname, type and content. They are written to a Parcel and restored from it in
 * exactly that order. The class is embedded as the key object of GetDefaultGuardianRs, so its
 * layout also sits inside that response's parcel.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户在该房间已开通的守护
 */
public class GetDefaultGuardianKeyEntity implements Parcelable {
	public String guardianid;
	public String gconstellatory;
	public String cname;
	/**
	 * Stored as raw text; no value range is enforced here.
	 */
	public String type;
	public String content;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(guardianid);
		dest.writeString(gconstellatory);
		dest.writeString(cname);
		dest.writeString(type);
		dest.writeString(content);
	}

	public static final Creator<GetDefaultGuardianKeyEntity> CREATOR = new Creator<GetDefaultGuardianKeyEntity>() {

		@Override
		public GetDefaultGuardianKeyEntity createFromParcel(Parcel source) {
			GetDefaultGuardianKeyEntity entity = new GetDefaultGuardianKeyEntity();
			entity.guardianid = source.readString();
			entity.gconstellatory = source.readString();
			entity.cname = source.readString();
			entity.type = source.readString();
			entity.content = source.readString();
			return entity;
		}

		@Override
		public GetDefaultGuardianKeyEntity[] newArray(int size) {
			return new GetDefaultGuardianKeyEntity[size];
		}
	};
}
