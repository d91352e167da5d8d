/*
 * A single Robolectric test that drives the app screen by screen for inspection by hand. start()
 * reads the system properties, starts an ApiServer on the given data folder and, if the script
 * exists, the chat server; run() then sets up permissions, the login and the first intent. Each
 * round builds the activity with open(), stops if the process was killed, tours the main screen's
 * tabs, and takes the next started activity from the shadow application as the next intent. show()
 * and save() print the visible texts and list counts and write numbered PNGs; the dialogs and
 * shots fields carry over between screens, so each dialog is saved once and file numbers keep
 * rising.
 */
package com.telletro.showvideo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.Process;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Adapter;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.pritero.showvideo.function.logic.VideoJNIUtil;
import com.telletro.showvideo.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import stubserver.ApiServer;

/**
 * The start: runs the app under Robolectric from its splash (LoadingActivity), with the stand-in API
 * server answering from a data folder and, where stubs/prosody/prosody.sh exists, the stand-in chat
 * server. It follows the screens the app opens, prints what each shows and saves a PNG of each in
 * target/start/. Where the app closes itself (CommonData.exitApp kills the process), it stops there.
 * Not part of the normal test run (surefire leaves it out):
 *
 * mvn -B test -Dtest=StartRunner -Dsurefire.failIfNoSpecifiedTests=false -Dstart.data=stubs/data
 *
 * Settings (system properties): start.data, the data folder (required); start.host, where the app
 * finds its servers (default 127.0.0.1); start.screen, an activity to open directly, after the
 * database opens as the splash opens it (a name in the activity package or a full class name);
 * start.extra.NAME=VALUE, string extras for it; start.user and start.password, a logged-in user
 * saved as the login screens save one (and registered on the chat server); start.wait, how long
 * each screen is given, in ms (default 3000); start.screens, how many screens to follow (default 5).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartRunner {

	/** The app's screens are named, not linked, so this class compiles while they are still left out of the build. */
	private static final String SCREENS = "com.telletro.showvideo.activity.";
	/**
	 * Compared by class name, so that reaching the main screen triggers the tab tour.
	 */
	private static final String MAIN = SCREENS + "GroupFragmentMainActivity";
	private static final File OUT = new File("target/start");
	private static final File PROSODY = new File("stubs/prosody/prosody.sh");

	/**
	 * Read once per instance; each idle() lasts this many wall-clock ms, so 3000 gives about 60
	 * rounds of 50 ms.
	 */
	private final long wait = Long.getLong("start.wait", 3000);
	/**
	 * Dialogs already saved: ShadowDialog keeps every dialog ever shown, and without this set each
	 * later screen would save them again.
	 */
	private final Set<Dialog> dialogs = new HashSet<Dialog>();
	/**
	 * A running count used as the file name prefix, shared by all screens of the run.
	 */
	private int shots;

	@Test
	public void start() throws Exception {
		String data = System.getProperty("start.data");
		// Fails before any server starts when the folder is missing or is not a directory.
		if (data == null || !new File(data).isDirectory()) {
			throw new AssertionError("usage: -Dstart.data=<data folder> [-Dstart.screen=<activity>] ... (see StartRunner)");
		}
		OUT.mkdirs();
		String host = System.getProperty("start.host", "127.0.0.1");
		ApiServer api = new ApiServer(new File(data), 0).start();
		VideoJNIUtil.httpAddress = "http://" + host + ":" + api.getPort() + "/web/";
		VideoJNIUtil.serverAddress = host;
		say("API server: " + VideoJNIUtil.httpAddress + " answers from " + new File(data).getAbsolutePath());
		String user = System.getProperty("start.user");
		String password = System.getProperty("start.password", "");
		// The chat server starts before run(), so the account given by start.user exists there
		// before any screen opens.
		boolean prosody = startProsody(user, password);
		try {
			run(user, password);
		} finally {
			api.stop();
			if (prosody) {
				exec(PROSODY.getPath(), "stop", new File(OUT, "prosody").getPath());
			}
		}
	}

	private void run(String user, String password) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Must come before any activity is built, because the main screen hosts its tab pages as
		// activities.
		AppTestSupport.allowHostedActivities();
		// The splash asks for storage (and the phone's state): the runner answers as a user who
		// allows it, on a device as AppTestSupport.installWithStorageAndStandInKey describes.
		AppTestSupport.installWithStorageAndStandInKey(app);
		shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
		if (user != null) {
			// Saved before the first screen is built, so the splash or the chosen screen finds a
			// logged-in user.
			AppTestSupport.login(user, password);
			say("logged in as " + user);
		}
		Intent intent;
		String screen = System.getProperty("start.screen");
		if (screen == null) {
			// Without start.screen the splash runs and opens the database itself.
			intent = new Intent().setClassName(app, SCREENS + "LoadingActivity");
		} else {
			// A screen opened directly skips the splash, so the database is opened here in the
			// same way.
			AppTestSupport.openDatabase();
			// A name without a dot is taken from the activity package ("UyiHotAGActivity" becomes
			// SCREENS + "UyiHotAGActivity"); a dotted name is used as given.
			intent = new Intent().setClassName(app, screen.contains(".") ? screen : SCREENS + screen);
			for (Map.Entry<Object, Object> e : System.getProperties().entrySet()) {
				String key = String.valueOf(e.getKey());
				if (key.startsWith("start.extra.")) {
					// -Dstart.extra.groupid=g1 gives the string extra groupid="g1"; every extra is
					// passed as a string.
					intent.putExtra(key.substring("start.extra.".length()), String.valueOf(e.getValue()));
				}
			}
		}
		int screens = Integer.getInteger("start.screens", 5);
		// Stops after start.screens activities, or earlier when the last screen started no further
		// app screen.
		for (int i = 0; i < screens && intent != null; i++) {
			Activity activity = open(intent);
			// A null means the activity threw while starting; that has already been reported.
			if (activity == null) {
				return;
			}
			if (killed(activity)) {
				return;
			}
			if (activity.getClass().getName().equals(MAIN)) {
				tourTabs(activity);
			}
			// Only activities started since the last read are seen, so a screen that starts
			// nothing ends the loop.
			intent = next(app);
		}
		if (intent != null) {
			say("stopping after " + screens + " screens; next would be " + intent.getComponent().getShortClassName());
		} else {
			say("no further screen opened");
		}
	}

	/** Builds the activity the intent names, gives it its time, prints and saves it. */
	@SuppressWarnings("unchecked")
	private Activity open(Intent intent) throws Exception {
		// The name must resolve to a class in the build; a ClassNotFoundException ends start()
		// rather than being reported.
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		say("opening " + type.getSimpleName() + (intent.getExtras() != null ? " " + intent.getExtras() : ""));
		Activity activity;
		try {
			// Any Throwable from the app during setup() is printed and ends the run through the
			// null return.
			activity = Robolectric.buildActivity(type, intent).setup().get();
		} catch (Throwable t) {
			say(type.getSimpleName() + " failed to start: " + t);
			t.printStackTrace(System.out);
			return null;
		}
		// Once the process is killed the looper is not run again; the screen is saved as it
		// stands.
		if (!ShadowProcess.wasKilled(Process.myPid())) {
			idle();
		}
		show(activity, type.getSimpleName());
		return activity;
	}

	/**
	 * ShadowProcess only records the kill and the JVM goes on, so the runner checks for it after
	 * each step.
	 */
	private boolean killed(Activity activity) {
		if (ShadowProcess.wasKilled(Process.myPid())) {
			say("the app closed itself on " + activity.getClass().getSimpleName()
					+ " (CommonData.exitApp: to the home screen, process killed); the start stops here");
			return true;
		}
		return false;
	}

	/** Shows each of the main screen's five tab pages in turn (a tap on each tab), then goes back to the first. */
	private void tourTabs(Activity main) throws Exception {
		// Starts at 1 because tab 0 is showing when the main screen opens; five tab children give
		// the shots tab1 to tab4.
		ViewGroup tabs = (ViewGroup) main.findViewById(R.id.main_tab_layout);
		for (int i = 1; i < tabs.getChildCount(); i++) {
			try {
				tabs.getChildAt(i).performClick();
				idle();
				show(main, main.getClass().getSimpleName() + "-tab" + i);
			} catch (Throwable t) {
				say("tab " + i + " failed: " + t);
				t.printStackTrace(System.out);
			}
			if (killed(main)) {
				return;
			}
		}
		// Going back to tab 0 leaves the main screen as it was when it opened.
		tabs.getChildAt(0).performClick();
		idle();
	}

	/** The next activity the app started, skipping what is not one of the app's screens. */
	private Intent next(Application app) {
		Intent next;
		// Takes the started intents in order; those with no component or from another package are
		// logged and dropped.
		while ((next = shadowOf(app).getNextStartedActivity()) != null) {
			if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
				return next;
			}
			say("the app asked for " + next + " (not one of its screens)");
		}
		return null;
	}

	/** Runs the main looper and its clock for start.wait ms while the servers' answers come in. */
	private void idle() throws InterruptedException {
		long end = System.currentTimeMillis() + wait;
		while (System.currentTimeMillis() < end && !ShadowProcess.wasKilled(Process.myPid())) {
			// The looper clock and the wall clock both move by 50 ms each round, so delayed posts
			// fall due at about real pace while the servers' threads answer; a kill ends the wait
			// early.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
		}
	}

	private void show(Activity activity, String name) throws IOException {
		// A finishing screen is still saved, only marked as finishing in the output.
		say("screen: " + name + (activity.isFinishing() ? " (finishing)" : ""));
		save(activity, activity.getWindow().getDecorView(), name);
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			// dialogs.add returns false for a dialog saved before, so each showing dialog is saved
			// once, under the first screen it was seen on.
			if (dialog.isShowing() && dialogs.add(dialog)) {
				say("dialog on " + name + ":");
				save(activity, dialog.getWindow().getDecorView(), name + "-dialog");
			}
		}
	}

	/** Prints what the view shows and saves it as a PNG. */
	private void save(Activity activity, View root, String name) throws IOException {
		// A root not yet laid out is measured and laid out to the full display, 720x1280 pixels
		// for the 360x640 dp xhdpi configuration, so the bitmap below is not zero-sized.
		if (root.getWidth() == 0 || root.getHeight() == 0) {
			android.util.DisplayMetrics dm = activity.getResources().getDisplayMetrics();
			root.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, dm.widthPixels, dm.heightPixels);
		}
		StringBuilder out = new StringBuilder();
		describe(root, out);
		System.out.print(out);
		// Native graphics mode makes draw() render real pixels into this bitmap.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The third shot of LoadingActivity gives 03-LoadingActivity.png; the prefix keeps the
		// files in the order they were taken.
		File png = new File(OUT, String.format("%02d-%s.png", ++shots, name));
		try (FileOutputStream file = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, file);
		}
		say("saved " + png.getPath());
	}

	/** The texts of the TextViews on screen, and the item counts of lists, grids and pagers (all items, not only those on screen). */
	private void describe(View view, StringBuilder out) {
		// Hidden views and views entirely off screen are skipped together with their children.
		if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.length() > 0) {
				// Newlines become spaces so that each text prints on one line.
				out.append("    ").append(name(view)).append(": ").append(text.toString().replace('\n', ' ')).append('\n');
			}
		} else if (view instanceof AdapterView) {
			Adapter adapter = ((AdapterView<?>) view).getAdapter();
			if (adapter instanceof WrapperListAdapter) {
				// Unwraps a header and footer wrapper so that only the data items are counted.
				adapter = ((WrapperListAdapter) adapter).getWrappedAdapter();
			}
			// A list with no adapter yet is reported as 0 items.
			out.append("    ").append(name(view)).append(": ").append(adapter == null ? 0 : adapter.getCount()).append(" items\n");
		} else if (view instanceof ViewPager && ((ViewPager) view).getAdapter() != null) {
			ViewPager pager = (ViewPager) view;
			out.append("    ").append(name(view)).append(": page ").append(pager.getCurrentItem() + 1).append(" of ")
					.append(pager.getAdapter().getCount());
			for (int i = 0; i < pager.getAdapter().getCount(); i++) {
				// Three pages titled A, B and C print as "page 1 of 3 (A, B, C)".
				out.append(i == 0 ? " (" : ", ").append(pager.getAdapter().getPageTitle(i));
			}
			out.append(")\n");
		}
		// Children are visited after the view's own line, so the output follows the tree with
		// parents first.
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				describe(group.getChildAt(i), out);
			}
		}
	}

	private static String name(View view) {
		String type = view.getClass().getSimpleName();
		if (view.getId() != View.NO_ID) {
			try {
				// An id from resources prints as "topTitle (TextView)"; getResourceEntryName
				// throws for an id made in code, which then falls back to the bare type.
				return view.getResources().getResourceEntryName(view.getId()) + " (" + type + ")";
			} catch (Exception e) {
				// an id given in code
			}
		}
		return type;
	}

	private boolean startProsody(String user, String password) throws Exception {
		// Without the script the run goes on with the API server only.
		if (!PROSODY.isFile()) {
			say("no " + PROSODY.getPath() + " yet: the chat server is not started");
			return false;
		}
		String dir = new File(OUT, "prosody").getPath();
		// The user and password are passed only when start.user is set; otherwise the script gets
		// just "start" and its folder.
		boolean started = user == null ? exec(PROSODY.getPath(), "start", dir)
				: exec(PROSODY.getPath(), "start", dir, user, password);
		say(started ? "chat server started (" + PROSODY.getPath() + ")" : "the chat server did not start");
		return started;
	}

	private static boolean exec(String... command) throws Exception {
		String[] bash = new String[command.length + 1];
		bash[0] = "bash";
		System.arraycopy(command, 0, bash, 1, command.length);
		// Uses inheritIO so the script's output appears alongside the runner's; the result is true
		// only for exit code 0.
		return new ProcessBuilder(bash).inheritIO().start().waitFor() == 0;
	}

	private static void say(String line) {
		System.out.println("[start] " + line);
	}
}
