/*
 * Carries one privilege record as fourteen strings and moves it through a Parcel by writing each
 * field and then reading it back in one fixed sequence. The sequence in writeToParcel must match
 * createFromParcel exactly, because a Parcel stores values without names. Swapping two lines on
 * one side would silently put one field's text into another.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 我的特权（坐骑、靓号等）
 */
public class PrivilegeEntiry implements Parcelable {
	public String carid;
	public String html_c1;
	public String html_c2;
	public String html_t;
	public String imageurl;
	public String isexpire;
	public String isselect;
	public String mtitle;
	public String nmtitle;
	public String nstitle;
	public String prettycode;
	public String prettymark;
	public String rewarddes;
	public String stitle;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Null strings survive the round trip: writeString records a null marker and readString
		// returns null, so unset fields stay unset rather than becoming empty.
		dest.writeString(carid);
		dest.writeString(html_c1);
		dest.writeString(html_c2);
		dest.writeString(html_t);
		dest.writeString(imageurl);
		dest.writeString(isexpire);
		dest.writeString(isselect);
		dest.writeString(mtitle);
		dest.writeString(nmtitle);
		dest.writeString(nstitle);
		dest.writeString(prettycode);
		dest.writeString(prettymark);
		dest.writeString(rewarddes);
		dest.writeString(stitle);
	}

	public static final Creator<PrivilegeEntiry> CREATOR = new Creator<PrivilegeEntiry>() {
		@Override
		public PrivilegeEntiry createFromParcel(Parcel source) {
			PrivilegeEntiry entity = new PrivilegeEntiry();
			entity.carid = source.readString();
			entity.html_c1 = source.readString();
			entity.html_c2 = source.readString();
			entity.html_t = source.readString();
			entity.imageurl = source.readString();
			entity.isexpire = source.readString();
			entity.isselect = source.readString();
			entity.mtitle = source.readString();
			entity.nmtitle = source.readString();
			entity.nstitle = source.readString();
			entity.prettycode = source.readString();
			entity.prettymark = source.readString();
			entity.rewarddes = source.readString();
			entity.stitle = source.readString();
			return entity;
		}

		@Override
		public PrivilegeEntiry[] newArray(int size) {
			// Returns an array of the requested size with every slot null; no entities are created
			// here.
			return new PrivilegeEntiry[size];
		}
	};
}
