// Stand-in for the app runtime's map types: only the LatLng value the code passes around.
package anywheresoftware.b4a.objects;

public class MapFragmentWrapper {
	public static class LatLngWrapper {
		private double latitude, longitude;

		public void Initialize(double latitude, double longitude) {
			this.latitude = latitude;
			this.longitude = longitude;
		}

		public double getLatitude() {
			return latitude;
		}

		public double getLongitude() {
			return longitude;
		}
	}
}
