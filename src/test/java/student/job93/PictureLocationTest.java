/*
 * Tests how the register and profile screens get a profile picture and a location, and what
 * reaches the server replacement. A shadow of Camera hands a fixed image to the jpeg callback. The
 * gallery path reads the same bytes through a content URI registered on the shadow content
 * resolver. Either way the picture lands in the cache as profile.png before saving. A list
 * dialog's item picks the location source: 0 waits for a GPS fix, 1 uses the network provider's
 * last known location, and 2 takes coordinates typed on the map screen. The helpers save, pick and
 * confirm chain these screens and wait for the expected activity on top.
 */
package student.job93;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PictureLocationTest.CameraWithPicture.class)
public class PictureLocationTest extends ServerTest {
	/**
	 * Bytes of the asset image, read again before every test; both the upload and the cached file
	 * are compared against them.
	 */
	byte[] picture;

	/** The device's camera: its picture is a real image. */
	@Implements(Camera.class)
	public static class CameraWithPicture extends ShadowCamera {
		/**
		 * Static because Robolectric creates the shadow instance itself, so the test can only
		 * reach it this way; it keeps its value across tests.
		 */
		static byte[] picture;

		@Implementation
		protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
			// Only the jpeg callback runs, with a null camera; the shutter and raw callbacks are
			// never called.
			jpeg.onPictureTaken(picture, null);
		}
	}

	@Before
	public void readPicture() throws Exception {
		// The path is relative, so the tests must run with the project root as working directory.
		picture = Files.readAllBytes(Paths.get("src/main/assets/rb_on.png"));
	}

	/**
	 * Fills the form on a register or profile screen with fixed values, touches register and waits
	 * for the menu; the picture or location saved is whatever was chosen on that screen before.
	 */
	void save(Activity a) {
		RegisterTest.fill(a, "Ali", "Rezaei", "1370", "ali@example.com");
		Device.touch(a.findViewById(R.id.btnregister));
		d.runUntil(() -> d.top() instanceof actmenu);
	}

	/** Picks the list dialog's item behind the view, then confirms what the map screen shows. */
	actmap pick(Activity a, int view, int item) {
		// The answer is queued before the click because the click is what opens the list dialog.
		Device.answer(Device.item(item));
		a.findViewById(view).performClick();
		d.runUntil(() -> d.top() instanceof actmap);
		return (actmap) d.top();
	}

	void confirm(actmap m, Activity back) {
		m.findViewById(R.id.btnok).performClick();
		d.runUntil(() -> d.top() == back);
	}

	@Test
	public void galleryPictureIsUploadedWithTheRegistration() {
		Uri uri = Uri.parse("content://media/external/images/1");
		// Every read of this URI through the app's content resolver gets a fresh stream of the
		// picture bytes.
		shadowOf(d.app.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(picture));
		actregister a = RegisterTest.open(d, "09121234567");
		Device.answer(Device.item(0));
		a.findViewById(R.id.btnpicture).performClick();
		d.runUntil(() -> !d.others.isEmpty());
		Intent chooser = d.others.get(0).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
		assertEquals("image/*", chooser.getType());
		shadowOf(a).receiveResult(d.others.get(0), Activity.RESULT_OK, new Intent().setData(uri));
		// The screen writes profile.png into the cache from the URI, and the test waits for that
		// file before saving.
		d.runUntil(() -> new File(d.app.getCacheDir(), "profile.png").exists());
		save(a);
		// After saving, the server holds the exact bytes under the phone number, the picture has
		// moved from cache to files, and successverify exists.
		assertArrayEquals(picture, server.pictures.get("09121234567"));
		assertTrue(new File(d.app.getFilesDir(), "profile.png").exists());
		assertFalse(new File(d.app.getCacheDir(), "profile.png").exists());
		assertTrue(new File(d.app.getFilesDir(), "successverify").exists());
	}

	@Test
	public void cameraPictureGoesToTheCacheAndBackClosesTheCamera() throws Exception {
		// Set before the camera opens, since the shadow reads this static when takePicture runs.
		CameraWithPicture.picture = picture;
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		// Registers one back-facing camera with id 0, so there is a camera for the profile screen
		// to open.
		ShadowCamera.addCameraInfo(0, back);
		RegisterTest.register(d, "09121234567", "ali@example.com");
		d.top().findViewById(R.id.btnprofile).performClick();
		d.runUntil(() -> d.top() instanceof actprofile);
		Activity a = d.top();
		ViewGroup frame = a.findViewById(R.id.pnlframe);
		// Round 0 takes a picture and round 1 leaves with the back key; both must remove the
		// preview from pnlframe and hide pnlcamera.
		for (int take = 0; take < 2; take++) {
			Device.answer(Device.item(1));
			a.findViewById(R.id.btnpicture).performClick();
			d.runUntil(() -> frame.getChildCount() == 1);
			// Robolectric's SurfaceView never creates a surface, so the test calls surfaceCreated
			// on each registered holder callback to let the preview start.
			SurfaceView surface = (SurfaceView) frame.getChildAt(0);
			for (SurfaceHolder.Callback c : shadowOf(surface).getFakeSurfaceHolder().getCallbacks())
				c.surfaceCreated(surface.getHolder());
			d.runUntil(() -> true);
			assertEquals(View.VISIBLE, a.findViewById(R.id.pnlcamera).getVisibility());
			if (take == 0)
				a.findViewById(R.id.btntake).performClick();
			else
				a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			d.runUntil(() -> frame.getChildCount() == 0);
			assertEquals(View.GONE, a.findViewById(R.id.pnlcamera).getVisibility());
		}
		// The cache still holds the first round's picture, and the back key closed only the
		// camera, not the profile screen.
		assertArrayEquals(picture, Files.readAllBytes(new File(d.app.getCacheDir(), "profile.png").toPath()));
		assertSame(a, d.top());
	}

	@Test
	public void gpsFixIsSentAsGps() {
		LocationManager lm = (LocationManager) d.app.getSystemService(Context.LOCATION_SERVICE);
		// With GPS off, picking GPS sends the user to the location settings screen instead of
		// waiting for a fix.
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		actregister a = RegisterTest.open(d, "09121234567");
		Device.answer(Device.item(0));
		a.findViewById(R.id.imgmap).performClick();
		d.runUntil(() -> !d.others.isEmpty());
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, d.others.get(0).getAction());
		// Once GPS is enabled, the second pick waits for a fix, which simulateLocation delivers to
		// the registered location listeners.
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Device.answer(Device.item(0));
		a.findViewById(R.id.imgmap).performClick();
		d.runUntil(() -> true);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(35.7);
		fix.setLongitude(51.4);
		shadowOf(lm).simulateLocation(fix);
		d.runUntil(() -> d.top() instanceof actmap);
		assertEquals("35.7", ((EditText) d.top().findViewById(R.id.txtlatitude)).getText().toString());
		confirm((actmap) d.top(), a);
		save(a);
		// The server stores the location as latitude and longitude joined by a comma.
		assertEquals("35.7,51.4", server.users.get("09121234567").get("gps"));
	}

	@Test
	public void manualAndWifiLocationsAreSent() {
		actregister a = RegisterTest.open(d, "09121234567");
		// Item 2 lets the user type the coordinates on the map screen.
		actmap m = pick(a, R.id.imgmap, 2);
		((EditText) m.findViewById(R.id.txtlatitude)).setText("29.6");
		((EditText) m.findViewById(R.id.txtlongitude)).setText("52.5");
		confirm(m, a);
		save(a);
		assertEquals("29.6,52.5", server.users.get("09121234567").get("gps"));
		Location wifi = new Location(LocationManager.NETWORK_PROVIDER);
		wifi.setLatitude(32.6);
		wifi.setLongitude(51.7);
		// Item 1 uses this last known network location, so no fix has to be simulated.
		shadowOf((LocationManager) d.app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, wifi);
		d.top().findViewById(R.id.btnprofile).performClick();
		d.runUntil(() -> d.top() instanceof actprofile);
		Activity p = d.top();
		confirm(pick(p, R.id.imgmap, 1), p);
		save(p);
		assertEquals("32.6,51.7", server.users.get("09121234567").get("gps"));
		d.top().findViewById(R.id.btnprofile).performClick();
		d.runUntil(() -> d.top() instanceof actprofile);
		// Saving the profile without picking again keeps the stored 32.6,51.7.
		save(d.top());
		assertEquals("32.6,51.7", server.users.get("09121234567").get("gps"));
	}
}
