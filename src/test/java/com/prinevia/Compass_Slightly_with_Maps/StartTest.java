/*
 * Checks the screen after a full setup. Every main view must sit directly in absoluteLayout, the
 * content view's first child, and mapView must sit inside mapContainer. showButton and
 * tinyCompassView stay out of the layout until the map is hidden.
 */
package com.prinevia.Compass_Slightly_with_Maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherShowsCompassOnTopMapBelowAndTheControls() {
		Compass_Slightly_with_Maps activity = Robolectric.buildActivity(Compass_Slightly_with_Maps.class).setup().get();
		int height = activity.display.getHeight();

		ViewGroup content = activity.findViewById(android.R.id.content);
		assertSame(activity.absoluteLayout, content.getChildAt(0));
		for (View view : new View[] { activity.surfaceView, activity.compassView, activity.mapContainer,
				activity.zoomInButton, activity.zoomOutButton, activity.infoBarButton, activity.hideButton,
				activity.myLocationButton, activity.satelliteButton, activity.searchButton, activity.hideCompassLabel,
				activity.locationLabel, activity.satelliteLabel, activity.searchLabel, activity.magneticButton,
				activity.magneticValueLabel, activity.locationInfoLabel, activity.adView }) {
			assertSame(activity.absoluteLayout, view.getParent());
		}
		assertNull(activity.showButton.getParent());
		assertNull(activity.tinyCompassView.getParent());
		assertSame(activity.mapContainer, activity.mapView.getParent());

		assertEquals(0, activity.compassView.getTop());
		// The compass takes the top half and the map starts at half the height, so a height of 400
		// gives 200 for each.
		assertEquals(height / 2, activity.compassView.getHeight());
		assertEquals(height / 2, activity.mapContainer.getTop());
		// The info bar starts mostly off the left edge, with its right edge under a tenth of the
		// screen width.
		assertTrue(activity.infoBarButton.getRight() < activity.display.getWidth() / 10);
		assertTrue(activity.magneticPanelShown);
	}
}
