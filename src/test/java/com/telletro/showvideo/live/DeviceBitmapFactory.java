/*
 * Robolectric shadow for BitmapFactory.decodeResource that hands the call to the stock shadow and
 * turns its Resources.NotFoundException into a null result. A test method installs it through
 * @Config(shadows = DeviceBitmapFactory.class).
 */
package com.telletro.showvideo.live;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBitmapFactory;

/**
 * On a device BitmapFactory.decodeResource answers null for a resource that is no image file (the
 * broadcast screen's push settings decode a colour as the pause picture); Robolectric's shadow
 * throws there instead. This shadow keeps the device's answer.
 */
@Implements(BitmapFactory.class)
public class DeviceBitmapFactory extends ShadowBitmapFactory {

	@Implementation
	protected static Bitmap decodeResource(Resources res, int id, BitmapFactory.Options options) {
		try {
			return ShadowBitmapFactory.decodeResource(res, id, options);
		} catch (Resources.NotFoundException e) {
			// Only NotFoundException becomes null here; any other exception from the stock shadow
			// still reaches the caller.
			return null;
		}
	}
}
