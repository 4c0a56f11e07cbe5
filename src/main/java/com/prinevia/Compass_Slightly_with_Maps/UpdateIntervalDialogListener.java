/*
 * Handles a choice in the update-interval dialog. The selected index sets the activity's shared
 * updateTimeMs. Each location listener that is already registered is then re-registered with its
 * provider at the new interval, and a toast reports either the choice or that no provider exists.
 * items must hold the dialog's labels in the same order as the cases, because items[item] is shown
 * in the toasts.
 */
package com.prinevia.Compass_Slightly_with_Maps;

import android.content.DialogInterface;
import android.location.LocationManager;
import android.widget.Toast;

final class UpdateIntervalDialogListener implements DialogInterface.OnClickListener {
	
	final Compass_Slightly_with_Maps activity;
	private final CharSequence[] items;
	
	UpdateIntervalDialogListener(Compass_Slightly_with_Maps aActivity, CharSequence[] aItems){
		activity = aActivity;
		items = aItems;
	}

	@Override
	public final void onClick(DialogInterface dialog, int item) {
		// Indexes 0 to 10 map to 60 s down to 1 s, e.g. index 6 gives 5000 ms; any other index
		// falls back to 5000 ms.
		switch(item){
		case 0:
			activity.updateTimeMs = 60000;
			break;
		case 1:
			activity.updateTimeMs = 50000;
			break;
		case 2:
			activity.updateTimeMs = 40000;
			break;
		case 3:
			activity.updateTimeMs = 30000;
			break;
		case 4:
			activity.updateTimeMs = 20000;
			break;
		case 5:
			activity.updateTimeMs = 10000;
			break;
		case 6:
			activity.updateTimeMs = 5000;
			break;
		case 7:
			activity.updateTimeMs = 4000;
			break;
		case 8:
			activity.updateTimeMs = 3000;
			break;
		case 9:
			activity.updateTimeMs = 2000;
			break;
		case 10:
			activity.updateTimeMs = 1000;
			break;
		default:
			activity.updateTimeMs = 5000;
			break;
		}
		if(activity.networkListener != null){
			// Registering the same listener again replaces its earlier request, keeping the
			// minimum distance chosen in the distance dialog.
			activity.locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
					activity.updateTimeMs, activity.updateDistanceM, activity.networkListener);
			Toast.makeText(activity.getApplicationContext(), "[ My Network Location Update Time : "+items[item]+" ]", Toast.LENGTH_SHORT).show();
		}
		if(activity.gpsListener != null){
			activity.locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
					activity.updateTimeMs, activity.updateDistanceM, activity.gpsListener);
			Toast.makeText(activity.getApplicationContext(), "[ My GPS Location Update Time : "+items[item]+" ]", Toast.LENGTH_SHORT).show();
		}
		if(activity.networkListener == null && activity.gpsListener == null){
			Toast.makeText(activity.getApplicationContext(), "[ No Location Service Provider ]", Toast.LENGTH_SHORT).show();
		}
		// The dialog closes in every case, including when no provider listener exists.
		dialog.dismiss();
	}	
}
