// Stand-in for the app runtime's Phone: data state, system settings and the content chooser.
package anywheresoftware.b4a.phone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

public class Phone {
	/** "CONNECTED", "CONNECTING", "SUSPENDED" or "DISCONNECTED". */
	public String GetDataState() {
		TelephonyManager tm = (TelephonyManager) BA.applicationContext.getSystemService(Context.TELEPHONY_SERVICE);
		switch (tm.getDataState()) {
		case TelephonyManager.DATA_CONNECTED:
			return "CONNECTED";
		case TelephonyManager.DATA_CONNECTING:
			return "CONNECTING";
		case TelephonyManager.DATA_SUSPENDED:
			return "SUSPENDED";
		default:
			return "DISCONNECTED";
		}
	}

	/** The system setting's value, or "" when it is not set. */
	public String GetSettings(String name) {
		String s = Settings.Global.getString(BA.applicationContext.getContentResolver(), name);
		return s == null ? "" : s;
	}

	/** Lets the user pick content and raises <event>_result(success, dir, fileName) with File.ContentDir and the content's URI. */
	public static class ContentChooser {
		private String eventName;

		public void Initialize(String eventName) {
			this.eventName = eventName;
		}

		public void Show(final BA ba, String mimeType, String title) {
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.setType(mimeType);
			i.addCategory(Intent.CATEGORY_OPENABLE);
			ba.startActivityForResult(new BA.IOnActivityResult() {
				public void ResultArrived(int resultCode, Intent data) {
					boolean ok = resultCode == Activity.RESULT_OK && data != null && data.getData() != null;
					ba.raiseEventWhenResumed(eventName + "_result", ok, ok ? File.ContentDir : "", ok ? data.getData().toString() : "");
				}
			}, Intent.createChooser(i, title));
		}
	}
}
