/*
 * Reply to the by-type ranking query: result, msg, the type sent back, a flat list of
 * UserInfoRsEntity, and a list of lists of them.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 按类型获取的排行榜
 */
public class GetRankingListByTypeRs implements Parcelable {
	public String result;
	public String msg;
	public String type;
	public List<UserInfoRsEntity> list;
	public List<ArrayList<UserInfoRsEntity>> lists;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
		dest.writeString(type);
		dest.writeTypedList(list);
		// writeList stores values in generic form, so each inner ArrayList and its
		// UserInfoRsEntity elements are tagged with their types. For that reason reading uses
		// readArrayList with a class loader that can find UserInfoRsEntity instead of a CREATOR.
		// lists is read after list, matching the write order.
		dest.writeList(lists);
	}

	public static final Creator<GetRankingListByTypeRs> CREATOR = new Creator<GetRankingListByTypeRs>() {

		@Override
		public GetRankingListByTypeRs createFromParcel(Parcel source) {
			GetRankingListByTypeRs entity = new GetRankingListByTypeRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			entity.type = source.readString();
			entity.list = source.createTypedArrayList(UserInfoRsEntity.CREATOR);
			entity.lists = source.readArrayList(UserInfoRsEntity.class.getClassLoader());
			return entity;
		}

		@Override
		public GetRankingListByTypeRs[] newArray(int size) {
			return new GetRankingListByTypeRs[size];
		}
	};
}
