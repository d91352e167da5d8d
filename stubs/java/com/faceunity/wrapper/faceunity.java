package com.faceunity.wrapper;

import java.util.HashMap;

/**
 * Stand-in for com.faceunity.wrapper.faceunity (the FaceUnity face-beauty renderer, which can't be
 * had). A plain renderer: setup takes the licence buffer as the SDK would and neither reads nor
 * checks it; it keeps the beauty parameters it is given, tracks no face and draws nothing: a frame
 * comes back as the texture it came in as.
 */
public class faceunity {

	private static final HashMap<String, Double> sParams = new HashMap<String, Double>();

	public static void fuSetup(byte[] authdata) {
	}

	public static void fuItemSetParam(String name, double value) {
		sParams.put(name, value);
	}

	public static int fuIsTracking() {
		return 0;
	}

	public static int fuRenderToTexture(int textureId, int width, int height, int frameId) {
		return textureId;
	}

	public static void fuDestroyAllItems() {
		sParams.clear();
	}

	/**
	 * Does nothing, where FaceUnity's call releases items tied to the lost GL context.
	 */
	public static void fuOnDeviceLost() {
	}
}
