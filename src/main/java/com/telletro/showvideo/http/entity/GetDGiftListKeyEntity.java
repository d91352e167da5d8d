/*
 * Holds qqcode and burl, the key object of a GetDGiftListRs reply, as a Parcelable.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GetDGiftListKeyEntity implements Parcelable {
    public String qqcode;
    public String burl;

    /**
     * Protected, so outside its package only subclasses or CREATOR construct it; it reads qqcode
     * then burl, matching the order in writeToParcel.
     */
    protected GetDGiftListKeyEntity(Parcel in) {
        qqcode = in.readString();
        burl = in.readString();
    }

    public static final Creator<GetDGiftListKeyEntity> CREATOR = new Creator<GetDGiftListKeyEntity>() {
        @Override
        public GetDGiftListKeyEntity createFromParcel(Parcel in) {
            return new GetDGiftListKeyEntity(in);
        }

        @Override
        public GetDGiftListKeyEntity[] newArray(int size) {
            return new GetDGiftListKeyEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(qqcode);
        dest.writeString(burl);
    }
}
