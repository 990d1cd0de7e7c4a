/*
 * Shows a screen where the user picks one of two user types, fills in the fields for that type,
 * and posts them to a server. On a successful save, the values are copied into the user record
 * held by actmenu. The Android lifecycle callbacks create one process-wide BA on the first create
 * and a per-instance BA after the first layout pass. They forward create, resume, pause, key and
 * menu events by name to the static underscore-prefixed handlers through raiseEvent. Those
 * handlers reach the views only through mostCurrent, so they work only while an instance is
 * current. The type in _susertype decides which sub-layout goes into the scroll panel, which
 * spinners get the job list, and which fields are checked and sent.
 */
package student.job93;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;

public class actusertype extends Activity implements B4AActivity{
	/**
	 * Instance whose views the static handlers use. It is set in onCreate and onResume and cleared
	 * in onPause, so it is null between a pause and the next resume or create.
	 */
	public static actusertype mostCurrent;
	/**
	 * Set once WaitForLayout sees a non-zero width. It is reset in each onCreate so the new layout
	 * is waited for again.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised. It decides whether
	 * onCreate builds processBA, and it is passed to activity_create as its first-time flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide BA built by the first onCreate and reused by later instances; every event
	 * raised here goes through it.
	 */
	public static BA processBA;
	/**
	 * Per-instance BA built in afterFirstLayout. It stays null until then, which lets onResume
	 * tell the first resume from later ones.
	 */
	BA activityBA;
	ActivityWrapper _activity;
	java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * A paused instance that was not finishing, held weakly so the next onCreate can finish it and
     * leave one live copy of this screen.
     */
    public static WeakReference<Activity> previousOne;
    
public static Class<?> getObject() {
		return actusertype.class;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
	}
    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFirst) {
        	// Built against the application context because it lives in a static field shared by
        	// later instances.
        	processBA = new BA(this.getApplicationContext(), null, null, "student.job93", "student.job93.actusertype");
			processBA.loadHtSubs(this.getClass());
			float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
			BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			// The comparison with this keeps an instance from finishing itself.
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (actusertype).");
				p.finish();
			}
		}
        // A window feature must be requested before setContentView below, or Android throws.
        getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        mostCurrent = this;
        // Cleared so nothing uses the old instance's BA until afterFirstLayout stores the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // Start-up work waits until the layout has a real size; WaitForLayout checks again every 5
        // ms.
        BA.handler.postDelayed(new WaitForLayout(), 5);

	}
	private static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// A width of zero means the layout has not been measured yet, so the check is
			// reposted.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// The measured size is written into the layout parameters before any layout is loaded
			// into it.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // An instance replaced while it waited for layout does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "student.job93", "student.job93.actusertype");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			// SHELL is raised only on the first create of the process, ahead of CREATE.
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "student.job93.actusertype", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals run first, then _globals builds the view wrappers, then activity_create,
        // which needs those wrappers to exist.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (actusertype) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared only after activity_create has received true, so every later instance gets
		// false.
		isFirst = false;
		// If this instance stopped being current during activity_create, the resume event is
		// skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (actusertype) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			try {
				// Called through reflection because the method exists only from Honeycomb on; it
				// makes menu items added during create appear.
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	
	@Override
	 public void addMenuItem(B4AMenuItem item) {
		// The list is created on first use. While it is null, onCreateOptionsMenu returns false
		// and no menu is shown.
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				try {
                    if (bmi.addToBar) {
				        // Reflection keeps this call off older platforms that lack
				        // setShowAsAction.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The name is lowercased with BA.cul to match handler lookup; an item named Save
			// raises save_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The event is raised only when a handler for it exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEvent(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Filled on the first key event; null means the handler lookup has not run yet.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On Jelly Bean MR2 and later, Back is reported as consumed at once and handled on a
			// later pass of the message loop, where the handler's result decides whether to
			// finish.
			if (keyCode == KeyCodes.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// Other keys are handled at once; a false result lets the key fall through to
				// default handling.
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null result counts as consumed. A false result for Back finishes the activity, so
			// Back still closes the screen.
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyCodes.KEYCODE_BACK) {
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
			// As in runDirectly, null or true consumes the key; false falls through to the
			// default.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stores the new intent so getIntent returns the latest one.
		this.setIntent(intent);
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Null when paused before afterFirstLayout ran; no pause event is raised then.
        if (_activity == null)
            return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (actusertype) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // Cleared so static handlers and pending ResumeMessage runs do nothing while paused.
        mostCurrent = null;
        // Only a non-finishing instance is remembered for the next onCreate to finish.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Cleared on any destroy, even if it pointed at another instance.
		previousOne = null;
	}
	@Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// The resume event is raised on a later pass of the message loop rather than inside
        	// onResume.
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
			// Dropped if a pause or another instance took over before the message ran.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (actusertype) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	private static void initializeGlobals() {
		// Runs _globals, which builds fresh view wrappers for the current instance.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
	public static void initializeProcessGlobals() {
		try {
			// process globals are initialized by the main module
			Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[])null);
		} catch (Exception e) {
			// Any reflection failure is rethrown unchecked and stops the create.
			throw new RuntimeException(e);
		}
	}

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _sv1 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imguser1 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imguser = null;
/**
 * Selected type. "1" means frmusertyp1 with the row, what, who and comment fields; any other value
 * means frmusertyp2 with skill and a second comment. _globals resets it to "1" on each create.
 */
public static String _susertype = "";
public anywheresoftware.b4a.objects.SpinnerWrapper _txtradif = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtwho = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _txtwhat = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtcomment = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _txtskill = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtcomment1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbltitle = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbltype = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl2 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnsave = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnback1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblcomment = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblradif = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblwho = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblwhat = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblcomment1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblskill = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgradif = null;
/**
 * Other modules, reached through mostCurrent; _actmenu._user is the shared user record read and
 * written here.
 */
public anywheresoftware.b4a.samples.httputils2.httputils2service _httputils2service = null;
public student.job93.main _main = null;
public student.job93.actaction _actaction = null;
public student.job93.actactionlist _actactionlist = null;
public student.job93.actverify _actverify = null;
public student.job93.actregister _actregister = null;
public student.job93.actmenu _actmenu = null;
public student.job93.actprofile _actprofile = null;
public student.job93.actmessage _actmessage = null;
public student.job93.actmessagebody _actmessagebody = null;
public student.job93.actreply _actreply = null;
public student.job93.actsearch _actsearch = null;
public student.job93.actprofiles _actprofiles = null;
public student.job93.actmap _actmap = null;
public student.job93.handlesms _handlesms = null;
public student.job93.mycode _mycode = null;
public student.job93.checkmessage _checkmessage = null;
/**
 * Loads the main layout and gives the asset font to the six fixed labels and buttons. The
 * sub-layout fields get their font in _changefont.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.keywords.constants.TypefaceWrapper _tf = null;
mostCurrent._activity.LoadLayout("frmusertype",mostCurrent.activityBA);
_tf = new anywheresoftware.b4a.keywords.constants.TypefaceWrapper();
_tf.setObject(Common.Typeface.LoadFromAssets("bnazanin.ttf"));
mostCurrent._lbltitle.setTypeface(_tf.getObject());
mostCurrent._lbltype.setTypeface(_tf.getObject());
mostCurrent._lbl1.setTypeface(_tf.getObject());
mostCurrent._lbl2.setTypeface(_tf.getObject());
mostCurrent._btnback1.setTypeface(_tf.getObject());
mostCurrent._btnsave.setTypeface(_tf.getObject());
// restore the user type chosen earlier, if the user data is already loaded
if (mostCurrent._actmenu._user.IsInitialized) { 
_setusertype(mostCurrent._actmenu._user.sType);
 };
// Runs even when no sub-layout was loaded; _changefont records and ignores any exception from
// those views.
_changefont();
return "";
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
// Back finishes the screen and returns True so the key is consumed; other keys return false and
// get default handling.
if (_keycode==Common.KeyCodes.KEYCODE_BACK) { 
mostCurrent._activity.Finish();
return Common.True;
 };
return false;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
public static String  _btnback_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}
public static String  _btnsave_click() throws Exception{
String _sdata = "";
anywheresoftware.b4a.samples.httputils2.httpjob _job1 = null;
_job1 = new anywheresoftware.b4a.samples.httputils2.httpjob();
// For type "1" the row spinner needs a selection, where -1 means none. The what item, who text and
// comment each need at least 3 characters. The first check that fails shows a toast and returns.
if ((_susertype).equals("1")) { 
if (mostCurrent._txtradif.getSelectedIndex()==-1) { 
Common.ToastMessageShow("خطا:"+Common.CRLF+"لطفا ردیف بندی را وارد کنید",Common.False);
return "";
 };
if (mostCurrent._txtwhat.getSelectedItem().length()<3) { 
Common.ToastMessageShow("خطا:"+Common.CRLF+"گزینه مناسب را انتخاب کنید",Common.False);
return "";
 };
if (mostCurrent._txtwho.getText().length()<3) { 
Common.ToastMessageShow("خطا:"+Common.CRLF+"گزینه مناسب را انتخاب کنید",Common.False);
return "";
 };
if (mostCurrent._txtcomment.getText().length()<3) { 
Common.ToastMessageShow("خطا:"+Common.CRLF+"لطفا توضیحات را کامل وارد کنید",Common.False);
return "";
 };
// Each value is URL-encoded as UTF-8; a who of "a b" is sent as s3=a+b.
_sdata = "s1="+java.net.URLEncoder.encode(mostCurrent._txtradif.getSelectedItem(),"UTF-8")+"&s2="+java.net.URLEncoder.encode(mostCurrent._txtwhat.getSelectedItem(),"UTF-8")+"&s3="+java.net.URLEncoder.encode(mostCurrent._txtwho.getText(),"UTF-8")+"&s4="+java.net.URLEncoder.encode(mostCurrent._txtcomment.getText(),"UTF-8");
 }else {
if (mostCurrent._txtskill.getSelectedItem().length()<3) { 
Common.ToastMessageShow("خطا:"+Common.CRLF+"لطفا تخصص خود را انتخاب کنید",Common.False);
return "";
 };
if (mostCurrent._txtcomment1.getText().length()<3) { 
Common.ToastMessageShow("خطا:"+Common.CRLF+"لطفا توضیحات را کامل وارد کنید",Common.False);
return "";
 };
// Type "0" sends skill as s1 and the comment as s2, with s3 and s4 empty, so the body always has
// four keys.
_sdata = "s1="+java.net.URLEncoder.encode(mostCurrent._txtskill.getSelectedItem(),"UTF-8")+"&s2="+java.net.URLEncoder.encode(mostCurrent._txtcomment1.getText(),"UTF-8")+"&s3=&s4=";
 };
// Without internet, a message box is shown and nothing is posted.
if (mostCurrent._mycode._checkinternet(mostCurrent.activityBA)==Common.False) { 
Common.Msgbox("برای استفاده از این برنامه،اینترنت الزامیست","خطا",mostCurrent.activityBA);
}else {
// Action, type and phone are put in front of the field data; the phone is the content of the
// successverify file in the internal folder.
_sdata = "action=userType&type="+_susertype+"&phone="+Common.File.ReadString(Common.File.getDirInternal(),"successverify")+"&"+_sdata;
// The job name setUserType routes the reply in _jobdone, which also hides the progress dialog
// shown next.
_job1._initialize(processBA,"setUserType",actusertype.getObject());
Common.ProgressDialogShow2(mostCurrent.activityBA,"در حال ارسال اطلاعات",Common.False);
_job1._poststring(mostCurrent._mycode._surl+"setUT",_sdata);
 };
return "";
}
/**
 * Click handler for the type buttons. The scroll panel is emptied first so the sub-layout loaded
 * by _setusertype does not stack on the previous one.
 */
public static String  _btnuser_click() throws Exception{
anywheresoftware.b4a.objects.ConcreteViewWrapper _btn = null;
_btn = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_btn.setObject((android.view.View)(Common.Sender(mostCurrent.activityBA)));
mostCurrent._mycode._playaudio(mostCurrent.activityBA,"");
mostCurrent._sv1.getPanel().RemoveAllViews();
// the tag of the pressed view holds the user type
_setusertype(BA.ObjectToString(_btn.getTag()));
return "";
}
/**
 * Styling is split into two try blocks, one per sub-layout, so a failure in one group does not
 * skip the other.
 */
public static String  _changefont() throws Exception{
try { 
mostCurrent._lblradif.setTypeface(Common.Typeface.LoadFromAssets("bnazanin.ttf"));
mostCurrent._txtradif.setColor(Common.Colors.White);
mostCurrent._txtradif.setDropdownBackgroundColor(Common.Colors.RGB(79,193,233));
mostCurrent._txtradif.setDropdownTextColor(Common.Colors.Black);
mostCurrent._lblwho.setTypeface(Common.Typeface.LoadFromAssets("bnazanin.ttf"));
mostCurrent._txtwho.setColor(Common.Colors.White);
mostCurrent._lblwhat.setTypeface(Common.Typeface.LoadFromAssets("bnazanin.ttf"));
mostCurrent._txtwhat.setColor(Common.Colors.White);
mostCurrent._txtwhat.setDropdownBackgroundColor(Common.Colors.RGB(79,193,233));
mostCurrent._txtwhat.setDropdownTextColor(Common.Colors.Black);
mostCurrent._txtcomment.setColor(Common.Colors.White);
mostCurrent._lblcomment.setTypeface(Common.Typeface.LoadFromAssets("bnazanin.ttf"));
 } 
       catch (Exception e19) {
			processBA.setLastException(e19); };
try { 
mostCurrent._txtskill.setColor(Common.Colors.White);
mostCurrent._txtskill.setDropdownBackgroundColor(Common.Colors.RGB(79,193,233));
mostCurrent._txtskill.setDropdownTextColor(Common.Colors.Black);
mostCurrent._lblskill.setTypeface(Common.Typeface.LoadFromAssets("bnazanin.ttf"));
mostCurrent._txtcomment1.setColor(Common.Colors.White);
mostCurrent._lblcomment1.setTypeface(Common.Typeface.LoadFromAssets("bnazanin.ttf"));
 } 
       catch (Exception e29) {
			processBA.setLastException(e29); };
return "";
}
/**
 * Reads the cached job list and adds every entry to the spinners of the current type: row and what
 * for "1", skill otherwise.
 */
public static String  _filljob() throws Exception{
anywheresoftware.b4a.objects.collections.List _jlist = null;
int _i = 0;
_jlist = Common.File.ReadList(Common.File.getDirInternal(),"jobs");
for (_i = 0;_i < _jlist.getSize();_i++) {
if ((_susertype).equals("1")) { 
mostCurrent._txtradif.Add(BA.ObjectToString(_jlist.Get(_i)));
mostCurrent._txtwhat.Add(BA.ObjectToString(_jlist.Get(_i)));
 }else {
mostCurrent._txtskill.Add(BA.ObjectToString(_jlist.Get(_i)));
 };
 }
return "";
}
/**
 * Creates empty wrappers for the views and resets the type to "1"; the layouts loaded later fill
 * them in.
 */
public static String  _globals() throws Exception{
mostCurrent._sv1 = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._imguser1 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imguser = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._susertype = "1";
mostCurrent._txtradif = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._txtwho = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txtwhat = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._txtcomment = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txtskill = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._txtcomment1 = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._lbltitle = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbltype = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbl1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbl2 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btnsave = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnback1 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._lblcomment = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblradif = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblwho = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblwhat = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblcomment1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblskill = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._imgradif = new anywheresoftware.b4a.objects.ImageViewWrapper();
return "";
}
/**
 * Each of the three image handlers opens its spinner's dropdown through mycode.
 */
public static String  _imgradif_click() throws Exception{
mostCurrent._mycode._openspinner(mostCurrent.activityBA,mostCurrent._txtradif);
return "";
}
public static String  _imgskill_click() throws Exception{
mostCurrent._mycode._openspinner(mostCurrent.activityBA,mostCurrent._txtskill);
return "";
}
public static String  _imgwhat_click() throws Exception{
mostCurrent._mycode._openspinner(mostCurrent.activityBA,mostCurrent._txtwhat);
return "";
}
/**
 * Handles the replies to both jobs started here, hiding the progress dialog first. A failed job
 * shows nothing.
 */
public static String  _jobdone(anywheresoftware.b4a.samples.httputils2.httpjob _job) throws Exception{
Common.ProgressDialogHide();
if (_job._success) { 
if ((_job._jobname).equals("setUserType")) { 
// Only a reply body of exactly "1" counts as saved; any other body shows the failure toast.
if ((_job._getstring()).equals("1")) { 
Common.ToastMessageShow("اطلاعات با موفقیت ذخیره شدند",Common.False);
// keep the saved values in the shared user data
if ((_susertype).equals("1")) { 
mostCurrent._actmenu._user.sS1 = mostCurrent._txtradif.getSelectedItem();
mostCurrent._actmenu._user.sS2 = mostCurrent._txtwho.getText();
mostCurrent._actmenu._user.sS3 = mostCurrent._txtwhat.getSelectedItem();
mostCurrent._actmenu._user.sS4 = mostCurrent._txtcomment.getText();
// sType matches the type just saved, so the next activity_create restores it.
mostCurrent._actmenu._user.sType = "1";
 }else {
// For type "0", sS3 and sS4 keep whatever values they already had.
mostCurrent._actmenu._user.sS1 = mostCurrent._txtskill.getSelectedItem();
mostCurrent._actmenu._user.sS2 = mostCurrent._txtcomment1.getText();
mostCurrent._actmenu._user.sType = "0";
 };
 }else {
Common.ToastMessageShow("عملیات با خطا مواجه شد",Common.False);
 };
 }else 
if ((_job._jobname).equals("Job")) { 
_parsejob(_job._getstring());
 };
_job._release();
 };
return "";
}
public static String  _loadjoblist() throws Exception{
anywheresoftware.b4a.samples.httputils2.httpjob _job = null;
_job = new anywheresoftware.b4a.samples.httputils2.httpjob();
// the job list is downloaded once and cached in the internal folder
if (Common.File.Exists(Common.File.getDirInternal(),"jobs")==Common.False) { 
// When the file is missing, the list is requested from the server, and _jobdone fills the spinners
// once the reply arrives.
_job._initialize(processBA,"Job",actusertype.getObject());
_job._poststring(mostCurrent._mycode._surl+"jobs","action=listJob");
 }else {
_filljob();
 };
return "";
}
public static String  _parsejob(String _sjob) throws Exception{
String[] _vdata = null;
anywheresoftware.b4a.objects.collections.List _jlist = null;
int _i = 0;
try { 
_jlist = new anywheresoftware.b4a.objects.collections.List();
_jlist.Initialize();
// The reply is split on semicolons, so "a;b;c" gives three entries saved to the jobs file.
_vdata = Common.Regex.Split(";",_sjob);
for (_i = 0;_i < _vdata.length;_i++) {
_jlist.Add(_vdata[_i]);
 }
Common.File.WriteList(Common.File.getDirInternal(),"jobs",_jlist);
_filljob();
 } 
       catch (Exception e16) {
			// A failure in parsing, saving or filling is recorded and reported with a toast;
			// nothing is rethrown.
			processBA.setLastException(e16); 
Common.ToastMessageShow("خطا در بارگذرای ردیف شغلی",Common.False);
 };
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
public static String  _selectspinneritem(anywheresoftware.b4a.objects.SpinnerWrapper _s,String _t) throws Exception{
int _i = 0;
// selects the first item equal to _t
for (_i = 0;_i < _s.getSize();_i++) {
if ((_s.GetItem(_i)).equals(_t)) { 
_s.setSelectedIndex(_i);
break;
 };
 }
return "";
}
public static String  _setusertype(String _t) throws Exception{
// Only "1" selects type "1"; any other value, such as "2", selects type "0". The two images act as
// a radio pair: the chosen type gets rb_on and the other gets rb_off.
if ((_t).equals("1")) { 
mostCurrent._imguser.SetBackgroundImage(Common.LoadBitmap(Common.File.getDirAssets(),"rb_on.png").getObject());
mostCurrent._imguser1.SetBackgroundImage(Common.LoadBitmap(Common.File.getDirAssets(),"rb_off.png").getObject());
mostCurrent._susertype = "1";
mostCurrent._sv1.getPanel().LoadLayout("frmusertyp1",mostCurrent.activityBA);
mostCurrent._txtwhat.setDropdownBackgroundColor(Common.Colors.Transparent);
// The spinners are filled before their saved items are selected.
_loadjoblist();
_selectspinneritem(mostCurrent._txtradif,mostCurrent._actmenu._user.sS1);
mostCurrent._txtwho.setText(mostCurrent._actmenu._user.sS2);
_selectspinneritem(mostCurrent._txtwhat,mostCurrent._actmenu._user.sS3);
mostCurrent._txtcomment.setText(mostCurrent._actmenu._user.sS4);
 }else { 
mostCurrent._imguser.SetBackgroundImage(Common.LoadBitmap(Common.File.getDirAssets(),"rb_off.png").getObject());
mostCurrent._imguser1.SetBackgroundImage(Common.LoadBitmap(Common.File.getDirAssets(),"rb_on.png").getObject());
mostCurrent._sv1.getPanel().LoadLayout("frmusertyp2",mostCurrent.activityBA);
mostCurrent._txtskill.setDropdownBackgroundColor(Common.Colors.Transparent);
// Type "0" reuses sS2 for its comment, the same slot type "1" uses for who.
mostCurrent._txtcomment1.setText(mostCurrent._actmenu._user.sS2);
mostCurrent._susertype = "0";
_loadjoblist();
_selectspinneritem(mostCurrent._txtskill,mostCurrent._actmenu._user.sS1);
 };
// Styling is applied again after each layout load because the newly loaded views are not yet
// styled.
_changefont();
return "";
}
}
