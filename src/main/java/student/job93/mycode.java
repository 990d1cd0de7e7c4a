/*
 * Static helper module shared by the app's screens. It keeps small key-value stores as map files
 * in the internal folder, shows input dialogs, sets view fonts, plays animations and sounds,
 * starts calls and SMS, and parses "lat,lng" text. The bookmark, exist, retrieve and delete
 * helpers each read the whole map file named by the caller, change it in memory and write it back,
 * so they share no state besides that file. _process_globals sets the module's two shared values,
 * and the _user type bundles profile fields that all start as empty strings.
 */
package student.job93;

import anywheresoftware.b4a.BA;

public class mycode {

    /**
     * Single instance kept for the module; the fields below refer to the app's other modules and
     * stay null here.
     */
    private static mycode mostCurrent = new mycode();
    /**
     * Shared start flag, reset to false by _process_globals.
     */
    public static boolean _blnstart = false;
    /**
     * Base address of the web service, empty until _process_globals fills it in.
     */
    public static String _surl = "";
    /**
     * A code module has no object of its own, so asking for one always throws.
     */
    public static Object getObject() {
        throw new RuntimeException("Code module does not support this method.");
    }
    public anywheresoftware.b4a.keywords.Common __c = null;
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
    public student.job93.actusertype _actusertype = null;
    public student.job93.actsearch _actsearch = null;
    public student.job93.actprofiles _actprofiles = null;
    public student.job93.actmap _actmap = null;
    public student.job93.handlesms _handlesms = null;
    public student.job93.checkmessage _checkmessage = null;

/**
 * Toggles _skey in the map file _sfilename in the internal folder and returns whether the key is
 * present afterwards: true when it was added, false when it was removed. A missing file counts as
 * an empty map, so the first call creates the file with one entry.
 */
public static boolean _add2bookmark(BA _ba,String _skey,String _svalue,String _sfilename) throws Exception{
anywheresoftware.b4a.objects.collections.Map _strmap = null;
_strmap = new anywheresoftware.b4a.objects.collections.Map();
_strmap.Initialize();
// Reading only when the file exists avoids an error on first use; otherwise the empty map
// initialized above is used.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_sfilename)) { 
_strmap = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_sfilename);
 };
// toggles the bookmark: an existing key is removed, a new one is added
if (_strmap.ContainsKey(_skey)) { 
_strmap.Remove(_skey);
anywheresoftware.b4a.keywords.Common.File.WriteMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_sfilename,_strmap);
return anywheresoftware.b4a.keywords.Common.False;
 }else {
// _svalue is only stored on this branch; a call with a key already present removes it whatever
// _svalue holds.
_strmap.Put(_skey,_svalue);
anywheresoftware.b4a.keywords.Common.File.WriteMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_sfilename,_strmap);
return anywheresoftware.b4a.keywords.Common.True;
 }
}
/**
 * Appends 31 fixed text items to the spinner, in this order, after any items it already holds.
 */
public static String  _addcity2spinner(BA _ba,anywheresoftware.b4a.objects.SpinnerWrapper _spinner) throws Exception{
_spinner.Add("تهران");
_spinner.Add("مشهد");
_spinner.Add("اصفهان");
_spinner.Add("تبریز");
_spinner.Add("کرج");
_spinner.Add("شیراز");
_spinner.Add("اهواز");
_spinner.Add("ارومیه");
_spinner.Add("قم");
_spinner.Add("کرمانشاه");
_spinner.Add("زاهدان");
_spinner.Add("رشت");
_spinner.Add("کرمان");
_spinner.Add("همدان");
_spinner.Add("اراک");
_spinner.Add("یزد");
_spinner.Add("اردبیل");
_spinner.Add("بندر عباس");
_spinner.Add("قزوین");
_spinner.Add("زنجان");
_spinner.Add("خرم\u200cآباد");
_spinner.Add("سنندج");
_spinner.Add("گرگان");
_spinner.Add("ساری");
_spinner.Add("بجنورد");
_spinner.Add("بوشهر");
_spinner.Add("بیرجند");
_spinner.Add("ایلام");
_spinner.Add("شهرکرد");
_spinner.Add("سمنان");
_spinner.Add("یاسوج");
return "";
}
/**
 * Starts the call at once with the CALL action instead of opening the dialer, which on Android
 * needs the call permission; for example "*100#" becomes the URI "tel:*100%23".
 */
public static String  _call(BA _ba,String _stel) throws Exception{
String _suri = "";
anywheresoftware.b4a.objects.IntentWrapper _in = null;
// "#" has to be encoded, otherwise the number is cut off there
_suri = "tel:"+_stel.replace("#","%23");
_in = new anywheresoftware.b4a.objects.IntentWrapper();
_in.Initialize("android.intent.action.CALL",_suri);
anywheresoftware.b4a.keywords.Common.StartActivity(_ba,_in.getObject());
return "";
}
/**
 * Walks every view of the activity, nested ones included, and gives each TextView the typeface
 * loaded from the assets file _sfontname.
 */
public static String  _changeallviewfont(BA _ba,anywheresoftware.b4a.objects.ActivityWrapper _act,String _sfontname) throws Exception{
anywheresoftware.b4a.objects.ConcreteViewWrapper _v = null;
anywheresoftware.b4a.BA.IterableList group2;
int index2;
int groupLen2;
// One wrapper is reused for every view; setObject only points it at the next one.
_v = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
group2 = _act.GetAllViewsRecursive();
index2 = 0;
groupLen2 = group2.getSize();
for (index2 = 0;index2 < groupLen2 ;index2++){
_v.setObject((android.view.View)(group2.Get(index2)));
if ((_v.getObjectOrNull() instanceof android.widget.TextView)) { 
anywheresoftware.b4a.objects.LabelWrapper _lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.setObject((android.widget.TextView)(_v.getObject()));
// The typeface is loaded from the assets again for each matched view.
_lbl.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.LoadFromAssets(_sfontname));
 }else 
{ if ((_v.getObjectOrNull() instanceof android.widget.Button)) { 
anywheresoftware.b4a.objects.ButtonWrapper _btn = new anywheresoftware.b4a.objects.ButtonWrapper();
_btn.setObject((android.widget.Button)(_v.getObject()));
_btn.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.LoadFromAssets(_sfontname));
 }else 
{ if ((_v.getObjectOrNull() instanceof android.widget.EditText)) { 
anywheresoftware.b4a.objects.EditTextWrapper _edt = new anywheresoftware.b4a.objects.EditTextWrapper();
_edt.setObject((android.widget.EditText)(_v.getObject()));
_edt.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.LoadFromAssets(_sfontname));
 }}}
;
 }
;
return "";
}
/**
 * Returns true when the mobile data state reads "CONNECTED" or the wifi_on setting is "1". The
 * wifi test only checks whether the setting is switched on.
 */
public static boolean  _checkinternet(BA _ba) throws Exception{
anywheresoftware.b4a.phone.Phone _p = null;
boolean _ret = false;
_p = new anywheresoftware.b4a.phone.Phone();
_ret = _p.GetDataState().equals("CONNECTED");
// an enabled wifi counts as connected
if (_p.GetSettings("wifi_on").equals(BA.NumberToString(1))) { 
_ret = anywheresoftware.b4a.keywords.Common.True;};
return _ret;
}
/**
 * Groups the number in thousands without decimals, e.g. 1234567 gives "1,234,567".
 */
public static String  _convertnumber2currency(BA _ba,double _value) throws Exception{
String _s = "";
// Passes at least 1 integer digit, 0 fraction digits and grouping on, so 2500.7 gives "2,501" and
// 0.4 gives "0".
_s = anywheresoftware.b4a.keywords.Common.NumberFormat2(_value,1,0,0,anywheresoftware.b4a.keywords.Common.True);
return _s;
}
/**
 * Removes _skey from the map file and returns true, even when the key was not there. It returns
 * false only when the file is missing or the remove or write throws; in that case the exception is
 * kept as the last exception.
 */
public static boolean  _deletekey(BA _ba,String _skey,String _sfilename) throws Exception{
anywheresoftware.b4a.objects.collections.Map _strmap = null;
_strmap = new anywheresoftware.b4a.objects.collections.Map();
_strmap.Initialize();
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_sfilename)) { 
_strmap = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_sfilename);
try { 
_strmap.Remove(_skey);
// a map without keys left is deleted instead of written back
if (_strmap.getSize()>0) { 
anywheresoftware.b4a.keywords.Common.File.WriteMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_sfilename,_strmap);
 }else {
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_sfilename);
 };
return anywheresoftware.b4a.keywords.Common.True;
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
return anywheresoftware.b4a.keywords.Common.False;
 }
 };
// Reached only when the file does not exist.
return false;
}
/**
 * True only when the map file exists and holds _skey; a missing file gives false and is not
 * created.
 */
public static boolean  _existkey(BA _ba,String _skey,String _sfilename) throws Exception{
anywheresoftware.b4a.objects.collections.Map _strmap = null;
_strmap = new anywheresoftware.b4a.objects.collections.Map();
_strmap.Initialize();
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_sfilename)) { 
_strmap = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_sfilename);
return _strmap.ContainsKey(_skey);
 };
return false;
}
/**
 * Returns the text after the last "/": "dir/sub/a.jpg" gives "a.jpg". A path with no "/" comes
 * back whole because lastIndexOf gives -1 and the start becomes 0, and a path ending in "/" gives
 * "".
 */
public static String  _getfilename(BA _ba,String _path) throws Exception{
int _i = 0;
String _file = "";
_i = _path.lastIndexOf("/")+1;
_file = _path.substring(_i);
return _file;
}
/**
 * Reads the parent by calling getParent through reflection and wraps it as a view.
 */
public static anywheresoftware.b4a.objects.ConcreteViewWrapper  _getparent(BA _ba,anywheresoftware.b4a.objects.ConcreteViewWrapper _cv) throws Exception{
anywheresoftware.b4a.objects.ConcreteViewWrapper _ret = null;
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
// falls back to the view itself if the parent can't be read
_ret = _cv;
try { _r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_r.Target = _cv.getObject();
// The result is cast to android.view.View. If the call or the cast throws, the exception is
// recorded and _ret still holds _cv.
_ret = (anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_r.RunMethod("getParent")));
 } 
       catch (Exception e13) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e13); };
return _ret;
}
/**
 * Shows a phone-number dialog and returns the typed number, or "" on cancel or when the input
 * fails the pattern.
 */
public static String  _getphonenumber(BA _ba) throws Exception{
String _s = "";
int _result = 0;
anywheresoftware.b4a.agraham.dialogs.InputDialog _id = null;
_id = new anywheresoftware.b4a.agraham.dialogs.InputDialog();
_id.setHint("09000000000");
_id.setHintColor(anywheresoftware.b4a.keywords.Common.Colors.Cyan);
_id.setInputType(_id.INPUT_TYPE_PHONE);
// Show waits for the user's answer and returns a DialogResponse code; the empty text in the fourth
// place leaves that button out.
_result = _id.Show("لطفا شماره همراه خود را برای ورود وارد کنید","ورود","تایید","","انصراف",_ba,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
// only a mobile number of the form 0XXXXXXXXXX is accepted and stored
if (anywheresoftware.b4a.keywords.Common.Regex.IsMatch("0\\d{10}",_id.getInput())==anywheresoftware.b4a.keywords.Common.False) { 
_s = "";
 }else {
// A valid number is also saved to the internal file "phone", replacing any earlier one.
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"phone",_id.getInput());
_s = _id.getInput();
 };
 }else {
_s = "";
 };
return _s;
}
/**
 * Asks with the same input dialog as _getphonenumber, without its hint and pattern. Returns what
 * was typed, or "" on cancel.
 */
public static String  _getuserinput(BA _ba) throws Exception{
String _s = "";
int _result = 0;
anywheresoftware.b4a.agraham.dialogs.InputDialog _id = null;
_id = new anywheresoftware.b4a.agraham.dialogs.InputDialog();
// Only the confirm button gives POSITIVE; any other answer leaves _s as "".
_result = _id.Show("","ورود","تایید","","انصراف",_ba,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
_s = _id.getInput();
 };
return _s;
}
/**
 * Opens the spinner's drop-down from code by calling the view's performClick through reflection,
 * as a tap would.
 */
public static String  _openspinner(BA _ba,anywheresoftware.b4a.objects.SpinnerWrapper _s) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_r.Target = _s.getObject();
_r.RunMethod("performClick");
return "";
}
/**
 * Turns "lat,lng" text into a map position; for example "1.5,2.25" gives latitude 1.5 and
 * longitude 2.25.
 */
public static anywheresoftware.b4a.objects.MapFragmentWrapper.LatLngWrapper  _parsegps(BA _ba,String _s) throws Exception{
anywheresoftware.b4a.objects.MapFragmentWrapper.LatLngWrapper _ret = null;
String[] _astr = null;
_ret = new anywheresoftware.b4a.objects.MapFragmentWrapper.LatLngWrapper();
try { 
// expects "latitude,longitude"
_astr = anywheresoftware.b4a.keywords.Common.Regex.Split(",",_s);
_ret.Initialize(Double.parseDouble(_astr[0]),Double.parseDouble(_astr[1]));
 } 
       catch (Exception e9) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e9);
// Text without a comma, or with a part that is not a number, throws and lands here, so callers get
// the position 0,0 instead of an error.
_ret.Initialize(0,0);
 };
return _ret;
}
/**
 * Plays one animation on _v, chosen by _stype, with _sec passed to setDuration.
 */
public static String  _playanimation(BA _ba,anywheresoftware.b4a.objects.ConcreteViewWrapper _v,String _stype,int _sec) throws Exception{
flm.b4a.animationplus.AnimationPlusWrapper _an1 = null;
_an1 = new flm.b4a.animationplus.AnimationPlusWrapper();
// switchObjectToInt gives the position of _stype in the list, so "alpha" gives 3. "scale" grows
// the view from 1 to 1.2 times, and "scale1" shrinks it back from 1.2 to 1.
switch (anywheresoftware.b4a.BA.switchObjectToInt(_stype,"rotate","scale","scale1","alpha","translate")) {
case 0: {
_an1.InitializeRotateCenter(_ba,"animation1",0,360,_v.getObject());
 break; }
case 1: {
_an1.InitializeScaleCenter(_ba,"animation1",1,1,1.2f,1.2f,_v.getObject());
 break; }
case 2: {
_an1.InitializeScaleCenter(_ba,"animation1",1.2f,1.2f,1,1,_v.getObject());
 break; }
case 3: {
// The fade is given no view here; it is tied to _v when Start runs below.
_an1.InitializeAlpha(_ba,"animation1",0,1);
 break; }
case 4: {
// Moves the x value from _v's left to -80 dip, while the y value stays at _v's top.
_an1.InitializeTranslate(_ba,"animation1",_v.getLeft(),_v.getTop(),-anywheresoftware.b4a.keywords.Common.DipToCurrent(80),_v.getTop());
 break; }
}
;
// PersistAfter false lets the view return to its state when the animation ends, and a repeat count
// of 0 plays it once.
_an1.setPersistAfter(anywheresoftware.b4a.keywords.Common.False);
_an1.setRepeatCount(0);
_an1.setDuration(_sec);
// DoEvents before and after Start lets queued UI messages run around the animation.
anywheresoftware.b4a.keywords.Common.DoEvents();
_an1.Start(_v.getObject());
anywheresoftware.b4a.keywords.Common.DoEvents();
return "";
}
public static String  _playaudio(BA _ba,String _sfile) throws Exception{
anywheresoftware.b4a.objects.MediaPlayerWrapper _mp = null;
_mp = new anywheresoftware.b4a.objects.MediaPlayerWrapper();
// A new player is made on each call and not kept, so overlapping calls each play their own sound.
_mp.Initialize2(_ba.processBA == null ? _ba : _ba.processBA,"");
// an empty name plays the default sound
if ((_sfile).equals("")) { 
_mp.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"b.mp3");
 }else {
_mp.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_sfile);
 };
_mp.Play();
return "";
}
/**
 * Sets the module's shared values: the start flag off and the base service address in _surl.
 */
public static String  _process_globals() throws Exception{
_blnstart = anywheresoftware.b4a.keywords.Common.False;
_surl = "http://service.example/app/index/";
return "";
}
/**
 * Returns the value stored for _skey as a string, or "" when the file is missing. An error while
 * reading the value is recorded and also leaves "".
 */
public static String  _retrievekey(BA _ba,String _skey,String _sfilename) throws Exception{
anywheresoftware.b4a.objects.collections.Map _strmap = null;
String _svalue = "";
_strmap = new anywheresoftware.b4a.objects.collections.Map();
_strmap.Initialize();
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_sfilename)) { 
_strmap = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_sfilename);
try { _svalue = BA.ObjectToString(_strmap.Get(_skey));
 } 
       catch (Exception e5) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e5); };
 };
return _svalue;
}
/**
 * Opens a messaging app with recipient _s and body _txt filled in; the user still has to send it.
 */
public static String  _sendsms(BA _ba,String _s,String _txt) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _sms = null;
_sms = new anywheresoftware.b4a.objects.IntentWrapper();
_sms.Initialize(_sms.ACTION_VIEW,"sms:"+_s);
_sms.PutExtra("sms_body",_txt);
anywheresoftware.b4a.keywords.Common.StartActivity(_ba,_sms.getObject());
return "";
}
/**
 * Profile record. Initialize sets IsInitialized and empties every field, and toString lists the
 * fields.
 */
public static class _user{
public boolean IsInitialized;
public String sName;
public String sFamily;
public String sEmail;
public String sBirthday;
public String sSex;
public String sGPS;
public String sType;
public String sS1;
public String sS2;
public String sS3;
public String sS4;
public void Initialize() {
IsInitialized = true;
sName = "";
sFamily = "";
sEmail = "";
sBirthday = "";
sSex = "";
sGPS = "";
sType = "";
sS1 = "";
sS2 = "";
sS3 = "";
sS4 = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
}
