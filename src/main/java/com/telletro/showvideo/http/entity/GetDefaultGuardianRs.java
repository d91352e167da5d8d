/*
 * Default guardian response that combines a result code, a message, one nested key entity and two
 * typed lists: guardian choices and price options. Everything passes through a Parcel.
 * createFromParcel mirrors the write order result, msg, key, list, plist exactly.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 默认守护信息
 */
public class GetDefaultGuardianRs implements Parcelable {
	public String result;
	public String msg;
	public GetDefaultGuardianKeyEntity key;
	public List<SelectGuardianListEntity> list;
	public List<GuardianPriceListEntity> plist;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
		// writeParcelable records the key's class name before its fields, so a null key is allowed
		// and reads back as null.
		dest.writeParcelable(key, flags);
		dest.writeTypedList(list);
		dest.writeTypedList(plist);
	}

	public static final Creator<GetDefaultGuardianRs> CREATOR = new Creator<GetDefaultGuardianRs>() {

		@Override
		public GetDefaultGuardianRs createFromParcel(Parcel source) {
			GetDefaultGuardianRs entity = new GetDefaultGuardianRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			// The class loader of GetDefaultGuardianKeyEntity lets readParcelable resolve the
			// class name recorded on write.
			entity.key = source.readParcelable(GetDefaultGuardianKeyEntity.class.getClassLoader());
			entity.list = source.createTypedArrayList(SelectGuardianListEntity.CREATOR);
			entity.plist = source.createTypedArrayList(GuardianPriceListEntity.CREATOR);
			return entity;
		}

		@Override
		public GetDefaultGuardianRs[] newArray(int size) {
			return new GetDefaultGuardianRs[size];
		}
	};
}
