/*
 * Holds the gift list reply: result, msg, type and gversion as strings, five typed lists, and two
 * key objects of types GetDGiftListKeyEntity and GetDGftListIKey. Parceling covers the four
 * strings only, written and read in the order result, msg, type, gversion.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GetDGiftListRs implements Parcelable {
    public String result;
    public String msg;
    public String type;
    public String gversion;
    public ArrayList<GoodsListRsEntity> list;
    public ArrayList<MedalEntity> mlist;
    public ArrayList<GiftAnimEntity> glist;
    public ArrayList<GiftStyleTitleEntity> tablist;
    public GetDGiftListKeyEntity key;
    public GetDGftListIKey lkey;

    /**
     * All list and key fields start null, and objects rebuilt by CREATOR have only the four
     * strings set.
     */
    public ArrayList<RoomListTabsEntity> hlist;
    public GetDGiftListRs() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(result);
        dest.writeString(msg);
        dest.writeString(type);
        dest.writeString(gversion);
    }

    public static final Creator<GetDGiftListRs> CREATOR = new Creator<GetDGiftListRs>() {
        @Override
        public GetDGiftListRs createFromParcel(Parcel in) {
            GetDGiftListRs getDGiftListRs = new GetDGiftListRs();
            getDGiftListRs.result = in.readString();
            getDGiftListRs.msg = in.readString();
            getDGiftListRs.type = in.readString();
            getDGiftListRs.gversion = in.readString();
            return getDGiftListRs;
        }

        @Override
        public GetDGiftListRs[] newArray(int size) {
            return new GetDGiftListRs[size];
        }
    };
}
