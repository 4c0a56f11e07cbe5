package com.prinevia.Compass_Slightly_with_Maps;

import android.util.FloatMath;

import java.util.TimerTask;

/**
 * Timer task that compares successive samples to detect a shake.
 */
final class ShakeDetectorTask extends TimerTask {
	
	final Compass_Slightly_with_Maps activity;
	
	ShakeDetectorTask(Compass_Slightly_with_Maps aActivity){
		activity = aActivity;
	}

	@Override
	public final void run(){
		
		// The first run only records a baseline; no shake is judged until compassReady is set.
		if(activity.compassReady == false){
			
			activity.rollValue = activity.declinationDeg;
			activity.magneticFieldX = activity.azimuthStepA; 
			activity.magneticFieldY = activity.azimuthStepB;
			// Length of the vector (declinationDeg, azimuthStepA, azimuthStepB). For 3, 4, 12 it
			// is sqrt(5 * 5 + 144) = 13.
			activity.magneticFieldZ = FloatMath.sqrt(FloatMath.sqrt(
				    activity.declinationDeg * activity.declinationDeg + 
				    activity.azimuthStepA * activity.azimuthStepA) * 
				    FloatMath.sqrt(activity.declinationDeg * activity.declinationDeg +
				    activity.azimuthStepA * activity.azimuthStepA) +
				    activity.azimuthStepB * activity.azimuthStepB);
			
			activity.initializeCompassState();
			
		}else{
			
			float magneticFieldCurrentZ = FloatMath.sqrt(FloatMath.sqrt(
				    activity.declinationDeg * activity.declinationDeg + 
				    activity.azimuthStepA * activity.azimuthStepA) * 
				    FloatMath.sqrt(activity.declinationDeg * activity.declinationDeg +
				    activity.azimuthStepA * activity.azimuthStepA) +
				    activity.azimuthStepB * activity.azimuthStepB);
			
			// a jump of 35 or more in the vector length counts as a shake
			if(Math.abs(activity.magneticFieldZ - magneticFieldCurrentZ) >= 35){
				activity.compassRunning = true;
			}else if(Math.abs(activity.magneticFieldZ - magneticFieldCurrentZ) < 35){
				activity.compassRunning = false;
			}
			
			// The current sample becomes the baseline for the next run.
			activity.rollValue = activity.declinationDeg;
			activity.magneticFieldX = activity.azimuthStepA; 
			activity.magneticFieldY = activity.azimuthStepB;
			activity.magneticFieldZ = magneticFieldCurrentZ;
			
			// each shake cycles through the three compass modes
			if(activity.compassRunning){
				activity.compassMode++;
				// Keeps compassMode in 0..2.
				if(activity.compassMode == 3){
					activity.compassMode = 0;
				}
			}
		}
	}
}
