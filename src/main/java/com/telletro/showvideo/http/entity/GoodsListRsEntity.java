/*
 * Describes one goods item with twenty-one string fields and a nested list of AnimTrailEntity, and
 * writes all of them to a Parcel. writeToParcel and createFromParcel walk the fields in the same
 * fixed order, strings first and the list last, so together they define one format.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 礼物
 */
public class GoodsListRsEntity implements Parcelable {
	public String productid;
	public String pname;
	public String pvalue;
	public String purl;
	public String ptype;
	public String pdes;
	public String pcommission;
	public String sgifttype;
	public String pvaluedes;
	public String ispactivity;
	public String pgintegral;
	public String ganimurl;
	public String gmusicurl;
	public String returntype;
	public String svgaurl;
	public String frameurl;
	/**
	 * count is a string, not a number, and it passes through the Parcel without being parsed.
	 */
	public String count;
	/**
	 * ganimlistjson and ganimlist are stored and written to the Parcel separately, and nothing in
	 * this class keeps them in step.
	 */
	public String ganimlistjson;
	public String issend;
	public String issenddes;
	public String pburl;
	public ArrayList<AnimTrailEntity> ganimlist;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(productid);
		dest.writeString(pname);
		dest.writeString(pvalue);
		dest.writeString(purl);
		dest.writeString(ptype);
		dest.writeString(pdes);
		dest.writeString(pcommission);
		dest.writeString(sgifttype);
		dest.writeString(pvaluedes);
		dest.writeString(ispactivity);
		dest.writeString(pgintegral);
		dest.writeString(ganimurl);
		dest.writeString(gmusicurl);
		dest.writeString(returntype);
		dest.writeString(svgaurl);
		dest.writeString(frameurl);
		dest.writeString(count);
		dest.writeString(ganimlistjson);
		dest.writeString(issend);
		dest.writeString(issenddes);
		dest.writeString(pburl);
		// The typed list goes last. writeTypedList stores its size, or -1 when null, and then each
		// AnimTrailEntity.
		dest.writeTypedList(ganimlist);
	}

	public static final Creator<GoodsListRsEntity> CREATOR = new Creator<GoodsListRsEntity>() {

		@Override
		public GoodsListRsEntity createFromParcel(Parcel source) {
			GoodsListRsEntity entity = new GoodsListRsEntity();
			// Each readString takes the next value. A new field must go at the same position here
			// and in writeToParcel, or every later field shifts by one.
			entity.productid = source.readString();
			entity.pname = source.readString();
			entity.pvalue = source.readString();
			entity.purl = source.readString();
			entity.ptype = source.readString();
			entity.pdes = source.readString();
			entity.pcommission = source.readString();
			entity.sgifttype = source.readString();
			entity.pvaluedes = source.readString();
			entity.ispactivity = source.readString();
			entity.pgintegral = source.readString();
			entity.ganimurl = source.readString();
			entity.gmusicurl = source.readString();
			entity.returntype = source.readString();
			entity.svgaurl = source.readString();
			entity.frameurl = source.readString();
			entity.count = source.readString();
			entity.ganimlistjson = source.readString();
			entity.issend = source.readString();
			entity.issenddes = source.readString();
			entity.pburl = source.readString();
			// The list is read after all twenty-one strings, and a stored size of -1 yields null,
			// not an empty list.
			entity.ganimlist = source.createTypedArrayList(AnimTrailEntity.CREATOR);
			return entity;
		}

		@Override
		public GoodsListRsEntity[] newArray(int size) {
			return new GoodsListRsEntity[size];
		}
	};
}
