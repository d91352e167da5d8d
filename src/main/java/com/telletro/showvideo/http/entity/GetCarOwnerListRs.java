/*
 * Holds a car owner list reply as result, msg and a list of UserInfoRsEntity, and implements
 * Parcelable over the two strings, written and read in the same order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GetCarOwnerListRs implements Parcelable {
    public String result;
    public String msg;
    public ArrayList<UserInfoRsEntity> list;

    public GetCarOwnerListRs() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(result);
        dest.writeString(msg);
    }

    public static final Creator<GetCarOwnerListRs> CREATOR = new Creator<GetCarOwnerListRs>() {
        @Override
        public GetCarOwnerListRs createFromParcel(Parcel in) {
            // The list field has no initializer and is not read from the Parcel, so after a round
            // trip it is null.
            GetCarOwnerListRs getCarOwnerListRs = new GetCarOwnerListRs();
            getCarOwnerListRs.result = in.readString();
            getCarOwnerListRs.msg = in.readString();
            return getCarOwnerListRs;
        }

        @Override
        public GetCarOwnerListRs[] newArray(int size) {
            return new GetCarOwnerListRs[size];
        }
    };
}
