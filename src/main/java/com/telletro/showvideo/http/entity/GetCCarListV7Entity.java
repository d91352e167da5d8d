/*
 * One car inside a mount category record: ten string fields followed by two typed lists, the
 * animation trail list and the order time list, sent across a Parcel. The write and read sequences
 * must stay aligned field for field, because a Parcel has no field names and is read purely by
 * position.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 坐骑分类记录中的一辆车
 */
public class GetCCarListV7Entity implements Parcelable {
	public String carid;
	public String carname;
	public String cargrowvalue;
	public String carimage;
	public String carbimage;
	public String isadd;
	public String isswitch;
	public String switchdes;
	public String buystate;
	public String buystatedes;
	/**
	 * Declared as ArrayList to match the ArrayList that createTypedArrayList returns on read.
	 */
	public ArrayList<AnimTrailEntity> caranimlist;
	public List<OrderTimeEntity> tlist;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(carid);
		dest.writeString(carname);
		dest.writeString(cargrowvalue);
		dest.writeString(carimage);
		dest.writeString(carbimage);
		dest.writeString(isadd);
		dest.writeString(isswitch);
		dest.writeString(switchdes);
		dest.writeString(buystate);
		dest.writeString(buystatedes);
		// Each typed list is written as its size followed by each element's own writeToParcel
		// output; a null list is written as -1.
		dest.writeTypedList(caranimlist);
		dest.writeTypedList(tlist);
	}

	public static final Creator<GetCCarListV7Entity> CREATOR = new Creator<GetCCarListV7Entity>() {

		@Override
		public GetCCarListV7Entity createFromParcel(Parcel source) {
			GetCCarListV7Entity entity = new GetCCarListV7Entity();
			entity.carid = source.readString();
			entity.carname = source.readString();
			entity.cargrowvalue = source.readString();
			entity.carimage = source.readString();
			entity.carbimage = source.readString();
			entity.isadd = source.readString();
			entity.isswitch = source.readString();
			entity.switchdes = source.readString();
			entity.buystate = source.readString();
			entity.buystatedes = source.readString();
			// Both lists are rebuilt through the element types' CREATOR fields, in the order they
			// were written: caranimlist before tlist.
			entity.caranimlist = source.createTypedArrayList(AnimTrailEntity.CREATOR);
			entity.tlist = source.createTypedArrayList(OrderTimeEntity.CREATOR);
			return entity;
		}

		@Override
		public GetCCarListV7Entity[] newArray(int size) {
			return new GetCCarListV7Entity[size];
		}
	};
}
