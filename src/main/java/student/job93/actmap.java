/*
 * Lets the user edit a latitude and a longitude and sends the pair back to the screen that opened
 * this one. _referer, _slatitude and _slongitude are static, so they can be set before the screen
 * opens and keep their values between instances. _activity_create copies the two coordinates into
 * the text fields. _btnok_click joins the fields into one point, queues it for the register or
 * profile screen's setmap sub and then finishes this screen. The lifecycle code builds the
 * screen's BA only after the first layout pass, so the subs run on a laid-out view with every
 * module's process globals already set.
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
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.MapFragmentWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Stand-in for the map screen (a map cannot run here): shows the coordinates in two fields, and OK
 * hands them to _setmap of the screen named in _referer once that screen is back.
 */
public class actmap extends Activity implements B4AActivity{
	/**
	 * The instance now in front. onPause clears it, so the static subs below must only run while
	 * this screen is showing.
	 */
	public static actmap mostCurrent;
	static boolean afterFirstLayout;
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
    public static WeakReference<Activity> previousOne;
public static String _referer = "";
public static String _slatitude = "";
public static String _slongitude = "";
public EditTextWrapper _txtlatitude = null;
public EditTextWrapper _txtlongitude = null;

@Override
 public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // isFirst stays true until the first create event has run, so the process-wide BA and its
        // sub table are built once. Later instances reuse them and instead finish an older
        // instance still held in previousOne.
        if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "student.job93", "student.job93.actmap");
			processBA.loadHtSubs(this.getClass());
	        BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (actmap).");
				p.finish();
			}
		}
        // Android throws if requestFeature is called after setContentView, so this call must stay
        // above it.
        getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        mostCurrent = this;
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        // The view has no size yet at this point, so WaitForLayout polls every 5 ms until it has
        // one.
        BA.handler.postDelayed(new WaitForLayout(), 5);
	}
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
			// A width of 0 means layout has not happened yet; the runnable posts itself again
			// rather than blocking the looper.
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
		activityBA = new BA(this, layout, processBA, "student.job93", "student.job93.actmap");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // Process globals run before this screen's globals and before activity_create, so the
        // static coordinates already hold their defaults when _activity_create reads them.
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (actmap) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
		// The create event may start another screen, which replaces mostCurrent; in that case no
		// resume event is raised for this one.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (actmap) Resume **");
        processBA.raiseEvent(null, "activity_resume");
    }
public void addMenuItem(B4AMenuItem item) {
	if (menuItems == null)
		menuItems = new ArrayList<B4AMenuItem>();
	menuItems.add(item);
}
    public static Class<?> getObject() {
		return actmap.class;
	}
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
		Msgbox.dismiss(true);
        BA.LogInfo("** Activity (actmap) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        // Cleared so the static subs cannot reach a paused screen. previousOne keeps only a weak
        // reference, so a new instance can finish this one without keeping it alive.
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
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
	public static void initializeProcessGlobals() {
		try {
			Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[])null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("frmmap",mostCurrent.activityBA);
mostCurrent._txtlatitude.setText(_slatitude);
mostCurrent._txtlongitude.setText(_slongitude);
return "";
}
public static String  _btnok_click() throws Exception{
MapFragmentWrapper.LatLngWrapper _l = null;
// Text that is not a coordinate gives 0,0, as mycode._parsegps does for any bad value.
_l = mycode._parsegps(mostCurrent.activityBA,mostCurrent._txtlatitude.getText()+","+mostCurrent._txtlongitude.getText());
// "register" gives case 0 and "profile" gives case 1. Any other referer matches no case, so
// nothing is sent and the screen just closes.
switch (BA.switchObjectToInt(_referer,"register","profile")) {
case 0: {
// CallSubDelayed2 runs the target's setmap once that screen is in front, starting it if needed, so
// it can come after this screen finishes.
Common.CallSubDelayed2(processBA,actregister.getObject(),"setmap",_l);
 break; }
case 1: {
Common.CallSubDelayed2(processBA,actprofile.getObject(),"setmap",_l);
 break; }
}
;
mostCurrent._activity.Finish();
return "";
}
public static String  _globals() throws Exception{
// New wrappers are made for each instance. LoadLayout in _activity_create then binds them to the
// views of frmmap, which must happen before setText is called on them.
mostCurrent._txtlatitude = new EditTextWrapper();
mostCurrent._txtlongitude = new EditTextWrapper();
return "";
}
public static String  _process_globals() throws Exception{
_referer = "";
_slatitude = "";
_slongitude = "";
return "";
}
}
