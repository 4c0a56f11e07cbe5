/*
 * Holds a NetworkInfoBarListener only to reach its activity, whose map controller it animates to
 * the overlay's current location.
 */
package com.prinevia.Compass_Slightly_with_Maps;

final class NetworkFixCenterRunnable implements Runnable{
	
	final NetworkInfoBarListener listener;
	
	NetworkFixCenterRunnable(NetworkInfoBarListener listener){
		this.listener = listener;
	}

	@Override
	public final void run() {
		listener.activity.mapController.animateTo(listener.activity.myLocationOverlay.getMyLocation());
	}
}
