/*
 * Decides on launch which screen to open and then closes itself. It also owns the once-per-process
 * start-up: every screen reaches initializeProcessGlobals by reflection, and it runs each module's
 * _process_globals the first time only. _activity_create checks internal storage for the
 * successverify file. Without the file the user is asked for a phone number, which goes into
 * actregister._sphone, and the register screen opens only when that number is not empty. With the
 * file the menu opens.
 */
package student.job93;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The launcher. An unregistered phone (no successverify file) is asked for its number and goes to
 * the register screen; a registered one goes to the menu.
 */
public class main extends Activity implements B4AActivity{
	public static main mostCurrent;
	static boolean afterFirstLayout;
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
    public static WeakReference<Activity> previousOne;

@Override
 public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the first instance in the process builds processBA. After that, a new instance
        // finishes any older main still held in previousOne.
        if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "student.job93", "student.job93.main");
			processBA.loadHtSubs(this.getClass());
	        BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        mostCurrent = this;
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        BA.handler.postDelayed(new WaitForLayout(), 5);
	}
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
			// The layout has no width until Android has measured it, so the check is tried again
			// every 5 ms.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "student.job93", "student.job93.main");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // Runs before the create event, so the statics of actregister and the other modules hold
        // their defaults before _activity_create writes _sphone.
        initializeProcessGlobals();
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
		// If the create event made another screen current, the resume event is skipped for this
		// one.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
    }
public void addMenuItem(B4AMenuItem item) {
	if (menuItems == null)
		menuItems = new ArrayList<B4AMenuItem>();
	menuItems.add(item);
}
    public static Class<?> getObject() {
		return main.class;
	}
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
		Msgbox.dismiss(true);
        BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        mostCurrent = null;
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
	}
	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
	}
	/**
	 * Runs the process globals of every module once per process. Each activity calls it by
	 * reflection before its own globals.
	 */
	public static void initializeProcessGlobals() {
		// The flag is set before the calls, so a call made while they are still running does
		// nothing. If one of them throws, the rest are skipped and are not tried again, because
		// the flag stays true.
		if (main.processGlobalsRun == false) {
			main.processGlobalsRun = true;
			try {
				// Runs in this fixed order: actmenu's creates the shared _user, and actmap's
				// clears the referer and the coordinates.
				main._process_globals();
				mycode._process_globals();
				actregister._process_globals();
				actprofile._process_globals();
				actusertype._process_globals();
				actmenu._process_globals();
				actmap._process_globals();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}
public static String  _activity_create(boolean _firsttime) throws Exception{
// Without successverify the phone is not registered yet. An invalid or cancelled number opens
// nothing.
if (Common.File.Exists(Common.File.getDirInternal(),"successverify")==Common.False) { 
// The result is stored on actregister before that screen starts, so the register screen can read
// the number from its static field.
actregister._sphone = mycode._getphonenumber(mostCurrent.activityBA);
if ((actregister._sphone).equals("")==Common.False) { 
Common.StartActivity(mostCurrent.activityBA,actregister.getObject());
 };
 }else {
Common.StartActivity(mostCurrent.activityBA,actmenu.getObject());
 };
// Reached in every branch, including when nothing was opened, so the launcher never stays on the
// stack; in that case no screen is left, as MainTest expects.
mostCurrent._activity.Finish();
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
}
