/*
 * Reaches the activity through the click listener it holds and pans the map to the overlay's
 * current location.
 */
package com.prinevia.Compass_Slightly_with_Maps;

final class CenterOnFixRunnable implements Runnable {
	
	final ControlClickListener listener;
	
	CenterOnFixRunnable(ControlClickListener listener){
		this.listener = listener;
	}

	@Override
	public void run(){
		listener.activity.mapController.animateTo(listener.activity.myLocationOverlay.getMyLocation());
	}
}
