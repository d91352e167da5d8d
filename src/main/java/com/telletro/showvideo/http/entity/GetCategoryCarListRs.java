/*
 * Holds the category car list reply: result, msg and carcount as strings, and lists of
 * GetBuyCarListRsEntity, GetBuyCarListValidityEntity and BuyCarMenmber. Only the three strings are
 * written to and read from a Parcel, in the order result, msg, carcount.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 根据分类获取购买坐骑列表
 */

public class GetCategoryCarListRs implements Parcelable {
    public String result;
    public String msg;
    public String carcount;
    /**
     * The three list fields have no initializer, so they are null until something assigns them,
     * including on objects rebuilt by CREATOR.
     */
    public ArrayList<GetBuyCarListRsEntity> list ;
    public ArrayList<GetBuyCarListValidityEntity> tlist ;
    public ArrayList<BuyCarMenmber> clist;

    public GetCategoryCarListRs() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(result);
        dest.writeString(msg);
        dest.writeString(carcount);
    }

    public static final Creator<GetCategoryCarListRs> CREATOR = new Creator<GetCategoryCarListRs>() {
        @Override
        public GetCategoryCarListRs createFromParcel(Parcel in) {
            GetCategoryCarListRs getScooterListRs = new GetCategoryCarListRs();
            getScooterListRs.result = in.readString();
            getScooterListRs.msg = in.readString();
            getScooterListRs.carcount = in.readString();
            return getScooterListRs;
        }

        @Override
        public GetCategoryCarListRs[] newArray(int size) {
            return new GetCategoryCarListRs[size];
        }
    };
}
