/*
 * Holds nine strings of a login reply, which can be parsed from JSON with Gson or passed between
 * components as a Parcelable. getQQLoginRs turns a JSON string into a new instance, and
 * writeToParcel with CREATOR carries all nine strings in one fixed order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;

public class QQLoginRs implements Parcelable {
    public String ret;
    public String pay_token;
    public String pf;
    public String openid;
    public String expires_in;
    public String pfkey;
    public String msg;
    public String access_token;
    public String login_cost;

    public static final Parcelable.Creator<QQLoginRs> CREATOR = new Parcelable.Creator<QQLoginRs>() {

        // Reads the nine strings in the same order writeToParcel writes them, starting with ret
        // and ending with login_cost.
        public QQLoginRs createFromParcel(Parcel source) {
            QQLoginRs openGuardList = new QQLoginRs();
            openGuardList.ret = source.readString();
            openGuardList.pay_token = source.readString();

            openGuardList.pf = source.readString();

            openGuardList.openid = source.readString();

            openGuardList.expires_in = source.readString();

            openGuardList.pfkey = source.readString();

            openGuardList.msg = source.readString();

            openGuardList.access_token = source.readString();

            openGuardList.login_cost = source.readString();

            return openGuardList;
        }

        public QQLoginRs[] newArray(int size) {
            return new QQLoginRs[size];
        }

    };

    /**
     * Works like a factory: it ignores this object and returns a new instance parsed by Gson,
     * which matches JSON keys to field names such as access_token. Null or empty input yields
     * null, and malformed JSON makes Gson throw JsonSyntaxException.
     */
    public QQLoginRs getQQLoginRs(String  resulut)
    {

        QQLoginRs orderPayRs = null;

        if (!TextUtils.isEmpty(resulut)) {
            Gson orderPayGson = new Gson();
            orderPayRs = orderPayGson.fromJson(
                    resulut, QQLoginRs.class);
        }

        return orderPayRs;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ret);
        dest.writeString(pay_token);
        dest.writeString(pf);
        dest.writeString(openid);
        dest.writeString(expires_in);
        dest.writeString(pfkey);
        dest.writeString(msg);
        dest.writeString(access_token);
        dest.writeString(login_cost);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
