/*
 * Stand-in for the Google Maps add-on's MapController, which no registry serves: it moves and
 * zooms its MapView at once, with no tiles to load.
 */
package com.google.android.maps;

public class MapController {

	private static final int MIN_ZOOM = 1;
	private static final int MAX_ZOOM = 21;

	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	/**
	 * Jumps to the point at once, where the add-on pans smoothly.
	 */
	public void animateTo(GeoPoint point) {
		mapView.center = point;
		mapView.invalidate();
	}

	public boolean zoomIn() {
		return zoomTo(mapView.zoomLevel + 1);
	}

	public boolean zoomOut() {
		return zoomTo(mapView.zoomLevel - 1);
	}

	private boolean zoomTo(int zoomLevel) {
		if (zoomLevel < MIN_ZOOM || zoomLevel > MAX_ZOOM) {
			return false;
		}
		mapView.zoomLevel = zoomLevel;
		mapView.invalidate();
		return true;
	}
}
