/*
 * Compares the field strength, the length of the vector in the activity's magneticX, magneticY and
 * magneticZ, between consecutive timer runs and records the verdict in the activity. The first run
 * only stores a baseline and calls onBaselineTaken. Later runs set interfering, shift the current
 * sample into the last fields and advance warningStep while interference lasts. All of this state
 * lives in the activity.
 */
package com.prinevia.Compass_Slightly_with_Maps;

import android.util.FloatMath;

import java.util.TimerTask;

/**
 * Timer task that compares the field strength with that of its previous run to detect sudden
 * magnetic changes.
 */
final class FieldStrengthCheckTask extends TimerTask {
	
	/**
	 * The activity that holds both the samples and the results.
	 */
	final Compass_Slightly_with_Maps activity;
	
	FieldStrengthCheckTask(Compass_Slightly_with_Maps aActivity){
		activity = aActivity;
	}

	@Override
	public final void run(){
		
		// The first run only records a baseline; no change is judged until baselineTaken is set.
		if(activity.baselineTaken == false){
			
			activity.lastMagneticX = activity.magneticX;
			activity.lastMagneticY = activity.magneticY; 
			activity.lastMagneticZ = activity.magneticZ;
			// Length of the vector (magneticX, magneticY, magneticZ). For 3, 4, 12 it
			// is sqrt(5 * 5 + 144) = 13.
			activity.lastMagneticStrength = FloatMath.sqrt(FloatMath.sqrt(
				    activity.magneticX * activity.magneticX + 
				    activity.magneticY * activity.magneticY) * 
				    FloatMath.sqrt(activity.magneticX * activity.magneticX +
				    activity.magneticY * activity.magneticY) +
				    activity.magneticZ * activity.magneticZ);
			
			activity.onBaselineTaken();
			
		}else{
			
			float currentMagneticStrength = FloatMath.sqrt(FloatMath.sqrt(
				    activity.magneticX * activity.magneticX + 
				    activity.magneticY * activity.magneticY) * 
				    FloatMath.sqrt(activity.magneticX * activity.magneticX +
				    activity.magneticY * activity.magneticY) +
				    activity.magneticZ * activity.magneticZ);
			
			// a jump of 35 or more in the field strength counts as interference
			if(Math.abs(activity.lastMagneticStrength - currentMagneticStrength) >= 35){
				activity.interfering = true;
			}else if(Math.abs(activity.lastMagneticStrength - currentMagneticStrength) < 35){
				activity.interfering = false;
			}
			
			// The current sample becomes the baseline for the next run.
			activity.lastMagneticX = activity.magneticX;
			activity.lastMagneticY = activity.magneticY; 
			activity.lastMagneticZ = activity.magneticZ;
			activity.lastMagneticStrength = currentMagneticStrength;
			
			// while interference lasts, warningStep cycles 0, 1, 2, 0
			if(activity.interfering){
				// Steps only on interfering runs, so a quiet run leaves warningStep where it was.
				activity.warningStep++;
				// Keeps warningStep in 0..2.
				if(activity.warningStep == 3){
					activity.warningStep = 0;
				}
			}
		}
	}
}
