/*
 * Carries the reply to a car purchase as public string fields plus a nested GetBuyCarRsEntity
 * under key, and lets Android pass it between components as a Parcelable. writeToParcel and the
 * CREATOR's createFromParcel walk the same ten string fields in the same order, so each string
 * lands back in its own field.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GetBuyCarRs implements Parcelable {
    public String result;
    public String msg;

    public String carname;
    public String cargrowvalue;
    public String carimage;
    public String carid;
    public String myGold;
    public String myGolddes;
    public String type;
    public String des;
    public GetBuyCarRsEntity key;

    public GetBuyCarRs() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(result);
        dest.writeString(msg);
        dest.writeString(carname);
        dest.writeString(cargrowvalue);
        dest.writeString(carimage);
        dest.writeString(carid);
        dest.writeString(myGold);
        dest.writeString(myGolddes);
        dest.writeString(type);
        dest.writeString(des);
     }

public static final Creator<GetBuyCarRs> CREATOR = new Creator<GetBuyCarRs>() {
    @Override
    public GetBuyCarRs createFromParcel(Parcel in) {
        // Starts from the no-argument constructor, so any field not read below keeps its Java
        // default of null.
        GetBuyCarRs getBuyCarRs = new GetBuyCarRs();
        getBuyCarRs.result = in.readString();
        getBuyCarRs.msg = in.readString();
        getBuyCarRs.carname = in.readString();
        getBuyCarRs.cargrowvalue = in.readString();
        getBuyCarRs.carimage = in.readString();
        getBuyCarRs.carid = in.readString();
        getBuyCarRs.myGold = in.readString();
        getBuyCarRs.myGolddes = in.readString();
        getBuyCarRs.type = in.readString();
        getBuyCarRs.des = in.readString();
        return getBuyCarRs;
    }

    @Override
    public GetBuyCarRs[] newArray(int size) {
        return new GetBuyCarRs[size];
    }
};
}
