/*
 * Tests the user type screen opened from the menu after a registration. Type 0 asks for a skill
 * from a job list loaded from the server and for a comment. Type 1, reached by clicking imguser,
 * asks for two list choices, a name and a comment. btnsave sends the type and the fields as s1
 * onward, and the menu's static user record takes the new type.
 */
package student.job93;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserTypeTest extends ServerTest {
	/** Opens the user type from the menu and waits for the job list; type 0's form shows first. */
	actusertype open() {
		d.top().findViewById(R.id.btnusertype).performClick();
		// The wait ends when txtskill holds five items, the loaded job list.
		d.runUntil(() -> d.top() instanceof actusertype && ((Spinner) d.top().findViewById(R.id.txtskill)).getCount() == 5);
		return (actusertype) d.top();
	}

	static Spinner spinner(Activity a, int id) {
		return (Spinner) a.findViewById(id);
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	@Test
	public void savesType1AndRestoresItOnReopen() {
		RegisterTest.register(d, "09121234567", "ali@example.com");
		actusertype a = open();
		a.findViewById(R.id.imguser).performClick();
		d.runUntil(() -> true);
		spinner(a, R.id.txtradif).setSelection(1);
		spinner(a, R.id.txtwhat).setSelection(2);
		type(a, R.id.txtwho, "Hasan");
		type(a, R.id.txtcomment, "Tehran office");
		a.findViewById(R.id.btnsave).performClick();
		// Waiting on actmenu._user.sType lets the save's round trip finish before the server's
		// record is read.
		d.runUntil(() -> "1".equals(actmenu._user.sType));
		Map<String, String> user = server.users.get("09121234567");
		assertEquals("1", user.get("type"));
		// For type 1, s1 and s2 hold the spinners' texts, s3 the name and s4 the comment, while
		// the menu record keeps the name in sS2.
		assertEquals(spinner(a, R.id.txtradif).getItemAtPosition(1), user.get("s1"));
		assertEquals(spinner(a, R.id.txtwhat).getItemAtPosition(2), user.get("s2"));
		assertEquals("Hasan", user.get("s3"));
		assertEquals("Tehran office", user.get("s4"));
		assertEquals("Hasan", actmenu._user.sS2);
		a.findViewById(R.id.btnback1).performClick();
		d.runUntil(() -> d.top() instanceof actmenu);
		d.top().findViewById(R.id.btnusertype).performClick();
		// A new instance is required, so the restored selections come from saved data, not from
		// the old screen.
		d.runUntil(() -> d.top() instanceof actusertype && d.top() != a);
		Activity b = d.top();
		assertEquals(1, spinner(b, R.id.txtradif).getSelectedItemPosition());
		assertEquals(2, spinner(b, R.id.txtwhat).getSelectedItemPosition());
		assertEquals("Tehran office", ((EditText) b.findViewById(R.id.txtcomment)).getText().toString());
		// Opening the screen twice still requested the job list only once.
		assertEquals(1, server.requests.stream().filter("jobs"::equals).count());
	}

	@Test
	public void shortCommentIsToldAndNothingSent() {
		RegisterTest.register(d, "09121234567", "ali@example.com");
		actusertype a = open();
		// A two-character comment is refused on the device, so setUT is never requested.
		type(a, R.id.txtcomment1, "ab");
		a.findViewById(R.id.btnsave).performClick();
		d.runUntil(() -> true);
		assertEquals("خطا:" + "\n" + "لطفا توضیحات را کامل وارد کنید", ShadowToast.getTextOfLatestToast());
		assertFalse(server.requests.contains("setUT"));
	}

	@Test
	public void savesType0WithSkill() {
		RegisterTest.register(d, "09121234567", "ali@example.com");
		actusertype a = open();
		// For type 0, the chosen skill's text is stored as s1.
		spinner(a, R.id.txtskill).setSelection(3);
		type(a, R.id.txtcomment1, "Five years");
		a.findViewById(R.id.btnsave).performClick();
		d.runUntil(() -> "0".equals(actmenu._user.sType));
		assertEquals("0", server.users.get("09121234567").get("type"));
		assertEquals(spinner(a, R.id.txtskill).getItemAtPosition(3), server.users.get("09121234567").get("s1"));
	}
}
