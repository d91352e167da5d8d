/*
 * Holds a user-profile reply that getQQLoginRs parses from JSON with Gson, and is also Parcelable.
 * Because it extends BaseRequest, Gson also fills any inherited fields whose names match JSON
 * keys. The parcel carries nickname, gender, province and figureurl, in that order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;

public class QQUserInfoRs extends BaseRequest implements Parcelable {

    public String accesstoken;

    public String openid;

    public String nickname;

    public String gender;

    public String province;

    public String figureurl;

    public static final Creator<QQUserInfoRs> CREATOR = new Creator<QQUserInfoRs>() {

        public QQUserInfoRs createFromParcel(Parcel source) {
            QQUserInfoRs qqUserInfoRs= new QQUserInfoRs();
            // These reads follow writeToParcel's order: nickname, gender, province, figureurl.
            qqUserInfoRs.nickname = source.readString();
            qqUserInfoRs.gender = source.readString();

            qqUserInfoRs.province = source.readString();

            qqUserInfoRs.figureurl = source.readString();
            return qqUserInfoRs;
        }

        public QQUserInfoRs[] newArray(int size) {
            return new QQUserInfoRs[size];
        }

    };

    /**
     * Returns a new instance rather than filling this one. Null or empty text gives null, and a
     * field is set only if its name equals a JSON key.
     */
    public QQUserInfoRs getQQLoginRs(String  resulut) {

        QQUserInfoRs orderPayRs = null;

        if (!TextUtils.isEmpty(resulut)) {
            Gson orderPayGson = new Gson();
            orderPayRs = orderPayGson.fromJson(
                    resulut, QQUserInfoRs.class);
        }

        return orderPayRs;

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nickname);
        dest.writeString(gender);
        dest.writeString(province);
        dest.writeString(figureurl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
