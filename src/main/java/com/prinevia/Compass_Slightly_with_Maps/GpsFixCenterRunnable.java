/*
 * Holds a GpsInfoBarListener only to reach its activity, whose map controller it animates to the
 * overlay's current location.
 */
package com.prinevia.Compass_Slightly_with_Maps;

final class GpsFixCenterRunnable implements Runnable{
	
	final GpsInfoBarListener listener;
	
	GpsFixCenterRunnable(GpsInfoBarListener listener){
		this.listener = listener;
	}

	@Override
	public final void run() {
		listener.activity.mapController.animateTo(listener.activity.myLocationOverlay.getMyLocation());
	}
}
