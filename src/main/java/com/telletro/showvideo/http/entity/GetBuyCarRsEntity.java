/*
 * Holds the car details nested under the key of a car purchase reply and makes them Parcelable.
 * writeToParcel writes five strings, and the protected Parcel constructor, reached through
 * CREATOR, reads them back in the same order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GetBuyCarRsEntity implements Parcelable {
    public String carname;
    public String cargrowvalue;
    public String carimage;
    public String carid;
    public String myGold;

    public GetBuyCarRsEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.carname);
        dest.writeString(this.cargrowvalue);
        dest.writeString(this.carimage);
        dest.writeString(this.carid);
        dest.writeString(this.myGold);
    }

    /**
     * Must read exactly the fields writeToParcel wrote, in the same order; readString gives back
     * null where a null was written, so unset fields survive the round trip as null.
     */
    protected GetBuyCarRsEntity(Parcel in) {
        this.carname = in.readString();
        this.cargrowvalue = in.readString();
        this.carimage = in.readString();
        this.carid = in.readString();
        this.myGold = in.readString();
    }

    public static final Creator<GetBuyCarRsEntity> CREATOR = new Creator<GetBuyCarRsEntity>() {
        @Override
        public GetBuyCarRsEntity createFromParcel(Parcel source) {
            return new GetBuyCarRsEntity(source);
        }

        @Override
        public GetBuyCarRsEntity[] newArray(int size) {
            return new GetBuyCarRsEntity[size];
        }
    };
}
