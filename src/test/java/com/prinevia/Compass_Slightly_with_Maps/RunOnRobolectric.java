/*
 * Runs the whole start path once so a person can look at it, not to check results. The sensors
 * exist before setup, and every surface callback runs with the laid-out size of the surface view.
 * One reading per sensor is sent and the looper idles before the visible view tree is printed and
 * the decor view is drawn to a PNG.
 */
package com.prinevia.Compass_Slightly_with_Maps;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.FileOutputStream;

/**
 * The start for a person: builds the launcher activity under Robolectric, which plays the device
 * (orientation and magnetic sensors, the camera surface), prints the views on screen and writes
 * target/start-screen.png. Run with mvn -q test -Dtest=RunOnRobolectric.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunOnRobolectric {

	@Test
	public void start() throws Exception {
		Context context = org.robolectric.RuntimeEnvironment.getApplication();
		SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
		Sensor magnetic = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
		shadowOf(sensorManager).addSensor(orientation);
		shadowOf(sensorManager).addSensor(magnetic);

		Compass_Slightly_with_Maps activity = Robolectric.buildActivity(Compass_Slightly_with_Maps.class).setup().get();

		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(activity.surfaceView).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
			// The width and height come from the laid-out surface view, so the camera preview is
			// set to the size shown on screen.
			callback.surfaceChanged(holder, PixelFormat.RGBA_8888, activity.surfaceView.getWidth(), activity.surfaceView.getHeight());
		}
		shadowOf(sensorManager).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(magnetic).setValues(new float[] { 22, -5, -40 }).build(), magnetic);
		shadowOf(sensorManager).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(orientation).setValues(new float[] { 90, 0, 0 }).build(), orientation);
		// Idling runs work the readings posted, so the tree and the image reflect them.
		shadowOf(android.os.Looper.getMainLooper()).idle();

		print(activity.getWindow().getDecorView(), "");
		View decor = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size from setup.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		// The path is relative, so the file lands under target in the working directory;
		// try-with-resources closes the stream even if compress throws.
		try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/start-screen.png");
	}

	private static void print(View view, String indent) {
		// Invisible and gone views are skipped together with all their children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// TextViews, buttons among them, also print their text in quotes.
		String text = view instanceof android.widget.TextView ? " \"" + ((android.widget.TextView) view).getText() + "\"" : "";
		System.out.println(indent + view.getClass().getSimpleName() + " [" + view.getLeft() + "," + view.getTop()
				+ " " + view.getWidth() + "x" + view.getHeight() + "]" + text);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
