// Stand-in for the app runtime's class-module base (mydb, cameraexclass): holds the instance's BA.
package anywheresoftware.b4a;

public interface B4AClass {
	BA getActivityBA();

	public abstract static class ImplB4AClass implements B4AClass {
		protected BA ba;

		/** The BA of the activity module that created this instance, or its process BA while none shows. */
		public BA getActivityBA() {
			BA p = ba.processBA;
			java.lang.ref.WeakReference<BA> w = p.sharedProcessBA.activityBA;
			return w != null && w.get() != null ? w.get() : p;
		}
	}
}
