/*
 * One entry shown in a detail list: text fields, a head icon url, time, the cell code, a url, the
 * userid it belongs to, isdelete and rsign, all as strings. It is Parcelable so DetailSLevelListRs
 * can carry entries as a typed list.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 账户明细：cell 为点击后的行为，isdelete 为 1 时可删除
 */
public class DetailSLevelListEntity implements Parcelable {
	public String title;
	public String content;
	public String d_content;
	public String headiconurl;
	public String time;
	public String cell;
	public String url;
	public String userid;
	public String isdelete;
	/**
	 * rsign has the same name as the field DeleteADSLevelRq sends, so an entry's value can be
	 * passed to that request.
	 */
	public String rsign;

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The ten strings are written in declaration order; the reads in CREATOR follow the same
	 * sequence, and changing one without the other shifts every later field.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeString(content);
		dest.writeString(d_content);
		dest.writeString(headiconurl);
		dest.writeString(time);
		dest.writeString(cell);
		dest.writeString(url);
		dest.writeString(userid);
		dest.writeString(isdelete);
		dest.writeString(rsign);
	}

	public static final Creator<DetailSLevelListEntity> CREATOR = new Creator<DetailSLevelListEntity>() {

		// Creates an empty instance and fills the fields in write order; there is no validation,
		// so isdelete and cell keep whatever string or null was parcelled.
		@Override
		public DetailSLevelListEntity createFromParcel(Parcel source) {
			DetailSLevelListEntity entity = new DetailSLevelListEntity();
			entity.title = source.readString();
			entity.content = source.readString();
			entity.d_content = source.readString();
			entity.headiconurl = source.readString();
			entity.time = source.readString();
			entity.cell = source.readString();
			entity.url = source.readString();
			entity.userid = source.readString();
			entity.isdelete = source.readString();
			entity.rsign = source.readString();
			return entity;
		}

		@Override
		public DetailSLevelListEntity[] newArray(int size) {
			return new DetailSLevelListEntity[size];
		}
	};
}
