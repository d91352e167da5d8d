/*
 * Holds the SMS login reply: result, message and a list of LoginByPhoneRsEntity accounts, moved
 * through a Parcel in that order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 短信登录的应答，list 为该手机号下的账号
 */
public class LoginByPhoneRs implements Parcelable {
	public String result;
	public String msg;
	public ArrayList<LoginByPhoneRsEntity> list;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
		dest.writeTypedList(list);
	}

	public static final Creator<LoginByPhoneRs> CREATOR = new Creator<LoginByPhoneRs>() {
		@Override
		public LoginByPhoneRs createFromParcel(Parcel source) {
			LoginByPhoneRs entity = new LoginByPhoneRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			// A null list written above is read back as null, so a reply with no accounts may have
			// either a null or an empty list.
			entity.list = source.createTypedArrayList(LoginByPhoneRsEntity.CREATOR);
			return entity;
		}

		@Override
		public LoginByPhoneRs[] newArray(int size) {
			return new LoginByPhoneRs[size];
		}
	};
}
