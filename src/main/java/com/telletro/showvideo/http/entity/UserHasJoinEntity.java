/*
 * Holds a user's id, name and icon URL, which are filled in only from a Parcel. The constructor
 * and writeToParcel read and write the three strings in the same order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class UserHasJoinEntity implements Parcelable {
    public String userid;
    public String username;
    public String headiconurl;

    /**
     * The only constructor takes a Parcel, so an instance is built by reading userid, username and
     * headiconurl in write order.
     */
    protected UserHasJoinEntity(Parcel in) {
        userid = in.readString();
        username = in.readString();
        headiconurl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userid);
        dest.writeString(username);
        dest.writeString(headiconurl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Delegates to the Parcel constructor, so the field order lives in one place.
     */
    public static final Creator<UserHasJoinEntity> CREATOR = new Creator<UserHasJoinEntity>() {
        @Override
        public UserHasJoinEntity createFromParcel(Parcel in) {
            return new UserHasJoinEntity(in);
        }

        @Override
        public UserHasJoinEntity[] newArray(int size) {
            return new UserHasJoinEntity[size];
        }
    };
}
