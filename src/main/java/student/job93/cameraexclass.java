/*
 * Puts a camera preview into a panel and reports back to a target module by sub name. _initialize
 * adds a SurfaceView that fills the panel. When Android creates the surface, _surfaceready opens
 * the first camera facing the chosen way, attaches the preview and raises <event>_ready with the
 * outcome. _startpreview and _takepicture need _camera, which is set only when _ready reports
 * true. _release frees the camera and takes the surface out of the panel.
 */
package student.job93;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.PanelWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Class module that shows a camera preview inside a panel. It raises <event>_ready(success) once the
 * camera is open and <event>_picturetaken(data) with the JPEG bytes, on the target module.
 */
public class cameraexclass extends B4AClass.ImplB4AClass implements BA.SubDelegator{
public anywheresoftware.b4a.keywords.Common __c = null;
public Object _target = null;
public String _event = "";
public boolean _frontcamera = false;
public PanelWrapper _panel = null;
public Camera _camera = null;
public SurfaceView _surface = null;
public String _class_globals() throws Exception{
_target = new Object();
_event = "";
_frontcamera = false;
_panel = new PanelWrapper();
return "";
}
/**
 * Adds the preview surface to the panel. The camera opens once the surface exists, and the target
 * is told through <event>_ready.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,PanelWrapper _pnl,boolean _front,Object _targetmodule,String _eventname) throws Exception{
// Must run before the assignments below, because the class_globals event it raises resets every
// field.
innerInitialize(_ba);
_panel = _pnl;
_frontcamera = _front;
_target = _targetmodule;
_event = _eventname;
_surface = new SurfaceView(ba.context);
_surface.getHolder().addCallback(new SurfaceHolder.Callback() {
	public void surfaceCreated(SurfaceHolder holder) {
		_surfaceready(holder);
	}
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}
	public void surfaceDestroyed(SurfaceHolder holder) {
	}
});
// The surface is created only once the view is attached, and that is what fires surfaceCreated and
// so _surfaceready.
_panel.getObject().addView(_surface, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
return "";
}
private void _surfaceready(SurfaceHolder _holder) {
boolean _success = false;
try {
// The first camera that faces the requested way is used.
Camera.CameraInfo _info = new Camera.CameraInfo();
int _facing = _frontcamera ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
// The loop stops at the first match because _camera is then no longer null. If no camera faces
// that way, _camera stays null and _success stays false.
for (int _i = 0; _i < Camera.getNumberOfCameras() && _camera == null; _i++) {
Camera.getCameraInfo(_i, _info);
if (_info.facing == _facing) {
_camera = Camera.open(_i);
 };
 }
if (_camera != null) {
_camera.setPreviewDisplay(_holder);
_success = true;
 };
 } 
       catch (Exception e) {
			// Any failure is stored as the BA's last exception and is still reported as
			// _ready(false), so the target gets one _ready each time the surface is created.
			ba.setLastException(e); };
Common.CallSubNew2(ba,_target,_event+"_ready",_success);
}
public String  _startpreview() throws Exception{
_camera.startPreview();
return "";
}
public String  _takepicture() throws Exception{
// Only the JPEG callback is given; there are no shutter or raw callbacks. The bytes arrive later
// through _picturetaken, not before this method returns.
_camera.takePicture(null, null, new Camera.PictureCallback() {
	public void onPictureTaken(byte[] data, Camera camera) {
		Common.CallSubNew2(ba,_target,_event+"_picturetaken",data);
	}
});
return "";
}
/**
 * Frees the camera and removes the preview surface from the panel.
 */
public String  _release() throws Exception{
if (_camera != null) {
_camera.release();
_camera = null;
 };
_panel.getObject().removeView(_surface);
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
ba.sharedProcessBA.sender = sender;
return BA.SubDelegator.SubNotFound;
}
private static HashMap<String, Method> htSubs;
/**
 * The sub table is loaded by the first instance and kept in the static htSubs, so later instances
 * reuse it.
 */
private void innerInitialize(BA _ba) throws Exception {
if (ba == null) {
ba = new BA(_ba, this, htSubs, "student.job93.cameraexclass");
if (htSubs == null) {
ba.loadHtSubs(this.getClass());
htSubs = ba.htSubs;
}
}
ba.raiseEvent2(null, true, "class_globals", false);
}
}
