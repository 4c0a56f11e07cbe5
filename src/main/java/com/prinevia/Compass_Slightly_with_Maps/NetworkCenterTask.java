package com.prinevia.Compass_Slightly_with_Maps;

/**
 * Animates the map to the overlay's current location.
 */
final class NetworkCenterTask implements Runnable {

    final NetworkLocationListener listener;


    NetworkCenterTask(NetworkLocationListener listen) {

        listener = listen;

    }


    /**
     * Queued through runOnFirstFix, so the overlay has a fix by the time this runs.
     */
    public final void run() {
    	
        listener.activity.mapController.animateTo(
        listener.activity.myLocationOverlay.getMyLocation());

    }

}
