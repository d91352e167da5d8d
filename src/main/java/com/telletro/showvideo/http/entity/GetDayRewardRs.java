/*
 * Holds a daily reward reply of result, msg and a nested GetDayRewardKey, and parcels all three,
 * with the key going through writeParcelable and readParcelable.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GetDayRewardRs implements Parcelable {
    public String result;
    public String msg;
    public GetDayRewardKey key;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(result);
        dest.writeString(msg);
        // writeParcelable records the class name before the data and accepts a null key;
        // readParcelable reads it back using GetDayRewardKey's class loader, so the key comes back
        // as the same type or as null.
        dest.writeParcelable(key, flags);
    }

    public static final Creator<GetDayRewardRs> CREATOR = new Creator<GetDayRewardRs>() {
        @Override
        public GetDayRewardRs createFromParcel(Parcel in) {
            GetDayRewardRs getDayRewardRs = new GetDayRewardRs();
            getDayRewardRs.result = in.readString();
            getDayRewardRs.msg = in.readString();
            getDayRewardRs.key = in.readParcelable(GetDayRewardKey.class.getClassLoader());
            return getDayRewardRs;
        }

        @Override
        public GetDayRewardRs[] newArray(int size) {
            return new GetDayRewardRs[size];
        }
    };
}
