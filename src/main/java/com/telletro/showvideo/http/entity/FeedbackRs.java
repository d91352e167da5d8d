/*
 * Holds the feedback reply's result and msg and moves them through an Android Parcel, written and
 * read back in the same order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户反馈的返回结果
 */
public class FeedbackRs implements Parcelable {
	public String result;
	public String msg;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
	}

	public static final Creator<FeedbackRs> CREATOR = new Creator<FeedbackRs>() {

		@Override
		public FeedbackRs createFromParcel(Parcel source) {
			FeedbackRs entity = new FeedbackRs();
			// The reads must follow writeToParcel's order: result first, then msg.
			entity.result = source.readString();
			entity.msg = source.readString();
			return entity;
		}

		@Override
		public FeedbackRs[] newArray(int size) {
			return new FeedbackRs[size];
		}
	};
}
