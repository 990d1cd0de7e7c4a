// Stand-in for the app's student add-on library: the last location of the network (Wi-Fi) provider.
package anywheresoftware.b4a.student;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import anywheresoftware.b4a.BA;

public class StudentLibrary {
	/** The network provider's last known location (null when it has none); the second argument is not used. */
	public Location getGPSLocation(BA ba, int notUsed) {
		LocationManager lm = (LocationManager) ba.context.getSystemService(Context.LOCATION_SERVICE);
		return lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
	}
}
