/*
 * Carries eleven string fields of a reply nested under OpenGuardianRs.key and makes them
 * Parcelable. writeToParcel writes every field as a string in declaration order, and
 * CREATOR.createFromParcel builds a fresh instance by reading them back in that same order, so the
 * two lists must change together.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class OpenGuardianRsEntity implements Parcelable {

	public String status;

	public String role;

	public String userid;

	public String username;

	public String iskeeppay;

	public String type;

	public String time;

	public String myGold;

	public String reward;

	public String d_clevel;

	public String guardanimiinfo;

	public static final Parcelable.Creator<OpenGuardianRsEntity> CREATOR= new Creator<OpenGuardianRsEntity>() {

		@Override
		public OpenGuardianRsEntity[] newArray(int size) {

			return new OpenGuardianRsEntity[size];
		}

		@Override
		public OpenGuardianRsEntity createFromParcel(Parcel source) {
			OpenGuardianRsEntity openGuardianRsEntity= new OpenGuardianRsEntity();

			// Each readString takes the next value that was written, so moving one line shifts
			// every later field; for example, swapping the role and userid reads would put the
			// user id into role.
			openGuardianRsEntity.status = source.readString();

			openGuardianRsEntity.role = source.readString();

			openGuardianRsEntity.userid = source.readString();

			openGuardianRsEntity.username = source.readString();

			openGuardianRsEntity.iskeeppay = source.readString();

			openGuardianRsEntity.type = source.readString();

			openGuardianRsEntity.time = source.readString();

			openGuardianRsEntity.myGold = source.readString();

			openGuardianRsEntity.reward = source.readString();

			openGuardianRsEntity.d_clevel = source.readString();

			openGuardianRsEntity.guardanimiinfo = source.readString();

			return openGuardianRsEntity;
		}
	};

	@Override
	public int describeContents() {
		// Returning 0 means the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A null field is written as a null string and read back as null, so unset fields survive
		// the round trip unchanged.
		dest.writeString(this.status);

		dest.writeString(this.role);

		dest.writeString(this.userid);

		dest.writeString(this.username);

		dest.writeString(this.iskeeppay);

		dest.writeString(this.type);

		dest.writeString(this.time);

		dest.writeString(this.myGold);

		dest.writeString(this.reward);

		dest.writeString(this.d_clevel);

		dest.writeString(this.guardanimiinfo);
	}
}
