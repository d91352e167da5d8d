package com.opensource.svgaplayer;

import android.content.Context;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Stand-in for com.opensource.svgaplayer.SVGAParser (the SVGA animation player, not served). It
 * parses what it can of the SVGA 1.x format, a zip whose movie.spec entry is JSON with movie.fps
 * and movie.frames; anything else (the 2.x binary format, a broken
 * file) is reported through onError. Parsing is done at once, on the calling thread; a parse
 * dropped with dropparse(true) reports nothing.
 */
public class SVGAParser {

	public interface ParseCompletion {
		void onComplete(SVGAVideoEntity videoItem);

		void onError();
	}

	private boolean mDropped;

	public SVGAParser(Context context) {
	}

	public void dropparse(boolean drop) {
		mDropped = drop;
	}

	/**
	 * cacheKey and the context are ignored. The player's parser uses cacheKey to cache unzipped
	 * files, so a repeat parse here reads the stream again.
	 */
	public void parse(InputStream inputStream, String cacheKey, ParseCompletion callback) {
		SVGAVideoEntity entity = null;
		try {
			ZipInputStream zip = new ZipInputStream(inputStream);
			ZipEntry zipEntry;
			while ((zipEntry = zip.getNextEntry()) != null) {
				if ("movie.spec".equals(zipEntry.getName())) {
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buffer = new byte[4096];
					int n;
					while ((n = zip.read(buffer)) > 0) {
						out.write(buffer, 0, n);
					}
					JSONObject movie = new JSONObject(out.toString("UTF-8")).getJSONObject("movie");
					entity = new SVGAVideoEntity(movie.getInt("fps"), movie.getInt("frames"));
					break;
				}
			}
			zip.close();
		} catch (Exception e) {
			entity = null;
		}
		if (mDropped) {
			return;
		}
		if (entity != null && entity.getFPS() > 0) {
			callback.onComplete(entity);
		} else {
			callback.onError();
		}
	}
}
