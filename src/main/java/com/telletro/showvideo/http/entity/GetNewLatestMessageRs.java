/*
 * Carries a result, a message and two nested message objects, skey and pkey, through a Parcel,
 * with the nested ones written as whole Parcelables.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 最新的系统通知与个人通知
 */
public class GetNewLatestMessageRs implements Parcelable {
	public String result;
	public String msg;
	public MessageEntityRs skey;
	public MessageEntityRs pkey;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
		// writeParcelable stores the class name before the contents, or a null marker when the
		// object is null, and passes flags on to the nested write.
		dest.writeParcelable(skey, flags);
		dest.writeParcelable(pkey, flags);
	}

	public static final Creator<GetNewLatestMessageRs> CREATOR = new Creator<GetNewLatestMessageRs>() {

		@Override
		public GetNewLatestMessageRs createFromParcel(Parcel source) {
			GetNewLatestMessageRs entity = new GetNewLatestMessageRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			// The class loader of MessageEntityRs is given so the stored class name can be
			// resolved; skey is read before pkey, matching the write order.
			entity.skey = source.readParcelable(MessageEntityRs.class.getClassLoader());
			entity.pkey = source.readParcelable(MessageEntityRs.class.getClassLoader());
			return entity;
		}

		@Override
		public GetNewLatestMessageRs[] newArray(int size) {
			return new GetNewLatestMessageRs[size];
		}
	};
}
