/*
 * Payload of the combined score board: a buydes string and six lists of
 * RankListTopLevelItemEntity, one per board. A Parcel holds no names, so the lists are told apart
 * only by position. Both writeToParcel and createFromParcel go buydes, slist, rlist, tlist, blist,
 * glist, dlist. Swapping two lines on only one side would silently put one board's entries under
 * another board.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 综合积分榜：各榜单的前几名
 */
public class GetRankListTopLevelRsEntity implements Parcelable {
	public String buydes;
	public List<RankListTopLevelItemEntity> slist;
	public List<RankListTopLevelItemEntity> rlist;
	public List<RankListTopLevelItemEntity> tlist;
	public List<RankListTopLevelItemEntity> blist;
	public List<RankListTopLevelItemEntity> glist;
	public List<RankListTopLevelItemEntity> dlist;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(buydes);
		// Each list is written with its size first. An empty list writes 0 and reads back empty; a
		// null list writes -1 and reads back null.
		dest.writeTypedList(slist);
		dest.writeTypedList(rlist);
		dest.writeTypedList(tlist);
		dest.writeTypedList(blist);
		dest.writeTypedList(glist);
		dest.writeTypedList(dlist);
	}

	public static final Creator<GetRankListTopLevelRsEntity> CREATOR = new Creator<GetRankListTopLevelRsEntity>() {

		@Override
		public GetRankListTopLevelRsEntity createFromParcel(Parcel source) {
			GetRankListTopLevelRsEntity entity = new GetRankListTopLevelRsEntity();
			entity.buydes = source.readString();
			entity.slist = source.createTypedArrayList(RankListTopLevelItemEntity.CREATOR);
			entity.rlist = source.createTypedArrayList(RankListTopLevelItemEntity.CREATOR);
			entity.tlist = source.createTypedArrayList(RankListTopLevelItemEntity.CREATOR);
			entity.blist = source.createTypedArrayList(RankListTopLevelItemEntity.CREATOR);
			entity.glist = source.createTypedArrayList(RankListTopLevelItemEntity.CREATOR);
			entity.dlist = source.createTypedArrayList(RankListTopLevelItemEntity.CREATOR);
			return entity;
		}

		@Override
		public GetRankListTopLevelRsEntity[] newArray(int size) {
			return new GetRankListTopLevelRsEntity[size];
		}
	};
}
