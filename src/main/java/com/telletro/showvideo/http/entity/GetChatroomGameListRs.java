/*
 * Holds a chatroom game list reply: result, msg and des as strings, and a list of
 * ChatroomRsEntity. writeToParcel and createFromParcel handle the three strings in the same order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GetChatroomGameListRs implements Parcelable {
    public String result;
    public String msg;
    public String des;
    public ArrayList<ChatroomRsEntity> list ;
    public GetChatroomGameListRs() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(result);
        dest.writeString(msg);
        dest.writeString(des);
    }

    public static final Creator<GetChatroomGameListRs> CREATOR = new Creator<GetChatroomGameListRs>() {
        @Override
        public GetChatroomGameListRs createFromParcel(Parcel in) {
            // The new object comes from the no-argument constructor, and list is not read from the
            // Parcel, so it is null on the rebuilt object.
            GetChatroomGameListRs getGameRuleRs = new GetChatroomGameListRs();
            getGameRuleRs.result = in.readString();
            getGameRuleRs.msg = in.readString();
            getGameRuleRs.des = in.readString();
            return getGameRuleRs;
        }

        @Override
        public GetChatroomGameListRs[] newArray(int size) {
            return new GetChatroomGameListRs[size];
        }
    };
}
