/*
 * A result and msg pair, round-tripped through a Parcel in the fixed order result, then msg.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 服务器的通用应答，由 HttpPostContentUtil.getJSONData 生成
 */
public class ServerResponseRs implements Parcelable {
	public String result;
	public String msg;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
	}

	/**
	 * CREATOR is the static field Android looks up by name when unparcelling this type. newArray
	 * lets Parcel build typed arrays of it.
	 */
	public static final Creator<ServerResponseRs> CREATOR = new Creator<ServerResponseRs>() {
		@Override
		public ServerResponseRs createFromParcel(Parcel source) {
			ServerResponseRs entity = new ServerResponseRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			return entity;
		}

		@Override
		public ServerResponseRs[] newArray(int size) {
			return new ServerResponseRs[size];
		}
	};
}
