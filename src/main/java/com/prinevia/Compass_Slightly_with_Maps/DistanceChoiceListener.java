/*
 * Handles a pick in the update-distance dialog. The chosen index becomes a distance in metres,
 * each location listener that exists is registered again with that distance and the activity's
 * update interval, and a toast confirms the choice using the matching label.
 */
package com.prinevia.Compass_Slightly_with_Maps;

import android.content.DialogInterface;
import android.location.LocationManager;
import android.widget.Toast;

final class DistanceChoiceListener implements DialogInterface.OnClickListener {

    final Compass_Slightly_with_Maps activity;

    /**
     * Labels shown in the dialog, indexed by the same which as the switch, so their order must
     * match the cases.
     */
    private final CharSequence[] choices;


    DistanceChoiceListener(Compass_Slightly_with_Maps act,
    	CharSequence[] choicesArray) {

        activity = act;

        choices = choicesArray;

    }

    

    public final void onClick(DialogInterface dialog, int which) {
    	

        // Indices 0 to 10 map to 100, 50, 40, 30, 20, 10, 5, 4, 3, 2 and 1 metres; any other index
        // falls back to 10.
        switch (which) {
        case 0:
        	activity.updateDistanceM = 100; // 100 metres
        	break;
        case 1:
        	activity.updateDistanceM = 50; // 50 metres
        	break;
        case 2:
        	activity.updateDistanceM = 40; // 40 metres
        	break;
        case 3:
        	activity.updateDistanceM = 30; // 30 metres
        	break;
        case 4:
        	activity.updateDistanceM = 20; // 20 metres
        	break;
        case 5:
        	activity.updateDistanceM = 10; // 10 metres
        	break;
        case 6:
        	activity.updateDistanceM = 5; // 5 metres
        	break;
        case 7:
        	activity.updateDistanceM = 4; // 4 metres
        	break;
        case 8:
        	activity.updateDistanceM = 3; // 3 metres
        	break;
        case 9:
        	activity.updateDistanceM = 2; // 2 metres
        	break;
        case 10:
        	activity.updateDistanceM = 1; // 1 metre
        	break;
        default:
        	activity.updateDistanceM = 10; // 10 metres
            break;
        }
        
        // Only providers whose listener exists are requested again, each with its own toast.
        if(activity.networkListener != null)
        {
        	activity.locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, activity.updateTimeMs, activity.updateDistanceM, activity.networkListener);
        	Toast.makeText(activity.getApplicationContext(), "[ My Network Location Update Distance : " + choices[which] + " ]", 
        		Toast.LENGTH_SHORT).show();
        }

        if(activity.gpsListener != null)
        {
        	activity.locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, activity.updateTimeMs, activity.updateDistanceM, activity.gpsListener);
        	Toast.makeText(activity.getApplicationContext(), "[ My GPS Location Update Distance : " + choices[which] + " ]", 
        		Toast.LENGTH_SHORT).show();
        }
        
        // With neither listener the user is told there is no provider, while the new distance is
        // still stored on the activity.
        if((activity.networkListener == null)&&(activity.gpsListener == null))
        	Toast.makeText(activity.getApplicationContext(), "[ No Location Service Provider ]", 
        		Toast.LENGTH_SHORT).show();

        dialog.dismiss();

    }
}
