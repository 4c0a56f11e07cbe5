/*
 * Stand-in for the Google Maps add-on's MapView, which no registry serves. Map tiles and their
 * server are not rebuilt: the view shows a plain colour fill, one for the map and one for
 * satellite, and keeps its centre, zoom level, mode and overlays in fields.
 */
package com.google.android.maps;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {

	private static final int MAP_COLOR = 0xffd8e8c8;
	private static final int SATELLITE_COLOR = 0xff3e5a36;

	GeoPoint center = new GeoPoint(0, 0);
	int zoomLevel = 1;
	private boolean satellite;
	private final MapController controller = new MapController(this);
	private final List<Overlay> overlays = new ArrayList<Overlay>();

	/**
	 * The key is unused and any Context is accepted, whereas the add-on's MapView needs a
	 * MapActivity host and a valid key to load tiles.
	 */
	public MapView(Context context, String apiKey) {
		super(context);
		setBackgroundColor(MAP_COLOR);
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public void setSatellite(boolean on) {
		satellite = on;
		setBackgroundColor(on ? SATELLITE_COLOR : MAP_COLOR);
	}

	public boolean isSatellite() {
		return satellite;
	}

	public GeoPoint getMapCenter() {
		return center;
	}

	public int getZoomLevel() {
		return zoomLevel;
	}
}
