/*
 * The wait ends either when one screen other than main is on top, or when the stack is empty after
 * main.processBA exists. print walks the content view depth first and names spinners, text views
 * and other views that have ids.
 */
package student.job93;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.ServiceServer;

/**
 * The README's start: launches main with the server replacement running, answers the phone prompt
 * with -Dphone and prints the screen that opens. Not part of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		ServiceServer server = ServiceServer.start(0);
		Device d = new Device();
		Device.answer(Device.type(System.getProperty("phone", "09121234567")));
		// An empty stack counts only once main.processBA is set, so it means the app closed rather
		// than that nothing has started yet.
		d.launch(main.class).runUntil(() -> d.stack.size() == 1 && !(d.top() instanceof main) || d.stack.isEmpty() && main.processBA != null);
		Activity a = d.top();
		System.out.println("Screen: " + (a == null ? "none (the app closed)" : a.getClass().getSimpleName()));
		if (a != null)
			print(a.findViewById(android.R.id.content), "");
		server.stop();
	}

	private static void print(View v, String indent) {
		// Views whose id is not positive get an empty name, and their children are printed without
		// extra indentation.
		String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
		// Spinners print their count and selection, text views their text and hint, and other
		// views only when they have an id, marked hidden when not visible.
		if (v instanceof Spinner)
			System.out.println(indent + id + " (spinner): " + ((Spinner) v).getCount() + " items, selected " + ((Spinner) v).getSelectedItem());
		else if (v instanceof TextView)
			System.out.println(indent + id + ": \"" + ((TextView) v).getText() + "\"" + (((TextView) v).getHint() == null ? "" : " hint \"" + ((TextView) v).getHint() + "\""));
		else if (!id.isEmpty())
			System.out.println(indent + id + " (" + v.getClass().getSimpleName() + (v.getVisibility() == View.VISIBLE ? ")" : ", hidden)"));
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				print(((ViewGroup) v).getChildAt(i), indent + (id.isEmpty() ? "" : "  "));
	}
}
