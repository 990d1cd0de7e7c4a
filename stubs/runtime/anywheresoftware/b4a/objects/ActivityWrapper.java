// Stand-in for the app runtime's activity wrapper: the activity's root layout.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.collections.List;

public class ActivityWrapper extends ViewWrapper<BALayout> {
	private BA ba;

	public ActivityWrapper(BA ba, String name) {
		reinitializeForShell(ba, name);
	}

	public void reinitializeForShell(BA ba, String name) {
		this.ba = ba;
		setObject(ba.vg);
	}

	public void LoadLayout(String layoutName, BA ba) throws Exception {
		PanelWrapper.loadLayout(getObject(), layoutName, ba);
	}

	public void Finish() {
		ba.activity.finish();
	}

	/** Every view below the activity's root, parents before their children. */
	public BA.IterableList GetAllViewsRecursive() {
		ArrayList<Object> views = new ArrayList<Object>();
		addViews(getObject(), views);
		List l = new List();
		l.setObject(views);
		return l;
	}

	private static void addViews(ViewGroup g, ArrayList<Object> views) {
		for (int i = 0; i < g.getChildCount(); i++) {
			View v = g.getChildAt(i);
			views.add(v);
			if (v instanceof ViewGroup)
				addViews((ViewGroup) v, views);
		}
	}
}
