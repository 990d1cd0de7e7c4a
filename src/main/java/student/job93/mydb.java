/*
 * Wraps one SQLite database file. _initialize copies the file from the assets into the internal
 * folder when it is absent and opens it. After that, _getcityid looks up one id by name and
 * _getrecords turns a query into a list of id-name pairs. _initialize must run first, because it
 * builds the BA object and runs class_globals, which creates the SQL object every query uses.
 * Errors are recorded as the last exception and turned into Null results instead of being thrown.
 */
package student.job93;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class mydb extends B4AClass.ImplB4AClass implements BA.SubDelegator{
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Created by class_globals and opened in _initialize; every query in this class goes through it.
 */
public anywheresoftware.b4a.sql.SQL _sql1 = null;
public anywheresoftware.b4a.agraham.byteconverter.ByteConverter _bc1 = null;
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
public student.job93.mycode _mycode = null;
public student.job93.checkmessage _checkmessage = null;
public String _class_globals() throws Exception{
_sql1 = new anywheresoftware.b4a.sql.SQL();
_bc1 = new anywheresoftware.b4a.agraham.byteconverter.ByteConverter();
return "";
}
/**
 * Returns the sID column of the first tbl_city row whose sName equals _ssearch. If no row matches
 * or the query throws, it returns the string form of Null.
 */
public String _getcityid(String _ssearch) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
String _qr = "";
String _id = "";
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// The name is bound as a parameter, so quotes in it need no escaping.
try { _qr = "SELECT * FROM tbl_city WHERE sName = ?";
_c.setObject(_sql1.ExecQuery2(_qr,new String[]{_ssearch}));
if (_c.getRowCount()>0) { 
_c.setPosition(0);
_id = _c.GetString("sID");
_c.Close();
return _id;
 }else {
_c.Close();
return BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Null);
 }
 } 
       catch (Exception e16) {
			ba.setLastException(e16);
anywheresoftware.b4a.keywords.Common.Log(anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage());
return BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Null);
 }
}
/**
 * Runs _q as given, and each row must have sID and sName columns. For example, "SELECT sID, sName
 * FROM tbl_city" gives one _zone per city, in query order. No rows or an error gives an
 * uninitialized list.
 */
public anywheresoftware.b4a.objects.collections.List  _getrecords(String _q) throws Exception{
anywheresoftware.b4a.objects.collections.List _l = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
student.job93.mydb._zone _zonedata = null;
int _i = 0;
anywheresoftware.b4a.objects.collections.List _n = null;
_l = new anywheresoftware.b4a.objects.collections.List();
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_l.Initialize();
try { _c.setObject(_sql1.ExecQuery(_q));
if (_c.getRowCount()>0) { 
for (_i = 0;_i < _c.getRowCount();_i++) {
_zonedata = new student.job93.mydb._zone();
_zonedata.Initialize();
// Moving the cursor before reading makes the two GetString calls read row _i.
_c.setPosition(_i);
_zonedata.sID = _c.GetString("sID");
_zonedata.sName = _c.GetString("sName");
_l.Add(_zonedata);
 }
_c.Close();
 }else {
_c.Close();
// no rows gives an uninitialized (null) list
_n = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(anywheresoftware.b4a.keywords.Common.Null));
return _n;
 };
 } 
       catch (Exception e22) {
			ba.setLastException(e22);
_n = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(anywheresoftware.b4a.keywords.Common.Null));
return _n;
 };
// Reached only when at least one row was read.
return _l;
}
/**
 * Must run before any query. A failure to copy or open is only recorded, leaving _sql1 unopened.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,String _dbname) throws Exception{
innerInitialize(_ba);
try { // the database is copied out of the assets on first use
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_dbname)==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_dbname,anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_dbname);
_sql1.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_dbname,anywheresoftware.b4a.keywords.Common.False);
 };
// Opens the file in the internal folder. The false argument keeps SQL from creating a new file, so
// the copy above must have worked.
_sql1.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_dbname,anywheresoftware.b4a.keywords.Common.False);
 } 
       catch (Exception e8) {
			ba.setLastException(e8); };
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
ba.sharedProcessBA.sender = sender;
return BA.SubDelegator.SubNotFound;
}
private static HashMap<String, Method> htSubs;
/**
 * Builds the BA on the first call only. The table of subs is loaded once and shared by all
 * instances through the static htSubs.
 */
private void innerInitialize(BA _ba) throws Exception {
if (ba == null) {
ba = new BA(_ba, this, htSubs, "student.job93.mydb");
if (htSubs == null) {
ba.loadHtSubs(this.getClass());
htSubs = ba.htSubs;
}
if (BA.isShellModeRuntimeCheck(ba)) {
ba.raiseEvent2(null, true, "CREATE", true, "student.job93.mydb", ba);
return;
}
}
// Runs class_globals on every call, which recreates _sql1 and _bc1.
ba.raiseEvent2(null, true, "class_globals", false);
}

/**
 * Row type of _getrecords: an id and a name, both empty after Initialize.
 */
public static class _zone{
public boolean IsInitialized;
public String sID;
public String sName;
public void Initialize() {
IsInitialized = true;
sID = "";
sName = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
}
