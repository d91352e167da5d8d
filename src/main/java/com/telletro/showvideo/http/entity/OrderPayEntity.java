/*
 * Holds a set of payment parameters as nineteen strings, a through r plus type, and moves them
 * through a Parcel. getOrderInfo joins a through n into one ampersand-separated key="value"
 * string. The fields o through r and type are carried only by the Parcel code. writeToParcel and
 * createFromParcel share one field order that must stay matched.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 创建订单后返回的支付参数，各支付方式用 a 到 r 的含义各不相同
 */
public class OrderPayEntity implements Parcelable {
	public String a;
	public String b;
	public String c;
	public String d;
	public String e;
	public String f;
	public String g;
	public String h;
	public String i;
	public String j;
	public String k;
	public String l;
	public String m;
	public String n;
	public String o;
	public String p;
	public String q;
	public String r;
	public String type;

	/**
	 * 支付宝的订单串：a 到 l 依次为 partner、seller_id、out_trade_no、subject、body、total_fee、
	 * notify_url、service、payment_type、_input_charset、it_b_pay、return_url，m 为签名，n 为签名方式。
	 */
	public String getOrderInfo() {
		// Each value is wrapped in double quotes without escaping. Java string concatenation turns
		// a null field into the text null, so a missing m gives &sign="null" instead of dropping
		// the pair. A quote inside a value would end its quoted part early.
		return "partner=\"" + a + "\"&seller_id=\"" + b + "\"&out_trade_no=\"" + c
				+ "\"&subject=\"" + d + "\"&body=\"" + e + "\"&total_fee=\"" + f
				+ "\"&notify_url=\"" + g + "\"&service=\"" + h + "\"&payment_type=\"" + i
				+ "\"&_input_charset=\"" + j + "\"&it_b_pay=\"" + k + "\"&return_url=\"" + l
				+ "\"&sign=\"" + m + "\"&sign_type=\"" + n + "\"";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The lettered fields are written first and type last, and createFromParcel reads type
		// last as well.
		dest.writeString(a);
		dest.writeString(b);
		dest.writeString(c);
		dest.writeString(d);
		dest.writeString(e);
		dest.writeString(f);
		dest.writeString(g);
		dest.writeString(h);
		dest.writeString(i);
		dest.writeString(j);
		dest.writeString(k);
		dest.writeString(l);
		dest.writeString(m);
		dest.writeString(n);
		dest.writeString(o);
		dest.writeString(p);
		dest.writeString(q);
		dest.writeString(r);
		dest.writeString(type);
	}

	public static final Creator<OrderPayEntity> CREATOR = new Creator<OrderPayEntity>() {
		@Override
		public OrderPayEntity createFromParcel(Parcel source) {
			OrderPayEntity entity = new OrderPayEntity();
			entity.a = source.readString();
			entity.b = source.readString();
			entity.c = source.readString();
			entity.d = source.readString();
			entity.e = source.readString();
			entity.f = source.readString();
			entity.g = source.readString();
			entity.h = source.readString();
			entity.i = source.readString();
			entity.j = source.readString();
			entity.k = source.readString();
			entity.l = source.readString();
			entity.m = source.readString();
			entity.n = source.readString();
			entity.o = source.readString();
			entity.p = source.readString();
			entity.q = source.readString();
			entity.r = source.readString();
			entity.type = source.readString();
			return entity;
		}

		@Override
		public OrderPayEntity[] newArray(int size) {
			return new OrderPayEntity[size];
		}
	};
}
