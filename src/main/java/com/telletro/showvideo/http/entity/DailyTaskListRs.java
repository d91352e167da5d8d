/*
 * Wraps result, msg and a list of DailyTaskListEntity rows; the list is parcelled as a typed list,
 * so each row is written and read by its own CREATOR.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 每日任务列表的返回结果
 */
public class DailyTaskListRs implements Parcelable {
	public String result;
	public String msg;
	public List<DailyTaskListEntity> list;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
		// writeTypedList writes the element count and then each row; a null list is written as a
		// marker that createTypedArrayList turns back into null, not into an empty list.
		dest.writeTypedList(list);
	}

	public static final Creator<DailyTaskListRs> CREATOR = new Creator<DailyTaskListRs>() {

		@Override
		public DailyTaskListRs createFromParcel(Parcel source) {
			DailyTaskListRs entity = new DailyTaskListRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			entity.list = source.createTypedArrayList(DailyTaskListEntity.CREATOR);
			return entity;
		}

		@Override
		public DailyTaskListRs[] newArray(int size) {
			return new DailyTaskListRs[size];
		}
	};
}
