/*
 * Runnable that animates the map to the location overlay's current position; GpsLocationListener
 * queues it through runOnFirstFix.
 */
package com.prinevia.Compass_Slightly_with_Maps;

final class GpsCenterTask implements Runnable {

    final GpsLocationListener listener;


    GpsCenterTask(GpsLocationListener listen) {

        listener = listen;

    }


    public final void run() {

        listener.activity.mapController.animateTo(
        listener.activity.myLocationOverlay.getMyLocation());

    }

}
