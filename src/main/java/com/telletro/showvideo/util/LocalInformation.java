/*
 * Static helpers for device-level values kept in two places at once: a private SharedPreferences
 * file and a plain file under external storage. getChannelId and getUDID both read the two copies
 * through getSP and readUdidFromSD. Each treats a non-empty file copy as the one to return, and
 * refills whichever copy is empty through setSP and writeUdid2Sd. getChannelId also falls back to
 * a channel read from the APK's META-INF entry names. The remaining methods stand alone: a
 * timestamped append-only log file, epoch-second conversion, manifest meta-data lookup and an
 * in-place byte XOR.
 */
package com.telletro.showvideo.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ParseException;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class LocalInformation {
	public static final String LOCAL_BASEINFO = "local_baseinfo";
	private static final String SDPATH = Environment
			.getExternalStorageDirectory().getAbsolutePath();
	private static final String UDID_PATH = SDPATH
			+ "/Android/data/cache/pritero/udiddata";
	/**
	 * Not final: getChannelId reassigns it to a second path when the file here is missing, and the
	 * change holds for the rest of the process.
	 */
	public static String CHANNEL_PATH = SDPATH
			+ "/Android/data/cache/pritero/channeldata";
	public static final String KEY_RESOURCE_PATH = SDPATH
			+ "/Android/data/com.pritero.showvideo.activity/cache/AniRes/";

	public static final String KEY_FRAMANIM_JSON = "data.json";
	public static final String KEY_GFITANIM_JSON = "data.svga";
	public static final String KEY_GFITANIM_IMAGES = "images";
	public static final String KEY_POSCHEANIMI1 = "poscheanmi1.zip";

	/**
	 * Opens the named private preferences file on each call and writes synchronously with commit.
	 * It returns the value passed in, whether or not the write succeeded.
	 */
	public static final String setSP(Context context, String spName, String Key,
			String Value) {
		SharedPreferences sp = context.getSharedPreferences(spName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(Key, Value);
		editor.commit();
		return Value;
	}

	public static final String getSP(Context context, String spName,
			String Key, String defaultvalue) {
		SharedPreferences sp = context.getSharedPreferences(spName,
				Context.MODE_PRIVATE);
		String value = sp.getString(Key, defaultvalue);
		return value;
	}

	/**
	 * The result is chosen in this order: the file copy if non-empty; then the preference copy if
	 * it is non-empty and not the literal "null"; then the APK channel, or "10001" when the APK
	 * has none. The APK value is also written to both copies. Example: no file and preference
	 * "abc" gives "abc", which is copied into the file and returned.
	 */
	public static final String getChannelId(Context context) {
		String channelName = "dataname";
		String channelKey = "datakey";
		String channelIdAPK = getChannelFromApk(context, channelKey);
		if (TextUtils.isEmpty(channelIdAPK)) {
			channelIdAPK = "10001";
		}
		String channelIdSP = null;
		String channelIdSD = null;
		File mFile = new File(CHANNEL_PATH);
		// When no file exists at the first path, the second path is used for both the read and any
		// write below.
		if (!mFile.exists()) {
			CHANNEL_PATH = SDPATH
					+ "/Android/data/cache/com.pritero.showvideo.activity/channeldata";
		}
		channelIdSP = getSP(context, channelName, channelKey, null);
		channelIdSD = readUdidFromSD(CHANNEL_PATH);
		if (TextUtils.isEmpty(channelIdSD)) {// SD没有
			if (!TextUtils.isEmpty(channelIdSP) && !"null".equals(channelIdSP)) {// SP有
				// Restores the lost file copy from preferences; the preference value itself is
				// what gets returned.
				writeUdid2Sd(channelIdSP, CHANNEL_PATH);
			} else {// SP没有
				writeUdid2Sd(channelIdAPK, CHANNEL_PATH);
				setSP(context, channelName, channelKey, channelIdAPK);
				channelIdSP = channelIdAPK;
			}
		} else {
			// A non-empty file copy wins and is returned without being written back to
			// preferences, so the two copies can still differ afterwards.
			if (!TextUtils.isEmpty(channelIdSD)) {// SD有
				channelIdSP = channelIdSD;
			} else {// SD没有
				if (TextUtils.isEmpty(channelIdSP)
						|| "null".equals(channelIdSP)) {
					channelIdSP = channelIdAPK;
				}
			}
		}
		return channelIdSP;
	}

	/**
	 * Opens the installed APK as a zip and takes the first entry whose name starts with
	 * "META-INF/" plus channelKey. It returns the text after the first underscore in that name.
	 * Example: "META-INF/datakey_abc_1" splits into "META-INF/datakey", "abc" and "1"; skipping
	 * 16+1 characters gives "abc_1". No match, no underscore or an I/O error gives "".
	 */
	private static String getChannelFromApk(Context context,
			String channelKey) {
		ApplicationInfo appinfo = context.getApplicationInfo();
		String sourceDir = appinfo.sourceDir;
		String key = "META-INF/" + channelKey;
		String ret = "";
		ZipFile zipfile = null;
		try {
			zipfile = new ZipFile(sourceDir);
			Enumeration<?> entries = zipfile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = ((ZipEntry) entries.nextElement());
				String entryName = entry.getName();
				if (entryName.startsWith(key)) {
					ret = entryName;
					break;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (zipfile != null) {
				try {
					zipfile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// When ret is "", split gives one element, so channel stays "".
		String[] split = ret.split("_");
		String channel = "";
		if (split != null && split.length >= 2) {
			channel = ret.substring(split[0].length() + 1);
		}
		return channel;
	}

	/**
	 * Appends one CRLF-terminated line to uyitv.txt at the external storage root, creating the
	 * file if needed. Non-empty input is prefixed with the current time from CommonData and a run
	 * of '=' signs. I/O errors are printed, not thrown.
	 */
	public static void saveInfoTOFile(String str) {
		if (!TextUtils.isEmpty(str)) {
			str = CommonData.getInstance().getMsgTime(new Date()) + "=========" + str;
		}
		File file = null;
        FileWriter fw = null;
        BufferedWriter out = null;
		try {
			file = new File(SDPATH);
			if (!file.exists()) {
				file.mkdirs();
			}
        	file = new File(SDPATH,"uyitv.txt");
            if(!file.exists()) {
            	try {
            		file.createNewFile();
            	} catch (IOException e) {
            		e.printStackTrace();
            	}
            }
            // The true flag opens in append mode, so earlier lines are kept.
            fw = new FileWriter(file,true);
            out = new BufferedWriter(fw);
            out.write(str, 0, str.length());
            out.write("\r\n");
        } catch (IOException e) {
        	e.printStackTrace();
        }finally{
        	try {
        		if(out != null) {
        			// Closing the BufferedWriter flushes it and closes the underlying FileWriter
        			// too.
        			out.close();
        		}
			} catch (IOException e) {
				e.printStackTrace();
			}
        }
	}

	/**
	 * Same two-copy scheme as getChannelId, with its own preference name and UDID_PATH, but
	 * symmetric: an empty copy is filled from the other. When both copies are present but differ,
	 * the file value overwrites the preference. When both are empty, a new id is built from epoch
	 * milliseconds followed by two random numbers in 0..99999999, each zero-padded to eight
	 * digits; randoms 42 and 7 append "00000042" and "00000007".
	 */
	@SuppressLint("DefaultLocale")
	private static final String getUDID(Context context) {
		String udid = null;
		String udidName = "dataUdidName";
		String udidKey = "dataUdidKey";
		if (udid == null) {
			udid = UDID_PATH;
		}
		String udid1 = getSP(context, udidName, udidKey, null);
		String udid2 = readUdidFromSD(udid);
		if (TextUtils.isEmpty(udid2) || TextUtils.isEmpty(udid1)) {
			if (TextUtils.isEmpty(udid2) && !TextUtils.isEmpty(udid1)) {
				// SD中没有，SP中有
				udid2 = udid1;
				writeUdid2Sd(udid2, udid);
			} else if (!TextUtils.isEmpty(udid2) && TextUtils.isEmpty(udid1)) {
				udid1 = udid2;
				setSP(context, udidName, udidKey, udid1);
			} else {
				Random random = new Random();
				long currentTime = System.currentTimeMillis();
				int random1 = random.nextInt(100000000);
				int random2 = random.nextInt(100000000);
				String time = String.format("%d%08d%08d", currentTime, random1,
						random2);
				udid1 = time;
				udid2 = time;
				writeUdid2Sd(udid2, udid);
				setSP(context, udidName, udidKey, udid1);
			}
		} else {
			// Equal copies need no write.
			if (udid1.equals(udid2)) {
			} else {
				setSP(context, udidName, udidKey, udid2);
			}
		}
		return udid2;
	}

	/**
	 * Reads the whole file as UTF-8 in 256-byte chunks. It gives null when the file does not exist
	 * or any exception occurs, and "" for an empty file.
	 */
	private static final String readUdidFromSD(String filename) {
		File file = new File(filename);
		String udid = null;
		if (file.exists() == true) {
			try {
				FileInputStream fis = new FileInputStream(file);
				byte[] buff = new byte[256];
				StringBuffer sb = new StringBuffer();
				int byteLen;
				String s;
				byteLen = fis.read(buff);
				while (byteLen != -1) {
					s = new String(buff, 0, byteLen, "utf-8");
					sb.append(s);
					byteLen = fis.read(buff);
				}
				udid = sb.toString();
				fis.close();
			} catch (Exception e) {
			}
		}
		return udid;
	}

	/**
	 * Creates missing parent directories, then overwrites the file with the UTF-8 bytes.
	 * Exceptions are swallowed, so a failed write goes unreported.
	 */
	private static final void writeUdid2Sd(String udid, String filename) {
		File file = new File(filename);
		if (file.exists() == false) {
			File pf = file.getParentFile();
			pf.mkdirs();
		}
		try {
			FileOutputStream fos = new FileOutputStream(file);
			fos.write(udid.getBytes("utf-8"));
			fos.flush();
			fos.close();
		} catch (Exception e) {
		}
	}

	/**
	 * Returns the current Unix time in seconds as a string. Formatting to "yyyy-MM-dd HH:mm:ss"
	 * and parsing back drops the milliseconds, and the first ten digits of the millisecond count
	 * are then the seconds: "1234567890000" becomes "1234567890". The result is null if parsing
	 * fails.
	 */
	@SuppressLint("SimpleDateFormat")
	public synchronized static final String getTime() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String date = sdf.format(new java.util.Date());
		String re_time = null;

		Date d;
		try {
			d = sdf.parse(date);
			long l = d.getTime();
			String str = String.valueOf(l);
			re_time = str.substring(0, 10);
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (java.text.ParseException e) {
			e.printStackTrace();
		}

		return re_time;
	}

	/**
	 * Converts a seconds string to milliseconds by multiplying by 1000, then formats with the
	 * 12-hour "hh" field and no AM/PM marker. Non-numeric input throws NumberFormatException.
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getDate(String timeStamp) {
		Long time = Long.parseLong(timeStamp) * 1000;
		String date = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss")
				.format(new Date(time));
		return date;
	}

	/**
	 * Returns the system ANDROID_ID setting; the initial string comes back only if the lookup
	 * throws.
	 */
	public static final String getAndroidID(Context context) {
		String ANDROIDID = "aaaaaaaaaaaa";
		try {
			ANDROIDID = Settings.Secure.getString(context.getContentResolver(),
					Settings.Secure.ANDROID_ID);
		} catch (Exception e) {
		}
		return ANDROIDID;
	}

	public static String getUdid(Context context) {
		return getUDID(context);
	}

	/**
	 * Reads a manifest meta-data value by key and returns it as a string; an unknown package name
	 * gives null.
	 */
	public static final String getXmlManifest(Context context, String mkey) {
		String msg = null;
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			msg = appInfo.metaData.get(mkey).toString();
		} catch (PackageManager.NameNotFoundException e) {

		}
		return msg;
	}

	/**
	 * XORs every byte with 23 in place and returns the same array, so a second call restores the
	 * input.
	 */
	public static byte[] decrypt(byte[] b) {
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) (b[i] ^ 23);
		}
		return b;
	}
}
