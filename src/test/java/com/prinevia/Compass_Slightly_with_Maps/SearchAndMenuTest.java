/*
 * Robolectric tests of the search path and the options menu. They cover the search button, the
 * suggestion provider queried through the content resolver, a picked suggestion delivered as a new
 * VIEW intent, the three color dialogs, the GPS update time and distance dialogs, and the setup
 * screen. Every test starts from a fully set up activity whose controller is kept, so a test can
 * send new intents or pause and resume it. choose opens a menu item's dialog, clicks a list
 * position and idles the looper so the listener's effects are in place.
 */
package com.prinevia.Compass_Slightly_with_Maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.location.LocationManager;
import android.location.LocationRequest;
import android.net.Uri;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchAndMenuTest {

	/**
	 * The typed text follows this path; a query on any other path of the authority throws
	 * IllegalArgumentException.
	 */
	private static final String SUGGEST = "content://Google_Map_Circle/search_suggest_query/";

	private ActivityController<Compass_Slightly_with_Maps> controller;
	private Compass_Slightly_with_Maps activity;

	@Before
	public void start() {
		controller = Robolectric.buildActivity(Compass_Slightly_with_Maps.class).setup();
		activity = controller.get();
	}

	private void choose(int menuItem, int item) {
		shadowOf(activity).clickMenuItem(menuItem);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(dialog).clickOnItem(item);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Robolectric's SearchManager knows no searchable activity and shows no search UI: this records the request. */
	public static class SearchingActivity extends Compass_Slightly_with_Maps {
		boolean searchRequested;

		@Override
		public boolean onSearchRequested() {
			searchRequested = true;
			return super.onSearchRequested();
		}
	}

	@Test
	public void theSearchButtonOpensTheSearchUiOfThisActivity() throws Exception {
		SearchingActivity searching = Robolectric.buildActivity(SearchingActivity.class).setup().get();
		searching.searchButton.setPressed(true);
		searching.searchButton.performClick();
		assertTrue(searching.searchRequested);

		// The manifest metadata must point at the searchable XML, which names the provider's
		// authority and the VIEW action for picked suggestions.
		ActivityInfo info = activity.getPackageManager().getActivityInfo(activity.getComponentName(), PackageManager.GET_META_DATA);
		assertEquals(R.xml.searchable, info.metaData.getInt("android.app.searchable"));
		XmlResourceParser searchable = activity.getResources().getXml(R.xml.searchable);
		// Skips to the first start tag, the searchable element, before reading its attributes.
		while (searchable.next() != XmlResourceParser.START_TAG) {
		}
		String android = "http://schemas.android.com/apk/res/android";
		assertEquals(MySuggestionProvider.authority, searchable.getAttributeValue(android, "searchSuggestAuthority"));
		assertEquals(Intent.ACTION_VIEW, searchable.getAttributeValue(android, "searchSuggestIntentAction"));
	}

	@Test
	public void typedTextGetsSuggestionsAndAPickedOneIsMarkedOnTheMap() {
		Cursor cursor = activity.getContentResolver().query(Uri.parse(SUGGEST + "PARIS"), null, null, null, null);
		assertEquals(3, cursor.getCount()); // both Paris places and Berlin's Pariser Platz
		cursor.moveToFirst();
		// Column 1 and column 2 hold the two text lines, and column 3 holds the intent data,
		// latitude and longitude joined by a bar.
		assertEquals("75007 Paris France", cursor.getString(1));
		assertEquals("5 Avenue Anatole France", cursor.getString(2));
		String picked = cursor.getString(3);
		cursor.close();
		assertEquals("48.8584|2.2945", picked);

		// The picked data goes back to the running activity as a VIEW intent, which centres the
		// map on it and adds one marker.
		controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(picked)));
		assertEquals(48858400, activity.mapView.getMapCenter().getLatitudeE6());
		assertEquals(2294500, activity.mapView.getMapCenter().getLongitudeE6());
		assertEquals(1, activity.markerOverlay.size());
		assertTrue(activity.mapView.getOverlays().contains(activity.markerOverlay));
	}

	@Test
	public void suggestionsRefuseUnknownUrisSelectionsAndWrites() {
		ContentResolver resolver = activity.getContentResolver();
		// An unmatched query returns an empty cursor, not null.
		Cursor none = resolver.query(Uri.parse(SUGGEST + "nowhere at all"), null, null, null, null);
		assertEquals(0, none.getCount());
		none.close();
		try {
			resolver.query(Uri.parse("content://Google_Map_Circle/places"), null, null, null, null);
			fail("unknown URI");
		} catch (IllegalArgumentException expected) {
		}
		try {
			// Even on the suggestion path, a selection with arguments is refused.
			resolver.query(Uri.parse(SUGGEST + "paris"), null, "name = ?", new String[] { "x" }, null);
			fail("selection");
		} catch (IllegalArgumentException expected) {
		}
		try {
			// Writes are refused with UnsupportedOperationException.
			resolver.insert(Uri.parse(SUGGEST + "paris"), new ContentValues());
			fail("insert");
		} catch (UnsupportedOperationException expected) {
		}
	}

	@Test
	public void eachColourChoiceReachesItsView() {
		choose(R.id.compass_colour, 4);
		// For the tiny compass, position 10 applies color 11, and the check below reads the color
		// its text is drawn in.
		choose(R.id.tiny_compass_colour, 10);
		choose(R.id.magnetic_text_colour, 6);
		assertEquals(0xffff0000, textColour(activity.compassView));
		assertEquals(0xffff00ff, textColour(activity.tinyCompassView));
		assertEquals(0xff00ff00, activity.magneticValueLabel.getCurrentTextColor());
	}

	private static int textColour(MyCompassView view) {
		// One-element array so the anonymous canvas can hand back the color of the last text
		// paint.
		final int[] colour = new int[1];
		view.setAzimuth(0);
		view.draw(new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				colour[0] = paint.getColor();
			}
		});
		return colour[0];
	}

	/**
	 * Searches every GPS request the shadow recorded for one that has both the given interval and
	 * the given minimum distance.
	 */
	private boolean requested(long intervalMs, float distanceM) {
		LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		for (LocationRequest request : shadowOf(locationManager).getLocationRequests(LocationManager.GPS_PROVIDER)) {
			if (request.getIntervalMillis() == intervalMs && request.getMinUpdateDistanceMeters() == distanceM) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void updateTimeAndDistanceAreKeptTogether() {
		// At start the activity asks for updates every 5000 ms and every 10 m.
		assertTrue(requested(5000, 10));
		choose(R.id.update_distance, 0);
		assertEquals("[ My GPS Location Update Distance : 100 m ]", ShadowToast.getTextOfLatestToast());
		choose(R.id.update_time, 9);
		assertEquals("[ My GPS Location Update Time : 2 sec ]", ShadowToast.getTextOfLatestToast());
		// Position 0 of the distance dialog gives 100 m and position 9 of the time dialog gives 2
		// s; the latest request carries both values, so changing one keeps the other.
		assertTrue(requested(2000, 100));
	}

	@Test
	public void withNoProviderTheDialogsSaySo() {
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		// Pausing and resuming runs the activity's pause and resume steps after GPS was disabled,
		// so the dialog then finds no provider.
		controller.pause().resume();
		choose(R.id.update_time, 0);
		assertEquals("[ No Location Service Provider ]", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void setupOpensTheSetupScreen() {
		shadowOf(activity).clickMenuItem(R.id.setup);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(SetupActivity.class.getName(), started.getComponent().getClassName());
		// Building SetupActivity from the started intent checks that it sets up without throwing.
		Robolectric.buildActivity(SetupActivity.class, started).setup();
	}
}
