/*
 * Test helper that runs the app the way Android would under Robolectric. newProcess resets every
 * listed activity's statics so each test starts like a new process. start keeps each
 * ActivityController so backTo can later pause and resume that activity. Looper time is advanced
 * by idle, and until mixes it with real sleeps so background HTTP replies arrive. Started
 * activities are read from the application's intent list: startedNext peeks at it, while opened
 * and next consume it. Most tests follow startServer, startMain, pointAtServer, typeCode and
 * click, or call activate to do all of them.
 */
package it.meldanex.rgi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.BA;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import standin.CompanyServer;

/** Drives the app as Android would under Robolectric: a fresh process per test, the looper, dialogs. */
public class App {
	/**
	 * The classes whose statics newProcess resets; an activity class left out keeps its statics
	 * from one test to the next.
	 */
	static final Class<?>[] activities = {main.class, frmprincipale.class, dettaglioincassi.class, bonifici.class, report.class,
			frmdatianagrafici.class, dettaglioapparecchi.class, ticketnuovo.class, dettaglioticket.class, messagginuovo.class,
			opzioni.class, frmfoto.class, messaggi.class, installazioni.class, areaticket.class, listaticket.class,
			configurazione.class, messaggilettura.class, dettaglioapparecchiincassi.class};
	static CompanyServer server;
	static File serverData;

	/** A new process: every activity's statics as the class loader leaves them. */
	static void newProcess() throws Exception {
		// Final fields are skipped since they cannot be reassigned. Every other static is reset:
		// isFirst to true, booleans to false, ints to 0, and anything else to null. So a field
		// such as main._sqlconnection is null again until main is created.
		for (Class<?> c : activities)
			for (Field f : c.getDeclaredFields()) {
				int m = f.getModifiers();
				if (!Modifier.isStatic(m) || Modifier.isFinal(m))
					continue;
				f.setAccessible(true);
				Class<?> t = f.getType();
				f.set(null, f.getName().equals("isFirst") ? Boolean.TRUE : t == boolean.class ? Boolean.FALSE : t == int.class ? Integer.valueOf(0) : null);
			}
	}

	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Runs the looper, with real time passing for the background requests, until the condition holds. */
	static void until(BooleanSupplier condition) throws InterruptedException {
		// Polls at most 500 times, each a 10 ms real sleep plus 10 ms of looper time, so it gives
		// up after about five seconds of each. The condition is then checked once more before
		// failing.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			idle(10);
		}
		if (!condition.getAsBoolean())
			throw new AssertionError("condition not reached");
	}

	/**
	 * Filled by start, and looked up by backTo, which therefore only works for activities started
	 * through start.
	 */
	static final java.util.HashMap<Activity, ActivityController<?>> controllers = new java.util.HashMap<>();

	static <T extends Activity> T start(Class<T> cls, Intent intent) {
		// setup() takes the activity through create, start and resume to visible.
		ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
		controllers.put(c.get(), c);
		idle(50);
		return c.get();
	}

	/** The activity comes back to the front, as when the one above it closes. */
	static void backTo(Activity a) {
		controllers.get(a).pause().resume();
		idle(50);
	}

	/**
	 * Only peeks, so the request stays on the list and repeated checks see the same intent.
	 */
	static boolean startedNext(Class<?> cls) {
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
		return i != null && i.getComponent().getClassName().equals(cls.getName());
	}

	/** Whether the app asked for an activity of this class last; the request is taken off the list. */
	static boolean opened(Class<?> cls) {
		boolean started = startedNext(cls);
		// The request is removed, so the next check sees only a later one.
		shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return started;
	}

	/** Starts the activity that the app asked for last, which must be of the given class. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T next(Class<T> cls) throws InterruptedException {
		until(() -> startedNext(cls));
		return start(cls, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	/** Answers the next modal dialog with the given button, once it shows. */
	static void answer(final int button) {
		// The runnable reposts itself until the latest dialog is a showing AlertDialog. So answer
		// must be called before the action that shows a modal dialog: the answer then runs inside
		// the looping that the modal dialog does while it waits.
		BA.handler.post(new Runnable() {
			public void run() {
				android.app.Dialog d = ShadowDialog.getLatestDialog();
				if (d instanceof AlertDialog && d.isShowing())
					((AlertDialog) d).getButton(button).performClick();
				else
					BA.handler.post(this);
			}
		});
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	static void click(View v) {
		v.performClick();
		idle(10);
	}

	/** A finger's tap where the word shows on the screen. */
	static void tap(Activity a, String word) {
		View root = a.getWindow().getDecorView(), v = null;
		ArrayList<View> found = new ArrayList<View>();
		// FIND_VIEWS_WITH_TEXT matches text that contains the word ignoring case, so the loop
		// keeps only exact matches; when several match, the last one wins. Without an exact match,
		// v stays null and the next lines fail.
		root.findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
		for (View w : found)
			if (((TextView) w).getText().toString().equals(word))
				v = w;
		int[] at = new int[2];
		v.getLocationInWindow(at);
		// The touch goes to the root at the view's centre in window coordinates, so whatever view
		// sits on top at that point receives it, as with a real finger.
		float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		idle(10);
	}

	static View view(Activity a, String tag) {
		// Views are found by tag, the first match in the decor view tree.
		return a.getWindow().getDecorView().findViewWithTag(tag);
	}

	static String text(Activity a, String tag) {
		return ((TextView) view(a, tag)).getText().toString();
	}

	/** Every text on the screen, in drawing order. */
	static ArrayList<String> texts(View v, ArrayList<String> out) {
		// A view that is invisible or gone hides its whole subtree. Buttons and edit boxes count
		// too, being TextViews, while empty texts are left out.
		if (v.getVisibility() != View.VISIBLE)
			return out;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			out.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				texts(((ViewGroup) v).getChildAt(i), out);
		return out;
	}

	/** Starts the server stand-in on a free port with a fresh copy of its data. */
	static CompanyServer startServer() throws Exception {
		// The temporary file is deleted at once so only its unique path is kept, and nothing
		// exists at that path when the server receives it.
		serverData = File.createTempFile("serverdata", ".json");
		serverData.delete();
		server = new CompanyServer(serverData);
		server.start(0);
		return server;
	}

	/** The server stand-in stops, as when the network is down; returns its port, for starting it again. */
	static int serverDown() throws Exception {
		// The port is read before stopping, from the URL the server reported.
		int port = new java.net.URL(server.url()).getPort();
		server.stop();
		return port;
	}

	/** A new process starts main and lets the splash run (on a first start: database, then the activation screen). */
	static main startMain() throws Exception {
		newProcess();
		main m = start(main.class, null);
		// 2100 ms of looper time lets the splash's timers run.
		idle(2100);
		return m;
	}

	/** Points the app's server setting at the stand-in, as the configuration screen saves it. */
	static void pointAtServer() throws Exception {
		// Both the database row and the static are set, matching what saving the configuration
		// screen does; the next request reads the static.
		main._sqlconnection.ExecNonQuery2("update Impostazioni set indirizzosede=?",
				anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[] {server.url()}));
		main._serveraddress = server.url();
	}

	static void typeCode(main m, String code) {
		// Box i+1 gets the code's i-th character. A four-character code leaves txtpin5 as it was.
		for (int i = 0; i < code.length(); i++)
			((TextView) view(m, "txtpin" + (i + 1))).setText(code.substring(i, i + 1));
		idle(10);
	}

	/** Activation with the stand-in's code, then the main menu with its first sync done. */
	static frmprincipale activate() throws Exception {
		startServer();
		main m = startMain();
		pointAtServer();
		typeCode(m, "12345");
		click(view(m, "cmdattiva"));
		frmprincipale f = next(frmprincipale.class);
		synced();
		return f;
	}

	/** Waits for the main menu's sync to end (its progress dialog closes and the lists are rebuilt). */
	static void synced() throws InterruptedException {
		// Done when no dialog was ever shown or the latest one has closed; the extra 50 ms lets
		// the lists be rebuilt.
		until(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
		idle(50);
	}

	/** The rows of a screen's list (customlistview clvlista). */
	static ViewGroup rows(Activity a) {
		// Follows first children down from clvlista to the ScrollView, whose first child holds one
		// view per row.
		View v = view(a, "clvlista");
		while (!(v instanceof android.widget.ScrollView))
			v = ((ViewGroup) v).getChildAt(0);
		return (ViewGroup) ((ViewGroup) v).getChildAt(0);
	}

	static ArrayList<String> rowTexts(Activity a, int row) {
		return texts(rows(a).getChildAt(row), new ArrayList<String>());
	}

	static String one(String sql) {
		android.database.Cursor c = main._sqlconnection.ExecQuery(sql);
		// Returns the first column of the first row, or null when there are no rows or the value
		// is SQL null. Counts come back as strings, such as "0".
		String s = c.moveToFirst() ? c.getString(0) : null;
		c.close();
		return s;
	}
}
