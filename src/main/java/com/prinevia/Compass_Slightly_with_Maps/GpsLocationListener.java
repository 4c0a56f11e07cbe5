/*
 * Reacts to GPS updates. Each new location queues a GpsCenterTask on the location overlay so the
 * map can centre on the user once a fix exists. Status changes are shown to the user as short
 * toasts, and provider enable and disable events are ignored.
 */
package com.prinevia.Compass_Slightly_with_Maps;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.widget.Toast;

final class GpsLocationListener implements LocationListener {

    final Compass_Slightly_with_Maps activity;


    GpsLocationListener(Compass_Slightly_with_Maps act) {

        activity = act;

    }

    

    public final void onLocationChanged(Location location) {
    	
    	// A new task is created for every location; runOnFirstFix decides when it runs.
    	activity.myLocationOverlay.runOnFirstFix(new GpsCenterTask(this));
		
    }


    public final void onProviderDisabled(String provider) {

    }


    public final void onProviderEnabled(String provider) {

    }


    public final void onStatusChanged(String provider,
        int status, Bundle extras) {

        // Statuses other than these three constants show nothing.
        switch(status) {

            case android.location.LocationProvider.OUT_OF_SERVICE:

                Toast.makeText(activity,
                    "[ GPS is Out of Service ]",
                    Toast.LENGTH_SHORT).show();

                break;

            case android.location.LocationProvider.TEMPORARILY_UNAVAILABLE:

                Toast.makeText(activity,
                	"[ GPS is Temporarily Unavailable ]", 
                    Toast.LENGTH_SHORT).show();

                break;

            case android.location.LocationProvider.AVAILABLE:

                Toast.makeText(activity,
                	"[ GPS is Available ]",
                    Toast.LENGTH_SHORT).show();

                break;

        }
    }
}
