package com.telletro.showvideo;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.Signature;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;

import com.pritero.showvideo.function.logic.VideoJNIUtil;
import com.telletro.showvide.db.MyDbHelper;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.LoginService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.xmpp.core.XmppManager;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import stubserver.ApiServer;

/**
 * What the job tests share: the stand-in API server with answers the test writes, a logged-in
 * user in the app's own database, and waiting for HttpMessage's worker thread to reach the screen.
 */
public final class AppTestSupport {

	private static File xmppData;
	private static String savedServerAddress;
	private static Application databaseApp;

	private AppTestSupport() {
	}

	/** Starts the stand-in API server on a free port with an empty data folder and points the app at it. */
	public static ApiServer startApi() throws IOException {
		File data = Files.createTempDirectory("api").toFile();
		ApiServer api = new ApiServer(data, 0).start();
		VideoJNIUtil.httpAddress = api.getHttpAddress();
		return api;
	}

	/** The server answers <action>.action with this JSON. */
	public static void answer(ApiServer api, String action, String json) throws IOException {
		Files.write(new File(api.getDataFolder(), action + ".json").toPath(), json.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Opens the app's database as the splash screen does. MyDbHelper keeps one database for the
	 * whole JVM (services in singletons hold it): each test's application starts it empty.
	 */
	public static void openDatabase() {
		Application app = RuntimeEnvironment.getApplication();
		DB_CommonData.myDB = MyDbHelper.getInstance(app);
		DB_CommonData.myDB.open();
		if (app != databaseApp) {
			databaseApp = app;
			Cursor tables = DB_CommonData.myDB.rawQuery(
					"select name from sqlite_master where type='table' and name not like 'sqlite%' and name<>'android_metadata'", null);
			while (tables.moveToNext()) {
				DB_CommonData.myDB.execSQL("delete from " + tables.getString(0));
			}
			tables.close();
		}
	}

	/** Saves a logged-in user as the login screens do (opens the database first). */
	public static LoginEntity login(String userid, String password) {
		openDatabase();
		LoginEntity entity = new LoginEntity();
		entity.userid = userid;
		entity.password = password;
		entity.username = "user" + userid;
		new LoginService().saveOrUpdateLoginInfo(entity);
		DB_CommonData.loginInfo = null;
		return entity;
	}

	/**
	 * Lets a LocalActivityManager (the main screen's tab pages, ActivityHostFragment) start the
	 * activities it hosts: on SDK 35 ActivityThread first asks whether the intent is for the SDK
	 * sandbox, a package-manager call that Robolectric does not answer, so that feature flag is
	 * turned off for the test.
	 */
	public static void allowHostedActivities() {
		try {
			Class<?> flags = Class.forName("com.android.sdksandbox.flags.Flags");
			Class<?> featureFlags = Class.forName("com.android.sdksandbox.flags.FeatureFlags");
			final Object real = ReflectionHelpers.getStaticField(flags, "FEATURE_FLAGS");
			Object patched = Proxy.newProxyInstance(featureFlags.getClassLoader(), new Class<?>[] { featureFlags },
					(proxy, method, args) -> "sandboxActivitySdkBasedContext".equals(method.getName())
							? Boolean.FALSE : method.invoke(real, args));
			ReflectionHelpers.setStaticField(flags, "FEATURE_FLAGS", patched);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * The packet listeners on the app's chat connection that are declared in owner (its inner
	 * classes). A screen adds its room's message listener just after the room is joined, after it
	 * shows that it is: compare with the set from before, then chat.
	 */
	public static Set<PacketListener> listenersOf(Class<?> owner) {
		Set<PacketListener> found = new HashSet<PacketListener>();
		XMPPConnection connection = XmppManager.getInstance().getConnection();
		if (connection != null) {
			for (PacketListener listener : connection.getPacketListeners().keySet()) {
				if (listener.getClass().getName().startsWith(owner.getName() + "$")) {
					found.add(listener);
				}
			}
		}
		return found;
	}

	/**
	 * The app as installed on a device whose user allows storage, which is mounted (AndPermission
	 * checks by writing there). An installed app is signed, and Robolectric's package has no
	 * signature at all: this one is a stand-in key, not the maker's, so the signature check in
	 * util/UpdateVersion fails as it would for any build not signed by the maker.
	 */
	public static void installWithStorageAndStandInKey(Application app) {
		shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Environment.getExternalStorageDirectory().mkdirs();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
				new Signature[] { new Signature("5374616e642d696e206b6579") };
	}

	/** waitFor, letting the main looper's clock run on by clockStep each round (frames, delayed posts). */
	public static void waitFor(Duration clockStep, BooleanSupplier condition) {
		waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(clockStep);
			return condition.getAsBoolean();
		});
	}

	/** Runs the main looper until the condition holds (HttpMessage answers on its own thread), at most 10 s. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Waits until no HttpMessage request is in flight and runs their answers, so none reaches the next test. */
	public static void finishRequests() {
		waitFor(() -> Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
				.noneMatch(frame -> HttpMessage.class.getName().equals(frame.getClassName()) && "run".equals(frame.getMethodName())));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Starts the stand-in chat server (stubs/prosody/prosody.sh: prosody on 127.0.0.1:5222) with
	 * these accounts, given as user, password, user, password…, and points
	 * VideoJNIUtil.serverAddress at it. Call from @BeforeClass; stopXmpp() in @AfterClass.
	 */
	public static void startXmpp(String... accounts) throws Exception {
		xmppData = Files.createTempDirectory("prosody").toFile();
		List<String> args = new ArrayList<String>(Arrays.asList(accounts));
		args.add(0, "start");
		if (prosody(args.toArray(new String[0])) != 0) {
			throw new AssertionError("prosody did not start");
		}
		savedServerAddress = VideoJNIUtil.serverAddress;
		VideoJNIUtil.serverAddress = "127.0.0.1";
	}

	/** Closes the app's chat connection, stops the server of startXmpp and removes its data. */
	public static void stopXmpp() throws Exception {
		XMPPConnection connection = XmppManager.getInstance().getConnection();
		if (connection != null) {
			connection.disconnect();
		}
		prosody("stop");
		VideoJNIUtil.serverAddress = savedServerAddress;
		Files.walk(xmppData.toPath()).sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
	}

	private static int prosody(String... args) throws Exception {
		List<String> command = new ArrayList<String>(Arrays.asList("bash",
				new File("stubs/prosody/prosody.sh").getAbsolutePath(), args[0], xmppData.getAbsolutePath()));
		command.addAll(Arrays.asList(args).subList(1, args.length));
		Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		InputStream in = process.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		int code = process.waitFor();
		System.out.print(out.toString("UTF-8"));
		return code;
	}
}
