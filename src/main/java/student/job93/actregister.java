/*
 * Registration screen that collects name, family name, birthday, email, sex, a city from a
 * spinner, and an optional location and profile picture, then posts them as a URL-encoded form to
 * the server's register endpoint. The lifecycle methods build a process-wide BA on the first
 * create, wait until the layout has a size, then raise the globals, activity_create and
 * activity_resume events that land in the static underscore methods. Those methods reach views
 * only through the static mostCurrent, so they need an instance that has been created and not
 * paused. Server replies arrive in _jobdone. A register reply of 1 either uploads a cached
 * profile.png as a second job or finishes at once. Both paths write successverify with the phone
 * number and open the menu screen.
 */
package student.job93;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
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
import anywheresoftware.b4a.gps.GPS;
import anywheresoftware.b4a.gps.LocationWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.MapFragmentWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.samples.httputils2.httpjob;
import anywheresoftware.b4a.samples.httputils2.httputils2service;
import anywheresoftware.b4a.student.StudentLibrary;

import com.maximus.id.id;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class actregister extends Activity implements B4AActivity{
	/**
	 * Instance the static event methods act on. onCreate and onResume set it and onPause clears
	 * it, so code that runs while the screen is paused sees null.
	 */
	public static actregister mostCurrent;
	/**
	 * Reset to false on every onCreate and set once WaitForLayout sees a measured layout, so
	 * afterFirstLayout runs once per create.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised; while true, onCreate
	 * builds processBA and sets the device scale.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak link to an instance that was paused without finishing, kept so the next onCreate can
     * finish it and leave a single live copy.
     */
    public static WeakReference<Activity> previousOne;
	public Common __c = null;
public ScrollViewWrapper _sv1 = null;
public EditTextWrapper _txtname = null;
public EditTextWrapper _txtfamily = null;
public EditTextWrapper _txtbirthday = null;
public EditTextWrapper _txtemail = null;
public ImageViewWrapper _btnwoman = null;
public ImageViewWrapper _btnman = null;
/**
 * Either "m" or "w", set by the two sex buttons and sent as the sex field; _globals resets it to
 * "m" on every create.
 */
public static String _ssex = "";
public httpjob _htregister = null;
public static GPS _gps = null;
/**
 * Emptied in _process_globals and only read in this class: it is sent as the phone field and
 * header and written into successverify.
 */
public static String _sphone = "";
/**
 * Latitude and longitude joined by a comma; "0,0" until _setmap stores a picked point.
 */
public static String _smap = "";
public SpinnerWrapper _txtstate = null;
public mydb _db = null;
public PanelWrapper _pnlcamera = null;
public PanelWrapper _pnlframe = null;
/**
 * Process-wide content chooser; its "CC" event prefix routes the picked file to _cc_result.
 */
public static Phone.ContentChooser _c1 = null;
public cameraexclass _excam = null;
public ImageViewWrapper _imgprofile = null;
public httputils2service _httputils2service = null;
public main _main = null;
public actaction _actaction = null;
public actactionlist _actactionlist = null;
public actverify _actverify = null;
public actmenu _actmenu = null;
public actprofile _actprofile = null;
public actmessage _actmessage = null;
public actmessagebody _actmessagebody = null;
public actreply _actreply = null;
public actusertype _actusertype = null;
public actsearch _actsearch = null;
public actprofiles _actprofiles = null;
public actmap _actmap = null;
public handlesms _handlesms = null;
public mycode _mycode = null;
public checkmessage _checkmessage = null;

@Override
 public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Later creates in the same process reuse processBA, and only finish an earlier instance
        // that is still alive and is not this one.
        if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "student.job93", "student.job93.actregister");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {			
			
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (actregister).");
				p.finish();
			}
		}
        // Window features must be requested before setContentView, or Android throws.
        getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        mostCurrent = this;
        // Drops the link to the old activity's BA until afterFirstLayout publishes the new one.
        processBA.sharedProcessBA.activityBA = null;
		
        layout = new BALayout(this);
        setContentView(layout);
        // The layout has no size yet inside onCreate, so creation continues from a runnable that
        // polls for the first measured size.
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Reposts itself every 5 ms while the layout width is still 0. It stops quietly if creation
	 * already finished or if no instance is current, for example after a pause.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
               
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Pins the layout params to the measured size, so layouts loaded in activity_create
			// are placed against fixed dimensions.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Order matters here. The activity BA and wrapper come first, then process globals, then
	 * globals, then activity_create, then resume. _globals must run before _activity_create
	 * because the create handler loads layouts into the wrappers that _globals creates.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "student.job93", "student.job93.actregister");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Restarts the counter for view ids, so views made for this instance get fresh ids.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode the runtime first gets SHELL (first create only) and CREATE with the new
        // BA objects, and the activity wrapper is then rebuilt for it.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "student.job93.actregister", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        initializeProcessGlobals();		
        initializeGlobals();
        BA.LogInfo("** Activity (actregister) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
		// activity_create may have left the screen or replaced the current instance; in that case
		// the resume steps are skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (actregister) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			try {
				// Called through reflection because the method is absent before API 11. It
				// rebuilds the options menu so that items added during create appear.
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
            
		}
    }
/**
 * The list is made on the first add. While it is null, onCreateOptionsMenu returns false and no
 * menu is shown.
 */
public void addMenuItem(B4AMenuItem item) {
	if (menuItems == null)
		menuItems = new ArrayList<B4AMenuItem>();
	menuItems.add(item);
}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				try {
                    if (bmi.addToBar) {
				        // Reflection is needed because setShowAsAction does not exist before API
				        // 11. Only items flagged addToBar go to the action bar, if room allows.
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
			// A click raises "<eventname>_click" with the name lowercased using BA.cul, with the
			// item title as sender.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		return true;
	}   
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEvent(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return actregister.class;
	}
/**
 * Forwards a key to the activity_keypress handler. A null or true answer consumes the key. A false
 * answer to the back key finishes the activity. Any other false answer lets the system handle the
 * key.
 */
private class HandleKeyDelayed implements Runnable {
	int kc;
	public void run() {
		runDirectly(kc);
	}
	public boolean runDirectly(int keyCode) {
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
	public boolean onKeyDown(int keyCode, KeyEvent event)  {
        // The lookup for the handler is made on the first key press and cached for the life of the
        // instance.
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            // On API 18 and later, back is consumed at once and the handler runs later from the
            // message queue, after onKeyDown has returned.
            if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            }
            else {
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
                    return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)  {
        if (onKeyUpSubExist == null)
            onKeyUpSubExist = processBA.subExists("activity_keyup");
		// Same contract as onKeyDown: a null or true answer from activity_keyup consumes the key.
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls see it rather than the one that started
		// the screen.
		this.setIntent(intent);
	}
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is null if the pause comes before the first layout finished; then no pause
        // event is raised.
        if (_activity == null)
            return;
		Msgbox.dismiss(true);
        BA.LogInfo("** Activity (actregister) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        // The handler receives isFinishing as UserClosed. previousOne is kept only when the
        // activity is not finishing, so a rebuilt instance can finish it.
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
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // While activityBA is null, create has not finished, and afterFirstLayout raises the first
        // resume itself.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
	}
    /**
     * Holds the activity weakly so a queued message does not keep a dead instance alive. The event
     * is dropped if another instance became current or the screen paused before it ran.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (actregister) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      Intent data) {
		// Every activity result goes to processBA, which dispatches it; nothing is handled
		// locally.
		processBA.onActivityResult(requestCode, resultCode, data);
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
	/**
	 * Calls the static initializeProcessGlobals of the package's main class through reflection;
	 * any failure becomes a RuntimeException and aborts creation.
	 */
	public static void initializeProcessGlobals() {
		try {
			Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[])null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Runs on every create; _firsttime is ignored. The layouts must load first so the views are
	 * bound before fonts, colors and the spinner contents are applied. The second layout goes
	 * inside the scroll view's inner panel, and the spinner is filled from city.db.
	 */
	public static String _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("frmregister",mostCurrent.activityBA);
mostCurrent._sv1.getPanel().LoadLayout("frmregister1",mostCurrent.activityBA);
mycode._changeallviewfont(mostCurrent.activityBA,mostCurrent._activity,"bnazanin.ttf");
_changecolor();
mostCurrent._db._initialize(processBA,"city.db");
mycode._addcity2spinner(mostCurrent.activityBA,mostCurrent._txtstate);
return "";
}
public static boolean _activity_keypress(int _keycode) throws Exception{
// Back always goes to the exit prompt and the key is reported as handled, so HandleKeyDelayed
// never reaches its own finish.
if (_keycode==Common.KeyCodes.KEYCODE_BACK) { 
_btnback1_click();
return Common.True;
 };
return false;
}
public static String _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String _activity_resume() throws Exception{
return "";
}
public static String _btnback_click() throws Exception{
_btnback1_click();
return "";
}
/**
 * Asks for confirmation in a modal dialog. Only the positive button closes this screen and then
 * exits the whole application; any other answer leaves everything as it was.
 */
public static String _btnback1_click() throws Exception{
int _answer = 0;
mycode._playaudio(mostCurrent.activityBA,"");
_answer = Common.Msgbox2("\u0622\u06cc\u0627 \u0645\u0627\u06cc\u0644 \u0628\u0647 \u062e\u0631\u0648\u062c \u0627\u0632 \u0628\u0631\u0646\u0627\u0645\u0647 \u0647\u0633\u062a\u06cc\u062f\u061f","\u062e\u0631\u0648\u062c","\u0622\u0631\u06cc","\u062e\u06cc\u0631","",(Bitmap)(Common.Null),mostCurrent.activityBA);
if (_answer==Common.DialogResponse.POSITIVE) { 
mostCurrent._activity.Finish();
Common.ExitApplication();
 };
return "";
}
/**
 * Radio-button effect: the two image views swap their on and off images, and the choice is kept in
 * _ssex.
 */
public static String _btnman_click() throws Exception{
mycode._playaudio(mostCurrent.activityBA,"");
mostCurrent._btnman.SetBackgroundImage(Common.LoadBitmap(File.getDirAssets(),"rb_on.png").getObject());
mostCurrent._btnwoman.SetBackgroundImage(Common.LoadBitmap(File.getDirAssets(),"rb_off.png").getObject());
_ssex = "m";
return "";
}
/**
 * InputList1 returns the chosen index. Index 0 opens the content chooser for images, with the
 * result going to _cc_result. Any other index sets up the camera, previewing in _pnlframe with
 * event prefix "camera", and shows its panel.
 */
public static String _btnpicture_click() throws Exception{
if (id.InputList1(Common.ArrayToList(new String[]{"\u0627\u0646\u062a\u062e\u0627\u0628 \u0627\u0632 \u06af\u0627\u0644\u0631\u06cc","\u062f\u0648\u0631\u0628\u06cc\u0646"}),"\u0627\u0646\u062a\u062e\u0627\u0628 \u062a\u0635\u0648\u06cc\u0631 \u067e\u0631\u0648\u0641\u0627\u06cc\u0644",mostCurrent.activityBA)==0) { 
_c1.Initialize("CC");
_c1.Show(processBA,"image/*","\u0627\u0646\u062a\u062e\u0627\u0628 \u062a\u0635\u0648\u06cc\u0631 \u067e\u0631\u0648\u0641\u0627\u06cc\u0644");
 }else {
mostCurrent._excam._initialize(mostCurrent.activityBA,mostCurrent._pnlframe,Common.False,actregister.getObject(),"camera");
mostCurrent._pnlcamera.setVisible(Common.True);
 };
return "";
}
/**
 * Checks run in a fixed order, and the first failure shows a toast, focuses that field and stops.
 * Name and family name need at least 3 characters, so "Al" fails. The birthday must pass IsNumber,
 * so "13700101" passes and "1370/01/01" fails. The email must be non-empty and contain "@". A
 * spinner index of -1 means no city was chosen. The internet check comes last.
 */
public static String  _btnregister_up() throws Exception{
mycode._user _newuser = null;
mycode._playaudio(mostCurrent.activityBA,"");
if (mostCurrent._txtname.getText().length()<(3)) { 
Common.ToastMessageShow("\u062e\u0637\u0627\n\u0644\u0637\u0641\u0627 \u0646\u0627\u0645 \u0631\u0627 \u0648\u0627\u0631\u062f \u06a9\u0646\u06cc\u062f",Common.False);
mostCurrent._txtname.RequestFocus();
 }else if (mostCurrent._txtfamily.getText().length()<(3)) { 
Common.ToastMessageShow("\u062e\u0637\u0627\n\u0644\u0637\u0641\u0627 \u0646\u0627\u0645 \u062e\u0627\u0646\u0648\u0627\u062f\u06af\u06cc \u0631\u0627 \u0648\u0627\u0631\u062f \u06a9\u0646\u06cc\u062f",Common.False);
mostCurrent._txtfamily.RequestFocus();
 }else if (Common.IsNumber(mostCurrent._txtbirthday.getText())==Common.False) { 
Common.ToastMessageShow("\u062e\u0637\u0627\n\u0644\u0637\u0641\u0627 \u062a\u0627\u0631\u06cc\u062e \u062a\u0648\u0644\u062f \u0631\u0627 \u062f\u0631\u0633\u062a \u0648\u0627\u0631\u062f \u06a9\u0646\u06cc\u062f",Common.False);
mostCurrent._txtbirthday.RequestFocus();
 }else if (mostCurrent._txtemail.getText().length()==0 || mostCurrent._txtemail.getText().indexOf("@")==-1) { 
Common.ToastMessageShow("\u062e\u0637\u0627\n\u0622\u062f\u0631\u0633 \u0627\u0644\u06a9\u062a\u0631\u0648\u0646\u06cc\u06a9\u06cc \u0645\u0639\u062a\u0628\u0631 \u0646\u06cc\u0633\u062a",Common.False);
mostCurrent._txtemail.RequestFocus();
 }else if (mostCurrent._txtstate.getSelectedIndex()==-1) { 
Common.ToastMessageShow("\u062e\u0637\u0627\n\u0644\u0637\u0641\u0627 \u0627\u0633\u062a\u0627\u0646 \u062e\u0648\u062f \u0631\u0627 \u0627\u0646\u062a\u062e\u0627\u0628 \u06a9\u0646\u06cc\u062f",Common.False);
mostCurrent._txtstate.RequestFocus();
 }else if (mycode._checkinternet(mostCurrent.activityBA)==Common.False) { 
Common.ToastMessageShow("\u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0631\u0627 \u0641\u0639\u0627\u0644 \u06a9\u0646\u06cc\u062f",Common.False);
 }else {
_newuser = new mycode._user();
_newuser.Initialize();
_newuser.sBirthday = mostCurrent._txtbirthday.getText();
_newuser.sEmail = mostCurrent._txtemail.getText();
_newuser.sFamily = mostCurrent._txtfamily.getText();
_newuser.sName = mostCurrent._txtname.getText();
_newuser.sSex = _ssex;
// The job is named "register" and targets this activity, so its reply comes back to _jobdone under
// that name.
mostCurrent._htregister._initialize(processBA,"register",actregister.getObject());
Common.ProgressDialogShow2(mostCurrent.activityBA,"\u062f\u0631 \u062d\u0627\u0644 \u062b\u0628\u062a \u0646\u0627\u0645...",Common.False);
// Each value goes through _formvalue, so an "&" in a name becomes "%26" and cannot split the form
// into extra fields. Phone, location and city are sent even though they are not stored on the user
// record.
mostCurrent._htregister._poststring(mycode._surl+"register","action=register&name="+_formvalue(_newuser.sName)+"&family="+_formvalue(_newuser.sFamily)+"&birthday="+_formvalue(_newuser.sBirthday)+"&email="+_formvalue(_newuser.sEmail)+"&sex="+_formvalue(_newuser.sSex)+"&phone="+_formvalue(_sphone)+"&gps="+_formvalue(_smap)+"&city="+_formvalue(BA.ObjectToString(mostCurrent._txtstate.getSelectedItem())));
 };
return "";
}
private static String _formvalue(String _value) throws Exception{
// A null value is sent as an empty field instead of failing inside the encoder.
return new StringUtils().EncodeUrl(_value == null ? "" : _value, "UTF8");
}
public static String _btntake_click() throws Exception{
// The captured bytes arrive in _camera_picturetaken.
mostCurrent._excam._takepicture();
return "";
}
public static String _btnwoman_click() throws Exception{
mycode._playaudio(mostCurrent.activityBA,"");
mostCurrent._btnman.SetBackgroundImage(Common.LoadBitmap(File.getDirAssets(),"rb_off.png").getObject());
mostCurrent._btnwoman.SetBackgroundImage(Common.LoadBitmap(File.getDirAssets(),"rb_on.png").getObject());
_ssex = "w";
return "";
}
/**
 * Overwrites profile.png in the internal cache with the captured bytes, shows it, hides the camera
 * panel and releases the camera. After a successful register, _jobdone uploads this same file.
 */
public static String  _camera_picturetaken(byte[] _data) throws Exception{
File.OutputStreamWrapper _out = null;
_out = File.OpenOutput(File.getDirInternalCache(),"profile.png",Common.False);
_out.WriteBytes(_data,0,_data.length);
_out.Close();
mycode._playaudio(mostCurrent.activityBA,"camera.ogg");
mostCurrent._pnlcamera.setVisible(Common.False);
Common.ToastMessageShow("\u062a\u0635\u0648\u06cc\u0631 \u067e\u0631\u0648\u0641\u0627\u06cc\u0644 \u0627\u0646\u062a\u062e\u0627\u0628 \u0634\u062f",Common.False);
mostCurrent._imgprofile.SetBackgroundImage(Common.LoadBitmap(File.getDirInternalCache(),"profile.png").getObject());
mostCurrent._excam._release();
mostCurrent._sv1.FullScroll(Common.True);
Common.DoEvents();
return "";
}
/**
 * The preview starts only when the camera opened successfully. Scrolling to the top keeps the
 * preview area in view.
 */
public static String  _camera_ready(boolean _success) throws Exception{
if (_success) { 
mostCurrent._excam._startpreview();
mostCurrent._sv1.FullScroll(Common.False);
Common.DoEvents();
 };
return "";
}
/**
 * Copies the chosen image to profile.png in the cache, so both picture paths leave the file where
 * _jobdone looks for it. The view shows the image from its original location.
 */
public static String  _cc_result(boolean _success,String _dir,String _filename) throws Exception{
if (_success) { 
File.Copy(_dir,_filename,File.getDirInternalCache(),"profile.png");
mostCurrent._imgprofile.SetBackgroundImage(Common.LoadBitmap(_dir,_filename).getObject());
Common.ToastMessageShow("\u062a\u0635\u0648\u06cc\u0631 \u067e\u0631\u0648\u0641\u0627\u06cc\u0644 \u0627\u0646\u062a\u062e\u0627\u0628 \u0634\u062f",Common.False);
 };
return "";
}
public static String _changecolor() throws Exception{
mostCurrent._txtname.setColor(Common.Colors.White);
mostCurrent._txtfamily.setColor(Common.Colors.White);
mostCurrent._txtbirthday.setColor(Common.Colors.White);
mostCurrent._txtemail.setColor(Common.Colors.White);
mostCurrent._txtstate.setColor(Common.Colors.White);
// The dropdown gets a blue background with black text, while the closed spinner stays white like
// the other inputs.
mostCurrent._txtstate.setDropdownBackgroundColor(Common.Colors.RGB(79,193,233));
mostCurrent._txtstate.setDropdownTextColor(Common.Colors.Black);
return "";
}
/**
 * Runs on every create, so a rebuilt screen starts with new view wrappers, sex back to "m" and
 * location back to "0,0".
 */
public static String _globals() throws Exception{
mostCurrent._sv1 = new ScrollViewWrapper();
mostCurrent._txtname = new EditTextWrapper();
mostCurrent._txtfamily = new EditTextWrapper();
mostCurrent._txtbirthday = new EditTextWrapper();
mostCurrent._txtemail = new EditTextWrapper();
mostCurrent._btnwoman = new ImageViewWrapper();
mostCurrent._btnman = new ImageViewWrapper();
_ssex = "m";
mostCurrent._htregister = new httpjob();
_smap = "0,0";
mostCurrent._txtstate = new SpinnerWrapper();
mostCurrent._db = new mydb();
mostCurrent._pnlcamera = new PanelWrapper();
mostCurrent._pnlframe = new PanelWrapper();
mostCurrent._excam = new cameraexclass();
mostCurrent._imgprofile = new ImageViewWrapper();
return "";
}
/**
 * One fix is enough. GPS is stopped, and the map screen opens with these coordinates and the
 * "register" referer.
 */
public static String _gps1_locationchanged(LocationWrapper _location1) throws Exception{
actmap._referer = "register";
actmap._slatitude = BA.NumberToString(_location1.getLatitude());
actmap._slongitude = BA.NumberToString(_location1.getLongitude());
_gps.Stop();
Common.StartActivity(mostCurrent.activityBA,actmap.getObject());
return "";
}
/**
 * Index 0 uses live GPS: if GPS is off, only the location settings screen opens, and if it is on,
 * the map opens later from _gps1_locationchanged. Index 1 takes a location from StudentLibrary and
 * opens the map at once. Any other index opens the map without setting coordinates, so actmap
 * keeps whatever values it already had.
 */
public static String _imgmap_click() throws Exception{
int _op = 0;
mycode._playaudio(mostCurrent.activityBA,"");
StudentLibrary _library = new StudentLibrary();
actmap._referer = "register";
_op = id.InputList1(Common.ArrayToList(new String[]{"\u0627\u0632 \u0637\u0631\u06cc\u0642 \u062c\u06cc \u0686\u06cc \u0627\u0633","\u0648\u0627\u06cc \u0641\u0627\u06cc","\u062f\u0633\u062a\u06cc"}),"\u0646\u062d\u0648\u0647 \u062f\u0631\u06cc\u0627\u0641\u062a \u0645\u0648\u0642\u0639\u06cc\u062a",mostCurrent.activityBA);
if (_op==0) { 
// The "gps1" prefix routes fixes to _gps1_locationchanged.
_gps.Initialize("gps1");
if (_gps.getGPSEnabled()==Common.False) { 
Common.StartActivity(mostCurrent.activityBA,_gps.getLocationSettingsIntent());
 }else {
// Minimum time and distance of 0 ask for updates as often as the provider gives them; the first
// one stops GPS.
_gps.Start(processBA,0,0);
Common.ToastMessageShow("\u0641\u0639\u0627\u0644 \u0634\u062f\u0646 \u062c\u06cc \u067e\u06cc \u0627\u0633 \u06a9\u0645\u06cc \u0632\u0645\u0627\u0646 \u0645\u06cc\u0628\u0631\u062f.\u0634\u06a9\u06cc\u0628\u0627 \u0628\u0627\u0634\u06cc\u062f\n\u0628\u0644\u0627\u0641\u0627\u0635\u0644\u0647 \u0628\u0639\u062f \u0645\u0648\u0642\u0639\u06cc\u062a \u062f\u0647\u06cc \u062c\u06cc \u067e\u06cc \u0627\u0633 \u0646\u0645\u0627\u06cc\u0634 \u062f\u0627\u062f\u0647 \u0645\u06cc\u0634\u0648\u062f",Common.True);
 };
 }else 
{ if (_op==1) { 
LocationWrapper _location1 = new LocationWrapper();
_location1.setObject(_library.getGPSLocation(processBA,0));
actmap._slatitude = BA.NumberToString(_location1.getLatitude());
actmap._slongitude = BA.NumberToString(_location1.getLongitude());
 };
Common.StartActivity(mostCurrent.activityBA,actmap.getObject());
 };
return "";
}
public static String _imgstate_click() throws Exception{
mycode._openspinner(mostCurrent.activityBA,mostCurrent._txtstate);
return "";
}
/**
 * Handles replies for both jobs this screen starts, "register" and "uploadPicture". Only
 * successful jobs are examined further.
 */
public static String  _jobdone(httpjob _job) throws Exception{
int _i = 0;
if (_job._success) { 
if (_job._jobname.equals("uploadPicture")) { 
Common.ToastMessageShow("\u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0634\u0645\u0627 \u0628\u0627 \u0645\u0648\u0641\u0642\u06cc\u062a \u0630\u062e\u06cc\u0631\u0647 \u0634\u062f",Common.True);
// The picture moves from the cache to the internal folder by a copy followed by a delete.
File.Copy(File.getDirInternalCache(),"profile.png",File.getDirInternal(),"profile.png");
File.Delete(File.getDirInternalCache(),"profile.png");
// The registration ends here as it does without a picture: successverify written, menu opened.
File.WriteString(File.getDirInternal(),"successverify",_sphone);
if (File.getExternalWritable()) { 
File.WriteString(File.getDirRootExternal(),"successverify",_sphone);
 };
// This screen closes before the menu opens, so back from the menu does not return here.
mostCurrent._activity.Finish();
_job._release();
Common.ProgressDialogHide();
Common.StartActivity(mostCurrent.activityBA,actmenu.getObject());
 }else if (_job._jobname.equals("register") && Common.IsNumber(_job._getstring())) { 
_i = (int) (Double.parseDouble(_job._getstring()));
// Codes -5, -2 and -3 each show their own error toast. The function then reaches the shared end,
// which hides the progress dialog and releases the job.
if (_i==-5) { 
Common.ToastMessageShow("\u062e\u0637\u0627\n\u062f\u0631 \u0633\u0627\u0645\u0627\u0646\u0647 \u062e\u0637\u0627 \u0628\u0647 \u0648\u062c\u0648\u062f \u0627\u0645\u062f\u0647 \u0627\u0633\u062a",Common.False);
 }else if (_i==-2) { 
Common.ToastMessageShow("\u062e\u0637\u0627\n\u0627\u06cc\u0646 \u0634\u0645\u0627\u0631\u0647 \u0642\u0628\u0644\u0627 \u062b\u0628\u062a \u0634\u062f\u0647 \u0627\u0633\u062a",Common.False);
 }else if (_i==-3) { 
Common.ToastMessageShow("\u062e\u0637\u0627\n\u0622\u062f\u0631\u0633 \u0627\u0644\u06a9\u062a\u0631\u0648\u0646\u06cc\u06a9\u06cc \u0648\u0627\u0631\u062f \u0634\u062f\u0647 \u0642\u0628\u0644\u0627 \u062b\u0628\u062a \u0634\u062f\u0647 \u0627\u0633\u062a",Common.False);
 }else if (_i==1) { 
// With a cached picture, registration goes on as a second job. The file is read into memory and
// posted Base64-encoded with a phone header. The early return leaves the progress dialog up until
// "uploadPicture" answers.
if (File.Exists(File.getDirInternalCache(),"profile.png")) { 
httpjob _uploadjob = new httpjob();
StringUtils _su = new StringUtils();
File.OutputStreamWrapper _out = new File.OutputStreamWrapper();
// The byte stream starts empty and grows as the file is copied into it.
_out.InitializeToBytesArray(0);
File.Copy2(File.OpenInput(File.getDirInternalCache(),"profile.png").getObject(),_out.getObject());
_out.Close();
_uploadjob._initialize(processBA,"uploadPicture",actregister.getObject());
_uploadjob._poststring(mycode._surl+"upload_profile_picture",_su.EncodeBase64(_out.ToBytesArray()));
// Content type and phone header go on the request object that _poststring has just built.
_uploadjob._getrequest().SetContentType("image/png");
_uploadjob._getrequest().SetHeader("phone",_sphone);
return "";
 };
// No cached picture, so registration finishes here with the same marker files and menu screen as
// the upload path.
Common.ProgressDialogHide();
Common.ToastMessageShow("\u0634\u0645\u0627 \u0628\u0627 \u0645\u0648\u0641\u0642\u06cc\u062a \u062f\u0631 \u0627\u06cc\u0646 \u0633\u0627\u0645\u0627\u0646\u0647 \u062b\u0628\u062a \u0646\u0627\u0645 \u06a9\u0631\u062f\u06cc\u062f",Common.True);
File.WriteString(File.getDirInternal(),"successverify",_sphone);
// The marker is also written to the external root when that storage is writable, next to the
// internal copy.
if (File.getExternalWritable()) { 
File.WriteString(File.getDirRootExternal(),"successverify",_sphone);
 };
_job._release();
mostCurrent._activity.Finish();
Common.StartActivity(mostCurrent.activityBA,actmenu.getObject());
return "";
 };
 };
 };
// A failed job, a non-numeric reply or an unmatched code hides the progress dialog, releases the
// job and leaves the screen as it is.
Common.ProgressDialogHide();
_job._release();
return "";
}
/**
 * Runs once per process. It empties the phone, and creates the GPS and content chooser that every
 * instance shares.
 */
public static String _process_globals() throws Exception{
_sphone = "";
_gps = new GPS();
_c1 = new Phone.ContentChooser();
return "";
}
/**
 * Builds the comma-joined text sent as the gps field; latitude 35.7 and longitude 51.4 give
 * "35.7,51.4".
 */
public static String _setmap(MapFragmentWrapper.LatLngWrapper _l) throws Exception{
_smap = BA.NumberToString(_l.getLatitude())+","+BA.NumberToString(_l.getLongitude());
return "";
}
}
