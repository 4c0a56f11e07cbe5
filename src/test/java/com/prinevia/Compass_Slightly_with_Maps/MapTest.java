/*
 * Robolectric tests of the map side of the activity. They cover simulated location fixes and the
 * map centre, the info bar with its address lookup, provider status toasts, the zoom, satellite
 * and my-location buttons, and hiding and showing the map. Each test calls start itself, so it can
 * set provider state first, as the network test does. fix and press advance the main looper so
 * posted work runs before the asserts. awaitLabel polls for text that is looked up on a worker
 * thread.
 */
package com.prinevia.Compass_Slightly_with_Maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;

import com.google.android.maps.GeoPoint;

import geocoding.ShadowPlaceGeocoder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MapTest {

	private ShadowLocationManager locations;
	private Compass_Slightly_with_Maps activity;

	@Before
	public void setUp() {
		// Shadow of the application's LocationManager, used to enable providers, simulate fixes
		// and read the registered listeners.
		locations = shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
	}

	private void start() {
		activity = Robolectric.buildActivity(Compass_Slightly_with_Maps.class).setup().get();
	}

	/**
	 * Builds a fix with speed 10, altitude 35 and bearing 90 so the info bar has those values to
	 * show. It stamps the fix with the current wall time and elapsed time, then idles the main
	 * looper for 10 seconds.
	 */
	private void fix(String provider, double latitude, double longitude) {
		Location fix = new Location(provider);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		fix.setSpeed(10);
		fix.setAltitude(35);
		fix.setBearing(90);
		fix.setTime(System.currentTimeMillis());
		fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		locations.simulateLocation(fix);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
	}

	/**
	 * Marks the button pressed around performClick, then idles the looper for one second so work
	 * the click posts has run before the asserts.
	 */
	private void press(Button button) {
		button.setPressed(true);
		button.performClick();
		button.setPressed(false);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	private static void assertCentre(double latitude, double longitude, GeoPoint centre) {
		// GeoPoint holds microdegrees, and the expected value is truncated, so 48.8584 becomes
		// 48858400.
		assertEquals((int) (latitude * 1E6), centre.getLatitudeE6());
		assertEquals((int) (longitude * 1E6), centre.getLongitudeE6());
	}

	@Test
	public void theMapCentresOnTheFirstFixAndFollowsUpdates() {
		start();
		// firstFixDone stays false until the first location arrives.
		assertFalse(activity.firstFixDone);
		fix(LocationManager.GPS_PROVIDER, 48.8584, 2.2945);
		assertTrue(activity.firstFixDone);
		assertCentre(48.8584, 2.2945, activity.mapView.getMapCenter());
		// A second fix moves the centre again, so the map keeps following the position after the
		// first fix.
		fix(LocationManager.GPS_PROVIDER, 51.5007, -0.1246);
		assertCentre(51.5007, -0.1246, activity.mapView.getMapCenter());
	}

	/** The place list, noting the thread that looked an address up. */
	@Implements(Geocoder.class)
	public static class ThreadNotingGeocoder extends ShadowPlaceGeocoder {
		/**
		 * Static so the test can read it after the shadow ran; it holds the thread of the latest
		 * lookup.
		 */
		static Thread lookup;

		@Implementation
		@Override
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			lookup = Thread.currentThread();
			return super.getFromLocation(latitude, longitude, maxResults);
		}
	}

	/** Waits for the info bar text that a GPS update looks up on a worker thread. */
	private void awaitLabel(String start) throws InterruptedException {
		// Polls for up to 5 seconds and idles the main looper on each pass, so text handed to the
		// main thread gets applied.
		for (long end = System.currentTimeMillis() + 5000; !activity.locationInfoLabel.getText().toString().startsWith(start)
				&& System.currentTimeMillis() < end; ) {
			Thread.sleep(5);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(activity.locationInfoLabel.getText().toString().startsWith(start));
	}

	@Test
	@Config(shadows = ThreadNotingGeocoder.class)
	public void infoBarSlidesInWithTheAddressRefreshesAndSlidesOut() throws InterruptedException {
		start();
		fix(LocationManager.GPS_PROVIDER, 48.8584, 2.2945);
		press(activity.infoBarButton);
		// The bar joins the address and the coordinates with speed 10 shown as 36 KM (10 × 3.6),
		// altitude 35 as 35.0 M and bearing 90 as 90.0.
		assertEquals("5 Avenue Anatole France 75007 Paris France | 2.2945  \u00ba  48.8584  \u00ba  36 KM  35.0 M  90.0  \u00ba",
				activity.locationInfoLabel.getText().toString());
		// Slid in, the bar sits centred with its left edge at (480 - 432) / 2 = 24 on the 480-wide
		// test screen.
		assertEquals((480 - 432) / 2, activity.infoBarButton.getLeft());

		fix(LocationManager.GPS_PROVIDER, 51.5007, -0.1246);
		awaitLabel("Westminster London SW1A 0AA United Kingdom | -0.1246");
		// The address lookup must not run on the test thread, which is the main looper's thread.
		assertNotSame(Thread.currentThread(), ThreadNotingGeocoder.lookup);

		press(activity.infoBarButton);
		assertEquals("", activity.locationInfoLabel.getText().toString());
		// Slid out, the label is emptied and the bar's left edge is -(int)(480 × 0.82) = -393.
		assertEquals(-(int) (480 * 0.82), activity.infoBarButton.getLeft());
	}

	@Test
	public void infoBarSaysWhenThereIsNoFixOrNoAddress() throws InterruptedException {
		start();
		press(activity.infoBarButton);
		// With no fix at all, the bar says that no location is available.
		assertEquals("Location Information is not Available", activity.locationInfoLabel.getText().toString());
		fix(LocationManager.GPS_PROVIDER, 10.0, 10.0);
		// A fix with no address ends in the server message once the worker's lookup finishes.
		awaitLabel("Google Map Server is not Responding");
	}

	@Test
	public void networkFixesGiveTheAddressWithCoordinatesOnly() {
		// The providers are set before start, so only the network provider is registered and
		// gpsListener stays null.
		locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		start();
		assertNull(activity.gpsListener);
		fix(LocationManager.NETWORK_PROVIDER, 52.5163, 13.3777);
		assertCentre(52.5163, 13.3777, activity.mapView.getMapCenter());
		press(activity.infoBarButton);
		// For a network fix the text holds only the address and coordinates, with no speed,
		// altitude or bearing, although the fix carries them.
		assertEquals("Pariser Platz 10117 Berlin Germany | 13.3777  \u00ba  52.5163  \u00ba", activity.locationInfoLabel.getText().toString());
	}

	@Test
	public void providerStatusChangesToast() {
		start();
		for (LocationListener listener : locations.getLocationUpdateListeners()) {
			// The status callback is called by hand on every registered listener; OUT_OF_SERVICE
			// for GPS produces the toast.
			listener.onStatusChanged(LocationManager.GPS_PROVIDER, LocationProvider.OUT_OF_SERVICE, null);
		}
		assertEquals("[ GPS is Out of Service ]", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void zoomSatelliteAndMyLocation() {
		start();
		fix(LocationManager.GPS_PROVIDER, 41.8902, 12.4922);
		int zoom = activity.mapView.getZoomLevel();
		press(activity.zoomInButton);
		assertEquals(zoom + 1, activity.mapView.getZoomLevel());
		press(activity.zoomOutButton);
		assertEquals(zoom, activity.mapView.getZoomLevel());
		press(activity.satelliteButton);
		assertTrue(activity.mapView.isSatellite());
		press(activity.satelliteButton);
		assertFalse(activity.mapView.isSatellite());
		// Moving the map away first shows that the my-location button returns the map to the last
		// fix.
		activity.mapController.animateTo(new GeoPoint(0, 0));
		press(activity.myLocationButton);
		assertCentre(41.8902, 12.4922, activity.mapView.getMapCenter());
	}

	@Test
	public void hideGivesTheMapTheScreenAndShowBringsTheFirstLayoutBack() {
		start();
		// The height is read before hiding so the panel height and the compass offset can be
		// checked afterwards.
		int height = activity.display.getHeight();
		String first = layout();
		press(activity.hideButton);
		// After hiding, the show button replaces the hide button in the layout and the tiny
		// compass is added.
		assertSame(activity.absoluteLayout, activity.showButton.getParent());
		assertNull(activity.hideButton.getParent());
		assertEquals(0, activity.mapContainer.getTop());
		assertEquals(activity.display.getWidth(), activity.mapContainer.getWidth());
		// The map fills the screen from top 0 down to the height minus panelMargin.
		assertEquals(height - activity.panelMargin, activity.mapContainer.getHeight());
		assertSame(activity.absoluteLayout, activity.tinyCompassView.getParent());
		// The big compass is pushed up by half the screen height.
		assertEquals(-(height / 2), activity.compassView.getTop());

		press(activity.showButton);
		assertNull(activity.showButton.getParent());
		assertNull(activity.tinyCompassView.getParent());
		// Showing must restore every view's position and size exactly as they were recorded before
		// hiding.
		assertEquals(first, layout());
	}

	/** Every view on screen with its place. */
	private String layout() {
		StringBuilder layout = new StringBuilder();
		for (int i = 0; i < activity.absoluteLayout.getChildCount(); i++) {
			View view = activity.absoluteLayout.getChildAt(i);
			// Each view's toString plus its bounds, so comparing two strings checks both which
			// views are present and where they are.
			layout.append(view).append(view.getLeft()).append(',').append(view.getTop()).append(',')
					.append(view.getWidth()).append(',').append(view.getHeight()).append('\n');
		}
		return layout.toString();
	}
}
