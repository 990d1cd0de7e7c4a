// Stand-in for the app runtime's modal dialogs: shows a dialog and runs the main looper's messages until it is answered.
package anywheresoftware.b4a;

import android.app.Dialog;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import java.lang.reflect.Method;

public class Msgbox {
	public static boolean isDismissing;
	private static Dialog current;

	/** Shows the dialog and returns once it is closed, by the user or by dismiss. */
	public static void showAndWait(Dialog dialog) {
		current = dialog;
		dialog.show();
		while (dialog.isShowing())
			runNext();
		current = null;
	}

	/** Closes the open modal dialog, as when its activity pauses. */
	public static void dismiss(boolean force) {
		if (current != null) {
			isDismissing = true;
			current.dismiss();
		}
	}

	/** Runs the messages that are due now. */
	public static void runDue() {
		while (!Looper.myQueue().isIdle())
			runNext();
	}

	private static Method next;

	/** Waits for the next message of the main queue and dispatches it. */
	static void runNext() {
		try {
			MessageQueue q = Looper.myQueue();
			if (next == null) {
				next = MessageQueue.class.getDeclaredMethod("next");
				next.setAccessible(true);
			}
			Message m = (Message) next.invoke(q);
			m.getTarget().dispatchMessage(m);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}
}
