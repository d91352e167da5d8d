/*
 * Holds five strings of a server reply and makes the object Parcelable. writeToParcel emits
 * validity, type, durl, offprice and onprice in that order, and createFromParcel reads them back
 * into a new instance in the same order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 点击座驾守护之后的返回实体对象
 */
public class OrderTimeEntity implements Parcelable {

    public String validity;

    public String type;

    public String durl;

    public String offprice;

    public String onprice;


    public static final Parcelable.Creator<OrderTimeEntity> CREATOR = new Parcelable.Creator<OrderTimeEntity>() {

        public OrderTimeEntity createFromParcel(Parcel source) {
            OrderTimeEntity orderTimeEntity = new OrderTimeEntity();
            // Order matters because a Parcel carries no field names; reading offprice before durl
            // would swap their values.
            orderTimeEntity.validity = source.readString();
            orderTimeEntity.type = source.readString();
            orderTimeEntity.durl = source.readString();
            orderTimeEntity.offprice = source.readString();
            orderTimeEntity.onprice = source.readString();
            return orderTimeEntity;
        }

        public OrderTimeEntity[] newArray(int size) {
            return new OrderTimeEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null fields are allowed, because writeString records null and readString returns it.
        dest.writeString(validity);
        dest.writeString(type);
        dest.writeString(durl);
        dest.writeString(offprice);
        dest.writeString(onprice);
    }
}
