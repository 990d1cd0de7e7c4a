/*
 * Runs the profile-editing screen: it hosts B4A's named-event model on an Android Activity, waits
 * for the first layout before creating the activity BA, and then raises the globals,
 * activity_create and activity_resume events, forwarding keys, menu clicks, pause and resume to
 * the handler subs below. activity_create fills the form from the shared _user1 and the saved
 * phone number. The gender images, map picker and picture buttons update the static _ssex and
 * _smap and a cached profile.png. On save, _btnregister_up validates the form, copies it into
 * _user1 and the menu screen's user, and posts it to the server. _jobdone then uploads any cached
 * picture as a second job and finishes the activity once the save succeeds.
 */
package student.job93;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;

public class actprofile extends Activity implements B4AActivity{
	/**
	 * The instance that is being created or is resumed. onCreate and onResume set it and onPause
	 * clears it. Every static handler below reaches its views through it, so they assume a live
	 * instance.
	 */
	public static actprofile mostCurrent;
	/**
	 * Set once WaitForLayout sees a nonzero width, and reset to false by each onCreate.
	 */
	static boolean afterFirstLayout;
	/**
	 * Stays true until the first afterFirstLayout completes. While it is true, onCreate builds
	 * processBA, and it is the value passed to activity_create as _firsttime.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide BA shared by every instance; it raises events by name against the subs that
	 * loadHtSubs loaded from this class.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to a paused instance that was not finishing, so a later onCreate can finish
     * it; onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Read by activity_create and by the manual option of _imgmap_click; _btnregister_up replaces
     * it with a new object built from the form.
     */
    public static mycode._user _user1 = null;
    public static anywheresoftware.b4a.phone.Phone.ContentChooser _c1 = null;
    /**
     * Either "m" or "w"; the gender images set it and it is sent as the sex field.
     */
    public static String _ssex = "";
public static Class<?> getObject() {
		return actprofile.class;
	}
	/**
	 * Caches the result of subExists so the lookup happens on the first key event only.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
	if (onKeySubExist) {
		// From API 18 on, back is consumed at once and its sub runs on a later handler turn,
		// outside the key dispatch; super is never called for it.
		if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			HandleKeyDelayed hke = new HandleKeyDelayed();
			hke.kc = keyCode;
			BA.handler.post(hke);
			return true;
		}
		// Other keys, and back on older levels, run the sub in place; if it returns false, the key
		// falls through to super.
		if (new HandleKeyDelayed().runDirectly(keyCode))
			return true;
	}
		return super.onKeyDown(keyCode, event);
	}
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			// A null or true result consumes the key. A false result on back finishes the activity
			// here, because the delayed path has already consumed that key. _activity_keypress
			// returns True for back and False for any other key, so the other keys go on to super.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
			else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
		}
		
	}
    @Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (onKeyUpSubExist == null)
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        if (onKeyUpSubExist) {
			// Same rule as key down: a null or true result from activity_keyup consumes the key.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
        }
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Keeps getIntent() returning the latest intent when an existing instance is brought back.
		this.setIntent(intent);
	}
    @Override 
	public void onPause() {
		super.onPause();
        // _activity stays null until afterFirstLayout, so a pause before the first layout raises
        // no events.
        if (_activity == null)
            return;
		Msgbox.dismiss(true);
        BA.LogInfo("** Activity (actprofile) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        // The finishing flag is passed as UserClosed. mostCurrent is cleared only after the event,
        // so the handler can still reach the views.
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        mostCurrent = null;
        // Only a paused instance that is being kept is remembered; a finishing instance needs no
        // cleanup from the next onCreate.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Resume is posted rather than raised, so the sub runs after onResume returns.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
	}
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			// Drops the message if another instance became current, or if this one paused before
			// the message ran.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (actprofile) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
		// Results go to processBA, the same BA the content chooser in _btnpicture_click is shown
		// with.
		processBA.onActivityResult(requestCode, resultCode, data);
	}
	private static void initializeGlobals() {
		// Raises the globals sub, which recreates the view wrappers and resets _ssex, _sphone and
		// _smap; this runs on every create, after the layout wait.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // Checked on every focus change; unlike the key subs, the result is not cached.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(MenuItem item) {
			// The item title is the event sender. eventName was lowercased when the listener was
			// attached, so an event name "Save" raises "save_click".
			processBA.raiseEvent(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
		// Returning false shows no menu when addMenuItem was never called.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				try {
                    if (bmi.addToBar) {
				        java.lang.reflect.Method method = MenuItem.class.getMethod("setShowAsAction", int.class);
				        // The method is looked up by reflection so the code still loads on levels
				        // without it.
				        method.invoke(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
/**
 * Items must be added before the menu is built. onCreateOptionsMenu reads this list, and
 * afterFirstLayout invalidates the menu on Honeycomb and later so that items added in
 * activity_create appear.
 */
public void addMenuItem(B4AMenuItem item) {
	if (menuItems == null)
		menuItems = new ArrayList<B4AMenuItem>();
	menuItems.add(item);
}
	public static void initializeProcessGlobals() {
             try {
                 // Loads the package's main class by name and calls its static
                 // initializeProcessGlobals. Any failure, such as a missing class or method, is
                 // rethrown unchecked and aborts creation.
                 Class<?> pc = Class.forName(BA.applicationContext.getPackageName() + ".main");
                    java.lang.reflect.Method m = pc.getMethod("initializeProcessGlobals");
                    m.invoke(null, (Object[]) null);
           } catch (Exception e) {
                 throw new RuntimeException(e);
             }
	}

public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only the first creation in the process builds processBA and sets the layout scale. Later
		// creations reuse them and instead finish the stale instance held in previousOne.
		if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "student.job93", "student.job93.actprofile");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			// The check p != this keeps the instance being created from finishing itself.
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (actprofile).");
				p.finish();
			}
		}
		if (!includeTitle) {
        	// Must run before setContentView; the platform rejects requestFeature once content has
        	// been set.
        	this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        }
        mostCurrent = this;
        // Clears the old activity BA so nothing reaches the previous instance's views until
        // afterFirstLayout sets the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // The layout has no size until it is measured, so creation continues from WaitForLayout.
        BA.handler.postDelayed(new WaitForLayout(), 5);

	}
	private static class WaitForLayout implements Runnable {
		public void run() {
			// Stops if a runnable from an earlier create has already finished, or if no instance
			// is current because it paused before layout.
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// Polls every 5 ms until the layout has a width. If the first measure lands 12 ms
			// after onCreate, the checks run at about 5, 10 and 15 ms, and the third one proceeds.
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
        // An instance that was replaced before its layout finished does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "student.job93", "student.job93.actprofile");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts the view id counter for this instance's views.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode the SHELL event is raised only on the first creation, and CREATE receives
        // both BAs, the wrapper, the density and the instance before the wrapper is reinitialized.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);

            processBA.raiseEvent2(null, true, "CREATE", true, "student.job93.actprofile", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Order matters: process globals first, then activity globals, which build the wrappers,
        // then activity_create, which loads layouts into those wrappers.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (actprofile) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared only after activity_create, so that sub sees true on its first run.
		isFirst = false;
		// activity_create may have replaced this instance; in that case no resume is raised for
		// it.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (actprofile) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			try {
				// invalidateOptionsMenu is called by reflection so that menu items added during
				// activity_create are shown.
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
        }
    }
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * These view wrappers are filled by LoadLayout in activity_create; globals creates fresh empty
 * ones on every create.
 */
public anywheresoftware.b4a.objects.ScrollViewWrapper _sv1 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtname = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtfamily = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtbirthday = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtemail = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _btnwoman = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _btnman = null;
public anywheresoftware.b4a.samples.httputils2.httpjob _htregister = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbltitle = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnregister = null;
/**
 * Phone number read from the successverify file. It appears in the title and is sent as the phone
 * field and as the upload header.
 */
public static String _sphone = "";
/**
 * Location stored as "lat,lng", where "0,0" means none. It is set from the user's saved GPS or by
 * _setmap, and sent as the gps field.
 */
public static String _smap = "";
public anywheresoftware.b4a.objects.ImageViewWrapper _imgmap = null;
public anywheresoftware.b4a.gps.GPS _gps = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _txtstate = null;
public student.job93.mydb _db = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlcamera = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlframe = null;
public student.job93.cameraexclass _excam = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgprofile = null;
public anywheresoftware.b4a.samples.httputils2.httputils2service _httputils2service = null;
/**
 * References to the app's other modules; the code here uses only _mycode, _actmenu and _actmap.
 */
public student.job93.main _main = null;
public student.job93.actaction _actaction = null;
public student.job93.actactionlist _actactionlist = null;
public student.job93.actverify _actverify = null;
public student.job93.actregister _actregister = null;
public student.job93.actmenu _actmenu = null;
public student.job93.actmessage _actmessage = null;
public student.job93.actmessagebody _actmessagebody = null;
public student.job93.actreply _actreply = null;
public student.job93.actusertype _actusertype = null;
public student.job93.actsearch _actsearch = null;
public student.job93.actprofiles _actprofiles = null;
public student.job93.actmap _actmap = null;
public student.job93.handlesms _handlesms = null;
public student.job93.mycode _mycode = null;
public student.job93.checkmessage _checkmessage = null;
/**
 * Any sSex other than "m", including an empty string, selects the woman image and sets _ssex to
 * "w".
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("frmregister",mostCurrent.activityBA);
// The form is loaded inside the scroll view's panel, so frmregister must define _sv1 before this
// line runs.
mostCurrent._sv1.getPanel().LoadLayout("frmregister1",mostCurrent.activityBA);
_changecolor();
mostCurrent._mycode._changeallviewfont(mostCurrent.activityBA,mostCurrent._activity,"bnazanin.ttf");
// The phone number is read again from the internal dir on every create.
_sphone = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"successverify");
mostCurrent._lbltitle.setText("حساب کاربری ("+_sphone+")");
mostCurrent._btnregister.setText("ذخیره");
mostCurrent._txtname.setText(_user1.sName);
mostCurrent._txtfamily.setText(_user1.sFamily);
mostCurrent._txtbirthday.setText(_user1.sBirthday);
mostCurrent._txtemail.setText(_user1.sEmail);
if ((_user1.sSex).equals("m")) {
mostCurrent._btnman.SetBackgroundImage(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"rb_on.png").getObject());
mostCurrent._btnwoman.SetBackgroundImage(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"rb_off.png").getObject());
_ssex = "m";
 }else {
mostCurrent._btnman.SetBackgroundImage(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"rb_off.png").getObject());
mostCurrent._btnwoman.SetBackgroundImage(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"rb_on.png").getObject());
_ssex = "w";
 };
// "0,0" means no saved location, so the map icon stays in its default state. A saved location is
// sent again on save unless the user picks another.
if ((_user1.sGPS).equals("0,0") == false) {
mostCurrent._imgmap.SetBackgroundImage(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"map_on.png").getObject());
_smap = _user1.sGPS;
 };
// The city database is initialized before _addcity2spinner fills the state spinner.
mostCurrent._db._initialize(processBA,"city.db");
mostCurrent._mycode._addcity2spinner(mostCurrent.activityBA,mostCurrent._txtstate);
// A picture the server has accepted lives in the internal dir; new picks stay in the internal
// cache until _jobdone moves them.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"profile.png")) {
mostCurrent._imgprofile.SetBackgroundImage(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"profile.png").getObject());
 };
return "";
}
/**
 * Back while the camera panel is open closes the panel and releases the camera instead of leaving
 * the screen. Back is consumed either way, so onKeyDown's delayed path never calls finish()
 * itself. Other keys return False and reach the system.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) {
if (mostCurrent._pnlcamera.getVisible()) {
mostCurrent._pnlcamera.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._excam._release();
 }else {
mostCurrent._activity.Finish();
 };
return anywheresoftware.b4a.keywords.Common.True;
 };
return anywheresoftware.b4a.keywords.Common.False;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
public static String  _btnback_click() throws Exception{
mostCurrent._mycode._playaudio(mostCurrent.activityBA,"");
mostCurrent._activity.Finish();
return "";
}
public static String  _btnman_click() throws Exception{
mostCurrent._mycode._playaudio(mostCurrent.activityBA,"");
mostCurrent._btnman.SetBackgroundImage(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"rb_on.png").getObject());
mostCurrent._btnwoman.SetBackgroundImage(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"rb_off.png").getObject());
_ssex = "m";
return "";
}
/**
 * InputList1 waits for a choice. A result of 0 opens the content chooser with event prefix CC, so
 * its result arrives in _cc_result. Any other value starts the camera class in _pnlframe with
 * prefix camera, which leads to _camera_ready and _camera_picturetaken.
 */
public static String  _btnpicture_click() throws Exception{
int _res = 0;
_res = com.maximus.id.id.InputList1(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"انتخاب از گالری","دوربین"}),"انتخاب تصویر پروفایل",mostCurrent.activityBA);
if (_res==0) {
_c1.Initialize("CC");
_c1.Show(processBA,"image/*","انتخاب تصویر پروفایل");
 }else {
mostCurrent._excam._initialize(mostCurrent.activityBA,mostCurrent._pnlframe,anywheresoftware.b4a.keywords.Common.False,getObject(),"camera");
mostCurrent._pnlcamera.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Saving runs on the button's up event, not on click.
 */
public static String  _btnregister_click() throws Exception{
return "";
}
/**
 * Checks the fields in order and stops at the first failure with a toast and focus on that field.
 * Name and family need at least 3 characters, the birthday must be numeric, the email must be
 * nonempty and contain "@", a state must be selected, and the internet check must pass. A name of
 * "Al" fails the first test even when everything else is filled.
 */
public static String  _btnregister_up() throws Exception{
mostCurrent._mycode._playaudio(mostCurrent.activityBA,"");
if (mostCurrent._txtname.getText().length()<3) {
anywheresoftware.b4a.keywords.Common.ToastMessageShow("خطا"+anywheresoftware.b4a.keywords.Common.CRLF+"لطفا نام را وارد کنید",anywheresoftware.b4a.keywords.Common.False);
mostCurrent._txtname.RequestFocus();
 }else if(mostCurrent._txtfamily.getText().length()<3) {
anywheresoftware.b4a.keywords.Common.ToastMessageShow("خطا"+anywheresoftware.b4a.keywords.Common.CRLF+"لطفا نام خانوادگی را وارد کنید",anywheresoftware.b4a.keywords.Common.False);
mostCurrent._txtfamily.RequestFocus();
 }else if(anywheresoftware.b4a.keywords.Common.IsNumber(mostCurrent._txtbirthday.getText())==anywheresoftware.b4a.keywords.Common.False) {
anywheresoftware.b4a.keywords.Common.ToastMessageShow("خطا"+anywheresoftware.b4a.keywords.Common.CRLF+"لطفا تاریخ تولد را درست وارد کنید",anywheresoftware.b4a.keywords.Common.False);
mostCurrent._txtbirthday.RequestFocus();
 }else if(mostCurrent._txtemail.getText().length()==0 || mostCurrent._txtemail.getText().indexOf("@")==-1) {
anywheresoftware.b4a.keywords.Common.ToastMessageShow("خطا"+anywheresoftware.b4a.keywords.Common.CRLF+"آدرس الکترونیکی معتبر نیست",anywheresoftware.b4a.keywords.Common.False);
mostCurrent._txtemail.RequestFocus();
 }else if(mostCurrent._txtstate.getSelectedIndex()==-1) {
anywheresoftware.b4a.keywords.Common.ToastMessageShow("خطا"+anywheresoftware.b4a.keywords.Common.CRLF+"لطفا استان خود را انتخاب کنید",anywheresoftware.b4a.keywords.Common.False);
mostCurrent._txtstate.RequestFocus();
 }else if(mycode._checkinternet(mostCurrent.activityBA)==anywheresoftware.b4a.keywords.Common.False) {
anywheresoftware.b4a.keywords.Common.ToastMessageShow("اینترنت را فعال کنید",anywheresoftware.b4a.keywords.Common.False);
 }else {
// A new user object is built from the form, so fields not copied here are whatever Initialize
// leaves. The same five fields and the location are also written into the menu screen's user so it
// shows the edits without reloading.
_user1 = new mycode._user();
_user1.Initialize();
_user1.sBirthday = mostCurrent._txtbirthday.getText();
_user1.sEmail = mostCurrent._txtemail.getText();
_user1.sFamily = mostCurrent._txtfamily.getText();
_user1.sName = mostCurrent._txtname.getText();
_user1.sSex = _ssex;
mostCurrent._actmenu._user.sBirthday = mostCurrent._txtbirthday.getText();
mostCurrent._actmenu._user.sEmail = mostCurrent._txtemail.getText();
mostCurrent._actmenu._user.sFamily = mostCurrent._txtfamily.getText();
mostCurrent._actmenu._user.sName = mostCurrent._txtname.getText();
mostCurrent._actmenu._user.sSex = _ssex;
mostCurrent._actmenu._user.sGPS = _smap;
// This module is the job's target, so the reply comes back through _jobdone with job name
// "register"; the progress dialog stays up until _jobdone hides it.
mostCurrent._htregister._initialize(processBA,"register",getObject());
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,"در حال ذخیره اطلاعات",anywheresoftware.b4a.keywords.Common.False);
// Name, family, email and city are URL-encoded as UTF-8 before they are joined into the form body.
mostCurrent._htregister._poststring(mostCurrent._mycode._surl+"register","action=register"+"&action2=update"+"&name="+URLEncoder.encode(_user1.sName,"UTF-8")+"&family="+URLEncoder.encode(_user1.sFamily,"UTF-8")+"&birthday="+_user1.sBirthday+"&email="+URLEncoder.encode(_user1.sEmail,"UTF-8")+"&sex="+_user1.sSex+"&phone="+_sphone+"&gps="+_smap+"&city="+URLEncoder.encode(mostCurrent._txtstate.getSelectedItem(),"UTF-8"));
 };
return "";
}
public static String  _btntake_click() throws Exception{
mostCurrent._excam._takepicture();
return "";
}
public static String  _btnwoman_click() throws Exception{
mostCurrent._mycode._playaudio(mostCurrent.activityBA,"");
mostCurrent._btnman.SetBackgroundImage(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"rb_off.png").getObject());
mostCurrent._btnwoman.SetBackgroundImage(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"rb_on.png").getObject());
_ssex = "w";
return "";
}
/**
 * Writes the captured bytes to profile.png in the internal cache, replacing any earlier file, then
 * shows the picture, hides the camera panel and releases the camera.
 */
public static String  _camera_picturetaken(byte[] _data) throws Exception{
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),"profile.png",anywheresoftware.b4a.keywords.Common.False);
_out.WriteBytes(_data,0,_data.length);
_out.Close();
mostCurrent._mycode._playaudio(mostCurrent.activityBA,"camera.ogg");
mostCurrent._pnlcamera.setVisible(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.ToastMessageShow("تصویر پروفایل انتخاب شد",anywheresoftware.b4a.keywords.Common.False);
mostCurrent._imgprofile.SetBackgroundImage(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),"profile.png").getObject());
mostCurrent._excam._release();
// Scrolls to the bottom after the panel hides; DoEvents lets the screen update at once.
mostCurrent._sv1.FullScroll(anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.DoEvents();
return "";
}
public static String  _camera_ready(boolean _success) throws Exception{
// The preview starts only when the camera opened; on failure the panel stays visible with no
// preview.
if (_success) {
mostCurrent._excam._startpreview();
mostCurrent._sv1.FullScroll(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.DoEvents();
 };
return "";
}
/**
 * Copies the picked file to the same cache profile.png the camera writes, so _jobdone uploads
 * either one. Nothing happens if _success is false.
 */
public static String  _cc_result(boolean _success,String _dir,String _filename) throws Exception{
if (_success) {
anywheresoftware.b4a.keywords.Common.File.Copy(_dir,_filename,anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),"profile.png");
mostCurrent._imgprofile.SetBackgroundImage(anywheresoftware.b4a.keywords.Common.LoadBitmap(_dir,_filename).getObject());
anywheresoftware.b4a.keywords.Common.ToastMessageShow("تصویر پروفایل انتخاب شد",anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Called from activity_create after the layouts load; it sets white field backgrounds and the
 * colors of the spinner's dropdown.
 */
public static String  _changecolor() throws Exception{
mostCurrent._txtname.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._txtfamily.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._txtbirthday.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._txtemail.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._txtstate.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._txtstate.setDropdownBackgroundColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(79,193,233));
mostCurrent._txtstate.setDropdownTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
return "";
}
/**
 * Resets _ssex to "m" and _smap to "0,0" on every create; activity_create then sets them from
 * _user1.
 */
public static String  _globals() throws Exception{
mostCurrent._sv1 = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._txtname = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txtfamily = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txtbirthday = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txtemail = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._btnwoman = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._btnman = new anywheresoftware.b4a.objects.ImageViewWrapper();
_ssex = "m";
mostCurrent._htregister = new anywheresoftware.b4a.samples.httputils2.httpjob();
mostCurrent._lbltitle = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btnregister = new anywheresoftware.b4a.objects.ButtonWrapper();
_sphone = "";
_smap = "0,0";
mostCurrent._imgmap = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._gps = new anywheresoftware.b4a.gps.GPS();
mostCurrent._txtstate = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._db = new student.job93.mydb();
mostCurrent._pnlcamera = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnlframe = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._excam = new student.job93.cameraexclass();
mostCurrent._imgprofile = new anywheresoftware.b4a.objects.ImageViewWrapper();
return "";
}
/**
 * Receives the first fix from the GPS started in _imgmap_click. It passes the fix to the map
 * screen, stops the GPS so only that fix is used, and opens the map.
 */
public static String  _gps1_locationchanged(anywheresoftware.b4a.gps.LocationWrapper _location1) throws Exception{
mostCurrent._actmap._referer = "profile";
mostCurrent._actmap._slatitude = BA.NumberToString(_location1.getLatitude());
mostCurrent._actmap._slongitude = BA.NumberToString(_location1.getLongitude());
mostCurrent._gps.Stop();
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,mostCurrent._actmap.getObject());
return "";
}
/**
 * Every choice opens the map screen with _referer "profile"; the choices differ only in how its
 * coordinates are seeded. Choice 0 starts the GPS, or opens location settings if it is off, and
 * leaves opening the map to _gps1_locationchanged. Choice 1 reads a location from the library. Any
 * other choice uses the user's saved GPS.
 */
public static String  _imgmap_click() throws Exception{
anywheresoftware.b4a.student.StudentLibrary _library = null;
int _res = 0;
anywheresoftware.b4a.gps.LocationWrapper _mylocation = null;
anywheresoftware.b4a.objects.MapFragmentWrapper.LatLngWrapper _location = null;
mostCurrent._mycode._playaudio(mostCurrent.activityBA,"");
_library = new anywheresoftware.b4a.student.StudentLibrary();
mostCurrent._actmap._referer = "profile";
_res = com.maximus.id.id.InputList1(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"از طریق جی چی اس","وای فای","دستی"}),"نحوه دریافت موقعیت",mostCurrent.activityBA);
if (_res==0) {
mostCurrent._gps.Initialize("gps1");
if (mostCurrent._gps.getGPSEnabled()==anywheresoftware.b4a.keywords.Common.False) {
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,mostCurrent._gps.getLocationSettingsIntent());
 }else {
// Minimums of 0 ms and 0 m report every update; _gps1_locationchanged stops the GPS after the
// first one.
mostCurrent._gps.Start(processBA,0,0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow("فعال شدن جی پی اس کمی زمان میبرد.شکیبا باشید\n"+"بلافاصله بعد موقعیت دهی جی پی اس نمایش داده میشود",anywheresoftware.b4a.keywords.Common.True);
 };
 }else {
if (_res==1) {
_mylocation = new anywheresoftware.b4a.gps.LocationWrapper();
_mylocation.setObject(_library.getGPSLocation(processBA,0));
mostCurrent._actmap._slatitude = BA.NumberToString(_mylocation.getLatitude());
mostCurrent._actmap._slongitude = BA.NumberToString(_mylocation.getLongitude());
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,mostCurrent._actmap.getObject());
 }else {
// If parsing fails, the exception is recorded and the map opens with whatever coordinates actmap
// already holds.
try { if ((_user1.sGPS).equals("0,0") == false) {
_location = mostCurrent._mycode._parsegps(mostCurrent.activityBA,_user1.sGPS);
mostCurrent._actmap._slatitude = BA.NumberToString(_location.getLatitude());
mostCurrent._actmap._slongitude = BA.NumberToString(_location.getLongitude());
 };
 } 
       catch (Exception e300) {
			processBA.setLastException(e300); };
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,mostCurrent._actmap.getObject());
 };
 };
return "";
}
public static String  _imgstate_click() throws Exception{
mostCurrent._mycode._openspinner(mostCurrent.activityBA,mostCurrent._txtstate);
return "";
}
/**
 * Handles both jobs this screen starts. A failed job, or a reply no branch matches, falls through
 * to hide the dialog and release the job, leaving the form open. For "register", a numeric reply
 * of -5, -2 or -3 shows its own error toast. A reply of 1 starts an upload and returns early if a
 * cached picture exists; otherwise it shows the success toast and closes the screen. A reply of
 * "1" with profile.png in the cache starts "uploadPicture", and when that succeeds the screen
 * closes.
 */
public static String  _jobdone(anywheresoftware.b4a.samples.httputils2.httpjob _job) throws Exception{
anywheresoftware.b4a.samples.httputils2.httpjob _upload = null;
anywheresoftware.b4a.objects.StringUtils _su = null;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
if (_job._success) {
if ((_job._jobname).equals("uploadPicture")) {
anywheresoftware.b4a.keywords.Common.ToastMessageShow("اطلاعات شما با موفقیت ذخیره شد",anywheresoftware.b4a.keywords.Common.True);
// The picture moves from the cache to the internal dir, where activity_create looks for it, only
// after a successful upload.
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),"profile.png",anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"profile.png");
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),"profile.png");
mostCurrent._activity.Finish();
_job._release();
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
 }else if((_job._jobname).equals("register") && anywheresoftware.b4a.keywords.Common.IsNumber(_job._getstring())) {
// The reply is parsed as a double and then truncated, so "1.0" also counts as 1.
int _res = (int) (Double.parseDouble(_job._getstring()));
if (_res==-5) {
anywheresoftware.b4a.keywords.Common.ToastMessageShow("خطا"+anywheresoftware.b4a.keywords.Common.CRLF+"در سامانه خطا به وجود امده است",anywheresoftware.b4a.keywords.Common.False);
 }else if(_res==-2) {
anywheresoftware.b4a.keywords.Common.ToastMessageShow("خطا"+anywheresoftware.b4a.keywords.Common.CRLF+"این شماره قبلا ثبت شده است",anywheresoftware.b4a.keywords.Common.False);
 }else if(_res==-3) {
anywheresoftware.b4a.keywords.Common.ToastMessageShow("خطا"+anywheresoftware.b4a.keywords.Common.CRLF+"آدرس الکترونیکی وارد شده قبلا ثبت شده است",anywheresoftware.b4a.keywords.Common.False);
 }else if(_res==1) {
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),"profile.png")) {
 // profile data saved; now upload the new picture as base64
_upload = new anywheresoftware.b4a.samples.httputils2.httpjob();
_su = new anywheresoftware.b4a.objects.StringUtils();
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_out.InitializeToBytesArray(0);
// Reads the whole cached file into memory, then posts it base64-encoded with an image/png content
// type and the phone number as a header.
anywheresoftware.b4a.keywords.Common.File.Copy2(anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),"profile.png").getObject(),_out.getObject());
_out.Close();
_upload._initialize(processBA,"uploadPicture",getObject());
_upload._poststring(mostCurrent._mycode._surl+"upload_profile_picture",_su.EncodeBase64(_out.ToBytesArray()));
_upload._getrequest().SetContentType("image/png");
_upload._getrequest().SetHeader("phone",_sphone);
return "";
 };
// Reached when no picture is waiting, so the save finishes without a second job.
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
anywheresoftware.b4a.keywords.Common.ToastMessageShow("اطلاعات شما با موفقیت ذخیره شد",anywheresoftware.b4a.keywords.Common.True);
mostCurrent._activity.Finish();
_job._release();
return "";
 };
 };
 };
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
_job._release();
return "";
}
public static String  _process_globals() throws Exception{
// Creates an empty _user1 and the content chooser, both static and shared by every instance.
_user1 = new mycode._user();
_c1 = new anywheresoftware.b4a.phone.Phone.ContentChooser();
return "";
}
public static String  _setmap(anywheresoftware.b4a.objects.MapFragmentWrapper.LatLngWrapper _ln) throws Exception{
// If either coordinate is exactly 0, the plain map icon is shown. _smap is set in every case, so a
// point at (35.7, 51.4) gives "35.7,51.4" and the on icon.
if (_ln.getLatitude()==0 || _ln.getLongitude()==0) {
mostCurrent._imgmap.SetBackgroundImage(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"map.png").getObject());
 }else {
mostCurrent._imgmap.SetBackgroundImage(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"map_on.png").getObject());
 };
_smap = BA.NumberToString(_ln.getLatitude())+","+BA.NumberToString(_ln.getLongitude());
return "";
}
}
