/*
 * Stand-in for the geocoding service behind android.location.Geocoder, which can't be had here: a
 * Robolectric shadow, named in src/test/resources/robolectric.properties, that looks places up in
 * a small built-in list instead of a world gazetteer.
 */
package geocoding;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Answers Geocoder lookups from a fixed table: reverse lookup returns at most one address, the
 * nearest place within 5 km, and name lookup returns places whose name or address line contains
 * the text, ignoring case.
 */
@Implements(Geocoder.class)
public class ShadowPlaceGeocoder {

	/** How far from a place getFromLocation still names it. */
	private static final float NEAREST_PLACE_METRES = 5000;

	/** Name, three address lines, latitude, longitude. */
	private static final Object[][] PLACES = {
		{ "Eiffel Tower", "5 Avenue Anatole France", "75007 Paris", "France", 48.8584, 2.2945 },
		{ "Louvre Museum", "Rue de Rivoli", "75001 Paris", "France", 48.8606, 2.3376 },
		{ "Big Ben", "Westminster", "London SW1A 0AA", "United Kingdom", 51.5007, -0.1246 },
		{ "Brandenburg Gate", "Pariser Platz", "10117 Berlin", "Germany", 52.5163, 13.3777 },
		{ "Colosseum", "Piazza del Colosseo 1", "00184 Roma", "Italy", 41.8902, 12.4922 },
		{ "Statue of Liberty", "Liberty Island", "New York, NY 10004", "United States", 40.6892, -74.0445 },
		{ "Golden Gate Bridge", "Golden Gate Bridge", "San Francisco, CA 94129", "United States", 37.8199, -122.4783 },
		{ "Tokyo Tower", "4-2-8 Shibakoen, Minato", "Tokyo 105-0011", "Japan", 35.6586, 139.7454 },
		{ "Sydney Opera House", "Bennelong Point", "Sydney NSW 2000", "Australia", -33.8568, 151.2153 },
	};

	@Implementation
	protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
		List<Address> found = new ArrayList<Address>();
		Object[] nearest = null;
		float nearestMetres = NEAREST_PLACE_METRES;
		float[] metres = new float[1];
		for (Object[] place : PLACES) {
			Location.distanceBetween(latitude, longitude, (Double) place[4], (Double) place[5], metres);
			if (metres[0] <= nearestMetres) {
				nearest = place;
				nearestMetres = metres[0];
			}
		}
		if (nearest != null && maxResults > 0) {
			found.add(toAddress(nearest));
		}
		return found;
	}

	@Implementation
	protected List<Address> getFromLocationName(String locationName, int maxResults) {
		if (locationName == null) {
			throw new IllegalArgumentException("locationName == null");
		}
		String text = locationName.toLowerCase(Locale.ROOT);
		List<Address> found = new ArrayList<Address>();
		for (Object[] place : PLACES) {
			for (int i = 0; i < 4 && found.size() < maxResults; i++) {
				if (((String) place[i]).toLowerCase(Locale.ROOT).contains(text)) {
					found.add(toAddress(place));
					break;
				}
			}
		}
		return found;
	}

	private static Address toAddress(Object[] place) {
		Address address = new Address(Locale.getDefault());
		address.setFeatureName((String) place[0]);
		for (int line = 0; line < 3; line++) {
			address.setAddressLine(line, (String) place[line + 1]);
		}
		address.setLatitude((Double) place[4]);
		address.setLongitude((Double) place[5]);
		return address;
	}
}
