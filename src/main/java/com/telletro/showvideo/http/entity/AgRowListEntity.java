/*
 * One entry from the guild-row list, carried through a Parcel as four strings. writeToParcel and
 * createFromParcel must handle prow, prowdes, agbaseinfo and ismanchu in the same order, or values
 * land in the wrong fields.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 行会分组（排）：prow 编号，prowdes 名称，agbaseinfo 说明，ismanchu 为 1 表示已满
 */
public class AgRowListEntity implements Parcelable {
	public String prow;
	public String prowdes;
	public String agbaseinfo;
	public String ismanchu;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(prow);
		dest.writeString(prowdes);
		dest.writeString(agbaseinfo);
		dest.writeString(ismanchu);
	}

	/**
	 * Exposed as CREATOR so that AgRowLisRs can rebuild whole lists of these entries with
	 * createTypedArrayList.
	 */
	public static final Creator<AgRowListEntity> CREATOR = new Creator<AgRowListEntity>() {

		@Override
		public AgRowListEntity createFromParcel(Parcel source) {
			AgRowListEntity entity = new AgRowListEntity();
			entity.prow = source.readString();
			entity.prowdes = source.readString();
			entity.agbaseinfo = source.readString();
			entity.ismanchu = source.readString();
			return entity;
		}

		@Override
		public AgRowListEntity[] newArray(int size) {
			return new AgRowListEntity[size];
		}
	};
}
