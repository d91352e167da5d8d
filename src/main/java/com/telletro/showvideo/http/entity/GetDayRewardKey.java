/*
 * Holds the key object of a daily reward reply (type, d_title, d_content, des) as a Parcelable, so
 * GetDayRewardRs can write it into and read it from a Parcel.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GetDayRewardKey implements Parcelable {
    public String type;
    public String d_title;
    public String d_content;
    public String des;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(d_title);
        dest.writeString(d_content);
        dest.writeString(des);
    }

    public static final Creator<GetDayRewardKey> CREATOR = new Creator<GetDayRewardKey>() {
        @Override
        public GetDayRewardKey createFromParcel(Parcel in) {
            // Uses the implicit default constructor and reads the four strings in the exact order
            // writeToParcel wrote them; changing one side alone misassigns the fields.
            GetDayRewardKey getDayRewardKey = new GetDayRewardKey();
            getDayRewardKey.type = in.readString();
            getDayRewardKey.d_title = in.readString();
            getDayRewardKey.d_content = in.readString();
            getDayRewardKey.des = in.readString();
            return getDayRewardKey;
        }

        @Override
        public GetDayRewardKey[] newArray(int size) {
            return new GetDayRewardKey[size];
        }
    };
}
