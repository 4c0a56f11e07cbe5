/*
 * Finishes the hide step once the slide animation ends. It moves the compass and the camera
 * surface off the top of the screen through the activity's shared layout params, and it adds the
 * tiny compass to the layout.
 */
package com.prinevia.Compass_Slightly_with_Maps;

import android.view.animation.Animation;

/**
 * Runs when the map slide-in started by the hide button ends.
 */
final class CompassHideListener implements Animation.AnimationListener {

	final ControlClickListener listener;
	
	CompassHideListener(final ControlClickListener listener){
		
		this.listener = listener;
	}

	@Override
	public void onAnimationEnd(Animation arg0) {
		// Moves compass and camera surface above the screen. Height 800 gives y -400 and -800.
		listener.activity.compassParams.y = -(listener.activity.display.getHeight()/2);
		listener.activity.surfaceParams.y = -listener.activity.display.getHeight();
		// onCreate builds the tiny compass but never adds it, so this is where it first joins the
		// layout.
		listener.activity.absoluteLayout.addView(listener.activity.tinyCompassView);
		listener.activity.surfaceView.setLayoutParams(listener.activity.surfaceParams);
		listener.activity.compassView.setLayoutParams(listener.activity.compassParams);
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
	}

	@Override
	public void onAnimationStart(Animation arg0) {
	}
}
