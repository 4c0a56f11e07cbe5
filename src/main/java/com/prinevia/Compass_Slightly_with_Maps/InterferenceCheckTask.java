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

		if((activity.baselineTaken == false))
		{
			activity.lastMagneticX = activity.magneticX;
			activity.lastMagneticY = activity.magneticY;
			activity.lastMagneticZ = activity.magneticZ;
			activity.onBaselineTaken();
		}

		//Sudden Magnetic Change Detection

		else
		{

			// Flags interference when any axis changed in magnitude by more than 35 since the last
			// run, for example 20 to 60. A change of exactly 35 matches neither branch and leaves
			// interfering unchanged.
			if(Math.abs(Math.abs(activity.lastMagneticX)-Math.abs(activity.magneticX))>35 ||
					Math.abs(Math.abs(activity.lastMagneticY)-Math.abs(activity.magneticY))>35 ||
					Math.abs(Math.abs(activity.lastMagneticZ)-Math.abs(activity.magneticZ))>35)
			{
				activity.interfering = true;
			}
			else if((Math.abs(Math.abs(activity.lastMagneticX)-Math.abs(activity.magneticX))<35) && 
					(Math.abs(Math.abs(activity.lastMagneticY)-Math.abs(activity.magneticY))<35) &&
					(Math.abs(Math.abs(activity.lastMagneticZ)-Math.abs(activity.magneticZ))<35))
			{
				activity.interfering = false;
			}


			// The baseline moves to the current readings on every run, so each change is measured
			// tick to tick.
			activity.lastMagneticX = activity.magneticX;
			activity.lastMagneticY = activity.magneticY;
			activity.lastMagneticZ = activity.magneticZ;

			if(activity.interfering)
			{
				// While interference lasts, warningStep cycles 0, 1, 2, 0. CompassSensorListener
				// warns whenever it is back at 0.
				activity.warningStep+=1;
				if(activity.warningStep == 3)
					activity.warningStep =0;
			}

		}
	}
}
