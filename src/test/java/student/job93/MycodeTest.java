/*
 * Calls the mycode and mydb helpers directly with the BA of a plain activity. Device supplies a
 * fresh process state, the files directory and the dialog answers. Each test pins one group of
 * behaviours: bookmark files, input dialogs, the bundled city database, text parsing and
 * formatting, the internet check, and the call and SMS intents.
 */
package student.job93;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.MapFragmentWrapper;
import anywheresoftware.b4a.objects.collections.List;

@RunWith(RobolectricTestRunner.class)
public class MycodeTest {
	/**
	 * Built before the BA, so the statics are reset and Wi-Fi and permissions are in place before
	 * any helper runs.
	 */
	Device d = new Device();
	Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	BA ba = new BA(activity, null, null, "student.job93", "student.job93.main");

	@Test
	public void bookmarksToggleAndTheLastKeyRemovesTheFile() throws Exception {
		assertEquals("", mycode._retrievekey(ba, "a", "marks"));
		// _add2bookmark returns true when it adds a key. For a key already present it returns
		// false and removes the key, so two calls toggle it.
		assertTrue(mycode._add2bookmark(ba, "a", "1", "marks"));
		assertTrue(mycode._add2bookmark(ba, "b", "2", "marks"));
		assertTrue(mycode._existkey(ba, "a", "marks"));
		assertEquals("2", mycode._retrievekey(ba, "b", "marks"));
		assertFalse(mycode._add2bookmark(ba, "a", "1", "marks"));
		assertFalse(mycode._existkey(ba, "a", "marks"));
		// Deleting the last key removes the file; deleting a key that is missing returns false.
		assertTrue(mycode._deletekey(ba, "b", "marks"));
		assertFalse(new File(d.app.getFilesDir(), "marks").exists());
		assertFalse(mycode._deletekey(ba, "b", "marks"));
	}

	@Test
	public void inputDialogsKeepWhatTheirRulesAllow() throws Exception {
		// Each answer is queued before the helper that shows the dialog is called.
		Device.answer(Device.type("09121234567"));
		assertEquals("09121234567", mycode._getphonenumber(ba));
		// Removed so the later calls start without a saved number, and so the final check shows
		// that a rejected or cancelled entry writes no file.
		assertTrue(new File(d.app.getFilesDir(), "phone").delete());
		// Ten digits, one short of the accepted example, gives an empty result.
		Device.answer(Device.type("0912123456"));
		assertEquals("", mycode._getphonenumber(ba));
		Device.answer(Device.button(AlertDialog.BUTTON_NEGATIVE));
		assertEquals("", mycode._getphonenumber(ba));
		assertFalse(new File(d.app.getFilesDir(), "phone").exists());
		Device.answer(Device.type("any text"));
		assertEquals("any text", mycode._getuserinput(ba));
		Device.answer(Device.button(AlertDialog.BUTTON_NEGATIVE));
		assertEquals("", mycode._getuserinput(ba));
	}

	@Test
	public void cityDatabase() throws Exception {
		mydb db = new mydb();
		// _initialize leaves city.db in the files directory.
		db._initialize(ba, "city.db");
		assertTrue(new File(d.app.getFilesDir(), "city.db").exists());
		assertEquals("9", db._getcityid("قم"));
		// An unknown name gives the text "null", not a Java null.
		assertEquals("null", db._getcityid("Paris"));
		List l = db._getrecords("SELECT * FROM tbl_city WHERE sID <= 2 ORDER BY sID");
		assertEquals(2, l.getSize());
		assertEquals("مشهد", ((mydb._zone) l.Get(1)).sName);
		// A query with no rows and a query on a missing table both give a list with no underlying
		// object rather than throwing.
		assertNull(db._getrecords("SELECT * FROM tbl_city WHERE sID > 31").getObjectOrNull());
		assertNull(db._getrecords("SELECT * FROM no_table").getObjectOrNull());
	}

	@Test
	public void textHelpers() throws Exception {
		// The text is split at the comma into latitude, then longitude. A single value,
		// non-numbers or empty text all give 0,0.
		MapFragmentWrapper.LatLngWrapper g = mycode._parsegps(ba, "35.7,51.4");
		assertEquals(35.7, g.getLatitude(), 0);
		assertEquals(51.4, g.getLongitude(), 0);
		for (String bad : new String[] { "35.7", "a,b", "" }) {
			g = mycode._parsegps(ba, bad);
			assertEquals(0, g.getLatitude() + g.getLongitude(), 0);
		}
		// _getfilename keeps what follows the last slash, so a trailing slash gives an empty name.
		assertEquals("c.jpg", mycode._getfilename(ba, "a/b/c.jpg"));
		assertEquals("c.jpg", mycode._getfilename(ba, "c.jpg"));
		assertEquals("", mycode._getfilename(ba, "a/b/"));
		// Digits are grouped in threes from the right with commas: 1234567 becomes 1,234,567,
		// while 999 has none.
		assertEquals("1,234,567", mycode._convertnumber2currency(ba, 1234567));
		assertEquals("999", mycode._convertnumber2currency(ba, 999));
	}

	@Test
	public void internetIsMobileDataOrWifi() throws Exception {
		// True because Device set wifi_on to 1. It is false once Wi-Fi is off and the phone has no
		// data, and true again once mobile data is connected.
		assertTrue(mycode._checkinternet(ba));
		Settings.Global.putInt(d.app.getContentResolver(), "wifi_on", 0);
		assertFalse(mycode._checkinternet(ba));
		shadowOf((TelephonyManager) d.app.getSystemService(Context.TELEPHONY_SERVICE)).setDataState(TelephonyManager.DATA_CONNECTED);
		assertTrue(mycode._checkinternet(ba));
	}

	@Test
	public void callAndSmsStartTheirApps() throws Exception {
		mycode._call(ba, "*140#");
		Intent call = shadowOf(d.app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The # is percent-encoded as %23 in the tel: URI.
		assertEquals("tel:*140%23", call.getDataString());
		// SMS opens a view intent on an sms: URI with the text in the sms_body extra, rather than
		// sending the message itself.
		mycode._sendsms(ba, "09121234567", "salam");
		Intent sms = shadowOf(d.app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, sms.getAction());
		assertEquals("sms:09121234567", sms.getDataString());
		assertEquals("salam", sms.getStringExtra("sms_body"));
	}
}
