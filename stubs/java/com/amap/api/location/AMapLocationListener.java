package com.amap.api.location;

/**
 * Stand-in for com.amap.api.location.AMapLocationListener (AMap's location SDK, which can't be
 * had): receives what AMapLocationClient reports.
 */
public interface AMapLocationListener {

	void onLocationChanged(AMapLocation location);
}
