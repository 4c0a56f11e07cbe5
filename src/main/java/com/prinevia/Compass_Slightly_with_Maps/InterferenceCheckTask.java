package com.prinevia.Compass_Slightly_with_Maps;

import java.util.TimerTask;

/**
 * Timer task that compares the raw field values with those from its previous run to detect sudden
 * magnetic changes.
 */
final class InterferenceCheckTask extends TimerTask {

	final Compass_Slightly_with_Maps activity;


	InterferenceCheckTask(Compass_Slightly_with_Maps act) {
		activity = act;
	}

	

	public final void run() {

		// First run: store the current readings as the baseline.

		if((activity.compassReady == false))
		{
			activity.rollValue = activity.declinationDeg;
			activity.magneticFieldX = activity.azimuthStepA;
			activity.magneticFieldY = activity.azimuthStepB;
			activity.initializeCompassState();
		}

		//Sudden Magnetic Change Detection

		else
		{

			// Flags interference when any axis changed in magnitude by more than 35 since the last
			// run, for example 20 to 60. A change of exactly 35 matches neither branch and leaves
			// compassRunning unchanged.
			if(Math.abs(Math.abs(activity.rollValue)-Math.abs(activity.declinationDeg))>35 ||
					Math.abs(Math.abs(activity.magneticFieldX)-Math.abs(activity.azimuthStepA))>35 ||
					Math.abs(Math.abs(activity.magneticFieldY)-Math.abs(activity.azimuthStepB))>35)
			{
				activity.compassRunning = true;
			}
			else if((Math.abs(Math.abs(activity.rollValue)-Math.abs(activity.declinationDeg))<35) && 
					(Math.abs(Math.abs(activity.magneticFieldX)-Math.abs(activity.azimuthStepA))<35) &&
					(Math.abs(Math.abs(activity.magneticFieldY)-Math.abs(activity.azimuthStepB))<35))
			{
				activity.compassRunning = false;
			}


			// The baseline moves to the current readings on every run, so each change is measured
			// tick to tick.
			activity.rollValue = activity.declinationDeg;
			activity.magneticFieldX = activity.azimuthStepA;
			activity.magneticFieldY = activity.azimuthStepB;

			if(activity.compassRunning)
			{
				// While interference lasts, the mode cycles 0, 1, 2, 0. CompassSensorListener
				// warns whenever it is back at 0.
				activity.compassMode+=1;
				if(activity.compassMode == 3)
					activity.compassMode =0;
			}

		}
	}
}
