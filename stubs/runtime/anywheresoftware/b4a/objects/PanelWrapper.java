// Stand-in for the app runtime's panel and layout loader: inflates res/layout/<name>.xml, binds each view to the module's field of its id and raises its events.
package anywheresoftware.b4a.objects;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class PanelWrapper extends ViewWrapper<ViewGroup> {
	public void LoadLayout(String layoutName, BA ba) throws Exception {
		loadLayout(getObject(), layoutName, ba);
	}

	public void RemoveAllViews() {
		getObject().removeAllViews();
	}

	/**
	 * Layouts are inflated from Android XML resources in this stub, unlike the runtime, which
	 * loads designer layout files from the assets; a view's event prefix is its eventName
	 * attribute, or else its id's entry name.
	 */
	static void loadLayout(ViewGroup parent, String layoutName, BA ba) throws Exception {
		Resources res = ba.context.getResources();
		int layout = res.getIdentifier(layoutName, "layout", ba.context.getPackageName());
		if (layout == 0)
			throw new RuntimeException("Layout not found: " + layoutName);
		HashMap<Integer, String> eventNames = new HashMap<Integer, String>();
		XmlResourceParser p = res.getLayout(layout);
		for (int t = p.next(); t != XmlPullParser.END_DOCUMENT; t = p.next()) {
			int id = t == XmlPullParser.START_TAG ? p.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "id", 0) : 0;
			if (id != 0)
				eventNames.put(id, p.getAttributeValue(null, "eventName") != null ? p.getAttributeValue(null, "eventName") : res.getResourceEntryName(id));
		}
		p.close();
		View root = LayoutInflater.from(ba.context).inflate(layout, parent, false);
		parent.addView(root);
		Class<?> module = Class.forName(ba.className);
		for (Integer id : eventNames.keySet()) {
			View v = root.getId() == id ? root : root.findViewById(id);
			bind(module, v, res.getResourceEntryName(id), eventNames.get(id), ba);
		}
	}

	@SuppressWarnings("unchecked")
	private static void bind(Class<?> module, final View v, String name, String event, final BA ba) throws Exception {
		try {
			Field f = module.getField("_" + name);
			Object w = f.get(Modifier.isStatic(f.getModifiers()) ? null : ba.activity);
			if (w != null)
				((AbsObjectWrapper<View>) w).setObject(v);
		} catch (NoSuchFieldException e) {
			// the module does not keep this view, it only handles its events
		}
		// Only click is wired here, plus down and up on buttons, unlike the runtime's views, which
		// also raise <event>_LongClick.
		final String click = event + "_click", down = event + "_down", up = event + "_up";
		if (ba.subExists(click))
			v.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					ba.raiseEvent(view, click);
				}
			});
		if (v instanceof Button && (ba.subExists(down) || ba.subExists(up)))
			v.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View view, MotionEvent m) {
					if (m.getAction() == MotionEvent.ACTION_DOWN && ba.subExists(down))
						ba.raiseEvent(view, down);
					else if (m.getAction() == MotionEvent.ACTION_UP && ba.subExists(up))
						ba.raiseEvent(view, up);
					return false;
				}
			});
	}
}
