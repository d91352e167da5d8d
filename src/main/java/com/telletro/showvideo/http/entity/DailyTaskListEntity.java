/*
 * One row of the task list held as eight strings: display text (title, content, b_text), the
 * b_type and cell codes, a url, isclick and sign. It is Parcelable so that DailyTaskListRs can
 * carry rows as a typed list.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 每日任务：cell 为点击后的行为，b_type 为按钮状态，isclick 为 1 时可领奖
 */
public class DailyTaskListEntity implements Parcelable {
	public String title;
	public String content;
	public String b_text;
	public String b_type;
	public String cell;
	public String url;
	public String isclick;
	public String sign;

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The eight writes follow declaration order and must stay aligned with the reads in CREATOR,
	 * which DailyTaskListRs also uses through createTypedArrayList.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeString(content);
		dest.writeString(b_text);
		dest.writeString(b_type);
		dest.writeString(cell);
		dest.writeString(url);
		dest.writeString(isclick);
		dest.writeString(sign);
	}

	/**
	 * readString returns null wherever null was written, so a value the server left out comes back
	 * as null, not as an empty string.
	 */
	public static final Creator<DailyTaskListEntity> CREATOR = new Creator<DailyTaskListEntity>() {

		@Override
		public DailyTaskListEntity createFromParcel(Parcel source) {
			DailyTaskListEntity entity = new DailyTaskListEntity();
			entity.title = source.readString();
			entity.content = source.readString();
			entity.b_text = source.readString();
			entity.b_type = source.readString();
			entity.cell = source.readString();
			entity.url = source.readString();
			entity.isclick = source.readString();
			entity.sign = source.readString();
			return entity;
		}

		@Override
		public DailyTaskListEntity[] newArray(int size) {
			return new DailyTaskListEntity[size];
		}
	};
}
