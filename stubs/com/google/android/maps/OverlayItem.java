/*
 * Stand-in for the Google Maps add-on's OverlayItem, which no registry serves: a marked point with
 * its title and snippet.
 */
package com.google.android.maps;

/**
 * Unlike the add-on, title and snippet have no getters.
 */
public class OverlayItem {

	private final GeoPoint point;
	private final String title;
	private final String snippet;

	public OverlayItem(GeoPoint point, String title, String snippet) {
		this.point = point;
		this.title = title;
		this.snippet = snippet;
	}

	public GeoPoint getPoint() {
		return point;
	}
}
