/*
 * Holds the six strings type, count, experiencelevel, time, d_blevel and des and copies them
 * through a Parcel. SendBalloonRs nests one instance as its key field.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 发送气球应答的内容
 */
public class SendBalloonKeyEntity implements Parcelable {
	public String type;
	public String count;
	public String experiencelevel;
	public String time;
	public String d_blevel;
	public String des;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order type, count, experiencelevel, time, d_blevel, des must match the reads
		// in createFromParcel. count and time are kept as strings, so any arithmetic on them needs
		// parsing that can cope with null.
		dest.writeString(type);
		dest.writeString(count);
		dest.writeString(experiencelevel);
		dest.writeString(time);
		dest.writeString(d_blevel);
		dest.writeString(des);
	}

	public static final Creator<SendBalloonKeyEntity> CREATOR = new Creator<SendBalloonKeyEntity>() {
		@Override
		public SendBalloonKeyEntity createFromParcel(Parcel source) {
			SendBalloonKeyEntity entity = new SendBalloonKeyEntity();
			entity.type = source.readString();
			entity.count = source.readString();
			entity.experiencelevel = source.readString();
			entity.time = source.readString();
			entity.d_blevel = source.readString();
			entity.des = source.readString();
			return entity;
		}

		@Override
		public SendBalloonKeyEntity[] newArray(int size) {
			return new SendBalloonKeyEntity[size];
		}
	};
}
