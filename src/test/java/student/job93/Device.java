/*
 * Drives the app under Robolectric the way a phone and its user would. The constructor resets each
 * screen's isFirst and main's processGlobalsRun by reflection, so each Device starts like a fresh
 * process whatever an earlier test left in those statics. It also sets up media info, turns Wi-Fi
 * on and grants the location permissions. runUntil calls step again and again, and step advances
 * the main looper and mirrors started and finishing activities in stack. answer watches for a
 * dialog from a second thread and posts the user's reply to the main looper once the dialog shows.
 */
package student.job93;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The device's and the user's part of a run: a new app process, the activity stack, the main
 * looper, media info, and the user's answers to dialogs, given from a second thread once they show.
 */
public class Device {
	public final Application app = RuntimeEnvironment.getApplication();
	public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	/** Intents for other apps (settings, dialler, chooser...), in the order they were started. */
	public final List<Intent> others = new ArrayList<>();

	public Device() {
		try {
			for (String c : new String[] { "main", "actregister", "actprofile", "actusertype", "actmenu", "actmap" }) {
				Class<?> k = Class.forName("student.job93." + c);
				set(k, "isFirst", true);
			}
			set(main.class, "processGlobalsRun", false);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
		// Every media source reports a 500 ms duration and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
		// With wifi_on at 1, mycode._checkinternet starts out true; MycodeTest sets it to 0 to see
		// the other case.
		Settings.Global.putInt(app.getContentResolver(), "wifi_on", 1);
		shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
	}

	private static void set(Class<?> k, String name, Object value) throws ReflectiveOperationException {
		Field f = k.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}

	public Activity top() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	public Device launch(Class<? extends Activity> c) {
		app.startActivity(new Intent(app, c).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		return this;
	}

	/** Runs the device until done holds, for at most ten seconds. */
	public void runUntil(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		// The non-short-circuit | makes step run on every pass, even once done is true. The loop
		// ends only when done holds and a step found nothing left to start or finish.
		while (!step() | !done.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out; top is " + top());
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Runs the looper for 10 ms, then starts and finishes activities; true when nothing changed. */
	@SuppressWarnings("unchecked")
	private boolean step() {
		// Each step advances the looper 10 ms, so the 5 ms WaitForLayout polls in the screens get
		// to run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		Intent i = shadowOf(app).getNextStartedActivity();
		if (i != null) {
			String c = i.getComponent() == null ? "" : i.getComponent().getClassName();
			// Intents for other apps are recorded, not built, and count as a change so the loop
			// steps again.
			if (!c.startsWith("student.job93.")) {
				others.add(i);
				return false;
			}
			// As on a phone, the covered activity is paused but not stopped.
			if (top() != null)
				stack.get(stack.size() - 1).pause();
			try {
				stack.add(Robolectric.buildActivity((Class<? extends Activity>) Class.forName(c), i).setup());
			} catch (ClassNotFoundException e) {
				throw new RuntimeException(e);
			}
			return false;
		}
		// Scans from the top down and removes at most one finishing activity per step. For
		// example, with stack [main, actregister] and actregister finishing, k = 1 equals the size
		// after removal, so main is resumed; a finishing activity lower in the stack resumes
		// nothing.
		for (int k = stack.size() - 1; k >= 0; k--) {
			if (stack.get(k).get().isFinishing()) {
				ActivityController<? extends Activity> a = stack.remove(k);
				if (k == stack.size() && k > 0)
					stack.get(k - 1).resume();
				a.pause().stop().destroy();
				return false;
			}
		}
		return true;
	}

	/** Answers the next dialog that shows (not a progress dialog) on the main thread. */
	public static void answer(Consumer<AlertDialog> user) {
		Dialog before = ShadowDialog.getLatestDialog();
		Handler main = new Handler(Looper.getMainLooper());
		new Thread(() -> {
			for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end;) {
				Dialog d = ShadowDialog.getLatestDialog();
				// d != before skips a dialog that was already showing when answer was called. The
				// check repeats every 5 ms; after ten seconds the thread ends without answering.
				if (d != before && d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing()) {
					// The click is posted because views may only be touched on the main thread.
					main.post(() -> user.accept((AlertDialog) d));
					return;
				}
				try {
					Thread.sleep(5);
				} catch (InterruptedException e) {
					return;
				}
			}
		}).start();
	}

	public static Consumer<AlertDialog> button(int which) {
		return d -> d.getButton(which).performClick();
	}

	public static Consumer<AlertDialog> item(int index) {
		return d -> shadowOf(d).clickOnItem(index);
	}

	public static Consumer<AlertDialog> type(String text) {
		return d -> {
			((EditText) shadowOf(d).getView()).setText(text);
			d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		};
	}

	/** A finger's touch on the view: down, then up. */
	public static void touch(View v) {
		// Down at time 0 and up at 10 ms, both at (1,1), so this is a short tap near the view's
		// corner.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
	}
}
