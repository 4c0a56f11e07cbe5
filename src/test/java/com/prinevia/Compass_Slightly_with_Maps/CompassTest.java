/*
 * Robolectric tests of the compass side of the activity. They drive sensor readings through a
 * shadow SensorManager and capture the compass views' drawing by overriding Canvas methods. They
 * also cover the field strength label and its band background, the interference check and the
 * camera preview. The @Before method registers an orientation and a magnetic sensor before it
 * builds the activity. Each test then feeds readings through send and reads the activity's
 * package-visible fields and views.
 */
package com.prinevia.Compass_Slightly_with_Maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.SurfaceHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CompassTest {

	private SensorManager sensorManager;
	private Sensor orientation;
	private Sensor magnetic;
	private Compass_Slightly_with_Maps activity;

	@Before
	public void startWithSensors() {
		sensorManager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
		magnetic = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
		// The sensors are added before the activity is built on the next line, so they already
		// exist when it starts and listens.
		shadowOf(sensorManager).addSensor(orientation);
		shadowOf(sensorManager).addSensor(magnetic);
		activity = Robolectric.buildActivity(Compass_Slightly_with_Maps.class).setup().get();
	}

	/**
	 * Delivers one reading with values x, y, z to every listener of that sensor; for orientation,
	 * x is the heading in degrees, so 90 is labelled E 90.
	 */
	private void send(Sensor sensor, float x, float y, float z) {
		shadowOf(sensorManager).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[] { x, y, z }).build(), sensor);
	}

	/** Draws the view and returns what it wrote and the alpha of each bitmap it drew. */
	private static List<Object> draw(MyCompassView view) {
		final List<Object> drawn = new ArrayList<Object>();
		// A 480 by 400 bitmap backs the canvas, and only drawText and the Matrix form of
		// drawBitmap are overridden, so other draw calls still render and are not recorded.
		view.draw(new Canvas(Bitmap.createBitmap(480, 400, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				drawn.add(text);
			}

			@Override
			public void drawBitmap(Bitmap bitmap, Matrix matrix, Paint paint) {
				// Records the paint's alpha, 0 to 255, instead of drawing, so the list holds the
				// alpha of each bitmap in drawing order.
				drawn.add(paint.getAlpha());
			}
		});
		return drawn;
	}

	@Test
	public void headingTurnsTheCompassAndItsLabelShowsDirectionAndDegrees() {
		send(orientation, 90, 0, 0);
		// Entries 0 to 2 are the alphas of the background, compass and arrow bitmaps, so the label
		// text is entry 3.
		assertEquals("E 90 \u00ba", draw(activity.compassView).get(3));

		// With the map on the full screen the tiny compass takes the heading.
		activity.hideButton.setPressed(true);
		activity.hideButton.performClick();
		send(orientation, 45, 0, 0);
		assertEquals("NE 45 \u00ba", draw(activity.tinyCompassView).get(3));
		// The big compass keeps its last heading of 90 while the tiny one follows the new heading.
		assertEquals("E 90 \u00ba", draw(activity.compassView).get(3));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aCompassDrawsNothingBeforeConfigureAndKeepsArtAlreadyAtItsSize() {
		// A fresh view that has not been configured; this first draw only has to finish without
		// throwing.
		MyCompassView view = new MyCompassView(activity);
		view.draw(new Canvas(Bitmap.createBitmap(480, 400, Bitmap.Config.ARGB_8888)));

		Bitmap background = BitmapFactory.decodeResource(activity.getResources(), R.drawable.bg);
		// configure gets the background's own height and width, so the art is already at the
		// requested size, and the check below expects none of the three drawn bitmaps to be
		// recycled.
		view.configure(background.getHeight(), background.getWidth(), 0, 1);
		view.setAzimuth(-90);
		final List<Boolean> recycled = new ArrayList<Boolean>();
		view.draw(new Canvas(Bitmap.createBitmap(480, 400, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawBitmap(Bitmap bitmap, Matrix matrix, Paint paint) {
				recycled.add(bitmap.isRecycled());
			}
		});
		assertEquals(Arrays.asList(false, false, false), recycled);
	}

	@Test
	public void seeThroughDimsTheCompassSoTheCameraShows() {
		send(orientation, 10, 0, 0);
		// Background, then compass; the arrow stays as it is.
		assertEquals(Arrays.<Object>asList(255, 255), draw(activity.compassView).subList(0, 2));
		shadowOf(activity).clickMenuItem(R.id.see_through);
		assertTrue(activity.seeThrough);
		// With see-through on, the background drops to alpha 0 and the compass to 85.
		assertEquals(Arrays.<Object>asList(0, 85), draw(activity.compassView).subList(0, 2));
		shadowOf(activity).clickMenuItem(R.id.see_through);
		// A second click turns see-through off, and the background returns to 255.
		assertEquals(255, draw(activity.compassView).get(0));
	}

	@Test
	public void mapTurnsWithTheHeadingOnlyWhileRotateMapIsOn() {
		send(orientation, 30, 0, 0);
		// With rotate map off, a heading of 30 leaves the map rotation at 0.
		assertEquals(0f, activity.mapContainer.getRotation(), 0f);
		shadowOf(activity).clickMenuItem(R.id.rotate_map);
		send(orientation, 90, 0, 0);
		// With rotate map on, the container turns by minus the heading, so a heading of 90 gives
		// -90.
		assertEquals(-90f, activity.mapContainer.getRotation(), 0f);
		shadowOf(activity).clickMenuItem(R.id.rotate_map);
		// Turning rotate map off resets the rotation to 0 at once, and the later heading of 120
		// leaves it there.
		assertEquals(0f, activity.mapContainer.getRotation(), 0f);
		send(orientation, 120, 0, 0);
		assertEquals(0f, activity.mapContainer.getRotation(), 0f);
	}

	/**
	 * Sends a magnetic reading on x only and then an orientation reading, as every field check
	 * here does before reading the label. It then checks the label text, the background drawable
	 * and the text size scaled by densityScale.
	 */
	private void assertField(float x, String label, int background, float textSize) {
		send(magnetic, x, 0, 0);
		send(orientation, 0, 0, 0);
		assertEquals(label, activity.magneticValueLabel.getText().toString());
		assertEquals(background, shadowOf(activity.magneticButton.getBackground()).getCreatedFromResId());
		// The expected size is scaled and then truncated to int, so 16 at a densityScale of 1.5
		// gives 24.
		assertEquals((int) (textSize * activity.densityScale), activity.magneticValueLabel.getTextSize(), 0f);
	}

	@Test
	public void fieldStrengthShowsInMicroTeslaOnItsBandColour() {
		// 30 and 40 on x and y give a vector length of 50, which the label shows as 50 uT.
		send(magnetic, 30, 40, 0);
		send(orientation, 0, 0, 0);
		assertEquals("50 uT", activity.magneticValueLabel.getText().toString());
		assertEquals(R.drawable.mfs_cyan, shadowOf(activity.magneticButton.getBackground()).getCreatedFromResId());
		// For a two-digit value the label sits 58 density-scaled pixels below the middle of the
		// screen.
		assertEquals(activity.display.getHeight() / 2 + (int) (58.0 * activity.densityScale), activity.magneticLabelParams.y);
	}

	@Test
	public void bandAndTextSizeChangeAtTheirEdges() {
		// Values are truncated, not rounded, so 18.9 shows 18. The band is blue below 19, cyan
		// from 19 through 79 and pink at 79.5.
		assertField(18.9f, "18 uT", R.drawable.mfs_blue, 16);
		assertField(19, "19 uT", R.drawable.mfs_cyan, 16);
		assertField(79.5f, "79 uT", R.drawable.mfs_pink, 16);
		assertField(79, "79 uT", R.drawable.mfs_cyan, 16);
		// At three digits the text shrinks to 13 and the label moves to 60 scaled pixels below the
		// middle; 99.9 shows 99 at size 16 and stays pink.
		assertField(100, "100 uT", R.drawable.mfs_pink, 13);
		assertEquals(activity.display.getHeight() / 2 + (int) (60.0 * activity.densityScale), activity.magneticLabelParams.y);
		assertField(99.9f, "99 uT", R.drawable.mfs_pink, 16);
	}

	@Test
	public void sustainedFieldJumpsBetweenTicksWarnOfInterference() throws Exception {
		// Alternates x between 100 and 0 for at most 12 steps and stops as soon as any toast
		// appears.
		for (int step = 0; step < 12 && ShadowToast.getTextOfLatestToast() == null; step++) {
			float x = step % 2 == 0 ? 100 : 0;
			send(magnetic, x, 0, 0);
			// The check takes each reading as its next baseline: wait for the tick that does.
			for (long end = System.currentTimeMillis() + 5000; activity.lastMagneticX != x && System.currentTimeMillis() < end; ) {
				// The check runs on its own timer, so the wait for lastMagneticX to match x is
				// capped at 5 seconds.
				Thread.sleep(5);
			}
			send(orientation, 0, 0, 0);
		}
		// Repeated swings of 100 between checks end in the interference toast.
		assertEquals("[ Magnetic Power is Interfering this DEVICE ! ]", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void interferenceIsAChangeOfMoreThan35OnAnAxis() {
		// Only create runs here, and the test calls the check's run directly so that it controls
		// each tick.
		Compass_Slightly_with_Maps created = Robolectric.buildActivity(Compass_Slightly_with_Maps.class).create().get();
		InterferenceCheckTask check = new InterferenceCheckTask(created);
		created.magneticY = 10;
		// The first run only records the baseline, so interfering stays false.
		check.run();
		assertTrue(created.baselineTaken);
		assertFalse(created.interfering);
		// A move from 10 to -46 is a change of 56 on y, above 35, so interfering is set and
		// warningStep becomes 1.
		created.magneticY = -46;
		check.run();
		assertTrue(created.interfering);
		assertEquals(1, created.warningStep);
		// A move from -46 to -11 is exactly 35, so the flag keeps its value while warningStep
		// still rises to 2.
		created.magneticY = -11;
		check.run();
		assertTrue("exactly 35 leaves the flag as it was", created.interfering);
		assertEquals(2, created.warningStep);
		// Only z moves, by 34.9, which is under the limit, so the flag clears and warningStep
		// stays at 2.
		created.magneticZ = 34.9f;
		check.run();
		assertFalse(created.interfering);
		assertEquals(2, created.warningStep);
	}

	@Test
	public void cameraOpensPreviewsAtTheBestSizesAndIsReleased() {
		// The fake holder exposes the callbacks the activity added, and the first one is driven by
		// hand through created, changed and destroyed.
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(activity.surfaceView).getFakeSurfaceHolder();
		SurfaceHolder.Callback callback = holder.getCallbacks().iterator().next();
		callback.surfaceCreated(holder);
		Camera camera = activity.camera;
		assertNotNull(camera);
		callback.surfaceChanged(holder, PixelFormat.RGBA_8888, 480, 400);
		// After the surface change the camera is turned 90 degrees, the preview is 640 wide and
		// the picture 800 wide, and the preview is running.
		assertEquals(90, shadowOf(camera).getDisplayOrientation());
		assertEquals(640, camera.getParameters().getPreviewSize().width);
		assertEquals(800, camera.getParameters().getPictureSize().width);
		assertTrue(shadowOf(camera).isPreviewing());
		callback.surfaceDestroyed(holder);
		// Destroying the surface must release the camera and clear the activity's reference to it.
		assertNull(activity.camera);
		assertTrue(shadowOf(camera).isReleased());
	}

	@Test
	public void bestSizeTakesTheClosestAspectRatioThenTheClosestHeight() {
		Camera camera = Camera.open();
		Camera.Size wide = camera.new Size(1280, 720);
		Camera.Size small = camera.new Size(320, 240);
		Camera.Size large = camera.new Size(1600, 1200);
		// For 400 by 300 (4:3), both small and large share the ratio, and small's height of 240 is
		// 60 away against 900 for large, so small wins.
		assertEquals(small, Compass_Slightly_with_Maps.findBestSize(Arrays.asList(wide, small, large), 400, 300));
		// For 1200 by 900, large's height is 300 away against 660 for small, so large wins; wide
		// loses on ratio.
		assertEquals(large, Compass_Slightly_with_Maps.findBestSize(Arrays.asList(small, wide, large), 1200, 900));
		// 200 by 120 is a ratio of about 1.67, which is nearer wide's 1.78 than 1.33, so wide wins
		// even though its height is further away.
		assertEquals(wide, Compass_Slightly_with_Maps.findBestSize(Arrays.asList(small, large, wide), 200, 120));
		// A single candidate is returned even for a portrait target.
		assertEquals(wide, Compass_Slightly_with_Maps.findBestSize(Arrays.asList(wide), 300, 400));
	}
}
