/*
 * Carries one string, n, across Android Parcel boundaries. writeToParcel writes it and CREATOR
 * reads it back into a new instance, so both sides must keep this one-string layout.
 */
package com.telletro.showvideo.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 各个城市Bean
 */
public class AddressCityEntity implements Parcelable
{
	public String n;

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(n);
	}
	
	public static final Creator<AddressCityEntity> CREATOR = new Creator<AddressCityEntity>()
	{
		@Override
		public AddressCityEntity createFromParcel(Parcel source)
		{
			AddressCityEntity entity = new AddressCityEntity();
			entity.n = source.readString();
			return entity;
		}

		@Override
		public AddressCityEntity[] newArray(int size)
		{
			return new AddressCityEntity[size];
		}
	};
}
