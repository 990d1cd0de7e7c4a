/*
 * Tests the profile screen opened from the menu after a registration. Edits go to the server and
 * into actmenu._user. An email already stored for another phone is refused, and the screen stays
 * open.
 */
package student.job93;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends ServerTest {
	/** Registers, then opens the profile from the menu. */
	actprofile open() {
		RegisterTest.register(d, "09121234567", "ali@example.com");
		d.top().findViewById(R.id.btnprofile).performClick();
		d.runUntil(() -> d.top() instanceof actprofile);
		return (actprofile) d.top();
	}

	@Test
	public void savesEditsToServerAndMenu() {
		actprofile a = open();
		assertTrue(((TextView) a.findViewById(R.id.lbltitle)).getText().toString().contains("09121234567"));
		RegisterTest.fill(a, "Reza", "Rezaei", "1370", "reza@example.com");
		Device.touch(a.findViewById(R.id.btnregister));
		d.runUntil(() -> d.top() instanceof actmenu);
		// The profile screen finishes itself once the menu is back on top.
		assertTrue(a.isFinishing());
		assertEquals("Reza", server.users.get("09121234567").get("name"));
		assertEquals("reza@example.com", server.users.get("09121234567").get("email"));
		// No location was picked, so the server gets 0,0.
		assertEquals("0,0", server.users.get("09121234567").get("gps"));
		// The menu's static user record is updated as well as the server.
		assertEquals("Reza", actmenu._user.sName);
		assertEquals("reza@example.com", actmenu._user.sEmail);
	}

	@Test
	public void emailOfAnotherUserIsRefused() {
		Map<String, String> other = new HashMap<>();
		other.put("email", "taken@example.com");
		server.users.put("09120000000", other);
		actprofile a = open();
		RegisterTest.fill(a, "Reza", "Rezaei", "1370", "taken@example.com");
		Device.touch(a.findViewById(R.id.btnregister));
		// Waits for the exact refusal toast, whose title line and message line are joined by a
		// newline.
		d.runUntil(() -> ("خطا" + "\n" + "آدرس الکترونیکی وارد شده قبلا ثبت شده است").equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(a, d.top());
		// The refused email was never stored; the email from the registration stays.
		assertEquals("ali@example.com", server.users.get("09121234567").get("email"));
		// Back from the refused profile returns to the menu.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		d.runUntil(() -> d.top() instanceof actmenu);
	}
}
