/*
 * Wraps the reply to the V7 car purchase request: result, msg, type and des as strings, plus a
 * GetBuyCarRs under key. The Parcelable methods write and read those four strings in one shared
 * order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GetBuyCarV7Rs implements Parcelable {
    public String result;
    public String msg;
    public String type;
    public String des;
    public GetBuyCarRs key;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(result);
        dest.writeString(msg);
        dest.writeString(type);
        dest.writeString(des);
    }

    public static final Creator<GetBuyCarV7Rs> CREATOR = new Creator<GetBuyCarV7Rs>() {
        @Override
        public GetBuyCarV7Rs createFromParcel(Parcel in) {
            // Built with the implicit default constructor, so key and any field not read here
            // start as null.
            GetBuyCarV7Rs getBuyCarV7Rs = new GetBuyCarV7Rs();
            getBuyCarV7Rs.result = in.readString();
            getBuyCarV7Rs.msg = in.readString();
            getBuyCarV7Rs.type = in.readString();
            getBuyCarV7Rs.des = in.readString();
            return getBuyCarV7Rs;
        }

        @Override
        public GetBuyCarV7Rs[] newArray(int size) {
            return new GetBuyCarV7Rs[size];
        }
    };
}
