package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for com.amap.api.location.AMapLocationClient (AMap's location SDK, which can't be had):
 * a plain location device. startLocation reports, on the main thread, the location that the
 * device's LocationManager was given last (network, then GPS); without one (or without the
 * permission) it reports AMap's error 13, "no location could be had".
 */
public class AMapLocationClient {

	private static final int ERROR_NO_LOCATION = 13;

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private AMapLocationListener listener;
	private boolean started;

	public AMapLocationClient(Context context) {
		this.context = context.getApplicationContext();
	}

	public void setLocationListener(AMapLocationListener listener) {
		this.listener = listener;
	}

	/** The options change nothing here (see AMapLocationClientOption). */
	public void setLocationOption(AMapLocationClientOption option) {
	}

	public void startLocation() {
		started = true;
		// Posts a single report. AMap's client keeps reporting at the option's interval until
		// stopLocation.
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (started && listener != null) {
					listener.onLocationChanged(lastKnownLocation());
				}
			}
		});
	}

	public void stopLocation() {
		started = false;
	}

	private AMapLocation lastKnownLocation() {
		Location last = null;
		try {
			LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			if (manager != null) {
				last = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				if (last == null) {
					last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
				}
			}
		} catch (SecurityException e) {
			last = null;
		}
		if (last != null) {
			return new AMapLocation(last);
		}
		AMapLocation none = new AMapLocation(LocationManager.NETWORK_PROVIDER);
		none.setErrorCode(ERROR_NO_LOCATION);
		return none;
	}
}
