/*
 * Holds a category car list reply: result and msg, a GetCCarListV7KeyEntity under key, and two
 * typed lists. Parceling writes the two strings and then list and clist, and createFromParcel
 * reads them back in that order using each element type's CREATOR.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 坐骑分类记录
 */

public class GetCCarListV7Rs implements Parcelable {
    public String result;
    public String msg;
    public GetCCarListV7KeyEntity key;
    /**
     * Both lists start empty rather than null because createFromParcel passes them to
     * readTypedList, which fills a list that already exists.
     */
    public ArrayList<GetCCarListV7Entity> list = new ArrayList<>();
    public ArrayList<BuyCarMenmber> clist = new ArrayList<>();

    public GetCCarListV7Rs() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(result);
        dest.writeString(msg);
        dest.writeTypedList(list);
        dest.writeTypedList(clist);
    }

    public static final Creator<GetCCarListV7Rs> CREATOR = new Creator<GetCCarListV7Rs>() {
        @Override
        public GetCCarListV7Rs createFromParcel(Parcel in) {
            GetCCarListV7Rs getCCarListRs = new GetCCarListV7Rs();
            getCCarListRs.result = in.readString();
            getCCarListRs.msg = in.readString();
            in.readTypedList(getCCarListRs.list, GetCCarListV7Entity.CREATOR);
            in.readTypedList(getCCarListRs.clist, BuyCarMenmber.CREATOR);
            return getCCarListRs;
        }


        @Override
        public GetCCarListV7Rs[] newArray(int size) {
            return new GetCCarListV7Rs[size];
        }
    };
}
