/*
 * Search-suggestion content provider that turns typed text into place suggestions by geocoding it.
 * query rejects any selection, selection arguments or sort order, matches the URI, and for a
 * suggestion query builds a cursor of up to ten addresses, each with text lines and a "lat|lng"
 * data string. A shortcut refresh returns a null cursor. The Geocoder is created in onCreate,
 * before any query. Insert, delete and update all throw.
 */
package com.prinevia.Compass_Slightly_with_Maps;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;

import java.io.IOException;
import java.util.List;
import java.util.Locale;


public class MySuggestionProvider extends ContentProvider {
	/**
	 * The matcher reads this value once, in the static block, so changing it later does not change
	 * which URIs match.
	 */
	public static String authority = "Google_Map_Circle";
	/* Defines a Constant Name */
	private static final int SEARCH_SUGGESTIONS = 0;
	private static final int SHORTCUT_REFRESH = 1;
	
	/**
	 * Column order is also the order of each row built in buildAddressCursor: id, title, subtitle,
	 * intent data.
	 */
	private static final String[] columnNames =
			new String[] { BaseColumns._ID,
		           SearchManager.SUGGEST_COLUMN_TEXT_1,
		           SearchManager.SUGGEST_COLUMN_TEXT_2, 
		           SearchManager.SUGGEST_COLUMN_INTENT_DATA };
	

	/* Paths supported by this provider */

	private static final UriMatcher uriMatcher;
	static {
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

		uriMatcher.addURI(authority, SearchManager.SUGGEST_URI_PATH_QUERY,
				SEARCH_SUGGESTIONS);
		uriMatcher.addURI(authority, SearchManager.SUGGEST_URI_PATH_QUERY
				+ "/*", SEARCH_SUGGESTIONS);
		uriMatcher.addURI(authority, SearchManager.SUGGEST_URI_PATH_SHORTCUT,
				SHORTCUT_REFRESH);
		uriMatcher.addURI(authority, SearchManager.SUGGEST_URI_PATH_SHORTCUT
				+ "/*", SHORTCUT_REFRESH);
		uriMatcher.addURI(authority, "user_query/*", SEARCH_SUGGESTIONS);
	}
	
	
private Geocoder geocoder;
/**
 * Holds the result of the latest lookup; each call to buildAddressCursor replaces it.
 */
private List<Address> addresses;

@Override
public boolean onCreate() {
	geocoder = new Geocoder(getContext(), Locale.getDefault());
	return true;
}

@Override
public String getType(Uri uri) {
	switch (uriMatcher.match(uri)) {
	case SEARCH_SUGGESTIONS:
		return SearchManager.SUGGEST_MIME_TYPE;
	case SHORTCUT_REFRESH:
		// A shortcut refresh is typed as a single item rather than a list.
		return "vnd.android.cursor.item/vnd.android.search.suggest";
	default:
		throw new IllegalArgumentException("Unknown URL " + uri);
	}
}

/**
 * Asks the Geocoder for at most 10 matches. After an IOException the cursor is empty.
 */
private Cursor buildAddressCursor(String query) {
	try {
		addresses = geocoder.getFromLocationName(query, 10);
	} catch (IOException e) {
		e.printStackTrace();
		addresses = null;
	}
	MatrixCursor cursor = new MatrixCursor(columnNames);

	// Row ids restart at 0 for each cursor.
	long id = 0;
	// The null check covers a lookup that failed.
	for (int i=0;addresses != null && i<addresses.size();i++)
	{
		Address address = addresses.get(i);

		String text = null;
		if (address.getAddressLine(1)!=null && address.getAddressLine(2)!=null) {
			text = address.getAddressLine(1) + " " + address.getAddressLine(2);
		} else if(address.getAddressLine(1)!=null) {
			text = address.getAddressLine(1);
		}
		String latString = String.valueOf(address.getLatitude());
		String lngString = String.valueOf(address.getLongitude());
		// Latitude and longitude as decimal strings joined by "|", for example "1.5|-2.25".
		String latAndLng = latString+"|"+lngString;
		Object[] row = null;
		if (text != null ) {
			row = new Object[] { id++, text,
					address.getAddressLine(0), latAndLng};
		} else {
			row = new Object[] { id++, address.getAddressLine(0),
					text, latAndLng};
		}

		cursor.addRow(row);
	}
	return cursor;
}

@Override
public Cursor query(Uri uri, String[] projection, String selection,
		String[] selectionArgs, String sortOrder) {

	//Disallow

	if (!TextUtils.isEmpty(selection)) {
		throw new IllegalArgumentException("selection not allowed for "
				+ uri);
	}
	// A null or empty argument array is accepted.
	if (selectionArgs != null && selectionArgs.length != 0) {
		throw new IllegalArgumentException("selectionArgs not allowed for "
				+ uri);
	}
	if (!TextUtils.isEmpty(sortOrder)) {
		throw new IllegalArgumentException("sortOrder not allowed for "
				+ uri);
	}

	Cursor cursor = null;
	String query = null;

	switch (uriMatcher.match(uri)) {

	case SEARCH_SUGGESTIONS:
		// The typed text is the last path segment and is lowercased. With only the base segment
		// there is no text to look up, and the cursor stays null as for a shortcut refresh.
		if (uri.getPathSegments().size() > 1) {
			// For "user_query/x" there are two segments, so "x" is looked up.
			query = uri.getLastPathSegment().toLowerCase();
			cursor = buildAddressCursor(query);
		}
		break;
		
	case SHORTCUT_REFRESH:
		if (uri.getPathSegments().size() > 1) {
			uri.getLastPathSegment();
		}
		break;
		
		
	default:
		// The URI we got was not something we supported.
		throw new IllegalArgumentException("Unknown URL " + uri);
	}

	return cursor;
}

@Override
public Uri insert(Uri uri, ContentValues values) {
	throw new UnsupportedOperationException();
}

@Override
public int delete(Uri uri, String selection, String[] selectionArgs) {
	throw new UnsupportedOperationException();
}

@Override
public int update(Uri uri, ContentValues values, String selection,
		String[] selectionArgs) {
	throw new UnsupportedOperationException();
}
}
