/*
 * Animates the activity's map controller to the location overlay's current position each time it
 * runs.
 */
package com.prinevia.Compass_Slightly_with_Maps;

final class CenterMapRunnable implements Runnable {
	
	final Compass_Slightly_with_Maps activity;
	
	CenterMapRunnable(Compass_Slightly_with_Maps aActivity){
		activity = aActivity;
	}

	@Override
	public final void run(){
		activity.mapController.animateTo(activity.myLocationOverlay.getMyLocation());
	}
}
