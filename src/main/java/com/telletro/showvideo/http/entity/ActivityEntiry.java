package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 房间活动横幅
 */
public class ActivityEntiry implements Parcelable {
	public String activityimage;
	public String activityurl;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(activityimage);
		dest.writeString(activityurl);
	}

	public static final Creator<ActivityEntiry> CREATOR = new Creator<ActivityEntiry>() {

		@Override
		public ActivityEntiry createFromParcel(Parcel source) {
			ActivityEntiry entity = new ActivityEntiry();
			entity.activityimage = source.readString();
			entity.activityurl = source.readString();
			return entity;
		}

		@Override
		public ActivityEntiry[] newArray(int size) {
			return new ActivityEntiry[size];
		}
	};
}
