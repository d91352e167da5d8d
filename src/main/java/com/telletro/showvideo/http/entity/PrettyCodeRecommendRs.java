/*
 * Reply holding result, msg, a key object and two lists: slist of PrettyCodeRecommendRsListEntity
 * and plist of UserHasJoinEntity. It is Parcelable; the Parcel constructor reads back exactly what
 * writeToParcel writes, in the same order, and CREATOR delegates to that constructor.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 获取热门靓号的房间
 */
public class PrettyCodeRecommendRs implements Parcelable {

	public String result;
	public String msg;
	public PrettyCodeRecommendRsKey key;

	public ArrayList<PrettyCodeRecommendRsListEntity> slist = new ArrayList<PrettyCodeRecommendRsListEntity>();
	public ArrayList<UserHasJoinEntity> plist = new ArrayList<UserHasJoinEntity>();

	protected PrettyCodeRecommendRs(Parcel in) {
		result = in.readString();
		msg = in.readString();
		// createTypedArrayList returns null when writeTypedList was given a null list, so after
		// unparceling slist and plist may be null even though they start as empty lists.
		slist = in.createTypedArrayList(PrettyCodeRecommendRsListEntity.CREATOR);
		plist = in.createTypedArrayList(UserHasJoinEntity.CREATOR);
	}

	public static final Creator<PrettyCodeRecommendRs> CREATOR = new Creator<PrettyCodeRecommendRs>() {
		@Override
		public PrettyCodeRecommendRs createFromParcel(Parcel in) {
			return new PrettyCodeRecommendRs(in);
		}

		@Override
		public PrettyCodeRecommendRs[] newArray(int size) {
			return new PrettyCodeRecommendRs[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
		dest.writeTypedList(slist);
		dest.writeTypedList(plist);
	}
}
