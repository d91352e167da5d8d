/*
 * Goods information for a one-yuan group-buy item: twenty-six string fields, including the user's
 * chosen share count buyCount, followed by three typed lists for tags, participation records and
 * past winners. addJcount and minusJcount change buyCount as text through getBuyCount, which
 * treats any value that is not a plain integer as 0. The object round-trips through a Parcel: the
 * strings are written in declaration order, then slist, tlist and plist. createFromParcel reads in
 * that identical order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 一元云购商品信息
 */
public class GetIDGoodsInfoEntity implements Parcelable {
	public String sku;
	public String pcount;
	public String goodsname;
	public String goodspic;
	public String goodsdes;
	public String total;
	public String difference;
	public String ratio;
	public String pcountdes;
	public String joincount;
	public String pastdes;
	public String idcount;
	public String mycount;
	public String istail;
	public String pervalue;
	public String pervaluedes;
	public String status;
	public String statustype;
	public String time;
	public String rtime;
	public String rid;
	public String rusername;
	public String rheadiconurl;
	public String rewardcode;
	public String cdetailsurl;
	/**
	 * Held as a string and rewritten by addJcount and minusJcount. It is also written to the
	 * parcel, so the chosen count survives passing the object between components.
	 */
	public String buyCount;
	/** 标签；列表和详情都逐个读取，默认为空列表（只带 sku、pcount 打开详情时也不为 null） */
	public ArrayList<SnatchTreasureState> slist = new ArrayList<SnatchTreasureState>();
	public ArrayList<ThisJRecordListRsEntity> tlist;
	public ArrayList<LastlotteryListRsEntity> plist;

	/** 参与份数加一 */
	public String addJcount() {
		// Example: buyCount "3" becomes "4"; a null or empty buyCount is read as 0 and becomes
		// "1".
		buyCount = String.valueOf(getBuyCount() + 1);
		return buyCount;
	}

	/** 参与份数减一，最少为0 */
	public String minusJcount() {
		int count = getBuyCount();
		// Clamps at zero: "1" becomes "0", "0" stays "0", and a negative value such as "-2" also
		// becomes "0".
		buyCount = String.valueOf(count > 0 ? count - 1 : 0);
		return buyCount;
	}

	/**
	 * Parses buyCount as a base-10 int. Integer.parseInt throws NumberFormatException for null,
	 * empty, decimal or out-of-range text, and all of those yield 0.
	 */
	private int getBuyCount() {
		try {
			return Integer.parseInt(buyCount);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(sku);
		dest.writeString(pcount);
		dest.writeString(goodsname);
		dest.writeString(goodspic);
		dest.writeString(goodsdes);
		dest.writeString(total);
		dest.writeString(difference);
		dest.writeString(ratio);
		dest.writeString(pcountdes);
		dest.writeString(joincount);
		dest.writeString(pastdes);
		dest.writeString(idcount);
		dest.writeString(mycount);
		dest.writeString(istail);
		dest.writeString(pervalue);
		dest.writeString(pervaluedes);
		dest.writeString(status);
		dest.writeString(statustype);
		dest.writeString(time);
		dest.writeString(rtime);
		dest.writeString(rid);
		dest.writeString(rusername);
		dest.writeString(rheadiconurl);
		dest.writeString(rewardcode);
		dest.writeString(cdetailsurl);
		dest.writeString(buyCount);
		// An empty slist is written as size 0 and reads back as an empty list; only a list set to
		// null reads back as null.
		dest.writeTypedList(slist);
		dest.writeTypedList(tlist);
		dest.writeTypedList(plist);
	}

	public static final Creator<GetIDGoodsInfoEntity> CREATOR = new Creator<GetIDGoodsInfoEntity>() {

		@Override
		public GetIDGoodsInfoEntity createFromParcel(Parcel source) {
			GetIDGoodsInfoEntity entity = new GetIDGoodsInfoEntity();
			entity.sku = source.readString();
			entity.pcount = source.readString();
			entity.goodsname = source.readString();
			entity.goodspic = source.readString();
			entity.goodsdes = source.readString();
			entity.total = source.readString();
			entity.difference = source.readString();
			entity.ratio = source.readString();
			entity.pcountdes = source.readString();
			entity.joincount = source.readString();
			entity.pastdes = source.readString();
			entity.idcount = source.readString();
			entity.mycount = source.readString();
			entity.istail = source.readString();
			entity.pervalue = source.readString();
			entity.pervaluedes = source.readString();
			entity.status = source.readString();
			entity.statustype = source.readString();
			entity.time = source.readString();
			entity.rtime = source.readString();
			entity.rid = source.readString();
			entity.rusername = source.readString();
			entity.rheadiconurl = source.readString();
			entity.rewardcode = source.readString();
			entity.cdetailsurl = source.readString();
			entity.buyCount = source.readString();
			// This replaces the default empty slist with the list read from the parcel.
			entity.slist = source.createTypedArrayList(SnatchTreasureState.CREATOR);
			entity.tlist = source.createTypedArrayList(ThisJRecordListRsEntity.CREATOR);
			entity.plist = source.createTypedArrayList(LastlotteryListRsEntity.CREATOR);
			return entity;
		}

		@Override
		public GetIDGoodsInfoEntity[] newArray(int size) {
			return new GetIDGoodsInfoEntity[size];
		}
	};
}
