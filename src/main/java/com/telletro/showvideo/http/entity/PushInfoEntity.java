/*
 * Bundles the values a push screen needs and makes them Parcelable so they can be handed to that
 * screen. The only constructor takes a Parcel, and it shares one fixed order of 29 values with
 * writeToParcel: ten strings, two typed lists, eleven strings, the nested r_auth Parcelable, then
 * five strings. This order differs from the declaration order; r_auth and watermark come after
 * rvalue, and ptime sits near the end. When adding a field, follow writeToParcel rather than the
 * field list.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * uy_startpush_mess 需要传输到推流页面的内容
 */
public class PushInfoEntity implements Parcelable {
    public String kicktime;
    public String banchattime;
    public String userpopular;
    public String count;
    public String groupid;
    public String agshortname;
    public String d_clevel;
    public String d_blevel;
    public String startcount;
    public String brcount;
    public ArrayList<ActivityEntiry> alist;//关于显示推流活动的数据
    public ArrayList<AboutBallon> blist;//关于气球的数据
    public String type;//代表是否显示实名认证 如果为0 代表无实名认证  大于0代表有实名认证
    public String des;//实名认证弹出的详情内容
    public String pushurl;//ffmpeg推流的地址
    public UserLimitEntity r_auth;//开播权限参数

    public String watermark;
    /** 我的座驾 */
    public String caraniminfo;

    /** 我的守护 */
    public String guardanimiinfo;

    /** 系统推送：推送标题 */
    public String s_title;

    /** 系统推送：推送内容 */
    public String s_content;

    /** 系统推送：图标地址 */
    public String s_image;

    /** 系统推送：跳转地址 */
    public String s_url;

    /** 系统推送：最新版本 */
    public String ptime;

    /** pk时长 */
    public String pktime;

    /** pk描述 */
    public String pkstyledes;

    /** 左侧Pk值 */
    public String lvalue;

    /** 右侧PK值 */
    public String rvalue;

    /** 守护靓号 */
    public String carcontent;


    /**
     * Each read takes the next value in the order writeToParcel produced it; pktime is the 20th
     * value, so inserting a read before it would push every later field one slot down.
     */
    protected PushInfoEntity(Parcel in) {
        kicktime = in.readString();
        banchattime = in.readString();
        userpopular = in.readString();
        count = in.readString();
        groupid = in.readString();
        agshortname = in.readString();
        d_clevel = in.readString();
        d_blevel = in.readString();
        startcount = in.readString();
        brcount = in.readString();
        // createTypedArrayList returns null if a null list was written, so alist and blist can be
        // null here. The CREATOR used must be the element type's own, matching what writeTypedList
        // wrote.
        alist = in.createTypedArrayList(ActivityEntiry.CREATOR);
        blist = in.createTypedArrayList(AboutBallon.CREATOR);
        type = in.readString();
        des = in.readString();
        pushurl = in.readString();
        s_title = in.readString();
        s_content = in.readString();
        s_image = in.readString();
        s_url = in.readString();
        pktime = in.readString();
        pkstyledes = in.readString();
        lvalue = in.readString();
        rvalue = in.readString();
        // readParcelable needs a class loader that can find UserLimitEntity; writeParcelable
        // stores the class name ahead of the data, and a null r_auth comes back as null.
        r_auth = in.readParcelable(UserLimitEntity.class.getClassLoader());
        watermark = in.readString();
        caraniminfo = in.readString();
        guardanimiinfo = in.readString();
        ptime = in.readString();
        carcontent = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(kicktime);
        dest.writeString(banchattime);
        dest.writeString(userpopular);
        dest.writeString(count);
        dest.writeString(groupid);
        dest.writeString(agshortname);
        dest.writeString(d_clevel);
        dest.writeString(d_blevel);
        dest.writeString(startcount);
        dest.writeString(brcount);
        dest.writeTypedList(alist);
        dest.writeTypedList(blist);
        dest.writeString(type);
        dest.writeString(des);
        dest.writeString(pushurl);
        dest.writeString(s_title);
        dest.writeString(s_content);
        dest.writeString(s_image);
        dest.writeString(s_url);
        dest.writeString(pktime);
        dest.writeString(pkstyledes);
        dest.writeString(lvalue);
        dest.writeString(rvalue);
        // flags are passed through so that r_auth's own writeToParcel sees the same write context.
        dest.writeParcelable(r_auth, flags);
        dest.writeString(watermark);
        dest.writeString(caraniminfo);
        dest.writeString(guardanimiinfo);
        dest.writeString(ptime);
        dest.writeString(carcontent);
    }

    /**
     * CREATOR just delegates to the Parcel constructor; Android finds this field by name, so it
     * must stay public, static and final.
     */
    public static final Parcelable.Creator<PushInfoEntity> CREATOR = new Parcelable.Creator<PushInfoEntity>() {
        @Override
        public PushInfoEntity createFromParcel(Parcel in) {
            return new PushInfoEntity(in);
        }

        @Override
        public PushInfoEntity[] newArray(int size) {
            return new PushInfoEntity[size];
        }
    };
}
