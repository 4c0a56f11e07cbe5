/*
 * Stand-in for the Google Maps add-on's MapActivity, which no registry serves: the Activity that
 * hosts a MapView.
 */
package com.google.android.maps;

import android.app.Activity;

/**
 * Not abstract here, though the add-on's MapActivity requires isRouteDisplayed().
 */
public class MapActivity extends Activity {
}
