package com.prinevia.Compass_Slightly_with_Maps;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.util.FloatMath;
import android.util.Log;
import android.util.TypedValue;
import android.widget.Toast;

/**
 * Rotates the visible compass and, optionally, the map from the heading. Also shows field strength
 * from the values RawSensorListener stores.
 */
final class CompassSensorListener implements SensorEventListener {

    final Compass_Slightly_with_Maps activity;


    CompassSensorListener(Compass_Slightly_with_Maps act) {

        activity = act;

    }

    

    public final void onSensorChanged(SensorEvent orientationEvent) {

        // values[0] is the heading in degrees. It is negated so the dial turns against the device
        // and north stays put. Only one view is updated: the tiny one when compassVisible is true.
        if(!activity.compassVisible)
        activity.compassView.setAzimuth(-orientationEvent.values[0]);
        else if(activity.compassVisible)
        activity.tinyCompassView.setAzimuth(-orientationEvent.values[0]);
        
        activity.mapBearing = -orientationEvent.values[0];
        activity.mapContainer.setRotationEnabled(activity.rotateMapEnabled);
        // The map follows the same negated heading only while rotateMapEnabled is set.
        if(activity.rotateMapEnabled)
        {
        activity.mapContainer.setRotation(-orientationEvent.values[0]);
        activity.mapContainer.invalidate();
        activity.mapView.invalidate();
        }

        // InterferenceCheckTask sets compassRunning and cycles compassMode. Moving the mode to 1
        // here shows the toast once, not on every event.
        if((activity.compassRunning)&&(activity.compassMode == 0))
        {
        Toast.makeText(activity, "[ Magnetic Power is Interfering this DEVICE ! ]",
        		Toast.LENGTH_LONG).show();
        activity.compassMode = 1;
        }
        
        if(activity.magneticPanelShown)
        {
        // Field magnitude is sqrt(x²+y²+z²), because the product of the two equal inner roots is
        // x²+y². For example, 30, 40 and 0 give 50 uT.
        activity.pitchValue = FloatMath.sqrt(FloatMath.sqrt(activity.declinationDeg*activity.declinationDeg+activity.azimuthStepA*activity.azimuthStepA)*FloatMath.sqrt(activity.declinationDeg*activity.declinationDeg+activity.azimuthStepA*activity.azimuthStepA)+activity.azimuthStepB*activity.azimuthStepB);
        activity.magneticValueLabel.setText((int)(activity.pitchValue) + " uT");

        // There are three bands: 19 to 79 is cyan, below 19 is blue, above 79 is pink. Each branch
        // sets its own flag and clears the other two, so the background changes only on entering a
        // band.
        if(activity.pitchValue >= 19 && activity.pitchValue <= 79 && activity.adsLoaded == false) {
			// Adds Mag Field Sensor Cyan background
            activity.magneticButton.setBackgroundResource(R.drawable.mfs_cyan);
            activity.adsLoaded = true;
            activity.mapReady = false;
            activity.cameraReady = false;
			Log.d("Comapss with Maps", "=============== Swicth to MFS Cyan ===============");
        } else if (activity.pitchValue < 19 && activity.cameraReady == false) {
			// Adds Mag Field Sensor Blue background
            activity.magneticButton.setBackgroundResource(R.drawable.mfs_blue);
            activity.adsLoaded = false;
            activity.mapReady = false;
            activity.cameraReady = true;
			Log.d("Comapss with Maps", "=============== Swicth to MFS Blue ===============");
        } else if (activity.pitchValue > 79 && activity.mapReady == false) {
			// Adds Mag Field Sensor Pink background
            activity.magneticButton.setBackgroundResource(R.drawable.mfs_pink);
            activity.adsLoaded = false;
            activity.mapReady = true;
            activity.cameraReady = false;
			Log.d("Comapss with Maps", "=============== Swicth to MFS Pink ===============");
        }
        
        // At 100 uT and above, the label uses 13 px × density, 60 dp below centre. Below 100 it
        // uses 16 px, 58 dp below. The paired flags make each switch happen once per crossing. For
        // example, at density 1.5 the sizes are 19 and 24 px.
        if(activity.pitchValue >= 100 && activity.overlayReady == false) {
        	activity.magneticValueLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 
        			(int)(13.0*activity.densityScale));
        	activity.magneticLabelParams.y = activity.display.getHeight()/2+(int)(60.0*activity.densityScale);
        	activity.overlayReady = true;
        	activity.compassInitialized = false;
			Log.d("Comapss with Maps", "=============== Swicth to High Text Size ===============");
        } else if (activity.pitchValue < 100&& activity.compassInitialized == false) {
           	activity.magneticValueLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 
        			(int)(16.0*activity.densityScale));
           	activity.magneticLabelParams.y = activity.display.getHeight()/2+(int)(58.0*activity.densityScale);
           	activity.overlayReady = false;
           	activity.compassInitialized = true;
			Log.d("Comapss with Maps", "=============== Swicth to Low Text Size ===============");
        }
        }
    }


    public final void onAccuracyChanged(Sensor s, int accuracy) {
        
    }
    

}
