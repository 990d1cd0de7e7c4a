/*
 * Tests the register screen reached from main, and provides the helpers other tests use to get
 * there. open queues the phone answer and launches main, fill sets the four text fields, and
 * register chains both, touches register and waits for the menu. The tests check what the server
 * replacement stores, the successverify file, the refusal toasts for a taken phone, a taken email
 * and a bad birthday, and the question asked before leaving.
 */
package student.job93;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.Spinner;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends ServerTest {
	/** Opens the register screen from main, as the phone's owner answers the prompt. */
	static actregister open(Device d, String phone) {
		// The answer is queued before the launch because main asks for the phone while it starts.
		Device.answer(Device.type(phone));
		d.launch(main.class).runUntil(() -> d.top() instanceof actregister);
		return (actregister) d.top();
	}

	static void fill(Activity a, String name, String family, String birthday, String email) {
		((EditText) a.findViewById(R.id.txtname)).setText(name);
		((EditText) a.findViewById(R.id.txtfamily)).setText(family);
		((EditText) a.findViewById(R.id.txtbirthday)).setText(birthday);
		((EditText) a.findViewById(R.id.txtemail)).setText(email);
	}

	/** Registers phone through the register screen and waits for the menu. */
	static void register(Device d, String phone, String email) {
		actregister a = open(d, phone);
		fill(a, "Ali", "Rezaei", "1370", email);
		Device.touch(a.findViewById(R.id.btnregister));
		d.runUntil(() -> d.top() instanceof actmenu);
	}

	@Test
	public void registersNewUserAndOpensMenu() throws Exception {
		actregister a = open(d, "09121234567");
		fill(a, "Ali", "Rezaei", "1370", "ali@example.com");
		// Choosing btnwoman is stored on the server as sex w.
		a.findViewById(R.id.btnwoman).performClick();
		((Spinner) a.findViewById(R.id.txtstate)).setSelection(8);
		Device.touch(a.findViewById(R.id.btnregister));
		d.runUntil(() -> d.top() instanceof actmenu);
		Map<String, String> user = server.users.get("09121234567");
		assertEquals("Ali", user.get("name"));
		assertEquals("ali@example.com", user.get("email"));
		assertEquals("w", user.get("sex"));
		// No location was picked, so 0,0 is sent.
		assertEquals("0,0", user.get("gps"));
		// Position 8 is arbitrary; the city is compared with the spinner's text at that position
		// rather than a fixed name.
		assertEquals(((Spinner) a.findViewById(R.id.txtstate)).getItemAtPosition(8), user.get("city"));
		// successverify holds the registered phone in UTF-8, and the register screen finishes.
		assertEquals("09121234567", new String(Files.readAllBytes(new File(d.app.getFilesDir(), "successverify").toPath()), "UTF-8"));
		assertTrue(a.isFinishing());
	}

	@Test
	public void takenPhoneAndTakenEmailAreRefused() {
		Map<String, String> other = new HashMap<>();
		other.put("email", "ali@example.com");
		// A user already stored under the first phone owns the email that the second attempt uses.
		server.users.put("09120000000", other);
		actregister a = open(d, "09120000000");
		fill(a, "Ali", "Rezaei", "1370", "new@example.com");
		Device.touch(a.findViewById(R.id.btnregister));
		d.runUntil(() -> ("\u062e\u0637\u0627\n\u0627\u06cc\u0646 \u0634\u0645\u0627\u0631\u0647 \u0642\u0628\u0644\u0627 \u062b\u0628\u062a \u0634\u062f\u0647 \u0627\u0633\u062a").equals(ShadowToast.getTextOfLatestToast()));
		// Setting the static phone on actregister directly lets the second attempt pass the phone
		// check and reach the email check.
		actregister._sphone = "09129999999";
		fill(a, "Ali", "Rezaei", "1370", "ali@example.com");
		Device.touch(a.findViewById(R.id.btnregister));
		d.runUntil(() -> ("\u062e\u0637\u0627\n\u0622\u062f\u0631\u0633 \u0627\u0644\u06a9\u062a\u0631\u0648\u0646\u06cc\u06a9\u06cc \u0648\u0627\u0631\u062f \u0634\u062f\u0647 \u0642\u0628\u0644\u0627 \u062b\u0628\u062a \u0634\u062f\u0647 \u0627\u0633\u062a").equals(ShadowToast.getTextOfLatestToast()));
		// Both refusals keep the screen, write no successverify, add no user and leave no dialog
		// showing.
		assertSame(a, d.top());
		assertFalse(new File(d.app.getFilesDir(), "successverify").exists());
		assertEquals(1, server.users.size());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void badBirthdayIsToldAndNothingSent() {
		actregister a = open(d, "09121234567");
		// A birthday containing a letter must be refused before any request is made.
		fill(a, "Ali", "Rezaei", "13x0", "ali@example.com");
		Device.touch(a.findViewById(R.id.btnregister));
		d.runUntil(() -> true);
		assertEquals("\u062e\u0637\u0627\n\u0644\u0637\u0641\u0627 \u062a\u0627\u0631\u06cc\u062e \u062a\u0648\u0644\u062f \u0631\u0627 \u062f\u0631\u0633\u062a \u0648\u0627\u0631\u062f \u06a9\u0646\u06cc\u062f", ShadowToast.getTextOfLatestToast());
		// Focus also moves to the birthday field, and the server has seen no request at all.
		assertTrue(a.findViewById(R.id.txtbirthday).isFocused());
		assertTrue(server.requests.isEmpty());
	}

	@Test
	public void exitAsksFirst() {
		actregister a = open(d, "09121234567");
		// Each answer is queued before the action that opens the exit dialog; the negative button
		// keeps the screen and the process alive.
		Device.answer(Device.button(AlertDialog.BUTTON_NEGATIVE));
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		d.runUntil(() -> true);
		assertSame(a, d.top());
		assertFalse(a.isFinishing() || ShadowProcess.wasKilled(android.os.Process.myPid()));
		// The positive button empties the activity stack and kills the process; here the dialog is
		// opened through btnback rather than the back key.
		Device.answer(Device.button(AlertDialog.BUTTON_POSITIVE));
		a.findViewById(R.id.btnback).performClick();
		d.runUntil(() -> d.stack.isEmpty());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}
}
