package com.amap.api.location;

import android.location.Location;

/**
 * Stand-in for com.amap.api.location.AMapLocation (AMap's location SDK, which can't be had): a
 * Location with AMap's error code, 0 when the location is valid.
 */
public class AMapLocation extends Location {

	/**
	 * Only the error code is added; AMap's address fields are absent.
	 */
	private int errorCode;

	public AMapLocation(String provider) {
		super(provider);
	}

	public AMapLocation(Location location) {
		super(location);
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}
}
