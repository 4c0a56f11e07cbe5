/*
 * Drives the compass dial, map rotation and magnetic-strength panel from orientation events,
 * reading and writing shared fields on the activity. Each event turns one dial, stores the map
 * bearing and, when enabled, rotates the map container. It raises the interference toast that
 * InterferenceCheckTask arms, and recomputes field strength from the magneticX/Y/Z values that
 * RawSensorListener keeps current. Flags on the activity record the current colour band and text
 * size, so the background and label are changed only when the strength crosses into another range.
 */
package com.prinevia.Compass_Slightly_with_Maps;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.util.FloatMath;
import android.util.Log;
import android.util.TypedValue;
import android.widget.Toast;

final class CompassSensorListener implements SensorEventListener {

    final Compass_Slightly_with_Maps activity;


    CompassSensorListener(Compass_Slightly_with_Maps act) {

        activity = act;

    }

    

    public final void onSensorChanged(SensorEvent orientationEvent) {

        // values[0] is the heading in degrees. It is negated so the dial turns against the device
        // and north stays put. Only one view is updated: the tiny one when compassHidden is true.
        if(!activity.compassHidden)
        activity.compassView.setAzimuth(-orientationEvent.values[0]);
        else if(activity.compassHidden)
        activity.tinyCompassView.setAzimuth(-orientationEvent.values[0]);
        
        // The bearing is stored on every event, even while map rotation is off.
        activity.mapBearing = -orientationEvent.values[0];
        // Rotation is re-enabled or disabled from rotateMapEnabled on each event, so toggling the
        // flag takes effect with the next reading.
        activity.mapContainer.setRotationEnabled(activity.rotateMapEnabled);
        if(activity.rotateMapEnabled)
        {
        activity.mapContainer.setRotation(-orientationEvent.values[0]);
        // Both the container and the map are invalidated so they redraw with the new rotation.
        activity.mapContainer.invalidate();
        activity.mapView.invalidate();
        }

        // InterferenceCheckTask sets interfering and cycles warningStep. Moving the step to 1
        // here shows the toast once, not on every event.
        if((activity.interfering)&&(activity.warningStep == 0))
        {
        Toast.makeText(activity, "[ Magnetic Power is Interfering this DEVICE ! ]",
        		Toast.LENGTH_LONG).show();
        activity.warningStep = 1;
        }
        
        if(activity.magneticPanelShown)
        {
        // The inner sqrt is squared again, so this equals the plain vector length sqrt(x²+y²+z²);
        // for example x=30, y=40, z=0 gives 50.
        activity.magneticStrength = FloatMath.sqrt(FloatMath.sqrt(activity.magneticX*activity.magneticX+activity.magneticY*activity.magneticY)*FloatMath.sqrt(activity.magneticX*activity.magneticX+activity.magneticY*activity.magneticY)+activity.magneticZ*activity.magneticZ);
        // The int cast truncates, so 49.9 shows as "49 uT".
        activity.magneticValueLabel.setText((int)(activity.magneticStrength) + " uT");

        // Bands are below 19 blue, 19 to 79 cyan and above 79 pink. Each branch runs only when its
        // own flag is false, so readings of 50 then 55 set cyan once. Each switch sets all three
        // flags, leaving just one true.
        if(activity.magneticStrength >= 19 && activity.magneticStrength <= 79 && activity.cyanBandShown == false) {
			// Adds Mag Field Sensor Cyan background
            activity.magneticButton.setBackgroundResource(R.drawable.mfs_cyan);
            activity.cyanBandShown = true;
            activity.pinkBandShown = false;
            activity.blueBandShown = false;
			Log.d("Comapss with Maps", "=============== Swicth to MFS Cyan ===============");
        } else if (activity.magneticStrength < 19 && activity.blueBandShown == false) {
			// Adds Mag Field Sensor Blue background
            activity.magneticButton.setBackgroundResource(R.drawable.mfs_blue);
            activity.cyanBandShown = false;
            activity.pinkBandShown = false;
            activity.blueBandShown = true;
			Log.d("Comapss with Maps", "=============== Swicth to MFS Blue ===============");
        } else if (activity.magneticStrength > 79 && activity.pinkBandShown == false) {
			// Adds Mag Field Sensor Pink background
            activity.magneticButton.setBackgroundResource(R.drawable.mfs_pink);
            activity.cyanBandShown = false;
            activity.pinkBandShown = true;
            activity.blueBandShown = false;
			Log.d("Comapss with Maps", "=============== Swicth to MFS Pink ===============");
        }
        
        // At 100 or more the label gets smaller text and sits lower; below 100 it is larger. The
        // highTextSize and lowTextSize pair stops the size being reapplied on every event. With
        // densityScale 1.5, 13.0*1.5 gives 19 px after truncation.
        if(activity.magneticStrength >= 100 && activity.highTextSize == false) {
        	activity.magneticValueLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 
        			(int)(13.0*activity.densityScale));
        	// The label sits below the screen's vertical middle; with a height of 800 and
        	// densityScale 1.5 this is 400+90=490.
        	activity.magneticLabelParams.y = activity.display.getHeight()/2+(int)(60.0*activity.densityScale);
        	activity.highTextSize = true;
        	activity.lowTextSize = false;
			Log.d("Comapss with Maps", "=============== Swicth to High Text Size ===============");
        } else if (activity.magneticStrength < 100&& activity.lowTextSize == false) {
           	activity.magneticValueLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 
        			(int)(16.0*activity.densityScale));
           	activity.magneticLabelParams.y = activity.display.getHeight()/2+(int)(58.0*activity.densityScale);
           	activity.highTextSize = false;
           	activity.lowTextSize = true;
			Log.d("Comapss with Maps", "=============== Swicth to Low Text Size ===============");
        }
        }
    }


    public final void onAccuracyChanged(Sensor s, int accuracy) {
        
    }
    

}
