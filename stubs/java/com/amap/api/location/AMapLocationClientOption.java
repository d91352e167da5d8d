package com.amap.api.location;

/**
 * Stand-in for com.amap.api.location.AMapLocationClientOption (AMap's location SDK, which can't be
 * had): the options the app sets. The stand-in client locates the same way whatever they say, so
 * they are taken and not kept.
 */
public class AMapLocationClientOption {

	public enum AMapLocationMode {
		Battery_Saving, Device_Sensors, Hight_Accuracy
	}

	public AMapLocationClientOption setLocationMode(AMapLocationMode locationMode) {
		return this;
	}

	public AMapLocationClientOption setInterval(long interval) {
		return this;
	}
}
