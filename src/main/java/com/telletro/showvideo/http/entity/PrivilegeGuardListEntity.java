/*
 * Holds five strings for one guard-list entry and makes them Parcelable. writeToParcel writes
 * gRoomid, gRIUrl, gType, gRName and gEDate in order, and CREATOR builds a fresh object with the
 * public no-argument constructor and fills the fields in that same order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PrivilegeGuardListEntity implements Parcelable {

    /** 房间号 */
    public String gRoomid;

    /** 图片地址 */
    public String gRIUrl;

    /** 守护类型 */
    public String gType;

    /** 房间名称 */
    public String gRName;

    /** 到期时间 */
    public String gEDate;

    /**
     * createFromParcel relies on this public no-argument constructor; it leaves every field null
     * until set.
     */
    public PrivilegeGuardListEntity() {
        super();
    }

    public static final Parcelable.Creator<PrivilegeGuardListEntity> CREATOR = new Parcelable.Creator<PrivilegeGuardListEntity>()

    {

        public PrivilegeGuardListEntity createFromParcel(Parcel source) {
            PrivilegeGuardListEntity privilegeEntryShopXufei = new PrivilegeGuardListEntity();
            privilegeEntryShopXufei.gRoomid = source.readString();
            privilegeEntryShopXufei.gRIUrl = source.readString();
            privilegeEntryShopXufei.gType = source.readString();
            privilegeEntryShopXufei.gRName = source.readString();
            privilegeEntryShopXufei.gEDate = source.readString();
            return privilegeEntryShopXufei;
        }

        public PrivilegeGuardListEntity[] newArray(int size) {
            return new PrivilegeGuardListEntity[size];
        }

    };

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // This order defines the parcel format; createFromParcel reads by position, so the two
        // methods must change together.
        dest.writeString(gRoomid);

        dest.writeString(gRIUrl);

        dest.writeString(gType);

        dest.writeString(gRName);

        dest.writeString(gEDate);

    }

}
