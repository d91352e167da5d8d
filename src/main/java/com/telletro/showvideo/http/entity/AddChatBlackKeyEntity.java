package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 移出黑名单后的关注关系
 */
public class AddChatBlackKeyEntity implements Parcelable {
	public String isattention;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(isattention);
	}

	public static final Creator<AddChatBlackKeyEntity> CREATOR = new Creator<AddChatBlackKeyEntity>() {

		@Override
		public AddChatBlackKeyEntity createFromParcel(Parcel source) {
			AddChatBlackKeyEntity entity = new AddChatBlackKeyEntity();
			entity.isattention = source.readString();
			return entity;
		}

		@Override
		public AddChatBlackKeyEntity[] newArray(int size) {
			return new AddChatBlackKeyEntity[size];
		}
	};
}
