/*
 * Parcelable holder for a chat-room gift combo animation: three strings plus a list of
 * AnimTrailEntity items. writeToParcel and createFromParcel must use the same order (type,
 * cartype, carbimage, then the typed list), or the values land in the wrong fields.
 */
package com.telletro.showvideo.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.telletro.showvideo.http.entity.AnimTrailEntity;

import java.util.ArrayList;

/**
 * 直播间动画连击实体
 */
public class ChatroomAnimTrailEntity implements Parcelable {
	/**
	 * Not written to the parcel, so a copy rebuilt by CREATOR always comes back with the
	 * constructor's false.
	 */
	public boolean isTopAnim;//是否是顶部位置的礼物动画
	public String type;
	public String cartype;
	public String carbimage;
	public ArrayList<AnimTrailEntity> list;

	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(type);
		dest.writeString(cartype);
		dest.writeString(carbimage);
		dest.writeTypedList(list);
	}
	public ChatroomAnimTrailEntity() {
		isTopAnim = false;
		// Created here because createFromParcel fills entity.list in place through readTypedList,
		// which needs an existing list.
		list = new ArrayList<AnimTrailEntity>();
	}
	public static final Creator<ChatroomAnimTrailEntity> CREATOR = new Creator<ChatroomAnimTrailEntity>() {
		@Override
		public ChatroomAnimTrailEntity createFromParcel(Parcel source) {
			ChatroomAnimTrailEntity entity = new ChatroomAnimTrailEntity();
			entity.type = source.readString();
			entity.cartype = source.readString();
			entity.carbimage = source.readString();
			source.readTypedList(entity.list, AnimTrailEntity.CREATOR);
			return entity;
		}
		
		@Override
		public ChatroomAnimTrailEntity[] newArray(int size) {
			return new ChatroomAnimTrailEntity[size];
		}
	};
}
