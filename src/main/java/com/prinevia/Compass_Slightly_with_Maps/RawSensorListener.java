/*
 * Copies the three axes of each magnetic-field reading into the activity's magneticX/Y/Z, where
 * CompassSensorListener computes strength and InterferenceCheckTask compares successive values.
 * Accuracy changes are ignored.
 */
package com.prinevia.Compass_Slightly_with_Maps;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

final class RawSensorListener implements SensorEventListener {

    final Compass_Slightly_with_Maps activity;


    RawSensorListener(Compass_Slightly_with_Maps act) {

        activity = act;

    }

 

    public final void onSensorChanged(SensorEvent magneticEvent) {

        activity.magneticX = magneticEvent.values[0];
        activity.magneticY = magneticEvent.values[1];
        activity.magneticZ = magneticEvent.values[2];

    }


    public final void onAccuracyChanged(Sensor s, int accuracy) {
        
    }
    

}
