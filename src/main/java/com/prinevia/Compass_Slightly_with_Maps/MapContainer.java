/*
 * A FrameLayout wrapper for the map. Its only own behaviour is resetting the rotation to 0 when
 * rotation is switched off.
 */
package com.prinevia.Compass_Slightly_with_Maps;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Holds the MapView. CompassSensorListener turns it with the heading while rotation is enabled;
 * disabling rotation stands it upright again.
 */
final class MapContainer extends FrameLayout {

	MapContainer(Context context){
		super(context);
	}

	final void setRotationEnabled(boolean enabled){
		// Enabling does nothing here, because the turning itself is set from outside.
		if(!enabled){
			setRotation(0);
		}
	}
}
