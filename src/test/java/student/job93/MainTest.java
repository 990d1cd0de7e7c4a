/*
 * Launches main with no successverify file and checks both outcomes of the phone-number dialog.
 */
package student.job93;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	@Test
	public void validNumberOpensRegisterWithTheStates() {
		Device d = new Device();
		// The answer is queued before launch, so its thread is already watching when the dialog
		// shows.
		Device.answer(Device.type("09121234567"));
		d.launch(main.class).runUntil(() -> d.top() instanceof actregister);
		assertEquals("09121234567", actregister._sphone);
		assertEquals(31, actregister.mostCurrent._txtstate.getSize());
		assertTrue(new File(d.app.getFilesDir(), "phone").exists());
		// Only the register screen remains because main finishes itself after starting it.
		assertEquals(1, d.stack.size());
	}

	@Test
	public void invalidNumberOpensNothing() {
		Device d = new Device();
		Device.answer(Device.type("12345"));
		// Also checking main.processBA keeps the loop from ending before main was ever built, when
		// the stack is empty too.
		d.launch(main.class).runUntil(() -> d.stack.isEmpty() && main.processBA != null);
		assertEquals("", actregister._sphone);
		assertFalse(new File(d.app.getFilesDir(), "phone").exists());
	}
}
